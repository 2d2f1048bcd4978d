/*
 * On failure, hands the error message, not the code, to onSuccess, then hides the model's loading
 * state.
 */
package com.ai.social.chats.vm

class GenDescStreamFailureCallback(
    private val onSuccess: (String) -> Unit,
    private val model: CreateVPViewModel
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        onSuccess.invoke(p2)
        model.dismissLoading()
    }
}
