package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

/** One call: path, headers, parsed JSON body, and access to the shared state. */
public final class Req {
    public final String path;
    public final Headers headers;
    public final JsonObject body;
    public final StubState state;

    Req(String path, Headers headers, JsonObject body, StubState state) {
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.state = state;
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v.trim();
    }

    /** Body string field, "" when absent or null. */
    public String str(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public String required(String key) throws ApiError {
        String v = str(key);
        if (v.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "missing field: " + key);
        return v;
    }

    public int integer(String key, int def) throws ApiError {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            throw new ApiError(ApiError.BAD_REQUEST, "not a number: " + key);
        }
    }

    public JsonArray array(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * The user owning the "token" header (AIOkHttpClientManager sends it on every call). A body
     * "userId" that names someone else is rejected too, so the client is sent back to login.
     */
    public StubState.User user() throws ApiError {
        StubState.User u = state.userByToken(header("token"));
        if (u == null) throw new ApiError(ApiError.TOKEN_INVALID, "login expired: unknown or missing token");
        String bodyUserId = str("userId");
        if (!bodyUserId.isEmpty() && !bodyUserId.equals(u.userId)) {
            throw new ApiError(ApiError.TOKEN_INVALID, "token does not belong to userId " + bodyUserId);
        }
        return u;
    }

    /** The token's user, or null when the call carries no valid token (for pages shown before login). */
    public StubState.User optionalUser() {
        return state.userByToken(header("token"));
    }
}
