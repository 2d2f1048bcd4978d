// Stands in for the animation library's composition (LottieComposition).
package com.airbnb.lottie;

public final class g_2 {
    public final LottieComposition composition;

    public g_2(LottieComposition composition) {
        this.composition = composition;
    }
}
