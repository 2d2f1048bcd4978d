// Stands in for the firebase scheduled-executor lambda (kind 4): runs the command, then completes its future.
package tasks;

import com.google.firebase.concurrent.h_2;

public final class RunnableWrapper implements Runnable {
    public final Runnable command;
    public final h_2.b_2 completer;
    public final int kind;

    public RunnableWrapper(Runnable command, h_2.b_2 completer, int kind) {
        this.command = command;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            command.run();
            completer.a(null);
        } catch (Exception e) {
            completer.b(e);
        }
    }
}
