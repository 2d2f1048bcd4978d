package navigator

import android.content.Context
import android.database.DataSetObservable
import android.view.View

/**
 * Supplies the title views of a [TabNavigator]; notifying [dataSetObservable] makes the navigator
 * rebuild its titles.
 */
abstract class TabNavigatorAdapter {
    val dataSetObservable = DataSetObservable()

    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): View
}
