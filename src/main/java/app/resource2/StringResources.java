/*
 * Maps each name to one fixed int and holds nothing else: no methods, no text and no state that
 * changes. The values run from 2131951643 up to 2131952273 with many holes between them, and they
 * ascend in declaration order except at one field. Every field is static and final and set from a
 * literal, so nothing here needs set-up or any order of calls. Reading a field never runs code in
 * this class, since the number is already copied into the reader.
 */
package app.resource2;

/**
 * Every field is an int initialised with a literal, which makes each a compile-time constant.
 * javac copies the number into every class that reads it, so a changed value has no effect on
 * already-compiled callers until they are rebuilt as well. The same property lets these names
 * serve as switch case labels and annotation arguments. No two fields share a value. That matters
 * because Java rejects duplicate case labels, so two equal constants could not both label cases in
 * one switch.
 */
public final class StringResources
{
  /**
   * Values are distinct but not contiguous: about_us is 2131951643 and already_a_vip is
   * 2131951645, and no field here holds 2131951644. Refer to each id by its name; never derive one
   * by adding an offset to another.
   */
  public static final int about_us = 2131951643;
  /**
   * As well as 2131951644, the values 2131951646 and 2131951648 are unused, so the first ids step
   * by two. Unbroken neighbours start only at are_you_sure_cancel_account, 2131951649.
   */
  public static final int already_a_vip = 2131951645;
  public static final int app_name = 2131951647;
  /**
   * The account prompt and its _tip are 2131951649 and 2131951650, adjacent as written. That
   * adjacency comes from the literals alone, not from the shared name prefix.
   */
  public static final int are_you_sure_cancel_account = 2131951649;
  public static final int are_you_sure_cancel_account_tip = 2131951650;
  public static final int back = 2131951651;
  public static final int backstage_change = 2131951652;
  public static final int balance = 2131951653;
  public static final int balance_not_enough_tips = 2131951654;
  /**
   * The eight bfp_ fields run unbroken from 2131951655 to 2131951662. Stepping one past bfp_rank
   * gives 2131951663, which is bind_email, so a loop bounded only by a prefix would run into other
   * ids.
   */
  public static final int bfp_chat_reset = 2131951655;
  public static final int bfp_chat_reset_dialog_content = 2131951656;
  public static final int bfp_chat_result_fail_dialog_content = 2131951657;
  public static final int bfp_chat_result_perfect_dialog_content = 2131951658;
  public static final int bfp_flirt_start = 2131951659;
  public static final int bfp_game_scene = 2131951660;
  public static final int bfp_page_title = 2131951661;
  public static final int bfp_rank = 2131951662;
  public static final int bind_email = 2131951663;
  public static final int bind_email_input = 2131951664;
  public static final int bind_email_reward = 2131951665;
  /**
   * bought jumps from 2131951665 to 2131951672, leaving six unused values (2131951666 to
   * 2131951671) after bind_email_reward.
   */
  public static final int bought = 2131951672;
  public static final int btn_report_torts = 2131951677;
  public static final int btn_unlock = 2131951678;
  /**
   * cannot_be_empty is 2131951688, so the nine values 2131951679 to 2131951687 after btn_unlock
   * are held by no field.
   */
  public static final int cannot_be_empty = 2131951688;
  public static final int cannot_claim_digital_person = 2131951689;
  public static final int cardiac_task_intro = 2131951690;
  public static final int cardiac_task_tip = 2131951691;
  public static final int cardiac_value_rule = 2131951692;
  public static final int change_city_footer = 2131951693;
  public static final int change_city_title = 2131951694;
  public static final int change_email = 2131951695;
  public static final int change_failed_you_can_try_again = 2131951696;
  public static final int changed = 2131951697;
  public static final int changed_failed = 2131951698;
  /**
   * chat is 2131951702, so 2131951699 to 2131951701 are unused after changed_failed, although the
   * names sit next to each other.
   */
  public static final int chat = 2131951702;
  public static final int chat_banner_game_desc = 2131951703;
  public static final int chat_banner_game_name = 2131951704;
  public static final int chat_bully = 2131951705;
  public static final int chat_empty_tip = 2131951706;
  public static final int chat_empty_tip_gochat = 2131951707;
  public static final int chat_love = 2131951708;
  public static final int chat_satisfy = 2131951709;
  public static final int chat_tip_of_the_day = 2131951710;
  public static final int chats = 2131951711;
  public static final int chatting_message_response_empty = 2131951712;
  public static final int check_the_version = 2131951713;
  public static final int checked = 2131951714;
  public static final int city_trip_confirm_tips = 2131951715;
  public static final int city_trip_confirm_title = 2131951716;
  public static final int city_trip_destination = 2131951717;
  public static final int clear = 2131951718;
  public static final int clear_caches_content = 2131951719;
  /**
   * clear_caches_content is 2131951719 and clear_the_cache is 2131951721. Nothing holds
   * 2131951720, even between two names that read as a pair.
   */
  public static final int clear_the_cache = 2131951721;
  public static final int coin_task = 2131951722;
  /**
   * coins_big is 2131951724 and coin_task is 2131951722, with 2131951723 unused between them.
   */
  public static final int coins_big = 2131951724;
  public static final int collect = 2131951725;
  public static final int collected = 2131951726;
  /**
   * confirm is 2131951769, a jump of 43 from collected (2131951726), and the widest hole so far in
   * this table.
   */
  public static final int confirm = 2131951769;
  public static final int confirm_consuming_gold_coins = 2131951770;
  public static final int content_update_app = 2131951771;
  /**
   * count_down_second is 2131951773 and 2131951772 is unused, so it is not adjacent to
   * content_update_app (2131951771).
   */
  public static final int count_down_second = 2131951773;
  /**
   * From create (2131951774) through detail (2131951829) every value is held, 56 in a row. That
   * takes in all the create_vp_ fields, crop_vp_avatar_title, the delete_ group and detail. Any
   * arithmetic that relies on this run breaks as soon as one literal in it changes.
   */
  public static final int create = 2131951774;
  public static final int create_basic_age = 2131951775;
  public static final int create_basic_color = 2131951776;
  public static final int create_basic_figure = 2131951777;
  public static final int create_basic_gender = 2131951778;
  public static final int create_basic_label = 2131951779;
  public static final int create_vp = 2131951780;
  public static final int create_vp_abort = 2131951781;
  public static final int create_vp_base_hint = 2131951782;
  public static final int create_vp_base_pic = 2131951783;
  public static final int create_vp_base_txt = 2131951784;
  public static final int create_vp_change = 2131951785;
  public static final int create_vp_confirm = 2131951786;
  public static final int create_vp_done_pop_content = 2131951787;
  public static final int create_vp_done_pop_title = 2131951788;
  public static final int create_vp_fail = 2131951789;
  public static final int create_vp_focus_face = 2131951790;
  public static final int create_vp_focus_face_tips = 2131951791;
  public static final int create_vp_gen = 2131951792;
  public static final int create_vp_gen_desc = 2131951793;
  public static final int create_vp_gen_hint = 2131951794;
  public static final int create_vp_her = 2131951795;
  public static final int create_vp_him = 2131951796;
  public static final int create_vp_in_background = 2131951797;
  public static final int create_vp_oops = 2131951798;
  public static final int create_vp_oops_info = 2131951799;
  public static final int create_vp_recharge = 2131951800;
  public static final int create_vp_result_tips = 2131951801;
  public static final int create_vp_save = 2131951802;
  public static final int create_vp_sensitive = 2131951803;
  public static final int create_vp_sensitive_tips = 2131951804;
  public static final int create_vp_step_next = 2131951805;
  public static final int create_vp_step_prev = 2131951806;
  public static final int create_vp_timeout = 2131951807;
  /**
   * These four values run consecutively, from 2131951808 to 2131951811, so create_vp_tipes_1 + 2
   * equals create_vp_tipes_3 as written. Offset arithmetic over this run only holds while none of
   * the four values changes.
   */
  public static final int create_vp_tipes_1 = 2131951808;
  public static final int create_vp_tipes_2 = 2131951809;
  public static final int create_vp_tipes_3 = 2131951810;
  public static final int create_vp_tipes_4 = 2131951811;
  public static final int create_vp_tips = 2131951812;
  public static final int create_vp_upload_pic_tips = 2131951813;
  public static final int create_vp_uploading_tips = 2131951814;
  public static final int create_vp_waiting_her = 2131951815;
  public static final int create_vp_waiting_him = 2131951816;
  public static final int create_vp_waiting_tips = 2131951817;
  public static final int creating_vp_tips = 2131951818;
  public static final int crop_vp_avatar_title = 2131951819;
  public static final int daily_sign_toast = 2131951820;
  public static final int date_of_birth = 2131951821;
  public static final int delete = 2131951822;
  public static final int delete_account = 2131951823;
  public static final int delete_dialog_tips = 2131951824;
  public static final int delete_dialog_title = 2131951825;
  public static final int delete_email = 2131951826;
  public static final int delete_email_confirm_content = 2131951827;
  public static final int delete_email_confirm_title = 2131951828;
  public static final int detail = 2131951829;
  /**
   * dialog_changed_message is 2131951831. Nothing holds 2131951830, so the long run that began at
   * create stops at detail.
   */
  public static final int dialog_changed_message = 2131951831;
  public static final int dialog_name_error_tips = 2131951832;
  public static final int dialog_set_desc_tips = 2131951833;
  public static final int dialog_set_name_tips = 2131951834;
  public static final int dialog_set_prompt_tips = 2131951835;
  public static final int dialog_set_prompt_title = 2131951836;
  public static final int dialog_title_changed = 2131951837;
  public static final int done = 2131951838;
  public static final int dress_message_give_tip = 2131951839;
  public static final int dress_up = 2131951840;
  public static final int dress_up_btn = 2131951841;
  public static final int dress_up_loading_tip = 2131951842;
  /**
   * syvinex_loading_intro is out of alphabetical order among the dress_up and edit names, yet its
   * value 2131951843 lies exactly between dress_up_loading_tip (2131951842) and edit (2131951844).
   */
  public static final int syvinex_loading_intro = 2131951843;
  public static final int edit = 2131951844;
  public static final int empty_text_no_city = 2131951845;
  public static final int enjoy_the_coin_today = 2131951846;
  /**
   * expiry_date is 2131951849, so 2131951847 and 2131951848 are unused after enjoy_the_coin_today.
   */
  public static final int expiry_date = 2131951849;
  public static final int facebook = 2131951853;
  /**
   * Like every field here this is a plain int. The class holds no text, so reading this field
   * yields a number, not the text it names.
   */
  public static final int fb_app_id = 2131951854;
  /**
   * feedback_img is 2131951856, so 2131951855 is unused after fb_app_id. From here to game
   * (2131951872) all 17 values are held without a break.
   */
  public static final int feedback_img = 2131951856;
  public static final int feedback_problem_desc = 2131951857;
  public static final int feedback_problem_hint = 2131951858;
  public static final int feedback_problem_occ_time = 2131951859;
  public static final int feedback_problem_type = 2131951860;
  public static final int feedback_report_log = 2131951861;
  public static final int feedback_report_log_off = 2131951862;
  public static final int feedback_report_log_on = 2131951863;
  public static final int feedback_time_hint = 2131951864;
  public static final int feedback_title = 2131951865;
  public static final int feedback_type_activity = 2131951866;
  public static final int feedback_type_proposal = 2131951867;
  public static final int feedback_type_recharge = 2131951868;
  /**
   * female is 2131951869 while male is 2131951950, 81 apart. Code that reaches one from the other
   * by a fixed offset does not match these values.
   */
  public static final int female = 2131951869;
  public static final int free = 2131951870;
  public static final int free_for_the_first_time = 2131951871;
  public static final int game = 2131951872;
  /**
   * gift is 2131951875. Of the two values between it and game, 2131951873 is unused and 2131951874
   * is gender, which is declared further down.
   */
  public static final int gift = 2131951875;
  public static final int gift_message_give_tip = 2131951876;
  public static final int go = 2131951878;
  public static final int go_to_chat = 2131951879;
  public static final int go_to_heartbeat_tip = 2131951880;
  public static final int go_to_mates = 2131951881;
  /**
   * Declaration order does not follow value order. gender is 2131951874, between game (2131951872)
   * and gift (2131951875), yet it is declared after go_to_mates. Anything that needs ascending ids
   * must sort by value, not by position in this file.
   */
  public static final int gender = 2131951874;
  /**
   * guardian is 2131951887, so 2131951882 to 2131951886 are unused after go_to_mates, and the
   * out-of-order gender field does not fill this hole.
   */
  public static final int guardian = 2131951887;
  public static final int heart_chat_charge_tips = 2131951888;
  public static final int heart_chatting_calling = 2131951889;
  public static final int heart_level_detection_mismatching = 2131951890;
  public static final int heartbeat_challenge = 2131951891;
  public static final int heartbeat_rule = 2131951892;
  public static final int heartbeat_upgrade = 2131951893;
  public static final int hello_blank_fragment = 2131951894;
  /**
   * hint is 2131951896, so 2131951895 is unused after hello_blank_fragment.
   */
  public static final int hint = 2131951896;
  public static final int hint_create_vp_confirm = 2131951897;
  public static final int hobby = 2131951898;
  public static final int hot_searches = 2131951899;
  /**
   * final static means the same as static final, so this is still a compile-time constant that is
   * inlined into callers.
   */
  public final static int insufficient_balance = 2131951901;
  public final static int invitation_reward = 2131951902;
  /**
   * it_s_official is 2131951903. The next declared field is join_vip_dlg_label2 at 2131951906,
   * leaving 2131951904 and 2131951905 unused.
   */
  public static final int it_s_official = 2131951903;
  /**
   * label2 and label3 are 2131951906 and 2131951907, and unit1 jumps to 2131951910. No field here
   * holds 2131951908 or 2131951909, so this group is not one unbroken run either.
   */
  public static final int join_vip_dlg_label2 = 2131951906;
  public static final int join_vip_dlg_label3 = 2131951907;
  public static final int join_vip_dlg_unit1 = 2131951910;
  public static final int join_vip_dlg_unit2 = 2131951911;
  public static final int join_vip_dlg_unit3 = 2131951912;
  /**
   * label_intro, label_name and language continue the join_vip_dlg_unit values without a break.
   * The run 2131951910 to 2131951915 crosses two name prefixes.
   */
  public static final int label_intro = 2131951913;
  public static final int label_name = 2131951914;
  public static final int language = 2131951915;
  /**
   * leaderboard is 2131951924, so eight values, 2131951916 to 2131951923, are unused after
   * language.
   */
  public final static int leaderboard = 2131951924;
  public static final int limited_time_benefits = 2131951925;
  public static final int list = 2131951926;
  /**
   * The four login_method_ ids run from 2131951927 to 2131951930, and login_title follows at
   * 2131951931, so the next value after the last method is another kind of name.
   */
  public static final int login_method_fb = 2131951927;
  public static final int login_method_google = 2131951928;
  public static final int login_method_tour = 2131951929;
  public static final int login_method_tt = 2131951930;
  public static final int login_title = 2131951931;
  public static final int logout = 2131951932;
  public static final int logout_from_the_account = 2131951933;
  public static final int logout_str = 2131951934;
  /**
   * male is 2131951950, fifteen values past logout_str (2131951934), with 2131951935 to 2131951949
   * held by no field.
   */
  public static final int male = 2131951950;
  public static final int mall = 2131951951;
  /**
   * mine_vip_intro is 2131951974, so the 22 values 2131951952 to 2131951973 after mall are unused.
   */
  public static final int mine_vip_intro = 2131951974;
  public static final int mission_center = 2131951975;
  public static final int month = 2131951976;
  public static final int more = 2131951977;
  public static final int more_chat_detail_disable = 2131951978;
  public static final int more_chat_detail_enable = 2131951979;
  /**
   * my_createions is 2131952042, after more_chat_detail_enable at 2131951979. The 62 values
   * between them are unused, the widest hole in the table.
   */
  public static final int my_createions = 2131952042;
  /**
   * The three nav_ ids are 2131952045 to 2131952047, and 2131952043 and 2131952044 are unused
   * before them.
   */
  public static final int nav_chats = 2131952045;
  public static final int nav_home = 2131952046;
  public static final int nav_mine = 2131952047;
  public static final int network_anomaly = 2131952048;
  public static final int no_created_vp_tips = 2131952049;
  public static final int no_data = 2131952050;
  public static final int no_free_times_today = 2131952051;
  /**
   * no_load_more is 2131952053 and no_more_data 2131952054. Nothing holds 2131952052, and
   * 2131952055 is skipped before no_search_data.
   */
  public static final int no_load_more = 2131952053;
  public static final int no_more_data = 2131952054;
  public static final int no_search_data = 2131952056;
  public static final int normal = 2131952057;
  public static final int not_have_socialwork = 2131952058;
  public static final int ok = 2131952060;
  public static final int only_select_three = 2131952063;
  /**
   * pending is 2131952071, so 2131952064 to 2131952070 are unused after only_select_three. Before
   * it, 2131952061 and 2131952062 are unused after ok.
   */
  public static final int pending = 2131952071;
  public static final int personal_information = 2131952072;
  public static final int photo = 2131952073;
  /**
   * photo_str is 2131952075 and photo is 2131952073. Nothing holds 2131952074, and from picked
   * (2131952076) on, every value up to profile_earnings (2131952091) is held.
   */
  public static final int photo_str = 2131952075;
  public static final int picked = 2131952076;
  public static final int play_around = 2131952077;
  public static final int please_select_clothing = 2131952078;
  public static final int please_wait_for_a_response = 2131952079;
  public static final int pop_dlg_title_game = 2131952080;
  public static final int pop_game_dlg_message = 2131952081;
  public static final int privacy_pop_content = 2131952082;
  public static final int privacy_pop_title = 2131952083;
  /**
   * privacy_statement_, trailing underscore included, is its own name. No field named
   * privacy_statement exists, so a reference that drops the underscore fails to compile.
   */
  public static final int privacy_statement_ = 2131952084;
  public static final int privacy_statement_and = 2131952085;
  public static final int privacy_statement_privacy = 2131952086;
  public static final int privacy_statement_terms = 2131952087;
  public static final int privacy_tips_agree = 2131952088;
  public static final int privacy_tips_disagree = 2131952089;
  public static final int problem_feedback = 2131952090;
  public static final int profile_earnings = 2131952091;
  /**
   * quantity is 2131952094, so 2131952092 and 2131952093 are unused after profile_earnings.
   */
  public static final int quantity = 2131952094;
  public static final int rank = 2131952095;
  public static final int rank_say_hi = 2131952096;
  public static final int rank_winners_dlg_see_more = 2131952097;
  public static final int rank_winners_dlg_subtitle = 2131952098;
  public static final int rank_winners_dlg_title = 2131952099;
  public static final int rank_winners_list = 2131952100;
  public static final int recent_searches = 2131952104;
  public static final int recharge_banner_tips = 2131952105;
  public static final int recharge_dlg_item_buy = 2131952106;
  /**
   * recharge_dlg_tips is 2131952109, recharge_fail 2131952111 and recharge_problem_solve
   * 2131952113. Each step skips values (2131952107, 2131952108, 2131952110, 2131952112), so the
   * recharge_ ids are not one run.
   */
  public static final int recharge_dlg_tips = 2131952109;
  public static final int recharge_fail = 2131952111;
  public static final int recharge_problem_solve = 2131952113;
  public static final int recharge_title = 2131952114;
  public static final int recharge_welfare_title = 2131952115;
  public static final int report_fail_toast = 2131952116;
  public static final int report_success_toast = 2131952117;
  public static final int resend = 2131952118;
  public static final int restore = 2131952119;
  public static final int revenue_list_tips = 2131952121;
  public static final int role_list = 2131952122;
  public static final int role_list_title = 2131952123;
  public static final int rule = 2131952124;
  public static final int save = 2131952125;
  public static final int save_failed = 2131952126;
  public static final int save_pic = 2131952127;
  public static final int save_success = 2131952128;
  public static final int search = 2131952129;
  /**
   * send_a_message is 2131952134, so 2131952130 to 2131952133 are unused after search.
   */
  public static final int send_a_message = 2131952134;
  public static final int set_language = 2131952135;
  public static final int set_language_confirm = 2131952136;
  public static final int set_up = 2131952137;
  public static final int setting = 2131952138;
  public static final int share = 2131952139;
  public static final int share_failed = 2131952140;
  public static final int share_photo_slogan = 2131952141;
  public static final int share_photo_title = 2131952142;
  public static final int share_success = 2131952143;
  public static final int share_vp_slogan = 2131952144;
  public static final int sign_in = 2131952147;
  public static final int simple = 2131952149;
  public static final int social_media = 2131952150;
  public static final int social_media_discord = 2131952151;
  public static final int social_media_instagram = 2131952152;
  public static final int social_media_twitter = 2131952153;
  public static final int something_went_wrong = 2131952154;
  public static final int speak_tips = 2131952155;
  public static final int speaking = 2131952156;
  /**
   * str_allow_now is 2131952175, so eighteen values, 2131952157 to 2131952174, are unused after
   * speaking.
   */
  public static final int str_allow_now = 2131952175;
  public static final int str_choose_tag = 2131952176;
  public static final int str_choose_up_two = 2131952177;
  public static final int str_create_dream_mate_infos = 2131952178;
  public static final int str_dimension_msg = 2131952179;
  public static final int str_free_vip = 2131952180;
  public static final int str_generate = 2131952181;
  public static final int str_maybe_later = 2131952182;
  /**
   * str_receive_periodic_rewards is 2131952186, so 2131952183 to 2131952185 are unused after
   * str_maybe_later. The str_ ids are therefore two runs, not one.
   */
  public static final int str_receive_periodic_rewards = 2131952186;
  public static final int str_refresh_tag = 2131952187;
  public static final int str_regular_updates_on_coins = 2131952188;
  public static final int str_special_promotions = 2131952189;
  public static final int stream_request_error = 2131952190;
  public static final int submission = 2131952192;
  public static final int subtitle_report_torts = 2131952193;
  public static final int task = 2131952194;
  public static final int text_create_btn = 2131952195;
  public static final int tips_exit_create_vp = 2131952196;
  public static final int tips_exit_heart_chat = 2131952197;
  public static final int title_game_list = 2131952198;
  public static final int title_report_torts = 2131952199;
  public static final int title_warning = 2131952201;
  public static final int today_revenue = 2131952202;
  public static final int total_revenue = 2131952203;
  public static final int trial_card_permission = 2131952204;
  public static final int trial_card_permission_auth = 2131952205;
  public static final int twitter = 2131952207;
  /**
   * unlock_vp_recharge_title is 2131952216, and the eight values 2131952208 to 2131952215 after
   * 2131952207 are unused.
   */
  public static final int unlock_vp_recharge_title = 2131952216;
  public static final int unlock_vp_tips = 2131952217;
  public static final int update = 2131952218;
  public static final int update_success = 2131952219;
  public static final int upgrade_heartbeat_toast_fail = 2131952220;
  public static final int upgrade_heartbeat_toast_success = 2131952221;
  public static final int validation_failed = 2131952222;
  public static final int validation_succeeded = 2131952223;
  public static final int verification_code = 2131952224;
  public static final int verification_code_count_down = 2131952225;
  public static final int verification_code_email_text = 2131952226;
  public static final int verify = 2131952227;
  public static final int version_str = 2131952228;
  public static final int vip = 2131952229;
  public static final int vip_card_title = 2131952230;
  public static final int vip_center = 2131952231;
  public static final int vip_free = 2131952232;
  public static final int vip_freeze_coins = 2131952233;
  /**
   * vip_page_click_tip is 2131952236, so 2131952234 and 2131952235 are unused after
   * vip_freeze_coins.
   */
  public static final int vip_page_click_tip = 2131952236;
  public static final int vip_page_tip = 2131952237;
  public static final int vip_privileges = 2131952238;
  public static final int vip_subs_divider1 = 2131952239;
  public static final int vip_subs_divider2 = 2131952240;
  public static final int vip_subs_unlock = 2131952241;
  public static final int virtual_beings = 2131952242;
  public static final int waiting = 2131952243;
  public static final int wallpaper = 2131952244;
  public static final int week = 2131952245;
  public static final int whether_to_save_the_changes = 2131952246;
  public static final int your_message_involve_minority_subject = 2131952248;
  public static final int your_name = 2131952249;
  /**
   * dialog_finish is 2131952270, twenty values past your_name (2131952249). This field and the
   * three after it break alphabetical order, but their values still ascend.
   */
  public static final int dialog_finish = 2131952270;
  public static final int no_restore_2 = 2131952271;
  public static final int notice = 2131952272;
  /**
   * 2131952273 is the largest value here, and with gender the only field out of order, the largest
   * sits last. The headroom below Integer.MAX_VALUE (2147483647) is 15531374, so adding more than
   * that to this id overflows to a negative int.
   */
  public static final int common_google_play_services_unknown_issue = 2131952273;
}
