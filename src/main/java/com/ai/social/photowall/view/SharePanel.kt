/*
 * Drives a share panel: setupShareList shows a grid of ShareItemBean entries, which
 * createShareItems can build, and sends each click down one of three paths. An App item whose SDK
 * is among the ServiceLoader-loaded ISparkShareInterface implementations shares through that SDK
 * once its check URL answers, and ShareSdkCallbackImpl reports the result. A save item writes the
 * share image to the gallery, and every other case goes through shareViaIntent and the system
 * chooser. setShareInfo must supply a non-null SparkShareInfo before any click acts, since every
 * path reads the image path, URL or SDK from it. One LoadingDialog covers the asynchronous SDK and
 * save work, and results reach the caller through ShareActionListener and analytics events named
 * by eventName.
 */
package com.ai.social.photowall.view

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareSdk
import analytics.EventTracker
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.file.MediaSaver
import com.ai.lib.network.NetworkUtil
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.photowall.bean.ShareItemBean
import com.ai.social.photowall.bean.ShareItemType
import com.ai.social.utils.SocialUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import app.resource2.DrawableRes
import app.resource2.StringResources
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sharecore.BillingProvider
import sharesdk.ISparkShareInterface
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import java.io.File
import java.util.ServiceLoader

class SharePanel {

    /**
     * Callbacks out of the panel: onSystemShareStart fires at the start of every shareViaIntent
     * call, the two app-share methods come from ShareSdkCallbackImpl (a cancelled SDK share also
     * arrives as onAppShareFailed), and onSave carries the gallery save result.
     */
    interface ShareActionListener {
        fun onSystemShareStart(platformName: String)
        fun onAppShareSuccess(platformName: String)
        fun onAppShareFailed(platformName: String)
        fun onSave(success: Boolean)
    }
    var recyclerView: RecyclerView? = null
    var adapter: BaseQuickAdapter<ShareItemBean, QuickViewHolder>? = null
    var shareItems: List<ShareItemBean> = ArrayList<ShareItemBean>()
    /**
     * Event name for every analytics log written by the panel and by ShareSdkCallbackImpl; callers
     * can replace it before sharing.
     */
    var eventName: String = "ImgShareClick"
    var listener: ShareActionListener? = null
    /**
     * Content to share; while it is null, onShareItemClick ignores every click.
     */
    private var shareInfo: SparkShareInfo? = null

    /**
     * A single loading dialog reused across shares; showShareDialog creates it with the first
     * Activity it receives.
     */
    var shareDialog: LoadingDialog? = null


    /**
     * Taken when an App item's check URL cannot be reached: it shares through the system chooser
     * instead and closes the loading dialog that onShareItemClick opened before the check.
     */
    private fun showSystemFallback(activity: Activity, bean: ShareItemBean, shareInfo: SparkShareInfo) {
        shareViaIntent(activity, bean, shareInfo)
        dismissShareDialog()
    }

    /**
     * Binds the items to the RecyclerView and installs onShareItemClick as the click handler,
     * passing the same Activity along. shareItems must not be empty, since GridLayoutManager
     * rejects a span count below 1.
     */
    fun setupShareList(
        activity: Activity,
        shareRecyclerView: RecyclerView,
        shareItems: List<ShareItemBean>,
        listener: ShareActionListener
    ) {
        recyclerView = shareRecyclerView
        this.shareItems = shareItems
        this.listener = listener
        adapter = ShareItemAdapter()
        adapter?.setOnItemClickListener { adapter, view, position -> onShareItemClick(activity, adapter, view, position) }
        adapter?.submitList(shareItems)

        // 设置RecyclerView
        val spanCount = if (shareItems.size < 4) shareItems.size else 4

        recyclerView?.adapter = adapter
        // One row holds at most four cells: 3 items give 3 columns, and 6 items give 4 columns
        // over two rows. The same count goes to GridSpacingDecoration so that the spacing matches
        // the columns.
        recyclerView?.layoutManager = GridLayoutManager(activity, spanCount)
        recyclerView?.addItemDecoration(GridSpacingDecoration(spanCount, 0, true))
        adapter?.notifyDataSetChanged()
        // Stores the FileProvider authority on BillingProvider, built the same way as in
        // shareViaIntent: the package name plus .fileprovider.
        BillingProvider.fileProviderAuthority = "${activity.packageName}.fileprovider"
    }

