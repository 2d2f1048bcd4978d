/*
 * Holds a table of named int constants and nothing else: there are no methods, no mutable state
 * and no lookups, so callers read a field by name and get a fixed number. Each field is a
 * compile-time constant, so javac copies the number into every class that uses it instead of
 * reading this class at run time. Changing a value here therefore means recompiling all of those
 * users as well. Going down the file, the values rise and stay distinct, except for
 * iv_speaking_anim. A gap between neighbours means that no field here holds the numbers inside it.
 */
package app.resource2;

/**
 * Being final, the class cannot be extended, and because every member is static, code reads the
 * numbers through the class name, as in ViewIds.iv_close, with no instance involved.
 */
public final class ViewIds {

    /**
     * This is the smallest value in the table. The next field, action_container, is one above it
     * at 2131296328. action_displayEmailFragment_to_bindEmailFragment then jumps to 2131296330, so
     * no field here holds 2131296329, and nothing should assume that neighbouring names differ by
     * exactly one.
     */
    public static final int action_bindEmailFragment_to_verifyCodeFragment = 2131296327;

    public static final int action_container = 2131296328;

    public static final int action_displayEmailFragment_to_bindEmailFragment = 2131296330;

    public static final int action_verifyCodeFragment_to_displayEmailFragment = 2131296339;

    public static final int ai_time_picker_view = 2131296345;

    public static final int anim_op_guide = 2131296352;

    public static final int anim_wait_me = 2131296353;

    public static final int anim_wait_vp = 2131296354;

    public static final int animation_view = 2131296357;

    public static final int bar_title = 2131296369;

    public static final int barrier = 2131296370;

    public static final int basic_option_item = 2131296372;

    public static final int bg_game_retract = 2131296377;

    public static final int bg_item = 2131296378;

    public static final int bg_stroke = 2131296379;

    /**
     * The action_* constants repeat these fragment names in their own text, but the numbers do not
     * link them. For example, action_bindEmailFragment_to_verifyCodeFragment is 2131296327, while
     * bindEmailFragment is 2131296380 and verifyCodeFragment is 2131297492. Any connection between
     * an action and its fragments has to come from code outside this table.
     */
    public static final int bindEmailFragment = 2131296380;

    public static final int bind_email_nav_graph = 2131296381;

    public static final int blank_view = 2131296382;

    public static final int blurred_bg = 2131296384;

    public static final int bottom_barrier = 2131296388;

    /**
     * btnCancel through btnVerify fill 2131296399 to 2131296407 with no gap, and btn_accept_call
     * carries on at 2131296408. In text order the camel-case names come before the underscore ones
     * because upper-case 'C' sorts before '_', and the values follow the same order in this
     * stretch. Inserting a name here does not make a number free for it.
     */
    public static final int btnCancel = 2131296399;

    public static final int btnChange = 2131296400;

    public static final int btnClear = 2131296401;

    public static final int btnClearConfirm = 2131296402;

    public static final int btnClearMask = 2131296403;

    public static final int btnDelete = 2131296404;

    public static final int btnSave = 2131296405;

    public static final int btnSubmission = 2131296406;

    public static final int btnVerify = 2131296407;

    public static final int btn_accept_call = 2131296408;

    public static final int btn_add_vp = 2131296409;

    public static final int btn_audio_bg = 2131296410;

    public static final int btn_calling = 2131296411;

    public static final int btn_change_city = 2131296412;

    public static final int btn_change_prev = 2131296413;

    public static final int btn_change_vp = 2131296414;

    public static final int btn_choose_item = 2131296415;

    public static final int btn_close_dlg = 2131296416;

    public static final int btn_close_guide = 2131296417;

    public static final int btn_confirm_vp = 2131296418;

    public static final int btn_create = 2131296419;

    public static final int btn_create_in_bg = 2131296420;

    public static final int btn_create_next = 2131296421;

    public static final int btn_del_img = 2131296422;

    public static final int btn_del_vp = 2131296423;

    public static final int btn_detail_revenue = 2131296424;

    public static final int btn_edit_vp = 2131296425;

    public static final int btn_feedback_submit = 2131296426;

    public static final int btn_gen_prompt = 2131296427;

    public static final int btn_gen_vp = 2131296428;

    public static final int btn_home_hot_list = 2131296429;

    public static final int btn_keyboard = 2131296430;

    public static final int btn_login_agree = 2131296431;

    public static final int btn_login_tour = 2131296432;

    public static final int btn_mute_voice = 2131296433;

    public static final int btn_recharge = 2131296434;

    /**
     * btn_recharge is 2131296434 and btn_report_vp is 2131296436, so no field here holds
     * 2131296435. The same kind of skip happens between btn_share_agree at 2131296443 and
     * btn_unlock_heart_lvl at 2131296445.
     */
    public static final int btn_report_vp = 2131296436;

