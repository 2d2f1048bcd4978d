/*
 * Runs the search screen: on start it requests hot searches, runs keyword searches with paged
 * loading through SearchViewModel, and shows a horizontal list of recently opened VPs. Hot results
 * and keyword results share searchResults and hotAdapter, and the two LiveData observers in
 * createObserver decide which panel is visible: recent, results or the empty view. The recent
 * history is an LRU cache of up to 10 beans keyed by VP code. It is restored from the "social_sp"
 * SharedPreferences as JSON under a per-user key and written back each time an entry is added,
 * removed or the cache is cleared. Opening a VP goes through openSearchedVp, which branches on
 * type and lock state and may call unlockVP. Because binding is lateinit, createView must run
 * before createObserver or initView touch any view.
 */
package com.ai.social.search

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.search.PelraLixAdapter
import app.search.SearchListAdapter
import analytics.EventTracker
import app.resources.ColorRes
import app.resources.StringResources as CommonStrings
import app.databinding.SearchActivityBinding
import ui.ActivityHelper
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds

import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.DispatchingCallback
import com.ai.social.chats.activity.MultiTargetItemClickListener
import com.ai.social.chats.view.EditorActionDispatcher
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.ManagerDialogListener
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.search.vm.LRUCacheSearchData
import com.ai.social.search.vm.SearchViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The type argument gives mViewModel, which serves hot searches, keyword searches, the page size
 * and VP validation.
 */
class SearchActivity : BaseActivity<SearchViewModel>() {
    /**
     * Assigned only on the successful path of createView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchActivityBinding
    /**
     * Feeds rvRecentSearches; refreshRecentSearches fills it from the cache values.
     */
    var recentAdapter: PelraLixAdapter? = null

    /**
     * Shows searchResults for both hot and keyword results; tvSearchResult's title tells the user
     * which list is shown.
     */
    var hotAdapter: SearchListAdapter?= null

    // 搜索结果实体列表 (也就是 hot 搜索结果列表对应的底层数据)
    var searchResults: MutableList<SearchedVPBean> = ArrayList()

    // 最近搜索缓存
    var searchCache: LRUCacheSearchData<String, SearchedVPBean>? = null
    /**
     * Set in initView to "recent_searches_" plus the user id, so each user's history is stored
     * under its own preferences key.
     */
    lateinit var keyRecentSearch: String

    /**
     * Turns true once a keyword search returns items; after that, refreshRecentSearches leaves the
     * recent panel hidden unless the cache is empty.
     */
    var hasSearchResult = false
    /**
     * Separates a first page (replace the list, scroll to top, empty view on no data) from an
     * appended page.
     */
    var loadingMore: Boolean = false
    /**
     * Reported as "keyword" in the MateSearchRsp tracking event.
     */
    var searchKeyword: String = ""
    // False once a page comes back shorter than the page size or empty.
    var hasMore: Boolean = true

    // The names the load-more callback and the item click use for the paging state above.
    var isLoadMore: Boolean
        get() = loadingMore
        set(value) {
            loadingMore = value
        }
    val keyword: String get() = searchKeyword
    val showingSearchResult: Boolean get() = hasSearchResult

    companion object {
        const val defaultFlag = 0

        /** Right button of the unlock dialog: unlock the VP, then close the dialog. */
        @JvmStatic
        fun onUnlockConfirm(activity: SearchActivity, data: SearchedVPBean, from: String, dialog: DialogInterface?, which: Int) {
            // The companion may call the private unlockVP because it belongs to the same class.
            activity.unlockVP(data, from)
            dialog?.dismiss()
        }
    }

    /**
     * Called with hideKeyboard after a tap on the root view.
     */
    fun hideKeyboard() = ActivityHelper.release(this)

