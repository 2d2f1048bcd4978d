/*
 * The identity calls differ from the real service: every caller of a pool shares one identity, and
 * GetCredentialsForIdentity gives keys to any IdentityId without checking that it was issued.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * The two AWS services the app's uploads use, for the "aws.endpoint" setting: the identity
 * service's GetId / GetCredentialsForIdentity (JSON calls named by X-Amz-Target; it hands out an
 * identity per pool and fresh keys, and checks no signature), and the upload bucket with path-style
 * keys (PUT stores the object and answers its MD5 as ETag, GET answers it).
 */
final class AwsRoutes {
    static final String BUCKET = "/user-uploads/";

    private AwsRoutes() {}

    static boolean serve(HttpExchange ex, String path, byte[] body, StubState state) throws IOException {
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null) {
            JsonObject in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject out = new JsonObject();
            if (target.endsWith(".GetId")) {
                synchronized (state) {
                    String pool = in.get("IdentityPoolId").getAsString();
                    out.addProperty("IdentityId", state.awsIdentities.computeIfAbsent(pool,
                            p -> p.substring(0, p.indexOf(':') + 1) + UUID.randomUUID()));
                }
            } else if (target.endsWith(".GetCredentialsForIdentity")) {
                JsonObject keys = new JsonObject();
                keys.addProperty("AccessKeyId", "AKID" + UUID.randomUUID().toString().substring(0, 8));
                keys.addProperty("SecretKey", UUID.randomUUID().toString());
                keys.addProperty("SessionToken", UUID.randomUUID().toString());
                keys.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                out.addProperty("IdentityId", in.get("IdentityId").getAsString());
                out.add("Credentials", keys);
            } else {
                return send(ex, 400, "application/x-amz-json-1.1", "{\"__type\":\"UnknownOperationException\"}".getBytes(StandardCharsets.UTF_8));
            }
            return send(ex, 200, "application/x-amz-json-1.1", out.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!path.startsWith(BUCKET)) return false;
        if ("PUT".equalsIgnoreCase(ex.getRequestMethod())) {
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            // The chunk signatures are stripped unverified, where S3 checks each one against the
            // request's signing key.
            if (sha != null && sha.startsWith("STREAMING-")) body = unchunk(body);
            synchronized (state) {
                state.files.put(path, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            return send(ex, 200, "application/xml", new byte[0]);
        }
        byte[] stored;
        synchronized (state) {
            stored = state.files.get(path);
        }
        // A missing key gives a 404 with no body, where S3 sends a NoSuchKey XML error document.
        return stored == null ? send(ex, 404, "application/xml", new byte[0]) : send(ex, 200, "application/octet-stream", stored);
    }

    private static boolean send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /** The signed chunks of a streamed upload ("size-in-hex;chunk-signature=..." CRLF data CRLF, to a 0 chunk). */
    private static byte[] unchunk(byte[] in) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int at = 0;
        while (true) {
            int eol = at;
            while (in[eol] != '\r') eol++;
            String head = new String(in, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.substring(0, head.indexOf(';')), 16);
            if (size == 0) return out.toByteArray();
            out.write(in, eol + 2, size);
            at = eol + 2 + size + 2;
        }
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
