/*
 * Shows searched entries as rows built from `ChatCreateRoleBinding`, with one avatar and one name
 * per row. Binding loads the icon URL through Glide, using one drawable for both the loading and
 * failed states and caching on disk, then sets the name and a fixed text colour.
 */
package app.search

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatCreateRoleBinding
import app.resource2.DrawableRes
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.lib.view.AngleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms

class PelraLixAdapter(activity: Activity) : BaseQuickAdapter<SearchedVPBean, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, itemData: SearchedVPBean?) {
        // The cast relies on every holder coming from `onCreateViewHolder` below.
        val vh = holder as PelraLixViewHolder
        // A null item returns early and leaves the row showing whatever it held before.
        val data = itemData ?: return
        val target = vh.binding.avatar as AngleImageView
        // The same drawable serves as placeholder and error image.
        Glide.with(context)
            .load(data.pelraLixIconUrl)
            .apply(ImageOptions.of(ImageTransforms.DEFAULT))
            .placeholder(DrawableRes.icon_alice)
            .error(DrawableRes.icon_alice)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(target)
        (vh.binding.nameText as TextView).text = data.pelraLixName
        (vh.binding.nameText as TextView).setTextColor(Color.parseColor("#AAFFFFFF"))
    }

    /**
     * Inflates from the parent's context rather than the passed one, without attaching, because
     * RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        val binding = ChatCreateRoleBinding.inflate(inflater, parent, false)
        return PelraLixViewHolder(binding)
    }

    class PelraLixViewHolder(val binding: ChatCreateRoleBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
}
