/*
 * Shows a small dialog that the user cannot cancel, holding only a spinning LoadingDrawable, and
 * marks its window secure while auto-login is on.
 */
package com.ai.lib.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StyleResources
import com.ai.lib.utils.AppSession
import loading.LoadingDrawable

class LoadingDialog(context: Context) : Dialog(context, StyleResources.commonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.dialog_normal_loading)
        // Neither back press nor outside touch closes it, so the owner must call dismiss itself.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (AppSession.autoLoginEnabled) {
                // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
                it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        val loadingDrawable = LoadingDrawable()
        loadingDrawable.paint.color = -5592406 // 0xFFAAAAAA
        // The !! throws if the layout has no progress_video view.
        findViewById<ImageView>(IdRes.progress_video)!!.setImageDrawable(loadingDrawable)
        // The animation starts at creation, and nothing in this class stops it.
        loadingDrawable.start()
    }

}
