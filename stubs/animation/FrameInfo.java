// Stands in for Lottie's LottieFrameInfo: the frame state handed to a value callback.
package animation;

public class FrameInfo<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float linearProgress;
    public float interpolatedProgress;
    public float overallProgress;
}
