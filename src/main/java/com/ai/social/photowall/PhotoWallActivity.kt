/*
 * Shows a two-column grid of photo wall entries for the pelraLixCode passed in the launching
 * intent, loaded page by page through PhotoWallViewModel with pull-to-refresh and load-more.
 * createView inflates the layout, builds the binding and reads the intent extras; initView depends
 * on that, since it reaches views through the binding and hands showType to the adapter.
 * createObserver starts the first load and handles every result, while the shared loadFirstPage
 * flag, set by the refresh and load-more listeners, decides whether a result replaces or extends
 * photoList. A charge dialog can lead into the heart-chat screen, and activity results are passed
 * on to share SDKs found through ServiceLoader.
 */
package com.ai.social.photowall

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringResources as BaseStrings
import app.resources.ColorRes
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.eventbus.FinishConverEvent
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.ChatEventHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ai.social.photowall.vm.PhotoWallViewModel
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.databinding.UploadTaskProvider
import java.util.ServiceLoader
import app.photowall.PhotoWallAdapter
import com.scwang.smart.refresh.header.ClassicsHeader
import sharesdk.ISparkShareInterface
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import sharecore.BillingProvider
import config.ChargeConfig
import analytics.EventTracker

class PhotoWallActivity : BaseActivity<PhotoWallViewModel>() {

    /**
     * Stays null until initView, so every use goes through a safe call.
     */
    var adapter: PhotoWallAdapter? = null
    lateinit var binding: UploadTaskProvider
    // The views createView stores in the binding's slots: title bar, photo grid, refresh layout.
    private val headerView get() = binding.taskProvider as HeaderPageView
    private val recyclerView get() = binding.configProvider as RecyclerView
    private val refreshLayout get() = binding.guardProvider as SmartRefreshLayout
    var photoList: MutableList<PhotoWallQueryBean> = ArrayList()
    var pelraLixCode = ""
    var virtualHumanName = ""
    var pelraLixDesc = ""
    /**
     * True makes the next result replace photoList; false appends it as a further page.
     */
    var loadFirstPage = true // 第一次进入
    var showType = ""

