/*
 * Wraps an untyped one-argument function as a lifecycle Observer whose kind picks how each emitted
 * value reaches it. Kinds 6 and 7 pass both callback and value to the invokeCallback helpers on
 * GoChatCommand and RechargeCommand. Every other kind, unlisted ones included, casts the callback
 * to Function1<Any?, Unit> and calls it directly.
 */
package com.ai.lib.recharge

import androidx.lifecycle.Observer
import com.ai.social.h5.event.jstoapp.command.GoChatCommand
import com.ai.social.h5.event.jstoapp.command.RechargeCommand

class CommandChangeObserver(private val callback: Function1<*, *>, private val kind: Int) : Observer<Any?>{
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
            GoChatCommand.invokeCallback(callback, value)
        }
        7 -> {
            RechargeCommand.invokeCallback(callback, value)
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
        else -> {
            (callback as Function1<Any?, Unit>).invoke(value)

        }

    }
}


}
