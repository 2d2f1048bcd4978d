// Stand-in for an obfuscated Room helper: the cursor query, handed on to androidx.room.util.DBUtil.
package helper;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** DBUtil.query: runs the query on db, optionally copying the cursor into memory. */
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db, query, maybeCopy, signal);
    }
}
