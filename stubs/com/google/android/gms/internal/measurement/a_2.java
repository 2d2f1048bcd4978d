// Stands in for the measurement SDK's internal event record (obfuscated measurement.a_2): name, timestamp and
// parameters; clone() copies the parameters.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public final String name;
    public final long timestamp;
    public final Map<String, Object> params;

    public a_2(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    public a_2 clone() {
        return new a_2(name, timestamp, params);
    }
}
