// Stands in for com.google.android.gms.tasks.TaskCompletionSource.
package g9;

import com.google.android.gms.tasks.TaskCompletionSource;

public class i_2<T> extends TaskCompletionSource<T> {
}