    /**
     * Both observers use this activity as lifecycle owner, so they stop delivering once it is
     * destroyed.
     */
    override fun createObserver() {
        mViewModel.getHotSearchData().observe(this) {
            dismissLoading()
            // An empty hot list shows the empty view only when there is also no recent history; a
            // null cache makes the check false, so nothing is shown.
            if (it == null || it.isEmpty()) {
                binding.llSearchResult.hide()
                if (searchCache?.isEmpty() == true) {
                    binding.emptyView.show()
                    EmptyErrorView.updateView(binding.emptyView, tip = getString(StringResources.no_search_data))
                }
            } else {
                // The hot list replaces whatever searchResults held.
                binding.tvSearchResult.text = getString(StringResources.hot_searches)
                searchResults.clear()
                searchResults.addAll(it)
                binding.swipeRefresh.finishRefresh()
                hotAdapter?.notifyItemRangeInserted(0, it.size)
            }
        }

        // Handles each keyword search page, first or appended, from the view model.
        mViewModel.getSearchData().observe(this) {
            dismissLoading()
            // it 是搜索服务返回的列表，可能为空 null
            val isListEmpty = it == null || it.isEmpty()

            // 埋点上报
            EventTracker.track(
                "MateSearchRsp",
                Pair("keyword", searchKeyword),
                Pair("state", !isListEmpty),
            )

            // Three cases: no items on a first page shows the empty view; no items while loading
            // more ends paging; otherwise the items are shown.
            if (isListEmpty && !loadingMore) {
                // 第一页就为空 → 无数据提示
                binding.rlRecentSearch.hide()
                binding.llSearchResult.hide()
                binding.emptyView.show()
                EmptyErrorView.updateView(binding.emptyView, tip = getString(StringResources.no_search_data))
            } else if (isListEmpty) {
                // 没数据但不是“第一页”，结束本次加载
                hasMore = false
                binding.swipeRefresh.finishLoadMoreWithNoMoreData()
            } else {
                binding.emptyView.hide()
                binding.llSearchResult.show()
                hasSearchResult = true
                // Load-more stays disabled from setup until a search first returns items, so hot
                // results can't be paged.
                binding.swipeRefresh.setEnableLoadMore(true)
                if (!loadingMore) {
                    searchResults.clear()
                }
                // ★ it 此时一定非空
                searchResults.addAll(it!!)
                // For example, if mViewModel.pageSize is 20, a page of 20 items keeps hasMore
                // true, while a page of 13 sets it false.
                hasMore = it.size >= mViewModel.pageSize

                binding.swipeRefresh.finishLoadMore()
                binding.rlRecentSearch.hide()

                binding.tvSearchResult.text = getString(StringResources.search)
                // A full refresh is used because the list may have been replaced or appended.
                hotAdapter?.notifyDataSetChanged()
                // Only a fresh search jumps back to the top; appended pages keep the scroll
                // position.
                if (!loadingMore) {
                    binding.rvSearchResult.scrollToPosition(0)
                }
            }
        }

        binding.swipeRefresh.setRefreshFooter(ClassicsFooter(this, null))
        // Pull-to-refresh is off, load-more starts off, and auto load-more is off, so the user has
        // to pull up to get the next page.
        binding.swipeRefresh.setEnableRefresh(false)
        binding.swipeRefresh.setEnableLoadMore(false)
        binding.swipeRefresh.setEnableAutoLoadMore(false)

        // Load-more events go to a DispatchingCallback bound to this activity.
        binding.swipeRefresh.setOnLoadMoreListener(DispatchingCallback(this, 3))
    }

    /**
     * Sets up an edge-to-edge window, then builds the binding by hand, looking up each view and
     * checking it for null.
     */
    override fun createView(savedInstanceState: Bundle?) {
        // 沉浸式状态栏，透明状态栏 + 指定导航栏颜色
        val navigationBarColor = ColorRes.navbar_color
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navigationBarColor)
        // With LAYOUT_FULLSCREEN, content would draw under the bars; fitsSystemWindows on the
        // content root pads it back inside them.
        decorView.getChildAt(0)?.fitsSystemWindows = true

