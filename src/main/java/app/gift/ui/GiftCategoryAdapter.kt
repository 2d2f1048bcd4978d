/*
 * Shows gift categories as titled sections, each holding a nested three-column grid of gifts.
 * categories starts empty and is read at bind time. Each bind builds a fresh GiftAdapter over that
 * category's gifts and passes the same onGiftClick, so taps in any section reach one handler.
 */
package app.gift.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GiftCategoryBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.GiftBean
import com.ai.lib.network.server.response_model.GiftCategoryBean
import androidx.viewbinding.ViewBindings

class GiftCategoryAdapter(
    // onItemClick
    var onGiftClick: (GiftBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*
    *  categoryList
    *
    * */
    var categories: MutableList<GiftCategoryBean> = mutableListOf()


    /**
     * get item count
     */
    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * onBindViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder = holder as GiftCategoryViewHolder
        (holder.binding.listView as RecyclerView).layoutManager = GridLayoutManager((holder.binding.titleView as TextView).context, 3)
        (holder.binding.listView as RecyclerView).adapter = GiftAdapter(categories[position].gifts, onGiftClick)
        (holder.binding.titleView as TextView).text = categories[position].tag

    }

    /**
     * onCreateViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var inflate = LayoutInflater.from(parent.context).inflate(LayoutIds.item_gift_category, parent, false)
        // id of the view being looked up, reported if it is missing
        var id = ViewIds.rv_gift
        // The gift list view is checked before the title, and id records which one is being looked
        // for.
        val rvGift = ViewBindings.findChildViewById(inflate, id) as RecyclerView?
        if (rvGift != null) {
            id = ViewIds.tv_gift
            val tvGift = ViewBindings.findChildViewById(inflate, id) as TextView?
            if (tvGift != null) {
                // The root of the category layout must be a ConstraintLayout for this cast to
                // succeed.
                var binding = GiftCategoryBinding(inflate as ConstraintLayout, rvGift, tvGift)
                return GiftCategoryViewHolder(binding)
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        // The exception reports the resource name of the first missing child.
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }
}
