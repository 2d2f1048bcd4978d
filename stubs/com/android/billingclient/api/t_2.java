// Stands in for the billing library's internal PURCHASES_UPDATED receiver (obfuscated billingclient.api.t_2): holds its
// owner and listeners.
package com.android.billingclient.api;

import app.billing.ListenerAdapter;
import app.databinding.IpcClient;
import app.databinding.TaskCenterBinding;

public class t_2 {
    public final IpcClient a;
    public final ListenerAdapter b;
    public final b_2 c;
    public final TaskCenterBinding d;

    public t_2(IpcClient a, ListenerAdapter b, b_2 c, TaskCenterBinding d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
