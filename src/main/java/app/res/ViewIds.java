/*
 * Declares view ID constants as compile-time ints in two blocks. The first block lists names in
 * ASCII order, where uppercase letters and digits sort before the underscore, and its values rise
 * along with the names. The second block, opened by its own comment, adds six names whose values
 * fall among those of the first block. Because javac copies these constants into any class that
 * reads them, a changed value reaches another class only after that class is recompiled.
 */
package app.res;

/**
 * Every member is a static constant, so reads go through the class name and the values can serve
 * as switch case labels.
 */
public final class ViewIds {

    /**
     * accessibility_action_clickable_span, at 2131296283, sits one below
     * accessibility_custom_action_0 because "action_" sorts before "custom_".
     */
    public static final int accessibility_action_clickable_span = 2131296283;

    /**
     * The 32 accessibility_custom_action_ names fill 2131296284 through 2131296315 in text order,
     * not numeric order: _1 is 2131296285, then _10 through _19 take 2131296286 to 2131296295, and
     * _2 is 2131296296.
     */
    public static final int accessibility_custom_action_0 = 2131296284;

    public static final int accessibility_custom_action_1 = 2131296285;

    public static final int accessibility_custom_action_10 = 2131296286;

    public static final int accessibility_custom_action_11 = 2131296287;

    public static final int accessibility_custom_action_12 = 2131296288;

    public static final int accessibility_custom_action_13 = 2131296289;

    public static final int accessibility_custom_action_14 = 2131296290;

    public static final int accessibility_custom_action_15 = 2131296291;

    public static final int accessibility_custom_action_16 = 2131296292;

    public static final int accessibility_custom_action_17 = 2131296293;

    public static final int accessibility_custom_action_18 = 2131296294;

    public static final int accessibility_custom_action_19 = 2131296295;

    /**
     * An index therefore cannot be turned into an ID by arithmetic: the base 2131296284 plus 2
     * gives 2131296286, which is _10, while _2 is 2131296296, so each name must be referenced
     * directly.
     */
    public static final int accessibility_custom_action_2 = 2131296296;

    public static final int accessibility_custom_action_20 = 2131296297;

    public static final int accessibility_custom_action_21 = 2131296298;

    public static final int accessibility_custom_action_22 = 2131296299;

    public static final int accessibility_custom_action_23 = 2131296300;

    public static final int accessibility_custom_action_24 = 2131296301;

    public static final int accessibility_custom_action_25 = 2131296302;

    public static final int accessibility_custom_action_26 = 2131296303;

    public static final int accessibility_custom_action_27 = 2131296304;

    public static final int accessibility_custom_action_28 = 2131296305;

    public static final int accessibility_custom_action_29 = 2131296306;

    /**
     * The same text order places _3 at 2131296307, between _29 at 2131296306 and _30 at
     * 2131296308.
     */
    public static final int accessibility_custom_action_3 = 2131296307;

    public static final int accessibility_custom_action_30 = 2131296308;

    public static final int accessibility_custom_action_31 = 2131296309;

    public static final int accessibility_custom_action_4 = 2131296310;

    public static final int accessibility_custom_action_5 = 2131296311;

    public static final int accessibility_custom_action_6 = 2131296312;

    public static final int accessibility_custom_action_7 = 2131296313;

    public static final int accessibility_custom_action_8 = 2131296314;

    public static final int accessibility_custom_action_9 = 2131296315;

    /**
     * action0 takes 2131296316, the value right after accessibility_custom_action_9, and sorts
     * before action_bar because the digit '0' precedes '_'; action_bar then jumps to 2131296320.
     */
    public static final int action0 = 2131296316;

    public static final int action_bar = 2131296320;

    public static final int action_bar_activity_content = 2131296321;

    public static final int action_bar_container = 2131296322;

    public static final int action_bar_root = 2131296323;

    public static final int action_bar_spinner = 2131296324;

    public static final int action_bar_subtitle = 2131296325;

    public static final int action_bar_title = 2131296326;

    public static final int action_container = 2131296328;

    public static final int action_context_bar = 2131296329;

    public static final int action_divider = 2131296331;

    public static final int action_image = 2131296332;

    public static final int action_menu_divider = 2131296333;

