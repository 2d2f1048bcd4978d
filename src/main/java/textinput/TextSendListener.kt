package textinput

/**
 * Told the text the user typed and asked to send.
 */
fun interface TextSendListener {
    fun onSendText(str: String)
}
