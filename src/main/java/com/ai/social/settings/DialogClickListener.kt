package com.ai.social.settings

import android.content.DialogInterface

/**
 * Confirm button of the Set-up screen's "clear the cache" dialog: deletes everything under the
 * app's cache folders, then closes the dialog.
 */
class DialogClickListener(private val activity: SetUpActivity, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        activity.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        dialog.dismiss()
    }
}
