/*
 * Pairs a debounce interval, passed to DebouncedClickListener, with a stored Kotlin callback that
 * takes the clicked View; it overrides nothing itself.
 */
package com.ai.lib.utils;

import kotlin.jvm.functions.Function1;

import android.view.View;

import kotlin.Unit;

public final class ViewClickItem extends DebouncedClickListener {
    public final Function1<View, Unit> onClick;

    public ViewClickItem(int interval, Function1<? super View, Unit> onClick) {
        super(interval);
        this.onClick=(Function1<View, Unit>) onClick;
    }
}
