/*
 * Groups three tag slots of the same shape, each a layout, icon and name, under one binding that
 * bind builds from an already inflated view. Code fills slot n through llTagN, ivTagN and tvTagN.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource2.ViewIds;

/**
 * The three hobby tags of include_setting_hobby (icon and name each), shown in the Mine tab.
 */
public final class IncludeSettingHobbyBinding {
    /**
     * Private, unlike the other fields; read it through getRoot.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout llTag1;
    @NonNull
    public final LinearLayout llTag2;
    @NonNull
    public final LinearLayout llTag3;
    @NonNull
    public final ImageView ivTag1;
    @NonNull
    public final ImageView ivTag2;
    @NonNull
    public final ImageView ivTag3;
    @NonNull
    public final TextView tvTag1;
    @NonNull
    public final TextView tvTag2;
    @NonNull
    public final TextView tvTag3;

    /**
     * Fields are assigned by position, so a direct caller must pass each kind in tag order 1, 2,
     * 3, exactly as bind does.
     */
    public IncludeSettingHobbyBinding(@NonNull View rootView,
                                      @NonNull LinearLayout llTag1, @NonNull LinearLayout llTag2, @NonNull LinearLayout llTag3,
                                      @NonNull ImageView ivTag1, @NonNull ImageView ivTag2, @NonNull ImageView ivTag3,
                                      @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTag3) {
        this.rootView = rootView;
        this.llTag1 = llTag1;
        this.llTag2 = llTag2;
        this.llTag3 = llTag3;
        this.ivTag1 = ivTag1;
        this.ivTag2 = ivTag2;
        this.ivTag3 = ivTag3;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each of the nine views is fetched from view by its id through Views.require, first the three
     * layouts, then the three icons, then the three names. The given view itself becomes the root,
     * with no cast.
     */
    @NonNull
    public static IncludeSettingHobbyBinding bind(@NonNull View view) {
        return new IncludeSettingHobbyBinding(view,
                Views.require(view, ViewIds.ll_tag_1), Views.require(view, ViewIds.ll_tag_2), Views.require(view, ViewIds.ll_tag_3),
                Views.require(view, ViewIds.iv_tag_1), Views.require(view, ViewIds.iv_tag_2), Views.require(view, ViewIds.iv_tag_3),
                Views.require(view, ViewIds.tv_tag_1), Views.require(view, ViewIds.tv_tag_2), Views.require(view, ViewIds.tv_tag_3));
    }
}
