/*
 * Pairs an ordered int array with constants that index into it. Each RecyclerView_* constant is a
 * position in RecyclerView, so a lookup is RecyclerView[RecyclerView_spanCount] = RecyclerView[10]
 * = 2130904241, the same value as RecyclerViewAttr.spanCount.
 */
package res.recyclerview;

public final class RecyclerViewStyleable {
    /**
     * Holds twelve ascending values, and the twelve index constants cover positions 0 to 11
     * exactly once.
     */
    public static final int[] RecyclerView;
    public static final int RecyclerView_android_clipToPadding;
    public static final int RecyclerView_android_descendantFocusability;
    public static final int RecyclerView_android_orientation;
    public static final int RecyclerView_fastScrollEnabled;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable;
    public static final int RecyclerView_layoutManager;
    public static final int RecyclerView_reverseLayout;
    public static final int RecyclerView_spanCount;
    public static final int RecyclerView_stackFromEnd;

    static {
        // The three android_* entries take positions 0 to 2, matching the three smallest values in
        // the array. The rest follow in the same order as their RecyclerViewAttr counterparts.
        RecyclerView_android_clipToPadding = 1;
        RecyclerView_android_descendantFocusability = 2;
        RecyclerView_android_orientation = 0;
        RecyclerView_fastScrollEnabled = 3;
        RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        RecyclerView_fastScrollVerticalThumbDrawable = 6;
        RecyclerView_fastScrollVerticalTrackDrawable = 7;
        RecyclerView_layoutManager = 8;
        RecyclerView_reverseLayout = 9;
        RecyclerView_spanCount = 10;
        RecyclerView_stackFromEnd = 11;
        // Reordering this array breaks the index constants above, because each one names a fixed
        // position in it.
        RecyclerView = new int[]{16842948, 16842987, 16842993, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903762, 2130904158, 2130904241, 2130904314};
    }
}
