// Stands in for the measurement library's Gservices ContentObserver (obfuscated measurement.e4_2): a change marks the cache stale.
package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;

public class e4_2 extends ContentObserver {
    public e4_2() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        g4_2.d.set(true);
    }
}
