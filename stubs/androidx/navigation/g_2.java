// Stands in for the obfuscated view binding of the shared title-bar include: f is the back button, g the title.
package androidx.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.core.assetpacks.p0_2;

import app.resource2.ViewIds;

public final class g_2 {
    public final View e;
    public final ImageView f;
    public final TextView g;

    private g_2(View root, ImageView back, TextView title) {
        this.e = root;
        this.f = back;
        this.g = title;
    }

    /** Binds the title bar; a missing view is reported by its resource name. */
    public static g_2 a(View root) {
        int id = ViewIds.iv_back;
        ImageView back = p0_2.q(root, id);
        if (back != null) {
            id = ViewIds.tv_title;
            TextView title = p0_2.q(root, id);
            if (title != null) {
                return new g_2(root, back, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
