package stubserver;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** My partners (RoleListViewModel) and a partner's income (RevenueDetailsViewModel). */
final class PartnersApi {
    private PartnersApi() {}

    /** The client sends from/to as "yyyy-MM-dd HH:mm:ss" in its own (the JVM's) time zone. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        // {page, pageSize, userId} -> PelraLixInfoResponse: the user's partners with today's and total income.
        s.route("/social/pelraLix/queryPelraLixDetailByUserId", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            List<StubState.Partner> all = new ArrayList<>();
            for (StubState.Partner p : st.partners.values()) if (u.userId.equals(p.ownerUserId)) all.add(p);
            int page = Math.max(1, req.integer("page", 1));
            int size = Math.min(50, Math.max(1, req.integer("pageSize", 10)));
            long dayStart = st.today().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                StubState.Partner p = all.get(i);
                Map<String, Object> m = HomeApi.partner(st, u, p);
                int today = 0;
                for (StubState.Income in : st.incomes) {
                    if (in.pelraLixCode.equals(p.code) && in.createTime >= dayStart) today += in.realCoins;
                }
                m.put("todayIncomeCoins", today);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("createMaxCount", st.createMaxCount);
            return m;
        });

        // {pelraLixCode, pelraLixDescription}: the owner changes the partner's introduction.
        s.route("/social/pelraLix/editPelraLix", req -> {
            own(req).description = req.str("pelraLixDescription");
            return true;
        });

        // {pelraLixCode, userId}: the owner deletes the partner.
        s.route("/social/pelraLix/deletePelraLix", req -> {
            req.state.partners.remove(own(req).code);
            return "ok";
        });

        // {page, pageSize, pelraLixCode, userId, from, to} -> VPIncomeDetailResponse: the owner's
        // income from the partner between from and to, newest first.
        s.route("/social/settlement/pelraLixIncomeRecordList", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = own(req);
            long from = millis(req.str("from"), Long.MIN_VALUE), to = millis(req.str("to"), Long.MAX_VALUE);
            List<StubState.Income> all = new ArrayList<>();
            for (StubState.Income in : st.incomes) {
                if (in.pelraLixCode.equals(p.code) && in.createTime >= from && in.createTime <= to) all.add(in);
            }
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            int page = Math.max(1, req.integer("page", 1));
            int size = Math.min(50, Math.max(1, req.integer("pageSize", 10)));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                StubState.Income in = all.get(i);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", in.code);
                m.put("pelraLixCode", in.pelraLixCode);
                m.put("userId", u.userId);
                m.put("peerUserId", in.payerUserId);
                m.put("relationUserId", in.payerUserId);
                m.put("type", 1);
                m.put("channel", 1);
                m.put("channelRelationCode", in.pelraLixCode);
                m.put("channelRelationCount", 1);
                m.put("relationRecordCode", in.code);
                m.put("coins", in.coins);
                m.put("realCoins", in.realCoins);
                m.put("incomeRatio", in.coins == 0 ? "0" : String.valueOf(in.realCoins * 100 / in.coins) + "%");
                m.put("balance", 0);
                m.put("oldBalance", 0);
                m.put("content", in.content);
                m.put("createTime", in.createTime);
                list.add(m);
            }
            return Map.of("list", list);
        });
    }

    /** The partner named by pelraLixCode, which the calling user must own. */
    private static StubState.Partner own(Req req) throws ApiError {
        StubState.User u = req.user();
        StubState.Partner p = HomeApi.find(req.state, req.required("pelraLixCode"));
        if (!u.userId.equals(p.ownerUserId)) throw new ApiError(ApiError.NOT_FOUND, "not your partner: " + p.code);
        return p;
    }

    private static long millis(String text, long dflt) throws ApiError {
        if (text.isEmpty()) return dflt;
        try {
            return LocalDateTime.parse(text, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "bad time: " + text);
        }
    }
}
