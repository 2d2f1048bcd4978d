package com.ai.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

/**
 * A horizontal banner: a ViewPager2 whose neighbouring pages can peek in at the sides. Pages turn
 * by themselves every 3 s while [autoPlayEnabled] is on and there is more than
 * one page.
 */
class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewPager2: ViewPager2 = ViewPager2(context)

    /** Transformers added here are applied to every page, after the page margin. */
    val compositePageTransformer = CompositePageTransformer()

    var autoPlayEnabled: Boolean = true
        set(value) {
            field = value
            if (value) startAutoPlay() else stopAutoPlay()
        }

    private val autoPlayInterval: Long = 3000L

    /** Registered on the pager when set; the previous one is unregistered. */
    var pageChangeListener: ViewPager2.OnPageChangeCallback? = null
        set(value) {
            field?.let { viewPager2.unregisterOnPageChangeCallback(it) }
            field = value
            value?.let { viewPager2.registerOnPageChangeCallback(it) }
        }

    private var marginTransformer: MarginPageTransformer? = null

    private val autoPlayTask = object : Runnable {
        override fun run() {
            val count = viewPager2.adapter?.itemCount ?: 0
            if (autoPlayEnabled && count > 1) {
                viewPager2.currentItem = (viewPager2.currentItem + 1) % count
                postDelayed(this, autoPlayInterval)
            }
        }
    }

    init {
        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager2.offscreenPageLimit = 1
        viewPager2.setPageTransformer(compositePageTransformer)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager2.adapter = adapter
        startAutoPlay()
    }

    /**
     * leftMargin and rightMargin (px) leave room for the neighbouring pages to show; pageMargin (px)
     * is the gap between pages.
     */
    fun setPageMargins(leftMargin: Int, rightMargin: Int, pageMargin: Int) {
        marginTransformer?.let { compositePageTransformer.removeTransformer(it) }
        marginTransformer = MarginPageTransformer(pageMargin).also {
            compositePageTransformer.addTransformer(it)
        }
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        recyclerView.setPadding(leftMargin, 0, rightMargin, 0)
        recyclerView.clipToPadding = false
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        super.setNestedScrollingEnabled(enabled)
        viewPager2.getChildAt(0)?.isNestedScrollingEnabled = enabled
    }

    private fun startAutoPlay() {
        removeCallbacks(autoPlayTask)
        if (autoPlayEnabled) postDelayed(autoPlayTask, autoPlayInterval)
    }

    private fun stopAutoPlay() {
        removeCallbacks(autoPlayTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoPlay()
    }

    override fun onDetachedFromWindow() {
        stopAutoPlay()
        super.onDetachedFromWindow()
    }
}
