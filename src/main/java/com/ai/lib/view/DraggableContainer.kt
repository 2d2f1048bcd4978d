/*
 * A ConstraintLayout the user drags around the screen, whose corner rounding, scale and activity
 * background opacity change with its distance from a resting spot. Layout attributes are parsed
 * once in the constructor into the shared DragSettings object and instance fields.
 * onWindowFocusChanged records the screen size and the origin position, and each dispatchDraw
 * measures the offset of x,y from that origin to drive updateScale, updateBackground and the
 * corner clip. onInterceptTouchEvent decides from the drag angle whether to take over a gesture;
 * onTouchEvent then moves the view under the finger and, on release, animates it to the left or
 * right edge.
 */
package com.ai.lib.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.StyleableResources
import com.ai.lib.utils.AppSession
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Dragging container for Corner Radius
 *
 * List of settings:
 *  - draggableMinCornerRadius
 *      - minimum corner radius
 *      - float (dp) or value >= 0.0f
 *  - draggableMaxCornerRadius
 *      - maximum corner radius
 *      - float (dp) or value >= minimum corner radius, takes the minimum one when not set
 *  - draggableDirections
 *      - allowed swipe directions
 *      - integer (up = 1, down = 2, left = 4, right = 8)
 *      - default = 0
 *  - draggableCorners
 *      - corners which should be modified
 *      - integer (top-left = 1, top-right = 2, bottom-right = 4, bottom-left = 8)
 *      - default = 0
 *  - draggableDistanceAxis
 *      - which axis should be used to distance calculation
 *      - integer (X = 1, Y = 2, XY = 3)
 *      - default = 3
 *  - draggableDetectionAngle
 *      - angle of dragging where event should be detected
 *      - float 0.0f to 90.0f
 *      - default = 90.0f
 *  - draggableBackgroundColor
 *      - color of the window background, its alpha part is ignored
 *      - default = 0 (black)
 *  - draggableBackgroundOpacityMin
 *      - lowest opacity
 *      - float 0 to 255
 *      - default = 70
 *  - draggableBackgroundOpacityMax
 *      - opacity at the origin position
 *      - float 0 to 255 (default = 255)
 *  - draggableScaleFactor
 *      - scale factor of view
 *      - float 0.1 to 1.0 (default = 0.6)
 *  - draggableScaleEnabled
 *      - if scale should be enabled or not
 *      - true/false (default = true)
 *  - draggableTransparentBackground
 *      - background color will be transparent (with opacity 0)
 *      - true/false (default = false)
 */
class DraggableContainer : ConstraintLayout {
  /**
   * As a Kotlin object these values are shared by every container; each inflated instance
   * overwrites them in setupAttributes, and all instances draw with whichever wrote last.
   */
  object DragSettings {
    @JvmField
    var minCornerRadius: Float = 0f
    @JvmField
    var maxCornerRadius: Float = 0f
    @JvmField
    var detectionAngle: Double = 90.0
    /**
     * Six hex digits of RGB without alpha; updateBackground prefixes an alpha byte to it.
     */
    @JvmField
    var backgroundColor: String = ""
    @JvmField
    var backgroundOpacityMin: Float = 70f
    @JvmField
    var backgroundOpacityMax: Float = 255f
    @JvmField
    var transparentBackground: Boolean = false
    @JvmField
    var scaleFactor: Double = 0.6
    @JvmField
    var scaleEnabled: Boolean = true
  }

  @JvmField
  var activity: Activity
  /**
   * Raw screen coordinates the current drag is measured from; reset on each down and moved forward
   * whenever a move is accepted.
   */
  @JvmField
  var downX = -1.0f
  @JvmField
  var downY = -1.0f
  @JvmField
  var deltaX = -1.0f
  @JvmField
  var deltaY = -1.0f
  @JvmField
  var rawX = -1.0f
  @JvmField
  var rawY = -1.0f
  /**
   * Position of the view when the window last gained focus; distance for scaling, fading and
   * rounding is measured from here.
   */
  @JvmField
  var originX = 0f
  @JvmField
  var originY = 0f
  @JvmField
  var screenWidth = 0.0
  @JvmField
  var screenHeight = 0.0
  /**
   * Screen diagonal in pixels, the distance at which scale and fade reach their full effect; zero
   * until the window first gains focus.
   */
  @JvmField
  var diagonal = 0.0
  /**
   * Bit 1 selects the X offset and bit 2 the Y offset, as tested in dispatchDraw.
   */
  @JvmField
  var distanceAxis: Int = 3
  /**
   * Bit mask of allowed drag directions: 1 up, 2 down, 4 left, 8 right.
   */
  @JvmField
  var directions = 0
  /**
   * Bit mask of rounded corners: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left.
   */
  @JvmField
  var corners = 0
  /**
   * Set once a move goes in a disallowed direction and stays set for the rest of the gesture, so
   * no later move is intercepted until the next ACTION_DOWN.
   */
  @JvmField
  var blocked = false
  @JvmField
  var animator: ValueAnimator? = null
  @JvmField
  var dragListener: DragListener? = null

