/*
 * Shows a paged list of income entries for the person code passed in the launching intent.
 * initView reads that code, requests the first page and gives the adapter incomeList.
 * createObserver wires the refresh layout's pull-to-refresh and load-more gestures to the view
 * model. Each page the view model emits goes into incomeList, and the firstPage flag, set by
 * whichever gesture fired, decides whether that page replaces or extends the list and which
 * spinner to stop. binding is assigned only in createView, so the other callbacks rely on it
 * having run first.
 */
package com.ai.social.chats.activity

import analytics.EventTracker
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.VPIncomeDetailBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.R
import com.ai.social.chats.adapter.RevenueDetailAdapter
import com.ai.social.chats.vm.RevenueDetailsViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RevenueDetailsBinding
import com.scwang.smart.refresh.header.ClassicsHeader

class RevenueDetailsActivity : BaseActivity<RevenueDetailsViewModel>() {

    lateinit var listAdapter: RevenueDetailAdapter
    override fun createObserver() {
        binding.flTitleBar.ivBack.setOnSingleClickListener { finish() }
        (binding.fifthProvider as SmartRefreshLayout).setEnableAutoLoadMore(false)
        (binding.fifthProvider as SmartRefreshLayout).setOnRefreshListener {
            // Marks a refresh, so the observer replaces incomeList instead of appending to it.
            firstPage = true
            mViewModel.loadVPIncomeDetails(virtualPersonCode, true)
        }
        (binding.fifthProvider as SmartRefreshLayout).setOnLoadMoreListener {
            firstPage = false
            mViewModel.loadVPIncomeDetails(virtualPersonCode, false)
        }
        // An empty page only stops the active spinner. The placeholder appears only when nothing
        // has been loaded yet, so an empty load-more after earlier pages leaves the existing rows
        // in place.
        mViewModel.vpIncomeList.observe(this, Observer {
            if (it.isEmpty()) {
                if (firstPage) {
                    (binding.fifthProvider as SmartRefreshLayout).finishRefresh()
                } else {
                    (binding.fifthProvider as SmartRefreshLayout).finishLoadMore()
                }

                if (incomeList.isEmpty()) {
                    binding.emptyErrorView.show()
                    EmptyErrorView.updateView(binding.emptyErrorView, tip = getString(app.resources.StringResources.detail_list_empty))
                }
            } else {
                if (firstPage) {
                    // The list is cleared and refilled in place, so incomeList stays the same
                    // object that was handed to submitList in initView.
                    incomeList.clear()
                    incomeList.addAll(it)
                    (binding.fifthProvider as SmartRefreshLayout).finishRefresh()
                } else {
                    incomeList.addAll(it)
                    (binding.fifthProvider as SmartRefreshLayout).finishLoadMore()
                }
                binding.emptyErrorView.hide()
                (binding.fourthProvider as RecyclerView).visibility = View.VISIBLE
                // Because the list changed in place, the adapter is told to redraw every row.
                listAdapter.notifyDataSetChanged()

            }
        })

    }

    lateinit var binding: RevenueDetailsBinding
    override fun createView(savedInstanceState: Bundle?) {
        val window = window
        // Lay the content out behind a transparent status bar
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(com.ai.lib.R.color.navbar_color)
        // Setting fitsSystemWindows on the first content child keeps that content clear of the
        // transparent status bar despite the fullscreen layout flags set above.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        binding = RevenueDetailsBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
    }

    /**
     * firstPage is true for the initial load and for a refresh, and false for load-more.
     */
    var firstPage = true
    val incomeList = mutableListOf<VPIncomeDetailBean>()

    /**
     * virtualPersonCode becomes null if the intent carries no "virtual_person_code" extra. It is
     * passed unchanged to every load request.
     */
    var virtualPersonCode: String? = ""


    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.shared.trackEvent("MateIncomePgShow")
        binding.flTitleBar.tvTitle.text = getString(app.resource2.StringResources.detail)
        virtualPersonCode = intent.getStringExtra("virtual_person_code")
        mViewModel.loadVPIncomeDetails(virtualPersonCode, true)
        listAdapter = RevenueDetailAdapter()

        (binding.fourthProvider as RecyclerView).apply {
            listAdapter.submitList(incomeList)
            adapter = listAdapter
            layoutManager = LinearLayoutManager(
                this@RevenueDetailsActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            isNestedScrollingEnabled = false
        }

        (binding.fifthProvider as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(this))
        (binding.fifthProvider as SmartRefreshLayout).setRefreshFooter(ClassicsFooter(this))
    }

}
