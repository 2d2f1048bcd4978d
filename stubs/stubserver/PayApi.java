package stubserver;

import com.google.gson.JsonElement;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Coins and VIP: the one-time coin packages and heart levels (order, verify, deliver), the coin statement, the
 * subscription plans (order, deliver, restore), the VIP privileges and the VIP daily coins.
 * Subscription calls come RSA-encrypted ("socialBd") with a key this server doesn't hold, so they
 * act on the calling user's own orders: deliver completes the user's latest undelivered one.
 */
final class PayApi {
    private PayApi() {}

    static final int ORDER_DELIVERED = 8;   // socialOrderStatus the client counts as delivered

    static void seed(StubState st) {
        Object[][] once = {   // productId, coins, price, productType, recommend, label
            {"coins_100", 100, 0.99f, 0, 0, ""},
            {"coins_550", 550, 4.99f, 0, 1, "Popular"},
            {"coins_1200", 1200, 9.99f, 0, 0, ""},
            {"coins_300_welfare", 300, 0.99f, 1, 0, "First recharge"},
        };
        for (Object[] r : once) {
            StubState.Product p = new StubState.Product();
            p.productId = (String) r[0];
            p.productName = r[1] + " coins";
            p.coins = (Integer) r[1];
            p.price = (Float) r[2];
            p.productType = (Integer) r[3];
            p.recommend = (Integer) r[4];
            p.label = (String) r[5];
            p.describe = p.coins + " coins";
            if (p.productType == 1) p.discountRate = 0.5f;
            st.onceProducts.add(p);
        }
        Object[][] subs = {   // productId, name ("Month": the plan rows read "Monthly"), price, days, recommend
            {"vip_week", "Week", 2.99f, 7, 0},
            {"vip_month", "Month", 9.99f, 30, 1},
            {"vip_year", "Year", 59.99f, 365, 0},
        };
        for (Object[] r : subs) {
            StubState.Product p = new StubState.Product();
            p.productId = (String) r[0];
            p.productName = (String) r[1];
            p.price = (Float) r[2];
            p.days = (Integer) r[3];
            p.recommend = (Integer) r[4];
            st.subProducts.add(p);
        }
    }

