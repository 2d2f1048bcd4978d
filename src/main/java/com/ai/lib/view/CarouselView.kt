/*
 * A horizontal RecyclerView that gives every attached child a fixed size, puts space between items
 * with a left offset, and can move itself forward on a timer. setItemDimensions stores the size
 * and spacing that both the item decoration and the child-attach listener read. Call it before
 * items are laid out: children that are already attached keep their old size until they are
 * attached again. The autoplay runnable posts itself again after each run. It is only scheduled
 * while the view is attached, so attaching restarts it when autoPlay is on and detaching cancels
 * it.
 */
package com.ai.lib.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal strip of equally sized items (the VIP privilege icons of the subscribe sheet). Every
 * item gets the size given to setItemDimensions, items are spaced by its third value, and with
 * autoPlay the strip moves one item forward every [interval] ms, starting again at the first
 * item after the last.
 */
class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var itemWidth = 0
    private var itemHeight = 0
    private var itemSpacing = 0
    /**
     * Only setCurrentItem changes this index, and user scrolls do not update it, so autoplay
     * continues from the last requested position rather than from what is visible.
     */
    private var currentItem = 0
    var interval = 3000L

    var autoPlay = false
        set(value) {
            field = value
            if (value) startPlay() else stopPlay()
        }

    private val playRunnable = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                // Wraps around: with 4 items, position 3 moves to (3 + 1) % 4 = 0.
                setCurrentItem((currentItem + 1) % count, true)
            }
            // Posted again even with zero or one item, so the loop keeps checking until stopPlay
            // removes it.
            postDelayed(this, interval)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                // Position 0 gets no left offset, so spacing appears only between items; a child
                // with no adapter position (-1) also gets none.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = itemSpacing
                }
            }
        })
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (itemWidth > 0 && itemHeight > 0) {
                    val params = view.layoutParams
                    if (params.width != itemWidth || params.height != itemHeight) {
                        params.width = itemWidth
                        params.height = itemHeight
                        view.layoutParams = params
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    fun setItemDimensions(width: Int, height: Int, spacing: Int) {
        itemWidth = width
        itemHeight = height
        itemSpacing = spacing
        requestLayout()
    }

    fun setCurrentItem(position: Int, smooth: Boolean) {
        currentItem = position
        if (smooth) {
            val scroller = object : LinearSmoothScroller(context) {
                // SNAP_TO_START scrolls until the target's start edge lines up with the list's
                // start.
                override fun getHorizontalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
            }
            scroller.targetPosition = position
            layoutManager?.startSmoothScroll(scroller)
        } else scrollToPosition(position)
    }

    private fun startPlay() {
        removeCallbacks(playRunnable)
        // Nothing is posted while detached; onAttachedToWindow posts it later if autoPlay is still
        // on.
        if (isAttachedToWindow) postDelayed(playRunnable, interval)
    }

    private fun stopPlay() {
        removeCallbacks(playRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoPlay) startPlay()
    }

    override fun onDetachedFromWindow() {
        stopPlay()
        super.onDetachedFromWindow()
    }
}
