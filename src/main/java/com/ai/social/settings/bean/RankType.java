/*
 * Holds the string keys for monthly and weekly rank types; the singleton carries no state.
 */
package com.ai.social.settings.bean;

public final class RankType {
    public static final RankType INSTANCE = new RankType();
    public static final String RANK_TYPE_MONTH = "month";
    public static final String RANK_TYPE_WEEK = "week";

    private RankType() {
    }
}
