/*
 * Binds SpecialBean items into rows of item_vip_center_privilege, showing each item's picture and
 * name. onCreateViewHolder requires the iv_pic and tv_name children and throws if either is
 * absent. It packs them with the root into a TrackingRecord held by PrivilegeHolder.
 * onBindViewHolder then loads imgUrl into the binding's userId view and writes name into its
 * listeners view.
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
import app.databinding.TrackingRecord
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.pay_model.SpecialBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import imagetransforms.ImageTransforms
import com.bumptech.glide.request.RequestOptions

class VipPrivilegeAdapter : BaseQuickAdapter<SpecialBean, VipPrivilegeAdapter.PrivilegeHolder>() {

    override fun onBindViewHolder(
        holder: PrivilegeHolder, position: Int, item: SpecialBean?
    ) {
        // Nothing is bound for a null item, leaving a reused row showing its previous content.
        item?.run {

            val requestOptions = RequestOptions.bitmapTransform(ImageTransforms.DEFAULT)

            // Every load applies ImageTransforms.DEFAULT and keeps both the original and the
            // transformed image in Glide's disk cache.
            Glide.with(context)
                .load(imgUrl)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.userId as ImageView)
            (holder.binding.listeners as TextView).text = name
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): PrivilegeHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_vip_center_privilege, parent, false)
        // id of the view being looked up, reported when it is missing
        var id = ViewIds.iv_pic
        val ivPic = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivPic != null) {
            id = ViewIds.tv_name
            val tvName = ViewBindings.findChildViewById(view, id) as TextView?
            if (tvName != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException
                // after both views were found.
                return PrivilegeHolder(TrackingRecord(view as ConstraintLayout, ivPic, tvName, 2))
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class PrivilegeHolder(binding: TrackingRecord) : RecyclerView.ViewHolder(binding.deviceId as View) {
        val binding = binding
    }

}
