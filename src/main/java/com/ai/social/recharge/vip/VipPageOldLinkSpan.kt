/*
 * The same link span as the new page's, tied to VipPageFragmentOld. requireActivity throws if the
 * fragment is detached when the link is tapped.
 */
package com.ai.social.recharge.vip

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ai.lib.utils.AppSession

class VipPageOldLinkSpan(val fragment: VipPageFragmentOld): ClickableSpan() {
    override fun onClick(widget: View) {
        AppSession.sendFeedbackEmail(fragment.requireActivity())
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#9E55FF")
        ds.isUnderlineText = true
    }
}
