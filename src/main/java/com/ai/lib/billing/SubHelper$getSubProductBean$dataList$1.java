/*
 * Gson type token for ArrayList<SubscriptionProductBean>. Subclassing TypeToken keeps the generic
 * list type at runtime despite erasure, so Gson can deserialize a JSON array into typed beans.
 */
package com.ai.lib.billing;

import com.ai.lib.pay_model.SubscriptionProductBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class SubHelper$getSubProductBean$dataList$1 extends TypeToken<ArrayList<SubscriptionProductBean>> {
    public SubHelper$getSubProductBean$dataList$1() {
    }
}
