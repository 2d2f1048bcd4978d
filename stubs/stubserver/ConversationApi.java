package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Chats tab's entries (ChatViewModel: function strip, banner game, empty-state guide) and
 * the conversation (ConversationViewModel): the streamed reply, the moderation check and the
 * picture reply. The partner's model is not rebuilt: a reply is a plain stand-in made from the
 * user's message. Each user has a number of free messages a day; after that a message costs coins.
 */
final class ConversationApi {
    private ConversationApi() {}

    /** End codes of the stream (client: steam/ChattingMsgCode). */
    static final int HEART_RATING_LIMIT = 8049;

    static void register(StubServer s) {
        // -> List<ChatViewGameBean>: the function strip; linkUrl "createRobot", "boyFriend" or a page.
        s.route("/social/chat/chatViewGames", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            list.add(Map.of("name", "Create", "backgroudUrl", req.state.picture("entry/create.png"), "linkUrl", "createRobot"));
            list.add(Map.of("name", "Boyfriend Power", "backgroudUrl", req.state.picture("entry/bfp.png"), "linkUrl", "boyFriend"));
            for (StubState.GameGuide g : req.state.gameGuides) {
                list.add(Map.of("name", g.name, "backgroudUrl", g.imgUrl, "linkUrl", g.linkUrl));
            }
            return list;
        });
        // -> GameGuideBean: the banner game of the chat list (the first game), or the guide of the
        // empty chat list (the game of the day, as /social/game/recommend).
        s.route("/social/game/regularRecommend", req -> {
            if (req.state.gameGuides.isEmpty()) throw new ApiError(ApiError.NOT_FOUND, "no banner game");
            return req.state.gameGuides.get(0);
        });
        s.route("/social/game/chatActionGameInfo", req -> {
            List<StubState.GameGuide> list = req.state.gameGuides;
            if (list.isEmpty()) throw new ApiError(ApiError.NOT_FOUND, "no game to recommend");
            return list.get((int) (req.state.today().toEpochDay() % list.size()));
        });

        // ChattingRequest {message, sessionCode, pelraLixCode, userId, scene, ...} -> the reply in
        // chunks, one envelope a line ("data: {result:1, data:<piece>}"), then "data: [DONE]"; a
        // stop is a last envelope {result:0, errCode}.
        s.route("/social/chat/streamchat", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = st.partners.get(req.required("pelraLixCode"));
            if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no partner " + req.str("pelraLixCode"));
            String message = req.str("message");
            if (!message.isEmpty()) {
                // A paid message once today's free ones are used up.
                if (!st.today().equals(u.freeChatDay)) {
                    u.freeChatDay = st.today();
                    u.freeChatsUsed = 0;
                }
                if (u.freeChatsUsed >= st.freeChatsPerDay) {
                    if (u.balance < st.chatCost) return new Stream(List.of(), ApiError.NEED_COINS, "no free chats left today");
                    PayApi.record(st, u, st.chatCost, 0, "Message to " + p.name);
                } else {
                    u.freeChatsUsed++;
                }
            }
            String reply = message.isEmpty()
                    ? "Hi, I'm " + p.name + ". So glad you came to talk with me!"
                    : p.name + " heard you say \"" + message + "\". Tell me more!";
            List<String> log = u.chatLog.computeIfAbsent(p.code, k -> new ArrayList<>());
            if (!message.isEmpty()) log.add("user:" + message);
            log.add(p.code + ":" + reply);
            u.conversations.put(p.code, st.now());
            List<String> pieces = new ArrayList<>();
            for (String w : reply.split("(?<= )")) pieces.add(w);
            // A partner answers a set number of messages a day before its heart level must rise.
            long sent = log.stream().filter(l -> l.startsWith("user:")).count();
            int end = sent > st.heartRatingMessages ? HEART_RATING_LIMIT : 0;
            return new Stream(pieces, end, end == 0 ? "success" : "raise the heart level to keep chatting");
        });

        // {userId, message, labelCode, pelraLixCode} -> CheckMessageResponse: 8047 and a text for a
        // message with a blocked word, else stateCode 0.
        s.route("/social/chat/inspectMessage", req -> {
            req.user();
            String text = req.str("message").toLowerCase(Locale.ROOT);
            for (String w : req.state.blockedWords) {
                if (text.contains(w)) {
                    return Map.of("stateCode", 8047, "errorMsg", "Let's keep our talk friendly.");
                }
            }
            return Map.of("stateCode", 0, "errorMsg", "");
        });

        // {userId, message, pelraLixCode} -> PictureMsgBean: a picture when the user asks for one
        // (pictureUrl "" otherwise); flag 1 while the user has sent fewer than
        // st.privatePhotoAfter messages to the partner (shown blurred to non-VIP users).
        s.route("/social/chat/sendingPicture", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.Partner p = st.partners.get(req.required("pelraLixCode"));
            if (p == null) throw new ApiError(ApiError.NOT_FOUND, "no partner " + req.str("pelraLixCode"));
            String text = req.str("message").toLowerCase(Locale.ROOT);
            boolean asked = text.contains("photo") || text.contains("picture") || text.contains("selfie");
            long sent = u.chatLog.getOrDefault(p.code, List.of()).stream().filter(l -> l.startsWith("user:")).count();
            return Map.of(
                    "pictureUrl", asked ? st.picture("vp/" + p.code + "_photo.png") : "",
                    "flag", asked && sent < st.privatePhotoAfter ? 1 : 0,
                    "vipState", st.vipState(u));
        });
    }

    /** A reply sent in pieces, each written and flushed on its own (chunked transfer). */
    static final class Stream {
        final List<String> pieces;
        final int endCode;
        final String reason;

        Stream(List<String> pieces, int endCode, String reason) {
            this.pieces = pieces;
            this.endCode = endCode;
            this.reason = reason;
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", "text/event-stream;charset=utf-8");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                for (String piece : pieces) {
                    line(os, StubServer.envelope(1, 0, "success", piece));
                }
                if (endCode == 0) {
                    os.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    line(os, StubServer.envelope(0, endCode, reason, null));
                }
            }
        }

        private static void line(OutputStream os, Object envelope) throws IOException {
            os.write(("data: " + StubServer.GSON.toJson(envelope) + "\n\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
        }
    }
}
