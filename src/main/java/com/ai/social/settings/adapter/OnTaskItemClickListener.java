/*
 * Callback receiving the `TaskItemBean` of the task item that was clicked.
 */
package com.ai.social.settings.adapter;

import com.ai.lib.network.server.response_model.TaskItemBean;

public interface OnTaskItemClickListener {
    void onTaskItemClick(TaskItemBean taskItemBean);
}
