/*
 * Routes a click by kind: 0 calls onItemClick on a HomeItemAdapter, and any other value calls
 * onDeleteClick on a FeedBackImageAdapter, both with the stored position; a kind that does not
 * match the adapter's class throws ClassCastException.
 */
package app.pelralix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.social.settings.adapter.FeedBackImageAdapter

class ItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int,
): View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (adapter as HomeItemAdapter).onItemClick(position)
            else -> (adapter as FeedBackImageAdapter).onDeleteClick(position)
        }
    }
}
