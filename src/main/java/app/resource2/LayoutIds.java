package app.resource2;

/**
 * Holds only static int constants, one per layout name, and nothing else; the class is final, so
 * it cannot be subclassed.
 */
public final class LayoutIds {

  /**
   * id for activity_bfp_chat
   */
  public static final int activity_bfp_chat = 2131492892;

  /**
   * id for activity_bind_email
   */
  public static final int activity_bind_email = 2131492893;

  /**
   * id for activity_boy_friend_power
   */
  public static final int activity_boy_friend_power = 2131492894;

  /**
   * id for activity_change_city
   */
  public static final int activity_change_city = 2131492895;

  /**
   * id for activity_conversation
   */
  public static final int activity_conversation = 2131492896;

  /**
   * id for activity_create_vp
   */
  public static final int activity_create_vp = 2131492897;

  /**
   * id for activity_crop_photo
   */
  public static final int activity_crop_photo = 2131492898;

  /**
   * id for activity_dress_up
   */
  public static final int activity_dress_up = 2131492899;

  /**
   * id for activity_edit_prompt_and_add_tags
   */
  public static final int activity_edit_prompt_and_add_tags = 2131492900;

  /**
   * id for activity_event_web_page
   */
  public static final int activity_event_web_page = 2131492901;

  /**
   * id for activity_feed_back
   */
  public static final int activity_feed_back = 2131492902;

  /**
   * id for activity_game
   */
  public static final int activity_game = 2131492903;

  /**
   * id for activity_gift
   */
  public static final int activity_gift = 2131492904;

  /**
   * id for activity_heart_chatting
   */
  public static final int activity_heart_chatting = 2131492905;

  /**
   * id for activity_login
   */
  public static final int activity_login = 2131492906;

  /**
   * id for activity_main
   */
  public static final int activity_main = 2131492907;

  /**
   * id for activity_mission_center
   */
  public static final int activity_mission_center = 2131492908;

  /**
   * id for activity_official_message
   */
  public static final int activity_official_message = 2131492909;

  /**
   * id for activity_persion_info
   */
  public static final int activity_persion_info = 2131492910;

  /**
   * id for activity_photo_wall
   */
  public static final int activity_photo_wall = 2131492911;

  /**
   * id for activity_play_game
   */
  public static final int activity_play_game = 2131492912;

  /**
   * id for activity_rank_list
   */
  public static final int activity_rank_list = 2131492913;

  /**
   * id for activity_revenue_details
   */
  public static final int activity_revenue_details = 2131492914;

  /**
   * id for activity_role_list
   */
  public static final int activity_role_list = 2131492915;

  /**
   * id for activity_search
   */
  public static final int activity_search = 2131492916;

  /**
   * id for activity_set_language
   */
  public static final int activity_set_language = 2131492917;

  /**
   * id for activity_set_up
   */
  public static final int activity_set_up = 2131492918;

  /**
   * id for activity_vip_center
   */
  public static final int activity_vip_center = 2131492919;

  /**
   * id for activity_wallet
   */
  public static final int activity_wallet = 2131492920;

  /**
   * id for activity_web_page
   */
  public static final int activity_web_page = 2131492921;

  /**
   * id for aisocial_time_picker_view
   */
  public static final int aisocial_time_picker_view = 2131492922;

  /**
   * id for dialog_ai_request_push_permission
   */
  public static final int dialog_ai_request_push_permission = 2131492948;

  /**
   * id for dialog_app_share
   */
  public static final int dialog_app_share = 2131492949;

  /**
   * id for dialog_check_version
   */
  public static final int dialog_check_version = 2131492950;

  /**
   * id for dialog_digital_human_picture
   */
  public static final int dialog_digital_human_picture = 2131492952;

  /**
   * id for dialog_dress_up_loading
   */
  public static final int dialog_dress_up_loading = 2131492953;

  /**
   * id for dialog_edit_vpinfo
   */
  public static final int dialog_edit_vpinfo = 2131492954;

