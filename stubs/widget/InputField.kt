// Stands in for the input-field widget of DialogClickAdapter's mode 1, which no screen of the app creates.
package widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

/**
 * A frame holding one EditText; its InputFieldListener passes clicks on while enabled.
 */
class InputField(context: Context) : FrameLayout(context) {
    val editText: EditText = EditText(context).also { addView(it) }

    class InputFieldListener {
        var enabled: Boolean = true
        var listener: View.OnClickListener? = null
    }
}
