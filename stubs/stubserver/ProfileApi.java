package stubserver;

import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/** Personal info and e-mail binding (PersonalInfoViewModel, BindEmailViewModel). */
final class ProfileApi {
    private ProfileApi() {}

    static void register(StubServer s) {
        // {userId} -> [PersonHobbyBean]: every hobby, isSelect for those the user picked.
        s.route("/social/userinfo/queryHobby", req -> {
            List<String> mine = Arrays.asList(req.user().relationHobbyCode.split(","));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> h : req.state.hobbies.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", h.getKey());
                m.put("name", h.getValue());
                m.put("description", "");
                m.put("iconUrl", "");
                m.put("backgroundUrl", "");
                m.put("isSelect", mine.contains(h.getKey()));
                list.add(m);
            }
            return list;
        });
        // {userId, name?, gender?, birthday (epoch ms)?, relationHobbyCode?, iconUrl?} -> "ok"
        s.route("/social/userinfo/update", req -> {
            StubState.User u = req.user();
            if (!req.str("name").isEmpty()) u.name = req.str("name");
            if (!req.str("iconUrl").isEmpty()) u.iconUrl = req.str("iconUrl");
            u.gender = req.integer("gender", u.gender);
            if (!req.str("birthday").isEmpty()) {
                long ms = (long) Double.parseDouble(req.str("birthday"));
                u.birthday = Long.toString(ms);
                u.age = Period.between(Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC).toLocalDate(), req.state.today()).getYears();
            }
            if (!req.str("relationHobbyCode").isEmpty()) {
                for (String code : req.str("relationHobbyCode").split(",")) {
                    if (!req.state.hobbies.containsKey(code)) throw new ApiError(ApiError.BAD_REQUEST, "unknown hobby: " + code);
                }
                u.relationHobbyCode = req.str("relationHobbyCode");
            }
            return "ok";
        });
        // {email} -> true: issues a 6-digit code for that address (kept in User.emailCode).
        s.route("/social/userinfo/send/verifyCode", req -> {
            StubState.User u = req.user();
            u.pendingEmail = req.required("email");
            u.emailCode = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
            return true;
        });
        // {email, verifyCode} -> true: binds the address the last code was issued for.
        s.route("/social/userinfo/bindEmail", req -> {
            StubState.User u = req.user();
            String email = req.required("email");
            if (u.emailCode.isEmpty() || !email.equals(u.pendingEmail) || !u.emailCode.equals(req.str("verifyCode"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong verification code");
            }
            u.historyEmail = u.email;
            u.email = email;
            u.emailCode = "";
            return true;
        });
        s.route("/social/userinfo/unbindEmail", req -> {
            StubState.User u = req.user();
            u.historyEmail = u.email;
            u.email = "";
            return true;
        });
    }
}
