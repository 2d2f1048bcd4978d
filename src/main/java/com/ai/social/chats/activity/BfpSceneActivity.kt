/*
 * Shows the user's profile header (avatar, name, rank, total score and an optional description)
 * above a two-column grid of scenes that supports pull-to-refresh and load-more. createView finds
 * each view by hand and packs them into a HomeLayoutBinding. initView wires that binding to the
 * refresh layout, the share button and the adapter, and createObserver feeds view-model results
 * into the shared scenes list. isRefreshing decides whether a new page replaces or extends that
 * list. clickedScenePosition and skipSceneUpdate decide whether a scene pushed from the shared
 * conversation view model overwrites a single grid item.
 */
package com.ai.social.chats.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.g_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeLayoutBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.ColorRes
import app.callbacks.CallbackDispatcher
import app.ui.callbacks.CallbackDispatcher as UiCallbackDispatcher
import analytics.EventTracker
import com.scwang.smart.refresh.header.ClassicsHeader
import com.ai.lib.base.BaseActivity
import com.ai.lib.base.FragmentEventObserver
import com.ai.lib.base.NavigationEventObserver
import com.ai.lib.base.ScreenEventObserver
import com.ai.lib.network.server.response_model.BFPSceneBean
import com.ai.lib.utils.AlternatingItemSpacing
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.AngleImageView
import com.ai.lib.view.GradientTextView
import com.ai.social.chats.DispatchingCallback
import com.ai.social.chats.adapter.BfpSceneAdapter
import com.ai.social.chats.dialog.ShareBfpDialog
import com.ai.social.chats.vm.BfpSceneViewModel
import com.ai.social.manager.SocialViewModelManager
import com.bumptech.glide.Glide
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BfpSceneActivity : BaseActivity<BfpSceneViewModel>() {
    val logTag = "logBfpChat.BfpSceneActivity"
    lateinit var binding: HomeLayoutBinding
    /**
     * Backing list handed to the adapter; observers change it in place instead of building a new
     * list.
     */
    val scenes: MutableList<BFPSceneBean> = mutableListOf()
    private lateinit var sceneAdapter: BfpSceneAdapter
    /**
     * Minus one means no item is selected, and the sceneLiveData observer ignores updates while it
     * stays negative.
     */
    var clickedScenePosition = -1
    /**
     * When true, only the next incoming scene update is dropped, because the observer resets it to
     * false each time.
     */
    var skipSceneUpdate = false
    var isLoading = false
    /**
     * Starts true so the first request made in createObserver is treated as a refresh.
     */
    var isRefreshing = true

    override fun createObserver() {
        // The view model is called before any observers are attached, with isRefreshing still at
        // its initial true.
        mViewModel.getData(isRefreshing)
        mViewModel.getInfoBean().observe(this, FragmentEventObserver({ userInfo ->
            userInfo ?: return@FragmentEventObserver
            Glide.with(this).load(userInfo.userIconUrl)
                .placeholder(DrawableRes.icon_default_head)
                .error(DrawableRes.icon_default_head)
                .into(binding.avatarImage)
            binding.gradientSubtitle.text = userInfo.userName
            // The rank is formatted into a string resource, while the total score below is shown
            // as a plain number.
            binding.subtitleText.text = getString(StringResources.bfp_rank, userInfo.scoreRank)
            binding.gradientTitle.text = userInfo.scoreTotalNum.toString()
            // An empty description hides the view completely instead of showing a blank line.
            if (userInfo.description.isNotEmpty()) {
                binding.titleText.show()
                binding.titleText.text = userInfo.description
                binding.titleText.maxLines = 2
                binding.titleText.setOnClickListener(MultiClickListener(this, 0))
            } else {
                binding.titleText.hide()
            }
        }, 2))

        mViewModel.getSceneList().observe(this, ScreenEventObserver({
            // A null result still has to stop whichever indicator is running; otherwise the header
            // or footer keeps spinning. The list is left unchanged.
            if (it == null) {
                if (isRefreshing) {
                    binding.refreshLayout.finishRefresh()
                }else{
                    binding.refreshLayout.finishLoadMore()
                }
                return@ScreenEventObserver
            }
            // A refresh clears the list before appending, while a load-more only appends. For
            // example, with 10 scenes a load-more of 10 gives 20, but a refresh of 10 gives 10.
            if (isRefreshing) {
                binding.refreshLayout.finishRefresh()
                scenes.clear()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            scenes.addAll(it)
            // The same list instance is submitted each time, and notifyDataSetChanged then redraws
            // every row after the in-place change.
            sceneAdapter.submitList(scenes)
            sceneAdapter.notifyDataSetChanged()
        }, 1))

        // A scene pushed from the shared conversation view model replaces the grid item at
        // clickedScenePosition. For example, with position 3 and the flag clear, item 3 is
        // overwritten.
        SocialViewModelManager.bfpConversationStreamViewModel.sceneLiveData.observe(
            this,
            NavigationEventObserver({ paramScene: BFPSceneBean ->
                AILog.tag(logTag).d("updateScenePage clickSceneItemPosition=$clickedScenePosition paramScene=$paramScene")
                // Both a set skip flag and a negative position block the write; the flag is
                // cleared afterwards either way.
                if (!skipSceneUpdate && clickedScenePosition >= 0) {
                    sceneAdapter.set(clickedScenePosition, paramScene)
                }
                skipSceneUpdate = false
            }, 2)
        )
    }

    override fun createView(bundle: Bundle?) {
        val navBarColor = ColorRes.navbar_color
        val decorView = window.decorView as ViewGroup
        // Lay the content out behind a transparent status bar
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Drawing the system bar backgrounds and clearing the translucent flag are both needed for
        // the colours set next to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Colour value 0 is fully transparent, so content shows through the status bar.
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navBarColor)
        // Lets the first content child pad itself away from the system bars despite the fullscreen
        // layout flags.
        decorView.getChildAt(0)?.fitsSystemWindows = true

        // Inflated with no parent; the root is attached later by setContentView.
        val view = layoutInflater.inflate(LayoutIds.activity_boy_friend_power, null, false)
        // id always holds the most recent lookup, so the exception below names the first view that
        // was not found.
        var id = ViewIds.fl_title_bar
        val titleBarView = ViewBindings.findChildViewById(view, id) as View?
        if (titleBarView != null) {
            val titleBar = g_2.a(titleBarView)
            id = ViewIds.iv_head
            val headImage = ViewBindings.findChildViewById(view, id) as AngleImageView?
            if (headImage != null) {
                id = ViewIds.iv_share
                val shareImage = ViewBindings.findChildViewById(view, id) as ImageView?
                if (shareImage != null) {
                    id = ViewIds.ll_scene_container
                    val sceneContainer = ViewBindings.findChildViewById(view, id) as LinearLayoutCompat?
                    if (sceneContainer != null) {
                        id = ViewIds.rv_bfp_scene_list
                        val sceneList = ViewBindings.findChildViewById(view, id) as RecyclerView?
                        if (sceneList != null) {
                            id = ViewIds.smartRefresh
                            val refreshLayout = ViewBindings.findChildViewById(view, id) as SmartRefreshLayout?
                            if (refreshLayout != null) {
                                id = ViewIds.tv_bfp_desc
                                val descText = ViewBindings.findChildViewById(view, id) as TextView?
                                if (descText != null) {
                                    id = ViewIds.tv_bfp_rank
                                    val rankText = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (rankText != null) {
                                        id = ViewIds.tv_bfp_value
                                        val valueText = ViewBindings.findChildViewById(view, id) as GradientTextView?
                                        if (valueText != null) {
                                            id = ViewIds.tv_scene_title
                                            val sceneTitle = ViewBindings.findChildViewById(view, id) as GradientTextView?
                                            if (sceneTitle != null) {
                                                id = ViewIds.tv_user_name
                                                val userNameText = ViewBindings.findChildViewById(view, id) as GradientTextView?
                                                if (userNameText != null) {
                                                    // Every required view was found, so the binding can
                                                    // be built and the method returns before reaching
                                                    // the throw.
                                                    val root = view as ConstraintLayout
                                                    binding = HomeLayoutBinding(
                                                        root, titleBar, headImage, shareImage, sceneContainer,
                                                        sceneList, refreshLayout, descText, rankText, valueText,
                                                        sceneTitle, userNameText
                                                    )
                                                    setContentView(root)
                                                    return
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
        // Reached only when a lookup returned null; binding stays uninitialised in that case.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun initView(bundle: Bundle?) {
        (binding.navController.g as TextView).text = getString(StringResources.bfp_page_title)
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this, null))
        binding.refreshLayout.setOnRefreshListener(DispatchingCallback(this, 1))
        binding.refreshLayout.setOnLoadMoreListener(CallbackDispatcher(this, 3))

        (binding.navController.f as ImageView).setOnSingleClickListener { finish() }
        // The dialog opens only once user info has loaded, but the tracking event below fires on
        // every click.
        binding.coverImage.setOnSingleClickListener {
            mViewModel.getInfoBean().value?.let {
                val shareDialog = ShareBfpDialog()
                val bundle = Bundle()
                // The loaded user info is passed to the dialog as a parcelable under the key
                // SHARE_BEAN.
                bundle.putParcelable("SHARE_BEAN", it)
                shareDialog.arguments = bundle
                shareDialog.show(supportFragmentManager, "ShareBfpDialog")
            }
            EventTracker.shared.track(
                "AIGameEvent",
                "name" to "boyfriendPower",
                "event" to "bfpShare"
            )
        }

        val recyclerView = binding.recyclerView
        sceneAdapter = BfpSceneAdapter()

        // Converts dp to pixels with rounding. At density 3.0 this gives 16 → 48.5 → 48, 5 → 15
        // and 12 → 36.
        val spacingHorizontal = (AppSession.context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()
        val spacingTopBottom = (AppSession.context.resources.displayMetrics.density * 5.0f + 0.5f).toInt()
        val itemSpacing = (AppSession.context.resources.displayMetrics.density * 12.0f + 0.5f).toInt()
        recyclerView.addItemDecoration(AlternatingItemSpacing(
            spacingHorizontal,
            spacingTopBottom,
            spacingTopBottom,
            spacingHorizontal,
            itemSpacing
        ))

        // Two columns per row.
        recyclerView.layoutManager = GridLayoutManager(applicationContext, 2)
        recyclerView.adapter = sceneAdapter
        // The adapter gets the same scenes instance that the scene list observer fills later.
        sceneAdapter.submitList(scenes)

        sceneAdapter.setOnItemClickListener(UiCallbackDispatcher(this, 2))
        EventTracker.shared.track(
            "AIGamePgShow",
            "name" to "boyfriendPower"
        )
    }

    override fun onResume() {
        super.onResume()
        // User info is requested again on every resume, not only when the screen is created.
        mViewModel.updateBoyFriendUserInfo()
    }

    companion object {
        const val NO_FLAG = 0
    }

}
