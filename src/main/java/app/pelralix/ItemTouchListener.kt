/*
 * Tells a tap from a drag on the tag list. ACTION_DOWN clears the shared moved flag and
 * ACTION_MOVE sets it, consuming the event. On ACTION_UP, onItemClick runs with the stored
 * position only if no move came after the down, and performClick is then called on the given
 * RecyclerView. Down, up and every other action return false, and the other actions leave the flag
 * unchanged.
 */
package app.pelralix

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ItemTouchListener(
    private val moved: Ref.BooleanRef,
    private val owner: HomeItemAdapter,
    private val position: Int,
    private val recyclerView: RecyclerView,
): View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val moved: Ref.BooleanRef = moved
        val owner: HomeItemAdapter = owner
        val position: Int = position
        val recyclerView: RecyclerView = recyclerView
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moved.element = false
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                moved.element = true
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!moved.element) {
                    owner.onItemClick(position)
                }
                recyclerView.performClick()
                return false
            }
            else -> return false
        }
    }
}
