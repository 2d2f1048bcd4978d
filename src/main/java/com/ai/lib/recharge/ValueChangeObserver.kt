/*
 * Bridges an untyped one-argument function to a lifecycle Observer so it can receive each emitted
 * value, null included. Whatever kind holds, 0 through 13 or anything else, onChanged casts the
 * callback to Function1<Any?, Unit> and invokes it with the value.
 */
package com.ai.lib.recharge

import androidx.lifecycle.Observer

class ValueChangeObserver(private val callback: Function1<*, *>,private val kind: Int) : Observer<Any?>{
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
        7 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        8 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        9 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        10 -> {
            (callback as Function1<Any?, Unit>).invoke(value)
        }
        11 -> {
            (callback as Function1<Any?, Unit>).invoke(value)
        }
        12 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        13 -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }
        else -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }

    }
}


}
