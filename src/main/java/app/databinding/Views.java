package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Looks up a required child view for the bind() methods of the binding classes; a missing id throws the
 * same "Missing required view with ID" error the generated bindings throw.
 */
public final class Views {
    private Views() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends View> T require(@NonNull View root, int id) {
        View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
