package app.render

import android.content.Context

/** Collects the plugins of a [TextRenderer]; build() hands them over in the order added. */
class RendererBuilder(val context: Context) {
    val plugins: MutableList<RendererPlugin> = ArrayList()

    fun build(): TextRenderer = TextRenderer(context, plugins.toList())
}
