/*
 * Declares the purchase operations a billing backend supplies: initialisation, product lookup,
 * payment and order creation. Each reports its outcome through a listener or callback rather than
 * a return value, and getSdk is the only member that returns a result.
 */
package app.purchase;

import ai.spark.net.buy.SparkBuySdk;
import ai.spark.net.buy.define.BuyType;

import android.app.Activity;
import android.content.Context;

import billing.BillingInitListener;
import billing.BuyCallback;
import billing.OrderCallback;
import billing.SkuDetailsCallback;

import payment.PayListener;

import java.util.List;

public interface PurchaseApi {

    void init(Context applicationContext, BillingInitListener billingInitListener);

    void queryProducts(Context context, BuyType buyType, List<String> list, boolean isSub, SkuDetailsCallback skuDetailsCallback);

    SparkBuySdk getSdk();

    void pay(Context context, BuyType buyType, boolean isSub, OrderCallback orderCallback);

    /**
     * Unlike pay, this variant needs an Activity and a product id and reports through both a
     * PayListener and a BuyCallback.
     */
    void payInActivity(Activity activity,
                       BuyType type,
                       String pId,
                       PayListener payListener,
                       boolean isSub,
                       BuyCallback callback);

    void createOrder(BuyType type, String pId, String uId, String transId, BuyCallback callback);
}
