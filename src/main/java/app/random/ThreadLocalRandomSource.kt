/*
 * Bridges Kotlin's Random API to the JDK's per-thread generator. It looks up
 * ThreadLocalRandom.current() on every call instead of storing one.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

// ThreadLocalRandomSource 封装 java.util.concurrent.ThreadLocalRandom，使其适应 kotlin.random.Random 接口
class ThreadLocalRandomSource : Random() {
    val impl: java.util.Random get() = ThreadLocalRandom.current()

    // The upper bitCount bits of one random int; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int {
        // For bitCount 5, ushr(27) keeps the top 5 bits and (-5).shr(31) is -1, which masks
        // nothing. For bitCount 0, ushr(32) shifts by 0, and the mask 0 clears the result.
        return impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
