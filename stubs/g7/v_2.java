// Stands in for the transport runtime's schema helper (obfuscated g7.v_2): an SQLiteOpenHelper.
package g7;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class v_2 extends SQLiteOpenHelper {
    public v_2(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
