/*
 * Declares string-keyed operations on event files: a callback lookup, a split, a removal and a
 * release, plus content reads and a rollover. i_2 implements every one by calling FileStorage, so
 * their behaviour lives there.
 */
package com.amplitude.core.utilities;

import java.util.List;

import com.amplitude.core.events.BaseEvent;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;

public interface g_2 {
    Function3<BaseEvent, Integer, String, Unit> j(String key);

    Object b(Object content, Continuation<? super String> continuation);

    void i(String key, JSONArray array);

    Object c(Continuation<? super Unit> continuation);

    List<Object> a();

    boolean e(String key);

    void f(String key);

    void h(String key);
}
