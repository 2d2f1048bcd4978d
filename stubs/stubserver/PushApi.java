package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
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
        Thread t = new Thread(this::accept, "push-socket");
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

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> serve(c), "push-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        String userId = "";
        OutputStream out = null;
        try (Socket conn = c) {
            DataInputStream in = new DataInputStream(conn.getInputStream());
            out = conn.getOutputStream();
            String requestLine = VoiceApi.line(in);
            Map<String, String> headers = new HashMap<>();
            for (String h = VoiceApi.line(in); !h.isEmpty(); h = VoiceApi.line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            String target = requestLine.split(" ").length > 1 ? requestLine.split(" ")[1] : "";
            userId = target.contains("userId=") ? URLDecoder.decode(target.substring(target.indexOf("userId=") + 7), StandardCharsets.UTF_8) : "";
            StubState.User u;
            synchronized (server.state()) {
                u = server.state().userByToken(headers.get("token"));
            }
            if (!target.startsWith("/ws/connect") || u == null || !u.userId.equals(userId)) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            synchronized (server.state()) {
                u.pushConnects++;
            }
            synchronized (this) {
                open.computeIfAbsent(userId, k -> new java.util.ArrayList<>()).add(out);
            }
            while (true) {
                int b0 = in.read();
                if (b0 < 0) return;
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7F;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0F;
                if (opcode == 8) {            // close: answer (unless the server began it) and end
                    if (!closing.remove(out)) VoiceApi.frame(out, 8, payload);
                    return;
                } else if (opcode == 9) {     // ping
                    VoiceApi.frame(out, 10, payload);
                } else if (opcode == 1) {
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
