// Stands in for the Facebook SDK's FacebookSdk (obfuscated q5.m_2): a is getApplicationContext.
package q5;

import android.content.Context;
import com.facebook.FacebookSdk;

public final class m_2 {
    private m_2() {}

    public static Context a() {
        return FacebookSdk.getApplicationContext();
    }
}
