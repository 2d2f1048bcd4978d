// Stands in for the unserved keyboard-panel library's panel view, handed to panel-hidden callbacks.
package panelview

interface ScrollBottomEvent
