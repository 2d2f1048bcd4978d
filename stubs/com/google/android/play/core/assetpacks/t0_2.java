// Stands in for the library's internal asset-pack provider interface (obfuscated play.core.assetpacks.t0_2).
package com.google.android.play.core.assetpacks;

public interface t0_2 {
}
