package stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Text games (ShareDataViewModel/GameViewModel, ConversationActivity's game page, PlayGameViewModel):
 * the game list, the page the conversation's game entry loads (it posts the bridge's messages), and
 * the games' turns on the conversation stream. A game is played in rounds: its intro asks the first
 * question, each answer gets the next, the answer to the last ends the game and pays its reward.
 * Options are sent as "[sparkbtn]text[/sparkbtn]" markup. The page's own game ("GameCar") is told
 * on the stream by its sub scene and parameters.
 */
final class GameApi {
    private GameApi() {}

    static final String CAR_SCENE = "GameCar";
    /** Where the page is stored; the game entry loads gameListLinkUrl + "/?userId=" (it may point here). */
    static final String PAGE_PATH = "/files/games/index.html";

    static List<StubState.TextGame> seedGames() {
        List<StubState.TextGame> list = new ArrayList<>();
        list.add(game("riddle", "Riddle night", 10,
                "Let's play riddles! What has keys but can't open locks? [sparkbtn]A piano[/sparkbtn][sparkbtn]A map[/sparkbtn]",
                "What gets wetter the more it dries? [sparkbtn]A towel[/sparkbtn][sparkbtn]The rain[/sparkbtn]",
                "What has a neck but no head? [sparkbtn]A bottle[/sparkbtn][sparkbtn]A snake[/sparkbtn]"));
        list.add(game("forest", "Forest adventure", 20,
                "We are lost in a dark forest. Which way do we go? [sparkbtn]Left[/sparkbtn][sparkbtn]Right[/sparkbtn]",
                "A river blocks the path. What now? [sparkbtn]Swim[/sparkbtn][sparkbtn]Build a raft[/sparkbtn]"));
        list.add(game(CAR_SCENE, "Road trip", 0, "Pick a road and I'll drive."));
        return list;
    }

    private static StubState.TextGame game(String scene, String name, int reward, String intro, String... rounds) {
        StubState.TextGame g = new StubState.TextGame();
        g.scene = scene;
        g.name = name;
        g.description = name + " with your partner";
        g.intro = intro;
        g.reward = reward;
        g.rounds.addAll(List.of(rounds));
        return g;
    }

    static void register(StubServer s) {
        StubState st = s.state();
        st.files.put(PAGE_PATH, PAGE.getBytes(StandardCharsets.UTF_8));
        // (the games are made before the state knows its base URL)
        for (StubState.TextGame g : st.textGames) g.iconUrl = st.picture("game/" + g.scene + "_icon.png");
        // -> List<TorreNorBean>: every game.
        s.route("/social/chat/chatGames", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (StubState.TextGame g : req.state.textGames) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("scene", g.scene);
                m.put("name", g.name);
                m.put("description", g.description);
                m.put("intro", g.intro);
                m.put("iconUrl", g.iconUrl);
                m.put("reward", g.reward);
                m.put("state", 1);
                out.add(m);
            }
            return out;
        });
        // The games share the conversation stream's path: a game's scene (or GameCar) is answered here.
        Handler conversation = s.routes().get("/social/chat/streamchat");
        s.route("/social/chat/streamchat", req -> {
            String scene = req.str("scene");
            if (CAR_SCENE.equals(scene)) return car(req);
            StubState.TextGame g = find(req.state, scene);
            return g == null ? conversation.handle(req) : turn(req, g);
        });
    }

    static StubState.TextGame find(StubState st, String scene) {
        for (StubState.TextGame g : st.textGames) if (g.scene.equals(scene) && !CAR_SCENE.equals(scene)) return g;
        return null;
    }

    /** The user's answers in this game so far (userId -> scene -> answers). */
    static List<String> answers(StubState st, StubState.User u, String scene) {
        return st.gameAnswers.computeIfAbsent(u.userId, k -> new HashMap<>()).computeIfAbsent(scene, k -> new ArrayList<>());
    }

    /** One answer: the next round's question, or after the last round the game's end and reward. */
    static ConversationApi.Stream turn(Req req, StubState.TextGame g) throws ApiError {
        StubState.User u = req.user();
        StubState.Partner p = req.state.partners.get(req.required("pelraLixCode"));
        if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no partner " + req.str("pelraLixCode"));
        String message = req.required("message");
        List<String> mine = answers(req.state, u, g.scene);
        mine.add(message);
        String reply;
        if (mine.size() <= g.rounds.size()) {
            reply = p.name + ": You said \"" + message + "\". " + g.rounds.get(mine.size() - 1);
        } else {
            reply = p.name + ": You said \"" + message + "\". That was the last round of " + g.name
                    + ". You won " + g.reward + " coins!";
            u.balance += g.reward;
            mine.clear();
        }
        return pieces(reply);
    }

    /** The page's car game: the partner tells the chosen road (sceneSub) with the page's parameters. */
    static ConversationApi.Stream car(Req req) throws ApiError {
        StubState.User u = req.user();
        StubState.Partner p = req.state.partners.get(req.required("pelraLixCode"));
        if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no partner " + req.str("pelraLixCode"));
        String road = req.required("sceneSub");
        JsonElement params = req.body.get("paramMap");
        answers(req.state, u, CAR_SCENE).add(road);
        String reply = p.name + " drives down the " + road + " road"
                + (params != null && params.isJsonObject() && params.getAsJsonObject().size() > 0 ? " with " + params : "") + ". Where next?";
        return pieces(reply);
    }

    /** The reply word by word, each option's markup whole in one piece. */
    static ConversationApi.Stream pieces(String reply) {
        List<String> pieces = new ArrayList<>();
        for (String w : reply.split("(?<= )(?![^\\[]*\\[/sparkbtn])")) pieces.add(w);
        return new ConversationApi.Stream(pieces, 0, "success");
    }

    /** The game page: asks for the list once the bridge is ready, opens a tapped game, asks for coins. */
    static final String PAGE = "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
            + "<body style=\"background:#000;color:#fff\"><div id=\"list\"></div><button id=\"coins\">Get coins</button>"
            + "<script>\n"
            + "function post(name, params) { window.dreammates.postMessage(JSON.stringify({name: name, params: params || {}})); }\n"
            + "function callbackHandler(msg) {\n"
            + "  if (msg.type === 'gameList') {\n"
            + "    var list = document.getElementById('list'); list.innerHTML = '';\n"
            + "    (msg.data || []).forEach(function (g) {\n"
            + "      var b = document.createElement('button'); b.textContent = g.name;\n"
            + "      b.onclick = function () { post('openGame', {scene: g.scene, intro: g.intro}); };\n"
            + "      list.appendChild(b);\n"
            + "    });\n"
            + "  } else if (msg.type === '" + CAR_SCENE + "') {\n"
            + "    ['coast', 'mountain'].forEach(function (road) {\n"
            + "      var b = document.createElement('button'); b.textContent = road;\n"
            + "      b.onclick = function () { post('chatStream', {sceneSub: road, paramMap: JSON.stringify({speed: 'slow'})}); };\n"
            + "      document.getElementById('list').appendChild(b);\n"
            + "    });\n"
            + "  }\n"
            + "}\n"
            + "document.getElementById('coins').onclick = function () { post('recharge'); };\n"
            + "document.addEventListener('DMBridgeReady', function () { post('getGameList'); });\n"
            + "</script></body></html>";
}
