package com.ai.lib.view.panel.view

import android.view.View
import com.ai.social.chats.activity.UCropActivity
import com.ai.social.chats.activity.UCropResultCallback

/**
 * Click listener whose kind picks the owner type. Kind 1: the "done" button of UCropActivity,
 * which crops with the page's format and quality and hands the result to UCropResultCallback.
 */
class PanelViewClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val activity = owner as UCropActivity
                activity.cropImageView.cropAndSaveImage(
                    activity.compressFormat,
                    activity.compressionQuality,
                    UCropResultCallback(activity)
                )
            }
        }
    }
}
