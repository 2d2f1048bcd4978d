package stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts, dress-up and the photo wall (GiftViewModel, SyviNexViewModel, CommonSyviNexViewModel,
 * PhotoWallViewModel). Gifts and dresses cost coins (VIP ones need VIP); a dress change is a photo
 * log polled until done, which then joins the partner's photo wall as a plain placeholder image
 * the server makes. Pictures and gift animations are served under /files/.
 */
final class GiftApi {
    private GiftApi() {}

    /** Error code of sendGift once the user has sent the partner giftDailyLimit gifts today. */
    static final int GIFT_LIMIT = 8071;

    /** A minimal Lottie composition, standing in for a gift's animation. */
    private static final byte[] LOTTIE = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":15,\"w\":100,\"h\":100,\"layers\":[]}"
            .getBytes(StandardCharsets.UTF_8);

    static void register(StubServer s) {
        // {userId} -> GiftCategoryResponse {giftGroups [{tag, gifts}], balance, rule}.
        s.route("/social/gift/giftsInfo", req -> {
            StubState.User u = req.user();
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (StubState.Gift g : req.state.gifts) {
                groups.computeIfAbsent(g.tag, t -> new ArrayList<>()).add(gift(req, g));
            }
            List<Object> giftGroups = new ArrayList<>();
            groups.forEach((tag, gifts) -> giftGroups.add(Map.of("tag", tag, "gifts", gifts)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("giftGroups", giftGroups);
            m.put("balance", u.balance);
            m.put("rule", "You can send each partner up to " + req.state.giftDailyLimit + " gifts a day.");
            return m;
        });
        // {pelraLixCode, giftCode, giftNum, userId} -> true. Type 1 needs VIP, type 2 is free, the
        // others cost price * giftNum coins; 8071 past the daily limit for this partner.
        s.route("/social/gift/sendGift", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = HomeApi.find(st, req.required("pelraLixCode"));
            StubState.Gift g = st.gifts.stream().filter(x -> x.code.equals(req.str("giftCode"))).findFirst().orElse(null);
            if (g == null) throw new ApiError(ApiError.NOT_FOUND, "no gift " + req.str("giftCode"));
            int num = Math.max(1, req.integer("giftNum", 1));
            if (g.type == 1 && st.vipState(u) != 1) throw new ApiError(ApiError.NEED_VIP, "This gift is for VIP members.");
            String key = u.userId + "|" + p.code + "|" + st.today();
            int sentToday = st.giftsSentToday.getOrDefault(key, 0);
            if (sentToday + num > st.giftDailyLimit) {
                throw new ApiError(GIFT_LIMIT, "You have reached today's gift limit for " + p.name + ".");
            }
            long cost = g.type == 2 ? 0 : g.price * num;
            if (cost > u.balance) throw new ApiError(ApiError.NEED_COINS, "not enough coins");
            PayApi.record(st, u, cost, 0, g.name + " for " + p.name);
            st.giftsSentToday.put(key, sentToday + num);
            st.sentGifts.add(u.userId + "|" + p.code + "|" + g.code);
            return true;
        });

        // {userId, pelraLixCode} -> List<SyviNexBean>, purchased per user and partner.
        s.route("/social/syviNex/dressesInfo", req -> {
            StubState.User u = req.user();
            StubState.Partner p = HomeApi.find(req.state, req.required("pelraLixCode"));
            List<Object> list = new ArrayList<>();
            for (StubState.Dress d : req.state.dresses) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", d.code);
                m.put("name", d.name);
                m.put("description", d.name);
                m.put("iconUrl", file(req, "/files/dress/" + d.code + ".png", 1));
                m.put("animationUrl", "");
                m.put("price", d.price);
                m.put("state", 1);
                m.put("type", d.type);
                m.put("purchased", bought(req.state, u, p, d) ? 1 : 0);
                list.add(m);
            }
            return list;
        });
        // {userId, pelraLixCode, dressCode} -> "": pays for a priced dress once.
        s.route("/social/syviNex/buyDress", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = HomeApi.find(st, req.required("pelraLixCode"));
            StubState.Dress d = dress(req);
            if (d.type == 0 || d.type == 1) throw new ApiError(ApiError.BAD_REQUEST, d.name + " is not sold");
            if (bought(st, u, p, d)) return "";
            if (d.price > u.balance) throw new ApiError(ApiError.NEED_COINS, "not enough coins");
            PayApi.record(st, u, d.price, 0, d.name + " for " + p.name);
            st.boughtDresses.add(u.userId + "|" + p.code + "|" + d.code);
            return "";
        });
        // {userId, pelraLixCode, dressCode, showType, heartUpgrade} -> SyviNexResultBean {logId,
        // logState 1}: starts the change, a photo log that queryById reports done after
        // dressPollsToDone queries.
        s.route("/social/syviNex/syviNex", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = HomeApi.find(st, req.required("pelraLixCode"));
            StubState.Dress d = dress(req);
            if (d.type == 1 && st.vipState(u) != 1) throw new ApiError(ApiError.NEED_VIP, "This outfit is for VIP members.");
            if (d.type != 0 && d.type != 1 && !bought(st, u, p, d)) throw new ApiError(ApiError.NEED_COINS, "buy " + d.name + " first");
            StubState.Photo ph = new StubState.Photo();
            ph.logId = "dress" + (++st.photoSeq);
            ph.pelraLixCode = p.code;
            ph.userId = u.userId;
            ph.dressCode = d.code;
            ph.dressName = d.name;
            ph.showType = req.integer("showType", 0);
            ph.state = 1;
            ph.thanks = "Thank you! Do you like my " + d.name + "?";
            wall(st, p.code).add(0, ph);
            return Map.of("logId", ph.logId, "logState", ph.state);
        });
        // {pelraLixCode, logIds [..], userId} -> List<PhotoWallQueryBean> of those logs; each query
        // of an unfinished one counts toward dressPollsToDone, then it is done (state 2) with its picture.
        s.route("/social/photo/queryById", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            List<Object> list = new ArrayList<>();
            for (JsonElement id : req.array("logIds")) {
                StubState.Photo ph = photo(st, req.required("pelraLixCode"), id.getAsString());
                if (ph == null || !ph.userId.equals(u.userId)) continue;
                if (ph.state == 1 && ++ph.polls >= st.dressPollsToDone) ph.state = 2;
                list.add(bean(req, ph));
            }
            return list;
        });
        // {pelraLixCode, page, pageSize, userId} -> PhotoWallBean {list}: the partner's photos and the
        // user's finished dress changes, newest first.
        s.route("/social/photo/photos", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = HomeApi.find(st, req.required("pelraLixCode"));
            List<StubState.Photo> shown = new ArrayList<>();
            for (StubState.Photo ph : wall(st, p.code)) {
                if (ph.state == 2 && (ph.userId.isEmpty() || ph.userId.equals(u.userId))) shown.add(ph);
            }
            int size = Math.max(1, req.integer("pageSize", 10));
            int from = Math.max(0, (req.integer("page", 1) - 1) * size);
            List<Object> list = new ArrayList<>();
            for (int i = from; i < Math.min(shown.size(), from + size); i++) list.add(bean(req, shown.get(i)));
            return Map.of("list", list);
        });
        // {pelraLixCode, logId, showType, userId} -> "true": the photo becomes the chat background.
        s.route("/social/photo/updateBackground", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = HomeApi.find(st, req.required("pelraLixCode"));
            StubState.Photo ph = photo(st, p.code, req.required("logId"));
            if (ph == null || ph.state != 2) throw new ApiError(ApiError.NOT_FOUND, "no photo " + req.str("logId"));
            st.chatBackgrounds.put(u.userId + "|" + p.code, ph.logId);
            return "true";
        });
    }

    /** The partner's wall, made on first use: photosPerPartner photos, every fourth a heart-chat one. */
    static List<StubState.Photo> wall(StubState st, String code) {
        return st.photoWalls.computeIfAbsent(code, c -> {
            List<StubState.Photo> list = new ArrayList<>();
            for (int i = 1; i <= st.photosPerPartner; i++) {
                StubState.Photo ph = new StubState.Photo();
                ph.logId = c + "_p" + i;
                ph.pelraLixCode = c;
                ph.showType = i % 4 == 0 ? 1 : 0;
                ph.state = 2;
                list.add(ph);
            }
            return list;
        });
    }

    private static StubState.Photo photo(StubState st, String code, String logId) {
        for (StubState.Photo ph : wall(st, code)) if (ph.logId.equals(logId)) return ph;
        return null;
    }

    private static Map<String, Object> bean(Req req, StubState.Photo ph) {
        String url = ph.state == 2 ? file(req, "/files/photo/" + ph.logId + ".png", ph.logId.hashCode()) : "";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pelraLixCode", ph.pelraLixCode);
        m.put("dressCode", ph.dressCode);
        m.put("dressName", ph.dressName);
        m.put("logId", ph.logId);
        m.put("photoUrl", url);
        m.put("thumbnailUrl", url);
        m.put("userId", ph.userId.isEmpty() ? 0 : Long.parseLong(ph.userId));
        m.put("showType", ph.showType);
        m.put("sourceType", ph.dressCode.isEmpty() ? 0 : 1);
        m.put("thanks", ph.thanks);
        m.put("state", ph.state);
        return m;
    }

    private static Map<String, Object> gift(Req req, StubState.Gift g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", g.code);
        m.put("name", g.name);
        m.put("description", g.name);
        m.put("heartIncrease", "10");
        m.put("iconUrl", file(req, "/files/gift/" + g.code + ".png", g.code.hashCode()));
        String anim = "/files/gift/" + g.code + ".json";
        req.state.files.putIfAbsent(anim, LOTTIE);
        m.put("animationUrl", "http://" + req.header("Host") + anim);
        m.put("price", String.valueOf(g.price));
        m.put("state", "1");
        m.put("type", String.valueOf(g.type));
        return m;
    }

    /** The URL of a placeholder picture at path, made on first use. */
    private static String file(Req req, String path, int colour) {
        req.state.files.computeIfAbsent(path, k -> CreateApi.placeholderPng(colour));
        return "http://" + req.header("Host") + path;
    }

    private static StubState.Dress dress(Req req) throws ApiError {
        String code = req.required("dressCode");
        for (StubState.Dress d : req.state.dresses) if (d.code.equals(code)) return d;
        throw new ApiError(ApiError.NOT_FOUND, "no dress " + code);
    }

    private static boolean bought(StubState st, StubState.User u, StubState.Partner p, StubState.Dress d) {
        return st.boughtDresses.contains(u.userId + "|" + p.code + "|" + d.code);
    }
}
