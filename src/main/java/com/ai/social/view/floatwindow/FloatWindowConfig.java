/*
 * Holds a floating window's view and its x/y offset. The offset is (0, 0) until setOffset replaces
 * it, the view is null until setView is called, and both setters return this so the calls can be
 * chained.
 */
package com.ai.social.view.floatwindow;

import android.view.View;

import kotlin.Pair;

public final class FloatWindowConfig {

    /**
     * 浮窗xy轴偏移量
     */
    public Pair<Integer, Integer> offset = new Pair<>(0, 0);

    /**
     * 浮窗视图对象
     */
    public View view;

    /**
     * 设置浮窗xy轴偏移量
     */
    public FloatWindowConfig setOffset(int x, int y) {
        offset = new Pair(x, y);
        return this;
    }

    /**
     * 添加浮窗布局
     */
    public FloatWindowConfig setView(View view) {
        this.view = view;
        return this;
    }
}
