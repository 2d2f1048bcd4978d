/*
 * A click handler that ignores the clicked view and passes its stored item to
 * adapter.listener.onTaskItemClick.
 */
package com.ai.social.settings.adapter

import android.view.View
import com.ai.lib.network.server.response_model.TaskItemBean

internal class TaskCenterItemClickLambda(
  private val adapter: TaskCenterContentAdapter,
  private val item: TaskItemBean,
) : (View) -> Unit {
  override fun invoke(view: View) {
    adapter.listener.onTaskItemClick(item)
  }
}
