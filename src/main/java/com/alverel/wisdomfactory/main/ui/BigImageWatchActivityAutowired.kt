/*
 * Implements ARouter's ISyringe injection contract for BigImageWatchActivity. It copies the
 * "position" int extra from the activity's intent into its position field, and keeps the field's
 * current value when the extra is missing.
 */
package com.alverel.wisdomfactory.main.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BigImageWatchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type, or a null target, makes this cast throw.
        val substitute = target as BigImageWatchActivity
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
    }
}
