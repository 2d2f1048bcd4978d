/*
 * Receives Adjust session-tracking failures and writes each one, as text, to the "logAdjust" log
 * tag through a single shared instance.
 */
package com.ai.lib.adjust;

import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.example.loglib.AILog;

public final class AdjustSessionFailedListener implements OnSessionTrackingFailedListener {
    /**
     * The listener has no fields, so this one instance can be shared wherever a listener is
     * needed.
     */
    public static final AdjustSessionFailedListener INSTANCE = new AdjustSessionFailedListener();

    /**
     * Only logs the failure; nothing is stored or retried here.
     */
    @Override
    public void onFinishedSessionTrackingFailed(AdjustSessionFailure failureResponseData) {
        AILog.tag("logAdjust").i("session tracking failed! " + failureResponseData);
    }
}