        // Inflated with no parent; it becomes the content view only after every child lookup
        // succeeds.
        val view = layoutInflater.inflate(LayoutIds.activity_search, null, false)
        // 记录当前查找的 id，缺失时用于报错
        var missingId = ViewIds.btnCancel
        // Any null lookup returns from this labeled block and falls through to the throw; full
        // success returns from createView at the end of the block.
        run bind@{
            val btnCancel = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = ViewIds.btnClear
            val btnClear = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind
            missingId = ViewIds.btnClearConfirm
            val btnClearConfirm = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = ViewIds.btnClearMask
            val btnClearMask = ViewBindings.findChildViewById(view, missingId) as View? ?: return@bind
            missingId = ViewIds.editSearchKey
            val editSearchKey = ViewBindings.findChildViewById(view, missingId) as AppCompatEditText? ?: return@bind
            missingId = ViewIds.emptyView
            val emptyView = ViewBindings.findChildViewById(view, missingId) as EmptyErrorView? ?: return@bind
            missingId = ViewIds.flSearchArea
            val flSearchArea = ViewBindings.findChildViewById(view, missingId) as RelativeLayout? ?: return@bind
            missingId = ViewIds.llSearchResult
            val llSearchResult = ViewBindings.findChildViewById(view, missingId) as LinearLayoutCompat? ?: return@bind
            missingId = ViewIds.rlRecentSearch
            val rlRecentSearch = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind
            missingId = ViewIds.rvRecentSearches
            val rvRecentSearches = ViewBindings.findChildViewById(view, missingId) as RecyclerView? ?: return@bind
            missingId = ViewIds.rvSearchResult
            val rvSearchResult = ViewBindings.findChildViewById(view, missingId) as RecyclerView? ?: return@bind
            missingId = ViewIds.swipeRefresh
            val swipeRefresh = ViewBindings.findChildViewById(view, missingId) as SmartRefreshLayout? ?: return@bind
            missingId = ViewIds.tvRecentSearch
            val tvRecentSearch = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = ViewIds.tvSearchResult
            val tvSearchResult = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind

            val root = view as ConstraintLayout
            binding = SearchActivityBinding(
                root, btnCancel, btnClear, btnClearConfirm, btnClearMask,
                editSearchKey, emptyView, flSearchArea, llSearchResult, rlRecentSearch,
                rvRecentSearches, rvSearchResult, swipeRefresh, tvRecentSearch, tvSearchResult
            )
            setContentView(root)

            // After layout gives the edit box a real width, a 500 ms animation runs from that
            // width to the screen width, and each value goes to a SwitchingAnimatorUpdateListener
            // created with this activity.
            binding.editSearchKey.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val width = binding.editSearchKey.width
                    val windowManager = AppSession.application.getSystemService("window") as WindowManager
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay?.getMetrics(metrics)
                    ValueAnimator.ofInt(
                        width,
                        metrics.widthPixels
                    ).apply {
                        setDuration(500L)
                        addUpdateListener(SwitchingAnimatorUpdateListener(this@SearchActivity, 0))
                        start()
                    }

                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            return
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 启动时显示 loading
        showLoading("")

        // 初始化最近搜索key，并从ViewModel中请求热门搜索
        keyRecentSearch = "recent_searches_" + AppSession.getUserId()
        // The hot search result arrives through the first observer in createObserver, possibly
        // after the cache below has been restored.
        mViewModel.getHotSearches()
        hasSearchResult = false
        loadingMore = false

        // Generic types are erased at runtime, so Gson needs this TypeToken to build
        // SearchedVPBean values instead of plain maps.
        val resultType = object : TypeToken<LinkedTreeMap<String, SearchedVPBean>>() {}.type

        // 初始化搜索key对应的LRU内存缓存，并使用最大空间限制为10个对象的内存LRU缓存
        searchCache = LRUCacheSearchData(10)
        // The default is an empty string, so a user with no saved history skips parsing and starts
        // with an empty cache.
        val json = AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).getString(keyRecentSearch, "")

