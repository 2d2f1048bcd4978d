/*
 * For every view in a hierarchy, makes sure a DisposableList is attached under a tag, then
 * disposes everything in it.
 */
package app.view

import android.view.View
import androidx.core.view.allViews

object PoolingContainerUtils {
    @JvmField
    val POOLING_LISTENER_TAG_KEY: Int = ViewTags.pooling_container_listener_holder_tag

    @JvmField
    val IS_POOLING_CONTAINER_TAG_KEY: Int = ViewTags.is_pooling_container_tag

    @JvmStatic
    fun markPoolingContainers(view: View) {
        // allViews covers the given view and all its descendants, so the root's own list is
        // disposed too. A list created here is still empty when disposeAll runs.
        for (child in view.allViews) {
            var disposableList = child.getTag(POOLING_LISTENER_TAG_KEY) as DisposableList?
            if (disposableList == null) {
                disposableList = DisposableList()
                child.setTag(POOLING_LISTENER_TAG_KEY, disposableList)
            }
            disposableList.disposeAll()
        }
    }
}
