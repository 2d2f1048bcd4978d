package app.render

import android.content.Context
import android.widget.TextView

/** Shows message text in a TextView after passing it through each plugin in turn. */
class TextRenderer(val context: Context, private val plugins: List<RendererPlugin>) {
    fun render(view: TextView, text: String) {
        var result: CharSequence = text
        for (plugin in plugins) {
            result = plugin.process(result)
        }
        view.text = result
    }
}
