// Stands in for play-services' TaskCompletionSource holder: task is completed when the call is sent.
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskSource {
    public final TaskCompletionSource<Object> task = new TaskCompletionSource<>();
}
