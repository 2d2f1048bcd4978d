/*
 * Keeps process-wide state for a floating countdown button that guides users to a trial, and
 * decides when to show it or the full guide card. Each method reads a TrialCardStatus stored as
 * JSON in the social_sp preferences under trialCardKey. A missing, empty or unparsable entry
 * becomes a default instance. checkIfShowTrialCard filters on that status and then calls
 * handleTrialGuide, which builds and attaches the float view or shows HeartChatTrialGuideCard.
 * showCountdown drives the shared CountdownState timer, whose callbacks write back to the same
 * entry and reset the view fields here. trialCard and trialCardKey must be set before these calls.
 */
package com.ai.social.common.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ai.lib.network.server.social_model.TrialCardBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.bean.TrialCardStatus
import com.ai.social.room.message.ChatMessageDaoImp
import com.ai.social.utils.CountDownTickerTimer
import com.ai.social.view.floatwindow.FloatWindow
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import countdown.CountdownState
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resource2.AnimRes
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds

/**
 * 心动引导卡的悬浮窗管理
 */
@SuppressLint("StaticFieldLeak")
object HeartGuideFloatView {
    /**
     * Set once the float view has been inflated; handleTrialGuide then only refreshes that view.
     * The countdown's finish callback clears the flag, so the next display inflates a new view.
     */
    var isFloatViewShown: Boolean = false
    /**
     * When true, checkIfShowTrialCard returns before it reads any stored status.
     */
    var isFloatBlocked: Boolean = false
    /**
     * Preference key under which every method here reads and writes the TrialCardStatus JSON.
     */
    var trialCardKey = ""
    /**
     * Milliseconds left as of the latest tick. It is persisted when the float view is clicked or
     * the timer stops early, so a later showCountdown resumes from it.
     */
    var countdownRemain = 0L
    /**
     * Card data handed to HeartChatTrialGuideCard and used for the avatar URL;
     * checkIfShowTrialCard does nothing while it is null.
     */
    var trialCard: TrialCardBean? = null

    /**
     * Button inside the float view that plays shakeAnimation. It is kept so a later
     * handleTrialGuide call can replay the shake without inflating again.
     */
    @JvmField
    var floatBtnView: View? = null
    @JvmField
    var shakeAnimation: Animation? = null
    /**
     * Text view the running timer writes into; it is nulled on finish together with the other view
     * references.
     */
    var countdownTv: TextView? = null