    // Click on a share item of the list setupShareList builds.
    fun onShareItemClick(activity: Activity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A click does nothing unless setShareInfo has supplied a non-null share info and
        // t_2.d.n() returns false.
        if (shareInfo != null && !t_2.d.n()) {
            val bean = adapter.getItem(position) as ShareItemBean
            if (bean.shareItemType == ShareItemType.App) {
                val shareSdk = bean.shareSdk
                // The platform is usable only when one of the loaded share SDKs handles it
                val sharePlatformInstalled =
                    shareSdk != null && loadShareSdkList().any { shareSdk == it.getSdk() }
                // If the item has no SDK, or no loaded implementation reports that SDK from
                // getSdk, the item is shared through shareViaIntent in the else branch.
                if (sharePlatformInstalled) {
                    if (shareInfo != null) {
                        // The chosen SDK is stored on the shared info, so the later lookup by
                        // info.shareSdk finds this same implementation.
                        shareInfo!!.setShareSdk(bean.shareSdk!!)
                    }

                    // Share through the SDK only if the check URL is reachable
                    if (!TextUtils.isEmpty(bean.appCheckUrl)) {
                        // The dialog stays up through the async check and the SDK share; the SDK
                        // callback or showSystemFallback closes it.
                        showShareDialog(activity)
                        val checkUrl = bean.appCheckUrl!!
                        // Reachability decides the route: when the URL can connect, the share goes
                        // to the SDK; otherwise the system chooser takes over.
                        NetworkUtil.checkUrlCanConnectAsync(
                            checkUrl,
                            1000
                        ) { canConnect ->
                            if (canConnect) {
                                val info = shareInfo!!
                                // The platform name is wrapped in an ObjectRef, which
                                // ShareSdkCallbackImpl reads in each callback for its log and
                                // listener calls.
                                val callback = ShareSdkCallbackImpl(
                                    this@SharePanel,
                                    Ref.ObjectRef<String>().apply {
                                        element = bean.shareEventPlatform
                                    })
                                val sdk = info.shareSdk
                                // Finds the implementation again by the SDK stored on the info,
                                // and hands it the Activity, the info and the callback.
                                loadShareSdkList().find { it.getSdk() == sdk }?.share(
                                    activity,
                                    info,
                                    callback
                                )
                            } else {
                                showSystemFallback(activity, bean, shareInfo!!)
                            }
                        }
                    } else {
                        // An App item with no check URL skips the SDK and goes straight to the
                        // system chooser.
                        shareViaIntent(activity, bean, shareInfo!!)
                    }
                } else {
                    shareViaIntent(activity, bean, shareInfo!!)
                }
            } else if (bean.shareItemType == ShareItemType.ShareSave) {
                // Captured before launch, so the coroutine keeps this info even if setShareInfo
                // replaces the field during the save.
                val info = shareInfo!!
                showShareDialog(activity)
                // The save runs on the IO dispatcher. The result handling stays on the main
                // dispatcher because it closes the dialog and shows a toast.
                CoroutineScope(Dispatchers.Main).launch {
                    val state = withContext(Dispatchers.IO) {
                        MediaSaver.saveImageToGallery(
                            activity,
                            0,
                            info.shareImagePath,
                            "social_as",
                            false
                        )
                    }
                    // Both outcomes log a state, close the dialog, show a toast and tell the
                    // listener; only the strings and the boolean differ.
                    if (state) {
                        EventTracker.logEvent(
                            eventName,
                            Pair("platform", bean.shareEventPlatform),
                            Pair("state", "Success")
                        )
                        dismissShareDialog()
                        ToastUtils.showResToast(StringResources.save_success)
                        listener?.onSave(true)
                    } else {
                        EventTracker.logEvent(
                            eventName,
                            Pair("platform", bean.shareEventPlatform),
                            Pair("state", "Failed")
                        )
                        dismissShareDialog()
                        ToastUtils.showResToast(StringResources.save_failed)
                        listener?.onSave(false)
                    }
                }
            } else {
                // Every other item type, including AppSystem (the Twitter entry) and System
                // (More), uses the system chooser.
                shareViaIntent(activity, bean, shareInfo!!)
            }
        }
    }



