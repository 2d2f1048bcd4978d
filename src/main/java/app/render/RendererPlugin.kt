package app.render

/**
 * One step a [TextRenderer] applies to a message before it is shown. The base plugin leaves the
 * text as it is.
 */
open class RendererPlugin {
    open fun process(text: CharSequence): CharSequence = text
}
