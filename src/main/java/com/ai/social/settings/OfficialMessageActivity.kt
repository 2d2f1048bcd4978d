/*
 * Shows a list of official messages under a header, with pull-to-refresh and load-more turned off.
 * createObserver requests the messages from the shared officialMessageViewModel and observes its
 * officialMsgListLiveData through a DispatchingObserver bound to this activity. createView binds
 * the header, error view, list and refresh layout by hand, failing on the first one that is
 * missing. initView then sets up the adapter, back button and refresh header, which needs the
 * binding that createView assigned. The view model outlives this activity, so onDestroy clears its
 * list value.
 */
package com.ai.social.settings

import analytics.EventTracker
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.OfficialMsgBean
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.activity.DispatchingObserver
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.adapter.OfficialMessageAdapter
import com.ai.social.view.HeaderPageView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.databinding.ListPageBinding
import app.billing.ListenerAdapter
import com.scwang.smart.refresh.header.ClassicsHeader
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.viewmodel.UiStateViewModel

class OfficialMessageActivity : BaseActivity<UiStateViewModel>() {

    /**
     * This is the list given to messageAdapter.submitList in initView, and nothing has been added
     * to it at that point.
     */
    val messages = mutableListOf<OfficialMsgBean>()
    lateinit var binding: ListPageBinding
    lateinit var messageAdapter: OfficialMessageAdapter

    companion object {
        private const val defaultIndex = 0
    }

    override fun createObserver() {
        // The request goes out before the observer is attached. LiveData still hands the latest
        // value to an observer once it becomes active, so a quick result is not lost.
        SocialViewModelManager.officialMessageViewModel.getOfficialMessage()
        SocialViewModelManager.officialMessageViewModel.officialMsgListLiveData
            .observe(this, DispatchingObserver(this, 4))
    }

    override fun createView(savedInstanceState: Bundle?) {
        val navBarColor = ColorRes.color_141319
        // Lay the content out behind the status bar
        val window = this.window
        val group = window.decorView as ViewGroup
        group.systemUiVisibility = 1280
        window.addFlags(Int.MIN_VALUE)
        window.clearFlags(67108864)
        // Below API 29 the status bar color is left as the theme sets it.
        if (Build.VERSION.SDK_INT >= 29) {
            window.statusBarColor = -16777216
        }
        // The safe call skips this when the decor view has no child.
        group.getChildAt(0)?.fitsSystemWindows = true
        this.window.navigationBarColor = getColor(navBarColor)

        // Bind the layout's child views, failing on the first one that is missing
        val view = layoutInflater.inflate(LayoutIds.activity_official_message, null, false)
        // missingId is set before each lookup so the exception names the first absent view; e.g.
        // if only the refresh layout is missing, the message reports smartRefresh.
        var missingId = ViewIds.bar_title
        val barTitle = ViewBindings.findChildViewById<HeaderPageView>(view, missingId)
        if (barTitle != null) {
            missingId = ViewIds.empty_error_view
            val emptyErrorView = ViewBindings.findChildViewById<EmptyErrorView>(view, missingId)
            if (emptyErrorView != null) {
                missingId = ViewIds.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                if (recyclerView != null) {
                    missingId = ViewIds.smartRefresh
                    val smartRefresh = ViewBindings.findChildViewById<SmartRefreshLayout>(view, missingId)
                    if (smartRefresh != null) {
                        val root = view as ConstraintLayout
                        binding = ListPageBinding(root, barTitle, emptyErrorView, recyclerView, smartRefresh, 0)
                        setContentView(root)
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // headerView is the bar_title HeaderPageView found in createView.
        HeaderPageView.configure(binding.headerView, title = getString(StringResources.it_s_official))

        messageAdapter = OfficialMessageAdapter()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OfficialMessageActivity)
            isNestedScrollingEnabled = false
            adapter = messageAdapter
        }
        // The adapter gets the messages list itself, so it shows whatever that list holds, which
        // is empty here.
        messageAdapter.submitList(messages)
        // The suppression covers the generic type argument, which cannot be checked at runtime;
        // the cast to the listener interface is still checked and throws if ListenerAdapter does
        // not implement it.
        @Suppress("UNCHECKED_CAST")
        messageAdapter.setOnItemClickListener(ListenerAdapter(this@OfficialMessageActivity) as BaseQuickAdapter.OnItemClickListener<OfficialMsgBean>)
        binding.headerView.imageViewBack.setOnSingleClickListener {
            finish()
        }
        (binding.emptyView as SmartRefreshLayout).apply {
            // binding.emptyView is cast to SmartRefreshLayout, so it must hold the smartRefresh
            // view. A pull-down refresh is handled by SettingsRefreshListener.OFFICIAL_MESSAGE,
            // and with load-more off, that is the only gesture it handles.
            setRefreshHeader(ClassicsHeader(this@OfficialMessageActivity))
            setEnableLoadMore(false)
            setOnRefreshListener(SettingsRefreshListener.OFFICIAL_MESSAGE)
        }

        // Logged each time initView runs, so a recreated activity logs it again.
        EventTracker.logEvent("AppMsgShow")
    }

    override fun onDestroy() {
        // onDestroy also runs when the activity is recreated after a configuration change. The new
        // instance then sees null until getOfficialMessage delivers again.
        super.onDestroy()
        // officialMsgListLiveData lives in SocialViewModelManager beyond this activity; resetting it
        // keeps a later launch from first receiving this screen's last result.
        SocialViewModelManager.officialMessageViewModel.officialMsgListLiveData.value = null
    }
}
