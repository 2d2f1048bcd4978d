package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** App-wide data read at start: config, forced update, event entrance, game guide. No login needed. */
final class AppApi {
    private AppApi() {}

    static void register(StubServer s) {
        // ConfigInfo (HomeViewModel.getConfigInfo -> AppSession.configInfo)
        s.route("/social/cofg/socialConfig", req -> new LinkedHashMap<>(req.state.config));

        // ForceUpdateBean. forceUpState is set when the "appVersion" header is below minimumVersion.
        s.route("/social/setting/forceUpgradeVersion", req -> {
            StubState st = req.state;
            String v = req.header("appVersion");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("storeUrl", st.storeUrl);
            m.put("minimumVersion", st.minimumVersion);
            m.put("forceUpState", !v.isEmpty() && compareVersions(v, st.minimumVersion) < 0);
            m.put("forceUpStateContent", st.forceUpdateContent);
            return m;
        });

        // DreamMatesResponse: the event running now, or an empty one (type -1 = closed).
        s.route("/social/activity/queryDreamMates", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            long now = req.state.now();
            for (StubState.Event e : req.state.events) {
                if (e.startTime <= now && now < e.endTime) {
                    m.put("name", e.name);
                    m.put("code", e.code);
                    m.put("type", e.type);
                    m.put("iconUrl", e.iconUrl);
                    m.put("jumpUrl", e.jumpUrl);
                    m.put("startTime", e.startTime);
                    m.put("endTime", e.endTime);
                    return m;
                }
            }
            m.put("type", -1);
            return m;
        });

        // GameGuideBean: one guide per day, rotating through the list.
        s.route("/social/game/recommend", req -> {
            var list = req.state.gameGuides;
            if (list.isEmpty()) throw new ApiError(ApiError.NOT_FOUND, "no game to recommend");
            return list.get((int) (req.state.today().toEpochDay() % list.size()));
        });
    }

    /** "1.2.10" vs "1.3": numeric parts compared left to right, missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
