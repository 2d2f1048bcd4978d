/*
 * Shows role cards, each with an avatar and a name from a PelraLixInfoListBean, using
 * ChatCreateRoleBinding views. Binding starts a Glide load into the avatar with
 * HeadBackImageListener attached, so the card's headBack view appears only after the image loads
 * successfully. The name is set right away. onCreateViewHolder inflates the binding, and the
 * holder keeps it for reuse.
 */
package com.ai.social.chats.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import app.databinding.ChatCreateRoleBinding
import app.resource2.DrawableRes

/**
 * Role card list. The avatar comes from pelraLixIconUrl, and icon_alice is shown while loading
 * and on error.
 */
class PelraLixAdapter2(activity: Activity?) :
    BaseQuickAdapter<PelraLixInfoListBean, PelraLixAdapter2.PelraLixViewHolder>() {
    override fun onBindViewHolder(holder: PelraLixViewHolder, position: Int, item: PelraLixInfoListBean?) {
        // The binding fields are cast to ImageView and TextView, so the layout must declare them
        // as those types or their subclasses. A null item binds nothing and leaves the holder as
        // it was.
        val avatar = holder.binding.avatar as ImageView
        val name = holder.binding.nameText as TextView
        if (item != null) {
            Glide.with(context).load(item.pelraLixIconUrl)
                .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                .placeholder(DrawableRes.icon_alice)
                .error(DrawableRes.icon_alice)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(
                    HeadBackImageListener(holder)
                ).into(
                    avatar
                )
            name.setText(item.pelraLixName)
        }
    }

    class PelraLixViewHolder(binding: ChatCreateRoleBinding) :
        RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
        val binding: ChatCreateRoleBinding

        init {
            this.binding = binding
        }
    }

    /**
     * The context parameter is shadowed by parent.context. The binding is inflated without
     * attaching to parent, because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PelraLixViewHolder {
        val context: Context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = ChatCreateRoleBinding.inflate(inflater, parent, false)
        return PelraLixViewHolder(binding)
    }
}
