package com.ai.lib.utils;

import callbacks.BooleanCallback;

import android.view.View;

import kotlin.Unit;

public final class ViewClickItem extends DebouncedClickListener {
    public final BooleanCallback<View, Unit> onClick;

    public ViewClickItem(int interval, BooleanCallback<? super View, Unit> onClick) {
        super(interval);
        // The wildcard is narrowed by an unchecked cast; the callback only ever receives View
        // arguments.
        this.onClick=(BooleanCallback<View, Unit>) onClick;
    }
}
