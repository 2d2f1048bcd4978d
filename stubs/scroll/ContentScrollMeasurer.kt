// Stands in for the unserved keyboard-panel library's content scroll measurer.
package scroll

class ContentScrollMeasurer {
    /** Gets the default distance, returns the distance the content scrolls. */
    var getScrollDistance: ((Int) -> Int)? = null
    /** Id of the view whose content scrolls. */
    var getScrollViewId: (() -> Int)? = null
}
