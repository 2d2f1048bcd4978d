// Stands in for the library's internal session store (obfuscated play.core.assetpacks.u0_2): e maps session ids to
// sessions.
package com.google.android.play.core.assetpacks;

import java.util.HashMap;
import java.util.Map;

public final class u0_2 {
    public final Map<Integer, r0_2> e = new HashMap<>();
}
