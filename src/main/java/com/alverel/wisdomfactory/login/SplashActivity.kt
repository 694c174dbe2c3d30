/*
 * Shows a splash image and, 1000 ms after the views are set up, opens one destination chosen from
 * the flags stored in UserUtil, then closes itself. Each delayed navigation goes through one
 * shared handler, so the skip label and onDestroy can cancel whatever is still pending with a
 * single call. Every time the screen resumes, it asks the server for a launched flag on an IO
 * thread and saves the result through UserUtil.saveLaunched on the main thread.
 */
package com.alverel.wisdomfactory.login

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity
import com.alverel.wisdomfactory.framework.f.RouteConstants
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.login.R
import com.alverel.wisdomfactory.login.api.LoginApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

@Route(path = "/module_login/splash")
class SplashActivity : AppBaseFullActivity() {
    /**
     * Handler() binds to the looper of the thread that builds the activity, which is the main
     * thread, so the posted navigation runnables run on the UI thread.
     */
    private val handler = Handler()

    override fun initObjects() {

    }

    override fun parseBundle(bundle: Bundle?) {
    }

    private fun checkVersion() {
        // checkVersion returns a nullable Observable, so with the safe calls a null result means
        // nothing is subscribed and no request is made; subscribeOn puts the request on an IO
        // thread and observeOn delivers the callbacks on the main thread.
        HttpServiceFactory.create(LoginApi::class.java, "https://api.example/application/2.1.3v/")
            .checkVersion()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<Boolean>(context) {
                override fun onSuccess(data: Boolean?) {
                    // The server flag is saved as received, including a null value.
                    UserUtil.saveLaunched(data)
                }

                override fun onPageSuccess(data: Boolean?, page: Page?) {

                }

                override fun onFailure(message: String?, flag: Boolean) {

                }
            })
    }

    /**
     * The destination is chosen once, when views are found. After 1000 ms the splash opens the guide
     * (until it has been gone through), login or main and finishes itself, so Back does not return here.
     */
    override fun findViews() {
        // Checking the guide comes first, and the return stops a second delayed navigation from
        // being queued next to the guide one.
        if (!UserUtil.isGuideShown()) {
            handler.postDelayed({ ARouter.getInstance().build(RouteConstants.GUIDE_PATH).navigation()
                finish()
            }, 1000)
            return
        }
        if(!UserUtil.isLogin()) {
            handler.postDelayed({ ARouter.getInstance().build("/module_login/login").navigation()
                finish()
            }, 1000)
        } else {
            handler.postDelayed({ ARouter.getInstance().build("/moudle_main/main_act").navigation()
                finish()
            }, 1000)
        }
    }

    override fun getBasicContentLayoutResId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
            // DiskCacheStrategy.DATA keeps the undecoded source data in Glide's disk cache.
            Glide.with(this)
                    .load(R.mipmap.ic_splash_01)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(findViewById<ImageView>(R.id.welcomeGif))
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tvJump).setOnClickListener(
                object : View.OnClickListener{
                    override fun onClick(view:View) {
                        // This clears the pending delayed navigation from findViews; without it,
                        // that navigation would still fire and open a second screen after this
                        // one.
                        handler.removeCallbacksAndMessages(null)
                        ARouter.getInstance().build("/moudle_main/main_act").navigation()
                        finish()
                    }
                }
        )
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the splash sends the request again.
        checkVersion()
    }

    override fun onDestroy() {
        // Callbacks are removed before super.onDestroy, so no queued navigation or finish runs on
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
