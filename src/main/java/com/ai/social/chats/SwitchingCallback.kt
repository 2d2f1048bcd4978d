package com.ai.social.chats

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.resource2.StringResources
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.fragment.CreateVPStep2Fragment
import com.ai.social.chats.view.HeartChatMainView
import com.ai.social.syvinex.SyviNexActivity
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.home.HomeVideoManager
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.recharge.vip.VipPageFragmentOld
import com.ai.social.settings.FeedBackActivity
import com.ai.social.settings.PersonalInfoActivity
import com.ai.social.view.AiBirthdayPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.FeatureManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import storage.ChatDao
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * A switching callback that forwards each callback method to the target object,
 * picking the behavior for the item click and activity result by the 'kind' parameter.
 *
 * @param target The object the callback works on
 * @param kind Selects the behavior of the shared callback methods
 */
class SwitchingCallback(val target: Any, val kind: Int) :
    BaseQuickAdapter.OnItemClickListener<Any>, ActivityResultCallback<ActivityResult>, OnLoadMoreListener,
    AiBirthdayPickerView.DateSelectedListener, FeatureManager.Callback, ChatDao.Producer, ChatDao.Mapper,
    Continuation<Any?, Any?> {

    /**
     * Handles item click events from the adapter.
     *
     * @param adapter The adapter containing the clicked item
     * @param view The view that was clicked
     * @param position The position of the clicked item
     */
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // kind picks the target type: 0 is ChatFragment, 2 HeartChatMainView, 3 SyviNexActivity, 5
        // VipPageFragmentOld, and any other value PersonalInfoActivity. A target of any other type
        // throws ClassCastException on the cast.
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                val bean = fragment.pendingDigitalHumans[position]
                // The H5 game entry (the banner row built from bannerGame) opens that game's page
                // instead of a chat. It does nothing when the guide is missing or its link is empty.
                if (bean.code == "dreammates_h5_game") {
                    val gameGuide = fragment.viewModel.bannerGame
                    if (gameGuide != null && gameGuide.linkUrl.isNotEmpty()) {
                        EventWebPageActivity.startActivity(fragment.requireActivity(), gameGuide.linkUrl)
                    }
                } else {
                    LaunchManager.checkLaunchConversation(fragment.requireActivity(), bean, "ChatHistory")
                }
            }

            2 -> {
                val mainView = target as HeartChatMainView
                // Menu types other than the four listed are ignored.
                when (mainView.conversionFuns[position].type) {
                    "dress_up" -> {
                        // The payload is built by hand with no escaping. A null pelraLixInfo or
                        // heart-beat value puts the text null into its field. For code A1, level 2
                        // and name Mia it reads
                        // {"pelraLixCode":"A1","showType":"1","heartUpgrade":"2","VirtualHumanName":"Mia"}.
                        val json = "{\"pelraLixCode\":\"${mainView.pelraLixInfo?.code}" +
                                "\",\"showType\":\"1\",\"heartUpgrade\":\"" +
                                "${SocialViewModelManager.shareDataViewModel.heartBeatValueBean.value?.heartBeatLevel}" +
                                "\",\"VirtualHumanName\":\"${mainView.pelraLixInfo?.pelraLixName}\"}"
                        LaunchManager.openPage(mainView.activity, "SyviNex", json)
                    }

                    "game" -> {
                        LaunchManager.openPage(mainView.activity, "game", "")
                    }

                    "gift" -> {
                        val json = "{\"pelraLixCode\":\"${mainView.activity.pelraLixCode}" +
                                "\",\"showType\":\"1\"}"
                        LaunchManager.openPage(mainView.activity, "Gift", json)
                    }

                    "photo" -> {
                        // Built through JSONObject, so quotes and line breaks in the free text
                        // are escaped; a null pelraLixInfo still gives the text null.
                        val json = JSONObject().put("pelraLixCode", "${mainView.pelraLixInfo?.code}")
                            .put("pelraLixDesc", "${mainView.pelraLixInfo?.pelraLixDescription}")
                            .put("VirtualHumanName", "${mainView.pelraLixInfo?.pelraLixName}")
                            .put("FROM", "HeartChatting").put("showType", "1").toString()
                        LaunchManager.openPage(mainView.activity, "Photo", json)
                    }
                }
            }

            3 -> {
                val activity = target as SyviNexActivity
                // mapIndexed runs only for its side effects, and the mapped list is discarded.
                // Afterwards exactly one item is selected when position is in range. An
                // out-of-range position deselects all and leaves selectedIndex unchanged.
                activity.syviNexList.mapIndexed { index, bean ->
                    if (position == index) {
                        activity.selectedIndex = position
                    }
                    bean.isSelect = position == index
                }
                // The whole list is refreshed because every item's flag may have changed.
                activity.syviNexAdapter?.notifyDataSetChanged()
            }

            5 -> {
                val fragment = target as VipPageFragmentOld
                // Items with a null extJson are skipped and keep their old recommend value.
                // updatePrivilegeList runs last, after both the index and the flags are set.
                fragment.viewModel.selectedProductIndex = position
                fragment.viewModel.subscriptionProductList.mapIndexed { index, bean ->
                    if (index == position) {
                        bean.extJson?.recommend = 1
                    } else {
                        bean.extJson?.recommend = 0
                    }
                }
                fragment.privilegeAdapter?.notifyDataSetChanged()
                fragment.updatePrivilegeList()
            }

            else -> {
                val activity = target as PersonalInfoActivity
                val hobby = activity.hobbyList[position]
                // At most three hobbies can be selected; a selected one can always be deselected
                if (activity.selectedHobbyIndexes.size < 3) {
                    // Below the limit, a tap toggles the hobby and marks the form as changed.
                    activity.hasChanged = true
                    if (hobby.isSelect) {
                        activity.selectedHobbyIndexes.remove(position)
                    } else {
                        activity.selectedHobbyIndexes.add(position)
                    }
                    hobby.isSelect = !hobby.isSelect
                    activity.hobbyAdapter?.notifyDataSetChanged()
                } else if (hobby.isSelect) {
                    activity.selectedHobbyIndexes.remove(position)
                    hobby.isSelect = !hobby.isSelect
                    activity.hobbyAdapter?.notifyDataSetChanged()
                } else {
                    // At the limit a new pick is refused and nothing changes.
                    ToastUtils.showPlainToast(activity.getString(StringResources.only_select_three))
                }
            }
        }
    }

    /**
     * Handles activity result callbacks.
     *
     * @param result The activity result
     */
    override fun onActivityResult(result: ActivityResult) {
        // kind 1 routes to the photo pick. Every other kind expects an (ActivityResult) -> Unit
        // target and passes it the raw result.
        when (kind) {
            1 -> {
                CreateVPStep2Fragment.onPhotoPicked(target as CreateVPStep2Fragment, result)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (ActivityResult) -> Unit).invoke(result)
            }
        }
    }

    /**
     * Handles date selection callbacks and shows the picked date.
     *
     * @param year The selected year
     * @param month The selected month
     * @param day The selected day
     */
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        val activity = target as FeedBackActivity
        activity.year = year
        activity.day = day
        activity.month = month
        // Numbers are not zero-padded, so month 3 and day 7 show as 3 and 7.
        activity.binding.tvFeedbackTime.text = "${activity.year}/${activity.month}/${activity.day}"
    }

    /**
     * Handles load more callbacks.
     *
     * @param refreshLayout The refresh layout
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val manager = target as HomeVideoManager
        // The next page is appended (isRefresh = false).
        manager.loadMore()
    }

    /**
     * Handles feature check callbacks.
     *
     * @param enabled Whether the feature is enabled
     */
    override fun onCompleted(enabled: Boolean) {
        // target must be the String this callback was built with; it is saved as an error report
        // when the feature is enabled.
        if (enabled) {
            try {
                ErrorReportHandler.save(target as String)
            } catch (ignored: Exception) {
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
        // The task's outcome is copied into the target TaskCompletionSource.
        @Suppress("UNCHECKED_CAST")
        val source = target as TaskCompletionSource<Any?>
        // A cancelled task carries no exception; it completes the source with a
        // CancellationException, so nothing waiting on it hangs.
        if (task.isSuccessful) source.setResult(task.result)
        else source.setException(task.exception ?: CancellationException())
        return null
    }

    /**
     * Reads (id, key, value) rows from the cursor into the target map, grouped by id.
     *
     * @param result The cursor to read
     * @return Always null
     */
    override fun apply(result: Any?): Any? {
        // Rows are (id, column 1, column 2), and each id gets one set. For example, rows (1,a,x),
        // (1,b,y), (2,c,z) give id 1 two members and id 2 one. Sets already in the map are added
        // to, not replaced.
        @Suppress("UNCHECKED_CAST")
        val members = target as MutableMap<Long, MutableSet<ChatDao.ChatMember>>
        val cursor = result as Cursor
        // Reading starts from the cursor's current position and runs to the end. The cursor is
        // left open.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = members[id]
            if (set == null) {
                set = HashSet()
                members[id] = set
            }
            set.add(ChatDao.ChatMember(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    /**
     * Begins a transaction on the target database.
     *
     * @return Always null
     */
    override fun produce(): Any? {
        (target as SQLiteDatabase).beginTransaction()
        // The transaction is left open. The caller must mark it successful and end it on the same
        // thread, or SQLite rolls it back.
        return null
    }
}
