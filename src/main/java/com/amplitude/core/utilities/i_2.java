/*
 * Adapts one FileStorage to two interfaces, Storage and g_2. The constructor builds the
 * FileStorage from the key, logger, prefix and diagnostics it receives. Each override passes its
 * arguments on unchanged and returns the delegate's result, if it has one. Several g_2 methods
 * duplicate Storage ones: b reaches getEventsString, c reaches rollover and a reaches
 * readEventsContent. Because of this, both interfaces read and change the same stored events.
 */
package com.amplitude.core.utilities;

import com.amplitude.common.Logger;
import com.amplitude.core.Configuration;
import com.amplitude.core.Storage;
import com.amplitude.core.events.BaseEvent;
import com.amplitude.core.platform.EventPipeline;
import com.amplitude.core.utilities.http.ResponseHandler;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONArray;

public final class i_2 implements Storage, g_2 {
    /** The event files are kept by the library's file storage; every call hands on to it. */
    private final FileStorage storage;

    public i_2(String storageKey, Logger logger, String storagePrefix, Diagnostics diagnostics) {
        this.storage = new FileStorage(storageKey, logger, storagePrefix, diagnostics);
    }

    @Override
    public Object writeEvent(BaseEvent event, Continuation<? super Unit> continuation) {
        return storage.writeEvent(event, continuation);
    }

    @Override
    public Object write(Storage.Constants key, String value, Continuation<? super Unit> continuation) {
        return storage.write(key, value, continuation);
    }

    @Override
    public Object remove(Storage.Constants key, Continuation<? super Unit> continuation) {
        return storage.remove(key, continuation);
    }

    @Override
    public Object rollover(Continuation<? super Unit> continuation) {
        return storage.rollover(continuation);
    }

    @Override
    public String read(Storage.Constants key) {
        return storage.read(key);
    }

    @Override
    public List<Object> readEventsContent() {
        return storage.readEventsContent();
    }

    @Override
    public Object getEventsString(Object content, Continuation<? super String> continuation) {
        return storage.getEventsString(content, continuation);
    }

    @Override
    public ResponseHandler getResponseHandler(EventPipeline eventPipeline, Configuration configuration, CoroutineScope scope, CoroutineDispatcher dispatcher) {
        return storage.getResponseHandler(eventPipeline, configuration, scope, dispatcher);
    }

    @Override
    public Function3<BaseEvent, Integer, String, Unit> j(String key) {
        // Returns the callback that the storage keeps under this key; it takes an event, an
        // Integer and a String.
        return storage.getEventCallback(key);
    }

    @Override
    public Object b(Object content, Continuation<? super String> continuation) {
        return storage.getEventsString(content, continuation);
    }

    @Override
    public void i(String key, JSONArray array) {
        // The key and the JSON event array go to splitEventFile without any change or check here.
        storage.splitEventFile(key, array);
    }

    @Override
    public Object c(Continuation<? super Unit> continuation) {
        return storage.rollover(continuation);
    }

    @Override
    public List<Object> a() {
        return storage.readEventsContent();
    }

    @Override
    public boolean e(String key) {
        // The boolean is exactly what removeFile returns for the key.
        return storage.removeFile(key);
    }

    // f and h are the two (String) -> void calls of the file storage; which is which is read
    // from nothing, f is taken as releaseFile and h as removeEventCallback.
    @Override
    public void f(String key) {
        storage.releaseFile(key);
    }

    @Override
    public void h(String key) {
        storage.removeEventCallback(key);
    }
}
