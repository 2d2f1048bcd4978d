// Stands in for an obfuscated two-part binding holder: c is the root view, d the child view or nested binding.
package androidx.appcompat.widget;

import android.view.View;

public final class k_2 {
    public final Object c;
    public final Object d;

    public k_2(View c, Object d) {
        this.c = c;
        this.d = d;
    }
}
