package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Leaderboard (RankListViewModel): partners ranked by the coins they earned. */
final class RankApi {
    private RankApi() {}

    static void register(StubServer s) {
        // {} -> [RankListConfig {field, name, sort, state, group}]
        s.route("/social/pelraLix/rankClassifyConfig", req -> req.state.rankTypes);

        // {userId, rankType} -> RankListResponse {rankType, rankList, rank}: the top rankSize
        // partners by totalIncomeCoins; rank is the user's best-placed partner (one they created),
        // null when they have none.
        s.route("/social/pelraLix/human-digital-rank-list", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            String type = type(st, req.required("rankType"));
            List<Map<String, Object>> rows = rows(st, type);
            Map<String, Object> mine = null;
            for (Map<String, Object> r : rows) {
                if (mine == null && u.userId.equals(r.get("userId"))) mine = r;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rankType", type);
            m.put("rankList", rows.subList(0, Math.min(st.rankSize, rows.size())));
            m.put("rank", mine);
            return m;
        });

        // {rankType} -> [RankBannerInfo {content, name, reward}]: what the list's top places win.
        s.route("/social/pelraLix/rankBanner", req -> {
            StubState st = req.state;
            List<Map<String, Object>> rows = rows(st, type(st, req.required("rankType")));
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 0; i < Math.min(st.rankRewards.length, rows.size()); i++) {
                String name = st.partners.get((String) rows.get(i).get("pelraLixCode")).name;
                String reward = st.rankRewards[i] + " coins";
                out.add(Map.of("name", name, "reward", reward, "content", "No." + (i + 1) + " " + name + " won " + reward));
            }
            return out;
        });
    }

    static String type(StubState st, String type) throws ApiError {
        for (Map<String, Object> t : st.rankTypes) if (type.equals(t.get("field"))) return type;
        throw new ApiError(ApiError.NOT_FOUND, "unknown rank type: " + type);
    }

    /** RankListItemBean rows, best earner first; userId/topUserImage name the partner's creator. */
    static List<Map<String, Object>> rows(StubState st, String type) {
        List<StubState.Partner> ps = new ArrayList<>(st.partners.values());
        ps.sort((a, b) -> Long.compare(b.totalIncomeCoins, a.totalIncomeCoins));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StubState.Partner p : ps) {
            StubState.User owner = st.users.get(p.ownerUserId);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("sort", rows.size() + 1);
            r.put("coin", p.totalIncomeCoins);
            r.put("pelraLixCode", p.code);
            r.put("pelraLixImage", HomeApi.icon(st, p));
            r.put("rankType", type);
            r.put("userId", p.ownerUserId);
            r.put("topUserImage", owner == null ? "" : owner.iconUrl);
            rows.add(r);
        }
        return rows;
    }
}
