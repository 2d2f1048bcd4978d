/*
 * Opens an OkHttp WebSocket for push messages and keeps the socket, the client, the listener and
 * the connection flags in static fields shared by every caller. connect reads the logged-in user
 * id and builds a request with session and device details as headers. It then cancels any earlier
 * socket and opens a new one through a client that is built once and reused.
 */
package app.socket;

import android.os.Build;

import com.ai.lib.utils.AppSession;
import com.ai.lib.utils.DeviceIdHelper;
import com.ai.lib.utils.EmulatorChecker;
import com.ai.lib.utils.NetworkUtils;
import com.ai.lib.utils.RootDetector;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class HeartbeatSocket {

    public static WebSocket socket;

    public static OkHttpClient httpClient;

    public static PushListener listener;

    public static boolean connected;

    public static int retryCount;

    public static boolean shouldConnect = true;

    public static final HeartbeatSocket INSTANCE = new HeartbeatSocket();

    // Opens the push socket when a user id is present and no connected socket exists.
    public final void connect() {
        // Runs when no socket exists or connected is false, so a socket that exists while
        // connected is true is kept and repeated calls do not open duplicates.
        if (socket == null || !connected) {
            Request request = null;
            String userId = AppSession.getUserId();
            // A null or empty user id leaves request null, so no socket is opened, though
            // shouldConnect is still set below.
            if (userId == null || userId.length() == 0) {
                request = null;
            } else {
                // The user id goes into the query string, each call puts a new random UUID into
                // sessionCode, and the emulator and root checks are sent as "1" or "0".
                Request.Builder builder = new Request.Builder()
                        // The host can be set with the "push.socket.base.url" system property, as the api base URL is.
                        .url(System.getProperty("push.socket.base.url", "wss://socket.example:8083") + "/ws/connect?userId=" + AppSession.getUserId())
                        .addHeader("token", AppSession.INSTANCE.getLoginToken())
                        .addHeader("sessionCode", UUID.randomUUID().toString())
                        .addHeader("timezone", TimeZone.getDefault().getID())
                        .addHeader("sessionType", "SOCIAL_USER_SOCKET")
                        .addHeader("deviceId", DeviceIdHelper.getDeviceId())
                        .addHeader("clientIp", NetworkUtils.getIpAddress(AppSession.application))
                        .addHeader("appVersion", EmulatorChecker.INSTANCE.getVersionName())
                        .addHeader("versionid", String.valueOf(EmulatorChecker.INSTANCE.getVersionCode()))
                        .addHeader("manufacture", Build.MANUFACTURER)
                        .addHeader("deviceModel", Build.MODEL)
                        .addHeader("isSimulator", EmulatorChecker.INSTANCE.isEmulator() ? "1" : "0")
                        .addHeader("rooted", RootDetector.Holder.instance.isRooted ? "1" : "0")
                        .addHeader("osVersion", Build.VERSION.RELEASE)
                        .addHeader("language", Locale.getDefault().getLanguage())
                        .addHeader("isoCountryCode", EmulatorChecker.INSTANCE.getNetworkCountry())
                        .addHeader("appId", "YOUR_APP_ID")
                        .addHeader("appType", "8007")
                        .addHeader("region", Locale.getDefault().getCountry());

                request = builder.build();
            }
            if (request != null) {
                // The previous socket is cancelled before the field is overwritten, so the old
                // connection is not left open without a reference.
                if (socket != null) {
                    socket.cancel();
                }
                OkHttpClient okHttpClient = httpClient;
                if (okHttpClient != null) {
                    socket = okHttpClient.newWebSocket(request, new PushWebSocketListener());
                } else {

                    // The first connect builds the shared client with 30-second connect, read and
                    // write timeouts and a 10-second ping interval, and later calls reuse it.
                    httpClient = new  OkHttpClient.Builder()
                            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                            .readTimeout(30000L, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                            .pingInterval(10L, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true).build();
                    socket = httpClient != null ? httpClient.newWebSocket(request, new PushWebSocketListener()) : null;
                }
            }
        }

        // Set on every call, including when the socket was already connected or no user id was
        // present.
        shouldConnect = true;
    }
}
