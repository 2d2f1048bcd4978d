// Stands in for R8's merged static helpers at integrity.a_2: C(list) is the Kotlin lastIndex of a list, g0() its index-overflow throw.
package com.facebook.appevents.integrity;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** Index of the last element, -1 for an empty list. */
    public static int C(List<?> list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    /** g0(): Kotlin's index-overflow failure (throws ArithmeticException). */
    public static void g0() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
