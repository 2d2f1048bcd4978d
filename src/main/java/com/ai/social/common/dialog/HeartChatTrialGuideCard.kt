/*
 * Shows a non-cancelable trial card dialog with a countdown, an image and a description, then
 * either opens the heart chat screen or closes and keeps the time left. `show` builds the
 * fragment, hands it the `TrialCardBean`, and adds it straight to the top activity's
 * `FragmentManager`. The view methods then run the countdown. State is shared in three places: a
 * JSON `TrialCardStatus` in the "social_sp" preferences under `HeartGuideFloatView.trialCardKey`,
 * which `show`, `onViewCreated`, the timer callback and the close button each read or write; the
 * global `CountdownState` timer and its stopped flag; and `HeartGuideFloatView.isFloatBlocked`.
 */
package com.ai.social.common.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.databinding.TrialCardBinding
import app.resource2.LayoutIds
import app.resource2.StyleResources
import app.resource2.ViewIds
import com.ai.lib.base.ActivityStack
import com.ai.lib.network.server.social_model.TrialCardBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.common.bean.TrialCardStatus
import com.ai.social.utils.CountDownTickerTimer
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import java.util.concurrent.TimeUnit
import countdown.CountdownState

/**
 * HeartChatTrialGuideCard：心动体验卡弹窗（不可取消）
 *
 * 作用：
 * - 展示体验倒计时、数字人图像与描述
 * - 支持接听进入心动聊天，关闭时保存剩余倒计时
 *
 * - show：在栈顶 Activity 上添加卡片，通过反射标记为已显示，并记录卡片已展示
 * - onViewCreated：初始化倒计时、UI、点击事件（接听通话或关闭卡片）
 */
class HeartChatTrialGuideCard : DialogFragment() {

    /**
     * Assigned in `onCreateView` and used afterwards by the timer tick and the click handlers;
     * reading it before `onCreateView` throws `UninitializedPropertyAccessException`.
     */
    lateinit var binding: TrialCardBinding

    /**
     * Mutable holder that the caller's block fills in; `show` copies only `trialCard` from it onto
     * the new fragment.
     */
    class ShowArgs {
        var trialCard: TrialCardBean? = null
    }