    fun checkIfShowTrialCard(activity: FragmentActivity) {
        if (trialCard == null) return

        // 悬浮窗已显示或被屏蔽时不处理
        if ((FloatWindow.getFloatWindow() as FloatWindowImpl).attached || isFloatBlocked) {
            return
        }

        // An empty or unparsable entry leaves this null, and the default TrialCardStatus below is
        // used instead.
        var trialCardStatus: TrialCardStatus? = null
        AppSession.context.getSharedPreferences("social_sp", 0).getString(trialCardKey, "")
            ?.takeIf { it.isNotEmpty() }?.let { value ->
                trialCardStatus = try {
                    val type: Type = object : TypeToken<TrialCardStatus>() {}.type
                    val gson = GsonBuilder().create()
                    gson.fromJson(value, type)
                } catch (e: Exception) {
                    null
                }
            }
        if (trialCardStatus == null) {
            trialCardStatus = TrialCardStatus()
        }

        if (trialCardStatus!!.hasTriedHeartChat) {
            // 已体验过心动聊天，不再显示
            return
        }

        if (trialCardStatus!!.trialGuideExpired) {
            // 引导卡过期，不再显示
            return
        }

        // With three or more conversation entries the guide is handled at once; otherwise the
        // stored chat messages are counted first.
        if (trialCardStatus!!.enterConversationTimes >= 3) {
            handleTrialGuide(activity)
        } else {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // The database read runs on Dispatchers.IO, and control switches back to Main
                // because handleTrialGuide touches views and the float window.
                val allMessages = ChatMessageDaoImp().getAllMsg(activity)
                    withContext(Dispatchers.Main){
                        // A null message list counts as zero, so the guide appears only when five
                        // or more messages are stored.
                        if ((allMessages?.size ?: 0) >= 5) {
                            handleTrialGuide(activity)
                        }
                    }

            }
        }
    }

    /**
     * Shows the floating countdown button once the stored status says the full card was displayed,
     * and attaches it to this activity; otherwise it shows the full guide card, except inside
     * ConversationActivity.
     */
    @SuppressLint("InflateParams", "StaticFieldLeak")
    fun handleTrialGuide(activity: FragmentActivity) {
        var remotedCardStatus: TrialCardStatus? = null
        AppSession.context.getSharedPreferences("social_sp", 0).getString(trialCardKey, "")
            ?.takeIf { it.isNotEmpty() }?.let { value ->
                remotedCardStatus = try {
                    val type: Type = object : TypeToken<TrialCardStatus>() {}.type
                    GsonBuilder().create().fromJson(value, type)
                } catch (e: Exception) {
                    null
                }
            }
        val trialCardStatus: TrialCardStatus = remotedCardStatus ?: TrialCardStatus()
        // 引导卡展示过时显示悬浮窗
        if (trialCardStatus.hasDisplayedCard) {
            // The first display inflates, wires and positions the view; later calls reuse the
            // saved views, restart the countdown and replay the shake.
            if (!isFloatViewShown) {
                // Inflated from the application context with no parent, because the view goes into
                // the float window rather than into the activity layout.
                val floatView = LayoutInflater.from(AppSession.context)
                    .inflate(LayoutIds.layout_heart_guide_float, null)
                countdownTv = floatView.findViewById(ViewIds.tv_trial_countdown)
                // Starts or restarts the shared timer before the window is attached below.
                showCountdown(countdownTv!!)
                val ivAvatar: ImageView = floatView.findViewById<ImageView>(ViewIds.iv_vp_avatar)!!
                Glide.with(AppSession.context).load(trialCard?.pelraLixIconUrl)
                    .placeholder(DrawableRes.icon_default_head)
                    .apply(ImageOptions.of(ImageTransforms.HEAD))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar)
                // A click hides the float window and stops the timer. It saves the remaining time
                // if any is left, then reopens the full guide card.
                floatView.setOnSingleClickListener {
                    (FloatWindow.getFloatWindow() as FloatWindowImpl).hide()
                    try {
                        CountdownState.timer?.cancel()
                    } catch (e: Exception) {
                        e.message
                    }
                    CountdownState.stopped = true
                    // 点击引导卡更新引导卡消失时对应的本地倒计时数值
                    if (countdownRemain > 0) {
                        // The stored status is read again, so only countdownRemain is overwritten
                        // and its other flags are kept.
                        var localTrialCardStatus: TrialCardStatus? = null
                        AppSession.context.getSharedPreferences("social_sp", 0)
                            .getString(trialCardKey, "")
                            ?.takeIf { value -> value.isNotEmpty() }
                            ?.let { value ->
                                localTrialCardStatus = try {
                                    val type: Type =
                                        object : TypeToken<TrialCardStatus>() {}.type
                                    GsonBuilder().create().fromJson(value, type)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        if (localTrialCardStatus == null) {
                            localTrialCardStatus = TrialCardStatus()
                        }
                        localTrialCardStatus!!.countdownRemain = countdownRemain
                        try {
                            val obj: TrialCardStatus = localTrialCardStatus!!
                            val value = GsonBuilder().create().toJson(obj)
                            AppSession.context.getSharedPreferences("social_sp", 0).edit()
                                .putString(trialCardKey, value).apply()
                        } catch (e: Exception) {
                        }
                    }
                    HeartChatTrialGuideCard.show {
                        it.trialCard = trialCard
                    }
                }
                floatBtnView = floatView.findViewById(ViewIds.layout_float_btn)
                // aapt 1 cannot keep an anim at its original type id (0x7f01 must be attr), so R names it
                shakeAnimation =
                    AnimationUtils.loadAnimation(activity, com.ai.social.R.anim.float_heart_slight_shake)
                // 延迟播放按钮晃动动画
                floatView.postDelayed({
                    shakeAnimation?.let { floatBtnView?.startAnimation(it) }
                }, 1000L)
                // The builder only receives the view and offset here; the window is attached to
                // the activity at the end of this method.
                val builder = FloatWindow.getBuilder()
                builder.setView(floatView)
                // Vertical offset of 150 dp converted to pixels with rounding. For example,
                // density 3.0 gives 3.0 × 150 + 0.5 = 450.5, which truncates to 450.
                builder.setOffset(
                    0,
                    (AppSession.context.resources.displayMetrics.density * 150 + 0.5f).toInt()
                )
                isFloatViewShown = true
            } else {
                // Restarts the countdown in the view inflated earlier, starting from the remaining
                // time now stored.
                countdownTv?.let {
                    showCountdown(it)
                }
                // Same one-second delayed shake as on first display.
                floatBtnView?.postDelayed({
                    shakeAnimation?.let { floatBtnView?.startAnimation(it) }
                }, 1000L)
            }
            (FloatWindow.getFloatWindow() as FloatWindowImpl).onAttachActivity(activity)
        } else if (activity !is ConversationActivity) {
            // Without a displayed card the full guide card is shown, but not while the current
            // screen is a ConversationActivity.
            HeartChatTrialGuideCard.show {
                it.trialCard = trialCard
            }
        }
    }

    /**
     * Starts a fresh shared timer from the countdownRemain in preferences and updates the given
     * text view on each tick.
     */
    @SuppressLint("SetTextI18n")
    fun showCountdown(tvCountDown: TextView) {
        var trialCardStatus: TrialCardStatus? = null
        AppSession.context.getSharedPreferences("social_sp", 0).getString(trialCardKey, "")
            ?.takeIf { it.isNotEmpty() }?.let { value ->
                trialCardStatus = try {
                    val type: Type = object : TypeToken<TrialCardStatus>() {}.type
                    val gson = GsonBuilder().create()
                    gson.fromJson(value, type)
                } catch (e: Exception) {
                    null
                }
            }
        if (trialCardStatus == null) {
            trialCardStatus = TrialCardStatus()
        }
        val countdownRemaining = trialCardStatus!!.countdownRemain
        // Formats two-digit minutes and seconds, both wrapped at 60, and saves the value to
        // countdownRemain. For example, 125000 ms gives 2 minutes and 125 seconds, reduced to 2
        // and 5, and shows as 02 : 05.
        val onTick = { millisUntilFinished: Long ->
            countdownRemain = millisUntilFinished
            var minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            minute %= 60
            var second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            second %= 60
            val minuteText = if (minute < 10) {
                "0$minute"
            } else {
                minute
            }
            val secondText = if (second < 10) {
                "0$second"
            } else {
                second
            }
            tvCountDown.text = "$minuteText : $secondText"
        }
        // Receives the milliseconds left when the timer ends. A positive value stores the last
        // ticked remaining time. Zero or less hides the window and marks the guide expired, after
        // which checkIfShowTrialCard refuses to show it. Both paths clear isFloatViewShown and
        // drop the view references.
        val onFinish = { millisUntilFinished: Long ->
            if (millisUntilFinished > 0) {
                // 中断倒计时
                val trialCardStatus: TrialCardStatus = trialCardStatus!!
                // Stores the value from the latest tick, not the argument passed to this callback.
                trialCardStatus.countdownRemain = countdownRemain
                try {
                    val obj: TrialCardStatus = trialCardStatus
                    val value = GsonBuilder().create().toJson(obj)
                    AppSession.context.getSharedPreferences("social_sp", 0).edit()
                        .putString(trialCardKey, value).apply()
                } catch (e: Exception) {
                }
            } else {
                // 倒计时结束，隐藏悬浮窗
                (FloatWindow.getFloatWindow() as FloatWindowImpl).hide()
                // 标记引导卡已过期
                val trialCardStatus: TrialCardStatus = trialCardStatus!!
                trialCardStatus.trialGuideExpired = true
                try {
                    val obj: TrialCardStatus = trialCardStatus
                    val value = GsonBuilder().create().toJson(obj)
                    AppSession.context.getSharedPreferences("social_sp", 0).edit()
                        .putString(trialCardKey, value).apply()
                } catch (e: Exception) {
                }
            }
            isFloatViewShown = false
            countdownTv = null
            floatBtnView?.clearAnimation()
            floatBtnView = null
            shakeAnimation = null
        }

        // 取消正在运行的倒计时，然后重新开始
        if (!CountdownState.stopped) {
            // The cancel is wrapped so that a failure still leaves the timer marked stopped.
            try {
                CountdownState.timer?.cancel()
            } catch (e: Exception) {
                e.message
            }
            CountdownState.stopped = true
        }
        // After the block above, stopped is true, so every call creates and starts a new timer.
        if (CountdownState.stopped) {
            CountdownState.timer = CountDownTickerTimer(
                countdownRemaining,
                onTick,
                onFinish
            )
            CountdownState.timer?.start()
            // Marked running, so the next showCountdown cancels this timer before it replaces it.
            CountdownState.stopped = false
        }
    }
}
