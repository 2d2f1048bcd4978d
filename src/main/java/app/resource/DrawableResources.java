/*
 * Declares a final class of public static final int constants naming fixed numeric identifiers,
 * with no methods, logic or mutable state. The fields are grouped by name prefix but are not
 * sorted by value. Several prefixes hold unbroken runs of consecutive integers, while related
 * names such as the material_ic_ ones are split across separate places in the class. As
 * compile-time constants, the values are inlined by the Java compiler into every class that reads
 * them, so an edited number reaches callers only once those callers are recompiled.
 */
package app.resource;

/**
 * <p>Represents resources from directory : {@code drawable}.</p>
 */
public final class DrawableResources {

	/**
	 * Declared first but not the lowest value: 2131165496 sits between ic_clear_black_24 at
	 * 2131165495 and ic_keyboard_black_24dp at 2131165502, which are both declared much further
	 * down.
	 */
	public static final int ic_clock_black_24dp = 2131165496;

	/**
	 * These four material_ic_ keyboard arrow constants hold 2131165697 to 2131165700. The other
	 * values of the run from 2131165693 to 2131165702 are declared in two later places, so that
	 * run of consecutive numbers is spread over three spots in the class.
	 */
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165697;

	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165698;

	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165699;

	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165700;

	/**
	 * The hide and show pair take the adjacent values 2131165307 and 2131165308. The numbers
	 * 2131165304 to 2131165306, between abc_vector_test and this pair, belong to no constant in
	 * this class.
	 */
	public static final int avd_hide_password = 2131165307;

	public static final int avd_show_password = 2131165308;

	/**
	 * The abc_ constants form the longest unbroken run here: 79 fields hold every value from
	 * 2131165225 through 2131165303, in the same order as they are declared.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165225;

	public static final int abc_action_bar_item_background_material = 2131165226;

	public static final int abc_btn_borderless_material = 2131165227;

	public static final int abc_btn_check_material = 2131165228;

	public static final int abc_btn_check_material_anim = 2131165229;

	/**
	 * Suffixes such as _000 and _015 are part of the name only and have no bearing on the value.
	 * Each such pair still sits on consecutive numbers, here 2131165230 and 2131165231.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165230;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131165231;

	public static final int abc_btn_colored_material = 2131165232;

	public static final int abc_btn_default_mtrl_shape = 2131165233;

	public static final int abc_btn_radio_material = 2131165234;

	public static final int abc_btn_radio_material_anim = 2131165235;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165236;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165237;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165238;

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

	public static final int abc_star_black_48dp = 2131165288;

	public static final int abc_star_half_black_48dp = 2131165289;

	public static final int abc_switch_thumb_material = 2131165290;

	public static final int abc_switch_track_mtrl_alpha = 2131165291;

	public static final int abc_tab_indicator_material = 2131165292;

	public static final int abc_tab_indicator_mtrl_alpha = 2131165293;

	public static final int abc_text_cursor_material = 2131165294;

	public static final int abc_text_select_handle_left_mtrl = 2131165295;

	public static final int abc_text_select_handle_middle_mtrl = 2131165296;

	public static final int abc_text_select_handle_right_mtrl = 2131165297;

	public static final int abc_textfield_activated_mtrl_alpha = 2131165298;

	public static final int abc_textfield_default_mtrl_alpha = 2131165299;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165300;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131165301;

	public static final int abc_textfield_search_material = 2131165302;

	public static final int abc_vector_test = 2131165303;

	/**
	 * The eight btn_ constants take 2131165419 to 2131165426 in declaration order, alternating a
	 * state name with a name ending in _animation.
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
	 * The design_ group runs from 2131165469 to 2131165473 with no gaps.
	 */
	public static final int design_fab_background = 2131165469;

	public static final int design_ic_visibility = 2131165470;

	public static final int design_ic_visibility_off = 2131165471;

	public static final int design_password_eye = 2131165472;

	public static final int design_snackbar_background = 2131165473;

	/**
	 * material_cursor_drawable at 2131165693 and material_ic_clear_black_24dp at 2131165695 leave
	 * 2131165694, which belongs to material_ic_calendar_black_24dp, declared near the end of the
	 * class.
	 */
	public static final int material_cursor_drawable = 2131165693;

	public static final int material_ic_clear_black_24dp = 2131165695;

	/**
	 * From here to mtrl_tabs_default_indicator, 36 mtrl_ constants cover every value from
	 * 2131165704 to 2131165739 in declaration order. mtrl_bottomsheet_drag_handle, one below at
	 * 2131165703, is declared separately near the end.
	 */
	public static final int mtrl_checkbox_button = 2131165704;

	public static final int mtrl_checkbox_button_checked_unchecked = 2131165705;

	public static final int mtrl_checkbox_button_icon = 2131165706;

	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165707;

	public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165708;

	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165709;

	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165710;

	public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165711;

	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165712;

	public static final int mtrl_checkbox_button_unchecked_checked = 2131165713;

	public static final int mtrl_dialog_background = 2131165714;

	public static final int mtrl_dropdown_arrow = 2131165715;