    public static final int btn_retry = 2131296437;

    public static final int btn_role_list = 2131296438;

    public static final int btn_save_vp = 2131296439;

    public static final int btn_search = 2131296440;

    public static final int btn_see_more = 2131296441;

    public static final int btn_share = 2131296442;

    public static final int btn_share_agree = 2131296443;

    public static final int btn_unlock_heart_lvl = 2131296445;

    public static final int btn_winners_list = 2131296446;

    /**
     * cancel, btnCancel, dialog_cancel, city_dlg_cancel, rank_dlg_cancel and tv_cancel are six
     * separate numbers: 2131296451, 2131296399, 2131296565, 2131296471, 2131297042 and 2131297314.
     * A comparison against one of them never matches any of the others, so the exact constant
     * matters even when the names read alike.
     */
    public static final int cancel = 2131296451;

    public static final int card_chat_item = 2131296454;

    public static final int card_view = 2131296455;

    public static final int city_dlg_cancel = 2131296471;

    public static final int city_dlg_confirm = 2131296472;

    public static final int clContent = 2131296473;

    public static final int cl_container = 2131296474;

    public static final int cl_container_picture = 2131296475;

    public static final int click_place_holder = 2131296477;

    public static final int common_top_dlg = 2131296495;

    /**
     * The constant_* and constraint_* families differ by only a few letters and do not overlap in
     * value. constant_bottom is 2131296499, constrain_bottom is 2131296517 and
     * constraint_container is 2131296520, so picking the wrong spelling silently gives a different
     * number rather than a compile error.
     */
    public static final int constant_bottom = 2131296499;

    public static final int constant_btn = 2131296500;

    public static final int constant_common_content = 2131296501;

    public static final int constant_container = 2131296502;

    public static final int constant_content = 2131296503;

    public static final int constant_edit = 2131296504;

    public static final int constant_fail = 2131296505;

    public static final int constant_head = 2131296506;

    public static final int constant_image_msg = 2131296507;

    public static final int constant_item = 2131296508;

    public static final int constant_level = 2131296509;

    public static final int constant_loading = 2131296510;

    public static final int constant_parent = 2131296511;

    public static final int constant_result = 2131296512;

    public static final int constant_tab = 2131296513;

    public static final int constant_vip_info = 2131296514;

    public static final int constant_waiting = 2131296515;

    public static final int constant_waiting_bottom = 2131296516;

    public static final int constrain_bottom = 2131296517;

    public static final int constraint_balance = 2131296519;

    public static final int constraint_container = 2131296520;

    public static final int constraint_create = 2131296521;

    public static final int constraint_item = 2131296522;

    public static final int constraint_level = 2131296523;

    public static final int constraint_parent = 2131296524;

    public static final int constraint_privilege = 2131296525;

    public static final int constraint_title = 2131296526;

    public static final int constraint_vip = 2131296527;

    public static final int container_chat_msg = 2131296529;

    public static final int container_vip_items = 2131296530;

    public static final int content_view = 2131296533;

    public static final int controls_wrapper = 2131296537;

    public static final int creat_complete_ly = 2131296542;

    /**
     * day, month and year are 2131296551, 2131296951 and 2131297550. Because they are constant
     * expressions, all three can serve as case labels in one switch. Any two fields here sharing a
     * number would make such a switch fail to compile, which is one reason the values must stay
     * distinct.
     */
    public static final int day = 2131296551;

    public static final int dialog_cancel = 2131296565;

    public static final int dialog_confirm = 2131296566;

    public static final int dialog_match_hor = 2131296568;

    public static final int dialog_update = 2131296572;

    public static final int displayEmailFragment = 2131296581;

    public static final int done = 2131296583;

    public static final int editEmail = 2131296598;

    /**
     * editIntroductionEt at 2131296599 and edit_introduction at 2131296603 are different
     * constants, as are tvIntro at 2131297285 and tv_intro at 2131297367. Camel-case and
     * underscore forms of similar words are never aliases in this table.
     */
    public static final int editIntroductionEt = 2131296599;

    public static final int editPersonName = 2131296600;

    public static final int editSearchKey = 2131296601;

    public static final int edit_custom_field = 2131296602;

    public static final int edit_introduction = 2131296603;

    public static final int edit_msg = 2131296604;

    public static final int edit_name = 2131296605;

    public static final int edit_text = 2131296607;

    public static final int edt_feedback = 2131296608;

    public static final int emptyView = 2131296611;

    public static final int empty_error_view = 2131296612;

    public static final int et_based_txt = 2131296619;

    public static final int et_name = 2131296621;

