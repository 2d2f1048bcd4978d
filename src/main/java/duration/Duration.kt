/*
 * Defines a comparable duration type whose instances carry no value, plus companion helpers that
 * work on a packed Long raw value: the bits above the lowest hold the amount, the lowest bit picks
 * the unit, and two constants mark the infinite ends. toLongIn unpacks and converts such a value,
 * and compareLong orders two of them. The instances themselves compare through compareLong with
 * zero on both sides, so any two are equal.
 */
package duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

// Carries no value of its own: every instance compares, hashes and prints as zero.
public class Duration internal constructor() : Comparable<Duration> {

    override fun compareTo(other: Duration): Int {
        return compareLong(0L, 0L)
    }

    override fun equals(other: Any?): Boolean = other is Duration

    override fun hashCode(): Int = 0L.hashCode()

    override fun toString(): String {
        return "0s"
    }

    public companion object {
        /**
         * This runs once, when the companion is first initialized, and discards the value it
         * reads.
         */
        init {
            DurationConstants.value
        }

        public const val INFINITE: Long = Long.MAX_VALUE
        public const val NEG_INFINITE: Long = -9223372036854775805L

        public fun toLongIn(rawValue: Long, unit: DurationUnit): Long {
            return when (rawValue) {
                INFINITE -> Long.MAX_VALUE
                NEG_INFINITE -> Long.MIN_VALUE
                else -> {
                    val valueNs = rawValue shr 1
                    // the lowest bit tells whether the value is stored in nanoseconds or milliseconds
                    val sourceUnit =
                        if ((rawValue.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
                    // TimeUnit.convert saturates at the Long bounds on overflow. For example, raw
                    // 7 is 3 in milliseconds and gives 3000 when unit is MICROSECONDS.
                    unit.toTimeUnit().convert(valueNs, sourceUnit.toTimeUnit())
                }
            }
        }

        public fun isInfinite(rawValue: Long): Boolean =
            rawValue == INFINITE || rawValue == NEG_INFINITE

        /**
         * Plain Long order is used when the signs differ or both values have the same unit bit;
         * otherwise the unit bit decides. For l1=4, l2=3, xor is 7, c is 0-1, so the result is -1;
         * for negative l1 the sign of c flips.
         */
        public fun compareLong(l1: Long, l2: Long): Int {
            val xor = l1 xor l2
            if (xor < 0L || (xor.toInt() and 1) == 0) return l1.compareTo(l2)
            val c = (l1.toInt() and 1) - (l2.toInt() and 1)
            return if (l1 < 0) -c else c
        }

        public fun isNegative(rawValue: Long): Boolean = rawValue < 0
    }
}
