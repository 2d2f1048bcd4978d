package com.ai.lib.recharge

import androidx.lifecycle.Observer
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.dialog.HeartBeatIntroDialog
import com.ai.social.chats.fragment.EditVPPersonProfileFragment
import com.ai.social.home.HomeFragment
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.recharge.wallet.WalletActivity

/**
 * LiveData observer that passes each new value unchanged to callback. Kind only selects the
 * branch, and any kind other than 0 to 6 takes the last one.
 */
class ConfigChangeObserver(private val callback: Function1<*, *>,private val kind: Int) : Observer<Any?>{
/**
 * The cast to Function1<Any?, Unit> is unchecked, so a callback that expects another value type
 * throws ClassCastException when it receives one.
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
            with(HeartBeatIntroDialog.isShowing){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        4 -> {
            with(EditVPPersonProfileFragment.DEFAULT_INDEX){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        5 -> {
            with(HomeFragment.DEFAULT_VALUE){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        6 -> {
            with(HomeVPCategoryFragment.guideAnimShown){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        else -> {
            with(WalletActivity.defaultFlag){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }

    }
}


}
