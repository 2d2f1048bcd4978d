/*
 * Forwards a row tap to the adapter's onGiftClick, passing the gift at the stored position in the
 * adapter's current list.
 */
package app.gift.ui

import android.view.View

class GiftClickListener(
    val adapter: GiftAdapter,
    val position: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onGiftClick.invoke(adapter.gifts[position])
    }

}
