/*
 * Each constant carries a fixed integer, from 7 for WEEK up to 365 for YEAR, returned by getValue.
 */
package com.ai.lib.billing;

public enum SubExpiration {
    WEEK(7), MONTH(30), QUARTAR(90), HALFYEAR(180), YEAR(365);

    private final int value;

    SubExpiration(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
