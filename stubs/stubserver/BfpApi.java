package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Boyfriend Power (BfpSceneViewModel, BfpChatViewModel): role-play scenes, each with a score from
 * 0 to 100 per user that starts at 25 and moves with every message of the scene's chat (the
 * stream with scene "BoyFriend", its scene code in sceneSub). A kind message raises it by 25, a
 * rude one lowers it by 25; 0 fails the scene, 100 wins it. Reset puts it back to 25.
 */
final class BfpApi {
    private BfpApi() {}

    static final int START_SCORE = 25, STEP = 25;
    static final List<String> KIND = List.of("love", "sweet", "care", "miss you", "sorry", "beautiful", "hug");
    static final List<String> RUDE = List.of("whatever", "boring", "shut up", "leave me", "annoying");

    static List<StubState.BfpScene> seedScenes() {
        String[][] rows = {
            {"late_date", "Late for the date", "You are 40 minutes late for your anniversary dinner. She is still waiting."},
            {"rainy_day", "Caught in the rain", "She forgot her umbrella and is stuck at the station in the rain."},
            {"bad_day", "A bad day at work", "Her boss shouted at her today and she comes home upset."},
            {"birthday", "Forgotten birthday", "It is her birthday and you only remembered at midnight."},
            {"jealous", "Jealous moment", "She saw a message from your ex on your phone."},
            {"sick", "She is sick", "She has a fever and is alone at home."},
            {"exam", "Before the big exam", "She is nervous about tomorrow's exam."},
            {"moving", "Moving day", "She is moving to a new flat and there are boxes everywhere."},
            {"parents", "Meeting her parents", "Dinner with her parents for the first time."},
            {"long_distance", "Long distance", "You have not seen each other for three months."},
            {"first_date", "First date", "Your very first date, at a small cafe."},
            {"proposal", "The proposal", "You are about to ask the big question."},
        };
        List<StubState.BfpScene> list = new ArrayList<>();
        for (String[] r : rows) list.add(new StubState.BfpScene(r[0], r[1], r[2], "Hmph. " + r[2] + " What do you have to say?"));
        return list;
    }

    static void register(StubServer s) {
        // {page, pageSize} -> List<BFPSceneBean> with the user's score and start state.
        s.route("/social/boyFriend/boyFriendSceneConfig", req -> {
            StubState.User u = req.user();
            int page = Math.max(1, req.integer("page", 1)), size = Math.max(1, req.integer("pageSize", 10));
            List<StubState.BfpScene> all = req.state.bfpScenes;
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(bean(req.state, u, all.get(i)));
            return out;
        });
        // -> BFPUserInfoBean: rank among users by total score, total of the started scenes, wins.
        s.route("/social/boyFriend/boyFriendUserInfo", req -> {
            StubState.User u = req.user();
            Map<String, Integer> mine = scores(req.state, u);
            int total = mine.values().stream().mapToInt(Integer::intValue).sum();
            long wins = mine.values().stream().filter(v -> v == 100).count();
            int rank = 1;
            for (Map<String, Integer> other : req.state.bfpScores.values()) {
                if (other.values().stream().mapToInt(Integer::intValue).sum() > total) rank++;
            }
            return Map.of("scoreRank", String.valueOf(rank), "scoreTotalNum", total,
                    "description", wins == 0 ? "" : "Won " + wins + " of " + req.state.bfpScenes.size() + " scenes");
        });
        // {sceneCode} -> BFPSceneBean of the user.
        s.route("/social/boyFriend/boyFriendSceneScore", req -> bean(req.state, req.user(), scene(req.state, req.required("sceneCode"))));
        // {sceneCode} -> ResetSceneResponse {resetState, scoreCurrenNum}: back to the start score.
        s.route("/social/boyFriend/resetSceneByUserId", req -> {
            StubState.BfpScene sc = scene(req.state, req.required("sceneCode"));
            scores(req.state, req.user()).remove(sc.sceneCode);
            return Map.of("resetState", true, "scoreCurrenNum", START_SCORE);
        });
        // The scene chat shares the conversation stream's path: scene "BoyFriend" is answered here.
        Handler conversation = s.routes().get("/social/chat/streamchat");
        s.route("/social/chat/streamchat", req -> "BoyFriend".equals(req.str("scene")) ? stream(req) : conversation.handle(req));
    }

    /** An empty message asks for the scene's hello; any other moves the score and gets a reply. */
    static ConversationApi.Stream stream(Req req) throws ApiError {
        StubState.User u = req.user();
        StubState.BfpScene sc = scene(req.state, req.required("sceneSub"));
        String message = req.str("message").toLowerCase(Locale.ROOT);
        String reply;
        if (message.isEmpty()) {
            reply = sc.hello;
        } else {
            Map<String, Integer> mine = scores(req.state, u);
            int score = mine.getOrDefault(sc.sceneCode, START_SCORE);
            if (KIND.stream().anyMatch(message::contains)) {
                score = Math.min(100, score + STEP);
                reply = "That is sweet of you... maybe I can forgive you.";
            } else if (RUDE.stream().anyMatch(message::contains)) {
                score = Math.max(0, score - STEP);
                reply = "Is that really all you have to say?";
            } else {
                reply = "Hmm. Go on.";
            }
            mine.put(sc.sceneCode, score);
        }
        List<String> pieces = new ArrayList<>();
        for (String w : reply.split("(?<= )")) pieces.add(w);
        return new ConversationApi.Stream(pieces, 0, "success");
    }

    static StubState.BfpScene scene(StubState st, String code) throws ApiError {
        for (StubState.BfpScene sc : st.bfpScenes) if (sc.sceneCode.equals(code)) return sc;
        throw new ApiError(ApiError.NOT_FOUND, "no scene " + code);
    }

    static Map<String, Integer> scores(StubState st, StubState.User u) {
        return st.bfpScores.computeIfAbsent(u.userId, k -> new HashMap<>());
    }

    static Map<String, Object> bean(StubState st, StubState.User u, StubState.BfpScene sc) {
        Integer score = scores(st, u).get(sc.sceneCode);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sceneCode", sc.sceneCode);
        m.put("sceneName", sc.sceneName);
        m.put("scoreCurrenNum", score == null ? START_SCORE : score);
        m.put("startState", score != null);
        m.put("sceneDescription", sc.sceneDescription);
        return m;
    }
}
