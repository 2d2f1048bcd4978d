/*
 * A RecyclerView that erases a band at its top with a gradient and lets outside code watch or veto
 * touches. applyFade sets the band limit and a white-to-transparent shader, then invalidates. draw
 * cuts the band out with DST_OUT and moves fadeProgress by fadeStep on each draw: toward 0 when
 * fading up, toward fadeLimit otherwise. dispatchTouchEvent reports each event to eventListener,
 * then passes it on only if touch is enabled, the dispatch listener doesn't return false and the
 * event isn't null.
 */
package com.ai.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppSession
import listener.TouchEventListener
import listener.TouchInterceptListener

class EventRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 96 dp and 34 dp are converted to px with rounding (+0.5f, then truncate). E.g. density 2.75
     * gives 264 and 94.
     */
    private val fadeOffset = (AppSession.context.resources.displayMetrics.density * 96f + 0.5f).toInt()
    private val fadeStep = (AppSession.context.resources.displayMetrics.density * 34f + 0.5f).toInt()
    private var fadeLimit = 0f
    /**
     * -1 marks "not yet set". The first applyFade replaces it with fadeLimit unless asked to
     * reset.
     */
    private var fadeProgress = -1f
    private var fadingUp = true
    private var screenWidth = 0f
    private var screenHeight = 0
    /**
     * Checked first in dispatchTouchEvent; while it is false, every touch goes unhandled.
     */
    private var touchEnabled = true

    private var eventDispatchListener: TouchInterceptListener? = null

    init {
        // 读取屏幕宽高
        val widthWindowManager = AppSession.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val widthMetrics = DisplayMetrics()
        widthWindowManager.defaultDisplay?.getMetrics(widthMetrics)
        screenWidth = widthMetrics.widthPixels.toFloat()
        val heightWindowManager = AppSession.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val heightMetrics = DisplayMetrics()
        heightWindowManager.defaultDisplay?.getMetrics(heightMetrics)
        screenHeight = heightMetrics.heightPixels
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Starts a fade-in from zero whenever the view grows taller and ends above half the screen
        // height. E.g. a 2400-px screen needs h > 1200.
        if (h > oldh && h > screenHeight / 2) applyFade(true, true)
    }

    /**
     * Zero strength suppresses the built-in bottom fading edge.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        return 0.0f
    }

    /**
     * @param fadingUp false 时逐渐隐藏（消失），true 时逐渐显示（显示）
     */
    fun applyFade(fadingUp: Boolean, resetProgress: Boolean) {
        // The band limit is the view height minus half the screen plus fadeOffset. E.g. height
        // 1800 on a 2400-px screen with fadeOffset 264 gives 1800 - 1200 + 264 = 864. A short
        // enough view makes it negative.
        fadeLimit = (bottom - top - (screenHeight / 2) + fadeOffset).toFloat()
        if (fadeProgress == -1f) fadeProgress = fadeLimit
        // resetProgress takes priority over the -1 check and starts the band at zero height.
        if (resetProgress) fadeProgress = 0f
        this.fadingUp = fadingUp
        // The band is opaque up to 85% of fadeLimit, then ramps to transparent. Under DST_OUT,
        // opaque parts erase the content and transparent parts keep it.
        val colors = intArrayOf(
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#00FFFFFF")
        )
        val positions = floatArrayOf(
            0f,
            .85f,
            1f
        )
        val linearGradient = LinearGradient(
            0f,
            0f,
            0f,
            fadeLimit,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        fadePaint.shader = linearGradient
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas?.save()
        // When fading down, the erased band grows by fadeStep before it is drawn and is clamped to
        // fadeLimit.
        if (!fadingUp && fadeProgress < fadeLimit) fadeProgress += fadeStep
        if (fadeProgress > fadeLimit) fadeProgress = fadeLimit
        // 启用硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null)
        fadePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas?.drawRect(
            0f,
            0f,
            screenWidth,
            fadeProgress,
            fadePaint
        )
        fadePaint.xfermode = null
        canvas?.restore()
        // When fading up, the band shrinks after drawing, so each further step needs another draw.
        // E.g. from 864 with a step of 94, it reaches 0 on the tenth draw.
        if (fadingUp && fadeProgress > 0f) fadeProgress -= fadeStep
        if (fadeProgress < 0f) fadeProgress = 0f
    }

    /**
     * 触摸事件监听器，用于接收触摸事件通知
     */
    private var eventListener: TouchEventListener? = null

    /**
     * 设置触摸事件监听器
     * @param listener 接收触摸事件通知的监听器
     */
    fun setEventListener(listener: TouchEventListener) {
        this.eventListener = listener
    }

    /**
     * 设置触摸事件分发监听器，返回 false 时不再分发该事件
     */
    fun setEventDispatchListener(listener: TouchInterceptListener) {
        this.eventDispatchListener = listener
    }

    /**
     * 触摸事件分发到子组件之前进行拦截处理
     * @param event 触摸事件对象
     * @return 是否处理该事件
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 通知监听器触摸事件
        eventListener?.onEvent(event)
        // 检查是否有拦截监听器或拦截监听器返回true，如果触摸功能被启用且事件不为null，则调用父类方法处理触摸事件
        val isIntercepted = eventDispatchListener?.onDispatch(event) != false
        // The && chain stops at the first failed check. In that case super is never called and the
        // event is reported as unhandled.
        return touchEnabled && isIntercepted && event != null && super.dispatchTouchEvent(event)
    }
}
