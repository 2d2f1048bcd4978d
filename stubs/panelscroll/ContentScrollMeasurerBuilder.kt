// Stands in for the unserved keyboard-panel library's content scroll measurer builder.
package panelscroll

class ContentScrollMeasurerBuilder {
    /** Gets the default distance, returns the distance the content scrolls. */
    var distance: ((Int) -> Int)? = null

    fun scrollDistance(block: (Int) -> Int) {
        distance = block
    }
}
