/*
 * Handles taps on child views of BaseQuickAdapter rows for three owners chosen by kind. Kind 0
 * handles a heart guide message in ConversationActivity: while its action button is displayed, the
 * tap requests the heart intro list and records "pushMsg" as the trigger along with the tapped
 * position. Kind 1 opens EditVPInfoDialog prefilled with the tapped role's name and description.
 * Any other kind forwards the tap to HomeVPCategoryFragment.onItemClick.
 */
package com.ai.social.chats.activity

import android.view.View
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.HrtDirectGuideBean
import com.ai.social.chats.dialog.EditVPInfoDialog
import com.ai.social.home.HomeVPCategoryFragment
import com.chad.library.adapter.base.BaseQuickAdapter

class MultiItemChildClickListener(val owner: Any, val kind: Int) :
    BaseQuickAdapter.OnItemChildClickListener<Any> {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val b1 = owner as ConversationActivity
                val i1 = ConversationActivity.defaultIndex
                val f = b1.conversationAdapter
                // The row at position must hold a ChatParseMessage whose content is an
                // HrtDirectGuideBean; any other content throws on the cast.
                val content = (f.items[position] as ChatParseMessage).content
                if ((content as HrtDirectGuideBean).displayActionBtn) {
                    b1.mViewModel.getHeartIntroList(b1.pelraLixCode)
                    // ConversationValueObserver reads triggerSource when it logs HrtLvlPgShow, and
                    // ConversationStateObserver uses lastPosition to hide this row's button at
                    // level 5.
                    b1.triggerSource = "pushMsg"
                    b1.lastPosition = position
                }
            }
            1 -> {
                val b1 = owner as RoleListActivity
                val companion = RoleListActivity.Companion
                val bean = adapter.items[position] as PelraLixInfoListBean
                val supportFragmentManager = b1.supportFragmentManager
                val pelraLixName = bean.pelraLixName
                val pelraLixDescription = bean.pelraLixDescription
                // The listener receives the tapped bean, the activity and the row position, which
                // ties the dialog's confirmation to that row.
                val o = EditVpInfoConfirmListener(
                    bean,
                    b1,
                    position
                )
                val dialog = EditVPInfoDialog()
                dialog.name = pelraLixName
                dialog.introduction = pelraLixDescription
                dialog.listener = o
                dialog.show(
                    supportFragmentManager, "EditVPInfoDialog"
                )

            }
            else -> {
                val b1 = owner as HomeVPCategoryFragment
                val guideAnimShown = HomeVPCategoryFragment.guideAnimShown
                // The adapter cast to the element type the fragment's handler takes is unchecked,
                // so a wrong item type only fails once an item is read as PelraLixInfoListBean.
                b1.onItemClick(adapter as BaseQuickAdapter<PelraLixInfoListBean, *>, position)
            }
        }
    }
}
