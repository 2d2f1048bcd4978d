/*
 * Shows ranking lists as pages of a ViewPager2, one RankListFragment per rank config, with a tab
 * indicator kept in step with the pager. initView requests the configs from the view model and
 * reads the FROM extra into fromSource. createObserver handles each rankConfig value: null shows
 * the error view, and anything else rebuilds rankConfigs and rankFragments and installs a new
 * FragmentsAdapter and TabNavigator. Each fragment carries its config's field and fromSource in
 * its arguments. createView must have bound the six views before either method touches the
 * binding.
 */
package com.ai.social.settings

import analytics.EventTracker
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.social_model.RankListConfig
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.lib.view.pagertab.MagicIndicator
import com.ai.social.h5.WebPageActivity
import com.ai.social.settings.fragment.RankListFragment
import com.ai.social.settings.vm.RankListViewModel
import androidx.viewbinding.ViewBindings
import app.databinding.ExternalStorageFactory
import indicator.IndicatorPageChangeListener
import app.resource2.ColorRes
import navigator.TabNavigator
import app.ui.adapter.FragmentsAdapter
import app.resource2.LayoutIds
import app.resource2.ViewIds

class RankListActivity : BaseActivity<RankListViewModel>() {

    /**
     * Holds the FROM extra once initView reads it, and stays empty if the extra is absent.
     */
    private var fromSource =  ""
    private val rankFragments = arrayListOf<Fragment>()
    /**
     * Refilled from every non-null rankConfig in the same order as rankFragments, so index i in
     * both lists describes the same page.
     */
    var rankConfigs = mutableListOf<RankListConfig>()

    lateinit var binding: ExternalStorageFactory

    companion object {
        private const val defaultPageIndex = 0
    }

    override fun createObserver() {
        // A null config only shows the error view, and the configs, fragments and adapter from an
        // earlier delivery stay in place.
        mViewModel.rankConfig.observe(this) { config ->
            if (config == null) {
                (binding.settings as EmptyErrorView).show()
                return@observe
            }
            (binding.settings as EmptyErrorView).hide()
            // ranking类型
            rankConfigs.clear()
            rankConfigs.addAll(config)

            // Fragments are rebuilt rather than reused, and a new adapter replaces the old one
            // below, so a repeated config recreates every page.
            rankFragments.clear()
            for (rankConfig in rankConfigs) {
                val fragment = RankListFragment()
                val bundle = Bundle()
                // Each bundle carries its own config's field but the same fromSource; e.g. two
                // configs give two fragments with different rank_type_param values and equal
                // rank_pg_from values.
                bundle.putString("rank_type_param", rankConfig.field)
                bundle.putString("rank_pg_from", fromSource)
                fragment.arguments = bundle
                rankFragments.add(fragment)
            }
            val viewPagerAdapter = FragmentsAdapter(this@RankListActivity, rankFragments)
            (binding.tagProvider as ViewPager2).apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                adapter = viewPagerAdapter
                // Opens on the second page. With only one config, ViewPager2 clamps this to page
                // 0.
                currentItem = 1
                (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
            }

            // magic indicator
            val commonNavigator = TabNavigator(this@RankListActivity)
            commonNavigator.adjustMode = false
            commonNavigator.adapter = RankListTitleAdapter(this@RankListActivity)
            (binding.extraProvider as MagicIndicator).apply {
                navigator = commonNavigator
                // Uses the same index as the pager's starting page.
                bind(1)
                (binding.tagProvider as ViewPager2).registerOnPageChangeCallback(IndicatorPageChangeListener(this))
            }
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        val navBarColor = ColorRes.navbar_color
        // Lay the content out behind a transparent status bar
        val window = this.window
        val group = window.decorView as ViewGroup
        e_2.h(group, 1280, window, Int.MIN_VALUE, 67108864)
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navBarColor)
        group.getChildAt(0)?.fitsSystemWindows = true

        // Bind the layout's child views, failing on the first one that is missing
        val view = layoutInflater.inflate(LayoutIds.activity_rank_list, null, false)
        // missingId is set before each lookup so the exception names the first absent view; e.g.
        // with tv_operation missing, the message names tv_operation even though the four earlier
        // views were found.
        var missingId = ViewIds.empty_error_view
        val emptyErrorView = ViewBindings.findChildViewById<EmptyErrorView>(view, missingId)
        if (emptyErrorView != null) {
            missingId = ViewIds.fl_title
            val flTitle = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
            if (flTitle != null) {
                missingId = ViewIds.iv_head_back
                val ivHeadBack = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (ivHeadBack != null) {
                    missingId = ViewIds.magic_indicator
                    val magicIndicator = ViewBindings.findChildViewById<MagicIndicator>(view, missingId)
                    if (magicIndicator != null) {
                        missingId = ViewIds.tv_operation
                        val tvOperation = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (tvOperation != null) {
                            missingId = ViewIds.view_pager
                            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, missingId)
                            if (viewPager != null) {
                                // The cast throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                val root = view as ConstraintLayout
                                binding = ExternalStorageFactory(
                                    root, emptyErrorView, flTitle, ivHeadBack, magicIndicator, tvOperation, viewPager, 0
                                )
                                setContentView(root)
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null; getResourceName turns the id
        // into a readable name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The request goes out before fromSource is read further down. A config delivered before
        // that read would give the fragments the empty default instead of the FROM value.
        mViewModel.getRankListConfig()

        (binding.contextProvider as ImageView).setOnSingleClickListener {
            finish()
        }
        (binding.fileProvider as TextView).setOnSingleClickListener {
            // Opens a fixed rules page inside WebPageActivity.
            WebPageActivity.launch(this@RankListActivity, "https://www.app.example/activity-rules")
        }

        // The Elvis fallback keeps fromSource non-null when the intent has no FROM extra.
        fromSource = intent.getStringExtra("FROM") ?: ""

        // The same fromSource goes into the event's "from" parameter and into each fragment's
        // rank_pg_from argument.
        EventTracker.logEvent("MateRankPg", Pair("from", fromSource))
    }
}
