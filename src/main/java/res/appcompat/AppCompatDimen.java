/*
 * Holds named int constants for AppCompat dimensions: compat button insets, paddings and corner,
 * the notification sizes and paddings, and two large-icon maximums.
 */
package res.appcompat;

public final class AppCompatDimen {
    /**
     * The five compat_* values run consecutively from 2131099753 to 2131099757, and the two
     * maximums assigned below continue that run at 2131099758 and 2131099759.
     */
    public static final int compat_button_inset_horizontal_material = 2131099753;
    public static final int compat_button_inset_vertical_material = 2131099754;
    public static final int compat_button_padding_horizontal_material = 2131099755;
    public static final int compat_button_padding_vertical_material = 2131099756;
    public static final int compat_control_corner_material = 2131099757;
    public static final int notification_action_icon_size = 2131100522;
    public static final int notification_action_text_size = 2131100523;
    public static final int notification_big_circle_margin = 2131100524;
    public static final int notification_content_margin_start = 2131100525;
    public static final int notification_large_icon_height = 2131100526;
    public static final int notification_large_icon_width = 2131100527;
    public static final int notification_main_column_padding_top = 2131100528;
    public static final int notification_media_narrow_margin = 2131100529;
    public static final int notification_right_icon_size = 2131100530;
    public static final int notification_right_side_padding_top = 2131100531;
    public static final int notification_small_icon_background_padding = 2131100532;
    public static final int notification_small_icon_size_as_large = 2131100533;
    public static final int notification_subtext_size = 2131100534;
    public static final int notification_top_pad = 2131100535;
    public static final int notification_top_pad_large_text = 2131100536;
    /**
     * Assigned in the static block, not inline, so these are not compile-time constants and
     * callers read them from this class at run time.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;

    static {
        compat_notification_large_icon_max_height = 2131099758;
        compat_notification_large_icon_max_width = 2131099759;
    }
}
