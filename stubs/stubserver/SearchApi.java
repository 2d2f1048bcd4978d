package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Partner search (SearchViewModel): hot partners and a paged search by name. */
final class SearchApi {
    private SearchApi() {}

    static final int HOT_COUNT = 10;

    static void register(StubServer s) {
        // {userId} -> [SearchedVPBean]: the partners that earned the most coins.
        s.route("/social/pelraLix/hotSearchHumamInfos", req -> {
            StubState.User u = req.user();
            List<StubState.Partner> all = new ArrayList<>(req.state.partners.values());
            all.sort(Comparator.comparingLong((StubState.Partner p) -> p.totalIncomeCoins).reversed());
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Math.min(HOT_COUNT, all.size()); i++) list.add(HomeApi.partner(req.state, u, all.get(i)));
            return list;
        });

        // {searchKey, page, pageSize, userId} -> SearchVPResponse {list}: names containing the key, any case.
        s.route("/social/pelraLix/searchHumamInfos", req -> {
            StubState.User u = req.user();
            String key = req.required("searchKey").toLowerCase(Locale.ROOT);
            int page = Math.max(1, req.integer("page", 1));
            int size = Math.min(50, Math.max(1, req.integer("pageSize", 10)));
            List<StubState.Partner> found = new ArrayList<>();
            for (StubState.Partner p : req.state.partners.values()) {
                if (p.name.toLowerCase(Locale.ROOT).contains(key)) found.add(p);
            }
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(HomeApi.partner(req.state, u, found.get(i)));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
    }
}
