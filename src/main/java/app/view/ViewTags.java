/*
 * Holds two view tag identifiers as constants assigned in a static initializer.
 */
package app.view;

public final class ViewTags {

    public static final int is_pooling_container_tag;

    public static final int pooling_container_listener_holder_tag;

    static {
        is_pooling_container_tag = 2131296713;
        pooling_container_listener_holder_tag = 2131297033;
    }
}
