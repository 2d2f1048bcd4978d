package com.ai.social.settings.fragment

import android.content.DialogInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean

class UnlockVpClickListener(
    private val fragment: RankListFragment,
    private val data: PelraLixInfoListBean
) :
    DialogInterface.OnClickListener {

    /**
     * A null code sends no unlock request, but the dialog is dismissed either way.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        data.code?.let {
            fragment.viewModel.unlockVp(
                it,
                unlockVpSuccess = RankListFragment.unlockVpSuccess(data, fragment, it),
                unlockVpFailure = RankListFragment.unlockVpFailure(fragment, data)
            )
        }
        dialog.dismiss()
    }
}
