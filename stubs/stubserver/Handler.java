package stubserver;

/** One endpoint. Returns the value for the envelope's "data" field, or throws ApiError. */
@FunctionalInterface
public interface Handler {
    Object handle(Req req) throws ApiError;
}
