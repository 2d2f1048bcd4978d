package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Chats tab (ChatViewModel): recent conversations and the user's own partners. */
final class ChatApi {
    private ChatApi() {}

    static void register(StubServer s) {
        // {page, pageSize, userId} -> PelraLixInfoResponse: partners the user has chatted with, latest first.
        s.route("/social/pelraLix/queryCommunicatePelraLix", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            List<Map.Entry<String, Long>> recent = new ArrayList<>(u.conversations.entrySet());
            recent.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<StubState.Partner> all = new ArrayList<>();
            for (Map.Entry<String, Long> e : recent) {
                StubState.Partner p = st.partners.get(e.getKey());
                if (p != null) all.add(p);
            }
            return page(req, st, u, all);
        });

        // {page, pageSize, userId} -> PelraLixInfoResponse: partners the user created, in creation order.
        s.route("/social/pelraLix/queryPelraLixInfoByUserId", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            List<StubState.Partner> all = new ArrayList<>();
            for (StubState.Partner p : st.partners.values()) {
                if (u.userId.equals(p.ownerUserId)) all.add(p);
            }
            return page(req, st, u, all);
        });
    }

    private static Map<String, Object> page(Req req, StubState st, StubState.User u, List<StubState.Partner> all)
            throws ApiError {
        int page = Math.max(1, req.integer("page", 1));
        int size = Math.min(50, Math.max(1, req.integer("pageSize", 10)));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(HomeApi.partner(st, u, all.get(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("createMaxCount", 6);
        return m;
    }
}