    // 扣费提示弹窗，确认后进入聊天
    fun showChargeDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // Built here but run only from the confirm button, so cancelling never opens the chat; it
        // starts HeartChattingActivity as a non-trial chat for the current pelraLixCode.
        val enterChatting = {
            val intent = Intent(this, HeartChattingActivity::class.java)
            intent.putExtra("pelraLixCode", pelraLixCode)
            intent.putExtra("HeartChatTrial", false)
            intent.putExtra("FROM", "MatePhotoPg")
            startActivity(intent)
        }
        val builder = CommonDialog.Builder(this)
        // The heart-chat price from ChargeConfig is formatted into the tip text.
        builder.message = getString(StringResources.heart_chat_charge_tips, ChargeConfig.heartChatCost.toString())
        builder.leftButtonText = getString(BaseStrings.cancel)
        builder.leftClickListener = DialogInterface.OnClickListener { chargeDialog, _ -> chargeDialog.dismiss() }
        builder.rightButtonText = getString(StringResources.confirm)
        builder.rightClickListener = DialogInterface.OnClickListener { chargeDialog, _ ->
            chargeDialog.dismiss()
            enterChatting()
        }
        builder.create().show()
    }

    override fun createObserver() {
        showLoading("")
        // loadFirstPage starts true, so the result of this first request replaces the empty list.
        mViewModel.loadPhotoWall(pelraLixCode, loadFirstPage)
        mViewModel.dataList.observe(this) { list ->
            // Both spinners are stopped before checking the result, so they also stop on an error.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            dismissLoading()
            // null means the request failed; the view model has already shown its error toast.
            if (list != null) {
                // Example: a first page of 10 rows gives 10 items and load-more adding 10 gives
                // 20, then a pull-to-refresh clears the list and leaves the new first 10.
                if (loadFirstPage) {
                    photoList.clear()
                }
                photoList.addAll(list)
                // The same photoList instance that initView gave the adapter is submitted again
                // after each change.
                adapter?.submitList(photoList)
                // Load-more stays enabled only while pages keep returning rows.
                refreshLayout.setEnableLoadMore(list.isNotEmpty())
            }
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        val decorView = window.decorView as ViewGroup
        e_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        // The status bar is made transparent and the first content child fits system windows, so
        // the layout is padded clear of the system bars.
        window.statusBarColor = 0
        window.navigationBarColor = getColor(ColorRes.navbar_color)
        decorView.getChildAt(0)?.fitsSystemWindows = true
        val view = layoutInflater.inflate(LayoutIds.activity_photo_wall, null, false)
        // Each required view is looked up by id; a missing one throws with its resource name
        // instead of leaving a null slot in the binding.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val barTitle = ViewBindings.findChildViewById<HeaderPageView>(view, ViewIds.bar_title)
            ?: throw missingView(ViewIds.bar_title)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, ViewIds.recycler_view)
            ?: throw missingView(ViewIds.recycler_view)
        val smartRefresh = ViewBindings.findChildViewById<SmartRefreshLayout>(view, ViewIds.smartRefresh)
            ?: throw missingView(ViewIds.smartRefresh)
        val root = view as ConstraintLayout
        // The argument order fills the slots that headerView, recyclerView and refreshLayout read
        // back.
        this.binding = UploadTaskProvider(root, barTitle, recyclerView, smartRefresh, 0)
        setContentView(root)
        // Each missing extra stops reading here: without FROM, showType stays empty, the adapter
        // gets an empty showType, and the page is logged as Dream.
        pelraLixCode = intent.getStringExtra("pelraLixCode") ?: return
        if (intent.getStringExtra("FROM") == null) return
        showType = intent.getStringExtra("showType") ?: return
        // 关闭悬浮窗
        if (showType == "1") {
            // Only the first FinishConverEvent implementation found is used; if none is
            // registered, nothing is hidden.
            val iterator = ServiceLoader.load(FinishConverEvent::class.java).iterator()
            val event = if (iterator.hasNext()) iterator.next() else null
            event?.hideFloatView()
        }
        virtualHumanName = intent.getStringExtra("VirtualHumanName") ?: ""
        pelraLixDesc = intent.getStringExtra("pelraLixDesc") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        HeaderPageView.configure(headerView, title = getString(StringResources.photo_str))
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this, null))
        // Pull-to-refresh reloads the first page, so the observer clears the list before adding
        // rows, while load-more keeps the rows already shown.
        refreshLayout.setOnRefreshListener {
            loadFirstPage = true
            mViewModel.loadPhotoWall(pelraLixCode, loadFirstPage)
        }
        refreshLayout.setOnLoadMoreListener {
            loadFirstPage = false
            mViewModel.loadPhotoWall(pelraLixCode, loadFirstPage)
        }

        headerView.imageViewBack.setOnSingleClickListener {
            finish()
        }

        adapter = PhotoWallAdapter(showType)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        adapter?.submitList(photoList)
        // Item taps are handed to ChatEventHandler with this activity as its context.
        adapter?.setOnItemClickListener { a, v, position ->
            ChatEventHandler(this, 3).onClick(a as BaseQuickAdapter<Any, *>, v, position)
        }
        // Only showType "0" is logged as Channel; any other value, the empty default included, is
        // logged as Dream.
        val pageShowType = if (showType == "0") "Channel" else "Dream"
        EventTracker.shared.logEvent("PhotoPgShow", "location" to pageShowType)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SDK list is cached in BillingProvider.mShareSdkList, so ServiceLoader is only
        // consulted while that cache is null.
        var shareSdkList: List<ISparkShareInterface>? = BillingProvider.mShareSdkList
        // 首次使用时通过 ServiceLoader 加载分享 SDK
        if (shareSdkList == null) {
            val loadedList = ArrayList<ISparkShareInterface>()
            BillingProvider.mShareSdkList = loadedList
            // If iteration throws, the SDKs loaded before the failure stay in the cached list and
            // the rest are skipped.
            val iterator = ServiceLoader.load(ISparkShareInterface::class.java).iterator()
            try {
                while (iterator.hasNext()) {
                    loadedList.add(iterator.next())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no SDK found the loop below has nothing to call and the result is dropped.
            shareSdkList = if (loadedList.isEmpty()) ArrayList() else loadedList
        }
        for (shareSdk in shareSdkList) {
            shareSdk.onActivityResult(requestCode, resultCode, data)
        }
    }


    companion object {
        const val NO_FLAG = 0
    }
}
