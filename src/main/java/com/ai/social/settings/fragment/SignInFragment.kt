/*
 * Shows the daily sign-in screen as a seven-column grid with a sign-in button, and sends a "sign"
 * reward claim when the button is tapped. onCreateView inflates the layout by hand and wraps the
 * root, grid and button in a BuilderFactory binding. initView reads that binding, so it depends on
 * onCreateView having run first. createObserver connects the shared sign-in response and this
 * screen's reward result to their observers.
 */
package com.ai.social.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import app.databinding.BuilderFactory
import com.ai.lib.base.BaseFragment
import com.ai.lib.recharge.PageChangeObserver
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.LiveDataObserver
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.adapter.SignInAdapter
import com.ai.social.settings.vm.MissionCenterViewModel
import androidx.viewbinding.ViewBindings
import app.resource2.LayoutIds
import app.resource2.ViewIds

class SignInFragment : BaseFragment<MissionCenterViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    // Built as BuilderFactory(root, recyclerSign, tvSignIn): values holds the sign-in grid and
    // value the sign-in button.
    lateinit var binding: BuilderFactory
    /**
     * Starts as an empty string, and nothing in this class assigns it, so taps do nothing until
     * other code stores a non-empty code.
     */
    var signCode: String? = ""
    /**
     * Created in initView; until then, reading it throws.
     */
    lateinit var adapter: SignInAdapter

    override fun createObserver() {
        // 获取数据
        SocialViewModelManager.shareDataViewModel.signInResponse.observe(
            this,
            LiveDataObserver(this, 3)
        )
        viewModel.receiveTaskRewardLiveData.observe(this, PageChangeObserver(this, 4))
    }


    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.shared.track("SignPgShow")
        (binding.values as RecyclerView).isNestedScrollingEnabled = false
        adapter = SignInAdapter()
        (binding.values as RecyclerView).adapter = adapter
        (binding.values as RecyclerView).layoutManager = GridLayoutManager(requireActivity(), 7)
        (binding.value as TextView).setOnSingleClickListener {
            // 点击签到
            if ((binding.value as TextView).isSelected) {
                if (!signCode.isNullOrEmpty()) {
                    // A mutable property cannot be smart-cast, so !! is needed even after the
                    // emptiness check.
                    viewModel.receiveTaskReward("sign", signCode!!)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(LayoutIds.fragment_sign_in, container, false)
        // id is reassigned before each lookup, so the error below names whichever view was
        // missing: recycler_sign if the grid is absent, tv_sign_in if only the button is.
        var id = ViewIds.recycler_sign
        val recyclerSign = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (recyclerSign != null) {
            id = ViewIds.tv_sign_in
            val tvSignIn = ViewBindings.findChildViewById(view, id) as TextView?
            if (tvSignIn != null) {
                // Throws ClassCastException if the layout root is not a ConstraintLayout.
                val rootLayout: ConstraintLayout = view as ConstraintLayout
                binding = BuilderFactory(rootLayout, recyclerSign, tvSignIn)
                return rootLayout
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
