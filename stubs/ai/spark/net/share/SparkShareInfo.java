// Stands in for the in-house share SDK (served by no registry): the content handed to a share SDK.
package ai.spark.net.share;

import androidx.annotation.NonNull;

public class SparkShareInfo {
    private SparkShareType shareType = SparkShareType.TEXT;
    private String shareUrl = "";
    private String shareTag = "";
    private String shareImagePath;
    private SparkShareSdk shareSdk;

    public SparkShareType getShareType() {
        return shareType;
    }

    public void setShareType(SparkShareType shareType) {
        this.shareType = shareType;
    }

    /** Never null: a null URL is kept as "". */
    @NonNull
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl == null ? "" : shareUrl;
    }

    public String getShareTag() {
        return shareTag;
    }

    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }

    public SparkShareSdk getShareSdk() {
        return shareSdk;
    }

    public void setShareSdk(SparkShareSdk shareSdk) {
        this.shareSdk = shareSdk;
    }
}
