/*
 * Mutable holder of two long values and two boolean flags with plain getters and setters and no
 * checks. A fresh object reads zero and false until set.
 */
package com.ai.lib.model;

public final class StarGuideStatusBean {
    private long firstLoginDay;
    private boolean hasPopDlgAt3rdDay;
    private boolean hasPopDlgWhenMsg20;
    /**
     * No unit is fixed here for this value or firstLoginDay; the class stores whatever long the
     * caller passes.
     */
    private long lastPopTime;

    public StarGuideStatusBean() {
    }

    public final long getFirstLoginDay() {
        return this.firstLoginDay;
    }

    public final boolean getHasPopDlgAt3rdDay() {
        return this.hasPopDlgAt3rdDay;
    }

    public final boolean getHasPopDlgWhenMsg20() {
        return this.hasPopDlgWhenMsg20;
    }

    public final long getLastPopTime() {
        return this.lastPopTime;
    }

    public final void setFirstLoginDay(long firstLoginDay) {
        this.firstLoginDay = firstLoginDay;
    }

    public final void setHasPopDlgAt3rdDay(boolean hasPopDlgAt3rdDay) {
        this.hasPopDlgAt3rdDay = hasPopDlgAt3rdDay;
    }

    public final void setHasPopDlgWhenMsg20(boolean hasPopDlgWhenMsg20) {
        this.hasPopDlgWhenMsg20 = hasPopDlgWhenMsg20;
    }

    public final void setLastPopTime(long lastPopTime) {
        this.lastPopTime = lastPopTime;
    }
}