        // 反序列化重新读取本地缓存，修改SearchVpBean 作为值对象，key 为 vp code
        val obj: Any? = try {
            if (!TextUtils.isEmpty(json)) {
                GsonBuilder().create().fromJson<LinkedTreeMap<String, SearchedVPBean>>(json, resultType)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        val localCache = obj as LinkedTreeMap<String, SearchedVPBean>?
        if (!localCache.isNullOrEmpty()) {
            // Entries are added back in the order Gson read them, since LinkedTreeMap keeps
            // insertion order.
            for (entry in localCache) {
                searchCache?.put(entry.key, entry.value)
            }
        }

        recentAdapter = PelraLixAdapter(this@SearchActivity)
        hotAdapter = SearchListAdapter().also {
            // Gives the adapter the searchResults list that both observers fill.
            it.submitList(searchResults)
        }
        binding.rvSearchResult.apply {
            isNestedScrollingEnabled = false
            adapter = hotAdapter
            layoutManager = LinearLayoutManager(this@SearchActivity, RecyclerView.VERTICAL, false)
        }
        binding.rvRecentSearches.apply {
            isNestedScrollingEnabled = false
            adapter = recentAdapter
            layoutManager = LinearLayoutManager(this@SearchActivity, RecyclerView.HORIZONTAL, false)
        }

        binding.btnCancel.setOnSingleClickListener {
            finish()
        }
        // A tap outside the inputs puts the clear button back to its first stage and hides the
        // keyboard.
        binding.root.setOnSingleClickListener {
            showClearConfirm()
            hideKeyboard()
        }

        binding.editSearchKey.setOnSingleClickListener {
            showClearConfirm()
        }
        // Editor actions such as the IME search key go to an EditorActionDispatcher bound to this
        // activity.
        binding.editSearchKey.setOnEditorActionListener(EditorActionDispatcher(this, 2))

        // Clearing takes two steps: tapping the mask shows the confirm button, and tapping confirm
        // clears the history. The confirm listener is set again on each mask tap, replacing the
        // previous one.
        binding.btnClearMask.setOnSingleClickListener {
            binding.btnClear.hide()
            binding.btnClearMask.hide()
            binding.btnClearConfirm.show()
            binding.btnClearConfirm.setOnSingleClickListener {
                searchCache?.clear()
                val key = keyRecentSearch
                val searchCacheMap = searchCache
                try {
                    // Serialization or storage errors are swallowed, so the in-memory clear still
                    // holds either way.
                    val res = GsonBuilder().create().toJson(searchCacheMap)
                    AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit().putString(key, res).apply()
                } catch (e: Exception) {
                    // ignore
                }
                binding.rlRecentSearch.hide()
            }
        }

        // Item clicks on the hot/result list go to a MultiTargetItemClickListener bound to this
        // activity.
        hotAdapter?.addOnItemChildClickListener(ViewIds.item_hot_search, MultiTargetItemClickListener(this, 2) as BaseQuickAdapter.OnItemChildClickListener<SearchedVPBean>)

        recentAdapter?.addOnItemChildClickListener(ViewIds.constraint_item) { adapter, _, position ->
            showClearConfirm()
            val data = adapter.getItem(position) as SearchedVPBean
            // The cached bean may be stale, so the server check first copies the current lock
            // state, type and price into it before opening. If the check fails, the entry is
            // dropped from the cache, the list is refreshed and the cache is saved.
            mViewModel.checkVPValidate(
                data.code,
                { bean ->
                    data.apply {
                        lockState = bean.lockState
                        pelraLixType = bean.pelraLixType
                        pelraLixUnLockPrice = bean.pelraLixUnLockPrice
                    }
                    openSearchedVp(data, "MateRctSearch")
                },
                {
                    searchCache?.remove(data.code)
                    refreshRecentSearches()
                    // save search
                    val key = keyRecentSearch
                    try {
                        val res = GsonBuilder().create().toJson(searchCache)
                        val editor = AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                        editor.putString(key, res).apply()
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            )
        }
    }

    @SuppressLint("StringFormatMatches")
    fun openSearchedVp(data: SearchedVPBean, from: String) {
        // Each branch that opens a conversation also stores the bean in the cache under its code
        // and saves the cache. A type other than 0, 1 or 2 does nothing.
        when (data.pelraLixType) {
            0/*付费角色*/ -> {
                val code =  data.code
                // lockState true means already unlocked; unlockVP sets it to true on success.
                if (!data.lockState) { // unlock
                    CommonDialog.Builder(this@SearchActivity).apply {
                        // The unlock price is formatted into the dialog message as text.
                        message = getString(StringResources.unlock_vp_tips, data.pelraLixUnLockPrice.toString())
                        leftButtonText = getString(CommonStrings.cancel)
                        leftClickListener = ManagerDialogListener.OPEN_SEARCH
                        rightButtonText = getString(StringResources.btn_unlock)
                        rightClickListener = DialogInterface.OnClickListener { dialog, _ ->
                            unlockVP(data, from)
                            dialog.dismiss()
                        }
                    }.create().show()
                } else { // open dm
                    LaunchManager.startConversation(this@SearchActivity, code, from, null)
                    searchCache?.put(code, data)
                    val key = keyRecentSearch
                    try {
                        // serialize cache
                        val gson = GsonBuilder().create()
                        val res = gson.toJson(searchCache)
                        val editor = AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                        editor.putString(key, res).apply()
                    } catch (e: Exception) {
                        // ignore
                    }
                }

            }

            1/*vip*/-> {
                // A non-VIP user gets the subscribe dialog instead, and nothing is added to the
                // history.
                if (AppSession.isVip()) {
                    val code = data.code
                    LaunchManager.startConversation(this@SearchActivity, code, from, null)
                    searchCache?.put(code, data)
                    val key = keyRecentSearch
                    try {
                        // serialize cache
                        val gson = GsonBuilder().create()
                        val res = gson.toJson(searchCache)
                        val editor = AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                        editor.putString(key, res).apply()
                    } catch (e: Exception) {
                        // ignore
                    }
                } else {
                    SubscribeVIPDialog.show(supportFragmentManager, from)
                }
            }

            2/*免费*/ -> {
                val code = data.code
                LaunchManager.startConversation(this@SearchActivity, code, from, null)
                searchCache?.put(code, data)
                val key = keyRecentSearch
                try {
                    // serialize cache
                    val gson = GsonBuilder().create()
                    val res = gson.toJson(searchCache)
                    val editor = AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                    editor.putString(key, res).apply()
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    /**
     * Asks the home view model to unlock the VP. On success it refreshes the user info, marks the
     * bean unlocked, opens the conversation and records the bean in the saved history.
     */
    private fun unlockVP(data: SearchedVPBean, eventFrom: String) {
        val vpCode = data.code
        SocialViewModelManager.homeViewModel.unlockVirtualPerson(
            vpCode,
            {
                ShareDataManager.userInfoViewModel.requestUserInfo()
                // Marking the bean unlocked here means the cached copy saved below records the
                // unlock too.
                data.lockState = true
                LaunchManager.startConversation(this@SearchActivity, vpCode, eventFrom)
                searchCache?.put(vpCode, data)
                val key = keyRecentSearch
                try {
                    // serialize cache
                    val res = GsonBuilder().create().toJson(searchCache)
                    AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit().putString(key, res).apply()
                } catch (e: Exception) {
                    // ignore
                }
            },
            { code, msg ->
                // 8051 引导订阅VIP，8052 引导充值，其余直接提示
                when (code) {
                    8051 -> SubscribeVIPDialog.show(supportFragmentManager, eventFrom)
                    // The recharge dialog's subtitle shows the unlock price.
                    8052 -> RechargeGuideDialog.showDialog(supportFragmentManager, eventFrom) {
                        subtitle =
                            getString(
                                StringResources.unlock_vp_recharge_title,
                                data.pelraLixUnLockPrice.toString()
                            )
                    }
                    else -> ToastUtils.showToastWithState(msg, false)
                }
            }
        )
    }

    /**
     * Resets the clear control to its first stage: clear icon and mask visible, confirm hidden.
     */
    fun showClearConfirm() {
        binding.btnClear.show()
        binding.btnClearMask.show()
        binding.btnClearConfirm.hide()
    }

    override fun onResume() {
        super.onResume()
        // Returning from a conversation may have added history entries, so the recent list is
        // rebuilt each time the screen resumes.
        refreshRecentSearches()
    }

    fun refreshRecentSearches() {
        // A null cache matches none of the branches that show the panel, so the panel is left as
        // it is.
        if (searchCache?.isEmpty() == true) {
            binding.rlRecentSearch.hide()
        } else if (hasSearchResult) {
            return
        } else {
            searchCache?.let {
                binding.rlRecentSearch.show()
                showClearConfirm()
                // The values are copied before reversing, so the cache's own order stays as it is.
                val mutableList = it.values.toMutableList()
                mutableList.reverse() // LinkedHashMap 反序输出即 latest first
                recentAdapter?.submitList(mutableList)
                recentAdapter?.notifyDataSetChanged()
            }
        }
    }
}
