/*
 * Shows a list of PhotoWallQueryBean photos and loads each photoUrl with Glide into the row's
 * image view. The fourthProvider view is shown before each load, and PhotoLoadListener hides it
 * once the image is ready. Whether the blur view (thirdProvider) appears depends on both the
 * adapter's showType and the item's own showType. onCreateViewHolder inflates item_photo_wall and
 * checks for four required child views before it builds the binding.
 */
package app.photowall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RevenueDetailsBinding
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import net.center.blurview.ShapeBlurView

class PhotoWallAdapter(mShowType : String) :
    BaseQuickAdapter<PhotoWallQueryBean, PhotoWallAdapter.PhotoWallViewHolder>() {

    /**
     * Only the value "0" turns on per-item blur; any other value hides the blur view on every row.
     */
    var showType="0"
    init {
        showType=mShowType;
    }

    override fun onBindViewHolder(
        holder: PhotoWallViewHolder,
        position: Int,
        item: PhotoWallQueryBean?
    ) {
        // A null item loads an empty URL.
        val thumbUrl = item?.photoUrl ?: ""
        (holder.binding.fourthProvider as View).show()
        // DiskCacheStrategy.ALL keeps both the fetched data and the transformed result in the disk
        // cache.
        Glide
            .with(context)
            .asDrawable()
            .load(thumbUrl)
            .apply(ImageOptions.of(ImageTransforms.DEFAULT))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(PhotoLoadListener(holder))
            .into(holder.binding.fifthProvider as ImageView)

        if(showType.equals("0")){
            val bluredBgIv = holder.binding.thirdProvider as View

            // In "0" mode, an item with showType 0 hides the blur, while showType 1 or a null item
            // shows it.
            if (item != null && item.showType == 0) {
                bluredBgIv.hide()
            } else {
                bluredBgIv.show()
            }
        }else{
            (holder.binding.thirdProvider as View).hide()
        }



    }

    override fun onCreateViewHolder(
        context: Context,
        group: ViewGroup,
        i1: Int
    ): PhotoWallViewHolder {
        val view =
            LayoutInflater.from(context).inflate(app.resource2.LayoutIds.item_photo_wall, group, false)
        // id of the view currently looked up, reported if it is missing
        var missingId = app.resource2.ViewIds.animation_view
        val animationView =
            view.findViewById<LottieAnimationView>(app.resource2.ViewIds.animation_view)
        // Each lookup runs only after the previous one has succeeded, and missingId moves forward
        // first, so the error names the first view not found. A row that has animation_view but no
        // blurred_bg reports blurred_bg.
        if (animationView != null) {
            missingId = app.resource2.ViewIds.blurred_bg
            val bluredBgIv =
                view.findViewById<ShapeBlurView>(app.resource2.ViewIds.blurred_bg)
            if (bluredBgIv != null) {
                missingId = app.resource2.ViewIds.constant_loading
                val layoutWatermark =
                    view.findViewById<ConstraintLayout>(app.resource2.ViewIds.constant_loading)
                if (layoutWatermark != null) {
                    missingId = app.resource2.ViewIds.iv_pic
                    val iv_pic = view.findViewById<ImageView?>(app.resource2.ViewIds.iv_pic)
                    if (iv_pic != null) {
                        // The root is cast to ConstraintLayout, and the found views are passed to
                        // RevenueDetailsBinding in lookup order.
                        return PhotoWallViewHolder(
                            RevenueDetailsBinding(
                                view as ConstraintLayout,
                                animationView,
                                bluredBgIv,
                                layoutWatermark,
                                iv_pic
                            )
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    missingId
                )
            )
        )
    }

    class PhotoWallViewHolder(val binding: RevenueDetailsBinding) :
        RecyclerView.ViewHolder(binding.firstProvider as View)

}
