/*
 * Inflates the push permission request dialog's layout and keeps its root and two buttons. The
 * constructor is private, so inflate is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

/**
 * View holder of dialog_ai_request_push_permission (AiRequestPushPermissionDialogFragment): the
 * allow-now and cancel buttons.
 */
public final class DialogAiRequestPushPermissionBinding {
    public final View root;
    public final TextView tvAllowNow;
    public final TextView tvCancel;

    private DialogAiRequestPushPermissionBinding(View root, TextView tvAllowNow, TextView tvCancel) {
        this.root = root;
        this.tvAllowNow = tvAllowNow;
        this.tvCancel = tvCancel;
    }

    /**
     * parent and attachToParent go straight to LayoutInflater. With attachToParent true, the
     * layout is added to parent and the returned view is parent itself, so root holds parent and
     * the buttons are found from it.
     */
    public static DialogAiRequestPushPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.dialog_ai_request_push_permission, parent, attachToParent);
        return new DialogAiRequestPushPermissionBinding(view,
                view.findViewById(ViewIds.tvAllowNow),
                view.findViewById(ViewIds.tv_cancel));
    }
}
