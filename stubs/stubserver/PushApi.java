package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The push socket (app/socket/HeartbeatSocket): a WebSocket server of its own on 127.0.0.1, path
 * /ws/connect?userId=, the login token in the "token" header; for the "push.socket.base.url" setting.
 * <p>
 * Client -> server: {"messageType":"11"} asks for the day's message from a partner (the one the user
 * chatted with last, else the first of the feed); {message, messageType "100"} is the app's ping.
 * Server -> client: {"messageType":11, "body":"{humanInfo{code, pelraLixGenderCode}, message{type 1,
 * content, imageUrl, messageId}}"}. Each message sent is added to the partner's chat log and to
 * User.pushedMessages; {@link #send} sends one to a user's open socket, {@link #close} ends it.
 */
public final class PushApi {
    private final StubServer server;
    private final ServerSocket socket;
    /** userId -> the outputs of that user's open push sockets, newest last. */
    private final Map<String, java.util.List<OutputStream>> open = new HashMap<>();
    /** Sockets the server is closing: the client's close frame is their last. */
    private final java.util.Set<OutputStream> closing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private PushApi(StubServer server) throws IOException {
        this.server = server;
        this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> VoiceApi.accept(socket, "push-connection", this::serve), "push-socket");
        t.setDaemon(true);
        t.start();
    }

    static PushApi register(StubServer s) {
        try {
            return new PushApi(s);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the push socket", e);
        }
    }

    String url() {
        return "ws://127.0.0.1:" + socket.getLocalPort();
    }

    /** Sends partner code's text message to user userId's newest open socket; false when none is open. */
    public boolean send(String userId, String code, String text) {
        OutputStream out;
        String frame;
        synchronized (server.state()) {
            StubState st = server.state();
            StubState.User u = st.users.get(userId);
            StubState.Partner p = st.partners.get(code);
            synchronized (this) {
                java.util.List<OutputStream> outs = open.getOrDefault(userId, java.util.List.of());
                out = outs.isEmpty() ? null : outs.get(outs.size() - 1);
            }
            if (u == null || p == null || out == null) return false;
            u.chatLog.computeIfAbsent(p.code, k -> new java.util.ArrayList<>()).add(p.code + ":" + text);
            u.conversations.put(p.code, st.now());
            u.pushedMessages.add(p.code + ":" + text);
            Map<String, Object> human = new LinkedHashMap<>();
            human.put("code", p.code);
            human.put("pelraLixGenderCode", p.genderCode);
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("type", 1);
            message.put("content", text);
            message.put("imageUrl", "");
            message.put("messageId", UUID.randomUUID().toString());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("humanInfo", human);
            body.put("message", message);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageType", 11);
            m.put("body", StubServer.GSON.toJson(body));
            frame = StubServer.GSON.toJson(m);
        }
        try {
            VoiceApi.frame(out, 1, frame.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes user userId's open sockets from the server's side (1001, going away), as a restart would. */
    public void close(String userId) throws IOException {
        java.util.List<OutputStream> outs;
        synchronized (this) {
            outs = new java.util.ArrayList<>(open.getOrDefault(userId, java.util.List.of()));
        }
        for (OutputStream out : outs) {
            if (closing.add(out)) VoiceApi.frame(out, 8, new byte[] {0x03, (byte) 0xE9});
        }
    }

    private void serve(Socket c) {
        String userId = "";
        OutputStream out = null;
        try (Socket conn = c) {
            DataInputStream in = new DataInputStream(conn.getInputStream());
            out = conn.getOutputStream();
            StubState.User u = VoiceApi.handshake(server, in, out);
            if (u == null) return;
            userId = u.userId;
            synchronized (server.state()) {
                u.pushConnects++;
            }
            synchronized (this) {
                open.computeIfAbsent(userId, k -> new java.util.ArrayList<>()).add(out);
            }
            int[] opcode = new int[1];
            for (byte[] payload = VoiceApi.readFrame(in, opcode); payload != null; payload = VoiceApi.readFrame(in, opcode)) {
                if (opcode[0] == 8) {         // close: answer (unless the server began it) and end
                    if (!closing.remove(out)) VoiceApi.frame(out, 8, payload);
                    return;
                } else if (opcode[0] == 9) {  // ping
                    VoiceApi.frame(out, 10, payload);
                } else if (opcode[0] == 1) {
                    answer(u, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            synchronized (this) {
                if (open.containsKey(userId)) open.get(userId).remove(out);
            }
        }
    }

    /** A ping is counted; a request for the day's message is answered by the partner last chatted with. */
    private void answer(StubState.User u, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String type = msg.has("messageType") ? msg.get("messageType").getAsString() : "";
        String code = null, name = "";
        synchronized (server.state()) {
            StubState st = server.state();
            if (type.equals("100")) {
                u.pushPings++;
                return;
            }
            if (!type.equals("11")) return;
            long last = -1;
            for (Map.Entry<String, Long> e : u.conversations.entrySet()) {
                if (e.getValue() > last && st.partners.containsKey(e.getKey())) {
                    last = e.getValue();
                    code = e.getKey();
                }
            }
            if (code == null && !st.partners.isEmpty()) code = st.partners.keySet().iterator().next();
            if (code != null) name = st.partners.get(code).name;
        }
        if (code != null) send(u.userId, code, "Hi, it's " + name + ". I was thinking of you today.");
    }
}
