/*
 * Drives the chat tab screen. It binds the layout by hand, sets up three lists (a horizontal role
 * strip, a vertical chat list and a horizontal row of feature entrances) inside a pull-to-refresh
 * container, and wires their clicks. Data arrives through LiveData on the fragment's view model
 * and on shared view models from SocialViewModelManager: createObserver subscribes, initView
 * starts the first game loads, and onResume reloads the chat roles each time the screen returns.
 * updateEmptyState switches between the chat list and an empty view, and when there are chats it
 * may show a rate-us dialog.
 */
package com.ai.social.chats

import analytics.EventTracker
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseFragment
import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.network.server.response_model.ChatViewGameBean
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.social_model.GameGuideBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.AngleImageView
import com.ai.lib.view.DrawableTextView
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.activity.RoleListActivity
import com.ai.social.chats.adapter.ChatListAdapter
import com.ai.social.chats.adapter.PelraLixAdapter2
import com.ai.social.chats.adapter.FuncEntranceAdapter
import com.ai.social.chats.vm.ChatViewModel
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.room.message.ChatMessageDaoImp
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.databinding.ChatFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.scwang.smart.refresh.header.ClassicsHeader
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds

class ChatFragment : BaseFragment<ChatViewModel>() {
    /**
     * Assigned only in onCreateView; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatFragmentBinding
    var chatAdapter: ChatListAdapter? = null
    var roleAdapter: PelraLixAdapter2? = null
    private var funcEntranceAdapter: FuncEntranceAdapter? = null
    /**
     * True while setRoleListVisible(0) has hidden the role strip; it decides where the role list
     * button leads.
     */
    private var roleListOpen = false
    /**
     * Holds the latest non-null guide from the view model. Its linkUrl picks both the empty view's
     * text and what the empty view's button does.
     */
    private var gameGuide: GameGuideBean? = null
    val digitalHumans: MutableList<PelraLixInfoListBean> = mutableListOf()
    val pendingDigitalHumans: MutableList<PelraLixInfoListBean> = mutableListOf()
    /**
     * Set to true before every reload of the chat roles.
     */
    var needRefresh = true

    /**
     * Holds the most recent feature entrance list from the view model; it is cleared and refilled
     * on each update.
     */
    val viewGames: MutableList<ChatViewGameBean> = mutableListOf()

    companion object {
        // Tab index written to the shared selectIndex when the empty view's button has no link to
        // open.
        const val DEFAULT_INDEX = 0
    }

