/*
 * Handles taps on task rows. A task in state 1 sends a reward claim. A social-share task in its
 * initial state opens its link and arms the fragment's page-exit observer, so a later successful
 * exit reports the task as done. Every tap is logged.
 */
package com.ai.social.settings.fragment

import android.content.Intent
import android.net.Uri
import analytics.EventTracker
import com.ai.lib.network.server.response_model.TaskItemBean
import com.ai.lib.network.server.response_model.isSocialShareTaskStatusInit
import com.ai.social.settings.adapter.OnTaskItemClickListener
import com.example.loglib.AILog

class TaskCenterItemListener(val fragment: TaskCenterFragment) : OnTaskItemClickListener {
    override fun onTaskItemClick(item: TaskItemBean) {
        // Stored before branching so onPageExitResult can later report this task.
        fragment.currentItem = item
        // item.code!! below throws NullPointerException if a claimable task has no code.
        if (item.state == 1) {
            // 点击领取
            fragment.viewModel.receiveTaskReward(
                "Task",
                item.code!!
            )
            if (fragment.tab == "Extra Bonus") {
                EventTracker.shared.logEvent(
                    "SocialTaskEnd",
                    "taskId" to item.code,
                )
            }
        } else if (item.isSocialShareTaskStatusInit()) {
            // 初始化状态
            EventTracker.shared.logEvent(
                "SocialTaskClk",
                "taskId" to item.code,
            )

            // Set before the link is opened, and stays set even if the URL is empty or the launch
            // fails.
            fragment.pageExitObserver.awaitingExitResult = true
            // 跳转第三方
            val act = fragment.requireActivity()
            val jumpUrl = item.jumpUrl

            if (!jumpUrl.isNullOrEmpty()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl))
                    act.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        AILog.tag(fragment.fragmentTag).d("currTab:${fragment.tab},itemCode:${item.code},itemName:${item.name},itemState:${item.state}")
    }
}
