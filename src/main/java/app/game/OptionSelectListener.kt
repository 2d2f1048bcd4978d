package app.game

/**
 * Told the text of the option button the user picked in a game chat.
 */
fun interface OptionSelectListener {
    fun onOptionSelected(content: String)
}
