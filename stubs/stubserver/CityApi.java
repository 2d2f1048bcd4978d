package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Change city (ChangeCityViewModel): the cities one can travel to and the plane ticket there. */
final class CityApi {
    private CityApi() {}

    static void register(StubServer s) {
        // {businessRegionCode} -> [DHCityBean]: every region but the one given (the user's own when "").
        s.route("/social/homepage/queryRegionInfo", req -> {
            StubState st = req.state;
            String here = req.str("businessRegionCode");
            if (here.isEmpty()) here = req.user().businessRegionCode;
            List<Object> list = new ArrayList<>();
            for (StubState.Region r : st.regions.values()) {
                if (r.code.equals(here)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", r.code);
                m.put("name", r.name);
                m.put("abbreviationName", r.abbreviationName);
                m.put("description", "Meet the partners of " + r.name + ".");
                m.put("imgUrl", st.picture("city/" + r.code + ".png"));
                m.put("targetPrice", r.ticketPrice);
                m.put("tagBean", List.of(Map.of("code", r.abbreviationName, "backgroundColor", "#FF6FA3")));
                m.put("itemType", 0);
                list.add(m);
            }
            return list;
        });

        // {businessRegionCode, userId} -> true: moves the user there for ticketPrice coins (free for VIPs).
        s.route("/social/homepage/buyAirPlaneTicket", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Region r = st.regions.get(req.required("businessRegionCode"));
            if (r == null) throw new ApiError(ApiError.NOT_FOUND, "unknown region: " + req.str("businessRegionCode"));
            int price = st.vipState(u) == 1 ? 0 : r.ticketPrice;
            if (u.balance < price) throw new ApiError(ApiError.NEED_COINS, "needs " + price + " coins, balance " + u.balance);
            PayApi.record(st, u, price, 0, "Plane ticket to " + r.name);
            u.businessRegionCode = r.code;
            return true;
        });
    }
}
