/*
 * Lists PelraLixInfoListBean entries as rows showing an image, name, description, income figures
 * and index. onCreateViewHolder inflates item_role_list and builds RoleListBinding by finding each
 * child in turn, throwing with the resource name of the first one missing. onBindViewHolder loads
 * the image through Glide and writes the text fields.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RoleListBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.view.AngleImageView
import com.ai.lib.view.GradientTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms

class PelraLixAdapter : BaseQuickAdapter<PelraLixInfoListBean, PelraLixAdapter.PelraLixViewHolder>() {
    /**
     * Keeps the hand-built binding, so binds reach the children without repeated lookups.
     */
    class PelraLixViewHolder(val binding: RoleListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: PelraLixViewHolder, position: Int, item: PelraLixInfoListBean?) {
        /**
         * A null item leaves the recycled row showing whatever it held before.
         */
        item?.apply {
            // context here is the adapter's own. DiskCacheStrategy.ALL caches both the source
            // image and the transformed result on disk.
            Glide.with(context)
                .load(pelraLixImgUrl)
                .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.ivMyVpImg)
            holder.binding.tvMyVpName.text = pelraLixName
            holder.binding.tvMyVpDesc.text = pelraLixDescription
            // Coin counts are shown as plain numbers with no formatting.
            holder.binding.tvTodayRevenue.text = todayIncomeCoins.toString()
            holder.binding.tvTotalRevenue.text = totalIncomeCoins.toString()
            // An index of 7 shows as "No.7".
            holder.binding.tvVpId.text = "No.$pelraLixIndex"
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PelraLixViewHolder {
        // Passing parent with attachToRoot false applies the root's XML layout params and leaves
        // attaching the row to RecyclerView.
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_role_list, parent, false)
        // Id of the child view being looked up; reported if it is missing
        var missingId = ViewIds.btn_del_vp
        // Each lookup sets missingId first, so any null exits this block with missingId naming the
        // child that was not found.
        run {
            val btnDelVp = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ViewIds.btn_detail_revenue
            val btnDetailRevenue = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ViewIds.btn_edit_vp
            val btnEditVp = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = ViewIds.iv_my_vp_img
            val ivMyVpImg = ViewBindings.findChildViewById<AngleImageView>(view, missingId) ?: return@run
            missingId = ViewIds.ll_today_revenue
            val llTodayRevenue = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = ViewIds.ll_total_revenue
            val llTotalRevenue = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            // The cast assumes the layout root is a ConstraintLayout. The same view fills both the
            // root slot and the slot after llTotalRevenue.
            val root = view as ConstraintLayout
            missingId = ViewIds.tv_my_vp_desc
            val tvMyVpDesc = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ViewIds.tv_my_vp_name
            val tvMyVpName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ViewIds.tv_today_revenue
            val tvTodayRevenue = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ViewIds.tv_total_revenue
            val tvTotalRevenue = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ViewIds.tv_vp_id
            val tvVpId = ViewBindings.findChildViewById<GradientTextView>(view, missingId) ?: return@run
            val binding = RoleListBinding(
                root,
                btnDelVp,
                btnDetailRevenue,
                btnEditVp,
                ivMyVpImg,
                llTodayRevenue,
                llTotalRevenue,
                root,
                tvMyVpDesc,
                tvMyVpName,
                tvTodayRevenue,
                tvTotalRevenue,
                tvVpId
            )
            // This return leaves onCreateViewHolder directly, so the throw below runs only after
            // an early return@run.
            return PelraLixViewHolder(binding)
        }
        // getResourceName turns the id into its package:type/entry form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
