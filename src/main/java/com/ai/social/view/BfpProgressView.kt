/*
 * Custom progress view that inflates its own layout, builds its view binding by hand from the
 * found children, and preloads a shake animation. Progress changes are posted to the view's queue
 * rather than applied at once.
 */
package com.ai.social.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ViewBfpProgressBinding
import app.resource2.AnimRes
import app.resource2.LayoutIds
import app.resource2.ViewIds

class BfpProgressView : ConstraintLayout {
    lateinit var binding: ViewBfpProgressBinding
    var progressImage: ImageView? = null

    val shakeAnimation: Animation

    companion object {
        const val STATE_IDLE = 0
    }

    /**
     * Only this two-argument constructor exists; code that builds the view directly must pass
     * attrs, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The layout is inflated with attachToRoot false and then added, so root is the layout's
        // own top view, a child of this view, and binding.root points to it.
        val root = LayoutInflater.from(context).inflate(LayoutIds.view_bfp_progress, this, false)
        addView(root)

        // 子View缺失时抛出异常
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )

        // Each lookup searches root's children by id; a missing view throws with its resource
        // name, and a view of another type fails the cast.
        val ivProgressFail = ViewBindings.findChildViewById(root, ViewIds.iv_progress_fail) as ImageView?
            ?: throw missingView(ViewIds.iv_progress_fail)
        val ivProgressGood = ViewBindings.findChildViewById(root, ViewIds.iv_progress_good) as ImageView?
            ?: throw missingView(ViewIds.iv_progress_good)
        val ivProgressGreat = ViewBindings.findChildViewById(root, ViewIds.iv_progress_great) as ImageView?
            ?: throw missingView(ViewIds.iv_progress_great)
        val ivProgressPerfect = ViewBindings.findChildViewById(root, ViewIds.iv_progress_perfect) as ImageView?
            ?: throw missingView(ViewIds.iv_progress_perfect)
        val ivProgressTriangle = ViewBindings.findChildViewById(root, ViewIds.iv_progress_triangle) as ImageView?
            ?: throw missingView(ViewIds.iv_progress_triangle)
        val lottieProgress = ViewBindings.findChildViewById(root, ViewIds.lottie_progress) as ImageView?
            ?: throw missingView(ViewIds.lottie_progress)
        val tvProgress = ViewBindings.findChildViewById(root, ViewIds.tv_progress) as TextView?
            ?: throw missingView(ViewIds.tv_progress)

        // This cast requires the layout's top element to be a ConstraintLayout.
        binding = ViewBfpProgressBinding(
            root as ConstraintLayout,
            ivProgressFail,
            ivProgressGood,
            ivProgressGreat,
            ivProgressPerfect,
            ivProgressTriangle,
            lottieProgress,
            tvProgress
        )

        // The animation is only loaded here, not started.
        // aapt 1 cannot keep an anim at its original type id (0x7f01 must be attr), so R names it
        shakeAnimation = AnimationUtils.loadAnimation(context, com.ai.social.R.anim.bfp_emoticon_shake)
    }

    // Moves the thumb and percent text to progress once laid out; the move is animated only
    // while the scene has started (ProgressUpdateTask mode 1).
    fun setMainProgressNum(isStart: Boolean, progress: Int) {
        // Each call queues a separate task carrying this progress value and isStart, and the tasks
        // run in call order.
        post(com.ai.lib.utils.ProgressUpdateTask(this, progress, isStart, 1))
    }
}
