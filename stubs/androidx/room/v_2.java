// Stands in for Room's query-interceptor statement (obfuscated androidx.room.v_2): the query callback, the SQL and its bound arguments.
package androidx.room;

import java.util.List;

public class v_2 {
    public RoomDatabase.QueryCallback d;
    public String c;
    public List<Object> f;
}