	public static final int mtrl_ic_arrow_drop_down = 2131165716;

	public static final int mtrl_ic_arrow_drop_up = 2131165717;

	public static final int mtrl_ic_cancel = 2131165718;

	public static final int mtrl_ic_check_mark = 2131165719;

	public static final int mtrl_ic_checkbox_checked = 2131165720;

	public static final int mtrl_ic_checkbox_unchecked = 2131165721;

	public static final int mtrl_ic_error = 2131165722;

	public static final int mtrl_ic_indeterminate = 2131165723;

	public static final int mtrl_navigation_bar_item_background = 2131165724;

	public static final int mtrl_popupmenu_background = 2131165725;

	public static final int mtrl_popupmenu_background_overlay = 2131165726;

	/**
	 * The mtrl_switch_thumb names combine states such as checked, unchecked and pressed. Each
	 * combination is its own literal constant, 2131165727 to 2131165736, and no value is built
	 * from its parts.
	 */
	public static final int mtrl_switch_thumb = 2131165727;

	public static final int mtrl_switch_thumb_checked = 2131165728;

	public static final int mtrl_switch_thumb_checked_pressed = 2131165729;

	public static final int mtrl_switch_thumb_checked_unchecked = 2131165730;

	public static final int mtrl_switch_thumb_pressed = 2131165731;

	public static final int mtrl_switch_thumb_pressed_checked = 2131165732;

	public static final int mtrl_switch_thumb_pressed_unchecked = 2131165733;

	public static final int mtrl_switch_thumb_unchecked = 2131165734;

	public static final int mtrl_switch_thumb_unchecked_checked = 2131165735;

	public static final int mtrl_switch_thumb_unchecked_pressed = 2131165736;

	public static final int mtrl_switch_track = 2131165737;

	public static final int mtrl_switch_track_decoration = 2131165738;

	public static final int mtrl_tabs_default_indicator = 2131165739;

	/**
	 * The twelve notification constants, including notify_panel_notification_icon_bg, hold
	 * 2131165747 to 2131165758. navigation_empty_icon, declared last, takes the value just below,
	 * 2131165746.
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

	public static final int notify_panel_notification_icon_bg = 2131165758;

	/**
	 * test_level_drawable and the two tooltip_frame constants hold 2131165815 to 2131165817, the
	 * highest values in the class.
	 */
	public static final int test_level_drawable = 2131165815;

	public static final int tooltip_frame_dark = 2131165816;

	public static final int tooltip_frame_light = 2131165817;

	/**
	 * The m3_ constants run from 2131165682 to 2131165692, directly below material_cursor_drawable
	 * at 2131165693, though they are declared after it.
	 */
	public static final int m3_appbar_background = 2131165682;

	public static final int m3_avd_hide_password = 2131165683;

	public static final int m3_avd_show_password = 2131165684;

	public static final int m3_password_eye = 2131165685;

	public static final int m3_popupmenu_background_overlay = 2131165686;

	public static final int m3_radiobutton_ripple = 2131165687;

	public static final int m3_selection_control_ripple = 2131165688;

	public static final int m3_tabs_background = 2131165689;

	public static final int m3_tabs_line_indicator = 2131165690;

	public static final int m3_tabs_rounded_line_indicator = 2131165691;

	public static final int m3_tabs_transparent_background = 2131165692;

	/**
	 * The ic_ constants are not consecutive: their values are 2131165487, 2131165495, 2131165502,
	 * 2131165506 to 2131165512 and 2131165515. ic_clock_black_24dp, at 2131165496, is declared at
	 * the top of the class.
	 */
	public static final int ic_arrow_back_black_24 = 2131165487;

	public static final int ic_clear_black_24 = 2131165495;

	public static final int ic_keyboard_black_24dp = 2131165502;

	public static final int ic_m3_chip_check = 2131165506;

	public static final int ic_m3_chip_checked_circle = 2131165507;

	public static final int ic_m3_chip_close = 2131165508;

	public static final int ic_mtrl_checked_circle = 2131165509;

	public static final int ic_mtrl_chip_checked_black = 2131165510;

	public static final int ic_mtrl_chip_checked_circle = 2131165511;

	public static final int ic_mtrl_chip_close_circle = 2131165512;

	public static final int ic_search_black_24 = 2131165515;

	/**
	 * These four material_ic_ constants hold 2131165694, 2131165696, 2131165701 and 2131165702,
	 * which fill the gaps between the material_ic_ values declared earlier.
	 */
	public static final int material_ic_calendar_black_24dp = 2131165694;

	public static final int material_ic_edit_black_24dp = 2131165696;

	public static final int material_ic_menu_arrow_down_black_24dp = 2131165701;

	public static final int material_ic_menu_arrow_up_black_24dp = 2131165702;

	public static final int mtrl_bottomsheet_drag_handle = 2131165703;

	/**
	 * Callers see only plain int values, so two constants sharing a number could not be told apart
	 * at run time. When adding a constant, pick a value that no field above already uses.
	 */
	public static final int navigation_empty_icon = 2131165746;

}
