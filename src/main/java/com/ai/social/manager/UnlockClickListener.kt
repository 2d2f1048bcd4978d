/*
 * Confirms a VP unlock: runs owner.unlockVPRequest for data on an IO coroutine and closes the
 * dialog without waiting for it.
 */
package com.ai.social.manager

import android.app.Activity
import android.content.DialogInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnlockClickListener(
    val owner: GoChatHelper,
    val activity: Activity,
    val data: PelraLixInfoListBean,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val code = data.code
        // This scope is not tied to activity, so the request keeps running after the dialog or
        // screen closes.
        CoroutineScope(Dispatchers.IO).launch {
            owner.unlockVPRequest(code, data, activity)
        }
        dialog.dismiss() // Close dialog immediately
    }
}
