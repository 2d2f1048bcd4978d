// Stands in for the CCT LogResponse, parsed by the library's public LogResponse.fromJson.
package cctmodel;

import java.io.IOException;
import java.io.Reader;

public abstract class LogResponse {
    public abstract long getNextRequestWaitMillis();

    public static LogResponse fromJson(Reader reader) throws IOException {
        return new LogResponseImpl(
                com.google.android.datatransport.cct.internal.LogResponse.fromJson(reader).getNextRequestWaitMillis());
    }
}
