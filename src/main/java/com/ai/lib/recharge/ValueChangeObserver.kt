package com.ai.lib.recharge

import androidx.lifecycle.Observer
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.activity.RevenueDetailsActivity
import com.ai.social.chats.dialog.HeartBeatIntroDialog
import com.ai.social.chats.fragment.CreateVPResultFragment
import com.ai.social.common.MainActivity
import com.ai.social.syvinex.SyviNexActivity
import com.ai.social.gift.GiftActivity
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.recharge.vip.VipCenterActivity
import com.ai.social.recharge.wallet.WalletActivity

/**
 * LiveData observer that passes each new value unchanged to callback. Kind only selects the
 * branch, and any kind other than 0 to 13 falls to the last one.
 */
class ValueChangeObserver(private val callback: Function1<*, *>,private val kind: Int) : Observer<Any?>{
/**
 * The cast to Function1<Any?, Unit> is unchecked. A callback written for a narrower type throws
 * ClassCastException when the value does not match, in every branch.
 */
override fun onChanged(value: Any?) {
    when(kind){
        0 -> {
            // Kind 0 here is scoped to SubscribeVIPDialog, not RechargeGuideDialog as in the
            // sibling observers.
            with(SubscribeVIPDialog.isShowing){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        1 -> {
            with(ConversationActivity.defaultIndex){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        2 -> {
            with(CreateVPActivity.DEFAULT_INDEX){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        3 -> {
            with(HeartChattingActivity.NO_RESULT){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        4 -> {
            with(RevenueDetailsActivity.INITIAL_PAGE){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        5 -> {
            with(HeartBeatIntroDialog.isShowing){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        6 -> {
            with(CreateVPResultFragment.INITIAL_INDEX){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        7 -> {
            with(MainActivity.defaultIndex){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        8 -> {
            with(SyviNexActivity.defaultFlag){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        9 -> {
            with(GiftActivity.DEFAULT_CODE){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        // Kinds 10 and 11 invoke the callback directly, with identical behaviour.
        10 -> {
            (callback as Function1<Any?, Unit>).invoke(value)
        }
        11 -> {
            (callback as Function1<Any?, Unit>).invoke(value)
        }
        12 -> {
            with(HomeVPCategoryFragment.guideAnimShown){
                (callback as Function1<Any?, Unit>).invoke(value)
            }

        }
        13 -> {
            with(VipCenterActivity.INITIAL_VALUE){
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
