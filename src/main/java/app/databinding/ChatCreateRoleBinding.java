/*
 * Holds the five views of the item_chat_create_role row, and also serves as a y_2 whose zza reads
 * the same five slots as y_2 values. inflate looks up four children by id in a fixed order, and it
 * either builds the holder or throws for the first id it cannot find. zza calls zza on root,
 * nameText and headBack, passes layout and avatar to x_2.a, and wraps the five results in an i0_2
 * in field order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

import com.ai.lib.view.AngleImageView;
import com.google.android.play.core.assetpacks.h1_2;
import com.google.android.play.core.assetpacks.i0_2;
import com.google.android.play.core.assetpacks.n0_2;
import androidx.viewbinding.ViewBindings;
import com.google.android.play.core.assetpacks.u_2;
import com.google.android.play.core.internal.v_2;
import com.google.android.play.core.internal.x_2;
import com.google.android.play.core.internal.y_2;

public class ChatCreateRoleBinding implements y_2 {
    /**
     * Every slot is typed Object. inflate fills the slots with views, while zza casts each one to
     * y_2, so a given instance suits only one of these uses.
     */
    @NonNull
    public final Object root;
    @NonNull
    public final Object layout;
    @NonNull
    public final Object avatar;
    @NonNull
    public final Object nameText;
    @NonNull
    public final Object headBack;


    public ChatCreateRoleBinding(
            @NonNull Object root,
            @NonNull Object layout,
            @NonNull Object avatar,
            @NonNull Object nameText,
            @NonNull Object headBack) {
        this.root = root;
        this.layout = layout;
        this.avatar = avatar;
        this.nameText = nameText;
        this.headBack = headBack;
    }




    public static ChatCreateRoleBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        // The parent is passed with false, so inflate only takes layout params from it and does
        // not attach. Attaching happens below, and only when attachToRoot is true, in which case
        // viewGroup must not be null.
        View root = inflater.inflate(LayoutIds.item_chat_create_role, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }

        // idForId is reassigned before each lookup, so a failed check leaves it holding the id
        // that was not found. For example, if constraint_item and iv_head are found but tv_name is
        // absent, the message names tv_name.
        int idForId = ViewIds.constraint_item;
        ConstraintLayout constraint_item = (ConstraintLayout) ViewBindings.findChildViewById(root, idForId);
        if (constraint_item != null) {
            idForId = ViewIds.iv_head;
            AngleImageView iv_head = (AngleImageView) ViewBindings.findChildViewById(root, idForId);

            if (iv_head != null) {
                idForId = ViewIds.tv_name;
                TextView tv_name = (TextView) ViewBindings.findChildViewById(root, idForId);

                if (tv_name != null) {
                    idForId = ViewIds.view_head_back;
                    View view_head_back = ViewBindings.findChildViewById(root, idForId);
                    if (view_head_back != null) {
                        // The root cast requires the layout's top view to be a ConstraintLayout.
                        return new ChatCreateRoleBinding((ConstraintLayout) root, constraint_item, iv_head, tv_name, view_head_back);
                    }
                }
            }
        }
        // This is reached only after a null lookup. getResourceName turns the int id into its full
        // package:type/entry name for the message.
        String missingId = root.getResources().getResourceName(idForId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public Object zza() {
        Object obj = ((y_2) this.root).zza();
        v_2 iProp = x_2.a((y_2) this.layout);
        v_2 iProp1 = x_2.a((y_2) this.avatar);
        Object obj2 = ((y_2) this.nameText).zza();
        Object obj3 = ((y_2) this.headBack).zza();
        return new i0_2((u_2) obj, iProp, iProp1, (n0_2) obj2, (h1_2) obj3);
    }
}
