/*
 * Renders the share card layout into a bitmap, saves it to filePath, and then switches the dialog
 * into its share state. While the dialog is attached to an activity, a single SharePanel is
 * created and reused. Its list is shown, the share area is padded above the navigation bar, and
 * the panel receives a SparkShareInfo that describes what to share. The loading dialog is
 * dismissed and the sharing flag is set whether or not the panel was set up.
 */
package com.ai.social.chats.dialog

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareType
import android.text.TextUtils
import android.view.View
import com.ai.lib.utils.AiSocialImageUtils
import com.ai.lib.utils.AppSession
import com.ai.social.photowall.view.SharePanel
import app.resources.DimenRes
import java.io.File

class ShareBfpImageRunnable(
    private val dialog: ShareBfpDialog,
    private val filePath: String,
    private val shareFile: File
) : Runnable
{
    override fun run() {
        val shareView = dialog.binding.layoutShareView
        val bitmap = AiSocialImageUtils.createBitmapFromView(shareView)
        AiSocialImageUtils.saveBitmap(bitmap, filePath)
        val shareContent = dialog.dataBean.shareContent
        val shareImagePath = shareFile.path
        // The panel setup below calls requireActivity, which throws when the fragment is detached,
        // so the setup is skipped in that case.
        if (dialog.activity != null) {
            if (dialog.shareView == null) {
                dialog.shareView = SharePanel()
            }
            dialog.shareView?.apply {
                setupShareList(dialog.requireActivity(), dialog.binding.shareList, createShareItems(), dialog.shareListener)
                dialog.binding.shareList.visibility = View.VISIBLE
                // system navigation bar height
                val appResources = AppSession.context.resources
                val navigationBarHeight = appResources.getDimensionPixelSize(
                    appResources.getIdentifier("navigation_bar_height", "dimen", "android")
                )
                val bottomPadding = dialog.resources.getDimensionPixelSize(DimenRes.dp_34)
                // Bottom padding is the system navigation bar height plus the dp_34 dimension, so
                // the share list sits above the system bar.
                dialog.binding.llShare.setPadding(0, 0, 0, navigationBarHeight + bottomPadding)
                val sparkShareInfo = SparkShareInfo().apply {
                    // The image path comes from shareFile. When that path is empty, the share
                    // falls back to text only, and in both cases the URL and tag are the share
                    // content.
                    if (TextUtils.isEmpty(shareImagePath)) {
                        setShareType(SparkShareType.TEXT)
                    } else {
                        setShareType(SparkShareType.IMAGE_LOCAL)
                        setShareImagePath(shareImagePath)
                    }
                    setShareUrl(shareContent)
                    setShareTag(shareContent)
                }
                setShareInfo(sparkShareInfo)
            }
            dialog.binding.llShare.setOnClickListener(ShareBfpClickListener.INSTANCE)
        }
        dialog.loadingDialog?.dismiss()
        dialog.sharing = true
    }
}
