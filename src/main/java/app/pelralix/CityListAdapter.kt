/*
 * Shows DHCityBean entries in a RecyclerView through two view types registered on a
 * BaseMultiItemAdapter. The type selector gives type 0 to every position except the last, which
 * gets type 1. CityItemDelegate inflates and fills city cards, while MoreCityItemDelegate inflates
 * a fixed layout and binds no data. As a result, the last bean in the list is never shown as a
 * city card, and a one-item list shows only the more layout. Each city card builds a new tag
 * adapter and flexbox layout manager every time it is bound.
 */
package app.pelralix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CityItemBinding
import app.databinding.LayoutMoreCityBinding
import imageoptions.ImageOptions
import app.resource2.LayoutIds
import app.resource2.ViewIds
import imagetransforms.ImageTransforms
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.social.manager.MyFlexboxLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import androidx.viewbinding.ViewBindings
import java.util.Objects

class CityListAdapter: BaseMultiItemAdapter<DHCityBean>() {
    init {
        // The keys 0 and 1 must match the values returned by the onItemViewType selector below, or
        // a position would map to a type with no delegate.
        addItemType(0, CityItemDelegate())
        addItemType(1, MoreCityItemDelegate())

        // the last entry uses the "more cities" layout
        onItemViewType { position, list -> if (position == list.size - 1) 1 else 0 }
    }

    /**
     * Keeps the binding so onBind can reach the card's views directly, without looking them up
     * again.
     */
    class CityViewHolder(val binding: CityItemBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * The binding is not stored because the matching onBind does nothing with the views.
     */
    class MoreCityViewHolder(binding: LayoutMoreCityBinding): RecyclerView.ViewHolder(binding.root)

    class CityItemDelegate: BaseMultiItemAdapter.OnMultiItemAdapterListener<DHCityBean, CityViewHolder> {
        /**
         * 创建viewHolder
         *
         * @param context Context
         * @param parent ViewGroup
         * @param viewType Int
         * @return VH 创建出来的ViewHolder
         */
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CityViewHolder {
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving the attaching to RecyclerView.
            val view: View = LayoutInflater.from(context).inflate(LayoutIds.layout_city_item, parent, false)
            // missingId always holds the ID of the lookup in progress, so a failed lookup falls
            // through to the exception with that ID. For example, if rv_vp_tags is absent,
            // missingId is rv_vp_tags when control reaches the throw.
            var missingId: Int = ViewIds.iv_vp_img
            val ivVpImg: ImageView? = ViewBindings.findChildViewById(view, missingId)
            if (ivVpImg != null) {
                missingId = ViewIds.layout_container
                val layoutContainer: ConstraintLayout? = ViewBindings.findChildViewById(view, missingId)
                if (layoutContainer != null) {
                    missingId = ViewIds.rv_vp_tags
                    val rvVpTags: RecyclerView? = ViewBindings.findChildViewById(view, missingId)
                    if (rvVpTags != null) {
                        missingId = ViewIds.tv_city_name
                        val tvCityName: TextView? = ViewBindings.findChildViewById(view, missingId)
                        if (tvCityName != null) {
                            missingId = ViewIds.tv_vp_desc
                            val tvVpDesc: TextView? = ViewBindings.findChildViewById(view, missingId)
                            if (tvVpDesc != null) {
                                // The layout's root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val binding: CityItemBinding = CityItemBinding(
                                    view as ConstraintLayout,
                                    ivVpImg,
                                    layoutContainer,
                                    rvVpTags,
                                    tvCityName,
                                    tvVpDesc
                                )
                                return CityViewHolder(binding)
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups above returned null.
            val resourceName: String = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = Unit

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = Unit

        /**
         * Returning false keeps every city item in a single span under grid or staggered layout
         * managers.
         */
        override fun isFullSpanItem(itemType: Int): Boolean = false

        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = false

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) = Unit

        /**
         * A null item returns at once, so a reused holder keeps the text and image from its
         * previous bind.
         */
        override fun onBind(holder: CityViewHolder, position: Int, item: DHCityBean?) {
            item ?: return
            holder.binding.apply {
                tvCityName.run {
                    text = item.name
                }
                tvVpDesc.run {
                    text = item.description
                }
                rvVpTags.run {
                    // A new VPTagAdapter with isCityTag set is built on each bind and replaces
                    // whatever adapter the tag list had before.
                    val adapter: VPTagAdapter = VPTagAdapter(isCityTag = true).apply {
                        submitList(item.tagBean)
                    }
                    // The flexbox settings lay the tags out left to right, wrap them onto new rows
                    // when a row fills, and align them to the start.
                    layoutManager = MyFlexboxLayoutManager(root.context, 1).apply {
                        flexWrap = FlexWrap.WRAP
                        flexDirection = FlexDirection.ROW
                        justifyContent = JustifyContent.FLEX_START
                        alignItems = AlignItems.FLEX_START
                    }
                    setAdapter(adapter)
                }
                // Glide.with(ivVpImg) ties the request to the view's lifecycle, and
                // DiskCacheStrategy.ALL caches both the downloaded image and the transformed
                // result.
                Glide
                    .with(ivVpImg)
                    .load(item.imgUrl)
                    .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivVpImg)
            }
        }
    }

    class MoreCityItemDelegate: BaseMultiItemAdapter.OnMultiItemAdapterListener<DHCityBean, MoreCityViewHolder> {
        /**
         * 创建viewHolder
         *
         * @param context Context
         * @param parent ViewGroup
         * @param viewType Int
         * @return VH 创建出来的ViewHolder
         */
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MoreCityViewHolder {
            val view: View = LayoutInflater.from(context).inflate(LayoutIds.layout_more_city, parent, false)
            // Throws NullPointerException with the message "rootView" if inflation gave no view.
            Objects.requireNonNull(view, "rootView")
            // The more layout's root must be a FrameLayout for this cast to succeed.
            val binding: LayoutMoreCityBinding = LayoutMoreCityBinding(view as FrameLayout)
            return MoreCityViewHolder(binding)
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = Unit

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = Unit

        override fun isFullSpanItem(itemType: Int): Boolean = false

        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = false

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) = Unit

        /**
         * The more entry ignores its item, so the data of the last DHCityBean is never displayed.
         */
        override fun onBind(holder: MoreCityViewHolder, position: Int, item: DHCityBean?) = Unit
    }
}