    public static final int flSearchArea = 2131296638;

    public static final int fl_content = 2131296639;

    public static final int fl_create_container = 2131296640;

    public static final int fl_dynamic_container = 2131296641;

    public static final int fl_gift = 2131296642;

    public static final int fl_heart_value = 2131296643;

    public static final int fl_like_this = 2131296644;

    public static final int fl_loading = 2131296645;

    public static final int fl_title = 2131296646;

    public static final int fl_title_bar = 2131296647;

    public static final int float_touch = 2131296651;

    public static final int fragment_container = 2131296654;

    public static final int generate1HolderFl = 2131296658;

    public static final int generate1LL = 2131296659;

    public static final int generate2Fl = 2131296660;

    /**
     * guideline, guideline1 and guideline2 hold the consecutive values 2131296670, 2131296671 and
     * 2131296672. The trailing digit in a name is part of the name only and is not derived from
     * the number.
     */
    public static final int guideline = 2131296670;

    public static final int guideline1 = 2131296671;

    public static final int guideline2 = 2131296672;

    public static final int head_view = 2131296674;

    public static final int home_item_girl = 2131296679;

    public static final int home_item_like_her = 2131296680;

    public static final int home_top_tabs_layout = 2131296681;

    public static final int home_view_pager = 2131296682;

    public static final int home_vp_view_pager = 2131296683;

    public static final int icon_arrow_right = 2131296688;

    public static final int image_view_logo = 2131296696;

    public static final int imgTop = 2131296700;

    public static final int img_sign_in = 2131296702;

    public static final int img_valentine_event_entrance = 2131296703;

    public static final int item_hot_search = 2131296715;

    public static final int item_report_content = 2131296717;

    public static final int ivFuncImg = 2131296719;

    public static final int ivVPImg = 2131296721;

    public static final int iv_add_img_sign = 2131296722;

    public static final int iv_anim_level_up = 2131296723;

    public static final int iv_apng_bg = 2131296724;

    public static final int iv_avatar_bg = 2131296725;

    public static final int iv_avatar_progress = 2131296726;

    public static final int iv_back = 2131296727;

    public static final int iv_background = 2131296728;

    public static final int iv_balance = 2131296729;

    public static final int iv_bfp_avatar = 2131296730;

    public static final int iv_bfp_result = 2131296731;

    public static final int iv_bfp_score = 2131296732;

    public static final int iv_bg_bfp_scene = 2131296734;

    public static final int iv_btn_right = 2131296735;

    public static final int iv_camera = 2131296736;

    public static final int iv_chat_back = 2131296737;

    public static final int iv_chat_bg = 2131296738;

    public static final int iv_close = 2131296739;

    public static final int iv_close_game_container = 2131296740;

    public static final int iv_coin = 2131296741;

    public static final int iv_coins_icon = 2131296742;

    public static final int iv_cover = 2131296743;

    public static final int iv_create = 2131296744;

    public static final int iv_create_banner = 2131296745;

    /**
     * This entry sits between iv_create_banner at 2131296745 and iv_edit_personal_info at
     * 2131296747 because of its value, 2131296746, not because of its name. Here the declaration
     * order follows the numbers rather than the alphabet, so a search for a name by alphabetical
     * position can miss it.
     */
    public static final int iv_pelralix_pic = 2131296746;

    public static final int iv_edit_personal_info = 2131296747;

    public static final int iv_eye = 2131296749;

    public static final int iv_fail = 2131296750;

    public static final int iv_feedback = 2131296751;

    public static final int iv_feedback_delete = 2131296752;

    public static final int iv_first_recharge = 2131296753;

    public static final int iv_focus_avatar = 2131296754;

    public static final int iv_func_icon = 2131296755;

    public static final int iv_game = 2131296756;

    public static final int iv_gen_prompt_progress = 2131296757;

    public static final int iv_gender = 2131296758;

    public static final int iv_gender_model = 2131296759;

    public static final int iv_gift = 2131296760;

    public static final int iv_head = 2131296761;

    public static final int iv_head_back = 2131296762;

    public static final int iv_heart_dream = 2131296763;

    public static final int iv_icon = 2131296764;

    public static final int iv_icon_balance = 2131296765;

    public static final int iv_icon_coin = 2131296766;

    /**
     * iv_if_reportlog is 2131296767 and tv_if_reportlog further down is 2131297360. The prefix is
     * the only difference between the two names, yet the numbers are far apart.
     */
    public static final int iv_if_reportlog = 2131296767;

    public static final int iv_income_icon = 2131296768;

    public static final int iv_launcher = 2131296769;

    public static final int iv_level = 2131296770;

    public static final int iv_link_discord = 2131296771;

