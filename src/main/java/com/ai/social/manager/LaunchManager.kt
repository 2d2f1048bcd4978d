/*
 * Routes the app's navigation by building explicit intents for in-app screens and starting them
 * from an activity the caller passes in. Conversation launches go through startConversation, and
 * checkLaunchConversation uses the bean's pelraLixType and the user's VIP status to choose between
 * opening the chat and showing a subscription prompt. Other routes go through openPage, which maps
 * a page-type string to an activity and copies a flat JSON string into the intent's extras with
 * putJsonExtras. The object keeps no state of its own and only reads AppSession, ABTestModel and
 * the ChatManager singleton.
 */
package com.ai.social.manager

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.BfpSceneActivity
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.manager.ChatManager
import com.ai.social.common.LoginActivity
import com.ai.social.syvinex.SyviNexActivity
import com.ai.social.gift.GiftActivity
import com.ai.social.h5.event.jstoapp.bean.GoChatData
import com.ai.social.home.ChangeCityActivity
import com.ai.social.photowall.PhotoWallActivity
import com.ai.social.recharge.vip.VipCenterActivity
import com.ai.social.recharge.wallet.WalletActivity
import com.ai.social.search.SearchActivity
import com.ai.social.settings.FeedBackActivity
import com.ai.social.settings.MissionCenterActivity
import com.ai.social.settings.OfficialMessageActivity
import com.ai.social.settings.PersonalInfoActivity
import com.ai.social.settings.RankListActivity
import com.ai.social.settings.SetUpActivity
import com.ai.social.settings.bindemail.BindEmailActivity
import org.json.JSONObject

object LaunchManager {

    @JvmStatic
    fun startConversation(
        activity: Activity,
        pelraLixCode: String,
        from: String,
        data: GoChatData? = null,
    ) {
        val intent = Intent(activity, ConversationActivity::class.java)
        intent.putExtra("VirtualHumanCode", pelraLixCode)
        intent.putExtra("FROM", from)
        data?.let {
            intent.putExtra("GoChatData", it)
        }
        activity.startActivity(intent)
    }

    /**
     * Type 0 and type 2 open the conversation at once. Type 1 opens it only for VIP users, and any
     * other type does nothing. For a non-VIP user on type 1 the conversation is not opened; a
     * subscription prompt is shown once ChatManager.getPushMsg calls back.
     */
    fun checkLaunchConversation(
        activity: FragmentActivity,
        pelraLixBean: PelraLixInfoListBean,
        from: String,
    ) {
        when (pelraLixBean.pelraLixType) {
            0 ->
                startConversation(activity, pelraLixBean.code, from)
            1 -> {
                if (!AppSession.isVip()) {
                    // Creates the shared ChatManager on first use so that getPushMsg has an
                    // instance to be called on.
                    if (ChatManager.instance == null) {
                        ChatManager.instance = ChatManager()
                    }
                    val chatManager = ChatManager.instance
                    chatManager?.getPushMsg(activity, pelraLixBean.code) {
                        // A non-null callback value replaces the source with MatePush; otherwise
                        // the caller's from is kept, so from "Home" with a null result stays
                        // "Home".
                        val useFrom = if (it != null) {
                            "MatePush"
                        } else {
                            from
                        }
                        // Only these two subsPgType values show the half-screen dialog. Any other
                        // value, null included, falls back to the full VIP page, with the source
                        // passed as a JSON extra such as {"FROM":"MatePush"}.
                        if (ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old" ||
                            ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new") {
                            SubscribeVIPDialog.show(
                                activity.getSupportFragmentManager(),
                                useFrom
                            )
                        } else {
                            openPage(
                                activity,
                                "Vip",
                                """{"FROM":"$useFrom"}"""
                            )
                        }
                    }
                } else {
                    startConversation(activity, pelraLixBean.code, from)
                }
            }
            2 ->
                startConversation(activity, pelraLixBean.code, from)
        }
    }

    /**
     * Copies each top-level key of a JSON object string into the intent as a String extra;
     * getString converts other value types, so 5 arrives as "5". Empty input returns the intent
     * unchanged, and malformed JSON is caught and logged while extras already added stay. The same
     * intent is returned after being changed, so callers may ignore the result.
     */
    fun putJsonExtras(intent: Intent, json: String): Intent {
        if (json.isEmpty()) {
            return intent
        }
        try {
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                intent.putExtra(key, jsonObject.getString(key))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return intent
    }

    /**
     * Matching on pageType is exact and case-sensitive: "feedback" is lowercase and every other
     * key is capitalized. An unknown pageType starts nothing. For example, openPage(a, "Gift",
     * """{"id":"7"}""") starts GiftActivity with the extra id = "7".
     */
    fun openPage(activity: Activity, pageType: String, params: String) {
        when (pageType) {
            "Vip" -> {
                val intent = Intent(activity, VipCenterActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "SearchVP" -> {
                val intent = Intent(activity, SearchActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "SyviNex" -> {
                val intent = Intent(activity, SyviNexActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "Login" -> {
                val intent = Intent(activity, LoginActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "Conversation" -> {
                // Unlike startConversation, this route sets only the extras named in params, so
                // VirtualHumanCode and FROM must be keys there to get the same extras.
                val intent = Intent(activity, ConversationActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "CityList" -> {
                val intent = Intent(activity, ChangeCityActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "OfficialMessage" -> {
                val intent = Intent(activity, OfficialMessageActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "BoyFriendPower" -> {
                val intent = Intent(activity, BfpSceneActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }
            "feedback" -> {
                val intent = Intent(activity, FeedBackActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "Photo" -> {
                val intent = Intent(activity, PhotoWallActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "Recharge" -> {
                val intent = Intent(activity, WalletActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "Gift" -> {
                val intent = Intent(activity, GiftActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "SetUp" -> {
                val intent = Intent(activity, SetUpActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "RankList" -> {
                val intent = Intent(activity, RankListActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "PersonalInfo" -> {
                val intent = Intent(activity, PersonalInfoActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "BindEmail" -> {
                val intent = Intent(activity, BindEmailActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }

            "MissionCenter" -> {
                val intent = Intent(activity, MissionCenterActivity::class.java)
                putJsonExtras(intent, params)
                activity.startActivity(intent)
            }
        }
    }
}
