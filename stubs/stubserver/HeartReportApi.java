package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In the conversation: the heart level with a partner (ConversationViewModel / ShareDataViewModel:
 * levels, rules, daily tasks, the title meter) and reporting a partner. The heart value is
 * heartPerMessage for each message the user has sent the partner, plus what bought levels added.
 */
final class HeartReportApi {
    private HeartReportApi() {}

    static void register(StubServer s) {
        // {pelraLixCode, userId} -> List<HeartIntroListResponse>: first the direct card (the next
        // level, which can be bought (productId) below the top level), then one row per level, the
        // current one marked (state).
        s.route("/social/chat/queryHeartLevelInfo", req -> {
            StubState st = req.state;
            StubState.Partner p = partner(req);
            long value = heartValue(st, req.user(), p.code);
            int level = level(st, value);
            int next = Math.min(level + 1, st.heartLevels.length);
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(levelRow(st, p, next, level, next > level ? HEART_PRODUCT + next : ""));
            for (int n = 1; n <= st.heartLevels.length; n++) list.add(levelRow(st, p, n, level, ""));
            return list;
        });
        // {userId} -> List<HeartRuleListResponse>: how the heart value grows.
        s.route("/social/heart/rule/query", req -> List.of(
                Map.of("code", "R1", "sort", 1, "description", "Each message you send adds " + req.state.heartPerMessage + " heart points."),
                Map.of("code", "R2", "sort", 2, "description", "Higher levels unlock more of your partner.")));
        // {userId, pelraLixCode} -> List<HeartBeatTaskResponse>: today's tasks with this partner.
        s.route("/social/task/queryDailyTask", req -> {
            StubState.Partner p = partner(req);
            long sent = sent(req.user(), p.code);
            return List.of(
                    Map.of("code", "T1", "sort", 1, "taskName", "Send 5 messages", "heartIncreaseNum", 50, "isFinish", sent >= 5),
                    Map.of("code", "T2", "sort", 2, "taskName", "Send 20 messages", "heartIncreaseNum", 200, "isFinish", sent >= 20));
        });
        // {pelraLixCode, userId} -> HeartBeatLevelResponse: value, level, the rise since the last
        // query and whether it crossed a level; valuePercent is the way through the current level.
        s.route("/social/userinfo/queryHeartBeatValue", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = partner(req);
            long value = heartValue(st, u, p.code);
            long seen = u.heartSeen.getOrDefault(p.code, 0L);
            u.heartSeen.put(p.code, value);
            int level = level(st, value);
            long lower = st.heartLevels[level - 1];
            long upper = level < st.heartLevels.length ? st.heartLevels[level] : lower;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("heartBeatValue", value);
            m.put("heartBeatLevel", level);
            m.put("increaseValue", (int) (value - seen));
            m.put("levelIncreased", level > level(st, seen));
            m.put("hasQueried", true);
            double percent = upper > lower ? (double) (value - lower) / (upper - lower) : 1.0;
            m.put("valuePercent", percent);
            m.put("originalValuePercent", percent);
            m.put("isDailyChatLimit", false);
            return m;
        });

        // -> List<ReportContentBean>: the report sections.
        s.route("/social/report/queryReportConfig", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : req.state.reportReasons.entrySet()) {
                list.add(Map.of("showType", 0, "reportTitle", e.getKey(), "reportContent", e.getValue()));
            }
            return list;
        });
        // {userId, pelraLixCode, reportContent {title: "a,b"}} -> true; kept on the user.
        s.route("/social/report/insertReport", req -> {
            StubState.User u = req.user();
            StubState.Partner p = partner(req);
            JsonElement content = req.body.get("reportContent");
            if (content == null || !content.isJsonObject() || ((JsonObject) content).size() == 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "nothing reported");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) content).entrySet()) {
                report.put(e.getKey(), e.getValue().getAsString());
            }
            u.reports.add(Map.of("pelraLixCode", p.code, "reportContent", report));
            return true;
        });
    }

    static final String HEART_PRODUCT = "heart_level_";

    private static Map<String, Object> levelRow(StubState st, StubState.Partner p, int n, int level, String productId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "L" + n);
        m.put("level", n);
        m.put("levelTitle", "Level " + n);
        m.put("levelDescription", p.name + " level " + n);
        m.put("heartNumLower", (int) st.heartLevels[n - 1]);
        m.put("heartNumUpper", n < st.heartLevels.length ? (int) st.heartLevels[n] : (int) st.heartLevels[n - 1]);
        m.put("state", n == level);
        m.put("highlight", n == level);
        m.put("productId", productId);
        m.put("iconUrl", st.picture("heart/level_" + n + ".png"));
        m.put("dynamicUrl", st.picture("heart/level_" + n + "_card.png"));
        return m;
    }

    private static StubState.Partner partner(Req req) throws ApiError {
        StubState.Partner p = req.state.partners.get(req.required("pelraLixCode"));
        if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no partner " + req.str("pelraLixCode"));
        return p;
    }

    private static long sent(StubState.User u, String code) {
        return u.chatLog.getOrDefault(code, List.of()).stream().filter(l -> l.startsWith("user:")).count();
    }

    static long heartValue(StubState st, StubState.User u, String code) {
        return sent(u, code) * st.heartPerMessage + u.heartBought.getOrDefault(code, 0L);
    }

    static int level(StubState st, long value) {
        int level = 1;
        while (level < st.heartLevels.length && value >= st.heartLevels[level]) level++;
        return level;
    }
}
