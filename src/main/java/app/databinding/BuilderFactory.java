/*
 * Serves two roles that share three fields. As a value source, updateAndGetValue copies one
 * frame's keyframe data into the FrameInfo held in builder and hands it to getValue, which returns
 * the stored value. As a y_2, zza resolves builder, values and value through their own zza calls
 * and combines the results into an h1_2.
 */
package app.databinding;

import animation.FrameInfo;

import com.google.android.play.core.assetpacks.h1_2;
import com.google.android.play.core.assetpacks.i1_2;
import com.google.android.play.core.assetpacks.u_2;
import com.google.android.play.core.internal.y_2;

import shareddeps.SharedDependency;

public class BuilderFactory implements y_2 {
  public final Object builder;

  public Object value;

  public Object values;

  public BuilderFactory(Object builder, Object values, Object value) {
    this.builder = builder;
    this.values = values;
    this.value = value;
  }

  public BuilderFactory(Object value) {
    this.builder = new FrameInfo<>();
    this.value = null;
    this.value = value;
  }

  public BuilderFactory() {
    super();
    this.builder = new FrameInfo<>();
    this.value = null;
  }

  public Object getValue(FrameInfo frameInfo) {
    return value;
  }

  // Writes the frame state into the shared holder, then resolves the value for it.
  public Object updateAndGetValue(float startFrame, float endFrame, Object startValue,
      Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
    // The cast needs builder to be a FrameInfo, as the one- and no-argument constructors make it;
    // that one holder is reused, so each call overwrites the previous frame's data.
    FrameInfo frameInfo = (FrameInfo) this.builder;
    frameInfo.startFrame = startFrame;
    frameInfo.endFrame = endFrame;
    frameInfo.startValue = startValue;
    frameInfo.endValue = endValue;
    frameInfo.linearProgress = linearProgress;
    frameInfo.interpolatedProgress = interpolatedProgress;
    frameInfo.overallProgress = overallProgress;
    return getValue(frameInfo);
  }

  @Override
  public Object zza() {
    // Each of builder, values and value must be a y_2, as passed to the three-argument
    // constructor; otherwise the cast throws ClassCastException.
    return new h1_2((u_2) ((y_2) this.builder).zza(), (i1_2) ((y_2) this.values).zza(), (SharedDependency) ((y_2) this.value).zza());
  }
}
