/*
 * Holds named int constants for RecyclerView dimensions: item touch helper limits and three
 * fast-scroll sizes set in a static block.
 */
package res.recyclerview;

public final class RecyclerViewDimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099924;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099925;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099926;
    /**
     * Without initializers these three are not compile-time constants, so callers read them at run
     * time.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;

    static {
        fastscroll_default_thickness = 2131099914;
        fastscroll_margin = 2131099915;
        fastscroll_minimum_range = 2131099916;
    }
}
