package com.ai.lib.recharge

import androidx.lifecycle.Observer
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.activity.RoleListActivity
import com.ai.social.chats.dialog.HeartBeatIntroDialog
import com.ai.social.chats.fragment.CreateVPResultFragment
import com.ai.social.h5.event.jstoapp.command.GoChatCommand
import com.ai.social.h5.event.jstoapp.command.RechargeCommand
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.recharge.wallet.WalletActivity
import com.ai.social.settings.bindemail.BindEmailFragment
import com.ai.social.settings.fragment.RankListFragment

/**
 * LiveData observer that passes each new value to callback. Kind only selects the branch, and any
 * kind other than 0 to 11 falls to the last one.
 */
class CommandChangeObserver(private val callback: Function1<*, *>, private val kind: Int) : Observer<Any?>{
/**
 * Most branches cast to Function1<Any?, Unit> unchecked. A callback written for a narrower type
 * throws ClassCastException when the value does not match.
 */
override fun onChanged(value: Any?) {
    when(kind){
        0 -> {
            with(RechargeGuideDialog.Companion){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        1 -> {
            with(ConversationActivity.defaultIndex){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        2 -> {
            with(HeartChattingActivity.NO_RESULT){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        3 -> {
            with(RoleListActivity.Companion){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        4 -> {
            with(HeartBeatIntroDialog.isShowing){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        5 -> {
            with(CreateVPResultFragment.INITIAL_INDEX){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        6 -> {
            // Kinds 6 and 7 hand both callback and value to the command class's own invokeCallback
            // instead of the cast used here.
            GoChatCommand.invokeCallback(callback, value)
        }
        7 -> {
            RechargeCommand.invokeCallback(callback, value)
        }
        // Kind 8 invokes the callback directly.
        8 -> {
            (callback as Function1<Any?, Unit>).invoke(value)
        }
        9 -> {
            with(HomeVPCategoryFragment.guideAnimShown){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        10 -> {
            with(WalletActivity.defaultFlag){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        11 -> {
            with(BindEmailFragment.INITIAL_INDEX){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        else -> {
            with(RankListFragment.ZERO){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }

    }
}


}
