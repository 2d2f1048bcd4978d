package indicator

import androidx.viewpager2.widget.ViewPager2
import com.ai.lib.view.pagertab.MagicIndicator

/**
 * Passes the pager's page changes to its [MagicIndicator], then to [onSelected] when one is given.
 */
class IndicatorPageChangeListener(
    private val indicator: MagicIndicator,
    private val onSelected: ((Int) -> Unit)? = null
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        indicator.onPageSelected(position)
        onSelected?.invoke(position)
    }
}
