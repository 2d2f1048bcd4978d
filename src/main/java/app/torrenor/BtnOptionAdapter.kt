/*
 * Binds GameBtnData items to option buttons. onCreateViewHolder inflates item_btn_option and wraps
 * its root and its one TextView in a BtnOptionBinding. onBindViewHolder then copies each item's
 * text and selection flag into that TextView.
 */
package app.torrenor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BtnOptionBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.social.game.data.GameBtnData
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class BtnOptionAdapter : BaseQuickAdapter<GameBtnData, BtnOptionAdapter.BtnOptionViewHolder>() {

    class BtnOptionViewHolder(val binding: BtnOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BtnOptionViewHolder {
        /**
         * Inflated against the parent for layout params but not attached, because RecyclerView
         * adds the view itself. The binding below requires the layout root to be a
         * ConstraintLayout.
         */
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_btn_option, parent, false)
        val id = ViewIds.tv_btn
        // 缺少必需的子视图时抛出异常
        val tvBtn = ViewBindings.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val binding = BtnOptionBinding(view as ConstraintLayout, tvBtn)
        return BtnOptionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BtnOptionViewHolder,
        position: Int,
        item: GameBtnData?
    ) {
        // A null item leaves the recycled view with its earlier text and selected state.
        item?.let {
            holder.binding.tvBtn.text = it.content
            // isSelected switches the view's selected state, so state-based drawables reflect the
            // flag that BtnOptionClickListener sets.
            holder.binding.tvBtn.isSelected = it.isSelect
        }
    }


}
