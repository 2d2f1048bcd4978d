/*
 * Shows the adapter's title views in one horizontal row inside a scroll view. Setting the adapter
 * or adjustMode, or a data change the observer hears, rebuilds the whole row. onPageSelected marks
 * one title as selected and scrolls it into the middle. selectedIndex is kept so that each rebuild
 * selects the same title again.
 */
package navigator

import android.content.Context
import android.database.DataSetObserver
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/**
 * A row of tab titles built by [adapter]. With [adjustMode] the titles share the width equally;
 * otherwise they keep their own width and the row scrolls.
 */
class TabNavigator(context: Context) : FrameLayout(context) {

    var adjustMode = false
        set(value) {
            field = value
            rebuild()
        }

    private var selectedIndex = 0

    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            rebuild()
        }
    }

    var adapter: TabNavigatorAdapter? = null
        set(value) {
            // The old adapter is unregistered first, so its later changes no longer rebuild this
            // row. Assigning the same adapter again returns early, so the observer is never
            // registered twice.
            if (field === value) return
            field?.dataSetObservable?.unregisterObserver(observer)
            field = value
            value?.dataSetObservable?.registerObserver(observer)
            rebuild()
        }

    private val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
    }
    private val titleContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        // The fill-viewport scroll view stretches the wrap-content container to the row's width
        // when the titles are narrower. This lets the weighted titles share that width in
        // adjustMode.
        scrollView.addView(titleContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * With a null adapter the row is left empty. If selectedIndex is past the new count, no title
     * is selected and no scroll happens.
     */
    private fun rebuild() {
        titleContainer.removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val params = if (adjustMode) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            titleContainer.addView(adapter.getTitleView(context, i), params)
        }
        onPageSelected(selectedIndex)
    }

    fun onPageSelected(position: Int) {
        selectedIndex = position
        for (i in 0 until titleContainer.childCount) {
            titleContainer.getChildAt(i).isSelected = i == position
        }
        val selected = titleContainer.getChildAt(position) ?: return
        // Keep the selected title in view, centred where the row can scroll.
        scrollView.post {
            // In a row 400 wide, a title at left 500 with width 100 scrolls to 350, which puts it
            // at 150–250. HorizontalScrollView clamps targets that fall outside its scroll range.
            scrollView.smoothScrollTo(selected.left - (scrollView.width - selected.width) / 2, 0)
        }
    }
}
