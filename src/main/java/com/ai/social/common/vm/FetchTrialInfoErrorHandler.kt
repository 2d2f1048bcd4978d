package com.ai.social.common.vm

/** Error callback of `HomeViewModel.fetchTrialInfo`; failures are ignored. */
internal object FetchTrialInfoErrorHandler : (Int, String) -> Unit {
    /**
     * Empty body: a failed request changes no state.
     */
    override operator fun invoke(code: Int, message: String) {}
}
