/*
 * Lets one lambda serve as an activity-result callback and an RxJava Consumer, with both entry
 * points forwarding their value to it.
 */
package com.ai.social.manager

import androidx.activity.result.ActivityResultCallback
import io.reactivex.functions.Consumer as g_2

class CallbackAdapter : ActivityResultCallback<Any?>,
    g_2<Any?> {
    val callback: (Any?) -> Unit

    constructor(
        callback: (Any?) -> Unit
    ) {
        this.callback = callback
    }

    override fun onActivityResult(result: Any?) {
        // An activity result that is not an Int makes this cast throw before the callback runs.
        this.callback(result as Int)
    }

    override fun accept(p0: Any?) {
        this.callback(p0)
    }
}
