package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Mine tab and its pages: share targets, official messages, the version check. */
final class MineApi {
    private MineApi() {}

    static void register(StubServer s) {
        // No body -> [MediaConfigItem {iconUrl, imgUrl, mediaName, mediaUrl}].
        s.route("/social/setting/socialMediaConfig", req -> req.state.mediaConfigs);

        // {userId, lastReadTime "yyyy-MM-dd HH:mm:ss"} -> OfficialMsgResponse {haveNews, list}:
        // every message, newest first; haveNews when one was created after lastReadTime.
        s.route("/social/userinfo/queryOfficialMessage", req -> {
            req.user();
            String last = req.str("lastReadTime");
            List<Object> list = new ArrayList<>();
            boolean news = false;
            for (StubState.OfficialMessage m : req.state.officialMessages) {
                news |= m.createTime.compareTo(last) > 0;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("code", m.code);
                o.put("title", m.title);
                o.put("content", m.content);
                o.put("createTime", m.createTime);
                o.put("lastReadTime", last);
                o.put("linkUrl", m.linkUrl);
                o.put("bannerUrl", "");
                list.add(0, o);
            }
            return Map.of("haveNews", news, "list", list);
        });

        // {userId} -> CheckVersionResponse {latestVersion}: the app sends no version, so the
        // answer is whether the store holds nothing newer than the installed one (latestInstalled).
        s.route("/social/setting/checkVersion", req -> {
            req.user();
            return Map.of("latestVersion", req.state.latestInstalled);
        });
    }
}
