// Stands in for the transport runtime's Uploader (obfuscated f7.j_2): its client health metrics store.
package f7;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

public class j_2 {
    public final ClientHealthMetricsStore i;

    public j_2(ClientHealthMetricsStore i) {
        this.i = i;
    }
}
