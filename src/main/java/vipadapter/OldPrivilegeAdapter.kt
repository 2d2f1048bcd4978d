/*
 * Shows a list of SpecialBean items as an image and a name, with each row inflated from
 * item_vip_privilege_old. onCreateViewHolder finds the two required child views and wraps them
 * with the root in a ReflectiveFieldProvider, which the holder keeps. onBindViewHolder uses that
 * binding's field and type views to load imgUrl with Glide and show name.
 */
package vipadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReflectiveFieldProvider
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.pay_model.SpecialBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import imagetransforms.ImageTransforms
import com.bumptech.glide.request.RequestOptions

class OldPrivilegeAdapter : BaseQuickAdapter<SpecialBean, OldPrivilegeAdapter.OldPrivilegeHolder>() {

    override fun onBindViewHolder(
        holder: OldPrivilegeHolder, position: Int, item: SpecialBean?
    ) {
        // A null item binds nothing, so a recycled row keeps the image and text it last showed.
        item?.run {
            val requestOptions = RequestOptions.bitmapTransform(ImageTransforms.DEFAULT)
            // Glide loads imgUrl with the ImageTransforms.DEFAULT transformation and caches both
            // the source and the transformed image on disk.
            Glide.with(context)
                .load(imgUrl)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.field as ImageView)
            (holder.binding.type as TextView).text = name
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): OldPrivilegeHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_vip_privilege_old, parent, false)
        // id of the view being looked up, reported when it is missing
        var id = ViewIds.iv_pic
        val ivPic = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivPic != null) {
            id = ViewIds.tv_name
            val tvName = ViewBindings.findChildViewById(view, id) as TextView?
            if (tvName != null) {
                return OldPrivilegeHolder(ReflectiveFieldProvider(view as ConstraintLayout, ivPic, tvName, 1))
            }
        }
        // id still holds the first lookup that failed: if iv_pic is found but tv_name is not, the
        // message names tv_name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class OldPrivilegeHolder(binding: ReflectiveFieldProvider) : RecyclerView.ViewHolder(binding.target as View) {
        val binding = binding
    }

}
