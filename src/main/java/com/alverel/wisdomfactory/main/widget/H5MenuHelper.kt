/*
 * Calls JavaScript functions in a WebView page from native code: `sendMenuDate` asks the page to
 * switch to a date, and `goBack` triggers the page's own back handling. Both post a `Runnable` to
 * the WebView, which calls `evaluateJavascript` with no result callback, so return values are
 * ignored. The page must define the global functions `H5MenuDate` and `backbutton`.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.util.Log
import android.webkit.WebView

import com.alverel.wisdomfactory.framework.utils.JsonUtil

import org.json.JSONObject

class H5MenuHelper {
    companion object  H5MenuActions{
        private var instance: H5MenuHelper? = null

        // 切换页面-日期
        fun sendMenuDate(webView: WebView, date: String) {
           var  map = mapOf(
                "date" to date
            )
            val params = JsonUtil.toJson(map)
            Log.d("---", "H5MenuDate: ----" + params)
            // Posting to the WebView runs the script on its UI thread, so this can be called from
            // any thread.
            webView.post(H5MenuDateRunnable(webView, date))
        }

        // 系统返回
        fun goBack(webView: WebView) {
            webView.post(BackButtonRunnable(webView))
        }

        // 实例化 H5MenuHelper
        fun createInstance(context: Context?): H5MenuHelper? {
            // Each call makes a fresh helper and overwrites the stored one.
            instance = H5MenuHelper()
            return instance
        }

        // 实现 Runnable 接口
        private class H5MenuDateRunnable(
            private val webView: WebView,
            private val date: String
        ) : Runnable {
            override fun run() {
                // 日期作为转义后的字符串字面量传入
                webView.evaluateJavascript(
                    "javascript:H5MenuDate(${JSONObject.quote(date)})",
                    null
                )
            }
        }

        // 点击返回
        private class BackButtonRunnable(private val webView: WebView)  : Runnable {

            override fun run() {
                // This only invokes the page's `backbutton`; whether the page navigates is up to
                // that script.
                webView.evaluateJavascript(
                    "javascript:backbutton()",
                    null
                )
            }
        }
    }
}
