/*
 * Shows searched entries as list rows: name, "ID:" index, description and avatar, with the avatar
 * loaded through Glide using one drawable for both the loading and failed states. Creating a
 * holder inflates `item_search_list` and looks up four children by id in a fixed order. If any
 * child is missing, it throws with that view's resource name. Otherwise it wraps them in a
 * `DetailHeaderBinding`.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DetailHeaderBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.lib.view.AngleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms

class SearchListAdapter : BaseQuickAdapter<SearchedVPBean, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, itemData: SearchedVPBean?) {
        // The cast relies on every holder coming from `onCreateViewHolder` below.
        val vh = holder as SearchListViewHolder
        // A null item returns early and leaves the row showing its previous content.
        val data = itemData ?: return
        (vh.binding.tagsView as TextView).text = data.pelraLixName
        (vh.binding.introView as TextView).text = "ID: ${data.pelraLixIndex}"
        vh.binding.nameView.text = data.pelraLixDescription
        val target = vh.binding.avatarView as AngleImageView
        // The same drawable serves as placeholder and error image.
        Glide.with(context)
            .load(data.pelraLixIconUrl)
            .apply(ImageOptions.of(ImageTransforms.DEFAULT))
            .placeholder(DrawableRes.icon_alice)
            .error(DrawableRes.icon_alice)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(target)
    }

    override fun onCreateViewHolder(ctx: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(ctx)
        // The row is not attached here because RecyclerView adds it itself.
        val view: View = inflater.inflate(LayoutIds.item_search_list, parent, false)
        // The layout's root must be a LinearLayoutCompat, or this cast throws.
        val root = view as LinearLayoutCompat
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = ViewIds.ivVPImg
        // Each lookup first stores its id in `missingId`, so after a failure it holds the first id
        // not found. For example, if the avatar and description exist but `tvVpId` does not, the
        // nested checks stop there and the error names `tvVpId`.
        val avatarView = ViewBindings.findChildViewById(view, missingId) as AngleImageView?
        if (avatarView != null) {
            missingId = ViewIds.tvVpDesc
            val descView = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (descView != null) {
                missingId = ViewIds.tvVpId
                val idView = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (idView != null) {
                    missingId = ViewIds.tvVpName
                    val nameView = ViewBindings.findChildViewById(view, missingId) as TextView?
                    if (nameView != null) {
                        // The root layout fills two constructor slots, followed by the four views
                        // that were found.
                        val headerBinding = DetailHeaderBinding(root, root, avatarView, nameView, descView, idView)
                        return SearchListViewHolder(headerBinding)
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class SearchListViewHolder(val binding: DetailHeaderBinding) : RecyclerView.ViewHolder(binding.getRoot())
}
