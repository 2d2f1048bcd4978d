// Stands in for a library's SQLite schema helper: opens the named database at the given version.
package app.storage;

import android.content.Context;

public class LocalStore {
    public final Context context;
    public final String name;
    public final int version;

    public LocalStore(Context context, String name, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }
}
