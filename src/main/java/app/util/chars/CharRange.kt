/*
 * Closed range of characters from first to last, iterated upward by one through CharRangeIterator.
 * A range whose first is after its last is empty, and all empty ranges are equal.
 */
package app.util.chars

class CharRange(val first: Char, val last: Char) : Iterable<Char> {
    override fun iterator(): CharIterator = CharRangeIterator(first, last, 1)

    fun isEmpty(): Boolean = this@CharRange.first > this@CharRange.last

    override fun equals(other: Any?): Boolean {
        return other is CharRange && (this@CharRange.isEmpty() && other.isEmpty() ||
                this@CharRange.first == other.first &&
                this@CharRange.last == other.last)
    }

    override fun hashCode(): Int {
        // Example: 'a'..'c' hashes to 31*97+99 = 3106, and every empty range hashes to -1.
        return if (this@CharRange.isEmpty()) -1 else (31 * this@CharRange.first.toInt() + this@CharRange.last.toInt())
    }

    override fun toString() = "${this@CharRange.first}..${this@CharRange.last}"

    companion object {
        init {
            CharRange('\u0001', '\u0000')
        }
    }
}
