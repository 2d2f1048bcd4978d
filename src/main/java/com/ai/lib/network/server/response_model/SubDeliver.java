/*
 * Serializable holder of one int that Gson reads and writes under the JSON key socialOrderStatus,
 * as the annotation fixes. When the key is absent it stays zero.
 */
package com.ai.lib.network.server.response_model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class SubDeliver implements Serializable {
    public SubDeliver() {
    }

    @SerializedName("socialOrderStatus")
    private int socialOrderStatus;

    public final int getSocialOrderStatus() {
        return this.socialOrderStatus;
    }

    public final void setSocialOrderStatus(int socialOrderStatus) {
        this.socialOrderStatus = socialOrderStatus;
    }
}
