/*
 * Handles a tap on an option button. It marks only the tapped GameBtnData as selected, redraws the
 * option list and passes the option text to the listener held by ChatMessageAdapter.
 */
package app.torrenor

import android.view.View
import com.ai.social.game.data.GameBtnData
import com.chad.library.adapter.base.BaseQuickAdapter
import app.game.OptionSelectListener

/**
 * 选项点击列表监听器
 */
internal class BtnOptionClickListener(private val btnOptionAdapter: BtnOptionAdapter,
    private val chatAdapter: ChatMessageAdapter) : BaseQuickAdapter.OnItemChildClickListener<GameBtnData> {
    override fun onItemClick(adapter: BaseQuickAdapter<GameBtnData, *>, view: View, position: Int) {
        val item: GameBtnData? = adapter.getItem(position)
        if (item != null) {
            val content: String? = item.content
            // An option without text is ignored entirely: no selection change and no callback.
            if (content != null) {
                //更新选项状态
                adapter.items.forEachIndexed { index, any ->
                   any.isSelect = index == position
                }
                // Redraws every row. A tap on position 1 of three options leaves the flags false,
                // true, false.
                btnOptionAdapter.notifyDataSetChanged()
                val listener: OptionSelectListener? = chatAdapter.listener
                // While chatAdapter.listener is null, a tap only updates the selection.
                listener?.onOptionSelected(content)
            }
        }
    }
}
