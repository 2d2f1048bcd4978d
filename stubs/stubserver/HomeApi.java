package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home feed and partner look-ups (HomeViewModel, GoChatHelper, HeartChatViewModel). */
final class HomeApi {
    private HomeApi() {}

    static void register(StubServer s) {
        // {businessRegionCode, configCode, page, pageSize, userId} -> PelraLixInfoResponse {list, createMaxCount}
        s.route("/social/homepage/queryHomePageByRegion", req -> {
            StubState st = req.state;
            StubState.User u = req.optionalUser();
            String region = req.str("businessRegionCode");
            if (region.isEmpty()) region = u != null ? u.businessRegionCode : st.regions.keySet().iterator().next();
            if (!st.regions.containsKey(region)) throw new ApiError(ApiError.NOT_FOUND, "unknown region: " + region);
            String tab = req.str("configCode");
            int page = Math.max(1, req.integer("page", 1));
            int size = Math.min(50, Math.max(1, req.integer("pageSize", 10)));
            List<StubState.Partner> all = new ArrayList<>();
            for (StubState.Partner p : st.partners.values()) {
                boolean inRegion = p.regions.isEmpty() || p.regions.contains(region);
                boolean inTab = tab.isEmpty() || tab.equals("1") || p.tabs.contains(tab);
                if (inRegion && inTab) all.add(p);
            }
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(partner(st, u, all.get(i)));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("createMaxCount", 6);
            return m;
        });

        // {pelraLixCode, userId} -> PelraLixInfoListBean
        s.route("/social/homepage/queryPelraLixByCode", req ->
            partner(req.state, req.user(), find(req.state, req.required("pelraLixCode"))));

        // {pelraLixIndex, userId} -> PelraLixInfoListBean (share links carry the index)
        s.route("/social/homepage/queryPelraLixByIndex", req -> {
            StubState.Partner p = req.state.partnerByIndex(req.required("pelraLixIndex"));
            if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no partner with index " + req.str("pelraLixIndex"));
            return partner(req.state, req.user(), p);
        });

        // {pelraLixCode, userId}: type 0 costs pelraLixUnLockPrice coins once; type 1 needs VIP.
        s.route("/social/homepage/unLockPelraLix", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = find(st, req.required("pelraLixCode"));
            if (p.type == 1 && st.vipState(u) != 1) throw new ApiError(ApiError.NEED_VIP, "VIP only");
            if (p.type != 0) return true;
            if (u.unlocked.contains(p.code)) throw new ApiError(ApiError.ALREADY_UNLOCKED, "already unlocked");
            if (u.balance < p.unlockPrice) {
                throw new ApiError(ApiError.NEED_COINS, "needs " + p.unlockPrice + " coins, balance " + u.balance);
            }
            PayApi.record(st, u, p.unlockPrice, 0, "Unlock " + p.name);
            st.addIncome(p, u.userId, p.unlockPrice, u.name + " unlocked " + p.name);
            u.unlocked.add(p.code);
            return true;
        });

        // VPExposureBean {userId, exposureLogList:[{pelraLixCode, exposureCount}]}: adds the counts.
        s.route("/social/homepage/uploadExposureLog", req -> {
            req.user();
            for (JsonElement e : req.array("exposureLogList")) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                StubState.Partner p = o.has("pelraLixCode") && !o.get("pelraLixCode").isJsonNull()
                        ? req.state.partners.get(o.get("pelraLixCode").getAsString()) : null;
                if (p != null && o.has("exposureCount")) p.exposureCount += Math.max(0, o.get("exposureCount").getAsInt());
            }
            return "ok";
        });

        // {userId} -> TrialCardBean. One card per user, on the first free partner; getStatus 1 = used.
        s.route("/social/card/generateExperienceCard", req -> {
            StubState.User u = req.user();
            if (u.trialCardCode.isEmpty()) {
                for (StubState.Partner p : req.state.partners.values()) {
                    if (p.type == 2) { u.trialCardCode = p.code; break; }
                }
            }
            StubState.Partner p = find(req.state, u.trialCardCode);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", p.code);
            m.put("getStatus", u.trialCardUsed ? 1 : 0);
            m.put("pelraLixDescription", p.description);
            m.put("pelraLixIconUrl", icon(req.state, p));
            m.put("pelraLixImgUrl", img(req.state, p));
            return m;
        });

        // {userId, code}: uses the trial card (HeartChatViewModel.commitTryout).
        s.route("/social/card/getExperienceCard", req -> {
            StubState.User u = req.user();
            if (u.trialCardCode.isEmpty() || !u.trialCardCode.equals(req.required("code"))) {
                throw new ApiError(ApiError.NOT_FOUND, "no trial card for " + req.str("code"));
            }
            if (u.trialCardUsed) throw new ApiError(ApiError.BAD_REQUEST, "trial card already used");
            u.trialCardUsed = true;
            return true;
        });
    }

    static StubState.Partner find(StubState st, String code) throws ApiError {
        StubState.Partner p = st.partners.get(code);
        if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no partner " + code);
        return p;
    }

    static String icon(StubState st, StubState.Partner p) { return st.picture("vp/" + p.code + "_icon.png"); }
    static String img(StubState st, StubState.Partner p) { return st.picture("vp/" + p.code + ".png"); }

    /** PelraLixInfoListBean as HomeItemAdapter/GoChatHelper read it; lockState is per user. */
    static Map<String, Object> partner(StubState st, StubState.User u, StubState.Partner p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", p.code);
        m.put("pelraLixIndex", p.index);
        m.put("pelraLixName", p.name);
        m.put("pelraLixDescription", p.description);
        m.put("pelraLixType", p.type);
        m.put("lockState", st.unlockedFor(u, p));
        m.put("pelraLixUnLockPrice", p.unlockPrice);
        m.put("pelraLixIconUrl", icon(st, p));
        m.put("pelraLixImgUrl", img(st, p));
        m.put("showType", p.showType);
        m.put("showImgUrl", p.showType == 5 ? "https://images.example/vp/" + p.code + ".mp4" : img(st, p));
        m.put("pelraLixGenderCode", p.genderCode);
        m.put("relationLabelCode", p.relationLabelCode);
        m.put("totalIncomeCoins", p.totalIncomeCoins);
        m.put("currentHeartLevel", "0");
        List<Map<String, String>> tags = new ArrayList<>();
        for (String t : p.tags) tags.add(Map.of("code", t, "backgroundColor", "#FF6FA3"));
        m.put("vpTagBean", tags);
        m.put("pelraLixDreamPrice", p.dreamPrice);
        return m;
    }
}
