/*
 * Turns an untyped one-argument function into a lifecycle Observer that forwards each emitted
 * value, including null, to it. Kinds 0 through 6 and the else branch all cast the callback to
 * Function1<Any?, Unit> and invoke it, so kind has no effect on the result.
 */
package com.ai.lib.recharge

import androidx.lifecycle.Observer

class ConfigChangeObserver(private val callback: Function1<*, *>,private val kind: Int) : Observer<Any?>{
override fun onChanged(value: Any?) {
    when(kind){
        0 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        1 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        2 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        3 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        4 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        5 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        6 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        else -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }

    }
}


}
