/*
 * Dialog button handler that asks the view model to unlock a virtual person by its code, passing
 * success and failure handlers, then closes the dialog.
 */
package com.ai.social.settings.fragment

import android.content.DialogInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean

class UnlockVpClickListener(
    private val fragment: RankListFragment,
    private val data: PelraLixInfoListBean
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // With a null code, no request is sent, but the dialog still closes.
        data.code?.let {
            fragment.viewModel.unlockVirtualPerson(
                it,
                onSuccess = UnlockVpAction(data, fragment, it),
                onFail = UnlockVpErrorHandler(fragment, data)
            )
        }
        dialog.dismiss()
    }
}
