/*
 * Wraps an onFail callback and forwards the code and message unchanged.
 */
package com.ai.social.common.vm

class UnlockVirtualPersonFailure(val onFail: (Int, String) -> Unit): (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        onFail.invoke(p1,p2)
    }
}
