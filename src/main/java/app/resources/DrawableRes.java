/*
 * Holds integer identifiers for drawable names, such as backgrounds, shapes and icons, which other
 * code passes by field name. Most get values inline and become compile-time constants copied into
 * callers. The rest are blank finals given their values in the static block and read at run time,
 * including the icon_coin_, ic_toast_ and shape_verify_code_ sets. Nothing here checks that a name
 * like bg_20radius_222 describes what its identifier refers to.
 */
package app.resources;

public final class DrawableRes {
    public final static int bg_dialog_border = 2131165344;//弹窗背景
    public static final int dialog_bg_20_radius_bg = 2131165474;//圆角背景
    public final static int ic_halo_border = 2131165500;
    public final static int dialog_close_circle_white = 2131165475;
    public final static int bg_6radius_white9 = 2131165318;
    public final static int bg_12radius_fff = 2131165309;
    public final static int bg_90radius_66ffffff = 2131165319;
    public final static int bg_game_amount = 2131165353;
    public final static int shape_dialog_back = 2131165793;
    public final static int bg_wallet_item_selected = 2131165410;
    public final static int bg_wallet_item_selected_color = 2131165411;
    /**
     * This field is declared blank between inline neighbours, and the static block assigns it.
     * That keeps it out of callers' compiled code, so a change to its value takes effect without
     * recompiling them.
     */
    public final static int ai_watermark_pic;
    public final static int icon_coin_sign = 2131165560;
    public final static int app_logo;
    public final static int bg_20radius_222 = 2131165311;
    public final static int bg_20radius_e15dff = 2131165313;
    public final static int bg_toast_20radius_222 = 2131165395;
    public final static int bg_20radius_389fff = 2131165312;
    public final static int bg_20radius_ff5757 = 2131165314;

    public final static int shape_gradient_976fff_c021cd_updown = 2131165795;
    public final static int shape_gradient_vertial_8660c2_a25aff = 2131165800;
    public final static int shape_gradient_ca9000_ffe37c_hori = 2131165796;
    public final static int icon_more = 2131165615;
    public final static int bg_24radius_442dff = 2131165315;
    public final static int bg_white10_radius16_new = 2131165414;
    public final static int bg_1a1a1a_10 = 2131165310;
    public final static int bg_33c082ff_radius16 = 2131165316;
    public final static int bg_white10_radius16 = 2131165413;
    public final static int bg_90radius_9e55ff = 2131165320;
    public final static int bg_charge_price_label = 2131165328;
    public final static int bg_recharge_item_btn = 2131165377;
    public final static int bg_vip_free = 2131165401;
    public final static int shape_gradient_ffa36bff_ffff4699_left_right = 2131165797;
    public final static int shape_gradient_ffff4699_ffa36bff_left_right = 2131165798;
    public final static int bg_recharge_item_label = 2131165378;
    public final static int selector_vip_price_card = 2131165772;
    public final static int selector_wallet_price_card = 2131165773;
    public final static int bg_white_circle = 2131165415;
    public final static int bg_toast_center = 2131165396;
    public final static int bg_6radius_17ff = 2131165317;
    public final static int bg_recharge_list_item = 2131165379;
    public final static int icon_dialog_close = 2131165575;
    public final static int icon_loading_white = 2131165608;
    public final static int bg_cancel_button = 2131165327;
    public final static int bg_main_navbar = 2131165364;
    public final static int bg_gift_tips = 2131165357;
    public final static int icon_close_dialog = 2131165552;

    /**
     * The five icon_coin_ fields are declared as 500, 700, 10000, 4000, 2000. Their static-block
     * values order them 10000, 2000, 4000, 500, 700, running 2131165553 to 2131165557. Neither
     * file order nor the number in the name predicts the value.
     */
    public final static int icon_coin_500;
    public final static int icon_coin_700;
    public final static int icon_coin_10000;
    public final static int icon_coin_4000;
    public final static int icon_coin_2000;

    /**
     * These are declared as success, failed, notice, but their values run failed 2131165518,
     * notice 2131165519, success 2131165520.
     */
    public final static int ic_toast_success;
    public final static int ic_toast_failed;
    public final static int ic_toast_notice;

    /**
     * The assigned values run default 2131165808, error 2131165809, selected 2131165810, which is
     * not the declared order.
     */
    public final static int shape_verify_code_default;//输入框默认状态
    public final static int shape_verify_code_selected;//输入框有效输入
    public final static int shape_verify_code_error;//输入框无效输入

    public final static int bg_create_vp_tips_item = 2131165341;
    public final static int icon_applogo_circle_105;

    public final static int icon_chat_empty;

    public final static int icon_arrow_go = 2131165524;//右箭头

    static {
        ai_watermark_pic = 2131165304;
        app_logo = 2131165306;
        icon_coin_500 = 2131165556;
        icon_coin_700 = 2131165557;
        icon_coin_10000 = 2131165553;
        icon_coin_4000 = 2131165555;
        icon_coin_2000 = 2131165554;

        shape_verify_code_default = 2131165808;
        shape_verify_code_selected = 2131165810;
        shape_verify_code_error = 2131165809;

        icon_applogo_circle_105 = 2131165523;
        icon_chat_empty = 2131165540;

        ic_toast_success = 2131165520;
        ic_toast_failed = 2131165518;
        ic_toast_notice = 2131165519;
    }
}
