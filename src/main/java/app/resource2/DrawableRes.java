/*
 * Defines named int constants only, with no methods and no shared state. Values rise strictly in
 * declaration order from 2131165305 to 2131165814, so each field has its own value. Related names
 * often sit on consecutive numbers, while many numbers in the range belong to no field. Names that
 * look alike, such as ones ending in share, calling or discord, are separate fields with separate
 * values. As static final int fields set from literals, they are copied into reading classes at
 * compile time, so a changed literal takes effect there only after those classes are recompiled.
 */
package app.resource2;

/**
 * The class is final and declares only static fields, but Java still gives it an implicit public
 * no-argument constructor, so an instance can be created; that instance carries no state of its
 * own.
 */
public final class DrawableRes {

    /**
     * anim_sign_get_coin holds the lowest value here, 2131165305. The next field, bg_air_ticket,
     * is 16 higher, so the fifteen numbers between them belong to no constant in this class.
     */
    public static final int anim_sign_get_coin = 2131165305;
    public static final int bg_air_ticket = 2131165321;
    public static final int bg_bfp_scene_list = 2131165322;
    public static final int bg_bfp_scene_type1 = 2131165323;
    public static final int bg_bfp_scene_type2 = 2131165324;
    public static final int bg_bfp_start = 2131165325;
    /**
     * bg_calling_green_icon, ic_calling_icon and icon_calling all contain the word calling but
     * hold 2131165326, 2131165494 and 2131165536, so a reference to one never reaches another.
     */
    public static final int bg_calling_green_icon = 2131165326;
    public static final int bg_chat_list_item = 2131165329;
    public static final int bg_common_banner = 2131165330;
    public static final int bg_content_from_me = 2131165331;
    public static final int bg_content_from_vp = 2131165332;
    public static final int bg_conversation_input = 2131165333;
    public static final int bg_create_ai_persion_tag_selected = 2131165334;
    public static final int bg_create_ai_persion_tag_unselect = 2131165335;
    public static final int bg_create_vp_dlg = 2131165336;
    public static final int bg_create_vp_guide_txt = 2131165337;
    /**
     * bg_create_vp_step, bg_create_vp_step_curr and bg_create_vp_step_prev take three consecutive
     * values, 2131165338 to 2131165340. No field or method here links them, so the caller makes
     * any choice among the three.
     */
    public static final int bg_create_vp_step = 2131165338;
    public static final int bg_create_vp_step_curr = 2131165339;
    public static final int bg_create_vp_step_prev = 2131165340;
    public static final int bg_created_vp_img = 2131165342;
    public static final int bg_dialog_allow_now = 2131165343;
    public static final int bg_dot_purple = 2131165345;
    public static final int bg_feedback_delete_picture = 2131165346;
    public static final int bg_feedback_item = 2131165347;
    public static final int bg_feedback_item_selected = 2131165348;
    public static final int bg_feedback_item_unselected = 2131165349;
    /**
     * bg_feedback_submit, bg_feedback_submit_off and bg_feedback_submit_on are consecutive,
     * 2131165350 to 2131165352. The plain name is its own field, not an alias of either suffixed
     * one.
     */
    public static final int bg_feedback_submit = 2131165350;
    public static final int bg_feedback_submit_off = 2131165351;
    public static final int bg_feedback_submit_on = 2131165352;
    public static final int bg_game_guide_dlg = 2131165354;
    public static final int bg_game_retract = 2131165355;
    public static final int bg_generate_ar_people_2_bg = 2131165356;
    public static final int bg_gift_tips = 2131165357;
    public static final int bg_head_white_frame = 2131165358;
    public static final int bg_heart_chat_content = 2131165359;
    public static final int bg_icon_arrow_l = 2131165360;
    public static final int bg_icon_arrow_r = 2131165361;
    /**
     * bg_loading_mask is 2131165362 and bg_loading_mask1 is 2131165363. The trailing 1 is part of
     * the name and adds nothing to the value.
     */
    public static final int bg_loading_mask = 2131165362;
    public static final int bg_loading_mask1 = 2131165363;
    public static final int bg_more_city = 2131165365;
    public static final int bg_new_msg_count = 2131165366;
    public static final int bg_pop_home_item = 2131165367;
    public static final int bg_privacy_checkbox = 2131165368;
    public static final int bg_push_permission_dialog = 2131165369;
    /**
     * The 10 and 303030 in bg_radius10_303030 are characters of the identifier only; the field
     * holds 2131165370, and nothing here derives any measurement or colour from the name.
     */
    public static final int bg_radius10_303030 = 2131165370;
    public static final int bg_rank_banner_item = 2131165371;
    public static final int bg_rank_list_createbtn = 2131165372;
    public static final int bg_rank_list_createbtn_40p = 2131165373;
    public static final int bg_rank_list_inner = 2131165374;
    public static final int bg_rank_list_item_30p_fd9cff = 2131165375;
    public static final int bg_rank_list_out = 2131165376;
    public static final int bg_recharge_top = 2131165380;
    public static final int bg_recharge_wel = 2131165381;
    public static final int bg_recharge_welfare_time = 2131165382;
    public static final int bg_report_subtitle = 2131165383;
    public static final int bg_role_item_order = 2131165384;
    public static final int bg_role_list_item = 2131165385;
    public static final int bg_search_edittext = 2131165386;
    public static final int bg_selector_create_ai_tags = 2131165387;
    public static final int bg_setting_head = 2131165388;
    public static final int bg_setting_item = 2131165389;
    public static final int bg_setting_tag = 2131165390;
    public static final int bg_share_dlg_mask = 2131165391;
    public static final int bg_sign_btn_horizontal_gradient = 2131165392;
    public static final int bg_task_center_item = 2131165393;
    public static final int bg_time_selector_dialog = 2131165394;
    public static final int bg_top_message = 2131165397;
    public static final int bg_unlock_hrtlvl_gradient = 2131165398;
    public static final int bg_vip_center = 2131165399;
    public static final int bg_vip_content_tip = 2131165400;
    public static final int bg_vip_item_value_tip = 2131165402;
    public static final int bg_vip_priv_item = 2131165403;
    public static final int bg_vip_subs_card = 2131165404;
    public static final int bg_vip_subs_page = 2131165405;
    public static final int bg_vp_benefit = 2131165406;
    public static final int bg_vp_desc_msg_content = 2131165407;
    public static final int bg_vp_item_mask = 2131165408;
    public static final int bg_wallet = 2131165409;
    public static final int bg_water = 2131165412;
    public static final int bg_white_r12 = 2131165416;
    public static final int bg_white_radius10 = 2131165417;
    public static final int bg_winner_list_dlg = 2131165418;
    /**
     * The four emoticon_progress_ fields take consecutive values, 2131165476 to 2131165479,
     * assigned in name order (fail, good, great, perfect). Their numeric order is therefore the
     * alphabetical order and says nothing further about how the four relate.
     */
    public static final int emoticon_progress_fail = 2131165476;
    public static final int emoticon_progress_good = 2131165477;
    public static final int emoticon_progress_great = 2131165478;
    public static final int emoticon_progress_perfect = 2131165479;
    public static final int heart_guide_shadow_up = 2131165482;
    public static final int home_guide_shadow_down = 2131165483;
    public static final int home_guide_shadow_up = 2131165484;
    public static final int home_item_shadow_bottom = 2131165485;
    public static final int ic_add_pic = 2131165486;
    public static final int ic_calling_icon = 2131165494;
    public static final int ic_coin_sign = 2131165497;
    public static final int ic_delete_vp = 2131165498;
    public static final int ic_detail_revenue = 2131165499;
    public static final int ic_home_tab_hot = 2131165501;
    public static final int ic_launcher_social = 2131165505;
    public static final int ic_revenue_today = 2131165513;
    public static final int ic_revenue_total = 2131165514;
    /**
     * ic_share holds 2131165516 and icon_share holds 2131165642. They differ only in prefix, so
     * the two cannot be swapped.
     */
    public static final int ic_share = 2131165516;
    public static final int ic_timing_icon = 2131165517;
    public static final int icon_add_vp = 2131165521;
    public static final int icon_alice = 2131165522;
    public static final int icon_arrow_right = 2131165525;
    public static final int icon_audio_off = 2131165526;
    public static final int icon_audio_on = 2131165527;
    public static final int icon_avatar_bg = 2131165528;
    public static final int icon_back = 2131165529;
    public static final int icon_banner_coins = 2131165530;
    public static final int icon_bfp_fail = 2131165531;
    public static final int icon_bfp_perfect = 2131165532;
    public static final int icon_bfp_progress_triangle = 2131165533;
    public static final int icon_blur_head = 2131165534;
    public static final int icon_bully = 2131165535;
    public static final int icon_calling = 2131165536;
    public static final int icon_cardiac_value_rule = 2131165537;
    public static final int icon_chat_back = 2131165538;
    /**
     * Declaration follows value, not name: icon_chat_syvinex at 2131165539 sits between
     * icon_chat_back and icon_chat_game, and 2131165540, between it and icon_chat_game, belongs to
     * no field here.
     */
    public static final int icon_chat_syvinex = 2131165539;
    public static final int icon_chat_game = 2131165541;
    public static final int icon_chat_gift = 2131165542;
    public static final int icon_chat_heart_dream = 2131165543;
    public static final int icon_chat_list_create = 2131165544;
    public static final int icon_chat_photo = 2131165545;
    public static final int icon_chat_report = 2131165546;
    public static final int icon_chat_role_list = 2131165547;
    public static final int icon_chat_task = 2131165548;
    public static final int icon_chatting_keyboard_close = 2131165549;
    public static final int icon_chatting_keyboard_open = 2131165550;
    public static final int icon_close = 2131165551;
    /**
     * icon_coin_big is 2131165558 and icon_coin_big_big is 2131165559. Values 2131165552 to
     * 2131165557, after icon_close, are held by no field here.
     */
    public static final int icon_coin_big = 2131165558;
    public static final int icon_coin_big_big = 2131165559;
    public static final int icon_conversation_fun_down = 2131165561;
    public static final int icon_conversation_fun_up = 2131165562;
    public static final int icon_conversation_send_msg = 2131165563;
    public static final int icon_conversation_voice = 2131165564;
    public static final int icon_conversation_voice_checked = 2131165565;
    public static final int icon_create_sensitive = 2131165566;
    /**
     * icon_create_vp_1 to icon_create_vp_4 run from 2131165567 to 2131165570 one step apart. For
     * example, icon_create_vp_1 + 2 equals icon_create_vp_3 only while these literals keep that
     * spacing; nothing in the class enforces it.
     */
    public static final int icon_create_vp_1 = 2131165567;
    public static final int icon_create_vp_2 = 2131165568;
    public static final int icon_create_vp_3 = 2131165569;
    public static final int icon_create_vp_4 = 2131165570;
    public static final int icon_create_vr_person_btn = 2131165571;
    public static final int icon_credits = 2131165572;
    public static final int icon_default_head = 2131165573;
    public static final int icon_dialog_bottom_close = 2131165574;
    public static final int icon_discord = 2131165576;
    public static final int icon_dont_report_log = 2131165577;
    /**
     * icon_dress_up_fail and icon_syvinex_fail differ only by an underscore yet hold different
     * values, 2131165578 and 2131165579. A reference to one does not reach the other.
     */
    public static final int icon_dress_up_fail = 2131165578;
    public static final int icon_syvinex_fail = 2131165579;
    public static final int icon_enable_notifications_txt = 2131165580;
    public static final int icon_exit_chatting = 2131165581;
    public static final int icon_expenditure = 2131165582;
    public static final int icon_eye_close = 2131165583;
    public static final int icon_eye_open = 2131165584;
    public static final int icon_generate_btn_right_logo = 2131165585;
    public static final int icon_generate_vr_2_btn = 2131165586;
    public static final int icon_gift_detail = 2131165587;
    public static final int icon_gift_money = 2131165588;
    /**
     * icon_heart_beat_level_1 to icon_heart_beat_level_7 run from 2131165589 to 2131165595. One
     * past level 7 is icon_heart_beat_level_unlock at 2131165596, not an eighth level, and
     * icon_heart_beat_level_unlocked follows at 2131165597.
     */
    public static final int icon_heart_beat_level_1 = 2131165589;
    public static final int icon_heart_beat_level_2 = 2131165590;
    public static final int icon_heart_beat_level_3 = 2131165591;
    public static final int icon_heart_beat_level_4 = 2131165592;
    public static final int icon_heart_beat_level_5 = 2131165593;
    public static final int icon_heart_beat_level_6 = 2131165594;
    public static final int icon_heart_beat_level_7 = 2131165595;
    public static final int icon_heart_beat_level_unlock = 2131165596;
    public static final int icon_heart_beat_level_unlocked = 2131165597;
    public static final int icon_heart_task_complete = 2131165598;
    public static final int icon_heart_task_progress = 2131165599;
    public static final int icon_home_hot_list = 2131165600;
    public static final int icon_home_item_like = 2131165601;
    public static final int icon_home_item_like_lock = 2131165602;
    public static final int icon_hrtlvl_head = 2131165603;
    public static final int icon_hrtlvl_lv_bg = 2131165604;
    public static final int icon_income = 2131165605;
    public static final int icon_language = 2131165606;
    public static final int icon_language_select = 2131165607;
    /**
     * The three icon_login_ fields take 2131165609 to 2131165611. The value 2131165608, after
     * icon_language_select, belongs to no field.
     */
    public static final int icon_login_fb = 2131165609;
    public static final int icon_login_gg = 2131165610;
    public static final int icon_login_tour = 2131165611;
    public static final int icon_love = 2131165612;
    public static final int icon_mine_message = 2131165613;
    public static final int icon_mine_vip_freeze = 2131165614;
    public static final int icon_person_camera = 2131165616;
    public static final int icon_push_permission_dialog_top = 2131165617;
    public static final int icon_report_log = 2131165618;
    public static final int icon_reset = 2131165619;
    public static final int icon_retry = 2131165620;
    public static final int icon_retry_loading = 2131165621;
    public static final int icon_satisfy = 2131165622;
    public static final int icon_search = 2131165623;
    /**
     * The icon_setting_ fields fill 13 consecutive values from 2131165624 (icon_setting_back) to
     * 2131165636 (icon_setting_social_media). The five icon_setup_ fields continue straight on
     * from 2131165637 to 2131165641.
     */
    public static final int icon_setting_back = 2131165624;
    public static final int icon_setting_bind_email = 2131165625;
    public static final int icon_setting_feedback = 2131165626;
    public static final int icon_setting_female = 2131165627;
    public static final int icon_setting_head_vip = 2131165628;
    public static final int icon_setting_info_edit = 2131165629;
    public static final int icon_setting_leaderboard = 2131165630;
    public static final int icon_setting_male = 2131165631;
    public static final int icon_setting_mall = 2131165632;
    public static final int icon_setting_mission_center = 2131165633;
    public static final int icon_setting_reward = 2131165634;
    public static final int icon_setting_setup = 2131165635;
    public static final int icon_setting_social_media = 2131165636;
    public static final int icon_setup_aboutus = 2131165637;
    public static final int icon_setup_clear = 2131165638;
    public static final int icon_setup_logout = 2131165639;
    public static final int icon_setup_play = 2131165640;
    public static final int icon_setup_version = 2131165641;
    /**
     * icon_share at 2131165642 opens a run of five icon_share_ fields up to 2131165646. None of
     * them equals ic_share, which lies much lower at 2131165516.
     */
    public static final int icon_share = 2131165642;
    public static final int icon_share_download = 2131165643;
    public static final int icon_share_facebook = 2131165644;
    public static final int icon_share_more = 2131165645;
    public static final int icon_share_twitter = 2131165646;
    public static final int icon_show_pic_save = 2131165647;
    public static final int icon_show_pic_share = 2131165648;
    public static final int icon_show_pic_wallpaper = 2131165649;
    public static final int icon_sign_incomplete = 2131165650;
    public static final int icon_sign_ok = 2131165651;
    /**
     * Each social platform name here has two fields, one with share_ and one without, plus a
     * separate icon_discord at 2131165576. The three discord fields hold 2131165576, 2131165652
     * and 2131165654.
     */
    public static final int icon_social_media_discord = 2131165652;
    public static final int icon_social_media_instagram = 2131165653;
    public static final int icon_social_media_share_discord = 2131165654;
    public static final int icon_social_media_share_instagram = 2131165655;
    public static final int icon_social_media_share_twitter = 2131165656;
    public static final int icon_social_media_twitter = 2131165657;
    public static final int icon_speaking = 2131165658;
    public static final int icon_switch_chat_close = 2131165659;
    public static final int icon_switch_chat_open = 2131165660;
    public static final int icon_user_amount = 2131165661;
    public static final int icon_voice_bg_blue = 2131165662;
    public static final int icon_voice_bg_yellow = 2131165663;
    public static final int icon_volume_muted = 2131165664;
    public static final int icon_volume_unmuted = 2131165665;
    public static final int icon_vp_city = 2131165666;
    public static final int icon_x = 2131165667;
    public static final int img_bfp_progress = 2131165668;
    public static final int img_bfp_ribbon = 2131165669;
    public static final int img_bfp_underline = 2131165670;
    public static final int img_dlg_unlock = 2131165671;
    public static final int img_feedback_add = 2131165672;
    public static final int img_feedback_delete = 2131165673;
    public static final int img_scanning_cp = 2131165674;
    /**
     * img_waiting_vp_0 and img_waiting_vp_1 are 2131165675 and 2131165676. Their numbering starts
     * at 0, unlike the icon_create_vp_ fields, which start at 1.
     */
    public static final int img_waiting_vp_0 = 2131165675;
    public static final int img_waiting_vp_1 = 2131165676;
    public static final int img_winners_dlg_bg = 2131165677;
    public static final int iv_avatar_ring = 2131165678;
    public static final int list_divider = 2131165679;
    public static final int login_privacy_selected = 2131165680;
    public static final int login_privacy_unselect = 2131165681;
    /**
     * After login_privacy_unselect at 2131165681, the next field jumps to 2131165740, leaving 58
     * numbers unused here. In each nav_ pair the press field is its no_press field plus one:
     * 2131165740 and 2131165741 for chats, 2131165742 and 2131165743 for home, 2131165744 and
     * 2131165745 for mine.
     */
    public static final int nav_chats_no_press = 2131165740;
    public static final int nav_chats_press = 2131165741;
    public static final int nav_home_no_press = 2131165742;
    public static final int nav_home_press = 2131165743;
    public static final int nav_mine_no_press = 2131165744;
    public static final int nav_mine_press = 2131165745;
    /**
     * The three selector_bottom_tab_ fields, 2131165759 to 2131165761, list chats, home and mine
     * in the same order as the nav_ pairs above, but the class ties them together only by name.
     */
    public static final int selector_bottom_tab_chats_icon = 2131165759;
    public static final int selector_bottom_tab_home_icon = 2131165760;
    public static final int selector_bottom_tab_mine_icon = 2131165761;
    public static final int selector_btn_game_option = 2131165762;
    public static final int selector_chat_filterate_switch = 2131165763;
    public static final int selector_chat_voice_logo = 2131165764;
    public static final int selector_conversation_function_show = 2131165765;
    public static final int selector_dress_up_item_back = 2131165766;
    public static final int selector_heart_beat_level_lock = 2131165767;
    public static final int selector_heart_task_status = 2131165768;
    public static final int selector_item_back_white = 2131165769;
    public static final int selector_person_item_back = 2131165770;
    public static final int selector_setting_gender = 2131165771;
    /**
     * In shape16_gradient_ffa36bff_ffff4699_left_right and the five shape20_ fields after it, the
     * digits and hex runs are part of the identifier only. The six fields hold consecutive values
     * from 2131165774 to 2131165779.
     */
    public static final int shape16_gradient_ffa36bff_ffff4699_left_right = 2131165774;
    public static final int shape20_gradient_ff3f0069_ff623386_hori = 2131165775;
    public static final int shape20_gradient_ff492873_ff5e2873_hori = 2131165776;
    public static final int shape20_gradient_ff664381_ff381057_vertial = 2131165777;
    public static final int shape20_gradient_ffff00a9_fffd9797_vertial = 2131165778;
    public static final int shape20_gradient_ffffffff_ffe1bfff_vertial = 2131165779;
    public static final int shape_black_r20_top_right_bg = 2131165780;
    public static final int shape_black_radius24_bg = 2131165781;
    public static final int shape_chat_direct_btn_item = 2131165782;
    public static final int shape_chat_direct_message = 2131165783;
    public static final int shape_chat_function_back = 2131165784;
    public static final int shape_chat_item_bg = 2131165785;
    public static final int shape_chat_list_level = 2131165786;
    public static final int shape_chat_mine_message = 2131165787;
    public static final int shape_chat_other_message = 2131165788;
    public static final int shape_chat_profile_card = 2131165789;
    public static final int shape_chat_system_message = 2131165790;
    public static final int shape_coin_label_bg = 2131165791;
    public static final int shape_countdown_button = 2131165792;
    /**
     * shape_ff3496_dot is 2131165794, and the next field, shape_gradient_sign_btn_left_right, is
     * 2131165799. The numbers 2131165795 to 2131165798 belong to no field here, nor does
     * 2131165793, just before this one.
     */
    public static final int shape_ff3496_dot = 2131165794;
    public static final int shape_gradient_sign_btn_left_right = 2131165799;
    public static final int shape_heart_beat_level = 2131165801;
    public static final int shape_heartchat_func_bg = 2131165802;
    public static final int shape_loading_back = 2131165803;
    public static final int shape_person_item_back = 2131165804;
    public static final int shape_setting_fun_bg = 2131165805;
    public static final int shape_show_pic_fun = 2131165806;
    public static final int shape_task_btn_back = 2131165807;
    /**
     * shape_vip_info_back at 2131165811 follows shape_task_btn_back at 2131165807, so 2131165808
     * to 2131165810 are unused here.
     */
    public static final int shape_vip_info_back = 2131165811;
    public static final int shape_vip_piece_back = 2131165812;
    /**
     * splash_shadow_bottom, next after this field, holds the highest value in the class,
     * 2131165814. The rising order down the file holds only because of the literals themselves; no
     * code here checks it when a field is added.
     */
    public static final int splash_bg = 2131165813;
    public static final int splash_shadow_bottom = 2131165814;
}
