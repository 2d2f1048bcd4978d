/*
 * Sorts subscription products by the price in their ext JSON, lowest first. A product with no ext
 * JSON gets a null key, and Kotlin's compareValues puts null before any price, so such products
 * sort first and two of them compare equal.
 */
package com.ai.social.recharge.vip;

import com.ai.lib.pay_model.ProductExtJson;
import com.ai.lib.pay_model.SubscriptionProductBean;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ProductPriceComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to SubscriptionProductBean, so any other element type throws
        // ClassCastException.
        ProductExtJson extJson = ((SubscriptionProductBean) obj).getExtJson();
        Float valueOf = extJson != null ? Float.valueOf(extJson.getPrice()) : null;
        ProductExtJson extJson2 = ((SubscriptionProductBean) obj2).getExtJson();
        return ComparisonsKt.compareValues(valueOf, extJson2 != null ? Float.valueOf(extJson2.getPrice()) : null);
    }
}
