// Stands in for the library's internal asset-pack service (obfuscated play.core.assetpacks.v1_2), used as a type.
package com.google.android.play.core.assetpacks;

public final class v1_2 {
}
