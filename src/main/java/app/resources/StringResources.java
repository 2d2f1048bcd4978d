/*
 * Holds named integer identifiers for text entries as static final int fields set from literals.
 * These are compile-time constants, so code compiled against them copies the numbers in, and a
 * changed value reaches only code that is recompiled.
 */
package app.resources;

/**
 * Final, and every member is static, so callers read the identifiers directly without creating an
 * instance.
 */
public final class StringResources {
    /**
     * Fields are ordered by name rather than by value, so the numbers need not ascend:
     * pb_switch_type further down is lower than photo_denied_request just above it.
     */
    public static final int account_balance = 2131951644;
    public static final int app_name = 2131951647;
    public static final int camera_denied_request = 2131951686;
    public static final int cancel = 2131951687;
    public static final int coins = 2131951723;
    public static final int confirm = 2131951769;
    public static final int cost_per_week = 2131951772;
    public static final int detail_list_empty = 2131951830;
    public static final int gift_tips = 2131951877;
    public static final int go_to_setting = 2131951882;
    public static final int join_vip_dlg_charge = 2131951905;
    public static final int join_vip_dlg_subtitle = 2131951908;
    public static final int join_vip_dlg_title = 2131951909;
    /**
     * The eight language_ entries hold consecutive values, 2131951916 through 2131951923, one per
     * suffix.
     */
    public static final int language_ar = 2131951916;
    public static final int language_de = 2131951917;
    public static final int language_en = 2131951918;
    public static final int language_es = 2131951919;
    public static final int language_fr = 2131951920;
    public static final int language_ja = 2131951921;
    public static final int language_pt = 2131951922;
    public static final int language_zh_tw = 2131951923;
    public static final int no_item_available = 2131952052;
    public static final int no_reward = 2131952055;
    public static final int not_support_google_play = 2131952059;
    public static final int ok = 2131952060;
    public static final int one_off = 2131952061;
    public static final int one_quick_thing = 2131952062;
    public static final int photo_denied_request = 2131952074;
    public static final int pb_switch_type = 2131952070;
    public static final int push_denied_request = 2131952093;
    public static final int rate_us_dlg_content = 2131952101;
    public static final int rate_us_dlg_title = 2131952102;
    public static final int receive_successfully = 2131952103;
    public static final int recharge_dlg_more = 2131952107;
    public static final int recharge_dlg_subtitle = 2131952108;
    public static final int recharge_dlg_title = 2131952110;
    public static final int recharge_more = 2131952112;
    public static final int retry = 2131952120;
    public static final int save_success = 2131952128;
    /**
     * The three str_net_error_ values are consecutive, one per suffix.
     */
    public static final int str_net_error_exception = 2131952183;
    public static final int str_net_error_timeout = 2131952184;
    public static final int str_net_error_unknow = 2131952185;
    public static final int sub_success = 2131952191;
    public static final int title_update_app = 2131952200;
    public static final int turn_on_notification = 2131952206;
    public static final int vip_hint = 2131952234;
    public static final int vip_hint_tips = 2131952235;
    public static final int yes = 2131952247;
}
