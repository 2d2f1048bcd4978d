// Stands in for the messaging SDK's wake-lock holder (obfuscated sb.c0_2): b releases the wake lock held for a wakeful intent.
package sb;

import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

public final class c0_2 {
    private c0_2() {
    }

    public static void b(Intent intent) {
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
