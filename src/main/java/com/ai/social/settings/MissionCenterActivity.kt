/*
 * Loads and shows mission center data: createView inflates the layout by hand and checks for the
 * header, error view, tab indicator and pager, and initView wires the back and retry buttons and
 * sends the first request. Both the request and the observed taskTabTitle go through
 * SocialViewModelManager.shareDataViewModel, which outlives this activity. createObserver attaches
 * MissionCenterDataObserver with this activity as lifecycle owner. initView reads the lateinit
 * binding, so createView must have assigned it first.
 */
package com.ai.social.settings

import android.os.Bundle
import android.support.v4.media.e_2
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.EmptyErrorView
import com.ai.lib.view.pagertab.MagicIndicator
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.bean.MissionCenterTabBean
import com.ai.social.settings.vm.MissionCenterViewModel
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings
import app.databinding.ChatCreateRoleBinding
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds

class MissionCenterActivity : BaseActivity<MissionCenterViewModel>() {

    /**
     * Assigned only on the success path of createView; reading it before that, or after createView
     * threw, raises UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatCreateRoleBinding

    val tabBeans = arrayListOf<MissionCenterTabBean>()
    val tabFragments = arrayListOf<Fragment>()
    var tabTitles: MutableList<String> = arrayListOf()

    /**
     * Starts at defaultTabIndex, so the first tab (index 0) unless something later changes it.
     */
    var currentTab = defaultTabIndex
    var firstLoad = true

    companion object {
        private const val defaultTabIndex = 0
    }

    override fun createObserver() {
        // The observer is tied to this activity's lifecycle, so updates from the longer-lived
        // shared view model stop reaching it once the screen is destroyed.
        SocialViewModelManager.shareDataViewModel.taskTabTitle
            .observe(this, MissionCenterDataObserver(this))
    }

    override fun createView(savedInstanceState: Bundle?) {
        val navBarColor = ColorRes.navbar_color
        // Lay the content out behind a transparent status bar
        val window = this.window
        val group = window.decorView as ViewGroup
        e_2.h(group, 1280, window, Int.MIN_VALUE, 67108864)
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navBarColor)
        // The safe call skips this when the decor view has no child; otherwise only that first
        // child fits system windows.
        group.getChildAt(0)?.fitsSystemWindows = true

        // Bind the layout's child views, failing on the first one that is missing
        val view = layoutInflater.inflate(LayoutIds.activity_mission_center, null, false)
        // missingId is updated before each lookup, so when a lookup returns null it still names
        // the view that failed; e.g. if magic_indicator is absent, the nesting stops there and the
        // exception reports that id.
        var missingId = ViewIds.bar_title
        val barTitle = ViewBindings.findChildViewById<HeaderPageView>(view, missingId)
        if (barTitle != null) {
            missingId = ViewIds.empty_error_view
            val emptyErrorView = ViewBindings.findChildViewById<EmptyErrorView>(view, missingId)
            if (emptyErrorView != null) {
                missingId = ViewIds.magic_indicator
                val magicIndicator = ViewBindings.findChildViewById<MagicIndicator>(view, missingId)
                if (magicIndicator != null) {
                    missingId = ViewIds.view_pager
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, missingId)
                    if (viewPager != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        val root = view as ConstraintLayout
                        binding = ChatCreateRoleBinding(root, barTitle, emptyErrorView, magicIndicator, viewPager)
                        setContentView(root)
                        return
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; getResourceName turns the
        // numeric id into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // binding.layout holds the view that createView passed in as barTitle, cast back to
        // HeaderPageView.
        val barTitle = binding.layout as HeaderPageView
        HeaderPageView.configure(barTitle, title = getString(StringResources.mission_center))

        (binding.layout as HeaderPageView).imageViewBack.setOnSingleClickListener {
            finish()
        }
        (binding.avatar as EmptyErrorView).tvErrorRetry.setOnSingleClickListener {
            // The retry button sends the same request as initView, so a failed load can be tried
            // again without reopening the screen.
            SocialViewModelManager.shareDataViewModel.getMissionCenterData()
        }
        // Opening the screen loads the tasks and the sign-in grid.
        SocialViewModelManager.shareDataViewModel.getMissionCenterData()
    }
}
