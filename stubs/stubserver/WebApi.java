/*
 * Fills the stub server's file map with fixed bytes at register time: the page as UTF-8 and the
 * card as a decoded PNG. The page numbers each message with a rising callbackId, sends getAppInfo
 * once DMBridgeReady fires, and shows the returned userId.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The event web page (EventWebPageActivity) and its card picture, served as stored files:
 * GET /files/event/valentine.html and /files/event/card.png. The page talks to the app through
 * the bridge window.dreammates (postMessage(json)) and hears its answers in callbackHandler(msg).
 */
final class WebApi {
    private WebApi() {}

    static final String PAGE = "/files/event/valentine.html";
    static final String CARD = "/files/event/card.png";

    static void register(StubServer s) {
        s.state().files.put(PAGE, page().getBytes(StandardCharsets.UTF_8));
        // A 1x1 PNG: the picture the page's share card shows.
        s.state().files.put(CARD, Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
    }

    private static String page() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Valentine's Companion Chat</title>\n"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>\n"
                + "<h1>Valentine's Companion Chat</h1><p id=\"who\"></p>\n"
                + "<button onclick=\"send('goChat', {id: 'vp1001'})\">Chat with Luna</button>\n"
                + "<button onclick=\"send('openAppShare', {type: 'Valentine', text: 'https://www.companion-app.example/event/valentine',"
                + " imgUrl: location.origin + '" + CARD + "', description: 'Find your Valentine', slogan: 'Companion Chat'})\">Share</button>\n"
                + "<button onclick=\"send('openSystemBrowser', {url: 'https://www.companion-app.example/'})\">Website</button>\n"
                + "<button onclick=\"send('openSubscribe', {type: 'H5EventVlt'})\">VIP</button>\n"
                + "<button onclick=\"send('recharge', {type: 'H5EventVlt'})\">Coins</button>\n"
                + "<button onclick=\"send('backAction', {})\">Close</button>\n"
                + "<script>\n"
                + "var seq = 0;\n"
                + "function send(name, params) {\n"
                + "  window.dreammates.postMessage(JSON.stringify({name: name, callbackId: String(++seq), params: params}));\n"
                + "}\n"
                + "function callbackHandler(msg) {\n"
                + "  if (msg.name === 'getAppInfo') document.getElementById('who').textContent = 'user ' + msg.data.userId;\n"
                + "  console.log(JSON.stringify(msg));\n"
                + "}\n"
                + "document.addEventListener('DMBridgeReady', function () { send('getAppInfo', {}); });\n"
                + "</script></body></html>\n";
    }
}