    static void register(StubServer s) {
        // {userId} -> [OncePayProductBean {productId, productName, extJson}].
        s.route("/social/product/oncepayproductlist", req -> {
            req.user();
            List<Object> list = new ArrayList<>();
            for (StubState.Product p : req.state.onceProducts) {
                Map<String, Object> ext = new LinkedHashMap<>();
                ext.put("coinNumber", p.coins);
                ext.put("price", p.price);
                ext.put("recommend", p.recommend);
                ext.put("recommendLabel", p.label);
                ext.put("productType", p.productType);
                ext.put("coinDescribe", p.describe);
                ext.put("coinImg", "");
                ext.put("discountRate", p.discountRate);
                ext.put("currency", "USD");
                list.add(Map.of("productId", p.productId, "productName", p.productName, "extJson", ext));
            }
            return list;
        });

        // {suid, sbty, sexj, spway, spid} -> PurchaseCreateOrder {spway, soid, sdpl, suid}.
        s.route("/aisocial/once/crorder", req -> {
            StubState.User u = req.user();
            StubState.Product p = once(req.state, req.required("spid"));
            StubState.Order o = order(req.state, u, p.productId, false);
            return Map.of("spway", 2, "soid", o.orderId, "sdpl", o.payload, "suid", u.userId);
        });

        // {suid, ssbr (store receipt), sdpl, spway} -> a non-empty string once the order's receipt is checked.
        s.route("/aisocial/once/ver", req -> {
            StubState.User u = req.user();
            StubState.Order o = ownOrder(req, u, false);
            String receipt = req.required("ssbr");
            for (StubState.Order other : req.state.orders.values()) {
                if (other != o && receipt.equals(other.receipt)) throw new ApiError(ApiError.BAD_REQUEST, "receipt already used");
            }
            o.receipt = receipt;
            o.verified = true;
            return "verified";
        });

        // {suid, ssbr, sdpl, sbp {timeZone, pelraLixCode?}} -> true: the package's coins are added,
        // or the heart value with the partner pelraLixCode is raised to the bought level's lower bound.
        s.route("/aisocial/once/deliv", req -> {
            StubState.User u = req.user();
            StubState.Order o = ownOrder(req, u, false);
            if (!o.verified || !o.receipt.equals(req.str("ssbr"))) throw new ApiError(ApiError.BAD_REQUEST, "order not verified");
            StubState.Product p = once(req.state, o.productId);
            if (p.level > 0) {
                JsonElement code = req.body.has("sbp") ? req.body.getAsJsonObject("sbp").get("pelraLixCode") : null;
                if (code == null || !req.state.partners.containsKey(code.getAsString())) throw new ApiError(ApiError.BAD_REQUEST, "no partner");
                long lower = req.state.heartLevels[p.level - 1];
                long value = HeartReportApi.heartValue(req.state, u, code.getAsString());
                if (value < lower) u.heartBought.merge(code.getAsString(), lower - value, Long::sum);
            }
            o.delivered = true;
            record(req.state, u, p.coins, 1, "Recharge " + p.productName);
            return true;
        });

        // No body -> CoinPrivileges {title, coinEquityContent [{content, iconUrl}]}.
        s.route("/social/settlement/coinEquity", req -> Map.of("title", "Coin privileges", "coinEquityContent", List.of(
                Map.of("content", "Unlock partners", "iconUrl", ""),
                Map.of("content", "Chat after the free messages", "iconUrl", ""),
                Map.of("content", "Send gifts", "iconUrl", ""))));

        // {page, pageSize, userId, from, to ("yyyy-MM-dd HH:mm:ss")} -> {list: [VPIncomeDetailBean]}, newest first.
        s.route("/social/settlement/userIncomeRecordList", req -> {
            StubState.User u = req.user();
            long from = millis(req.required("from")), to = millis(req.required("to"));
            int page = req.integer("page", 1), size = req.integer("pageSize", 10);
            List<Object> mine = new ArrayList<>();
            for (StubState.CoinRecord r : req.state.coinRecords) {
                if (!r.userId.equals(u.userId) || r.createTime < from || r.createTime > to) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", r.code);
                m.put("userId", r.userId);
                m.put("coins", r.coins);
                m.put("realCoins", r.coins);
                m.put("balance", r.balance);
                m.put("oldBalance", r.oldBalance);
                m.put("type", r.type);
                m.put("channel", r.type);
                m.put("content", r.content);
                m.put("createTime", r.createTime);
                m.put("channelRelationCode", "");
                m.put("channelRelationCount", 0);
                m.put("pelraLixCode", "");
                m.put("incomeRatio", "");
                m.put("relationRecordCode", "");
                mine.add(0, m);
            }
            int start = Math.min(mine.size(), (page - 1) * size);
            return Map.of("list", new ArrayList<>(mine.subList(start, Math.min(mine.size(), start + size))));
        });

        // {userId?} -> [SubscriptionProductBean].
        s.route("/social/product/subscriptionproductlist", req -> {
            req.user();
            List<Object> list = new ArrayList<>();
            for (StubState.Product p : req.state.subProducts) {
                Map<String, Object> ext = new LinkedHashMap<>();
                ext.put("price", p.price);
                ext.put("recommend", p.recommend);
                ext.put("vipTypeName", p.productName);
                ext.put("vipDescription", p.days + " days of VIP");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("productId", p.productId);
                m.put("productName", p.productName);
                m.put("expiration", p.days);
                m.put("expirationUnit", "DAY");
                m.put("freeTrial", 0);
                m.put("payType", 2);
                m.put("extJson", ext);
                list.add(m);
            }
            return list;
        });

        // {socialBd (encrypted order), ...} -> SubCreateOrder {socialDeveloperPayload}.
        s.route("/socialSub/social/create", req -> {
            StubState.User u = req.user();
            req.required("socialBd");
            return Map.of("socialDeveloperPayload", order(req.state, u, "", true).payload);
        });

        // {socialBd (encrypted receipt and payload), ...} -> SubDeliver {socialOrderStatus}: 8 once VIP is given.
        s.route("/socialSub/social/deliver", req -> {
            StubState.User u = req.user();
            req.required("socialBd");
            StubState.Order o = null;
            for (StubState.Order x : req.state.orders.values()) {
                if (x.sub && !x.delivered && x.userId.equals(u.userId)) o = x;
            }
            if (o == null) return Map.of("socialOrderStatus", 0);
            o.delivered = true;
            StubState.Product p = sub(req.state, o.productId);
            long start = Math.max(req.state.now(), u.vipExpireTime);
            u.vipExpireTime = start + (p == null ? 30 : p.days) * 86_400_000L;
            return Map.of("socialOrderStatus", ORDER_DELIVERED);
        });

        // {socialBd, ...} -> SubRestore {socialSuccess, socialFail}: the user's delivered subscriptions.
        s.route("/socialSub/social/restore", req -> {
            StubState.User u = req.user();
            List<String> ok = new ArrayList<>();
            for (StubState.Order x : req.state.orders.values()) {
                if (x.sub && x.delivered && x.userId.equals(u.userId)) ok.add(x.orderId);
            }
            return Map.of("socialSuccess", ok, "socialFail", List.of());
        });

        // {userId} -> [SpecialBean {name, description, imgUrl, productId, tag}].
        s.route("/social/userinfo/queryVipEquity", req -> {
            req.user();
            return List.of(
                    Map.of("name", "All partners", "description", "Chat with VIP partners", "imgUrl", "", "tag", "vip"),
                    Map.of("name", "Daily coins", "description", "Collect coins every day", "imgUrl", "", "tag", "coins"));
        });

        // {userId} -> "": a VIP collects vipDailyCoins once a day.
        s.route("/social/userinfo/dailyCollectionCoin", req -> {
            StubState.User u = req.user();
            if (req.state.vipState(u) != 1) throw new ApiError(ApiError.NEED_VIP, "VIP only");
            if (req.state.today().equals(req.state.vipCoinsClaimed.get(u.userId))) {
                throw new ApiError(ApiError.BAD_REQUEST, "already collected today");
            }
            req.state.vipCoinsClaimed.put(u.userId, req.state.today());
            record(req.state, u, req.state.vipDailyCoins, 1, "VIP daily coins");
            return "";
        });
    }

