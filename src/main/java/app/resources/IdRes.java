/*
 * Holds integer identifiers for view and option names, which other code uses by field name to find
 * a view or choose a value. Only a few are inline constants, among them fast, FILL, STROKE, miter,
 * bevel, round and tv_forward. The rest are blank finals assigned in the static block, so they are
 * read at run time and cannot be switch case labels. The block must assign each blank field
 * exactly once, in any order.
 */
package app.resources;

public final class IdRes {

    /**
     * fast, fastest, standard, slow, slowest, FILL, STROKE, miter, bevel, round and tv_forward are
     * the only fields usable as switch labels. In numeric order these five run fast 2131296626,
     * fastest 2131296627, slow 2131297163, slowest 2131297164, standard 2131297194. Comparing the
     * values does not rank these options.
     */
    public final static int fast = 2131296626;

    public final static int indicator_container;

    public final static int title_container;
    public final static int ivPrivImg;
    public final static int dialog_title;

    public final static int dialog_match_left;

    public final static int dialog_match_right;
    public final static int dialog_match_hor;

    public final static int et_input;

    public final static int btn_subscribe_vip;

    public final static int view_vip_tips;

    public final static int recycler_privilege;

    public final static int recycler_privilege_right;

    public final static int recycler_charge_prices;

    public final static int charge_card_label;

    public final static int dialog_match_content;

    public final static int spacer;

    /**
     * Java names are case-sensitive, so references must use FILL and STROKE exactly as written.
     */
    public final static int FILL = 2131296265;

    public final static int STROKE = 2131296276;

    public final static int constant_content;

    public final static int cvNoNet;

    public final static int rate_us_cancel;

    public final static int rate_us_ok;

    public final static int rate_us;

    public final static int immersion_navigation_bar_view;

    public final static int progress_video;

    public final static int tvGoToSttings;

    public final static int tvRefresh;


    public final static int iv_close;

    public final static int iv_empty;

    public final static int tv_empty_title;

    public final static int scroll_view;

    public final static int ll_container;

    public final static int tv_number;

    public final static int tv_money;

    public final static int view_container;
    public final static int rv_recharge_list;

    public final static int img_coin_icon;

    public final static int layout_recharge_item;

    public final static int item_more_recharge;

    public final static int btn_recharge_more;

    public final static int iv_toast;

    public final static int tv_toast_content;

    public final static int iv_bg;

    public final static int tv_balance_value;

    public final static int view_cursor;

    public final static int tips;

    public final static int ll_coins;

    public final static int empty_error_view;

    public final static int miter = 2131296950;

    public final static int rl_container;

    public final static int fastest = 2131296627;

    public final static int tv_coin_nums;
    public final static int tv_title;
    public final static int loading;
    public final static int tv_recharge_subtitle;

    public final static int tv_one_off;
    public final static int bevel = 2131296376;

    public final static int standard = 2131297194;

    public final static int round = 2131297080;

    public final static int slowest = 2131297164;

    public final static int slow = 2131297163;

    public final static int tv_content;

    public final static int tv_hint_title;
    public final static int tv_tips;
    public final static int tv_no_reward;

    /**
     * This is the only tv_ field with an inline value. Unlike tv_title or tv_content, it is copied
     * into callers, and a change to it needs them recompiled.
     */
    public final static int tv_forward = 2131297347;
    public final static int tv_vip_intro;

    public final static int tv_balance;
    public final static int tv_coin;


    public final static int tv_recharge_price;

    public final static int tv_vip_subtitle;
    public final static int tv_vip_tip;
    public final static int tv_error_tip;
    public final static int tv_error_retry;
    public final static int view_space;

    static {
        // Runs once, on the first initialization of IdRes. A read of any blank field from another
        // class first triggers this block.
        indicator_container = 2131296708;
        title_container = 2131297260;
        ivPrivImg = 2131296720;
        dialog_title = 2131296571;
        dialog_match_left = 2131296569;
        dialog_match_right = 2131296570;
        dialog_match_hor = 2131296568;
        et_input = 2131296620;
        btn_subscribe_vip = 2131296444;
        view_vip_tips = 2131297522;
        recycler_privilege = 2131297056;
        recycler_privilege_right = 2131297057;
        recycler_charge_prices = 2131297050;
        charge_card_label = 2131296465;
        dialog_match_content = 2131296567;
        spacer = 2131297176;
        constant_content = 2131296503;
        cvNoNet = 2131296547;
        rate_us_cancel = 2131297045;
        rate_us_ok = 2131297046;
        rate_us = 2131297044;
        immersion_navigation_bar_view = 2131296705;
        progress_video = 2131297040;
        tvGoToSttings = 2131297283;
        tvRefresh = 2131297289;
        iv_close = 2131296739;
        iv_empty = 2131296748;
        tv_empty_title = 2131297338;
        scroll_view = 2131297116;
        ll_container = 2131296865;
        tv_number = 2131297391;
        tv_money = 2131297382;
        view_container = 2131297501;
        rv_recharge_list = 2131297098;
        img_coin_icon = 2131296701;
        layout_recharge_item = 2131296842;
        item_more_recharge = 2131296716;
        btn_recharge_more = 2131296435;
        iv_toast = 2131296807;
        tv_toast_content = 2131297433;
        iv_bg = 2131296733;
        tv_balance_value = 2131297302;
        view_cursor = 2131297502;
        tips = 2131297254;
        ll_coins = 2131296864;
        empty_error_view = 2131296612;
        rl_container = 2131297075;
        tv_coin_nums = 2131297324;
        tv_title = 2131297432;
        loading = 2131296902;
        tv_recharge_subtitle = 2131297403;
        tv_one_off = 2131297393;
        tv_content = 2131297329;
        tv_hint_title = 2131297357;
        tv_tips = 2131297430;
        tv_no_reward = 2131297390;
        tv_vip_intro = 2131297450;
        tv_balance = 2131297301;
        tv_coin = 2131297321;
        tv_recharge_price = 2131297402;
        tv_vip_subtitle = 2131297453;
        tv_vip_tip = 2131297454;
        tv_error_tip = 2131297340;
        tv_error_retry = 2131297339;
        // This is the last assignment. A blank field added above needs its own line in this block,
        // or compilation fails.
        view_space = 2131297516;
    }
}
