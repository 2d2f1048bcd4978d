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
import com.ai.social.photowall.vm.PhotoWallViewModel
import com.ai.social.view.HeaderPageView
import com.google.android.play.core.assetpacks.p0_2
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.databinding.UploadTaskProvider
import java.util.ServiceLoader
import app.photowall.PhotoWallAdapter
import refresh.RefreshHeaderView
import share.ISparkShareInterface
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import store.DataStore
import analytics.EventTracker

class PhotoWallActivity : BaseActivity<PhotoWallViewModel>() {

    var adapter: PhotoWallAdapter? = null
    lateinit var binding: UploadTaskProvider
    var photoList: MutableList<PhotoWallQueryBean> = ArrayList()
    var pelraLixCode = ""
    var virtualHumanName = ""
    var pelraLixDesc = ""
    var loadFirstPage = true // 第一次进入
    var showType = ""

    // 扣费提示弹窗，确认后进入聊天
    fun showChargeDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // Runs only from the confirm button, so chat is never opened without accepting the charge.
        val enterChatting = {
            val intent = Intent(this, HeartChattingActivity::class.java)
            intent.putExtra("pelraLixCode", pelraLixCode)
            intent.putExtra("HeartChatTrial", false)
            intent.putExtra("FROM", "MatePhotoPg")
            startActivity(intent)
        }
        val builder = CommonDialog.Builder(this)
        // The free-chat value from DataStore is formatted into the tip text.
        builder.message = getString(StringResources.heart_chat_charge_tips, DataStore.freeText.toString())
        builder.leftText = getString(BaseStrings.cancel)
        builder.leftListener = DialogInterface.OnClickListener { chargeDialog, _ -> chargeDialog.dismiss() }
        builder.rightText = getString(StringResources.confirm)
        builder.rightListener = DialogInterface.OnClickListener { chargeDialog, _ ->
            chargeDialog.dismiss()
            enterChatting()
        }
        builder.create().show()
    }

    override fun createObserver() {
        showLoading("")
        mViewModel.loadPhotoWall(pelraLixCode, loadFirstPage)
        mViewModel.dataList.observe(this) {
            // Both spinners are stopped before checking the state, so they also stop on an error.
            binding.cacheProvider.finishRefresh()
            binding.cacheProvider.finishLoadMore()
            dismissDialog()
            when (it) {
                is ViewState.Success -> {
                    pelraLixDesc = it.data.photoWallPageDetail?.virtualHumanRecordEntity?.virtualHumanDesc ?: ""
                    val list = it.data.photoWallPageDetail?.photoWallQueryList ?: emptyList()
                    // A first-page result replaces the list, and later pages append. For example,
                    // 10 shown plus 10 more gives 20, while a refresh gives 10 again.
                    if (loadFirstPage) {
                        photoList.clear()
                    }
                    photoList.addAll(list)
                    adapter?.n(photoList)
                    // Load-more stays enabled only while the server reports nextPage == 1.
                    binding.cacheProvider.setEnableLoadMore(it.data.photoWallPageDetail?.visitInfo?.nextPage == 1)
                }

                is ViewState.Error -> {
                    showToast(it.errorMsg)
                }
            }
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        val decorView = window.decorView as ViewGroup
        e_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        window.statusBarColor = 0
        window.navigationBarColor = getColor(ColorRes.navbar_color)
        // The first content child gets padded for the system bars, which the transparent status
        // bar would otherwise overlap.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        val view = layoutInflater.inflate(LayoutIds.activity_photo_wall, null, false)
        // A missing required view fails at once with its resource name, not later with a bare
        // null.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val barTitle = p0_2.q<HeaderPageView>(view, ViewIds.bar_title)
            ?: throw missingView(ViewIds.bar_title)
        val recyclerView = p0_2.q<RecyclerView>(view, ViewIds.recycler_view)
            ?: throw missingView(ViewIds.recycler_view)
        val smartRefresh = p0_2.q<SmartRefreshLayout>(view, ViewIds.smartRefresh)
            ?: throw missingView(ViewIds.smartRefresh)
        val root = view as ConstraintLayout
        this.binding = UploadTaskProvider(root, barTitle, recyclerView, smartRefresh, 0)
        setContentView(root)
        // Any missing extra returns early. The names, description and showType then stay empty,
        // and the float view stays shown.
        pelraLixCode = intent.getStringExtra("pelraLixCode") ?: return
        if (intent.getStringExtra("FROM") == null) return
        showType = intent.getStringExtra("showType") ?: return
        // 关闭悬浮窗
        if (showType == "1") {
            // Only the first registered provider is used; with none, nothing is hidden.
            val iterator = ServiceLoader.load(FinishConverEvent::class.java).iterator()
            val event = if (iterator.hasNext()) iterator.next() else null
            event?.hideFloatView()
        }
        virtualHumanName = intent.getStringExtra("VirtualHumanName") ?: ""
        pelraLixDesc = intent.getStringExtra("pelraLixDesc") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.dispatcherProvider.configure(title = getString(StringResources.photo_str))
        binding.cacheProvider.setRefreshHeader(RefreshHeaderView(this))
        binding.cacheProvider.setRefreshFooter(ClassicsFooter(this, null))
        binding.cacheProvider.setOnRefreshListener {
            // Set before the request because the observer reads this flag to decide between
            // replace and append.
            loadFirstPage = true
            mViewModel.loadPhotoWall(pelraLixCode, loadFirstPage)
        }
        binding.cacheProvider.setOnLoadMoreListener {
            loadFirstPage = false
            mViewModel.loadPhotoWall(pelraLixCode, loadFirstPage)
        }

        binding.dispatcherProvider.imageViewBack.setOnSingleClickListener {
            finish()
        }

        // showType is whatever createView left; after an early return it is empty.
        adapter = PhotoWallAdapter(showType)
        binding.configProvider.layoutManager = GridLayoutManager(this, 2)
        binding.configProvider.isNestedScrollingEnabled = false
        binding.configProvider.adapter = adapter
        adapter?.n(photoList)
        adapter?.setOnItemClickListener { _, _, _ ->
            showChargeDialog(null, 0)
        }
        // Every value except "0", including empty, is logged as "Dream".
        val pageShowType = if (showType == "0") "Channel" else "Dream"
        EventTracker.shared.logEvent("PhotoPgShow", "location" to pageShowType)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var shareSdkList: List<ISparkShareInterface>? = DataStore.mShareSdkList
        // 首次使用时通过 ServiceLoader 加载分享 SDK
        if (shareSdkList == null) {
            val loadedList = ArrayList<ISparkShareInterface>()
            DataStore.mShareSdkList = loadedList
            val iterator = ServiceLoader.load(ISparkShareInterface::class.java).iterator()
            try {
                while (iterator.hasNext()) {
                    loadedList.add(iterator.next())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            shareSdkList = if (loadedList.isEmpty()) ArrayList() else loadedList
        }
        // Every share SDK gets each result and ignores request codes that aren't its own.
        for (shareSdk in shareSdkList) {
            shareSdk.onActivityResult(requestCode, resultCode, data)
        }
    }


    companion object {
        const val NO_FLAG = 0
    }
}
