/*
 * Shows one row per BFPSceneBean in a RecyclerView list. onCreateViewHolder inflates the scene
 * layout and builds its binding by hand, looking up each required child and throwing if one is
 * missing. onBindViewHolder then fills in the name and switches the background, start label, score
 * text and result icon according to whether the scene has started and its current score.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutBoyFriendPowerSceneBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.BFPSceneBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.GradientTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class BfpSceneAdapter : BaseQuickAdapter<BFPSceneBean, BfpSceneAdapter.BfpSceneViewHolder>() {
    /**
     * Holds the binding built in onCreateViewHolder, so binds reach the child views without
     * further lookups.
     */
    class BfpSceneViewHolder(val binding: LayoutBoyFriendPowerSceneBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: BfpSceneViewHolder,
        position: Int,
        item: BFPSceneBean?
    ) {
        /**
         * A null item leaves the row's views as they were.
         */
        item?.apply {
            holder.binding.tvBfpSceneName.text = sceneName
            // Rows are recycled, so every bind first resets to the started background with all
            // three indicators hidden; the branches below then show only what applies.
            holder.binding.ivBgBfpScene.setImageResource(DrawableRes.bg_bfp_scene_type2)
            holder.binding.ivBfpScore.hide()
            holder.binding.tvStartFlirt.hide()
            holder.binding.ivBfpResult.hide()
            // 闯关未开始
            if (!startState) {
                holder.binding.ivBgBfpScene.setImageResource(DrawableRes.bg_bfp_scene_type1)
                holder.binding.tvStartFlirt.show()
                holder.binding.ivBfpResult.hide()
            } else {
                // 闯关开始
                val result = scoreCurrenNum
                // Score bands: 45 shows the fail icon, 75 shows the number itself and 100 shows
                // the perfect icon. Values outside 0..100 leave every indicator hidden.
                if (result in 0..59) {
                    holder.binding.ivBfpResult.show()
                    holder.binding.ivBfpResult.setImageResource(DrawableRes.icon_bfp_fail)
                } else if (result in 60..99) {
                    holder.binding.ivBfpResult.hide()
                    holder.binding.ivBfpScore.show()
                    holder.binding.ivBfpScore.text = this.scoreCurrenNum.toString()
                } else if (result == 100) {
                    holder.binding.ivBfpResult.show()
                    holder.binding.ivBfpResult.setImageResource(DrawableRes.icon_bfp_perfect)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BfpSceneViewHolder {
        // With a null parent, the root's layout_ attributes from XML are not turned into layout
        // params at inflation.
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.layout_boy_friend_power_scene,
            null,
            false
        )
        // Id of the child view being looked up; reported if it is missing
        var missingId = ViewIds.iv_bfp_result
        // Each lookup sets missingId just before it, so a null result exits the block with
        // missingId naming the child that was not found.
        run {
            val ivBfpResult = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = ViewIds.iv_bfp_score
            val ivBfpScore = ViewBindings.findChildViewById<GradientTextView>(view, missingId) ?: return@run
            missingId = ViewIds.iv_bg_bfp_scene
            val ivBgBfpScene = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = ViewIds.tv_bfp_scene_name
            val tvBfpSceneName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ViewIds.tv_start_flirt
            val tvStartFlirt = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            val binding = LayoutBoyFriendPowerSceneBinding(
                view as ConstraintLayout,
                ivBfpResult,
                ivBfpScore,
                ivBgBfpScene,
                tvBfpSceneName,
                tvStartFlirt
            )
            // Returns from onCreateViewHolder itself and skips the throw below, which is reached
            // only through return@run.
            return BfpSceneViewHolder(binding)
        }
        // getResourceName gives the full package:type/entry name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
