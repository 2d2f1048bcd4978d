/*
 * A named group of task items, held in a task-center tab's groups list.
 */
package com.ai.lib.network.server.response_model

class TaskCenterBean(
    var groupName: String? = "",
    var tasks: MutableList<TaskItemBean> = mutableListOf(),
) {
}
