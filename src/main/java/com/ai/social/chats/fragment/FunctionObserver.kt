package com.ai.social.chats.fragment

import androidx.lifecycle.Observer

/**
 * Observer that forwards each value to a callback.
 */
class FunctionObserver(private val callback: (Any) -> Unit) : Observer<Any> {
    /**
     * Each value is passed to callback unchanged, with no filtering or deduplication.
     */
    override fun onChanged(value: Any) {
        callback.invoke(value)
    }
}
