/*
 * Handles a click on a tag row. A flagged tag reloads tag details through the fragment. Any other
 * tag toggles its hint in the adapter's shared selectedTags, which holds at most two hints and is
 * never emptied by a click, and the container's selected state is updated to match.
 */
package com.ai.social.chats.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.resource2.StringResources
import com.ai.lib.utils.ToastUtils

class TagItemClickListener(
    val adapter: PersonTagAdapter,
    val tag: ChatInputState?,
    val selected: Boolean,
    val holder: PersonTagAdapter.PersonTagViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTags = adapter.selectedTags
        val tagValue = tag?.hint ?: ""
        // Membership is read from the set when the click happens, while selected is the flag
        // captured when the row was bound.
        val isTagSelected = selectedTags.contains(tagValue)

        // 如果是已选中的标签，直接调用loadTagDetailsByCode(false)
        if (selected) {
            adapter.mTagListFragment.loadTagDetailsByCode(isFirstLoad = false)
            return
        }

        // 如果未选中但已选择标签数量超过限制，提示用户
        if (!isTagSelected && selectedTags.size >= 2) {
            // With two hints already selected, clicking a third shows this notice and changes
            // nothing.
            ToastUtils.showNoticeToast(
                adapter.context.getString(StringResources.str_choose_up_two)
            )
            return
        }

        // 至少保留一个已选标签
        if (isTagSelected && selectedTags.size == 1) {
            // With a set of just {"a"}, clicking "a" again returns, so the last selection stays.
            return
        }

        // 切换选中状态
        holder.binding.titleTagLl.isSelected = !isTagSelected
        if (!isTagSelected) {
            // 选中标签
            if (!TextUtils.isEmpty(tag?.hint ?: "")) {
                // An empty or null hint isn't added to the set, even though the container was just
                // marked selected.
                selectedTags.add(tag?.hint ?: "")
            }
        } else {
            // 取消选中标签
            selectedTags.remove(tag?.hint ?: "")
        }
    }
}