    public static final int iv_link_twitter = 2131296772;

    public static final int iv_loading = 2131296773;

    public static final int iv_lock = 2131296774;

    public static final int iv_login_icon = 2131296775;

    public static final int iv_logo = 2131296776;

    public static final int iv_mask = 2131296777;

    public static final int iv_my_vp_img = 2131296778;

    public static final int iv_notice = 2131296779;

    public static final int iv_pic = 2131296780;

    public static final int iv_picture = 2131296781;

    public static final int iv_privilege_icon = 2131296782;

    public static final int iv_progress = 2131296783;

    public static final int iv_progress_fail = 2131296784;

    public static final int iv_progress_good = 2131296785;

    public static final int iv_progress_great = 2131296786;

    public static final int iv_progress_perfect = 2131296787;

    public static final int iv_progress_triangle = 2131296788;

    public static final int iv_question = 2131296789;

    public static final int iv_real_pic = 2131296790;

    public static final int iv_reset = 2131296791;

    public static final int iv_save = 2131296792;

    public static final int iv_scanning_vp = 2131296793;

    public static final int iv_select = 2131296794;

    public static final int iv_send = 2131296795;

    public static final int iv_send_msg = 2131296796;

    public static final int iv_share = 2131296797;

    public static final int iv_show_hide = 2131296798;

    public static final int iv_sign_gift = 2131296799;

    public static final int iv_sign_ok = 2131296800;

    public static final int iv_switch_chat = 2131296801;

    /**
     * iv_tag_1 to iv_tag_3 are consecutive, from 2131296802 to 2131296804. ll_tag_1 to ll_tag_3
     * run from 2131296891 to 2131296893, and tv_tag_1 to tv_tag_3 from 2131297423 to 2131297425.
     * Code that reaches the n-th one as iv_tag_1 + n - 1 depends on that adjacency; for example, n
     * = 3 gives 2131296804, which is iv_tag_3.
     */
    public static final int iv_tag_1 = 2131296802;

    public static final int iv_tag_2 = 2131296803;

    public static final int iv_tag_3 = 2131296804;

    public static final int iv_task = 2131296805;

    public static final int iv_ticket_bg = 2131296806;

    public static final int iv_trip_avatar = 2131296808;

    public static final int iv_unlock_img = 2131296809;

    public static final int iv_upload_base_pic = 2131296810;

    public static final int iv_vip = 2131296811;

    public static final int iv_voice = 2131296812;

    public static final int iv_vp_avatar = 2131296813;

    public static final int iv_vp_img = 2131296814;

    public static final int iv_wallpaper = 2131296815;

    public static final int layout_blur_view = 2131296822;

    public static final int layout_bottom = 2131296823;

    public static final int layout_calling = 2131296824;

    public static final int layout_container = 2131296825;

    public static final int layout_direct_hrt_card = 2131296826;

    /**
     * layout_divider1 and layout_divider2 are 2131296827 and 2131296828. The unrelated line1 and
     * line2 further down are 2131296852 and 2131296853, so a similar role in name does not mean a
     * nearby value.
     */
    public static final int layout_divider1 = 2131296827;

    public static final int layout_divider2 = 2131296828;

    public static final int layout_edit_step2 = 2131296829;

    public static final int layout_float_btn = 2131296830;

    public static final int layout_focus = 2131296831;

    public static final int layout_game_retract = 2131296832;

    public static final int layout_heart_chat = 2131296833;

    public static final int layout_home_vp = 2131296834;

    public static final int layout_included = 2131296835;

    public static final int layout_intro = 2131296836;

    public static final int layout_main_tools = 2131296837;

    public static final int layout_my_listed = 2131296838;

    public static final int layout_price_card = 2131296839;

    public static final int layout_profile = 2131296840;

    public static final int layout_rank_item = 2131296841;

    public static final int layout_share_view = 2131296845;

    public static final int layout_title = 2131296846;

    public static final int layout_tools = 2131296847;

    public static final int line1 = 2131296852;

    public static final int line2 = 2131296853;

    public static final int llContent = 2131296858;

    public static final int llSearchResult = 2131296859;

    public static final int ll_action_btn = 2131296860;

    public static final int ll_balance_details = 2131296861;

    public static final int ll_cancell_account = 2131296862;

    public static final int ll_coin = 2131296863;

    public static final int ll_coins = 2131296864;

    public static final int ll_content = 2131296866;

    public static final int ll_create = 2131296867;

    public static final int ll_create_guide = 2131296868;

    public static final int ll_creating_view = 2131296869;

    public static final int ll_date_picker = 2131296870;

    public static final int ll_dlg_text = 2131296871;

    public static final int ll_end = 2131296872;

    public static final int ll_logo = 2131296873;

