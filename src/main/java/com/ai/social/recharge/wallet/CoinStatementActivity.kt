/*
 * Shows the wallet's coin statement as a paged list. initView shows a loader and requests the
 * first page, and every result lands in the coinStatement observer. Pull-to-refresh is turned off,
 * so later requests come from load-more. The isRefreshing flag, set just before each request,
 * tells that observer whether a page replaces or extends coinDetails, which the adapter then
 * redraws. Both createObserver and initView read binding, so createView must inflate it first.
 */
package com.ai.social.recharge.wallet

import analytics.EventTracker
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RevenueDetailsBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.VPIncomeDetailBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import app.resource2.StringResources as AppStrings
import app.resources.StringResources
import com.ai.lib.view.EmptyErrorView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ai.social.settings.adapter.CoinDetailAdapter
import com.ai.social.settings.vm.CoinStatementsViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

class CoinStatementActivity : BaseActivity<CoinStatementsViewModel>() {

    lateinit var binding: RevenueDetailsBinding
    // The list and refresh layout RevenueDetailsBinding.inflate keeps in its fourth and fifth slots.
    private val recyclerView get() = binding.fourthProvider as RecyclerView
    private val refreshLayout get() = binding.fifthProvider as SmartRefreshLayout

    lateinit var listAdapter: CoinDetailAdapter
    val coinDetails: MutableList<VPIncomeDetailBean> =
        mutableListOf()  //Virtual Item statement

    /**
     * Starts true because the first request, made in initView, is a refresh.
     */
    var isRefreshing = true

    override fun createObserver() {
        binding.flTitleBar.ivBack.setOnSingleClickListener { finish() }
        // Only the refresh gesture is disabled; the refresh listener below is still registered.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnRefreshListener {
            isRefreshing = true
            mViewModel.getCoinStatements(true)
        }
        refreshLayout.setOnLoadMoreListener {
            isRefreshing = false
            mViewModel.getCoinStatements(false)
        }

        mViewModel.coinStatement.observe(this) { coinDetails ->
            dismissLoading()
            // An empty page ends the current request, and after a load-more it also marks the end
            // so the footer stops asking. The empty view appears only when nothing has been
            // gathered at all. For example, page one with 20 rows followed by an empty page two
            // keeps the 20 rows and shows no empty view.
            if (coinDetails.isEmpty()) {
                if (isRefreshing) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
                if (this.coinDetails.isEmpty()) {
                    binding.emptyErrorView.show()
                    EmptyErrorView.updateView(
                        binding.emptyErrorView,
                        emptyTitle = getString(StringResources.detail_list_empty),
                    )
                }
            } else {
                // The lambda parameter shadows the field, hence this.coinDetails. A refresh
                // replaces the rows, a load-more appends to them, and the whole list is redrawn
                // either way.
                if (isRefreshing) {
                    this.coinDetails.clear()
                    this.coinDetails += coinDetails
                    refreshLayout.finishRefresh()
                } else {
                    this.coinDetails += coinDetails
                    refreshLayout.finishLoadMore()
                }
                binding.emptyErrorView.hide()
                recyclerView.visibility = View.VISIBLE
                listAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        // Draw behind the system bars with a transparent status bar
        val navbarColor = com.ai.lib.R.color.navbar_color
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(navbarColor)
        decorView.getChildAt(0)?.fitsSystemWindows = true
        binding = RevenueDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.shared.logEvent("WalletDetailPgShow")

        (binding.flTitleBar.g as TextView).text = getString(AppStrings.detail)
        // Dismissed by the first coinStatement emission, whether or not it has rows.
        showLoading("")

        mViewModel.getCoinStatements(true)

        listAdapter = CoinDetailAdapter()
        recyclerView.apply {
            // The adapter is given coinDetails, the same field that the observer later fills
            // before calling notifyDataSetChanged.
            listAdapter.submitList(coinDetails)
            adapter = listAdapter
            layoutManager = LinearLayoutManager(
                this@CoinStatementActivity,
                RecyclerView.VERTICAL,
                false,
            )

            isNestedScrollingEnabled = false
        }
        refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(this@CoinStatementActivity))
            setRefreshFooter(ClassicsFooter(this@CoinStatementActivity))
        }
    }
}
