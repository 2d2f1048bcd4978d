package app.ui.callbacks

import android.content.Intent
import android.view.View
import analytics.EventTracker
import com.ai.social.chats.ChatFragment
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.activity.BfpSceneActivity
import com.ai.social.chats.activity.RevenueDetailsActivity
import com.ai.social.manager.SocialViewModelManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.loglib.AILog
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils
import java.util.concurrent.CountDownLatch
import sb.c0_2

/**
 * One instance serves several callback interfaces. Each callback casts target to the type it
 * expects, so a mismatched target throws ClassCastException.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : sc.f_2, sc.e_2, h7.a_2.a_3, LevelPoller.LevelListener, g9.d_2,
    BaseQuickAdapter.b_2, lb.a_2.a_3, g9.b_2, kb.a_2.a_3 {

    override fun execute(): Any? {
        // Only kind 5 treats target as f7.j_2. Every other value treats it as f7.l_2.
        when (kind) {
            5 -> {
                val runner = target as f7.j_2
                runner.i.c()
            }

            else -> {
                val worker = target as f7.l_2
                val animators = worker.b.t0()
                for (animator in animators) {
                    worker.c.b(animator, 1)
                }
            }
        }
        return null
    }

    override fun b(task: g9.h_2<Any>) {
        c0_2.b(target as Intent)
    }

    override fun then(task: g9.h_2<Any>): Any? =
        Utils.c(target as CountDownLatch, task)

    override fun d(refreshLayout: pc.f_2) {
        val fragment = target as ChatFragment
        fragment.refreshChatList()
        fragment.viewModel.loadChats()
    }

    /**
     * The flag is cleared before the load is issued.
     */
    override fun h(it: pc.f_2) {
        val activity = target as RevenueDetailsActivity
        activity.firstPage = false
        activity.mViewModel.loadRevenueDetails(activity.virtualPersonCode, false)
    }

    override fun a(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val activity = target as BfpSceneActivity
        activity.clickedScenePosition = position
        // The flag is set before selectedScene changes, so anything reacting to that change
        // already sees it set.
        activity.skipSceneUpdate = true
        // position indexes scenes directly and must lie within its bounds.
        val item = activity.scenes[position]
        AILog.tag(activity.logTag).d("setOnItemClickListener item=$item")
        SocialViewModelManager.bfpConversationStreamViewModel
            .selectedScene.setValue(item)
        activity.startActivity(Intent(activity, BfpChatActivity::class.java))
        EventTracker.shared.track(
            "AIGameEvent",
            "name" to "boyfriendPower",
            "event" to "bfpTopicChoice",
            "value" to item.sceneName
        )
    }

    override fun g(event: lb.b_2) =
        AnalyticsDeferredProxy.a(target as AnalyticsDeferredProxy, event)
}
