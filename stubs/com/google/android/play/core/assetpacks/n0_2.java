// Stands in for one of the Play Core asset-pack library's internal graph objects (obfuscated assetpacks.n0_2), used only as a cast target.
package com.google.android.play.core.assetpacks;

public class n0_2 {
}
