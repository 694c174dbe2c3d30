/*
 * Copies the name, title and codeUrl intent extras of a PointDetailActivity into its same-named
 * fields.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PointDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if obj is any other type, and an absent extra leaves its field null.
        val substitute = obj as PointDetailActivity
        substitute.name = substitute.getIntent().getStringExtra("name")
        substitute.title = substitute.getIntent().getStringExtra("title")
        substitute.codeUrl = substitute.getIntent().getStringExtra("codeUrl")
    }
}