  /**
   * id for dialog_heart_beat_intro
   */
  public static final int dialog_heart_beat_intro = 2131492956;

  /**
   * id for dialog_heart_beat_task
   */
  public static final int dialog_heart_beat_task = 2131492957;

  /**
   * id for dialog_look_picture
   */
  public static final int dialog_look_picture = 2131492958;

  /**
   * id for dialog_pop_top_msg
   */
  public static final int dialog_pop_top_msg = 2131492961;

  /**
   * id for dialog_report_vp_torts
   */
  public static final int dialog_report_vp_torts = 2131492964;

  /**
   * id for dialog_set_vp_prompt
   */
  public static final int dialog_set_vp_prompt = 2131492965;

  /**
   * id for dialog_share_bfp
   */
  public static final int dialog_share_bfp = 2131492966;

  /**
   * id for dialog_share_picture
   */
  public static final int dialog_share_picture = 2131492967;

  /**
   * id for dialog_show_pic
   */
  public static final int dialog_show_pic = 2131492968;

  /**
   * id for dialog_sign_in_success
   */
  public static final int dialog_sign_in_success = 2131492969;

  /**
   * id for dialog_social_media_share
   */
  public static final int dialog_social_media_share = 2131492970;

  /**
   * id for dialog_top_message
   */
  public static final int dialog_top_message = 2131492972;

  /**
   * id for dialog_vp_info_card
   */
  public static final int dialog_vp_info_card = 2131492973;

  /**
   * id for dialog_winner_list
   */
  public static final int dialog_winner_list = 2131492974;

  /**
   * id for fragment_bind_email
   */
  public static final int fragment_bind_email = 2131492976;

  /**
   * id for fragment_chat
   */
  public static final int fragment_chat = 2131492977;

  /**
   * id for fragment_create_vp_result
   */
  public static final int fragment_create_vp_result = 2131492978;

  /**
   * id for fragment_display_email
   */
  public static final int fragment_display_email = 2131492979;

  /**
   * id for fragment_edit_vp_base_info
   */
  public static final int fragment_edit_vp_base_info = 2131492980;

  /**
   * id for fragment_edit_vp_more_info
   */
  public static final int fragment_edit_vp_more_info = 2131492981;

  /**
   * id for fragment_home_vp_category
   */
  public static final int fragment_home_vp_category = 2131492982;

  /**
   * id for fragment_rank_list
   */
  public static final int fragment_rank_list = 2131492983;

  /**
   * id for fragment_setting
   */
  public static final int fragment_setting = 2131492984;

  /**
   * id for fragment_sign_in
   */
  public static final int fragment_sign_in = 2131492985;

  /**
   * id for fragment_social_home
   */
  public static final int fragment_social_home = 2131492986;

  /**
   * id for fragment_task_center
   */
  public static final int fragment_task_center = 2131492987;

  /**
   * id for fragment_verify_code
   */
  public static final int fragment_verify_code = 2131492988;

  /**
   * id for fragment_vip_center_new
   */
  public static final int fragment_vip_center_new = 2131492989;

  /**
   * id for fragment_vip_center_old
   */
  public static final int fragment_vip_center_old = 2131492990;

  /**
   * id for fragment_vr_person_tag_list
   */
  public static final int fragment_vr_person_tag_list = 2131492991;

  /**
   * id for fragment_waiting_create_vp
   */
  public static final int fragment_waiting_create_vp = 2131492992;

  /**
   * id for include_setting_hobby
   */
  public static final int include_setting_hobby = 2131492993;

  /**
   * id for information_refresh_bottom
   */
  public static final int information_refresh_bottom = 2131492994;

  /**
   * id for item_btn_option
   */
  public static final int item_btn_option = 2131492995;

  /**
   * id for item_chat_create_role
   */
  public static final int item_chat_create_role = 2131492996;

  /**
   * id for item_chat_list
   */
  public static final int item_chat_list = 2131492997;

  /**
   * id for item_chat_list_vert
   */
  public static final int item_chat_list_vert = 2131492998;

  /**
   * id for item_coin_privilege
   */
  public static final int item_coin_privilege = 2131492999;

