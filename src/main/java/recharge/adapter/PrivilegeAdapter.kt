/*
 * Shows a list of HalfSubsPrivilege items, each as a single image. onCreateViewHolder inflates the
 * item layout, finds the image view by id and wraps both in a binding kept by the holder.
 * onBindViewHolder then loads the item's imgUrl into that image with Glide, using shared cache
 * options, full disk caching and GlideRequestListener, which turns ColorDrawable results white.
 */
package recharge.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources.IdRes
import app.resources.LayoutRes
import com.ai.lib.pay_model.HalfSubsPrivilege
import com.ai.lib.utils.AiSocialImageUtils
import com.ai.lib.utils.AppSession
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import databinding.ItemVipPrivilegeIntroBinding
import imageoptions.ImageOptions

class PrivilegeAdapter :
    BaseQuickAdapter<HalfSubsPrivilege, PrivilegeAdapter.PrivilegeHolder>() {

    class PrivilegeHolder(val binding: ItemVipPrivilegeIntroBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PrivilegeHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes.item_vip_privilege_intro, parent, false)
        val id = IdRes.ivPrivImg
        val ivPrivImg = ViewBindings.findChildViewById<ImageView>(view, id)
        /**
         * A layout without this id fails here with the id's resource name, rather than producing a
         * binding that holds a null view.
         */
        if (ivPrivImg == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        /**
         * The cast requires the layout root to be a ConstraintLayout; any other root throws
         * ClassCastException.
         */
        val binding = ItemVipPrivilegeIntroBinding(view as ConstraintLayout, ivPrivImg)
        return PrivilegeHolder(binding)
    }

    override fun onBindViewHolder(holder: PrivilegeHolder, position: Int, item: HalfSubsPrivilege?) {
        // A null item starts no load and leaves the image view as it was.
        item?.run {
            // Loading through the application context ties the request to the application
            // lifecycle, not to the screen that hosts the list.
            Glide.with(AppSession.application).load(this.imgUrl)
                .apply(ImageOptions.of(AiSocialImageUtils.imageCache))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(GlideRequestListener())
                .into(holder.binding.ivPrivImg)
        }
    }
}
