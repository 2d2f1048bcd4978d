// Stands in for one of the Play Core asset-pack library's internal graph objects (obfuscated assetpacks.e0_2), used only as a cast target.
package com.google.android.play.core.assetpacks;

public class e0_2 {
}
