// Stands in for play-services' RemoteCall under the name the app's build gave it.
package remote;

public interface RemoteCall extends com.google.android.gms.common.api.internal.RemoteCall<Object, Object> {
}
