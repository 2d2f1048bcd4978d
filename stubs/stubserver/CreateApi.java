package stubserver;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Creating a partner (CreateVPViewModel, CreateVPPollingViewModel): the option config, the check,
 * the prompt from the base picture, the image generation (a flow of logs, each polled until done),
 * regenerate prices, tags, the streamed intro and the save. The image model is not rebuilt: a
 * generated image is a plain placeholder PNG the server makes and serves at its own URL.
 */
final class CreateApi {
    private CreateApi() {}

    /** Error code of createCheck when the user may not create another partner. */
    static final int CREATE_BLOCKED = 8056;

    static void register(StubServer s) {
        // {userId} -> "", or 8056 once the user owns createMaxCount partners.
        s.route("/social/pelraLix/createCheck", req -> {
            StubState.User u = req.user();
            long owned = req.state.partners.values().stream().filter(p -> u.userId.equals(p.ownerUserId)).count();
            if (owned >= req.state.createMaxCount) {
                throw new ApiError(CREATE_BLOCKED, "You can create up to " + req.state.createMaxCount + " partners.");
            }
            return "";
        });

        // -> List<VPConfigBean>: gender "1", age "2", skin "3", style "4", shape "5"; one default each.
        s.route("/social/pelraLix/queryCreateConfig", req -> {
            List<Object> list = new ArrayList<>();
            list.add(field("Gender", "1", "1:Female", "2:Male"));
            list.add(field("Age", "2", "21:18-25", "22:26-35"));
            list.add(field("Skin color", "3", "31:Fair", "32:Tan"));
            list.add(field("Style", "4", "41:Realistic", "42:Anime"));
            list.add(field("Shape", "5", "51:Slim", "52:Athletic"));
            return list;
        });

        // GenerateVPImgParam {imgUrl, featureCodes, userId} -> GeneratePrompt (done at once).
        s.route("/social/pelraLix/imginterrogate/submit", req -> {
            req.user();
            String logId = "prompt" + (++req.state.createSeq);
            String img = req.str("imgUrl");
            return prompt(img, logId, img.isEmpty() ? "" : "a portrait like " + img);
        });
        s.route("/social/pelraLix/imginterrogate/query", req -> prompt("", req.required("logId"), "", 2));

        // GenerateVPImgParam {changeState, customPrompt, faceImgUrl, featureCodes, flowId, ...} ->
        // GeneratedImgResult {flowId, logId, state 1}. changeState (regenerate) costs the price of
        // the flow's next image and needs an existing flowId.
        s.route("/social/pelraLix/generate/digitalhumanimg/realtime", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.CreateFlow flow;
            int cost = 0;
            if (req.body.has("changeState") && req.body.get("changeState").getAsBoolean()) {
                flow = st.createFlows.get(req.required("flowId"));
                if (flow == null || !flow.userId.equals(u.userId)) throw new ApiError(ApiError.NOT_FOUND, "no flow " + req.str("flowId"));
                if (flow.logs.size() > st.regenMaxCount) throw new ApiError(ApiError.BAD_REQUEST, "no regenerations left");
                cost = st.regenPrice * flow.logs.size();
                if (u.balance < cost) throw new ApiError(ApiError.NEED_COINS, "not enough coins");
                PayApi.record(st, u, cost, 0, "Regenerated pictures");
            } else {
                flow = new StubState.CreateFlow();
                flow.flowId = "flow" + (++st.createSeq);
                flow.userId = u.userId;
                st.createFlows.put(flow.flowId, flow);
            }
            StubState.CreateLog log = new StubState.CreateLog();
            log.logId = "log" + (++st.createSeq);
            log.flowId = flow.flowId;
            log.prompt = req.str("customPrompt");
            log.faceImgUrl = req.str("faceImgUrl");
            log.features = new ArrayList<>();
            for (JsonElement e : req.array("featureCodes")) if (!e.isJsonNull()) log.features.add(e.getAsString());
            log.spendCoins = cost;
            flow.logs.add(log);
            st.createLogs.put(log.logId, log);
            return result(req, log);
        });

        // {logId} -> GeneratedImgResult: state 1 for the first createPollsToDone queries, then 2
        // with the images (or 3 when st.createFails).
        s.route("/social/pelraLix/digitalhumancreateflowlogquery", req -> {
            StubState st = req.state;
            StubState.CreateLog log = st.createLogs.get(req.required("logId"));
            if (log == null) throw new ApiError(ApiError.NOT_FOUND, "no log " + req.str("logId"));
            if (log.state == 1 && ++log.polls > st.createPollsToDone) {
                log.state = st.createFails ? 3 : 2;
                if (log.state == 2) {
                    for (int i = 1; i <= 1; i++) {
                        String path = "/files/social_draw/gen/" + log.logId + "_" + i + ".png";
                        st.files.put(path, placeholderPng(i));
                        log.images.add(path);
                    }
                }
            }
            return result(req, log);
        });

