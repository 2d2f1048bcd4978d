/*
 * One class stands in for several callback interfaces, with each method casting target to the type
 * its caller needs. Only item clicks look at kind: 0 routes ChatFragment game entries, 2 handles
 * ChatPageMainView function buttons, 3 opens photos or a confirmation on PhotoWallActivity, and
 * every other kind, 1 included, handles SetUpActivity settings rows. The other methods ignore kind
 * and simply forward: they cancel a scheduled future, report a birthday picker's date, pass a crop
 * result on, hand out one shared OkHttp listener and run a ResultProvider inside a synchronization
 * guard.
 */
package com.ai.social.chats

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.response_model.boyFriend
import com.ai.lib.network.server.response_model.createRobot
import com.ai.lib.network.server.response_model.isH5Page
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.fragment.CreateVPStep2Fragment
import com.ai.social.chats.view.ChatPageMainView
import com.ai.social.syvinex.ActionClickListener
import com.ai.social.syvinex.DismissDialogListener
import com.ai.social.h5.ActionDialogListener
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.WebPageActivity
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.PhotoWallActivity
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.photowall.dialog.ShowPictureDialog
import com.ai.social.settings.DialogClickListener
import com.ai.social.settings.SetUpActivity
import com.ai.social.view.AiBirthdayPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.shawnlin.numberpicker.NumberPicker
import java.util.concurrent.ScheduledFuture
import loading.LoadingDrawable
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONObject
import provider.ResultProvider
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import app.resource2.StringResources
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import analytics.EventTracker

