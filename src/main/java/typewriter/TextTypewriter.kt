package typewriter

import android.content.Context
import android.widget.TextView

/**
 * Puts a chat message's text into its bubble. The typing effect itself comes from
 * ChattingPrintScheduler, which hands in the part printed so far; a null text shows as empty.
 */
object TextTypewriter {
    fun typewrite(context: Context, view: TextView, text: String?) {
        view.text = text ?: ""
    }
}
