package com.ai.social.chats

import analytics.EventTracker
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.network.server.response_model.MediaConfigItem
import com.ai.social.chats.activity.BfpSceneActivity
import com.ai.social.chats.vm.BfpSceneViewModel
import com.ai.social.common.LoginActivity
import com.ai.social.search.SearchActivity
import com.ai.social.settings.dialog.SocialMediaShareDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import java.io.IOException
import kotlin.jvm.internal.t_2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import storage.ChatDao
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A dispatching callback that forwards each callback method to the target object,
 * picking the behavior for load more and task continuation by the 'kind' parameter.
 *
 * @param target The object the callback works on
 * @param kind Selects the behavior of the shared callback methods
 */
class DispatchingCallback(val target: Any, val kind: Int) : OnLoadMoreListener, OnRefreshListener,
    ActivityResultCallback<ActivityResult>, BaseQuickAdapter.OnItemClickListener<Any>, ChatDao.Mapper, Continuation<Any?, Any?> {

    /**
     * Handles refresh callbacks.
     *
     * @param refreshLayout The refresh layout
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // isRefreshing is set before the load starts.
        val activity = target as BfpSceneActivity
        activity.isRefreshing = true
        (activity.mViewModel as BfpSceneViewModel).getData(true)
    }

    /**
     * Handles load more callbacks.
     *
     * @param refreshLayout The refresh layout
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // kind 0 expects a ChatFragment, and any other kind a SearchActivity.
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                fragment.needRefresh = false
                fragment.viewModel.loadChatRoles(false)
            }

            else -> {
                val activity = target as SearchActivity
                // No request goes out for an empty keyword or when hasMore is false. isLoadMore is
                // set only when a request is made.
                if (activity.keyword.isNotEmpty() && activity.hasMore) {
                    activity.isLoadMore = true
                    activity.mViewModel.searchVP(activity.keyword, false)
                }
            }
        }
    }

    /**
     * Handles item click events from the adapter by sharing the item's media url.
     *
     * @param adapter The adapter containing the clicked item
     * @param view The view that was clicked
     * @param position The position of the clicked item
     */
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        val dialog = target as SocialMediaShareDialog
        if (!t_2.d.n()) {
            // A null item ends the click without sharing, dismissing or logging.
            val item = adapter.getItem(position) as MediaConfigItem?
            if (item != null) {
                val context = dialog.requireContext()
                val mediaUrl = item.mediaUrl
                // Only the launch is guarded. A failed chooser is printed, and the dialog still
                // closes and the event is still logged.
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", mediaUrl)
                    intent.type = "text/plain"
                    // The chooser is shown with a null title.
                    context.startActivity(Intent.createChooser(intent, null))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dialog.dismiss()
                EventTracker.logEvent("App2Social", Pair("platform", item.mediaName))
            }
        }
    }

    /**
     * Handles then callbacks.
     *
     * @param task The finished task
     * @return The continuation result
     */
    override fun then(task: Task<Any?>): Any? {
        // kind 6 copies the task's outcome into the target TaskCompletionSource, and every other kind parses the messaging response bundle.
        when (kind) {
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) source.trySetResult(task.result)
                else task.exception?.let { source.trySetException(it) }
                return null
            }

            else -> {
                // Turns the messaging response bundle into its token or an error
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle == null) {
                    // A missing bundle is reported as SERVICE_NOT_AVAILABLE.
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // registration_id wins over unregistered, and whichever is found is returned
                // unchanged.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        // "RST" maps to INSTANCE_ID_RESET. Any other error text becomes the
                        // message, so error "X" throws IOException("X").
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // With no token and no error, the bundle is logged with a stack trace from
                        // the new Throwable and then reported as SERVICE_NOT_AVAILABLE.
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }

    /**
     * Handles activity result callbacks.
     *
     * @param result The activity result
     */
    override fun onActivityResult(result: ActivityResult) {
        (target as LoginActivity).currentSdk?.onActivityResult(result)
    }

    /**
     * Records every (count, log source) row of the cursor as dropped for being too old.
     *
     * @param result The cursor to read
     * @return Always null
     */
    override fun apply(result: Any?): Any? {
        val dao = target as ChatDao
        val cursor = result as Cursor
        // Reading starts from the cursor's current position, and the cursor is left open.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val string = cursor.getString(1)
            // Every row is recorded as MESSAGE_TOO_OLD. For example, rows (3, "a") and (1, "b")
            // record 3 for a and 1 for b.
            dao.recordDroppedEvent(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, string)
        }
        return null
    }
}
