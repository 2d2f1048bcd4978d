/*
 * One adapter implements several listener and callback interfaces and casts target to the type
 * each callback expects. Each instance must therefore be built with a target matching the
 * interface it is registered for, or the cast throws ClassCastException. kind is read only by
 * execute, where 5 selects one target type and any other value selects the other. Each callback
 * does one forwarding action and keeps no state of its own.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import analytics.EventTracker
import com.ai.lib.network.server.response_model.BFPSceneBean
import com.ai.social.chats.ChatFragment
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.activity.BfpSceneActivity
import com.ai.social.chats.activity.RevenueDetailsActivity
import com.ai.social.manager.SocialViewModelManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.loglib.AILog
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.concurrent.CountDownLatch
import sb.c0_2

class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OnRefreshListener, OnLoadMoreListener, SynchronizationGuard.CriticalSection<Any?>, LevelPoller.LevelListener,
    OnCompleteListener<Any?>, BaseQuickAdapter.OnItemClickListener<BFPSceneBean>, BreadcrumbSource, Continuation<Any?, Any?> {

    override fun execute(): Any? {
        // Any kind other than 5 takes the else branch. Both branches end by returning null.
        when (kind) {
            5 -> {
                val runner = target as f7.j_2
                runner.i.resetClientMetrics()
            }

            else -> {
                val worker = target as f7.l_2
                val animators = worker.b.loadActiveContexts()
                for (animator in animators) {
                    worker.c.schedule(animator, 1)
                }
            }
        }
        return null
    }

    /**
     * The task and its result are ignored. Only the captured Intent is passed on, whatever the
     * outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        c0_2.b(target as Intent)
    }

    /**
     * A continuation runs whether the task succeeded or failed, so the latch is released either
     * way and a waiting thread is not left blocked.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val fragment = target as ChatFragment
        fragment.refreshChatList()
        fragment.viewModel.loadChatRoles(true)
    }

    override fun onLoadMore(it: RefreshLayout) {
        val activity = target as RevenueDetailsActivity
        activity.firstPage = false
        activity.mViewModel.loadVPIncomeDetails(activity.virtualPersonCode, false)
    }

    override fun onClick(
        adapter: BaseQuickAdapter<BFPSceneBean, *>,
        view: View,
        position: Int
    ) {
        val activity = target as BfpSceneActivity
        activity.clickedScenePosition = position
        // The flag is set before sceneLiveData changes, so anything reacting to that change
        // already sees it set.
        activity.skipSceneUpdate = true
        // position indexes activity.scenes directly, so it must fall within the list the adapter
        // shows.
        val item = activity.scenes[position]
        AILog.tag(activity.logTag).d("setOnItemClickListener item=$item")
        // setValue must run on the main thread and stores the value at once, so the chosen scene
        // is already set when BfpChatActivity starts.
        SocialViewModelManager.bfpConversationStreamViewModel
            .sceneLiveData.setValue(item)
        activity.startActivity(Intent(activity, BfpChatActivity::class.java))
        EventTracker.shared.track(
            "AIGameEvent",
            "name" to "boyfriendPower",
            "event" to "bfpTopicChoice",
            "value" to item.sceneName
        )
    }

    /**
     * Forwards the handler to the proxy's deferred breadcrumb source, which does the registration.
     */
    override fun registerBreadcrumbHandler(event: BreadcrumbHandler?) =
        (target as AnalyticsDeferredProxy).getDeferredBreadcrumbSource().registerBreadcrumbHandler(event)
}
