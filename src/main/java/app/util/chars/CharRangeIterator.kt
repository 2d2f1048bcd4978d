package app.util.chars

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    /**
     * Iteration ends only when next equals last exactly. For example, 'a'..'e' with step 2 yields
     * a, c, e.
     */
    private val finalElement: Int = last.toInt()
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * When the range is empty, next starts at finalElement, so the first nextChar call throws.
     */
    private var next: Int = if (hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