    /**
     * Create share item list data
     */
     fun createShareItems(): List<ShareItemBean> {
        // The order is fixed: Save first, then Facebook and Twitter only when their packages are
        // installed, then More last, so the list holds two to four items.
        val items: MutableList<ShareItemBean> = ArrayList<ShareItemBean>()

        // Save to photo album
        items.add(
            ShareItemBean(
                ShareItemType.ShareSave,
                AppSession.context.getString(StringResources.save), DrawableRes.icon_share_download, null, null, null, "save"
            )
        )

        // Facebook
        if (isAppInstalled("com.facebook.katana")) {
            // An App item, so a click tries the SDK route in onShareItemClick before any fallback
            // to the system chooser.
            items.add(
                ShareItemBean(
                    ShareItemType.App,
                    AppSession.context.getString(StringResources.facebook), DrawableRes.icon_share_facebook,

                    "com.facebook.katana",
                    SparkShareSdk.FACEBOOK,
                    "https://www.facebook.com",
                    "facebook"
                )
            )
        }

        // Twitter
        if (isAppInstalled("com.twitter.android")) {
            // An AppSystem item, so a click skips the SDK route and goes straight to
            // shareViaIntent.
            items.add(
                ShareItemBean(
                    ShareItemType.AppSystem,
                    AppSession.context.getString(StringResources.twitter), DrawableRes.icon_share_twitter,
                    "com.twitter.android",
                    SparkShareSdk.TWITTER,
                    null,
                    "twitter"
                )
            )
        }

        // 系统分享
        items.add(
            ShareItemBean(
                ShareItemType.System,
                AppSession.context.getString(StringResources.more), DrawableRes.icon_share_more, null, null, null, "system"
            )
        )

        return items
    }