    public static final int ll_op_guide = 2131296874;

    public static final int ll_play = 2131296875;

    public static final int ll_price = 2131296876;

    public static final int ll_problem = 2131296877;

    public static final int ll_recharge_top_tips = 2131296878;

    public static final int ll_report_log = 2131296879;

    public static final int ll_retry = 2131296880;

    public static final int ll_save = 2131296881;

    public static final int ll_scene_container = 2131296882;

    public static final int ll_select_gender = 2131296883;

    public static final int ll_share = 2131296884;

    public static final int ll_social_link = 2131296885;

    public static final int ll_switch_chat = 2131296886;

    public static final int ll_tab = 2131296887;

    public static final int ll_tab_chat = 2131296888;

    public static final int ll_tab_home = 2131296889;

    public static final int ll_tab_mine = 2131296890;

    public static final int ll_tag_1 = 2131296891;

    public static final int ll_tag_2 = 2131296892;

    public static final int ll_tag_3 = 2131296893;

    public static final int ll_today_revenue = 2131296894;

    public static final int ll_total_revenue = 2131296895;

    public static final int ll_view_convince = 2131296896;

    public static final int ll_wallpaper = 2131296897;

    public static final int loading = 2131296902;

    public static final int loading_content = 2131296903;

    public static final int lottie_guide = 2131296907;

    public static final int lottie_heart_beat_level = 2131296908;

    public static final int lottie_like_this = 2131296910;

    public static final int lottie_progress = 2131296911;

    public static final int magic_indicator = 2131296914;

    public static final int main_container = 2131296915;

    public static final int main_root = 2131296916;

    public static final int month = 2131296951;

    /**
     * nav_host_fragment is 2131296984, fragment_container is 2131296654 and main_container is
     * 2131296915. All three names suggest a host for other content, but each is its own number,
     * and none can stand in for another.
     */
    public static final int nav_host_fragment = 2131296984;

    /**
     * nested_scrollview, scrollView, scroll_view and scroll_view_r are four separate values:
     * 2131296993, 2131297115, 2131297116 and 2131297117. Only the last three are adjacent.
     */
    public static final int nested_scrollview = 2131296993;

    public static final int ok = 2131297009;

    public static final int panel_switch_layout = 2131297019;

    public static final int pic_blur = 2131297030;

    public static final int pic_blur_card = 2131297031;

    public static final int rank_dlg_cancel = 2131297042;

    public static final int rank_dlg_confirm = 2131297043;

    public static final int recycler_chat = 2131297051;

    public static final int recycler_func = 2131297052;

    public static final int recycler_hobby = 2131297053;

    public static final int recycler_intro = 2131297054;

    public static final int recycler_journey = 2131297055;

    public static final int recycler_privilege = 2131297056;

    public static final int recycler_rank = 2131297058;

    public static final int recycler_role = 2131297059;

    public static final int recycler_sign = 2131297060;

    public static final int recycler_task = 2131297061;

    /**
     * recycler_view at 2131297062 is one member of the recycler_* run from 2131297051 to
     * 2131297063. That run skips 2131297057, between recycler_privilege and recycler_rank. The
     * rv_* names further on form a separate block from 2131297086 to 2131297105.
     */
    public static final int recycler_view = 2131297062;

    public static final int recycler_vip = 2131297063;

    public static final int retryIv = 2131297065;

    public static final int rlRecentSearch = 2131297072;

    public static final int rl_chart_msg_vp = 2131297073;

    public static final int rl_chatting_bottom_tools = 2131297074;

    public static final int rl_msg_container = 2131297076;

    public static final int rl_tips = 2131297077;

    public static final int rl_view_dest = 2131297078;

    public static final int rvRecentSearches = 2131297086;

    public static final int rvSearchResult = 2131297087;

    public static final int rvTags = 2131297088;

    public static final int rv_bfp_scene_list = 2131297089;

    public static final int rv_city_list = 2131297090;

    public static final int rv_content = 2131297091;

    public static final int rv_create_vp_basic = 2131297092;

    public static final int rv_create_vp_field_items = 2131297093;

    public static final int rv_dh_tags = 2131297094;

    public static final int rv_feedback_image = 2131297095;

    public static final int rv_gift = 2131297096;

    public static final int rv_login_channel = 2131297097;

    public static final int rv_recharge_list = 2131297098;

    public static final int rv_recharge_tips = 2131297099;

    public static final int rv_report_content = 2131297100;

    public static final int rv_report_items = 2131297101;

    public static final int rv_revenue_list = 2131297102;

    public static final int rv_role_list = 2131297103;

    public static final int rv_vp_tags = 2131297104;

    public static final int rv_winners = 2131297105;

    public static final int scrollView = 2131297115;

