/*
 * Click handler that opens CreateVPActivity from the adapter's activity, passing "Channel".
 */
package com.ai.social.chats.adapter

import android.view.View
import com.ai.social.chats.activity.CreateVPActivity

class ConversationChannelClick(private val adapter: ChatMessageAdapter2) :  (View) -> Unit {
    override fun invoke(v: View) {
        CreateVPActivity.start(adapter.activity, "Channel")
    }
}
