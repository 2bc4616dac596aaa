package app.core;

/**
 * Base of every response; carries the HTTP status, which is not part of the JSON body.
 */
public class BaseResponse {

    private transient int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
