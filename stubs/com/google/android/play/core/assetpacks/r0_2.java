// Stands in for the library's internal pack session (obfuscated play.core.assetpacks.r0_2): a is the session id, c.a
// the pack name.
package com.google.android.play.core.assetpacks;

public final class r0_2 {
    public int a;
    public Pack c;

    /** The session's pack; a is its name. */
    public static final class Pack {
        public String a;
    }
}
