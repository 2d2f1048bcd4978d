/*
 * Orders products by the price in their extension data, ascending, with a missing price sorting
 * before any present price.
 */
package com.ai.social.recharge.wallet

import com.ai.lib.pay_model.OncePayProductBean
import java.util.Comparator

class PriceComparator : Comparator<OncePayProductBean> {
    override fun compare(o1: OncePayProductBean, o2: OncePayProductBean): Int {
        val price1 = o1.extJson?.price
        val price2 = o2.extJson?.price
        return compareValues(price1, price2)
    }

}
