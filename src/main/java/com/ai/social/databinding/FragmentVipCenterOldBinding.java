/*
 * Wraps one inflated view tree in typed fields. inflate builds the tree, optionally attaches it,
 * and hands the root to bind. bind looks up each child view by id and passes them all to the
 * constructor, which stores each one in a final field once. Callers reach the views through these
 * fields instead of repeated id lookups.
 */
package com.ai.social.databinding;

import app.databinding.Views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import com.ai.lib.view.EmptyErrorView;
import com.ai.social.view.HeaderPageView;

/**
 * View holder of fragment_vip_center_old (VipPageFragmentOld, the V1 full VIP page).
 */
public final class FragmentVipCenterOldBinding {
    /**
     * The same view that was handed to bind, cast to ConstraintLayout; a layout whose root is
     * another class fails that cast with a ClassCastException.
     */
    public final ConstraintLayout root;
    public final HeaderPageView barTitle;
    public final ConstraintLayout constantBottom;
    public final ConstraintLayout constantBtn;
    public final ConstraintLayout constantVipInfo;
    public final ConstraintLayout constraintPrivilege;
    public final ConstraintLayout constraintVip;
    public final EmptyErrorView emptyErrorView;
    public final NestedScrollView nestedScrollview;
    public final RecyclerView recyclerPrivilege;
    public final RecyclerView recyclerVip;
    public final TextView tvBtnMoney;
    public final TextView tvCollect;
    public final TextView tvHintTitle;
    public final TextView tvTip;
    public final TextView tvVipIntro;

    /**
     * Parameter order must match the argument order in bind. Five ConstraintLayouts, five
     * TextViews and two RecyclerViews share types, so swapping two of the same type still compiles
     * but stores the wrong view in a field.
     */
    public FragmentVipCenterOldBinding(ConstraintLayout root, HeaderPageView barTitle, ConstraintLayout constantBottom,
                                       ConstraintLayout constantBtn, ConstraintLayout constantVipInfo,
                                       ConstraintLayout constraintPrivilege, ConstraintLayout constraintVip,
                                       EmptyErrorView emptyErrorView, NestedScrollView nestedScrollview,
                                       RecyclerView recyclerPrivilege, RecyclerView recyclerVip, TextView tvBtnMoney,
                                       TextView tvCollect, TextView tvHintTitle, TextView tvTip, TextView tvVipIntro) {
        this.root = root;
        this.barTitle = barTitle;
        this.constantBottom = constantBottom;
        this.constantBtn = constantBtn;
        this.constantVipInfo = constantVipInfo;
        this.constraintPrivilege = constraintPrivilege;
        this.constraintVip = constraintVip;
        this.emptyErrorView = emptyErrorView;
        this.nestedScrollview = nestedScrollview;
        this.recyclerPrivilege = recyclerPrivilege;
        this.recyclerVip = recyclerVip;
        this.tvBtnMoney = tvBtnMoney;
        this.tvCollect = tvCollect;
        this.tvHintTitle = tvHintTitle;
        this.tvTip = tvTip;
        this.tvVipIntro = tvVipIntro;
    }

    /**
     * The parent is still passed while attaching is held back, so the inflater can build the
     * root's layout params from that parent. The root is then added by hand only when
     * attachToParent is true and a parent exists. With a null parent the flag has no effect.
     */
    public static FragmentVipCenterOldBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_vip_center_old, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each Views.require result takes its type from the constructor parameter it fills;
     * tvBtnMoney, for example, is read as a TextView.
     */
    public static FragmentVipCenterOldBinding bind(View view) {
        return new FragmentVipCenterOldBinding((ConstraintLayout) view,
                Views.require(view, ViewIds.bar_title),
                Views.require(view, ViewIds.constant_bottom),
                Views.require(view, ViewIds.constant_btn),
                Views.require(view, ViewIds.constant_vip_info),
                Views.require(view, ViewIds.constraint_privilege),
                Views.require(view, ViewIds.constraint_vip),
                Views.require(view, ViewIds.empty_error_view),
                Views.require(view, ViewIds.nested_scrollview),
                Views.require(view, ViewIds.recycler_privilege),
                Views.require(view, ViewIds.recycler_vip),
                Views.require(view, ViewIds.tv_btn_money),
                Views.require(view, ViewIds.tv_collect),
                Views.require(view, ViewIds.tv_hint_title),
                Views.require(view, ViewIds.tv_tip),
                Views.require(view, ViewIds.tv_vip_intro));
    }
}