    public static final int scroll_view = 2131297116;

    public static final int scroll_view_r = 2131297117;

    public static final int shareList = 2131297149;

    /**
     * smartRefresh, srl_footer and swipeRefresh are 2131297166, 2131297192 and 2131297210. They
     * are not adjacent, and there are wide unused stretches between them.
     */
    public static final int smartRefresh = 2131297166;

    public static final int srl_footer = 2131297192;

    public static final int swipeRefresh = 2131297210;

    public static final int tab_icon = 2131297212;

    public static final int tab_text = 2131297213;

    public static final int tab_three = 2131297214;

    public static final int tagContainerLl = 2131297215;

    public static final int tagTabs = 2131297216;

    public static final int tagViewPager = 2131297217;

    public static final int tips = 2131297254;

    public static final int title = 2131297255;

    public static final int titleTagLl = 2131297257;

    public static final int titleTagTv = 2131297258;

    public static final int title_bar = 2131297259;

    public static final int touchable_view = 2131297270;

    public static final int tvAllowNow = 2131297279;

    public static final int tvCreateVpPrice = 2131297280;

    public static final int tvEmail = 2131297281;

    /**
     * tvFuncName at 2131297282 and tv_func_name at 2131297348 are different constants, and so are
     * ivFuncImg at 2131296719 and iv_func_icon at 2131296755.
     */
    public static final int tvFuncName = 2131297282;

    public static final int tvInfo = 2131297284;

    public static final int tvIntro = 2131297285;

    public static final int tvPersonName = 2131297286;

    public static final int tvPersonTag = 2131297287;

    public static final int tvRecentSearch = 2131297288;

    public static final int tvResend = 2131297290;

    public static final int tvSearchResult = 2131297291;

    public static final int tvSlogan = 2131297292;

    public static final int tvText = 2131297293;

    public static final int tvVerificationCode = 2131297294;

    /**
     * tvVpDesc, tvVpId and tvVpName run from 2131297295 to 2131297297. tv_vp_desc, tv_vp_id and
     * tv_vp_name run from 2131297456 to 2131297458. The two triples hold the same three words in
     * different spelling and are never interchangeable.
     */
    public static final int tvVpDesc = 2131297295;

    public static final int tvVpId = 2131297296;

    public static final int tvVpName = 2131297297;

    public static final int tv_age = 2131297298;

    public static final int tv_back = 2131297299;

    public static final int tv_backstage_change = 2131297300;

    public static final int tv_balance = 2131297301;

    public static final int tv_balance_value = 2131297302;

    public static final int tv_bfp_desc = 2131297303;

    public static final int tv_bfp_rank = 2131297304;

    public static final int tv_bfp_scene_name = 2131297305;

    public static final int tv_bfp_value = 2131297306;

    public static final int tv_birth_title = 2131297307;

    public static final int tv_birth_value = 2131297308;

    public static final int tv_bottom_des = 2131297309;

    public static final int tv_btn = 2131297310;

    public static final int tv_btn_money = 2131297311;

    public static final int tv_btn_tip = 2131297312;

    public static final int tv_bully = 2131297313;

    public static final int tv_cancel = 2131297314;

    public static final int tv_cardiac_value_rule = 2131297315;

    public static final int tv_change_vp_price = 2131297316;

    public static final int tv_chat_title = 2131297317;

    public static final int tv_chats = 2131297318;

    public static final int tv_city_name = 2131297319;

    public static final int tv_city_tag = 2131297320;

    public static final int tv_coin = 2131297321;

    public static final int tv_coin_add = 2131297322;

    public static final int tv_coin_desc = 2131297323;

    public static final int tv_coin_price = 2131297325;

    public static final int tv_collect = 2131297326;

    public static final int tv_common_content = 2131297327;

    public static final int tv_confirm_title = 2131297328;

    public static final int tv_content = 2131297329;

    public static final int tv_create = 2131297330;

    public static final int tv_create_field_name = 2131297331;

    public static final int tv_create_vp_price = 2131297332;

    public static final int tv_date_confirm = 2131297333;

    public static final int tv_detail_value = 2131297334;

    public static final int tv_dh_earnings = 2131297335;

    public static final int tv_dh_name = 2131297336;

    public static final int tv_divider_title = 2131297337;

    public static final int tv_feedback_activity = 2131297341;

    public static final int tv_feedback_proposal = 2131297342;

    public static final int tv_feedback_recharge = 2131297343;

    public static final int tv_feedback_time = 2131297344;

    public static final int tv_female = 2131297345;

    public static final int tv_field_option = 2131297346;

    public static final int tv_func_name = 2131297348;

    public static final int tv_game_name = 2131297349;

    public static final int tv_game_user_amount = 2131297350;

