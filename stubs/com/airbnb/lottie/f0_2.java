// Stands in for the animation library's load result (LottieResult of a LottieComposition).
package com.airbnb.lottie;

public final class f0_2 {
    public final LottieResult<LottieComposition> result;

    public f0_2(LottieResult<LottieComposition> result) {
        this.result = result;
    }
}