    // Whether an app with the given package is installed
    private fun isAppInstalled(packageName: String): Boolean {
        val packageManager = AppSession.context.packageManager
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that case maps to false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Loads the share SDK implementations once through ServiceLoader
    private fun loadShareSdkList(): List<ISparkShareInterface> {
        // The list is cached in BillingProvider.mShareSdkList; later calls from any SharePanel
        // return the cached list without loading again.
        var list: List<ISparkShareInterface>? = BillingProvider.mShareSdkList
        if (list == null) {
            // The empty cache is stored before loading. A failure during iteration therefore keeps
            // the implementations loaded so far, and no reload is attempted later.
            BillingProvider.mShareSdkList = ArrayList<ISparkShareInterface>()
            val serviceLoader =
                ServiceLoader.load(ISparkShareInterface::class.java).iterator()
            try {
                while (serviceLoader.hasNext()) {
                    BillingProvider.mShareSdkList!!.add(serviceLoader.next())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When nothing was loaded, a fresh empty list is returned, while the cache stays an
            // empty non-null list.
            list = if (BillingProvider.mShareSdkList!!.isEmpty()) {
                ArrayList<ISparkShareInterface>()
            } else {
                BillingProvider.mShareSdkList!!
            }
        }
        return list
    }

    fun dismissShareDialog() {
        // Exceptions thrown while checking or dismissing are printed and dropped, so the callbacks
        // and coroutines that call this never fail here.
        try {
            if (shareDialog != null && shareDialog!!.isShowing) {
                shareDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setShareInfo(shareInfo: SparkShareInfo?) {
        this.shareInfo = shareInfo
    }

    fun showShareDialog(context: Activity) {
        if (shareDialog == null) {
            shareDialog = LoadingDialog(context)
        }
        // Reuses the existing dialog: a second call shows the same instance rather than creating
        // another.
        shareDialog?.show()
    }

    // Use system sharing
    fun shareViaIntent(context: Context, bean: ShareItemBean, shareInfo: SparkShareInfo) {
        // The event and onSystemShareStart fire before the intent is built, so they are reported
        // even if the share below fails.
        EventTracker.logEvent(eventName, Pair("platform", bean.shareEventPlatform))
        listener?.onSystemShareStart(bean.shareEventPlatform)

        // An empty URL gives empty text; otherwise the URL passes through
        // SocialUtils.replaceUrlPlaceholders along with the item's event platform.
        val shareText =
            if (shareInfo.getShareUrl().length > 0) SocialUtils.replaceUrlPlaceholders(
                shareInfo.getShareUrl(), null, bean.shareEventPlatform
            ) else ""

        val imagePath = shareInfo.shareImagePath
        val packageName = bean.packageName

        try {
            // Check if image path is available
            val hasImage = !TextUtils.isEmpty(imagePath)
            // Get application name as chooser title
            val appName =
                AppSession.context.getString(StringResources.app_name)

            val shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)

            // Add image if available
            if (hasImage) {
                // Add image URI to intent
                val imageUri = FileProvider.getUriForFile(
                    context.applicationContext,
                    context.packageName + ".fileprovider",
                    File(imagePath)
                )
                // The FileProvider content URI goes into both EXTRA_STREAM and the intent data.
                // Its authority matches the one that setupShareList stores.
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                shareIntent.setDataAndType(imageUri, "image/*")
            } else {
                // Text-only sharing
                shareIntent.setType("text/plain")
            }

            // Add text
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)

            // Grant URI permissions
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI attached
            // above.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT)

            // If a package name is specified, try to share to that app
            if (!TextUtils.isEmpty(packageName)) {
                shareIntent.setPackage(packageName)

                // Check if the package exists for the sharing intent
                val pm = context.getPackageManager()
                // Pinning the package and then querying shows whether that app has an ACTION_SEND
                // handler for this type; if it has none, the package is cleared so the chooser
                // offers every matching app.
                val resInfoList = pm.queryIntentActivities(shareIntent, 0)

                if (resInfoList == null || resInfoList.isEmpty()) {
                    shareIntent.setPackage(null)
                } else {
                    // For Facebook only its implicit share handler is accepted
                    var targetApp: ResolveInfo? = null
                    // Takes the first handler, but skips Facebook activities other than
                    // ImplicitShareIntentHandlerDefaultAlias. For example, if Facebook lists two
                    // handlers with the alias second, the alias is still chosen. If every entry is
                    // skipped, the first entry is used.
                    for (resInfo in resInfoList) {
                        if (resInfo.activityInfo!!.packageName == "com.facebook.katana" && resInfo.activityInfo!!.name != "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias") {
                            continue
                        }
                        targetApp = resInfo
                        break
                    }
                    if (targetApp == null) {
                        targetApp = resInfoList.get(0)
                    }

                    val activityInfo = targetApp.activityInfo
                    // Setting the component fixes the exact activity that the chooser built from
                    // this intent targets.
                    shareIntent.setComponent(
                        ComponentName(
                            activityInfo!!.packageName, activityInfo.name
                        )
                    )
                }
            }

            // Create chooser
            val chooser = Intent.createChooser(shareIntent, appName)

            // Add flags
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Add new task flag

            // Start sharing
            context.startActivity(chooser)
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } catch (e: Exception) {
            // Any failure, such as FileProvider rejecting the image path, is printed and
            // swallowed: no chooser appears and the caller gets no signal, although the listener
            // has already seen onSystemShareStart.
            e.printStackTrace()
            e.localizedMessage
        }
    }
}