    public static final int tv_gender_title = 2131297351;

    public static final int tv_gift = 2131297352;

    public static final int tv_gift_name = 2131297353;

    public static final int tv_gift_price = 2131297354;

    public static final int tv_go_chat = 2131297355;

    public static final int tv_goto_createvp = 2131297356;

    public static final int tv_hint_title = 2131297357;

    public static final int tv_hobby_title = 2131297358;

    public static final int tv_home = 2131297359;

    public static final int tv_if_reportlog = 2131297360;

    public static final int tv_image_content = 2131297361;

    public static final int tv_income_desc = 2131297362;

    public static final int tv_income_time = 2131297363;

    public static final int tv_income_title = 2131297364;

    public static final int tv_income_value = 2131297365;

    public static final int tv_info_title = 2131297366;

    public static final int tv_intro = 2131297367;

    public static final int tv_item_tip = 2131297368;

    public static final int tv_label_balance = 2131297369;

    public static final int tv_label_income = 2131297370;

    public static final int tv_label_intro = 2131297371;

    public static final int tv_label_name = 2131297372;

    public static final int tv_lang = 2131297373;

    public static final int tv_last_msg = 2131297374;

    public static final int tv_level = 2131297375;

    public static final int tv_log_out = 2131297376;

    public static final int tv_login_btn = 2131297377;

    public static final int tv_login_method = 2131297378;

    public static final int tv_love = 2131297379;

    public static final int tv_male = 2131297380;

    public static final int tv_mine = 2131297381;

    public static final int tv_money = 2131297382;

    public static final int tv_msg_content = 2131297383;

    public static final int tv_my_vp_desc = 2131297384;

    public static final int tv_my_vp_name = 2131297385;

    public static final int tv_name = 2131297386;

    public static final int tv_new_msg = 2131297387;

    public static final int tv_new_msg_count = 2131297388;

    public static final int tv_nickname = 2131297389;

    /**
     * tv_nickname is 2131297389 and tv_official_tips is 2131297392, so 2131297390 and 2131297391
     * are held by no field here. Likewise, tv_recharge_subtitle at 2131297403 comes right after
     * tv_recharge_coins at 2131297401, skipping 2131297402.
     */
    public static final int tv_official_tips = 2131297392;

    public static final int tv_one_off = 2131297393;

    public static final int tv_operation = 2131297394;

    public static final int tv_privilege_desc = 2131297395;

    public static final int tv_privilege_title = 2131297396;

    public static final int tv_problem = 2131297397;

    public static final int tv_problem_solve = 2131297398;

    public static final int tv_progress = 2131297399;

    public static final int tv_rank = 2131297400;

    public static final int tv_recharge_coins = 2131297401;

    public static final int tv_recharge_subtitle = 2131297403;

    public static final int tv_recharge_value = 2131297404;

    public static final int tv_report_class_title = 2131297405;

    public static final int tv_report_item_desc = 2131297406;

    public static final int tv_required_sign = 2131297407;

    public static final int tv_retry = 2131297408;

    public static final int tv_satisfy = 2131297409;

    public static final int tv_save = 2131297410;

    public static final int tv_scene_title = 2131297411;

    public static final int tv_second_back = 2131297412;

    public static final int tv_second_title = 2131297413;

    public static final int tv_sensitive_tile = 2131297414;

    public static final int tv_setting = 2131297415;

    public static final int tv_share = 2131297416;

    public static final int tv_share_vp_desc = 2131297417;

    public static final int tv_share_vp_name = 2131297418;

    public static final int tv_sign_in = 2131297419;

    public static final int tv_start_flirt = 2131297420;

    public static final int tv_switch_chat = 2131297421;

    public static final int tv_tag = 2131297422;

    public static final int tv_tag_1 = 2131297423;

    public static final int tv_tag_2 = 2131297424;

    public static final int tv_tag_3 = 2131297425;

    public static final int tv_terms = 2131297426;

    public static final int tv_time = 2131297427;

    public static final int tv_timing = 2131297428;

    public static final int tv_tip = 2131297429;

    public static final int tv_tips_edt = 2131297431;

    public static final int tv_title = 2131297432;

    public static final int tv_today_revenue = 2131297434;

    public static final int tv_total_revenue = 2131297435;

    public static final int tv_trial_countdown = 2131297436;

    public static final int tv_trip_cost = 2131297437;

    public static final int tv_trip_destination = 2131297438;

    public static final int tv_txt_count = 2131297439;

    public static final int tv_unit = 2131297440;

    public static final int tv_upload_pic_tips = 2131297441;

    public static final int tv_user_id = 2131297442;

    public static final int tv_user_name = 2131297443;

