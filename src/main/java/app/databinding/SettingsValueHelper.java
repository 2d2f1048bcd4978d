/*
 * Two fields are reused for four unrelated roles, chosen by the constructor or factory. bind keeps
 * a root and its tv_divider_title. poll, pollWithTimeout and enqueue link QueueNode objects under
 * the instance lock. The Context form looks up strings by name. zza, given a q4_2 and a key,
 * checks a static cache in g4_2 and otherwise queries a ContentResolver, recording the result
 * through g4_2.a.
 */
package app.databinding;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource2.ViewIds;

import com.android.billingclient.api.h_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.q4_2;
import androidx.viewbinding.ViewBindings;

import app.resource2.StringResources;
import queue.QueueNode;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SettingsValueHelper implements o4_2 {


    // When used as a queue, resources holds the head node and packageName the tail node.
    public Object resources;
    public Object packageName;

    /**
     * This raw constructor is what bind uses. It also suits the queue role (head, tail) and zza (a
     * q4_2 and a key string).
     */
    public SettingsValueHelper(Object resources, Object packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    /**
     * Only one child is required, and the root must be a ConstraintLayout.
     */
    public static SettingsValueHelper bind(@NonNull View rootView) {

        int idForId = ViewIds.tv_divider_title;
        TextView tv_divider_title = (TextView) ViewBindings.findChildViewById(rootView, idForId);
        if (tv_divider_title != null) {

            return new SettingsValueHelper((ConstraintLayout) rootView, tv_divider_title);
        }
        String missingId = rootView.getResources().getResourceName(idForId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The head is taken under the lock, and removing the last node clears the tail as well, so
     * both become null together. For example, with A→B, the first poll returns A and leaves head
     * and tail at B; the next returns B and leaves both null. On an empty queue it returns null
     * without waiting.
     */
    public QueueNode poll() {
        QueueNode ret = null;
        synchronized (this) {
            ret = (QueueNode) resources;
            if (null != ret) {
                resources = ret.next;
                if (null == resources) {
                    packageName = null;
                }
            }
        }
        return ret;
    }

    /**
     * The thread waits once, at most timeoutMsec, and only if the queue is empty; a timeoutMsec of
     * 0 waits with no limit. A notifyAll from enqueue, a timeout or a spurious wake-up all fall
     * through to poll, which may still return null. Holding the lock across the check and the wait
     * means no enqueue can slip between them.
     */
    public QueueNode pollWithTimeout(int timeoutMsec)
    throws InterruptedException {
        synchronized (this) {
            if (null == (QueueNode) resources) {
                wait(timeoutMsec);
            }
            return poll();
        }
    }
    /**
     * elm is appended after the tail. On an empty queue it becomes both head and tail. A head
     * without a tail breaks the head/tail invariant and throws.
     */
    public synchronized void enqueue(QueueNode elm) {
        if ((QueueNode) packageName != null) {
            ((QueueNode) packageName).next = elm;
            packageName = elm;
        } else if ((QueueNode) resources == null) {
            packageName = elm;
            resources = elm;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        // This wakes every thread waiting in pollWithTimeout.
        notifyAll();
    }

    /**
     * This method requires the Context constructor. getIdentifier returns 0 when the package has
     * no string with that name, and that 0 maps to a null result.
     */
    public String getStringResource(String name) {
        int resId = ((Resources) resources).getIdentifier(name, "string", (String) packageName);
        return resId == 0 ? null : ((Resources) resources).getString(resId);
    }


    @Override
    public Object zza() {
        // resources must be a q4_2 whose a supplies the ContentResolver, and packageName must be
        // the lookup key.
        q4_2 iProp = (q4_2) resources;
        String str = (String) packageName;
        ContentResolver contentResolver = iProp.a.getContentResolver();
        Uri uri = g4_2.a;
        Object obj;
        String str2;
        // All cache access happens under the g4_2 class lock. The query further down runs outside
        // the lock.
        synchronized (g4_2.class) {
            // The first call creates e as a HashMap with capacity 16 and load factor 1.0, sets a
            // fresh j, and registers an e4_2 observer on g4_2.a, descendants included.
            if (g4_2.e == null) {
                g4_2.d.set(false);
                g4_2.e = new HashMap<>(16, 1.0F);
                g4_2.j = new Object();
                contentResolver.registerContentObserver(g4_2.a, true, new e4_2());
            } else if (g4_2.d.getAndSet(false)) {
                g4_2.e.clear();
                g4_2.f.clear();
                g4_2.g.clear();
                g4_2.h.clear();
                g4_2.i.clear();
                g4_2.j = new Object();
            }
            // obj keeps the j seen under the lock. It is later passed to g4_2.a with the key and
            // the value read.
            obj = g4_2.j;
            str2 = null;
            // A key already in e returns at once, without a query, including when its cached value
            // is null.
            if (g4_2.e.containsKey(str)) {
                String str3 = (String) g4_2.e.get(str);
                if (str3 != null) {
                    str2 = str3;
                }
                return str2;
            }
            String[] strArr = g4_2.k;
            int length = strArr.length;
        }
        // The key is the only selection argument. A null cursor returns null and records nothing.
        Cursor query = contentResolver.query(g4_2.a, null, null, new String[]{str}, null);
        if (query != null) {
            String string;
            try {
                // When there are no rows, a null value is recorded for the key and null is
                // returned.
                if (!query.moveToFirst()) {
                    g4_2.a(obj, str, null);
                    return str2;
                }
                // The value is taken from column 1 before the finally block closes the cursor.
                string = query.getString(1);
            } finally {
                query.close();
            }
            if (string != null && string.equals(null)) {
                string = null;
            }
            g4_2.a(obj, str, string);
            if (string != null) {
                str2 = string;
            }
            return str2;
        }
        return str2;
    }

    /**
     * resources becomes the app's Resources, and packageName becomes the package that owns
     * StringResources.common_google_play_services_unknown_issue. getStringResource then searches
     * that package.
     */
    public SettingsValueHelper(Context context) {
        Objects.requireNonNull(context, "null reference");
        Resources res = context.getResources();
        this.resources = res;
        this.packageName = res.getResourcePackageName(StringResources.common_google_play_services_unknown_issue);
    }

    /**
     * Both fields stay null, which is the empty state for the queue role: poll returns null and
     * the first enqueue sets head and tail.
     */
    public SettingsValueHelper() {}

    /**
     * items go into resources and result into packageName, the reverse of the parameter order.
     */
    public SettingsValueHelper(h_2 result, List items) {
        this.resources = items;
        this.packageName = result;
    }
}
