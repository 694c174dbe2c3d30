/*
 * Checks how ResultCallback routes a parsed ZMObjectResult envelope to onSuccess, onPageSuccess or
 * onFailure, and how a transport error also reaches onFailure. A recording subclass appends one
 * string per callback to a shared list. The single test delivers five inputs in a fixed order and
 * then compares the whole list, so the order of delivery is part of the assertion.
 */
package com.alverel.wisdomfactory.framework

import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

/** How the envelope reaches the three callbacks every presenter writes. */
@RunWith(RobolectricTestRunner::class)
class ResultCallbackTest {
    /**
     * Filled in call order by the callback below and read once at the end of the test.
     */
    private val calls = mutableListOf<String>()
    private val callback = object : ResultCallback<String>(RuntimeEnvironment.getApplication()) {
        override fun onSuccess(data: String?) {
            calls += "success $data"
            // The list must end with only "success boom". That means the exception must neither
            // escape onNext nor add a failure entry.
            if (data == "boom") throw IllegalStateException(data)
        }

        override fun onPageSuccess(data: String?, page: Page?) {
            calls += "page $data ${page!!.totalPage}"
        }

        override fun onFailure(msg: String?, flag: Boolean) {
            calls += "failure $msg $flag"
        }
    }

    /**
     * Gson is given a TypeToken so that the generic data field parses as a String. The parsed
     * envelope is then fed to onNext, the way an observer would receive it.
     */
    private fun deliver(json: String) = callback.onNext(
        Gson().fromJson(json, object : TypeToken<ZMObjectResult<String>>() {}.type))

    @Test
    fun dispatchesByResultAndPageInfo() {
        deliver("""{"result":0,"data":"a"}""")
        // When basicPageInfo is present, the page path is taken instead of onSuccess, and
        // totalPage 3 is recorded as "page b 3".
        deliver("""{"result":0,"data":"b","basicPageInfo":{"totalPage":3}}""")
        // result 1 goes to onFailure with errorMsg as the message and flag false. errorCode does
        // not appear in the recorded entry.
        deliver("""{"result":1,"errorCode":5001,"errorMsg":"验证码错误"}""")
        // A transport error goes to onFailure with its exception message and flag true.
        callback.onError(IOException("offline"))
        deliver("""{"result":0,"data":"boom"}""")
        assertEquals(listOf("success a", "page b 3", "failure 验证码错误 false", "failure offline true",
            "success boom"), calls)
    }
}
