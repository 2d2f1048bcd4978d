/*
 * Gson type token that lets JSON be deserialized into a single UnDeliverProduct object.
 */
package com.ai.lib.billing;

import com.ai.lib.pay_model.UnDeliverProduct;
import com.google.gson.reflect.TypeToken;

public final class SubHelper$getUnDeliverSub$$inlined$getSharedPreferencesBean$1 extends TypeToken<UnDeliverProduct> {
}
