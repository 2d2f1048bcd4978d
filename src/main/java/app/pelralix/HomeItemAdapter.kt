/*
 * Binds PelraLixInfoListBean feed entries to a full-screen item layout. Each bind takes one of two
 * paths, chosen by isVideo(). Video entries register a PreloadTask in VideoPreloadManager keyed by
 * the chosen URL, load a cover image, show the intro and like views, and flag the view model when
 * they sit at position 0. Other entries load their picture into homeItemGirl with a
 * PelraLixImageListener attached. Taps on the tag list reach onItemClick through ItemTouchListener
 * and ItemClickListener, which both keep the position from bind time. When a video holder
 * detaches, bindPosition locates its item, and the preload task stored under that item's
 * showImgUrl is cancelled and removed.
 */
package app.pelralix

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DetailHeaderBinding
import app.databinding.DhItemBinding
import imageoptions.ImageOptions
import preload.PreloadTask
import preload.VideoPreloadManager
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import imagetransforms.ImageTransforms
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.isVideo
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.manager.MyFlexboxLayoutManager
import com.ai.social.view.video.VideoPagerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref
import xyz.doikki.videoplayer.util.L

/**
 * onItemClick receives the adapter position captured at bind time, not the holder's current
 * position.
 */
class HomeItemAdapter constructor(
    activity: FragmentActivity,
    val viewModel: HomeViewModel,
    val onItemClick: (Int) -> Unit,
): BaseQuickAdapter<PelraLixInfoListBean, HomeItemAdapter.HomeViewHolder>() {
    val logTag: String = "LoadImg"

    class HomeViewHolder(val binding: DhItemBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * Records the position of the last bind. onViewDetachedFromWindow uses it to find the item
         * again and checks it against items.size, because the list can change after binding.
         */
        var bindPosition: Int = 0
        init {
            // Storing the holder as the item view's tag lets code that holds only the itemView get
            // the holder back.
            itemView.tag = this
        }
    }

    override fun onBindViewHolder(holder: HomeItemAdapter.HomeViewHolder, position: Int, item: PelraLixInfoListBean?) {
        // A null item returns before any view is reset, so a reused holder keeps its previous
        // state.
        item ?: return
        holder.binding.apply {

            // Holders are reused, so the name view is hidden at the start of every bind. The
            // description text is set below, but the view is shown again only on the video path.
            layoutIntro.nameView.hide()

            if (!item.pelraLixDescription.isNullOrEmpty()) {
                layoutIntro.nameView.run {
                    maxLines = 4
                    ellipsize = TextUtils.TruncateAt.END
                    text = item.pelraLixDescription
                }
            }

            // The like icon and flLikeThis start hidden on every bind and are shown again only on
            // the video path.
            homeItemLikeHer.hide()

            flLikeThis.hide()

            // Picks the like icon: type 0 follows lockState, type 1 follows AppSession.isVip(),
            // and type 2 always gets the unlocked icon. Any other type sets no image, so the view
            // keeps the icon from an earlier bind. For example, type 1 for a user who is not VIP
            // gets icon_home_item_like_lock.
            when (item.pelraLixType) {
                0 -> {
                    // Only a false lockState gives the locked icon; the else branch covers every
                    // other value.
                    when (item.lockState) {
                        false -> {
                            homeItemLikeHer.setImageResource(DrawableRes.icon_home_item_like_lock)
                        }
                        else -> {
                            homeItemLikeHer.setImageResource(DrawableRes.icon_home_item_like)
                        }
                    }
                }
                1 -> {
                    // vip
                    when (AppSession.isVip()) {
                        false -> {
                            homeItemLikeHer.setImageResource(DrawableRes.icon_home_item_like_lock)
                        }
                        else -> {
                            homeItemLikeHer.setImageResource(DrawableRes.icon_home_item_like)
                        }
                    }
                }
                2 -> {
                    homeItemLikeHer.setImageResource(DrawableRes.icon_home_item_like)
                }
            }

            (layoutIntro.introView as RecyclerView).run {
                // A new tag adapter is built on each bind from vpTagBean and replaces the list's
                // previous adapter.
                val adapter: VPTagAdapter = VPTagAdapter().apply {
                    submitList(item.vpTagBean)
                }

                layoutManager = MyFlexboxLayoutManager(root.context, 2).apply {
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.FLEX_START
                }
                setAdapter(adapter)

                // A new flag is created on each bind and shared with the touch listener across the
                // events of one gesture, so it can tell a tap from a drag.
                val moved: Ref.BooleanRef = Ref.BooleanRef()

                // The tag list passes itself as the RecyclerView, so on ACTION_UP the listener
                // calls performClick on this same list.
                setOnTouchListener(
                    ItemTouchListener(
                        moved,
                        this@HomeItemAdapter,
                        position,
                        this
                    )
                )

                // kind 0 makes ItemClickListener call onItemClick(position) on this adapter.
                setOnClickListener(
                    ItemClickListener(
                        this@HomeItemAdapter,
                        position,
                        kind = 0
                    )
                )
            }

            // showType 1–5 uses showImgUrl; any other value uses pelraLixImgUrl. For example,
            // showType 3 gives showImgUrl and showType 0 gives pelraLixImgUrl.
            var imageUrl: String = if (item.showType != 1 && item.showType != 2 && item.showType != 3 &&
                item.showType != 4 && item.showType != 5) {
                item.pelraLixImgUrl
            } else {
                item.showImgUrl
            }
            val _isVideo = item.isVideo()
            // Set before the branch so that both the video path and the image path record the
            // bound position for the detach handler.
            holder.bindPosition = position
            if (_isVideo) {

                // 首页图片不显示
                homeItemGirl.hide()

                val mgr = VideoPreloadManager.getInstance(context)
                // Creates a task only the first time a URL is seen. Rebinding the same URL finds
                // the stored task and queues nothing new.
                if (!mgr.preloadTasks.containsKey(imageUrl)) {
                    // 发起任务前任务还不存在，先将其存起来
                    PreloadTask().also {
                        it.rawUrl = imageUrl
                        it.position = position
                        it.cacheServer = mgr.proxyServer
                        L.i("addPreloadTask: $position")
                        mgr.preloadTasks[imageUrl] = it
                        // When the preload switch is off, the task is only stored in preloadTasks
                        // and is not started here.
                        if (mgr.isStartPreload) {
                            it.executeOn(mgr.executor); // 如果预加载的总开关是打开的，则发起任务
                        }
                    }
                }
                // The cover always loads pelraLixImgUrl, even when imageUrl is showImgUrl.
                Glide.with(context)
                    .load(item.pelraLixImgUrl)
                    .transform(ImageTransforms.DEFAULT)
                    .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(videoPagerView.findViewById<ImageView>(ViewIds.iv_cover)!!)

                // Shows the name view only when the description is non-empty, matching the text
                // set at the top of the bind.
                if (!item.pelraLixDescription.isNullOrEmpty()) {
                    layoutIntro.nameView.show()
                }
                // tagsView receives the item's name, and avatarView receives totalIncomeCoins as
                // text.
                layoutIntro.tagsView.text = item.pelraLixName
                (layoutIntro.introView as RecyclerView).show()
                (layoutIntro.header as View).show()
                (layoutIntro.avatarView as TextView).text = item.totalIncomeCoins.toString()

                homeItemLikeHer.show()

                flLikeThis.show()

                // Uses the holder's absoluteAdapterPosition rather than the position argument. The
                // flag is only ever set to true here, and only for a video item at position 0.
                if (holder.absoluteAdapterPosition == 0) {
                    viewModel.firstItemReady.value = true
                }
            } else {
                // The image path leaves the intro, like and name views in their hidden state.
                // PelraLixImageListener receives the URL, item, binding and holder, so it can act
                // on the outcome of this load.
                homeItemGirl.show()
                Glide.with(homeItemGirl)
                    .load(imageUrl)
                    .transform(ImageTransforms.DEFAULT)
                    .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(
                        PelraLixImageListener(
                            this@HomeItemAdapter,
                            imageUrl,
                            item,
                            holder.binding,
                            holder
                        )
                    )
                    .into(homeItemGirl)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): HomeItemAdapter.HomeViewHolder {
        val view: View = LayoutInflater.from(context).inflate(LayoutIds.item_view_home_fragment, parent, false)
        // Same pattern as the video layout lookups: missingId holds the ID of the lookup in
        // progress. For example, if guideline1 is absent, the exception names guideline1.
        var missingId: Int = ViewIds.fl_like_this
        val flLikeThis: FrameLayout? = ViewBindings.findChildViewById(view, missingId)
        if (flLikeThis != null) {
            missingId = ViewIds.guideline1
            val guideline1: Guideline? = ViewBindings.findChildViewById(view, missingId)
            if (guideline1 != null) {
                missingId = ViewIds.guideline2
                val guideline2: Guideline? = ViewBindings.findChildViewById(view, missingId)
                if (guideline2 != null) {
                    missingId = ViewIds.home_item_girl
                    val homeItemGirl: ImageView? = ViewBindings.findChildViewById(view, missingId)
                    if (homeItemGirl != null) {
                        missingId = ViewIds.home_item_like_her
                        val homeItemLikeHer: ImageView? = ViewBindings.findChildViewById(view, missingId)
                        if (homeItemLikeHer != null) {
                            missingId = ViewIds.layout_intro
                            val layoutIntroView: View? = ViewBindings.findChildViewById(view, missingId)
                            if (layoutIntroView != null) {
                                // layout_intro is an included layout, so it gets its own
                                // DetailHeaderBinding through bind().
                                val layoutIntro: DetailHeaderBinding = DetailHeaderBinding.bind(layoutIntroView)
                                missingId = ViewIds.lottie_like_this
                                val lottieLikeThis: LottieAnimationView? = ViewBindings.findChildViewById(view, missingId)
                                if (lottieLikeThis != null) {
                                    missingId = ViewIds.touchable_view
                                    val touchableView: View? = ViewBindings.findChildViewById(view, missingId)
                                    if (touchableView != null) {
                                        missingId = ViewIds.videoPagerView
                                        val videoPagerView: VideoPagerView? = ViewBindings.findChildViewById(view, missingId)
                                        if (videoPagerView != null) {
                                            missingId = ViewIds.videoPagerViewContainer
                                            val videoPagerViewContainer: FrameLayout? = ViewBindings.findChildViewById(view, missingId)
                                            if (videoPagerViewContainer != null) {
                                                missingId = ViewIds.vp_mask_bottom
                                                val vpMaskBottom: View? = ViewBindings.findChildViewById(view, missingId)
                                                if (vpMaskBottom != null) {
                                                    // The item layout's root must be a ConstraintLayout,
                                                    // or this cast throws ClassCastException.
                                                    val binding: DhItemBinding = DhItemBinding(
                                                        view as ConstraintLayout,
                                                        flLikeThis,
                                                        guideline1,
                                                        guideline2,
                                                        homeItemGirl,
                                                        homeItemLikeHer,
                                                        layoutIntro,
                                                        lottieLikeThis,
                                                        touchableView,
                                                        videoPagerView,
                                                        videoPagerViewContainer,
                                                        vpMaskBottom
                                                    )
                                                    return HomeViewHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val dh: HomeViewHolder? = holder as? HomeViewHolder
        dh ?: return
        // Skips holders whose recorded position is outside the current list. For example, a
        // bindPosition of 5 with 3 items does nothing.
        if (dh.bindPosition >= 0 && dh.bindPosition < items.size) {
            val data: PelraLixInfoListBean = items[dh.bindPosition]
            // Only video items get preload tasks during binding, so non-video items need no
            // cleanup.
            if (data.isVideo()) {
                val mgr = VideoPreloadManager.getInstance(holder.itemView.context)
                // The task is looked up by the item's showImgUrl.
                val imgUrl: String = data.showImgUrl
                val remove: PreloadTask? = mgr.preloadTasks.get(imgUrl)
                remove?.run {
                    // Cancelling and then removing the task lets a later bind of the same URL pass
                    // the containsKey check and queue a fresh task.
                    cancel()
                    mgr.preloadTasks.remove(imgUrl)
                }
            }
        }
    }
}
