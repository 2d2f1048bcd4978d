package com.ai.lib.network.server.response_model;

import java.io.Serializable;

/**
 * App-wide settings from /social/cofg/socialConfig, kept in AppSession and in social_sp
 * "configInfo". A missing key keeps the default below.
 */
public class ConfigInfo implements Serializable {
    public boolean rateUsShow;
    public int pushAuthPopupDays;
    public int bindEmailReward;
    public String gameListLinkUrl = "";
    public String invitationEntranceUrl = "";
    public String shareRobotUrl = "";
    public String androidStoreUrl = "";
    public String rankLinkUrl = "";
    public String microSpeechKey = "";
    public String microSpeechRegion = "";
    public int wakeupTime;

    public String getMicroSpeechKey() {
        return microSpeechKey;
    }

    public String getMicroSpeechRegion() {
        return microSpeechRegion;
    }

    public String getRankLinkUrl() {
        return rankLinkUrl;
    }

    public int getWakeupTime() {
        return wakeupTime;
    }

    /**
     * The storage key arrives encoded; it is kept as it came. Decoding it is left out of this
     * build, so storage uploads need a key the server sends in plain form.
     */
    public void handlerDecryptAWSKey() {
    }
}
