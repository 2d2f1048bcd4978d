// Stands in for play-services' internal telemetry service proxy.
package telemetry;

import android.os.IBinder;

import binder.ServiceProxy;

public class TelemetryService extends ServiceProxy {
    public TelemetryService(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
