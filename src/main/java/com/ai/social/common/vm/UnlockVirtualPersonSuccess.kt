/*
 * Adapts a no-argument success callback to a Boolean result, calling onSuccess whatever the value.
 */
package com.ai.social.common.vm

class UnlockVirtualPersonSuccess(val onSuccess: () -> Unit): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onSuccess.invoke()
    }

}
