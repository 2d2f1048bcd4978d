package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Login and account endpoints (LoginViewModel, SetUpViewModel). */
final class AuthApi {
    private AuthApi() {}

    static void register(StubServer s) {
        // No body. The device is known by the "deviceId" header: the same device gets the same
        // user back with a new token. isNUser stays true until insertAccount has run.
        s.route("/aisocial/lgin/visitor", req -> {
            StubState st = req.state;
            StubState.User u = st.userByDevice(req.header("deviceId"));
            if (u == null) {
                u = st.newUser();
                u.deviceId = req.header("deviceId");
            }
            return login(st, u);
        });
        s.route("/aisocial/lgin/google", req -> social(req, "google"));
        s.route("/aisocial/lgin/facebook", req -> social(req, "facebook"));

        // {userId, inviterUserSeq}: completes a new account; grants the new-user coins once.
        s.route("/social/userinfo/insertAccount", req -> {
            StubState.User u = req.user();
            req.required("userId");
            if (!u.accountInserted) {
                u.accountInserted = true;
                u.balance += req.state.newUserCoins;
                StubState.User inviter = req.state.userBySeq(req.str("inviterUserSeq"));
                if (inviter != null && inviter != u) u.inviterUserSeq = inviter.userSeq;
            }
            return true;
        });

        s.route("/aisocial/lgin/loginout", req -> {
            StubState.User u = req.user();
            req.state.tokens.values().removeIf(id -> id.equals(u.userId));
            return "ok";
        });
        s.route("/aisocial/lgin/closeaccount", req -> {
            StubState.User u = req.user();
            req.state.tokens.values().removeIf(id -> id.equals(u.userId));
            req.state.users.remove(u.userId);
            return "ok";
        });
    }

    /** {cde, lginN, st}: the account is keyed by platform + st (the SDK user id), else cde. */
    private static Object social(Req req, String platform) throws ApiError {
        String id = req.str("st").isEmpty() ? req.required("cde") : req.str("st");
        String key = platform + ":" + id;
        StubState.User u = req.state.userBySocialKey(key);
        if (u == null) {
            u = req.state.newUser();
            u.socialKey = key;
            if (!req.str("lginN").isEmpty()) u.name = req.str("lginN");
        }
        return login(req.state, u);
    }

    /** LoginResponse: token, userId, phone, pExist, verifyCode, isNUser. */
    private static Map<String, Object> login(StubState st, StubState.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", st.issueToken(u));
        m.put("userId", u.userId);
        m.put("phone", "");
        m.put("pExist", false);
        m.put("verifyCode", "");
        m.put("isNUser", !u.accountInserted);
        return m;
    }
}
