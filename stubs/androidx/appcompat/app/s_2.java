// Stands in for an obfuscated merged holder; its view role is the one-view binding of activity_bind_email (c is the root).
package androidx.appcompat.app;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class s_2 {
    public final Object c;

    public s_2(ConstraintLayout root) {
        this.c = root;
    }
}