  interface DragListener {
    fun onDrag(x: Float, y: Float)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
    // Throws ClassCastException unless inflated with an Activity context; that activity's window
    // is recolored by updateBackground.
    this.activity = context as Activity
    setupAttributes(attrs)
  }

  private fun setupAttributes(attrs: AttributeSet) {
    val ta = context.obtainStyledAttributes(attrs, StyleableResources.DraggableFrameLayout)
    DragSettings.minCornerRadius = ta.getDimension(StyleableResources.DraggableFrameLayout_draggableMinCornerRadius, 0F)
    DragSettings.maxCornerRadius = ta.getDimension(StyleableResources.DraggableFrameLayout_draggableMaxCornerRadius, 0F)
    directions = ta.getInteger(StyleableResources.DraggableFrameLayout_draggableDirections, directions)
    corners = ta.getInteger(StyleableResources.DraggableFrameLayout_draggableCorners, corners)
    distanceAxis = ta.getInteger(StyleableResources.DraggableFrameLayout_draggableDistanceAxis, distanceAxis)
    DragSettings.detectionAngle = ta.getFloat(StyleableResources.DraggableFrameLayout_draggableDetectionAngle, 90f).toDouble()
    // getColor returns ARGB, so the hex text carries an alpha byte, for example ff112233.
    DragSettings.backgroundColor = Integer.toHexString(ta.getColor(StyleableResources.DraggableFrameLayout_draggableBackgroundColor, 0))
    DragSettings.backgroundOpacityMin = ta.getFloat(StyleableResources.DraggableFrameLayout_draggableBackgroundOpacityMin, 70f)
    DragSettings.backgroundOpacityMax = ta.getFloat(StyleableResources.DraggableFrameLayout_draggableBackgroundOpacityMax, 255f)
    DragSettings.transparentBackground = ta.getBoolean(StyleableResources.DraggableFrameLayout_draggableTransparentBackground, false)
    DragSettings.scaleFactor = ta.getFloat(StyleableResources.DraggableFrameLayout_draggableScaleFactor, 0.6f).toDouble()
    DragSettings.scaleEnabled = ta.getBoolean(StyleableResources.DraggableFrameLayout_draggableScaleEnabled, true)
    ta.getDimension(StyleableResources.DraggableFrameLayout_draggableFinishOffset, 0f)

    // Zero prints as "0" and becomes black; otherwise the two alpha digits are dropped, so
    // "ff112233" becomes "112233".
    DragSettings.backgroundColor = if (DragSettings.backgroundColor == "0") "000000" else DragSettings.backgroundColor.uppercase()
      .substring(2)

    //if user insert only min radius and didnt insert max one, app takes min as max one
    if (DragSettings.minCornerRadius != 0f && DragSettings.maxCornerRadius == 0f) {
      DragSettings.maxCornerRadius = DragSettings.minCornerRadius

    }
    val minRadius = DragSettings.minCornerRadius
    val maxRadius = DragSettings.maxCornerRadius
    val detectionAngle = DragSettings.detectionAngle
    val backOpacityMin = DragSettings.backgroundOpacityMin
    val backOpacityMax = DragSettings.backgroundOpacityMax
    val transparentBack = DragSettings.transparentBackground
    val scale = DragSettings.scaleFactor

    // Checks run in order and the first failure throws, stopping inflation; opacity bounds are
    // checked only when the background is not transparent.
    if (minRadius < 0.0f) {
      throw IllegalArgumentException("Minimum corner radius must be equal or higher than 0.0 degree")
    } else if (minRadius > maxRadius) {
      throw IllegalArgumentException("Minimum corner radius must be equal or lower than maximum corner radius")
    } else if (detectionAngle > 90.0 || detectionAngle < 0.0) {
      throw IllegalArgumentException("Angle must be between 0.0 and 90.0 degrees")
    } else if (!transparentBack) {
      if (backOpacityMin < 0.0f) {
        throw IllegalArgumentException("Minimum background opacity must be equal or higher than 0(zero)")
      } else if (backOpacityMax > 255.0f) {
        throw IllegalArgumentException("Maximum background opacity must be equal or lower than 255")
      } else if (backOpacityMin > backOpacityMax) {
        throw IllegalArgumentException("Minimum background opacity must be equal or lower than maximum background opacity")
      }
    }
    if (scale > 1.0 || scale < 0.1) {
      throw IllegalArgumentException("Scale factor must be between 0.1 and 1.0")
    }
    ta.recycle()
  }

