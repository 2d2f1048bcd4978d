/*
 * Orders SubscriptionProductBean objects by the float price in their ext JSON, lowest first.
 * compareValues puts a missing ext JSON before any price and treats two missing ones as equal.
 */
package com.ai.lib.recharge;

import com.ai.lib.pay_model.ProductExtJson;
import com.ai.lib.pay_model.SubscriptionProductBean;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ProductPriceComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object me) {
        ProductExtJson extJson = ((SubscriptionProductBean) o).getExtJson();
        ProductExtJson otherExtJson = ((SubscriptionProductBean) me).getExtJson();
        return ComparisonsKt.compareValues(extJson != null ? Float.valueOf(extJson.getPrice()) : null, otherExtJson != null ? Float.valueOf(otherExtJson.getPrice()) : null);
    }
}
