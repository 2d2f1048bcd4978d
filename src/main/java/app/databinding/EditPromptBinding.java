/*
 * Binds the prompt sheet layout: bind looks up each required child view by id under a given root
 * and, if every one is found, builds an immutable holder of them. Lookups run in a fixed order and
 * stop at the first missing view, which ends in a NullPointerException naming that view's resource
 * id.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource2.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the prompt sheet layout (dialog_set_vp_prompt); every field is final and
 * assigned once in the constructor.
 */
public final class EditPromptBinding {

    public final View root;

    public final TextView btnGenVp;

    public final TextView btnSaveVp;

    public final EditText editIntroduction;

    public final EditText editName;

    public final ImageView ivClose;

    public final TextView tvCreateVpPrice;

    public final TextView tvLabelIntro;

    public final TextView tvLabelName;

    public final TextView tvTitle;

    /**
     * Stores the views as given; bind is the checked path that guarantees each is non-null.
     */
    public EditPromptBinding(View root, TextView btnGenVp, TextView btnSaveVp, EditText editIntroduction,
            EditText editName, ImageView ivClose, TextView tvCreateVpPrice, TextView tvLabelIntro,
            TextView tvLabelName, TextView tvTitle) {
        this.root = root;
        this.btnGenVp = btnGenVp;
        this.btnSaveVp = btnSaveVp;
        this.editIntroduction = editIntroduction;
        this.editName = editName;
        this.ivClose = ivClose;
        this.tvCreateVpPrice = tvCreateVpPrice;
        this.tvLabelIntro = tvLabelIntro;
        this.tvLabelName = tvLabelName;
        this.tvTitle = tvTitle;
    }

    /**
     * root itself is neither checked nor cast; it must be the inflated prompt layout, or a view
     * containing it, so that the ids below are found among its descendants.
     */
    public static EditPromptBinding bind(@NonNull View root) {
        // id always holds the id of the lookup in progress, so when a check fails the throw below
        // reports exactly that view.
        int id = ViewIds.btn_gen_vp;
        // findChildViewById searches root's children and their descendants, never root itself; a
        // view of another class under this id fails with ClassCastException on assignment instead
        // of the missing-view message.
        TextView btnGenVp = ViewBindings.findChildViewById(root, id);
        if (btnGenVp != null) {
            id = ViewIds.btn_save_vp;
            TextView btnSaveVp = ViewBindings.findChildViewById(root, id);
            if (btnSaveVp != null) {
                id = ViewIds.edit_introduction;
                EditText editIntroduction = ViewBindings.findChildViewById(root, id);
                if (editIntroduction != null) {
                    id = ViewIds.edit_name;
                    EditText editName = ViewBindings.findChildViewById(root, id);
                    if (editName != null) {
                        id = ViewIds.iv_close;
                        ImageView ivClose = ViewBindings.findChildViewById(root, id);
                        if (ivClose != null) {
                            id = ViewIds.tv_create_vp_price;
                            TextView tvCreateVpPrice = ViewBindings.findChildViewById(root, id);
                            if (tvCreateVpPrice != null) {
                                id = ViewIds.tv_label_intro;
                                TextView tvLabelIntro = ViewBindings.findChildViewById(root, id);
                                if (tvLabelIntro != null) {
                                    id = ViewIds.tv_label_name;
                                    TextView tvLabelName = ViewBindings.findChildViewById(root, id);
                                    if (tvLabelName != null) {
                                        id = ViewIds.tv_title;
                                        TextView tvTitle = ViewBindings.findChildViewById(root, id);
                                        if (tvTitle != null) {
                                            return new EditPromptBinding(root, btnGenVp, btnSaveVp, editIntroduction,
                                                    editName, ivClose, tvCreateVpPrice, tvLabelIntro, tvLabelName, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; for example, if btn_gen_vp and btn_save_vp
        // exist but edit_introduction does not, id is edit_introduction here and its full resource
        // name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