    public static final int action_menu_presenter = 2131296334;

    public static final int action_mode_bar = 2131296335;

    public static final int action_mode_bar_stub = 2131296336;

    public static final int action_mode_close_button = 2131296337;

    public static final int action_text = 2131296338;

    public static final int actions = 2131296340;

    public static final int activity_chooser_view_content = 2131296341;

    public static final int add = 2131296342;

    public static final int alertTitle = 2131296346;

    public static final int async = 2131296363;

    public static final int blocking = 2131296383;

    public static final int bottom = 2131296385;

    public static final int box_count = 2131296393;

    public static final int browser_actions_header_text = 2131296394;

    public static final int browser_actions_menu_item_icon = 2131296395;

    public static final int browser_actions_menu_item_text = 2131296396;

    public static final int browser_actions_menu_items = 2131296397;

    public static final int browser_actions_menu_view = 2131296398;

    public static final int button = 2131296447;

    /**
     * buttonPanel sorts just after button because a name that extends another comes after it, and
     * their values 2131296447 and 2131296448 are adjacent.
     */
    public static final int buttonPanel = 2131296448;

    /**
     * cancel_action takes 2131296452, and cancel_button in the second block takes 2131296453, so
     * the two blocks interleave in value even though they are declared apart.
     */
    public static final int cancel_action = 2131296452;

    public static final int center = 2131296457;

    public static final int checkbox = 2131296466;

    public static final int checked = 2131296467;

    public static final int chronometer = 2131296468;

    /**
     * This com_facebook_smart_instructions_ pair at 2131296490 and 2131296491 sits directly above
     * the three com_facebook_ names of the second block, which take 2131296487 to 2131296489.
     */
    public static final int com_facebook_smart_instructions_0 = 2131296490;

    public static final int com_facebook_smart_instructions_or = 2131296491;

    public static final int content = 2131296531;

    public static final int contentPanel = 2131296532;

    public static final int custom = 2131296544;

    public static final int customPanel = 2131296545;

    public static final int decor_content_parent = 2131296554;

    public static final int default_activity_button = 2131296555;

    public static final int dialog_button = 2131296564;

    public static final int edit_query = 2131296606;

    public static final int end = 2131296614;

    public static final int end_padder = 2131296616;

    public static final int expand_activities_button = 2131296623;

    public static final int expanded_menu = 2131296624;

    public static final int forever = 2131296653;

    public static final int fragment_container_view_tag = 2131296655;

    public static final int group_divider = 2131296667;

    public static final int home = 2131296677;

    public static final int icon = 2131296687;

    public static final int icon_group = 2131296689;

    public static final int image = 2131296694;

    public static final int info = 2131296709;

    public static final int inline = 2131296710;

    public static final int italic = 2131296714;

    public static final int left = 2131296848;

    public static final int line1 = 2131296852;

    public static final int line3 = 2131296854;

    /**
     * listMode sorts before list_item because uppercase 'M' (77) precedes '_' (95) in ASCII, and
     * its value 2131296856 is one below.
     */
    public static final int listMode = 2131296856;

    public static final int list_item = 2131296857;

    public static final int media_actions = 2131296944;

    public static final int message = 2131296947;

    public static final int multiply = 2131296982;

    public static final int none = 2131297000;

    public static final int normal = 2131297001;

    public static final int notification_background = 2131297003;

    public static final int notification_main_column = 2131297004;

    public static final int notification_main_column_container = 2131297005;

    public static final int off = 2131297008;

    public static final int on = 2131297010;

    public static final int open_graph = 2131297012;

    public static final int page = 2131297018;

    public static final int parentPanel = 2131297022;

    /**
     * progress_circular at 2131297038 sits one above progress_bar, 2131297037, which is declared
     * in the second block, so adding a name near here means checking both blocks for a clash.
     */
    public static final int progress_circular = 2131297038;

    public static final int progress_horizontal = 2131297039;

    public static final int radio = 2131297041;

    public static final int right = 2131297068;

    public static final int right_icon = 2131297070;

    public static final int right_side = 2131297071;

