/*
 * Mutable holder of a heartbeat value and level, an increase amount, two percentages and three
 * flags. Plain getters and setters read and write them without validation. No setter touches any
 * field but its own, so callers must keep related values consistent themselves.
 */
package com.ai.lib.network.server.response_model;

public final class HeartBeatLevelResponse {
    private long heartBeatValue;
    /**
     * Level starts at 1, not 0, so a fresh object reads as level 1 until set; every other field
     * starts at zero or false.
     */
    private int heartBeatLevel = 1;
    private int increaseValue;
    private boolean levelIncreased;
    private boolean hasQueried;
    /**
     * This and valuePercent are separate doubles with no scale fixed by the class; nothing derives
     * one from the other.
     */
    private double originalValuePercent;
    private double valuePercent;
    private boolean isDailyChatLimit;


    public HeartBeatLevelResponse() {
    }

    public final boolean getHasQueried() {
        return hasQueried;
    }

    public final int getHeartBeatLevel() {
        return heartBeatLevel;
    }

    public final long getHeartBeatValue() {
        return heartBeatValue;
    }

    public final int getIncreaseValue() {
        return increaseValue;
    }

    public final boolean getLevelIncreased() {
        return levelIncreased;
    }

    public final double getOriginalValuePercent() {
        return originalValuePercent;
    }

    public final double getValuePercent() {
        return valuePercent;
    }

    /**
     * Unlike the other flags, this getter and its setter drop the get/has prefix and use
     * isDailyChatLimit and setDailyChatLimit.
     */
    public final boolean isDailyChatLimit() {
        return isDailyChatLimit;
    }

    public final void setDailyChatLimit(boolean dailyChatLimit) {
        isDailyChatLimit = dailyChatLimit;
    }

    public final void setHasQueried(boolean queried) {
        hasQueried = queried;
    }

    public final void setHeartBeatLevel(int level) {
        heartBeatLevel = level;
    }

    public final void setHeartBeatValue(long value) {
        heartBeatValue = value;
    }

    public final void setIncreaseValue(int value) {
        increaseValue = value;
    }

    public final void setLevelIncreased(boolean increased) {
        levelIncreased = increased;
    }

    public final void setOriginalValuePercent(double percent) {
        originalValuePercent = percent;
    }

    public final void setValuePercent(double percent) {
        valuePercent = percent;
    }
}
