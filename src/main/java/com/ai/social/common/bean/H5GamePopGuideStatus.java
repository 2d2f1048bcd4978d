/*
 * Mutable bean with getters and setters for a dialog show time, two counters and a shown-today
 * flag. No code here links them; callers keep them consistent.
 */
package com.ai.social.common.bean;

public final class H5GamePopGuideStatus {

    /**
     * Defaults to 0 until a setter runs.
     */
    private long dlgShowTime;

    /**
     * Both counters start at 0, and the setters accept any int, negatives included.
     */
    private int count4HomePg;

    private int count4LoadMoreVP;

    /**
     * Defaults to false; nothing in this class resets it when dlgShowTime changes.
     */
    private boolean shownDlgToday;

    public final int getCount4HomePg() {
        return this.count4HomePg;
    }

    public final int getCount4LoadMoreVP() {
        return this.count4LoadMoreVP;
    }

    public final long getDlgShowTime() {
        return this.dlgShowTime;
    }

    public final boolean getShownDlgToday() {
        return this.shownDlgToday;
    }

    public final void setCount4HomePg(int count4HomePg) {
        this.count4HomePg = count4HomePg;
    }

    public final void setCount4LoadMoreVP(int count4LoadMoreVP) {
        this.count4LoadMoreVP = count4LoadMoreVP;
    }

    public final void setDlgShowTime(long dlgShowTime) {
        this.dlgShowTime = dlgShowTime;
    }

    public final void setShownDlgToday(boolean shownDlgToday) {
        this.shownDlgToday = shownDlgToday;
    }
}
