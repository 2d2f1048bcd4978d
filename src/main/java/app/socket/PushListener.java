/*
 * Single-method callback interface whose only argument is a PushMsgBody.
 */
package app.socket;

import com.ai.lib.network.websocket.bean.PushMsgBody;

public interface PushListener {
    void onPush(PushMsgBody body);
}
