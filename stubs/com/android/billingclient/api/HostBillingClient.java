// Stand-in for the Play store's billing service, which this host lacks: a BillingClient that answers unpaid unless a test calls payNext().
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The store connects and lists every product asked for at {@link #PRICE_MICROS} (USD), but no
 * purchase is made: launchBillingFlow shows nothing and the purchase update answers
 * BILLING_UNAVAILABLE, so nothing is consumed, acknowledged or delivered. Only a test's own call to
 * {@link #payNext()} makes the next purchase answer paid (PURCHASED, unacknowledged), so it can be
 * followed through consume or acknowledge and the server's verify and deliver. Results come on the
 * main thread, as the library's do. The library's package-visible accessors of its parameter
 * objects (zza(), zzf(), ...) read the products asked for.
 */
public final class HostBillingClient extends BillingClient {
    public static final long PRICE_MICROS = 990_000L;

    private static boolean payNext;
    private static int sequence;
    /** Purchases the store holds: paid and not consumed (one-time) or subscribed (subscriptions). */
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<String> ownedTypes = new ArrayList<>();

    /** Test call: the next purchase is paid. */
    public static synchronized void payNext() {
        payNext = true;
    }

    /** Purchases the store holds now. */
    public static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned);
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new HostBillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private HostBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static final BillingResult OK = result(BillingResponseCode.OK, "");

    @Override public int getConnectionState() { return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED; }
    @Override public boolean isReady() { return ready; }
    /**
     * Only the ready flag is cleared. Unlike the library, which answers SERVICE_DISCONNECTED after
     * this, product queries, purchases, consume and acknowledge still go through here.
     */
    @Override public void endConnection() { ready = false; }

    @Override
    public void startConnection(BillingClientStateListener l) {
        // Setup always succeeds here. The library can report BILLING_UNAVAILABLE or a lost service
        // connection, and this stub never does either.
        ready = true;
        main.post(() -> l.onBillingSetupFinished(OK));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Once connected, every feature counts as supported, whatever name is passed. The library
        // answers FEATURE_NOT_SUPPORTED for features the store lacks.
        return ready ? OK : result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    private static String price(long micros) {
        return String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        try {
            // Every product asked for is listed, even ids the store would not know, at
            // PRICE_MICROS: 990000 / 1000000 formats as $0.99.
            for (Object o : params.zza()) {
                QueryProductDetailsParams.Product p = (QueryProductDetailsParams.Product) o;
                JSONObject offer = new JSONObject().put("priceAmountMicros", PRICE_MICROS)
                        .put("priceCurrencyCode", "USD").put("formattedPrice", price(PRICE_MICROS));
                JSONObject json = new JSONObject().put("productId", p.zza()).put("type", p.zzb())
                        .put("title", p.zza()).put("name", p.zza()).put("description", "");
                if (ProductType.SUBS.equals(p.zzb())) {
                    offer.put("billingPeriod", "P1M").put("recurrenceMode", 1).put("billingCycleCount", 0);
                    json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                            .put("basePlanId", "monthly").put("offerIdToken", "offer-" + p.zza())
                            .put("pricingPhases", new JSONArray().put(offer)).put("offerTags", new JSONArray())));
                } else {
                    json.put("oneTimePurchaseOfferDetails", offer.put("offerIdToken", "offer-" + p.zza()));
                }
                list.add(new ProductDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> l.onProductDetailsResponse(OK, list));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        try {
            for (String id : params.getSkusList()) {
                list.add(new SkuDetails(new JSONObject().put("productId", id).put("type", params.getSkuType())
                        .put("price", price(PRICE_MICROS)).put("price_amount_micros", PRICE_MICROS)
                        .put("price_currency_code", "USD").put("title", id).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> l.onSkuDetailsResponse(OK, list));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId;
        String type;
        List<?> details = params.zzf();
        if (details != null && !details.isEmpty()) {
            ProductDetails d = ((BillingFlowParams.ProductDetailsParams) details.get(0)).zza();
            productId = d.getProductId();
            type = d.getProductType();
        } else {
            SkuDetails s = (SkuDetails) params.zze().get(0);
            productId = s.getSku();
            type = s.getType();
        }
        Purchase purchase = null;
        synchronized (HostBillingClient.class) {
            if (payNext) {
                payNext = false;
                int n = ++sequence;
                try {
                    purchase = purchase(new JSONObject().put("orderId", "GPA.HOST-" + n)
                            .put("packageName", activity.getPackageName()).put("productId", productId)
                            .put("productIds", new JSONArray().put(productId))
                            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                            .put("purchaseToken", "host-token-" + n).put("quantity", 1)
                            .put("acknowledged", false).put("autoRenewing", ProductType.SUBS.equals(type)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                owned.add(purchase);
                ownedTypes.add(type);
            }
        }
        Purchase paid = purchase;
        main.post(() -> {
            if (paid != null) {
                List<Purchase> list = new ArrayList<>();
                list.add(paid);
                listener.onPurchasesUpdated(OK, list);
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.BILLING_UNAVAILABLE,
                        "no store on this host: nothing was bought"), null);
            }
        });
        return OK;
    }

    private static Purchase purchase(JSONObject json) throws JSONException {
        // The signature is an empty string here, whereas purchases from the store come signed.
        return new Purchase(json.toString(), "");
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        queryPurchasesAsync(params.zza(), l);
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (HostBillingClient.class) {
            for (int i = 0; i < owned.size(); i++) if (ownedTypes.get(i).equals(skuType)) list.add(owned.get(i));
        }
        main.post(() -> l.onQueryPurchasesResponse(OK, list));
    }

    private static synchronized int indexOf(String token) {
        for (int i = 0; i < owned.size(); i++) if (owned.get(i).getPurchaseToken().equals(token)) return i;
        return -1;
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        String token = params.getPurchaseToken();
        BillingResult r;
        synchronized (HostBillingClient.class) {
            int i = indexOf(token);
            if (i >= 0) {
                owned.remove(i);
                ownedTypes.remove(i);
            }
            r = i >= 0 ? OK : result(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        }
        main.post(() -> l.onConsumeResponse(r, token));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult r;
        synchronized (HostBillingClient.class) {
            int i = indexOf(params.getPurchaseToken());
            if (i >= 0) {
                try {
                    owned.set(i, purchase(new JSONObject(owned.get(i).getOriginalJson()).put("acknowledged", true)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            r = i >= 0 ? OK : result(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        }
        main.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "no store on this host");
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        // History is always empty, even for purchases held in owned, whereas the library returns
        // the latest purchase of each product.
        main.post(() -> l.onPurchaseHistoryResponse(OK, new ArrayList<>()));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        main.post(() -> l.onPurchaseHistoryResponse(OK, new ArrayList<>()));
    }
}
