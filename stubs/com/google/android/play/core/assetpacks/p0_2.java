// Stand-in for an obfuscated helper merged into Play Core: view-binding lookups, handed on to androidx.viewbinding.
package com.google.android.play.core.assetpacks;

import android.database.Cursor;
import android.view.View;

import androidx.room.util.CursorUtil;

import androidx.viewbinding.ViewBindings;

public final class p0_2 {
    private p0_2() {
    }

    /** ViewBindings.findChildViewById: the view with that id below root, or null. */
    public static <T extends View> T q(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** CursorUtil.getColumnIndexOrThrow: the index of the named column in cursor. */
    public static int t(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** m(a, b): Kotlin's compareValues, nulls first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int m(Comparable a, Comparable b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