  /**
   * id for item_conversation_direct_hrt_card
   */
  public static final int item_conversation_direct_hrt_card = 2131493000;

  /**
   * id for item_conversation_mine
   */
  public static final int item_conversation_mine = 2131493001;

  /**
   * id for item_conversation_other
   */
  public static final int item_conversation_other = 2131493002;

  /**
   * id for item_conversation_profile
   */
  public static final int item_conversation_profile = 2131493003;

  /**
   * id for item_conversation_system
   */
  public static final int item_conversation_system = 2131493004;

  /**
   * id for item_conversion_fun
   */
  public static final int item_conversion_fun = 2131493005;

  /**
   * id for item_create_vp_basic
   */
  public static final int item_create_vp_basic = 2131493006;

  /**
   * id for item_create_vp_field
   */
  public static final int item_create_vp_field = 2131493007;

  /**
   * id for item_created_vp_img
   */
  public static final int item_created_vp_img = 2131493008;

  /**
   * id for item_dress_up
   */
  public static final int item_dress_up = 2131493009;

  /**
   * id for item_feed_back
   */
  public static final int item_feed_back = 2131493010;

  /**
   * id for item_func_entrance_layout
   */
  public static final int item_func_entrance_layout = 2131493011;

  /**
   * id for item_game
   */
  public static final int item_game = 2131493012;

  /**
   * id for item_gift
   */
  public static final int item_gift = 2131493013;

  /**
   * id for item_gift_category
   */
  public static final int item_gift_category = 2131493014;

  /**
   * id for item_heart_beat_intro
   */
  public static final int item_heart_beat_intro = 2131493015;

  /**
   * id for item_heart_beat_intro_value
   */
  public static final int item_heart_beat_intro_value = 2131493016;

  /**
   * id for item_heart_beat_task
   */
  public static final int item_heart_beat_task = 2131493017;

  /**
   * id for item_heart_chatting_func
   */
  public static final int item_heart_chatting_func = 2131493018;

  /**
   * id for item_home_tab_view
   */
  public static final int item_home_tab_view = 2131493019;

  /**
   * id for item_hrtlvl_direct_card
   */
  public static final int item_hrtlvl_direct_card = 2131493020;

  /**
   * id for item_language
   */
  public static final int item_language = 2131493021;

  /**
   * id for item_layout_coin_detail
   */
  public static final int item_layout_coin_detail = 2131493022;

  /**
   * id for item_layout_revenue_detail
   */
  public static final int item_layout_revenue_detail = 2131493023;

  /**
   * id for item_login_sheet
   */
  public static final int item_login_sheet = 2131493024;

  /**
   * id for item_official_message
   */
  public static final int item_official_message = 2131493025;

  /**
   * id for item_personal_info_hobby
   */
  public static final int item_personal_info_hobby = 2131493026;

  /**
   * id for item_photo_wall
   */
  public static final int item_photo_wall = 2131493027;

  /**
   * id for item_play_game_mine
   */
  public static final int item_play_game_mine = 2131493028;

  /**
   * id for item_play_game_other
   */
  public static final int item_play_game_other = 2131493029;

  /**
   * id for item_play_game_system
   */
  public static final int item_play_game_system = 2131493030;

  /**
   * id for item_rank_banner
   */
  public static final int item_rank_banner = 2131493031;

  /**
   * id for item_rank_list
   */
  public static final int item_rank_list = 2131493032;

  /**
   * id for item_recharge_price
   */
  public static final int item_recharge_price = 2131493033;

  /**
   * id for item_role_list
   */
  public static final int item_role_list = 2131493034;

  /**
   * id for item_search_list
   */
  public static final int item_search_list = 2131493035;

  /**
   * id for item_set_up
   */
  public static final int item_set_up = 2131493036;

  /**
   * id for item_setting_fun
   */
  public static final int item_setting_fun = 2131493037;

  /**
   * id for item_share
   */
  public static final int item_share = 2131493038;

  /**
   * id for item_sign_in
   */
  public static final int item_sign_in = 2131493039;

