/*
 * Gathers the views of the settings tab: profile picture, name, age, id and gender, a hobby
 * include wrapped in its own binding, balance and VIP cards, a notice icon with a dot, a list and
 * two link icons. bind takes every view from the given root through Views.require and passes them
 * to the constructor in parameter order. The root is kept private and read back through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.ViewIds;

/**
 * Views of fragment_setting (the Mine tab): the profile header, balance and VIP cards, the
 * notice bell, the function list and the social links.
 */
public final class FragmentSettingBinding {
    /**
     * Kept private, unlike the other bindings here, so getRoot is the only access to it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final ImageView ivEditPersonalInfo;
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvUserId;
    /**
     * A nested binding built from the view_hobby include; its own views are reached through its
     * fields.
     */
    @NonNull
    public final IncludeSettingHobbyBinding viewHobby;
    @NonNull
    public final ConstraintLayout constraintBalance;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final ConstraintLayout constraintVip;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final TextView tvVipContent;
    @NonNull
    public final TextView tvVipReceive;
    @NonNull
    public final ImageView ivNotice;
    /**
     * Held as a plain View, so only View methods such as visibility changes apply to it.
     */
    @NonNull
    public final View viewDot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView ivLinkDiscord;
    @NonNull
    public final ImageView ivLinkTwitter;

    /**
     * Only assigns fields; bind is the path that looks the views up.
     */
    public FragmentSettingBinding(@NonNull View rootView, @NonNull ImageView ivHead,
                                  @NonNull ImageView ivEditPersonalInfo, @NonNull ImageView ivGender,
                                  @NonNull TextView tvNickname, @NonNull TextView tvAge, @NonNull TextView tvUserId,
                                  @NonNull IncludeSettingHobbyBinding viewHobby,
                                  @NonNull ConstraintLayout constraintBalance, @NonNull TextView tvBalance,
                                  @NonNull ConstraintLayout constraintVip, @NonNull ImageView ivVip,
                                  @NonNull TextView tvVipContent, @NonNull TextView tvVipReceive,
                                  @NonNull ImageView ivNotice, @NonNull View viewDot,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull ImageView ivLinkDiscord, @NonNull ImageView ivLinkTwitter) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.ivEditPersonalInfo = ivEditPersonalInfo;
        this.ivGender = ivGender;
        this.tvNickname = tvNickname;
        this.tvAge = tvAge;
        this.tvUserId = tvUserId;
        this.viewHobby = viewHobby;
        this.constraintBalance = constraintBalance;
        this.tvBalance = tvBalance;
        this.constraintVip = constraintVip;
        this.ivVip = ivVip;
        this.tvVipContent = tvVipContent;
        this.tvVipReceive = tvVipReceive;
        this.ivNotice = ivNotice;
        this.viewDot = viewDot;
        this.recyclerView = recyclerView;
        this.ivLinkDiscord = ivLinkDiscord;
        this.ivLinkTwitter = ivLinkTwitter;
    }

    /**
     * Returns the same view passed to the constructor, with no copy or lookup.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * view is stored as a plain View with no cast, so any root class works as long as the ids
     * below exist under it.
     */
    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view) {
        // Java evaluates these arguments left to right, so lookups happen in the listed order and
        // the hobby binding is built before constraint_balance is fetched. Each id is tied to a
        // parameter only by position, since Views.require infers its return type from the
        // parameter.
        return new FragmentSettingBinding(view,
                Views.require(view, ViewIds.iv_head),
                Views.require(view, ViewIds.iv_edit_personal_info),
                Views.require(view, ViewIds.iv_gender),
                Views.require(view, ViewIds.tv_nickname),
                Views.require(view, ViewIds.tv_age),
                Views.require(view, ViewIds.tv_user_id),
                IncludeSettingHobbyBinding.bind(Views.require(view, ViewIds.view_hobby)),
                Views.require(view, ViewIds.constraint_balance),
                Views.require(view, ViewIds.tv_balance),
                Views.require(view, ViewIds.constraint_vip),
                Views.require(view, ViewIds.iv_vip),
                Views.require(view, ViewIds.tv_vip_content),
                Views.require(view, ViewIds.tv_vip_receive),
                Views.require(view, ViewIds.iv_notice),
                Views.require(view, ViewIds.view_dot),
                Views.require(view, ViewIds.recycler_view),
                Views.require(view, ViewIds.iv_link_discord),
                Views.require(view, ViewIds.iv_link_twitter));
    }
}
