// Stands in for the in-house share SDK (served by no registry): what a share carries, a text/link or a local image.
package ai.spark.net.share;

public enum SparkShareType {
    TEXT,
    IMAGE_LOCAL
}
