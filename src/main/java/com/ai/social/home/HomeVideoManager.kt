/*
 * Handles the home list's item clicks, paging requests and muted autoplay. Clicks are tracked,
 * then routed by pelraLixType to an unlock dialog, a conversation or the VIP page. refresh and
 * loadMore both call viewModel.fetchVPData and differ only in isRefresh and isFirstLoad. One
 * shared VideoView is detached from its old container and inserted into the matching attached
 * item, so mViewPagerImpl, mVideoView, mController and mPreloadManager must be assigned before
 * playOrStopVideo or releaseVideo runs. curVideoPlayPos and currentVideoPage name the item holding
 * the player.
 */
package com.ai.social.home

import analytics.EventTracker
import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.pelralix.HomeItemAdapter
import app.resource2.StringResources
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.isVideo
import com.ai.lib.network.server.social_model.HomeTabBean
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.manager.LaunchManager
import com.ai.social.view.video.VideoPagerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.loglib.AILog
import app.databinding.HomePageBinding
import app.resources.StringResources as LibStrings
import player.HomeVideoController
import preload.VideoPreloadManager
import xyz.doikki.videoplayer.player.VideoView

class HomeVideoManager(
    val activity: FragmentActivity,
    val binding: HomePageBinding,
    val viewModel: HomeViewModel
) {

    val logTag = "Home-Request"
    lateinit var adapter: HomeItemAdapter
    var hasPendingPlay = false
    lateinit var mViewPagerImpl: RecyclerView
    lateinit var mVideoView: VideoView
    lateinit var mController: HomeVideoController
    lateinit var mPreloadManager: VideoPreloadManager
    var isPaused = false
    var currentVideoPage: VideoPagerView? = null
    var tabBean: HomeTabBean = HomeTabBean("1")

    // 请求到的数据
    var vpDataList = ArrayList<PelraLixInfoListBean>()
    var isFirstLoad = true
    // HomeFragment adds the page-change observer (which hides the op guide) only while this is false.
    var isLoadMoreObserved = false
    var clickedPosition = -1
    /**
     * Adapter position of the item holding mVideoView, -1 when none; playOrStopVideo compares
     * against it to choose between resuming and reloading.
     */
    var curVideoPlayPos = -1

    fun trackMateClick(event: String, bean: PelraLixInfoListBean) {
        EventTracker.shared.track(
            event,
            "mateId" to bean.code,
            "mateLevel" to bean.pelraLixType,
            "mateStyle" to bean.relationLabelCode,
            "mateGender" to bean.pelraLixGenderCode
        )
    }

    fun openVipPage() {
        val key = ABTestModel.subsPgType
        // Only these two ABTestModel.subsPgType values get the half-screen dialog; any other value
        // opens the full Vip page with FROM set to Homepage.
        if (key == "social_subscription_ui_half_screen_equity_old" || key == "social_subscription_ui_half_screen_equity_new") {
            SubscribeVIPDialog.show(activity.supportFragmentManager, "Homepage")
        } else {
            LaunchManager.openPage(activity, "Vip", "{\"FROM\":\"Homepage\"}")
        }
    }

    @SuppressLint("StringFormatMatches")
    fun onItemClick(adapter: BaseQuickAdapter<PelraLixInfoListBean, *>, position: Int) {
        // Rejects stale positions, such as one reported after the list shrank, before getItem is
        // called.
        if (position < 0 || position >= adapter.itemCount) return
        clickedPosition = position
        val bean = adapter.getItem(position) as PelraLixInfoListBean
        trackMateClick("MateChatClick", bean)
        // Types other than 0, 1 and 2 are tracked but trigger nothing else.
        when (bean.pelraLixType) {
            0 -> {
                // With lockState false the user is asked to pay pelraLixUnLockPrice first;
                // UnlockDialogClickListener gets this manager, the bean and the position to act on
                // confirmation.
                if (!bean.lockState) {
                    val pelraLixCode = bean.code
                    val builder = CommonDialog.Builder(activity)
                    builder.message = activity.getString(
                        StringResources.unlock_vp_tips,
                        bean.pelraLixUnLockPrice.toString()
                    )
                    builder.leftButtonText = activity.getString(LibStrings.cancel)
                    builder.leftClickListener = HomeDismissListener.instance
                    builder.rightButtonText = activity.getString(StringResources.btn_unlock)
                    builder.rightClickListener = UnlockDialogClickListener(this, bean, position)
                    builder.create().show()
                } else {
                    val pelraLixCode = bean.code
                    LaunchManager.startConversation(activity, pelraLixCode, "Homepage")
                }
            }

            2 -> {
                val pelraLixCode = bean.code
                LaunchManager.startConversation(activity, pelraLixCode, "Homepage")
            }

            1 -> {
                // Non-VIP users are sent to openVipPage and no conversation starts.
                if (!AppSession.isVip()) {
                    openVipPage()
                    return
                }
                val pelraLixCode = bean.code
                LaunchManager.startConversation(activity, pelraLixCode, "Homepage")
            }
        }
    }

    /** Pull-to-refresh: the next result replaces the list. */
    fun refresh() {
        isFirstLoad = true
        viewModel.fetchVPData(viewModel.city, tabBean, isRefresh = true)
    }

    /** Footer load-more: the next result is appended. */
    fun loadMore() {
        isFirstLoad = false
        viewModel.fetchVPData(viewModel.city, tabBean, isRefresh = false)
    }

    /** 暂停视频播放 */
    fun pauseVideo() {
        AILog.tag(logTag).d("playOrStopVideo pauseVideo")
        currentVideoPage?.controlWrapper?.let {
            // Nothing happens when no page is current or it is not playing, so repeated calls do
            // nothing extra.
            if (it.isPlaying) {
                it.pause()
            }
        }
    }

    fun playMuteVideo() {
        AILog.tag(logTag).d("playOrStopVideo resume playMuteVideo")
        currentVideoPage?.setMute(true)
        // Resumes through the existing control wrapper instead of setting the URL again, muting
        // the page first.
        currentVideoPage?.controlWrapper?.togglePlay()
    }

    /** 播放或停止视频 */
    fun playOrStopVideo(position: Int) {
        // Checked before the size test, so reselecting the current item reaches playMuteVideo even
        // if vpDataList has since changed.
        if (position == curVideoPlayPos) {
            playMuteVideo()
            AILog.tag(logTag).d("playOrStopVideo curVideoPlayPos=${curVideoPlayPos}")
            return
        }
        if (vpDataList.size == 0 || vpDataList.size <= position) return
        AILog.tag(logTag)
            .d("playOrStopVideo position=$position curVideoPlayPos=$curVideoPlayPos")
        // Non-video items pause the current clip but leave curVideoPlayPos unchanged.
        if (!vpDataList[position].isVideo()) {
            pauseVideo()
            return
        }
        val digital = vpDataList[position]
        AILog.tag(logTag)
            .d("playOrStopVideo showType=${digital.showType}, showImgUrl=${digital.showImgUrl}")
        // Only laid-out children are searched, so a position not attached leaves the player and
        // curVideoPlayPos as they were.
        for (i in 0 until mViewPagerImpl.childCount) {
            val itemView = mViewPagerImpl.getChildAt(i)
            // Each item view's tag must hold its HomeViewHolder; bindPosition ties it to the
            // adapter position.
            val holder = itemView.tag as HomeItemAdapter.HomeViewHolder
            if (holder.bindPosition == position) {
                currentVideoPage = holder.binding.videoPagerView
                // Released and detached first because an Android View can have only one parent;
                // addView below would throw otherwise.
                mVideoView.release()
                val parent = mVideoView.parent
                if (parent is FrameLayout) {
                    parent.removeView(mVideoView)
                }
                var url = digital.showImgUrl
                // An in-flight preload for this URL is cancelled so it does not compete with
                // playback, and a preloaded URL is played through the proxy server's URL.
                mPreloadManager.preloadTasks[url]?.cancel()
                if (mPreloadManager.isPreloaded(url)) {
                    url = mPreloadManager.proxyServer.getProxyUrl(url)
                }
                mVideoView.setUrl(url)
                mController.addControlComponent(
                    holder.binding.videoPagerView,
                    true
                )
                // Index 0 places the video beneath the container's existing children, which then
                // draw over it.
                holder.binding.videoPagerViewContainer.addView(
                    mVideoView,
                    0
                )
                AILog.tag(logTag).d("playOrStopVideo VideoView start")
                mVideoView.start()
                // Autoplay is muted here just as playMuteVideo mutes on resume.
                currentVideoPage?.setMute(true)
                curVideoPlayPos = position
                break
            }
        }
    }

    /** 释放视频资源 */
    fun releaseVideo() {
        mVideoView.release()
        val parent = mVideoView.parent
        if (parent is FrameLayout) {
            parent.removeView(mVideoView)
        }
        // With -1 no position matches, so the next playOrStopVideo call loads the player afresh.
        curVideoPlayPos = -1
        currentVideoPage = null
    }

    /** 更新加载状态 */
    fun setLoadingState(showError: Boolean) {
        // true swaps the header area for the EmptyErrorView with retry text; false shows the
        // headers again and hides the error view.
        if (showError) {
            (binding.headers as FrameLayout).hide()
            (binding.llHeader as EmptyErrorView).show()
            EmptyErrorView.updateView(
                binding.llHeader as EmptyErrorView,
                emptyTitle = activity.getString(LibStrings.no_item_available),
                tip = activity.getString(StringResources.something_went_wrong),
                btnText = activity.getString(LibStrings.retry)
            )
        } else {
            (binding.headers as FrameLayout).show()
            (binding.llHeader as EmptyErrorView).hide()
        }
    }


}
