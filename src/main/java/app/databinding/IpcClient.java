/*
 * Keeps two references, context and cacheDir, whose meaning depends on the constructor used. They
 * may hold a binder-backed messenger, an object built from the given listeners, a bare name, or
 * two providers that zza combines into a u_2. getName and getParams only cast the fields back.
 */
package app.databinding;

import android.content.Context;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.billing.ListenerAdapter;
import app.databinding.TaskCenterBinding;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.t_2;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.play.core.assetpacks.i1_2;
import com.google.android.play.core.assetpacks.u_2;
import com.google.android.play.core.assetpacks.z1_2;
import com.google.android.play.core.internal.y_2;

import java.util.Map;

public final class IpcClient implements y_2 {
  public Object cacheDir;

  public final Object context;

  public IpcClient(Object context, Object cacheDir) {
    this.context = context;
    this.cacheDir = cacheDir;
  }

  public IpcClient(IBinder binder) throws RemoteException {
    String descriptor = binder.getInterfaceDescriptor();
    // A plain Messenger descriptor goes into context; the compat descriptor is wrapped in zzd and
    // stored in cacheDir instead, and any other descriptor is logged and rejected with
    // RemoteException.
    if ("android.os.IMessenger".equals(descriptor)) {
      this.context = new Messenger(binder);
      this.cacheDir = null;
      return;
    }
    if (!"com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
      StringBuilder message = new StringBuilder();
      message.append("Invalid interface descriptor: ");
      message.append(descriptor);
      Log.w("MessengerIpcClient", message.toString());
      throw new RemoteException();
    }
    this.cacheDir = new zzd(binder);
    // context is final, so this branch must still assign it, even to null.
    this.context = null;
  }

  public IpcClient(Context context, ListenerAdapter listener, b_2 billingListener,
      TaskCenterBinding taskCenter) {
    super();
    this.context = context;
    this.cacheDir = new t_2(this, listener, billingListener, taskCenter);
  }

  public IpcClient(String name) {
    // cacheDir stays null here, so getParams on such an instance returns null.
    this.context = name;
  }

  public String getName() {
    return (String)context;
  }

  public Map getParams() {
    return (Map)cacheDir;
  }

  @Override
  public Object zza() {
    return new u_2(((z1_2) this.context).a(), (i1_2) ((y_2) this.cacheDir).zza());
  }
}
