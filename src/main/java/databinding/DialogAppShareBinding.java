/*
 * Holds the share dialog's views, found under a given view by bind. bind looks the views up in a
 * fixed order and stops at the first one it cannot find. It then throws a NullPointerException
 * that names that view's resource. The constructor is private and every field is final, so bind is
 * the only way to get an instance. An instance never changes after bind builds it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import app.resource2.ViewIds;

/**
 * Views of dialog_app_share (the H5 AppShareDialog): the share card drawn to a picture (image,
 * name, intro, slogan) and the panel with the share target list.
 */
public final class DialogAppShareBinding {
    /**
     * The view passed to bind, stored without a cast, so any view type can be the root.
     */
    public final View root;
    public final View layoutShareView;
    public final ImageView ivVpImg;
    public final TextView tvShareVpName;
    public final TextView tvShareVpDesc;
    public final TextView tvSlogan;
    public final LinearLayout llShare;
    public final RecyclerView shareList;

    private DialogAppShareBinding(View root, View layoutShareView, ImageView ivVpImg, TextView tvShareVpName,
                                  TextView tvShareVpDesc, TextView tvSlogan, LinearLayout llShare,
                                  RecyclerView shareList) {
        this.root = root;
        this.layoutShareView = layoutShareView;
        this.ivVpImg = ivVpImg;
        this.tvShareVpName = tvShareVpName;
        this.tvShareVpDesc = tvShareVpDesc;
        this.tvSlogan = tvSlogan;
        this.llShare = llShare;
        this.shareList = shareList;
    }

    /**
     * Each step sets id before its lookup, so when the chain falls through, id still holds the id
     * that failed. For example, if tvSlogan is absent, id is ViewIds.tvSlogan and the message
     * names that resource. findChildViewById is generic, so a found view of the wrong type fails
     * with ClassCastException when it is assigned.
     */
    public static DialogAppShareBinding bind(View view) {
        int id = ViewIds.layout_share_view;
        View layoutShareView = ViewBindings.findChildViewById(view, id);
        if (layoutShareView != null) {
            id = ViewIds.iv_vp_img;
            ImageView ivVpImg = ViewBindings.findChildViewById(view, id);
            if (ivVpImg != null) {
                id = ViewIds.tv_share_vp_name;
                TextView tvShareVpName = ViewBindings.findChildViewById(view, id);
                if (tvShareVpName != null) {
                    id = ViewIds.tv_share_vp_desc;
                    TextView tvShareVpDesc = ViewBindings.findChildViewById(view, id);
                    if (tvShareVpDesc != null) {
                        id = ViewIds.tvSlogan;
                        TextView tvSlogan = ViewBindings.findChildViewById(view, id);
                        if (tvSlogan != null) {
                            id = ViewIds.ll_share;
                            LinearLayout llShare = ViewBindings.findChildViewById(view, id);
                            if (llShare != null) {
                                id = ViewIds.shareList;
                                RecyclerView shareList = ViewBindings.findChildViewById(view, id);
                                if (shareList != null) {
                                    return new DialogAppShareBinding(view, layoutShareView, ivVpImg, tvShareVpName,
                                            tvShareVpDesc, tvSlogan, llShare, shareList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null. The views before it were
        // found, but none of them is kept.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
