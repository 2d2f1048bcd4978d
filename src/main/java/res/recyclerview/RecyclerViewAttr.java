/*
 * Holds named int constants for RecyclerView attributes. The values match entries of
 * RecyclerViewStyleable.RecyclerView, for example spanCount 2130904241.
 */
package res.recyclerview;

public final class RecyclerViewAttr {
    public static final int fastScrollEnabled = 2130903575;
    public static final int fastScrollHorizontalThumbDrawable = 2130903576;
    public static final int fastScrollHorizontalTrackDrawable = 2130903577;
    public static final int fastScrollVerticalThumbDrawable = 2130903578;
    public static final int fastScrollVerticalTrackDrawable = 2130903579;
    public static final int layoutManager = 2130903762;
    public static final int reverseLayout = 2130904158;
    public static final int spanCount = 2130904241;
    public static final int stackFromEnd = 2130904314;
    /**
     * Set in the static block, so this is not a compile-time constant and callers read it at run
     * time.
     */
    public static final int recyclerViewStyle;

    static {
        recyclerViewStyle = 2130904151;
    }
}
