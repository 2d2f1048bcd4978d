/*
 * Shows one tab of grouped tasks in a vertical list. The "Tab" argument picks which page-show
 * event is tracked. Clicks go to TaskCenterItemListener, which stores the clicked task in
 * currentItem and may arm pageExitObserver. When that observer reports back through
 * onPageExitResult, a successful result reports currentItem's code as done. currentItem is
 * therefore shared state, and it must be set by a click before any exit result arrives.
 */
package com.ai.social.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import com.ai.lib.base.BaseFragment
import com.ai.lib.network.server.response_model.TaskCenterBean
import com.ai.lib.network.server.response_model.TaskItemBean
import com.ai.lib.recharge.ResultChangeObserver
import com.ai.social.chats.activity.ActivityObserver
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.adapter.TaskCenterGroupAdapter
import com.ai.social.settings.vm.MissionCenterViewModel
import com.ai.social.utils.pageexit.PageExitObserver
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import app.databinding.TaskCenterBinding
import pagecallback.PageExitCallback
import app.resource2.LayoutIds
import app.resource2.ViewIds

class TaskCenterFragment : BaseFragment<MissionCenterViewModel>(), PageExitCallback {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val fragmentTag = "TaskCenterFragment"

    lateinit var binding: TaskCenterBinding
    var tab: String? = ""
    lateinit var adapter: TaskCenterGroupAdapter
    val taskCenterList = mutableListOf<TaskCenterBean>()
    /**
     * lateinit, so an exit result that arrives before any click would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var currentItem: TaskItemBean
    lateinit var pageExitObserver: PageExitObserver

    override fun onPageExitResult(isSuccess: Boolean) {
        // Logs every result, including failures.
        AILog.tag(fragmentTag).d("reportTaskDone task=$currentItem, isSuccess=$isSuccess")
        if (isSuccess) {
            // A task with a null code is never reported.
            currentItem.code?.let { viewModel.reportTaskDone(it) }
        }
    }

    override fun createObserver() {
        // 获取数据
        SocialViewModelManager.shareDataViewModel.taskCenterResponse.observe(
            this,
            ResultChangeObserver(this, 3)
        )
        viewModel.receiveTaskRewardLiveData.observe(this, ActivityObserver(this, 3))
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Null when the fragment has no arguments.
        tab = arguments?.getString("Tab")
        // 初始化数据
        binding.recyclerTask.isNestedScrollingEnabled = false

        // With no item animator, list updates show at once without change animations.
        binding.recyclerTask.itemAnimator = null
        // The listener keeps a reference to this fragment so it can set currentItem and tab-based
        // state.
        adapter = TaskCenterGroupAdapter(TaskCenterItemListener(this))
        binding.recyclerTask.adapter = adapter
        binding.recyclerTask.layoutManager = LinearLayoutManager(requireActivity())
        // Built in initView, so the item listener can use it only after the view is set up.
        pageExitObserver = PageExitObserver(this)
        // "Task" tracks OnceTaskPgShow and "Extra Bonus" tracks SocialTaskPgShow. Any other value,
        // null included, falls through to CoinTaskPgShow.
        if (tab == "Task") {
            EventTracker.shared.track("OnceTaskPgShow")
        } else if (tab == "Extra Bonus") {
            EventTracker.shared.track("SocialTaskPgShow")
        } else {
            EventTracker.shared.track("CoinTaskPgShow")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_task_center, container, false)
        val id = ViewIds.recycler_task
        val recyclerTask = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (recyclerTask == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val rootLayout: ConstraintLayout = view as ConstraintLayout
        // Throws ClassCastException first if the layout root is not a ConstraintLayout.
        binding = TaskCenterBinding(rootLayout, recyclerTask, 1)
        return rootLayout
    }

}
