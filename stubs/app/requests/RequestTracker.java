// Stands in for a library's request tracker: pending maps each request key to its timeout task.
package app.requests;

import java.util.HashMap;
import java.util.Map;

public class RequestTracker {
    public final Map<String, Object> pending = new HashMap<>();
}
