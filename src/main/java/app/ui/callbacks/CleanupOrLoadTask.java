/*
 * Runs one of two background jobs, chosen by the mode given at construction; the two argument
 * slots are cast differently for each mode. Mode 0 waits on a future, then closes and clears the
 * session's recognizer. Any other mode builds an animation load result for a view from an asset
 * file name.
 */
package app.ui.callbacks;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.f0_2;
import com.airbnb.lottie.g0_2;
import com.airbnb.lottie.o_2;
import com.microsoft.cognitiveservices.speech.Recognizer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CleanupOrLoadTask implements Callable {

    /**
     * 0 selects recognizer cleanup; every other value selects animation loading.
     */
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;

    public CleanupOrLoadTask(Object firstArg, Object secondArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        switch (mode) {
            case 0: {
                Future future = (Future) this.firstArg;
                RecognitionSession.SessionRef sessionRef = (RecognitionSession.SessionRef) this.secondArg;
                // Blocks until the given future completes, so cleanup runs only afterward; if that
                // work failed, ExecutionException propagates and the recognizer is left open.
                Object result = future.get();
                SessionOwner owner = (SessionOwner) sessionRef;
                Objects.requireNonNull(owner);
                Void unused = (Void) result;

                try {
                    Recognizer recognizer = owner.session.recognizer;
                    if (recognizer != null) {
                        recognizer.close();
                        // Nulled only after a successful close; a throwing close leaves the
                        // reference set and only prints the stack trace.
                        owner.session.recognizer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
            default: {
                LottieAnimationView animationView = (LottieAnimationView) this.firstArg;
                String animationFile = (String) this.secondArg;
                f0_2 future;
                if (o_2.v(animationView)) {
                    Context context = animationView.getContext();
                    Map<String, g0_2<com.airbnb.lottie.g_2>> map = o_2.a;
                    // The cache key is the file name prefixed with asset_, so intro.json gives
                    // asset_intro.json; the other branch passes a null key.
                    String cacheKey = "asset_" + animationFile;
                    future = o_2.b(context, animationFile, cacheKey);
                } else {
                    future = o_2.b(animationView.getContext(), animationFile, (String) null);
                }
                return future;
            }
        }
    }
}