/** Callback shared by several screens and tasks; [kind] tells what [target] is. */
class ChatEventHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : BaseQuickAdapter.OnItemClickListener<Any>,
    ActivityResultCallback<Any?>, NumberPicker.OnValueChangeListener, OnCompleteListener<Any?>,
    EventListener.Factory, SynchronizationGuard.CriticalSection<Any?> {

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                val item = fragment.viewGames[position]
                // The checks run in order and the first match wins; an item that matches none of
                // the three does nothing.
                if (createRobot(item)) {
                    CreateVPActivity.start(fragment.requireActivity(), "Icon")
                } else if (boyFriend(item)) {
                    LaunchManager.openPage(fragment.requireActivity(), "BoyFriendPower", "")
                } else if (isH5Page(item)) {
                    EventWebPageActivity.startActivity(fragment.requireActivity(), item.linkUrl)
                }
            }

            2 -> {
                val chatPageView = target as ChatPageMainView
                val funcItemConfig = chatPageView.funcItems[position]
                when (funcItemConfig.type) {
                    "dress_up" -> {
                        // Hand-built JSON. For code A1, cachedPosition 2 and name Ann the result
                        // is
                        // {"pelraLixCode":"A1","showType":"0","heartUpgrade":"2","VirtualHumanName":"Ann"}.
                        // A null pelraLixInfo inserts the text null.
                        val params =
                            "{\"pelraLixCode\":\"" + chatPageView.pelraLixCode + "\",\"showType\":\"0\",\"heartUpgrade\":\"${chatPageView.cachedPosition}\",\"VirtualHumanName\":\"" + chatPageView.pelraLixInfo?.pelraLixName + "\"}"
                        LaunchManager.openPage(
                            chatPageView.activity,
                            "SyviNex",
                            params
                        )
                    }

                    "photo" -> {
                        // Built through JSONObject, so quotes and line breaks in the free text
                        // are escaped; a null pelraLixInfo still gives the text null.
                        val params = JSONObject().put("pelraLixCode", chatPageView.pelraLixCode)
                            .put("pelraLixDesc", "${chatPageView.pelraLixInfo?.pelraLixDescription}")
                            .put("VirtualHumanName", "${chatPageView.pelraLixInfo?.pelraLixName}")
                            .put("FROM", "Conversation").put("showType", "0").toString()
                        LaunchManager.openPage(
                            chatPageView.activity,
                            "Photo",
                            params
                        )
                    }

                    "gift" -> {
                        // Only the code and show type are sent; for code A1 the text is
                        // {"pelraLixCode":"A1","showType":"0"}.
                        val params =
                            "{\"pelraLixCode\":\"" + chatPageView.pelraLixCode + "\",\"showType\":\"0\"}"
                        LaunchManager.openPage(
                            chatPageView.activity,
                            "Gift",
                            params
                        )
                    }

                    "game" -> {
                        // The function bar is swapped for the game container, and a spinning
                        // loading drawable is shown while the game page loads.
                        chatPageView.binding.recyclerFunc.hide()
                        chatPageView.binding.ivCloseGameContainer.show()
                        chatPageView.binding.webViewContainer.show()
                        val drawable = LoadingDrawable()
                        drawable.paint.setColor(-5592406)
                        chatPageView.binding.loading.setImageDrawable(drawable)
                        drawable.start()
                        chatPageView.binding.loading.show()
                        val gameWebView = BaseWebView(chatPageView.activity).apply {
                            setBackgroundColor(android.graphics.Color.BLACK)
                            var gameListLink: String = AppSession.getConfigInfo().gameListLinkUrl
                            if (gameListLink.isEmpty()) {
                                gameListLink = "http://game.example/"
                            }
                            loadUrl(gameListLink + "/?userId=" + AppSession.getUserId())
                        }
                        // Index 0 puts the web view first among the container's children, so any
                        // children already in webViewContainer draw on top of it.
                        chatPageView.binding.webViewContainer.addView(gameWebView, 0)
                        // The view is stored on the activity and the view model is flagged as
                        // being in a game scene.
                        chatPageView.activity.webView = gameWebView
                        chatPageView.viewModel.isGameScene = true
                        EventTracker.track("GameBarClk")
                    }

                    else -> {}
                }
            }

            3 -> {
                val activity = target as PhotoWallActivity
                val itemImgUrl = activity.photoList[position]
                val showType = itemImgUrl.showType
                // A photo with showType 1, opened from a wall whose showType is "0", asks for
                // confirmation to go to the heartbeat page instead of opening the picture; cancel
                // just dismisses.
                if (showType == 1 && activity.showType == "0") {
                    val dialogBuilder = CommonDialog.Builder(activity)
                    dialogBuilder.message = activity.getString(StringResources.go_to_heartbeat_tip)
                    dialogBuilder.leftButtonText = activity.getString(app.resources.StringResources.cancel)
                    dialogBuilder.leftClickListener = DismissDialogListener.PHOTO_WALL
                    dialogBuilder.rightButtonText = activity.getString(StringResources.confirm)
                    dialogBuilder.rightClickListener = ActionClickListener(activity, 1)
                    dialogBuilder.create().show()
                } else {
                    val showPicBean = ShowPicBean()
                    showPicBean.imgUrl = itemImgUrl.photoUrl
                    showPicBean.thumbnailUrl = itemImgUrl.thumbnailUrl
                    showPicBean.fromSource = "Photo"
                    showPicBean.pelraLixCode = activity.pelraLixCode
                    showPicBean.pelraLixName = activity.virtualHumanName
                    showPicBean.dhSelfIntro = activity.pelraLixDesc
                    showPicBean.logId = itemImgUrl.logId
                    showPicBean.showType = activity.showType
                    // The photo's own integer showType travels as gaussianType text, while
                    // showType in the bean carries the wall's value.
                    showPicBean.gaussianType = itemImgUrl.showType.toString()
                    showPicBean.dressCode = itemImgUrl.dressCode
                    showPicBean.dressName = itemImgUrl.dressName
                    val viewModel = SocialViewModelManager.phoneWallShareViewModel
                    // Any picture dialog still held by the shared view model is dismissed and
                    // released first, so only one is kept at a time.
                    viewModel.showPictureDialog?.dismiss()
                    viewModel.showPictureDialog = null
                    val showPictureDialog = ShowPictureDialog() // 新建 dialog
                    val bundle = Bundle()
                    bundle.putParcelable("ShowPicTag", showPicBean)
                    showPictureDialog.setArguments(bundle)
                    viewModel.showPictureDialog = showPictureDialog
                    // The dialog is added through the activity's fragment manager under the tag
                    // ShowPictureDialog.
                    if (!showPictureDialog.isVisible()) {
                        val showPictureDialog = viewModel.showPictureDialog
                        if (showPictureDialog != null) {
                            showPictureDialog.show(
                                activity.getSupportFragmentManager(),
                                "ShowPictureDialog"
                            )
                        }
                    }
                }
            }

            else -> {
                val activity = target as SetUpActivity
                val itemType = activity.settings[position].type
                // PlayAround and any type not listed here do nothing on click.
                when (itemType) {
                    "ClearTheCache" -> {
                        val dialogBuilder = CommonDialog.Builder(activity)
                        dialogBuilder.message = activity.getString(StringResources.clear_caches_content)
                        dialogBuilder.leftButtonText = activity.getString(app.resources.StringResources.cancel)
                        dialogBuilder.leftClickListener = ActionDialogListener.SETTINGS
                        dialogBuilder.rightButtonText = activity.getString(StringResources.clear)
                        // Cancel only dismisses; the clear action is left to DialogClickListener
                        // with code 1.
                        dialogBuilder.rightClickListener = DialogClickListener(activity, 1)
                        dialogBuilder.create().show()
                    }

                    "AboutUs" -> {
                        // The About page is a fixed web address opened in WebPageActivity.
                        WebPageActivity.launch(
                            activity,
                            "https://www.about.example/?hidden=true"
                        )
                    }

                    "PlayAround" -> {}

                    "CheckTheVersion" -> {
                        activity.mViewModel.checkVersion()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Runs when the Play Services task finishes, whether or not it succeeded; passing false lets a
     * run already in progress finish while stopping one that has not started.
     */
    override fun onComplete(taskResult: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * The picker that changed and its old and new values are ignored; all three pickers are read
     * so the listener always gets a complete year, month and day.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        val birthdayPickerView = target as AiBirthdayPickerView
        val year = birthdayPickerView.yearPicker.value
        val month = birthdayPickerView.monthPicker.value
        val day = birthdayPickerView.dayPicker.value
        birthdayPickerView.dateListener.onDateSelected(year, month, day)
    }

    /**
     * The result may be null; it is handed to the fragment's static crop handler along with the
     * fragment itself.
     */
    override fun onActivityResult(activityResult: Any?) {
        CreateVPStep2Fragment.onCropResult(
            target as CreateVPStep2Fragment,
            activityResult as ActivityResult?
        )
    }

    /**
     * Every OkHttp call gets the same listener instance, so events from all calls reach one
     * object.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * The provider's result is returned from the critical section to whoever runs it through the
     * guard.
     */
    override fun execute(): Any? {
        return (target as ResultProvider).provide()
    }
}
