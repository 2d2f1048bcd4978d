// Stands in for Play Core's split-file check state (FileStreamWriter's onFile role): the files seen and whether all passed.
package feedback;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ItemFeedBackBinding {
    public final Object files = new HashSet<java.io.File>();
    public final Object allPassed = new AtomicBoolean(true);
}
