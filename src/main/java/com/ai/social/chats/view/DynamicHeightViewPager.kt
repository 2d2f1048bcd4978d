/*
 * ViewPager whose height follows the selected page. Each page selection requests a new layout, and
 * measurement sizes the pager to that page's natural height.
 */
package com.ai.social.chats.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class DynamicHeightViewPager : ViewPager {
    /**
     * This is the only constructor, so the pager can be built only with attributes, as when
     * inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                requestLayout()
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    // Sizes the pager to the height of the current page.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height = 0
        // The current item index is used as a child index. When no child sits at that index,
        // height stays 0 and the pager measures 0 tall.
        val child = this.getChildAt(this.getCurrentItem())
        if (child != null) {
            // An UNSPECIFIED height spec lets the child report its full content height, for
            // example 480 px. That height then becomes an EXACTLY spec for the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = child.getMeasuredHeight()
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