  override fun dispatchDraw(canvas: Canvas) {
    // get current distance from origin coordinates
    val diffX = originX.toDouble() - x.toDouble()
    val diffY = originY.toDouble() - y.toDouble()
    var distance = 0.0
    // A bit is tested by or-ing it in and comparing: 3 gives straight-line distance, 1 only the
    // horizontal offset, 2 only the vertical one, and 0 leaves distance at 0.
    if ((distanceAxis or 3) == distanceAxis) {
      distance = sqrt(diffX.pow(2.0) + diffY.pow(2.0))
    } else if ((distanceAxis or 1) == distanceAxis) {
      distance = abs(diffX)
    } else if ((distanceAxis or 2) == distanceAxis) {
      distance = abs(diffY)
    }
    // Scale and background are refreshed from the distance each time the children are drawn.
    updateScale(distance)
    updateBackground(distance)

    // if max corner radius = 0, we dont need to modify radius of view
    if (DragSettings.maxCornerRadius == 0f) {
      super.dispatchDraw(canvas)
      return
    }

    // Saving the canvas lets the clip be undone after the children draw, so it does not affect
    // later drawing.
    val save = canvas.save()
    val path = Path()
    val bounds = RectF(
      0f,
      0f,
      canvas.width.toFloat(),
      canvas.height.toFloat(),
    )
    val outerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    // Radius rises linearly from min at the origin to max at half the screen height and stays at
    // max beyond; with min 0, max 40, screen height 2000 and distance 500 it is 40 * 500 / 1000 =
    // 20.
    val halfHeight = this.screenHeight / 2
    val min = DragSettings.minCornerRadius.toDouble()
    val max = DragSettings.maxCornerRadius.toDouble()
    var calculation = distance
    if (calculation > halfHeight) {
      calculation = halfHeight
    }
    var radius = (max - min) * ((calculation - 0.0) / (halfHeight - 0.0)) + min
    if (radius > max) {
      radius = max
    } else if (radius < min) {
      radius = min
    }

    // Truncated to whole pixels, so 20.7 becomes 20.
    val outerRadius = radius.toInt().toFloat()

    val radii: MutableMap<String, Float> = HashMap()
    // Value 15 rounds all four corners; otherwise each set bit rounds its corner and the others
    // stay square.
    if ((corners or 15) == corners) {
      radii["topLeft"] = outerRadius
      radii["topRight"] = outerRadius
      radii["bottomLeft"] = outerRadius
      radii["bottomRight"] = outerRadius
    } else {
      radii["topLeft"] = if ((corners or 1) == corners) outerRadius else 0f
      radii["topRight"] = if ((corners or 2) == corners) outerRadius else 0f
      radii["bottomLeft"] = if ((corners or 8) == corners) outerRadius else 0f
      radii["bottomRight"] = if ((corners or 4) == corners) outerRadius else 0f
    }
    // radii go clockwise: top-left, top-right, bottom-right, bottom-left
    outerRadii[0] = radii.getValue("topLeft")
    outerRadii[1] = radii.getValue("topLeft")
    outerRadii[2] = radii.getValue("topRight")
    outerRadii[3] = radii.getValue("topRight")
    outerRadii[4] = radii.getValue("bottomRight")
    outerRadii[5] = radii.getValue("bottomRight")
    outerRadii[6] = radii.getValue("bottomLeft")
    outerRadii[7] = radii.getValue("bottomLeft")
    path.addRoundRect(bounds, outerRadii, Path.Direction.CW)
    canvas.clipPath(path)
    super.dispatchDraw(canvas)
    canvas.restoreToCount(save)
  }