    companion object {
        /**
         * 作用：创建卡片并添加到栈顶 Activity，记录卡片已展示
         * 参数：block 配置 ShowArgs
         * 返回值：无
         */
        @JvmStatic
        fun show(
            block: (args: ShowArgs) -> Unit,
        ) {
            // `also(block)` runs the caller's configuration on a fresh `ShowArgs` and returns that
            // same instance.
            val args = ShowArgs().also(block)
            HeartChatTrialGuideCard().apply {
                trialCard = args.trialCard
            }.run {
                // 双重检查创建 ActivityStack 单例
                if (ActivityStack.instance == null) {
                    synchronized(ActivityStack::class.java) {
                        if (ActivityStack.instance == null) {
                            ActivityStack.instance = ActivityStack()
                        }
                    }
                }
                // If there is no top activity or it is not a `FragmentActivity`, `show` returns
                // here: nothing is added, `isFloatBlocked` is left unchanged and the stored status
                // is not marked as displayed.
                val activity = ActivityStack.instance?.topActivity as? FragmentActivity
                val fm = activity?.supportFragmentManager ?: return
                try {
                    // The fragment is added with `commitNow` rather than `DialogFragment.show`, so
                    // the private `mDismissed` and `mShownByMe` flags that `show` would set are
                    // set here by reflection. If a field is missing, the stack trace is printed
                    // and the card is still added.
                    val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
                    mDismissedField.isAccessible = true
                    mDismissedField.set(this, false)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                try {
                    val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
                    mShownByMeField.isAccessible = true
                    mShownByMeField.set(this, true)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // Container id 0 gives the fragment no parent view, so its content appears only in
                // the dialog window. The tag is the class's simple name. `commitNow` runs
                // synchronously, so `onViewCreated` can read the stored status before
                // `hasDisplayedCard` is written below.
                fm.commitNow {
                    add(0, this@run, this@run::class.java.simpleName)
                }
                // Stays true while the card is up; only the close and accept handlers set it back
                // to false.
                HeartGuideFloatView.isFloatBlocked = true
                val sharedPreferences =
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                // An absent key yields "", which gives a default `TrialCardStatus`. Malformed JSON
                // throws and becomes null, and a null result from Gson also falls back to the
                // default through the elvis.
                val jsonString = sharedPreferences.getString(HeartGuideFloatView.trialCardKey, "")
                val status = if (TextUtils.isEmpty(jsonString)) {
                    TrialCardStatus()
                } else {
                    try {
                        val type = object : TypeToken<TrialCardStatus>() {}.type
                        GsonBuilder().create().fromJson<TrialCardStatus>(jsonString, type)
                    } catch (e: Exception) {
                        null
                    } ?: TrialCardStatus()
                }
                // Only this flag changes; the other fields read above are written back as they
                // were.
                status.hasDisplayedCard = true
                val key = HeartGuideFloatView.trialCardKey
                try {
                    val cardJsonString = GsonBuilder().create().toJson(status)
                    // `apply` writes in the background, and any exception from serializing or
                    // saving is swallowed.
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putString(key, cardJsonString)
                        .apply()
                } catch (e: Exception) {
                    // 保存失败时忽略
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog) // 设置Dialog样式
    }

    /**
     * Builds the binding by hand. Each required child is looked up by id, and a missing one throws
     * `NullPointerException` naming its resource, so a layout without `tv_timing` fails here
     * rather than later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: ConstraintLayout =
            inflater.inflate(LayoutIds.layout_trial_card, container, false) as ConstraintLayout

        // 必需的子 View 缺失时抛出带资源名的异常
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        binding = TrialCardBinding(
            view,
            view.findViewById<LottieAnimationView>(ViewIds.animation_view) ?: missingView(ViewIds.animation_view),
            view.findViewById<ImageView>(ViewIds.btn_accept_call) ?: missingView(ViewIds.btn_accept_call),
            view.findViewById<ImageView>(ViewIds.btn_close_guide) ?: missingView(ViewIds.btn_close_guide),
            view.findViewById<FrameLayout>(ViewIds.fl_loading) ?: missingView(ViewIds.fl_loading),
            view.findViewById<TextView>(ViewIds.tv_timing) ?: missingView(ViewIds.tv_timing),
            view.findViewById<TextView>(ViewIds.tv_vp_desc) ?: missingView(ViewIds.tv_vp_desc),
            view.findViewById<ImageView>(ViewIds.view_background) ?: missingView(ViewIds.view_background),
            view.findViewById<LinearLayoutCompat>(ViewIds.view_bottom_container)
                ?: missingView(ViewIds.view_bottom_container),
        )
        return binding.root
    }

    /**
     * Back press and touches outside cannot dismiss the dialog, so only the close and accept
     * buttons end it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            // 背景不变暗
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
            // 开启时禁止截屏和录屏
            if (AppSession.autoLoginEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /**
     * Set only by `show` before the commit and not kept in saved state. A fragment recreated by
     * the system therefore has null here, which means no image, an empty description, and an
     * accept button that launches nothing.
     */
    var trialCard: TrialCardBean? = null
    /**
     * Latest remaining time reported by `onTick`; it stays 0 until the first tick, and the close
     * handler relies on that.
     */
    var countdownMillis: Long = 0L
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPreferences = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val jsonString = sharedPreferences.getString(HeartGuideFloatView.trialCardKey, "")
        val status = if (TextUtils.isEmpty(jsonString)) {
            TrialCardStatus()
        } else {
            try {
                val type = object : TypeToken<TrialCardStatus>() {}.type
                GsonBuilder().create().fromJson<TrialCardStatus>(jsonString, type)
            } catch (e: Exception) {
                null
            } ?: TrialCardStatus()
        }
        // Keeps only minutes and seconds within the hour: 125000 ms gives "02 : 05", and 3725000
        // ms (1 h 2 min 5 s) also gives "02 : 05".
        fun Long.formatTime(): String {
            val minute = TimeUnit.MILLISECONDS.toMinutes(this) % 60
            val second = TimeUnit.MILLISECONDS.toSeconds(this) % 60
            val number1: Any = if (minute < 10) {
                "0$minute"
            } else {
                minute
            }
            val number2: Any = if (second < 10) {
                "0$second"
            } else {
                second
            }
            return "$number1 : $number2"
        }

        // The countdown resumes from the remainder saved by an earlier close or finish, not from a
        // fixed length.
        val initialTiming = status.countdownRemain
        val onTick: (millisUntilFinished: Long) -> Unit = {
            this.countdownMillis = it
            binding.tvTiming.text = it.formatTime()
        }
        // Writes back the status object read when the view was created. A positive value is saved
        // as the new remainder; zero or less leaves the remainder unchanged and marks the trial
        // guide expired.
        val onFinish: (millisUntilFinished: Long) -> Unit = {
            if (it > 0L) {
                status.countdownRemain = it
                val key = HeartGuideFloatView.trialCardKey
                try {
                    val cardJsonString = GsonBuilder().create().toJson(status)
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putString(key, cardJsonString)
                        .apply()
                } catch (e: Exception) {
                    // 保存失败时忽略
                }
            } else {
                status.trialGuideExpired = true
                val key = HeartGuideFloatView.trialCardKey
                try {
                    val cardJsonString = GsonBuilder().create().toJson(status)
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putString(key, cardJsonString)
                        .apply()
                } catch (e: Exception) {
                    // 保存失败时忽略
                }
            }
        }
        // A false stopped means a shared timer from an earlier card is running; it is cancelled
        // so only one countdown drives the shared state.
        if (!CountdownState.stopped) {
            try {
                CountdownState.timer?.cancel()
            } catch (e: Exception) {
                e.message
            }
            CountdownState.stopped = true
        }
        // After the block above this is always true, so a new timer always starts from the stored
        // remainder and stopped is left false.
        if (CountdownState.stopped) {
            // The timer captures this card's callbacks, so its ticks update this instance's
            // `binding` and `countdownMillis`.
            CountdownState.timer = CountDownTickerTimer(initialTiming, onTick, onFinish)
            CountdownState.timer?.start()
            CountdownState.stopped = false
        }
        // Glide is bound to the host activity, so the request follows that activity's lifecycle;
        // with a null URL the background is left as the layout sets it.
        val imageUrl = trialCard?.pelraLixImgUrl
        if (imageUrl != null) {
            Glide.with(requireActivity())
                .asDrawable()
                .load(imageUrl) // 外部传入的 imageUrl
                .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 原始数据和解码后的资源都缓存到磁盘
                .into(binding.viewBackground) // 显示到 view_background
        }
        // A null description leaves the text view empty.
        binding.tvVpDesc.text = trialCard?.pelraLixDescription
        // Cancels the shared timer and marks it stopped, so the next card's `onViewCreated` does
        // not cancel it again, and lets the float view show again.
        binding.btnCloseGuide.setOnSingleClickListener {
            try {
                CountdownState.timer?.cancel()
            } catch (e: Exception) {
                e.message
            }
            CountdownState.stopped = true
            HeartGuideFloatView.isFloatBlocked = false
            val countdownMillis = countdownMillis
            // With no tick received yet (0), nothing is saved and `checkIfShowTrialCard` is
            // skipped. Otherwise the status is read afresh from preferences, so flags written
            // since view creation, such as `hasDisplayedCard`, are kept, and only the remainder
            // changes.
            if (countdownMillis > 0L) {
                val sharedPreferences =
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                val jsonString = sharedPreferences.getString(HeartGuideFloatView.trialCardKey, "")
                val status = if (TextUtils.isEmpty(jsonString)) {
                    TrialCardStatus()
                } else {
                    try {
                        val type = object : TypeToken<TrialCardStatus>() {}.type
                        GsonBuilder().create().fromJson<TrialCardStatus>(jsonString, type)
                    } catch (e: Exception) {
                        null
                    } ?: TrialCardStatus()
                }
                status.countdownRemain = countdownMillis
                val key = HeartGuideFloatView.trialCardKey
                try {
                    val cardJsonString = GsonBuilder().create().toJson(status)
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putString(key, cardJsonString)
                        .apply()
                } catch (e: Exception) {
                    // 保存失败时忽略
                }
                // Runs after the remainder has been saved and before this card is dismissed.
                HeartGuideFloatView.checkIfShowTrialCard(requireActivity())
            }
            // Allowing state loss keeps the dismissal from throwing when the activity has already
            // saved its state.
            dismissAllowingStateLoss()
        }
        // Stops the countdown the same way as close, but saves no remainder.
        binding.btnAcceptCall.setOnSingleClickListener {
            try {
                CountdownState.timer?.cancel()
            } catch (e: Exception) {
                e.message
            }
            CountdownState.stopped = true
            HeartGuideFloatView.isFloatBlocked = false
            // The removal is committed, not executed at once, so `requireActivity` below still
            // finds the host.
            dismissAllowingStateLoss()
            val trialCard2 = trialCard
            // Without a card or a code the dialog is still dismissed, but no chat screen opens.
            if (trialCard2 != null) {
                val pelraLixCode = trialCard2.code
                if (pelraLixCode != null) {
                    val mContext = requireActivity()
                    val mIntent = Intent(mContext, HeartChattingActivity::class.java)
                    // The chat screen receives the code, a trial marker and the source
                    // "DreamExperienceCard".
                    mIntent.putExtra("pelraLixCode", pelraLixCode)
                    mIntent.putExtra("HeartChatTrial", true)
                    val source = "DreamExperienceCard"
                    mIntent.putExtra("FROM", source)
                    mContext.toString()
                    mContext.startActivity(mIntent)
                }
            }
        }
    }

}
