package app.core;

/**
 * Input for a JsonRequest.
 */
public final class RequestData {

    private RequestData() {
    }

    /**
     * The values a request is serialised from.
     */
    public interface Fields {
    }
}