    public static final int tv_user_receive_coin = 2131297444;

    public static final int tv_value = 2131297445;

    public static final int tv_version = 2131297446;

    public static final int tv_vip_card_rewards = 2131297447;

    public static final int tv_vip_content = 2131297448;

    public static final int tv_vip_free = 2131297449;

    public static final int tv_vip_intro = 2131297450;

    public static final int tv_vip_name = 2131297451;

    public static final int tv_vip_receive = 2131297452;

    public static final int tv_vip_tip = 2131297454;

    public static final int tv_vip_title = 2131297455;

    public static final int tv_vp_desc = 2131297456;

    public static final int tv_vp_id = 2131297457;

    public static final int tv_vp_name = 2131297458;

    public static final int tv_vp_self_intro = 2131297459;

    public static final int tv_vp_tag = 2131297460;

    public static final int tv_wait_content = 2131297461;

    public static final int tv_wait_fail = 2131297462;

    public static final int tv_wait_intro = 2131297463;

    public static final int tv_wait_vp_speaking = 2131297464;
    /**
     * At 2131297551 this field breaks the rising order, landing between 2131297464 and 2131297465.
     * Any lookup that assumes the declared order is ascending, such as a binary search over the
     * fields as listed, would miss it. It is also the largest value, 16186096 below the int
     * maximum of 2147483647.
     */
    public static final int iv_speaking_anim = 2131297551;

    public static final int tv_waiting_tips = 2131297465;

    public static final int tv_wallet = 2131297466;

    public static final int tv_wallpaper = 2131297467;

    public static final int tv_welfare_countdown = 2131297468;

    public static final int tv_welfare_desc = 2131297469;

    public static final int tv_welfare_price = 2131297470;

    public static final int tv_welfare_price_origin = 2131297471;

    public static final int tv_winner_dlg_subtitle = 2131297472;

    public static final int tv_your_name = 2131297473;

    /**
     * ucrop, ucrop_frame and ucrop_photobox hold the consecutive values 2131297480 to 2131297482.
     * Before them, tv_your_name at 2131297473 leaves 2131297474 to 2131297479 unused.
     */
    public static final int ucrop = 2131297480;

    public static final int ucrop_frame = 2131297481;

    public static final int ucrop_photobox = 2131297482;

    public static final int user_msg_container = 2131297490;

    public static final int verificationCodeInput = 2131297491;

    public static final int verifyCodeFragment = 2131297492;

    public static final int videoPagerView = 2131297495;

    public static final int videoPagerViewContainer = 2131297496;

    public static final int view_background = 2131297497;

    public static final int view_bottom_back = 2131297498;

    public static final int view_bottom_container = 2131297499;

    public static final int view_bottom_line = 2131297500;

    public static final int view_container = 2131297501;

    public static final int view_dot = 2131297503;

    public static final int view_frame = 2131297504;

    public static final int view_func_entrance = 2131297505;

    /**
     * view_head_back is 2131297506, iv_head_back is 2131296762, iv_back is 2131296727, tv_back is
     * 2131297299, tv_second_back is 2131297412 and view_bottom_back is 2131297498. They are six
     * distinct numbers despite the shared word in their names.
     */
    public static final int view_head_back = 2131297506;

    public static final int view_hobby = 2131297507;

    public static final int view_line = 2131297508;

    public static final int view_loading = 2131297509;

    public static final int view_pager = 2131297512;

    public static final int view_place_holder = 2131297513;

    public static final int view_progress = 2131297514;

    public static final int view_scanning_vp = 2131297515;

    public static final int view_space = 2131297516;

    public static final int view_vp_images = 2131297523;

    public static final int vp_desc_content = 2131297526;

    public static final int vp_mask_bottom = 2131297527;

    public static final int vp_msg_container = 2131297528;

    /**
     * web_view and web_view_container are the adjacent values 2131297529 and 2131297530.
     * videoPagerView and videoPagerViewContainer follow the same pattern at 2131297495 and
     * 2131297496.
     */
    public static final int web_view = 2131297529;

    public static final int web_view_container = 2131297530;

    public static final int welfare_product = 2131297531;

    /**
     * From winner_dlg_container at 2131297534 to year at 2131297550, the fifteen numbers
     * 2131297535 to 2131297549 belong to no field here.
     */
    public static final int winner_dlg_container = 2131297534;

    /**
     * This is the highest value of the sorted run, 2131297550. Only iv_speaking_anim, 2131297551,
     * is above it: it stands among the tv_wait entries, as no free number was left at its place in
     * name order. The class holds 611 fields spread over a span of 1225 numbers starting at
     * 2131296327, which fits well within int range. Any new entry must take a value not already
     * used here.
     */
    public static final int year = 2131297550;
}