    /** A coin package, or heart level n ("heart_level_n", n from 2 to the top level), which adds no coins. */
    private static StubState.Product once(StubState st, String id) throws ApiError {
        for (StubState.Product p : st.onceProducts) if (p.productId.equalsIgnoreCase(id)) return p;
        for (int n = 2; n <= st.heartLevels.length; n++) {
            if (!id.equalsIgnoreCase(HeartReportApi.HEART_PRODUCT + n)) continue;
            StubState.Product p = new StubState.Product();
            p.productId = id;
            p.productName = "Heart level " + n;
            p.level = n;
            return p;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no product " + id);
    }

    /** The plan of a subscription order; the encrypted order doesn't say, so the recommended plan. */
    private static StubState.Product sub(StubState st, String id) {
        for (StubState.Product p : st.subProducts) if (p.productId.equalsIgnoreCase(id) || id.isEmpty() && p.recommend == 1) return p;
        return null;
    }

    private static StubState.Order order(StubState st, StubState.User u, String productId, boolean sub) {
        StubState.Order o = new StubState.Order();
        o.orderId = "ord" + (st.orders.size() + 1);
        o.payload = UUID.randomUUID().toString();
        o.userId = u.userId;
        o.productId = productId;
        o.sub = sub;
        o.createTime = st.now();
        st.orders.put(o.payload, o);
        return o;
    }

    private static StubState.Order ownOrder(Req req, StubState.User u, boolean sub) throws ApiError {
        StubState.Order o = req.state.orders.get(req.required("sdpl"));
        if (o == null || o.sub != sub || !o.userId.equals(u.userId)) throw new ApiError(ApiError.NOT_FOUND, "no such order");
        if (o.delivered) throw new ApiError(ApiError.BAD_REQUEST, "order already delivered");
        return o;
    }

    /** Adds (type 1) or takes (type 0) coins from u's balance and books them on u's coin statement. */
    static void record(StubState st, StubState.User u, long coins, int type, String content) {
        if (coins == 0) return;
        StubState.CoinRecord r = new StubState.CoinRecord();
        r.code = "rec" + (st.coinRecords.size() + 1);
        r.userId = u.userId;
        r.coins = coins;
        r.oldBalance = u.balance;
        u.balance += type == 1 ? coins : -coins;
        r.balance = u.balance;
        r.type = type;
        r.content = content;
        r.createTime = st.now();
        st.coinRecords.add(r);
    }

    private static long millis(String text) {
        return LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
