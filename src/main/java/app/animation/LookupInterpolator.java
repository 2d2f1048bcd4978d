/*
 * Turns an input between 0 and 1 into a value from a table of evenly spaced samples, clamping
 * inputs outside that range to exactly 0 or 1.
 */
package app.animation;

import android.support.v4.media.c_2;
import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // With 5 values the step is 0.25, and input 0.6 gives position 2 and weight 0.1 / 0.25 =
        // 0.4; the min keeps position + 1 inside the table even if rounding pushes the product up.
        int position = Math.min((int) ((this.values.length - 1) * input), this.values.length - 2);
        float quantized = input - (position * this.step);
        float weight = quantized / this.step;
        return c_2.b(this.values[position + 1], this.values[position], weight, this.values[position]);
    }
}
