// Stands in for the animation library's load task (LottieTask).
package com.airbnb.lottie;

public final class g0_2<T> {
    public final LottieTask<T> task;

    public g0_2(LottieTask<T> task) {
        this.task = task;
    }
}
