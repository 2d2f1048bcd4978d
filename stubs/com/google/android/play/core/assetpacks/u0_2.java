// Stands in for the Play Core asset-pack library's internal session store (obfuscated assetpacks.u0_2): e maps session ids to sessions.
package com.google.android.play.core.assetpacks;

import java.util.HashMap;
import java.util.Map;

public class u0_2 {
    public final Map<Integer, r0_2> e = new HashMap<>();
}
