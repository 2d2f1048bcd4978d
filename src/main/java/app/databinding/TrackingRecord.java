/*
 * One class plays several roles chosen by constructor and kind: a holder that pushes user and
 * device ids to a list of f_2 listeners (kind 3), a named chain of key/value entries rendered by
 * toString (kind 6), a provider that creates a LocalStore, and a completion callback that clears a
 * pending request. Each role reads the three Object fields as different types, so an instance
 * works only in the role it was built for.
 */
package app.databinding;

import android.content.Context;

import com.amplitude.core.platform.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import provider.ValueProvider;
import app.requests.RequestTracker;
import app.storage.LocalStore;
import app.tasks.CompletionListener;
import app.tasks.TaskResult;

public final class TrackingRecord implements ValueProvider, CompletionListener {

    // Role of this instance; kind 6 builds a "name{key=value, ...}" description
    public final int kind;

    public Object deviceId;

    public Object userId;

    public Object listeners;

    public TrackingRecord(Object deviceId, Object userId, Object listeners, int kind) {
        this.kind = kind;
        this.deviceId = deviceId;
        this.userId = userId;
        this.listeners = listeners;
    }

    public void setUserId(String str) {
        this.userId = str;
        // The id is stored first, then each listener is called in list order with the same string.
        for (f_2 listener : (List<f_2>) this.listeners) {
            listener.i(str);
        }
    }

    @Override
    public void onComplete(TaskResult task) {
        RequestTracker tracker = (RequestTracker) this.deviceId;
        String key = (String) this.userId;
        ScheduledFuture future = (ScheduledFuture) this.listeners;
        // The key leaves tracker.pending under that map's lock before the future is cancelled;
        // cancel(false) lets a running task finish without interruption.
        synchronized (tracker.pending) {
            tracker.pending.remove(key);
        }
        future.cancel(false);
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
        for (f_2 listener : (List<f_2>) this.listeners) {
            listener.j(str);
        }
    }

    public TrackingRecord addErrorCode(String name, int code) {
        String value = String.valueOf(code);
        // Appends an entry keyed "errorCode" whose value is the code as a string, so code 7 is
        // stored as "7".
        NativeLibExtractor entry = new com.google.android.gms.internal.fido.a_2();
        ((NativeLibExtractor) this.listeners).zipFile = entry;
        this.listeners = entry;
        entry.splitInfo = value;
        entry.outputFiles = "errorCode";
        return this;
    }

    public TrackingRecord add(String name, Object value) {
        // Links a new entry after the current tail, then makes it the tail, so entries print in
        // insertion order and duplicate names are kept.
        NativeLibExtractor entry = new NativeLibExtractor();
        ((NativeLibExtractor) this.listeners).zipFile = entry;
        this.listeners = entry;
        entry.splitInfo = value;
        entry.outputFiles = name;
        return this;
    }

    @Override
    public Object get() {
        Context context = (Context) ((ValueProvider) this.deviceId).get();
        String name = (String) ((ValueProvider) this.userId).get();
        // A null Integer from the third provider throws NullPointerException when unboxed.
        int version = (Integer) ((ValueProvider) this.listeners).get();
        return new LocalStore(context, name, version);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 6: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.deviceId);
                builder.append('{');
                // Starts after the empty head entry made by the String constructor, so the head
                // itself is never printed.
                NativeLibExtractor entry = (NativeLibExtractor) ((NativeLibExtractor) this.userId).zipFile;
                String separator = "";
                while (entry != null) {
                    Object value = entry.splitInfo;
                    boolean unconditional = entry instanceof com.google.android.gms.internal.fido.a_2;
                    builder.append(separator);
                    String key = (String) entry.outputFiles;
                    if (key != null) {
                        builder.append(key);
                        builder.append('=');
                    }
                    // Arrays are wrapped and passed to Arrays.deepToString, then the outer
                    // brackets are cut: int[]{1, 2} gives "[[1, 2]]", which is appended as "[1,
                    // 2]".
                    if (value != null && value.getClass().isArray()) {
                        String text = Arrays.deepToString(new Object[]{value});
                        builder.append(text, 1, text.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    entry = (NativeLibExtractor) entry.zipFile;
                    separator = ", ";
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    public TrackingRecord(String name) {
        this.kind = 6;
        // userId keeps the head and listeners the tail; both start at the same empty entry.
        this.listeners = this.userId = new NativeLibExtractor();
        this.deviceId = name;
    }

    public TrackingRecord() {
        this.kind = 3;
        this.listeners = new ArrayList<>();
    }
}
