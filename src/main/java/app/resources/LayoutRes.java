/*
 * Holds integer identifiers for layout names. All but item_sub_privilege_intro are blank finals
 * assigned in the static block, so they are read at run time rather than copied into callers. Only
 * item_sub_privilege_intro is a compile-time constant usable as a switch case label.
 */
package app.resources;

public final class LayoutRes {

    public final static int layout_item_more;

    public final static int pager_navigator_layout_no_scroll;

    public final static int pager_navigator_layout;

    public final static int dialog_rate_us;

    public final static int dialog_recharge_guide;

    public final static int toast_center;

    public final static int empty_or_error_layout;

    public final static int dialog_common;

    public final static int dialog_normal_loading;

    public final static int item_vip_price_card;

    public final static int view_recharge_list_card;

    public final static int layout_ai_toast;

    public final static int layout_ai_toast_no_icon;

    public final static int dialog_permission_denied_request;

    public final static int item_vip_privilege_intro;

    /**
     * Callers hold their own copy of this value, so changing it requires recompiling them; the
     * other fields here do not.
     */
    public final static int item_sub_privilege_intro = 2131493041;

    public final static int dialog_gift;
    public final static int view_verification_code_input;
    public final static int item_view_verification_code;

    public static final int dialog_subscribe_vip;

    static {
        layout_item_more = 2131493065;
        pager_navigator_layout_no_scroll = 2131493145;
        pager_navigator_layout = 2131493144;
        dialog_rate_us = 2131492962;
        dialog_recharge_guide = 2131492963;
        toast_center = 2131493153;
        empty_or_error_layout = 2131492975;

        dialog_common = 2131492951;
        dialog_normal_loading = 2131492959;
        item_vip_price_card = 2131493048;
        view_recharge_list_card = 2131493165;
        layout_ai_toast = 2131493052;
        layout_ai_toast_no_icon = 2131493053;

        dialog_permission_denied_request = 2131492960;
        item_vip_privilege_intro = 2131493049;
        dialog_gift = 2131492955;

        view_verification_code_input = 2131493168;
        item_view_verification_code = 2131493045;
        dialog_subscribe_vip = 2131492971;

    }
}
