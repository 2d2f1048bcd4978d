package com.ai.lib.recharge

import androidx.lifecycle.Observer
import com.ai.social.chats.ChatFragment
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.dialog.ReportVPDialog
import com.ai.social.common.MainActivity
import com.ai.social.home.HomeFragment
import com.ai.social.recharge.vip.VipPageFragmentNew
import com.ai.social.settings.SettingFragment
import com.ai.social.settings.bindemail.DisplayEmailFragment

/**
 * LiveData observer that passes each new value unchanged to callback. Kind only selects the
 * branch, and any kind other than 0 to 9 falls to the last one.
 */
class SettingChangeObserver(private val callback: Function1<*, *>, private val kind: Int) : Observer<Any?>{
/**
 * The cast to Function1<Any?, Unit> is unchecked. A callback written for a narrower type throws
 * ClassCastException when the value does not match.
 */
override fun onChanged(value: Any?) {
    when(kind){
        0 -> {
            with(RechargeGuideDialog.Companion){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        1 -> {
            with(ChatFragment.DEFAULT_INDEX){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        2 -> {
            with(BfpChatActivity.INITIAL_INDEX){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        3 -> {
            with(HeartChattingActivity.NO_RESULT){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        4 -> {
            with(ReportVPDialog.DEFAULT_VALUE){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        5 -> {
            with(MainActivity.defaultIndex){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        6 -> {
            with(HomeFragment.DEFAULT_VALUE){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        // Kind 7 invokes the callback directly.
        7 -> {
            (callback as Function1<Any?, Unit>).invoke(value)
        }
        8 -> {
            with(VipPageFragmentNew.DEFAULT_POSITION){
                (callback as Function1<Any?, Unit>).invoke(value)
            }
        }
        9 -> {
            with(SettingFragment.INITIAL_POSITION){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        else -> {
            with(DisplayEmailFragment.DEFAULT_FLAGS){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }

    }
}


}