  /**
   * Returning true on a move takes the rest of the gesture from child views and routes it to
   * onTouchEvent; down events and rejected moves fall through to the default.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        System.currentTimeMillis()
        downX = ev.rawX
        downY = ev.rawY
        blocked = false
      }

      MotionEvent.ACTION_MOVE -> {
        rawX = ev.rawX
        rawY = ev.rawY
        deltaX = rawX - downX
        deltaY = rawY - downY
        var calculation = false

        //consider as click when user move only for some move away
        if (!(abs(deltaX) <= 40.0f && abs(deltaY) <= 40.0f)) {
          // Moves within 40 pixels on both axes count as a tap and are left to children. Past
          // that, the angle runs from 0 to 360 degrees, and since screen y grows downward, 90 is a
          // drag down and 270 a drag up.
          var angle =
            atan2(deltaY.toDouble(), deltaX.toDouble()).toFloat() * 180 / Math.PI
          if (angle < 0.0) {
            angle += 360.0
          }

          //get angles from mid of one direction to mid of opposed direction
          //for example its check if angle is between 45-135 degree if its direction to bottom
          val angleRadius = DragSettings.detectionAngle / 2

          // With the default 90-degree cone, left spans 135.01 to 224.99 and up 225 to 315, while
          // the right cone wraps past 0 from 315 to 45.
          val leftAngleStart = 180.0 - angleRadius + 0.01
          val leftAngleEnd = 180.0 + angleRadius - 0.01
          val topAngleStart = 270.0 - angleRadius
          val topAngleEnd = 270.0 + angleRadius
          val rightAngleStart = 360.0 - angleRadius
          val rightAngleEnd = 0.0 + angleRadius
          // Matches angles around 90, a downward drag, so it is gated by the down bit 2.
          val isTop = 90 - angleRadius <= angle && angle <= 90 + angleRadius
          if (isTop) {
            calculation = if ((directions or 2) == directions) {
              true
            } else {
              blocked = true
              false
            }
          } else if (leftAngleStart <= angle && angle <= leftAngleEnd) {
            calculation = if ((directions or 4) == directions) {
              true
            } else {
              blocked = true
              false
            }
          } else if (topAngleStart <= angle && angle <= topAngleEnd) {
            calculation = if ((directions or 1) == directions) {
              true
            } else {
              blocked = true
              false
            }
          } else if (angle <= rightAngleStart && angle >= rightAngleEnd - 1.0) {
            // Angles in the gaps between the cones land here and block the gesture; with the
            // default cone, only angles below 44 or above 315 reach the right-drag check.
            blocked = true
          } else {
            calculation = if ((directions or 8) == directions) {
              true
            } else {
              blocked = true
              false
            }
          }
        }
        // An accepted move re-bases the down point so later deltas start here, reports the raw
        // position to the listener and intercepts.
        if (calculation && !blocked) {
          downX = rawX
          downY = rawY
          dragListener?.onDrag(downX, downY)
          return true
        }
      }
    }

    return super.onInterceptTouchEvent(ev)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        downX = ev.rawX
        downY = ev.rawY
        blocked = false
      }

      MotionEvent.ACTION_MOVE -> {
        // Centers the view on the finger horizontally, clamped between 0 and screen width + 50 -
        // view width, so the view can overhang the right edge by 50 pixels.
        var newX = ev.rawX - width / 2
        val winMgr =
          AppSession.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        val display = winMgr.defaultDisplay
        display?.getMetrics(displayMetrics)

        val startX = -50.0f
        val rightLimit = displayMetrics.widthPixels - startX.toDouble() - width.toDouble()
        if (newX < 0) {
          newX = 0.0f
        } else if (newX > rightLimit) {
          newX = rightLimit.toFloat()
        }
        x = newX

        var newY = ev.rawY - height / 2
        val winMgrY =
          AppSession.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetricsY = DisplayMetrics()
        val displayY = winMgrY.defaultDisplay
        displayY?.getMetrics(displayMetricsY)
        val startY = 0.0f
        // The bottom limit is the screen height minus the system status bar height, looked up by
        // resource name, minus the view height.
        val bottomLimit =
          displayMetricsY.heightPixels - context.resources.getDimensionPixelSize(context.resources.getIdentifier("status_bar_height", "dimen", "android")) - startY - height.toDouble()
        if (newY < 0) {
          newY = 0.0f
        } else if (newY > bottomLimit) {
          newY = bottomLimit.toFloat()
        }
        y = newY
      }

      MotionEvent.ACTION_UP -> {
        val windowManager =
          AppSession.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display?.getMetrics(displayMetrics)
        // On release the view snaps to the nearer side: if its center is right of the screen
        // center it animates to the right limit, otherwise to x 0, over 200 ms.
        val screenCenter = displayMetrics.widthPixels / 2
        if (isAttachedToWindow) {
          var endValue = 0.0f
          if (x + this.width / 2 > screenCenter) {
            val winMgrX =
              AppSession.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetricsX = DisplayMetrics()
            val displayX = winMgrX.defaultDisplay
            displayX?.getMetrics(displayMetricsX)
            //this will be shifted to the right
            val startX = -50.0f
            val rightLimit =
              displayMetricsX.widthPixels - startX.toDouble() - width.toDouble()
            endValue = rightLimit.toFloat()
          }

          // Cancelling a running snap first keeps two animators from driving x at once.
          animator?.cancel()
          animator = ObjectAnimator.ofFloat(this, "x", x, endValue)
          animator?.duration = 200
          animator?.start()
        }
      }
    }

    // Always consumes the event, so the view keeps receiving the gesture through ACTION_UP.
    return true
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    if (hasWindowFocus) {
      // Captured when focus is gained, so the current position becomes the zero-distance point for
      // scale, fade and corners, which are reset to match.
      this.screenHeight = context.resources.displayMetrics.heightPixels.toDouble()
      this.screenWidth = context.resources.displayMetrics.widthPixels.toDouble()
      this.diagonal = sqrt(screenHeight.pow(2.0) + screenWidth.pow(2.0))
      this.originX = x
      this.originY = y
      updateScale(0.0)
      updateBackground(0.0)
      requestLayout()
    }
  }

  fun setDragListener(dragListener: DragListener) {
    this.dragListener = dragListener
  }

  /**
   * Alpha falls linearly from the maximum with distance over the screen diagonal and is floored at
   * the minimum; with max 255, min 70 and distance half the diagonal, newAlpha is 127 and the
   * alpha is 255 - 127 = 128, giving a color such as #80112233.
   */
  fun updateBackground(calculation: Double) {
    if (DragSettings.transparentBackground) {
      this.activity.window.decorView.setBackgroundColor(Color.parseColor("#00000000"))
    } else {
      //opacity falls from the maximum one with the distance relative to the screen diagonal
      val startOpacity = DragSettings.backgroundOpacityMin
      val endOpacity = DragSettings.backgroundOpacityMax

      var newAlpha =
        (endOpacity - 0.0) * ((calculation - 0.0) / (diagonal - 0.0)) + 0.0
      //keep it between 0 and the maximum opacity
      if (newAlpha > endOpacity) {
        newAlpha = endOpacity.toDouble()
      } else if (newAlpha < 0.0) {
        newAlpha = 0.0
      }

      var newIntAlpha = endOpacity.toInt() - newAlpha.toInt()
      if (newIntAlpha < startOpacity) {
        newIntAlpha = startOpacity.toInt()
      }
      // The alpha is formatted as two hex digits and prepended to the six-digit RGB text before
      // parsing.
      this.activity.window.decorView.setBackgroundColor(
        Color.parseColor(
          String.format(
            "#%02X" + DragSettings.backgroundColor,
            newIntAlpha,
          ),
        ),
      )
    }
  }

  fun updateScale(distance: Double) {
    if (!DragSettings.scaleEnabled) {
      return
    }

    val startScale = DragSettings.scaleFactor
    val endScale = 1.0

    // Simplifies to 1 - distance / diagonal * (1 - scaleFactor): with a factor of 0.6 it is 1.0 at
    // the origin and 0.6 a full diagonal away, and it keeps falling beyond that.
    val newScale = 1.0 - ((distance - 0.0) / (diagonal - 0.0) * (endScale - startScale) + startScale) + startScale

    //keep only the first five characters of the value
    var truncated = 1.0F
    // Text shorter than five characters, such as "1.0", makes substring throw, and the catch
    // leaves the scale at 1.0.
    try {
      truncated = newScale.toString().substring(0, 5).toFloat()
    } catch (e: Exception) {
    }
    this.scaleX = truncated
    this.scaleY = truncated
  }
}
