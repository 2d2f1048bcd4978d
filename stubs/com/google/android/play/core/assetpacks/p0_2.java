// Stand-in for an obfuscated helper merged into Play Core: view-binding lookups, handed on to androidx.viewbinding.
package com.google.android.play.core.assetpacks;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class p0_2 {
    private p0_2() {
    }

    /** ViewBindings.findChildViewById: the view with that id below root, or null. */
    public static <T extends View> T q(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