        // {flowId, userId} -> GenImageFlowResult {logs}: every finished log of the flow.
        s.route("/social/pelraLix/digitalhumancreateflowquery", req -> {
            StubState.CreateFlow flow = req.state.createFlows.get(req.required("flowId"));
            if (flow == null) throw new ApiError(ApiError.NOT_FOUND, "no flow " + req.str("flowId"));
            List<Object> logs = new ArrayList<>();
            for (StubState.CreateLog l : flow.logs) if (l.state == 2) logs.add(result(req, l));
            return Map.of("logs", logs);
        });

        s.route("/social/pelraLix/generate/realtimegenimgprogresstips", req ->
            List.of("Drawing the face...", "Choosing an outfit...", "Almost there..."));

        // {count, userId} -> ChangePriceResponseBean: the price of regeneration number count.
        s.route("/social/pelraLix/changePrice", req -> {
            req.user();
            int count = Math.max(1, req.integer("count", 1));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", "regen");
            m.put("count", count);
            m.put("price", req.state.regenPrice * count);
            m.put("residueCount", Math.max(0, req.state.regenMaxCount - count + 1));
            return m;
        });

        s.route("/social/pelraLix/createPrice", req -> {
            req.user();
            return req.state.createPrice;
        });

        // -> List<CreateVRPersonTagBean>, then {configCode, selectCode} -> the tags of a class.
        s.route("/social/robot/label/queryClassifyConfig", req -> List.of(
            Map.of("code", "personality", "name", "Personality"),
            Map.of("code", "hobby", "name", "Hobby")));
        s.route("/social/robot/label/queryLabel", req -> {
            String cls = req.required("configCode");
            List<Object> list = new ArrayList<>();
            for (String t : cls.equals("hobby") ? List.of("reading", "hiking", "cooking") : List.of("gentle", "funny", "shy")) {
                list.add(Map.of("code", t, "configCode", cls, "backgroundColor", "", "backgroundUrl", "", "iconUrl", ""));
            }
            return list;
        });

        // VPDescConfig {pelraLixName, pelraLixGenderCode, tags, ...} -> the intro, streamed.
        s.route("/social/pelraLix/generateDescription", req -> {
            req.user();
            String name = req.str("pelraLixName").isEmpty() ? "your new partner" : req.str("pelraLixName");
            String text = "Hi, I'm " + name + ". I love " + String.join(" and ", strings(req.array("tags"))) + " days.";
            List<String> pieces = new ArrayList<>();
            for (String w : text.split("(?<= )")) pieces.add(w);
            return new ConversationApi.Stream(pieces, 0, "success");
        });

        // UploadFieldBean -> its code: a new partner owned by the user; costs createPrice coins.
        s.route("/social/pelraLix/createPelraLix", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            String name = req.required("pelraLixName");
            StubState.CreateFlow flow = st.createFlows.get(req.str("flowId"));
            if (flow == null || !flow.userId.equals(u.userId)) throw new ApiError(ApiError.NOT_FOUND, "no flow " + req.str("flowId"));
            if (u.balance < st.createPrice) throw new ApiError(ApiError.NEED_COINS, "not enough coins");
            PayApi.record(st, u, st.createPrice, 0, "Created " + name);
            StubState.Partner p = new StubState.Partner();
            p.code = "vp" + (2000 + (++st.createSeq));
            p.index = String.valueOf(st.partners.size() + 1);
            p.name = name;
            p.description = req.str("pelraLixDescription");
            p.type = 2;
            p.ownerUserId = u.userId;
            p.tags.addAll(strings(req.array("relationRobotLabelCode")));
            st.partners.put(p.code, p);
            return p.code;
        });
    }

    private static Map<String, Object> field(String name, String code, String... options) {
        List<Object> dtos = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            String[] o = options[i].split(":", 2);
            dtos.add(Map.of("code", o[0], "configCode", code, "value", o[1], "defaultState", i == 0 ? 1 : 0));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("code", code);
        m.put("require", 1);
        m.put("createConfigDtos", dtos);
        return m;
    }

    private static Map<String, Object> prompt(String img, String logId, String prompt, int... state) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("imgUrl", img);
        m.put("logId", logId);
        m.put("prompt", prompt);
        m.put("state", state.length > 0 ? state[0] : 2);
        return m;
    }

    private static Map<String, Object> result(Req req, StubState.CreateLog log) {
        List<Object> details = new ArrayList<>();
        int i = 0;
        for (String path : log.images) {
            String url = "http://" + req.header("Host") + path;
            details.add(Map.of("imgRisk", 0, "imgUrl", url, "thumbnailUrl", url,
                    "logDetailId", log.logId + "_" + (++i), "logId", log.logId));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("createWay", 1);
        m.put("details", details);
        m.put("flowId", log.flowId);
        m.put("logId", log.logId);
        m.put("spendCoins", log.spendCoins);
        m.put("state", log.state);
        return m;
    }

    private static List<String> strings(com.google.gson.JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    private static final int[] COLOURS = {0xE91E63, 0x3F51B5, 0x00897B, 0xF57C00, 0x8E24AA, 0x43A047};

    /** A plain 64x96 PNG in one colour (n picks it), standing in for a generated portrait or any other picture. */
    static byte[] placeholderPng(int n) {
        BufferedImage img = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(COLOURS[Math.floorMod(n, COLOURS.length)]));
        g.fillRect(0, 0, 64, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
