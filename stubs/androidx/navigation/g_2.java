// Stands in for the merged title-bar include binding (obfuscated androidx.navigation.g_2): f = back icon, g = title.
package androidx.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource2.ViewIds;

public final class g_2 {
    @NonNull
    public final ImageView f;
    @NonNull
    public final TextView g;

    private g_2(@NonNull ImageView ivBack, @NonNull TextView tvTitle) {
        this.f = ivBack;
        this.g = tvTitle;
    }

    @NonNull
    public ImageView getIvBack() {
        return f;
    }

    @NonNull
    public TextView getTvTitle() {
        return g;
    }

    /** Binds the included title bar; throws when a required child is missing. */
    @NonNull
    public static g_2 a(@NonNull View rootView) {
        int id = ViewIds.iv_back;
        ImageView ivBack = rootView.findViewById(id);
        if (ivBack != null) {
            id = ViewIds.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle != null) {
                return new g_2(ivBack, tvTitle);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