  /**
   * id for item_social_media_share
   */
  public static final int item_social_media_share = 2131493040;

  /**
   * id for item_taks_center_title
   */
  public static final int item_taks_center_title = 2131493042;

  /**
   * id for item_task_center
   */
  public static final int item_task_center = 2131493043;

  /**
   * id for item_view_home_fragment
   */
  public static final int item_view_home_fragment = 2131493044;

  /**
   * id for item_vip_center_privilege
   */
  public static final int item_vip_center_privilege = 2131493046;

  /**
   * id for item_vip_content
   */
  public static final int item_vip_content = 2131493047;

  /**
   * id for item_vip_privilege_old
   */
  public static final int item_vip_privilege_old = 2131493050;

  /**
   * id for item_vr_person_tag
   */
  public static final int item_vr_person_tag = 2131493051;

  /**
   * id for layout_anim_guide
   */
  public static final int layout_anim_guide = 2131493054;

  /**
   * id for layout_bfp_chat_body
   */
  public static final int layout_bfp_chat_body = 2131493055;

  /**
   * id for layout_bfp_chat_titlebar
   */
  public static final int layout_bfp_chat_titlebar = 2131493056;

  /**
   * id for layout_boy_friend_power_scene
   */
  public static final int layout_boy_friend_power_scene = 2131493057;

  /**
   * id for layout_chat_page_body
   */
  public static final int layout_chat_page_body = 2131493058;

  /**
   * id for layout_chat_page_titlebar
   */
  public static final int layout_chat_page_titlebar = 2131493059;

  /**
   * id for layout_city_item
   */
  public static final int layout_city_item = 2131493060;

  /**
   * id for layout_divider_in_page
   */
  public static final int layout_divider_in_page = 2131493061;

  /**
   * id for layout_heart_chat_calling
   */
  public static final int layout_heart_chat_calling = 2131493062;

  /**
   * id for layout_heart_guide_float
   */
  public static final int layout_heart_guide_float = 2131493063;

  /**
   * id for layout_heat_chat_main
   */
  public static final int layout_heat_chat_main = 2131493064;

  /**
   * id for layout_more_city
   */
  public static final int layout_more_city = 2131493066;

  /**
   * id for layout_my_listed_vp
   */
  public static final int layout_my_listed_vp = 2131493067;

  /**
   * id for layout_pager_header_include
   */
  public static final int layout_pager_header_include = 2131493068;

  /**
   * id for layout_rank_list_title
   */
  public static final int layout_rank_list_title = 2131493069;

  /**
   * id for layout_report_content
   */
  public static final int layout_report_content = 2131493070;

  /**
   * id for layout_report_content_item
   */
  public static final int layout_report_content_item = 2131493071;

  /**
   * id for layout_trial_card
   */
  public static final int layout_trial_card = 2131493072;

  /**
   * id for layout_trip_confirm_dlg
   */
  public static final int layout_trip_confirm_dlg = 2131493073;

  /**
   * id for layout_videopager_controller
   */
  public static final int layout_videopager_controller = 2131493074;

  /**
   * id for layout_vp_intro_card
   */
  public static final int layout_vp_intro_card = 2131493075;

  /**
   * id for layout_vp_tag
   */
  public static final int layout_vp_tag = 2131493076;

  /**
   * id for simple_red_dot_badge_layout
   */
  public static final int simple_red_dot_badge_layout = 2131493149;

  /**
   * id for view_bfp_progress
   */
  public static final int view_bfp_progress = 2131493161;

  /**
   * id for view_common_title
   */
  public static final int view_common_title = 2131493162;

  /**
   * id for view_home_guide
   */
  public static final int view_home_guide = 2131493163;

  /**
   * id for view_login_bottom_sheet
   */
  public static final int view_login_bottom_sheet = 2131493164;

  /**
   * id for view_scanning_vp
   */
  public static final int view_scanning_vp = 2131493166;

  /**
   * id for view_setting_item
   */
  public static final int view_setting_item = 2131493167;
}
