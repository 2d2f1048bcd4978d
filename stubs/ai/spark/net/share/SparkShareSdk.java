// Stands in for the in-house share SDK (served by no registry): the platforms a share SDK can serve.
package ai.spark.net.share;

public enum SparkShareSdk {
    FACEBOOK,
    TWITTER
}