    public static final int screen = 2131297111;

    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView run from 2131297113 to 2131297115; 'I'
     * sorts before 'V', so the two indicators come first.
     */
    public static final int scrollIndicatorDown = 2131297113;

    public static final int scrollIndicatorUp = 2131297114;

    public static final int scrollView = 2131297115;

    public static final int search_badge = 2131297119;

    public static final int search_bar = 2131297120;

    public static final int search_button = 2131297122;

    public static final int search_close_btn = 2131297123;

    public static final int search_edit_frame = 2131297124;

    public static final int search_go_btn = 2131297125;

    public static final int search_mag_icon = 2131297126;

    public static final int search_plate = 2131297127;

    public static final int search_src_text = 2131297128;

    public static final int search_voice_btn = 2131297142;

    public static final int select_dialog_listview = 2131297143;

    public static final int shortcut = 2131297152;

    public static final int spacer = 2131297176;

    public static final int special_effects_controller_view_tag = 2131297177;

    public static final int split_action_bar = 2131297179;

    public static final int src_atop = 2131297184;

    public static final int src_in = 2131297185;

    public static final int src_over = 2131297186;

    public static final int standard = 2131297194;

    public static final int start = 2131297195;

    public static final int status_bar_latest_event_content = 2131297204;

    public static final int submenuarrow = 2131297207;

    public static final int submit_area = 2131297208;

    public static final int tabMode = 2131297211;

    public static final int tag_accessibility_actions = 2131297218;

    public static final int tag_accessibility_clickable_spans = 2131297219;

    public static final int tag_accessibility_heading = 2131297220;

    public static final int tag_accessibility_pane_title = 2131297221;

    public static final int tag_screen_reader_focusable = 2131297225;

    public static final int tag_transition_group = 2131297227;

    public static final int tag_unhandled_key_event_manager = 2131297228;

    public static final int tag_unhandled_key_listeners = 2131297229;

    public static final int text = 2131297231;

    /**
     * text2 sorts ahead of textSpacerNoButtons because the digit '2' (50) comes before 'S' (83),
     * so the values go 2131297232 and then 2131297237.
     */
    public static final int text2 = 2131297232;

    public static final int textSpacerNoButtons = 2131297237;

    public static final int textSpacerNoTitle = 2131297238;

    public static final int time = 2131297253;

    public static final int title = 2131297255;

    /**
     * titleDividerNoCustom precedes title_template because 'D' sorts before '_', matching
     * 2131297256 before 2131297261.
     */
    public static final int titleDividerNoCustom = 2131297256;

    public static final int title_template = 2131297261;

    public static final int top = 2131297265;

    public static final int topPanel = 2131297267;

    /**
     * After topPanel at 2131297267 the values jump by 216 to 2131297483 for unchecked, the widest
     * step in the first block.
     */
    public static final int unchecked = 2131297483;

    public static final int uniform = 2131297485;

    public static final int unknown = 2131297486;

    public static final int up = 2131297488;

    public static final int view_tree_lifecycle_owner = 2131297518;

    public static final int view_tree_saved_state_registry_owner = 2131297520;

    public static final int view_tree_view_model_store_owner = 2131297521;

    public static final int visible_removing_fragment_view_tag = 2131297525;

    /**
     * wrap_content holds 2131297539, the largest value in the class; every entry in the second
     * block is smaller.
     */
    public static final int wrap_content = 2131297539;

    /* Resource IDs */
    public static final int cancel_button = 2131296453;

    /**
     * Unlike the first block, these names are not placed by name order, but every value here still
     * differs from each value above, for example 2131296487 lies below the 2131296490 of
     * com_facebook_smart_instructions_0.
     */
    public static final int com_facebook_device_auth_instructions = 2131296487;

    public static final int com_facebook_fragment_container = 2131296488;

    public static final int com_facebook_login_fragment_progress_bar = 2131296489;

    /**
     * confirmation_code at 2131296498 falls between com_facebook_smart_instructions_or
     * (2131296491) and content (2131296531) in the first block.
     */
    public static final int confirmation_code = 2131296498;

    /**
     * The last declared constant is not the largest: progress_bar's 2131297037 is below
     * wrap_content's 2131297539, so declaration order says nothing about value in this block.
     */
    public static final int progress_bar = 2131297037;
}
