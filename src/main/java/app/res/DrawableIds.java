/*
 * Declares drawable resource IDs as int constants, grouped by name prefix and listed in ASCII name
 * order, with each value larger than the one before it. They are static final primitives with
 * constant initialisers, so they are compile-time constants that javac copies into any class that
 * reads them, and a changed value here takes effect in another class only after that class is
 * recompiled.
 */
package app.res;

/**
 * Has only static constants, so code reads them through the class name, and because they are
 * constant expressions they can also serve as switch case labels.
 */
public final class DrawableIds {
    /* Resource IDs */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165225;

    public static final int abc_action_bar_item_background_material = 2131165226;

    public static final int abc_btn_borderless_material = 2131165227;

    public static final int abc_btn_check_material = 2131165228;

    /**
     * abc_btn_check_material_anim comes right after abc_btn_check_material because a name that
     * extends another sorts after it, and its value is one higher, 2131165229.
     */
    public static final int abc_btn_check_material_anim = 2131165229;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131165230;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165231;

    public static final int abc_btn_colored_material = 2131165232;

    public static final int abc_btn_default_mtrl_shape = 2131165233;

    public static final int abc_btn_radio_material = 2131165234;

    public static final int abc_btn_radio_material_anim = 2131165235;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165236;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165237;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165238;

    /**
     * Numeric suffixes sort as text, so 00001 precedes 00012, giving 2131165238 and then
     * 2131165239.
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165239;

    public static final int abc_cab_background_internal_bg = 2131165240;

    public static final int abc_cab_background_top_material = 2131165241;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165242;

    public static final int abc_control_background_material = 2131165243;

    public static final int abc_dialog_material_background = 2131165244;

    public static final int abc_edit_text_material = 2131165245;

    public static final int abc_ic_ab_back_material = 2131165246;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165247;

    public static final int abc_ic_clear_material = 2131165248;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165249;

    public static final int abc_ic_go_search_api_material = 2131165250;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165251;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165252;

    public static final int abc_ic_menu_overflow_material = 2131165253;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165254;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165255;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165256;

    public static final int abc_ic_search_api_material = 2131165257;

    public static final int abc_ic_voice_search_api_material = 2131165258;

    public static final int abc_item_background_holo_dark = 2131165259;

    public static final int abc_item_background_holo_light = 2131165260;

    public static final int abc_list_divider_material = 2131165261;

    public static final int abc_list_divider_mtrl_alpha = 2131165262;

    public static final int abc_list_focused_holo = 2131165263;

    public static final int abc_list_longpressed_holo = 2131165264;

    public static final int abc_list_pressed_holo_dark = 2131165265;

    public static final int abc_list_pressed_holo_light = 2131165266;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165267;

    public static final int abc_list_selector_background_transition_holo_light = 2131165268;

    public static final int abc_list_selector_disabled_holo_dark = 2131165269;

    public static final int abc_list_selector_disabled_holo_light = 2131165270;

    public static final int abc_list_selector_holo_dark = 2131165271;

    public static final int abc_list_selector_holo_light = 2131165272;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165273;

    public static final int abc_popup_background_mtrl_mult = 2131165274;

    public static final int abc_ratingbar_indicator_material = 2131165275;

    public static final int abc_ratingbar_material = 2131165276;

    public static final int abc_ratingbar_small_material = 2131165277;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165278;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165279;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165280;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165281;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165282;

    public static final int abc_seekbar_thumb_material = 2131165283;

    public static final int abc_seekbar_tick_mark_material = 2131165284;

    public static final int abc_seekbar_track_material = 2131165285;

    public static final int abc_spinner_mtrl_am_alpha = 2131165286;

    public static final int abc_spinner_textfield_background_material = 2131165287;

    /**
     * The values jump here from 2131165287 to 2131165290, so neighbouring names do not imply
     * neighbouring values; never derive an ID by adding an offset to another one.
     */
    public static final int abc_switch_thumb_material = 2131165290;

    public static final int abc_switch_track_mtrl_alpha = 2131165291;

    public static final int abc_tab_indicator_material = 2131165292;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165293;

    public static final int abc_text_cursor_material = 2131165294;

    /**
     * abc_text_cursor_material sorts before the abc_textfield_ names because '_' (95) precedes 'f'
     * (102) in ASCII, and the value steps from 2131165294 to 2131165298 here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165298;

    public static final int abc_textfield_default_mtrl_alpha = 2131165299;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165300;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165301;

    public static final int abc_textfield_search_material = 2131165302;

    /**
     * abc_vector_test holds the highest abc_ value, 2131165303.
     */
    public static final int abc_vector_test = 2131165303;

    /**
     * The btn_ group starts 116 above abc_vector_test (2131165419 minus 2131165303), and its eight
     * names then take consecutive values through 2131165426.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165419;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165420;

    public static final int btn_checkbox_unchecked_mtrl = 2131165421;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165422;

    public static final int btn_radio_off_mtrl = 2131165423;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165424;

    public static final int btn_radio_on_mtrl = 2131165425;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165426;

    /**
     * The com_facebook_ names continue straight on from 2131165427 to 2131165433, then step by
     * four to 2131165437 for com_facebook_close.
     */
    public static final int com_facebook_auth_dialog_background = 2131165427;

    public static final int com_facebook_auth_dialog_cancel_background = 2131165428;

    public static final int com_facebook_auth_dialog_header_background = 2131165429;

    public static final int com_facebook_button_background = 2131165430;

    public static final int com_facebook_button_icon = 2131165431;

    public static final int com_facebook_button_like_background = 2131165432;

    public static final int com_facebook_button_like_icon_selected = 2131165433;

    public static final int com_facebook_close = 2131165437;

    public static final int com_facebook_favicon_blue = 2131165438;

    /**
     * A jump of 309, from com_facebook_favicon_blue at 2131165438 to 2131165747, opens the
     * notification_ group, whose twelve names fill 2131165747 through 2131165758 without a break.
     */
    public static final int notification_action_background = 2131165747;

    public static final int notification_bg = 2131165748;

    public static final int notification_bg_low = 2131165749;

    public static final int notification_bg_low_normal = 2131165750;

    public static final int notification_bg_low_pressed = 2131165751;

    public static final int notification_bg_normal = 2131165752;

    public static final int notification_bg_normal_pressed = 2131165753;

    public static final int notification_icon_background = 2131165754;

    public static final int notification_template_icon_bg = 2131165755;

    public static final int notification_template_icon_low_bg = 2131165756;

    public static final int notification_tile_bg = 2131165757;

    /**
     * notify_panel_notification_icon_bg follows notification_tile_bg because in ASCII the 'i' of
     * "notifi" sorts before the 'y' of "notify", and the value order agrees.
     */
    public static final int notify_panel_notification_icon_bg = 2131165758;

    /**
     * The tooltip_frame_ pair starts 58 above the previous value, at 2131165816 and 2131165817,
     * and closes the list with its largest IDs.
     */
    public static final int tooltip_frame_dark = 2131165816;

    public static final int tooltip_frame_light = 2131165817;
}
