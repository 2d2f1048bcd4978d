package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** User info (UserInfoViewModel.requestUserInfo) and push token (PushHelper). */
final class UserApi {
    private UserApi() {}

    static void register(StubServer s) {
        s.route("/social/userinfo/baseinfo", req -> userInfo(req.state, req.user()));
        // {userId, pushToken}
        s.route("/social/userinfo/uploadpushtoken", req -> {
            StubState.User u = req.user();
            u.pushToken = req.required("pushToken");
            return "ok";
        });
    }

    /** UserInfo bean: JSON keys as in its @SerializedField annotations. */
    static Map<String, Object> userInfo(StubState st, StubState.User u) {
        StubState.Region r = st.regions.get(u.businessRegionCode);
        int vip = st.vipState(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userSeq", u.userSeq);
        m.put("name", u.name);
        m.put("iconUrl", u.iconUrl);
        m.put("gender", u.gender);
        m.put("age", u.age);
        m.put("birthday", u.birthday);
        m.put("balance", u.balance);
        m.put("vipState", vip);
        m.put("vipExpireTime", u.vipExpireTime);
        m.put("soonExpireState", vip == 1 && u.vipExpireTime - st.now() < 3 * 86_400_000L);
        m.put("vipObtainCoins", vip == 1 ? st.vipDailyCoins : 0);   // VIP daily coins (PayApi)
        m.put("vipObtainCoinsState", st.today().equals(st.vipCoinsClaimed.get(u.userId)) ? 1 : 0);
        m.put("expireObtainCoins", 0);
        m.put("hadFreetrial", u.trialCardUsed);
        m.put("heartLevel", 0);
        m.put("loginId", 0);
        m.put("subscriptedProduct", new ArrayList<>());
        m.put("relationHobbyCode", "");
        m.put("relationHobbyConfigVos", new ArrayList<>());
        m.put("relationProductCode", "");
        m.put("businessRegionCode", u.businessRegionCode);
        m.put("businessRegionName", r == null ? "" : r.name);
        m.put("abbreviationName", r == null ? "" : r.abbreviationName);
        m.put("email", u.email);
        m.put("historyEmail", u.historyEmail);
        return m;
    }
}
