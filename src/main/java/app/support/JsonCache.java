/*
 * Holds one static concurrent map from string keys to JSON objects, shared across the whole
 * process.
 */
package app.support;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class JsonCache {
  public static final JsonCache NONE = null;

  /** the cache */
  public static final ConcurrentHashMap<String, JSONObject> cache = new ConcurrentHashMap<>();
}