    /**
     * Most observers here use the activity as lifecycle owner, so they stay subscribed for as long
     * as the activity lives. The game list observer is the exception and follows this fragment.
     */
    override fun createObserver() {
        // Starts the role info load before subscribing. LiveData hands its latest value to an
        // observer once that observer is active, so this order does not lose the result.
        viewModel.loadCreateRoleInfo()
        viewModel.roleCreateInfo.observe(
            requireActivity(),
            ChatDataObserver(this, 0)
        )
        viewModel.roleList.observe(requireActivity(), ObserverDispatcher(this, ObserverDispatcher.DISPATCH_CHAT_LIST))
        SocialViewModelManager.shareDataViewModel.refreshChatList.observe(
            requireActivity()
        ) { b1 ->
            if (b1) {
                // refreshChatList acts as a one-shot flag: on true it reloads role info, then
                // writes false back so the same event is not handled again by this or any later
                // observer.
                needRefresh = true
                viewModel.loadCreateRoleInfo()
                SocialViewModelManager.shareDataViewModel.refreshChatList.value = false
            }
        }
        viewModel.gameGuide.observe(
            requireActivity()
        ) { x3 ->
            if (x3 != null) {
                gameGuide = x3
            }
        }
        SocialViewModelManager.shareDataViewModel.onResponseChatRole.observe(
            requireActivity()
        ) { b1 ->
            if (b1 == null) return@observe
            if (b1) {
                refreshChatList()
            }
            SocialViewModelManager.shareDataViewModel.onResponseChatRole.value = null
        }
        // The handler runs when the main thread's message queue goes idle, after the pending work
        // already queued there has been processed.
        Looper.getMainLooper().queue.addIdleHandler(ChatIdleHandler(this, 0))
        viewModel.viewGameList.observe(
            this
        ) { list ->
            if (list != null) {
                // Only a non-null list replaces the entrance items and shows the entrance row;
                // null leaves the row as it was.
                viewGames.clear()
                viewGames.addAll(list)
                funcEntranceAdapter?.submitList(viewGames)
                binding.viewFuncEntrance.show()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Game data is requested here, and the observers registered in createObserver consume the
        // results.
        viewModel.loadBannerGame()
        viewModel.loadViewGameList()

        this.funcEntranceAdapter = FuncEntranceAdapter()

        this.roleAdapter = PelraLixAdapter2(requireActivity())
        // Nested scrolling is turned off for all three lists, so their scrolling is not passed up
        // to the surrounding refresh layout as nested scroll events.
        binding.recyclerRole.isNestedScrollingEnabled = false
        binding.recyclerRole.adapter = roleAdapter
        binding.recyclerRole.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

        this.chatAdapter = ChatListAdapter()
        binding.recyclerChat.isNestedScrollingEnabled = false
        binding.recyclerChat.adapter = chatAdapter
        binding.recyclerChat.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        binding.viewFuncEntrance.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.viewFuncEntrance.adapter = funcEntranceAdapter
        binding.viewFuncEntrance.isNestedScrollingEnabled = false
        binding.smartRefresh.setRefreshHeader(ClassicsHeader(requireActivity()))
        binding.smartRefresh.setRefreshFooter(ClassicsFooter(requireActivity(), null))
        // Load-more fires only on an explicit pull-up, not when the list is scrolled to its end.
        binding.smartRefresh.setEnableAutoLoadMore(false)
        binding.smartRefresh.setOnLoadMoreListener(DispatchingCallback(this, 0))
        // Pull-down refresh uses the same reload path as onResume.
        binding.smartRefresh.setOnRefreshListener {
            refreshChatList()
        }

        roleAdapter?.setOnItemClickListener(RoleItemClickListener(this))

        // The unchecked cast assumes the chat list items are PelraLixInfoListBean; because of type
        // erasure the compiler cannot check this.
        @Suppress("UNCHECKED_CAST")
        chatAdapter?.setOnItemClickListener(SwitchingCallback(this, 0) as BaseQuickAdapter.OnItemClickListener<PelraLixInfoListBean>)

        funcEntranceAdapter?.setOnItemClickListener(ChatEventHandler(this, 0))

        binding.ivCreateBanner.setOnSingleClickListener {
            CreateVPActivity.start(requireActivity(), "Banner")
        }

        binding.emptyErrorView.tvErrorRetry.setOnSingleClickListener {
            // let runs even when gameGuide is null, which gives a null url. A null or empty url
            // switches the shared tab selection to DEFAULT_INDEX, and any other url opens in
            // EventWebPageActivity, matching the texts that updateEmptyState chooses.
            gameGuide?.linkUrl.let { url ->
                if (url.isNullOrEmpty()) {
                    SocialViewModelManager.shareDataViewModel.selectIndex.value =
                        DEFAULT_INDEX
                } else {
                    EventWebPageActivity.startActivity(requireActivity(), url)
                }
            }
        }

        // While the strip is visible the button opens the full role list; once the strip is hidden
        // it starts role creation tagged "RoleList".
        binding.btnRoleList.setOnSingleClickListener {
            if (!roleListOpen) {
                RoleListActivity.start(requireActivity())
            } else {
                CreateVPActivity.start(requireActivity(), "RoleList")
            }
        }
        // Opens the search page and records a tracking event for the click.
        binding.btnSearch.setOnSingleClickListener {
            LaunchManager.openPage(requireActivity(), "SearchVP", "")
            EventTracker.track("MateSearchClk")
        }

        binding.llCreate.setOnSingleClickListener {
            CreateVPActivity.start(requireActivity(), "Icon")
        }
    }

    /**
     * Marks the list for refresh and asks the view model for the chat roles, passing true.
     */
    fun refreshChatList() {
        needRefresh = true
        viewModel.loadChatRoles(true)
    }

    /**
     * 0 hides the role strip and the create entry and marks the list as open; 1 shows them
     * together with the role list button. Any other value changes nothing.
     */
    fun setRoleListVisible(finder: Int) {
        when (finder) {
            0 -> {
                binding.recyclerRole.hide()
                binding.llCreate.hide()
                roleListOpen = true
            }
            1 -> {
                binding.recyclerRole.show()
                binding.llCreate.show()
                binding.btnRoleList.show()
                roleListOpen = false
            }
        }
    }

    /**
     * Switches between the empty view and the chat list, and in every case ends by publishing the
     * opposite of empty to the shared emptyState.
     */
    fun updateEmptyState(empty: Boolean) {
        if (empty) {
            binding.emptyErrorView.show()
            binding.recyclerChat.hide()

            // Without a guide link the empty view invites the user to chat; with one it points to
            // mates. This matches what the retry button's click handler does.
            if (gameGuide?.linkUrl.isNullOrEmpty()) {
                EmptyErrorView.updateView(
                    binding.emptyErrorView,
                    tip = getString(StringResources.chat_empty_tip_gochat),
                    btnText = getString(StringResources.go_to_chat)
                )
            } else {
                EmptyErrorView.updateView(
                    binding.emptyErrorView,
                    tip = getString(StringResources.chat_empty_tip),
                    btnText = getString(StringResources.go_to_mates)
                )
            }
        } else {
            binding.emptyErrorView.hide()
            binding.recyclerChat.show()

            // The rate-us check runs only when the server config enables it and the list has
            // chats.
            val needLoadStarGuide = AppSession.getConfigInfo().rateUsShow

            if (needLoadStarGuide) {
                val keyStarGuide = AppSession.application.getSharedPreferences(
                    "social_sp",
                    Context.MODE_PRIVATE
                ).getString("keyStarGuide", "")

                // The saved status is JSON. An empty string or a parse error falls back to a
                // default StarGuideStatusBean, so a first run behaves like a fresh status.
                val data: StarGuideStatusBean? = if (!TextUtils.isEmpty(keyStarGuide)) {
                    try {
                        GsonBuilder().create().fromJson<StarGuideStatusBean>(
                            keyStarGuide,
                            object : TypeToken<StarGuideStatusBean>() {
                            }.type
                        )
                    } catch (e: java.lang.Exception) {
                        null
                    }
                } else {
                    null
                }
                val starGuideStatus = data ?: StarGuideStatusBean()
                val isToday = DateUtils.isToday(starGuideStatus.lastPopTime)
                // Goes on only if the dialog's last pop time is not today and the saved flag is
                // still false.
                if (!isToday && !starGuideStatus.hasPopDlgWhenMsg20) {
                    // The message table is read on the IO dispatcher and the result is handled on
                    // the main thread, because a dialog must be shown from there.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val messages = ChatMessageDaoImp().getAllMsg(requireContext())
                        withContext(Dispatchers.Main) {
                            // Requires at least 20 stored messages: with 19 nothing happens, and
                            // with 20 the dialog is requested. A null result is treated like too
                            // few messages.
                            if (messages != null && messages.size >= 20) {
                                RateUsDialog.showForTrigger(
                                    requireActivity().supportFragmentManager,
                                    3
                                )
                            }
                        }
                    }
                }
            }
        }
        // emptyState carries "has chats", so it is true when the list is not empty.
        SocialViewModelManager.phoneWallShareViewModel.emptyState.value = !empty
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        val view = inflater.inflate(LayoutIds.fragment_chat, container, false)
        // Binds every required child view; the first missing one is reported by its resource name
        var id = ViewIds.btn_role_list
        bind@ do {
            val btnRoleList: DrawableTextView = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.btn_search
            val btnSearch: ImageView = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.constraint_create
            val constraintCreate: ConstraintLayout = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.empty_error_view
            val emptyErrorView: EmptyErrorView = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.iv_create
            val ivCreate: AngleImageView = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.iv_create_banner
            val ivCreateBanner: LinearLayoutCompat = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.ll_create
            val llCreate: ConstraintLayout = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.loading_content
            val loadingContent: FrameLayout = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.recycler_chat
            val recyclerChat: RecyclerView = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.recycler_role
            val recyclerRole: RecyclerView = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.smartRefresh
            val smartRefresh: SmartRefreshLayout = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.tv_chat_title
            val tvChatTitle: TextView = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.view_bottom_line
            val viewBottomLine: View = ViewBindings.findChildViewById(view, id) ?: break@bind
            id = ViewIds.view_func_entrance
            val viewFuncEntrance: RecyclerView = ViewBindings.findChildViewById(view, id) ?: break@bind
            // The layout root is cast to ConstraintLayout, so a layout with a different root type
            // throws ClassCastException here.
            val root = view as ConstraintLayout
            binding = ChatFragmentBinding(
                root,
                btnRoleList,
                btnSearch,
                constraintCreate,
                emptyErrorView,
                ivCreate,
                ivCreateBanner,
                llCreate,
                loadingContent,
                recyclerChat,
                recyclerRole,
                smartRefresh,
                tvChatTitle,
                viewBottomLine,
                viewFuncEntrance
            )
            return root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first display, so the chat list reloads each time
        // the user comes back to this screen.
        refreshChatList()
    }
}
