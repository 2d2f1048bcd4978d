/*
 * Plain mutable holder for one share request, with a getter and setter for each field and no
 * checks or defaults. Any field stays null until its setter runs, so code that reads a share must
 * cope with a type, link, tag, image path or platform that was never set.
 */
package ai.spark.net.share;

/** One share: its type, the link, the hashtag, the local picture and the platform it goes to. */
public class SparkShareInfo {
    private SparkShareType shareType;
    private String shareUrl;
    private String shareTag;
    /**
     * A device file path rather than a URI or URL; the IMAGE_LOCAL share type reads a picture
     * stored on the device.
     */
    private String shareImagePath;
    private SparkShareSdk shareSdk;

    public SparkShareType getShareType() {
        return shareType;
    }

    public void setShareType(SparkShareType shareType) {
        this.shareType = shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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
