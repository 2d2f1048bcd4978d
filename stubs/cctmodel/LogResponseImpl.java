// Stands in for the CCT LogResponse's generated value class.
package cctmodel;

public final class LogResponseImpl extends LogResponse {
    private final long nextRequestWaitMillis;

    public LogResponseImpl(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
