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
import app.databinding.FileStreamWriter
import app.image.ImageRequestOptions
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.support.ImageDefaults
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.social.manager.MyFlexboxLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.a_2
import com.google.android.play.core.assetpacks.p0_2
import java.util.Objects

/**
 * Shows city entries, followed by one trailing "more cities" entry that uses its own view type.
 */
class CityListAdapter: a_2<DHCityBean>() {
    init {
        // Keys 0 and 1 must match what the lambda below returns. With five entries, positions 0–3
        // give 0 and position 4 gives 1, so the last entry's data is never shown.
        o(0, CityItemDelegate())
        o(1, MoreCityItemDelegate())

        // the last entry uses the "more cities" layout
        f = { position, list -> if (position == list.size - 1) 1 else 0 }
    }

    class CityViewHolder(val binding: CityItemBinding): RecyclerView.ViewHolder(binding.root)

    class MoreCityViewHolder(binding: FileStreamWriter): RecyclerView.ViewHolder(binding.root)

    class CityItemDelegate: a_2.c_2<DHCityBean, CityViewHolder> {
        /**
         * 创建viewHolder
         *
         * @param context Context
         * @param parent ViewGroup
         * @param viewType Int
         * @return VH 创建出来的ViewHolder
         */
        override fun b(context: Context, parent: ViewGroup, viewType: Int): CityViewHolder {
            // Inflated without attaching: the parent only supplies layout params, and the list
            // attaches the view itself.
            val view: View = LayoutInflater.from(context).inflate(LayoutIds.layout_city_item, parent, false)
            // missingId always holds the id looked up most recently. When a lookup returns null,
            // the exception below names that view.
            var missingId: Int = ViewIds.iv_vp_img
            val ivVpImg: ImageView? = p0_2.q(view, missingId)
            if (ivVpImg != null) {
                missingId = ViewIds.layout_container
                val layoutContainer: ConstraintLayout? = p0_2.q(view, missingId)
                if (layoutContainer != null) {
                    missingId = ViewIds.rv_vp_tags
                    val rvVpTags: RecyclerView? = p0_2.q(view, missingId)
                    if (rvVpTags != null) {
                        missingId = ViewIds.tv_city_name
                        val tvCityName: TextView? = p0_2.q(view, missingId)
                        if (tvCityName != null) {
                            missingId = ViewIds.tv_vp_desc
                            val tvVpDesc: TextView? = p0_2.q(view, missingId)
                            if (tvVpDesc != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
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
            // Reached only when one of the lookups above returned null. The id is turned into its
            // resource name to make the message readable.
            val resourceName: String = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        override fun a(vh: CityViewHolder) = Unit

        override fun c(vh: CityViewHolder) = Unit

        override fun h(itemViewType: Int): Boolean = false

        override fun d(holder: CityViewHolder): Boolean = false

        override fun f(holder: CityViewHolder) = Unit

        override fun g(holder: CityViewHolder, position: Int, item: DHCityBean?) {
            // A null item leaves the recycled holder showing whatever it was bound to before.
            item ?: return
            holder.binding.apply {
                tvCityName.run {
                    text = item.name
                }
                tvVpDesc.run {
                    text = item.description
                }
                rvVpTags.run {
                    // A new tag adapter and layout manager are made on every bind and replace the
                    // ones from the holder's previous bind.
                    val adapter: VpTagAdapter = VpTagAdapter(isCityTag = true).apply {
                        n(item.tagBean)
                    }
                    layoutManager = MyFlexboxLayoutManager(root.context, 1).apply {
                        x(1)
                        w(0)
                        v(0)
                        y(0)
                    }
                    setAdapter(adapter)
                }
                Glide
                    .with(ivVpImg)
                    .load(item.imgUrl)
                    .I(ImageRequestOptions.of(ImageDefaults.DEFAULT))
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .into(ivVpImg)
            }
        }
    }

    class MoreCityItemDelegate: a_2.c_2<DHCityBean, MoreCityViewHolder> {
        /**
         * 创建viewHolder
         *
         * @param context Context
         * @param parent ViewGroup
         * @param viewType Int
         * @return VH 创建出来的ViewHolder
         */
        override fun b(context: Context, parent: ViewGroup, viewType: Int): MoreCityViewHolder {
            val view: View = LayoutInflater.from(context).inflate(LayoutIds.layout_more_city, parent, false)
            // Throws NullPointerException with the message "rootView" if inflation yields null.
            Objects.requireNonNull(view, "rootView")
            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            val binding: FileStreamWriter = FileStreamWriter(view as FrameLayout)
            return MoreCityViewHolder(binding)
        }

        override fun a(vh: MoreCityViewHolder) = Unit

        override fun c(vh: MoreCityViewHolder) = Unit

        override fun h(itemViewType: Int): Boolean = false

        override fun d(holder: MoreCityViewHolder): Boolean = false

        override fun f(holder: MoreCityViewHolder) = Unit

        /**
         * Binds nothing, so the data of the last list entry is not displayed.
         */
        override fun g(holder: MoreCityViewHolder, position: Int, item: DHCityBean?) = Unit
    }
}
