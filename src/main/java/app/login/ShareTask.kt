/*
 * Builds Facebook share content from a SparkShareInfo and passes it, with the context and
 * listener, to FacebookShareHandler.showShareDialog. TEXT becomes link content and IMAGE_LOCAL
 * becomes photo content from a FileProvider URI, each with an optional hashtag. Any other type is
 * reported to the listener as a failure with code -1.
 */
package app.login

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareType
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import sharecore.BillingProvider
import sharesdk.ShareListener
import com.facebook.share.model.ShareHashtag
import com.example.loglib.AILog
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import java.io.File

class ShareTask(val mTaskId:SparkShareInfo,val mInstance : FacebookShareHandler,val mLoginMethodHandler:Context,val mOutcome:ShareListener?):Runnable {
    override fun run() {
        if (mTaskId.shareType == SparkShareType.TEXT){
            AILog.tag("logShareFacebook").i("shareShowText")

            val linkTaskIdent = ShareLinkContent.Builder()
            // A null or empty URL leaves the link content without a content URL; the dialog is
            // still shown.
            if (!TextUtils.isEmpty(mTaskId.shareUrl)){
                // 设置要分享的链接
                linkTaskIdent.setContentUrl(Uri.parse(mTaskId.shareUrl))
            }

            if (!TextUtils.isEmpty(mTaskId.shareTag)){
                val hashTag = ShareHashtag.Builder().setHashtag(mTaskId.shareTag)
                linkTaskIdent.setShareHashtag(hashTag.build())
            }
            mInstance.showShareDialog(mLoginMethodHandler, linkTaskIdent.build(), mOutcome)
        }
       else if (mTaskId.shareType == SparkShareType.IMAGE_LOCAL){

            AILog.tag("logShareFacebook").i("shareLocalImage")

            val filePath = mTaskId.shareImagePath
            // BillingProvider's authority is used when it is non-null; otherwise the package name
            // plus ".fileprovider" is used, so package app.demo gives app.demo.fileprovider.
            val authority = BillingProvider.fileProviderAuthority ?: mLoginMethodHandler.packageName +".fileprovider"
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that authority.
            val imageUri = FileProvider.getUriForFile(
                mLoginMethodHandler,
                authority, // 注意：这需要与你的FileProvider配置中的authority匹配
                File(filePath)
            )

            val image = SharePhoto.Builder().setImageUrl(imageUri)
            // The photo is copied into a fresh builder through readFrom and then added as the
            // content's only photo.
            val contentTaskIdent = SharePhotoContent.Builder().addPhoto(SharePhoto.Builder().readFrom(image.build()).build())
            if (!TextUtils.isEmpty(mTaskId.shareTag)){

                val hashTag = ShareHashtag.Builder().setHashtag(mTaskId.shareTag)

                // 添加话题标签
                contentTaskIdent.setShareHashtag(hashTag.build())

            }
            mInstance.showShareDialog(mLoginMethodHandler,contentTaskIdent.build(), mOutcome)
        }
        else {
            mOutcome?.onFailure(-1,"shareInfo This type of implementation is not currently supported by the component")
            AILog.tag("logShareFacebook").i("shareInfo This type of implementation is not currently supported by the component")
        }
    }
}
