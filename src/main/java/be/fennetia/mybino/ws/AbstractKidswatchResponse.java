/*
 * Models the header that every Kidswatch response carries, as fields that Gson maps by their JSON
 * names. The header holds an optional auth token from the server and lists of error and notice
 * messages, each a numeric code with text. Subclasses add their own payload fields next to it.
 */
package be.fennetia.mybino.ws;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.BaseResponse;

/**
 * Base class for all responses from the Kidswatch API.
 */
public class AbstractKidswatchResponse extends BaseResponse {

    @SerializedName("header")
    private Header header;

    public Header getHeader() {
        return header;
    }

    /**
     * True only when a header arrived with a non-empty errors list; a missing header, a null list
     * and an empty list all count as no errors.
     */
    public boolean hasErrors() {
        if (getHeader() != null && getHeader().getErrors() != null && getHeader().getErrors().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "AbstractKidswatchResponse{" +
                "header=" + header +
                '}';
    }

    public static class Header {
        /**
         * Null unless the server sent a token; AbstractKidswatchWebService.execute stores a
         * non-null value on the device account.
         */
        @SerializedName("auth_token") private String authToken;
        @SerializedName("errors") private List<Message> errors;
        @SerializedName("notices") private List<Message> notices;

        public List<Message> getErrors() {
            return errors;
        }

        public List<Message> getNotices() {
            return notices;
        }

        public String getAuthToken() {
            return authToken;
        }

        @Override
        public String toString() {
            return "Header{" +
                    "authToken='" + authToken + '\'' +
                    ", errors=" + errors +
                    ", notices=" + notices +
                    '}';
        }



        public class Message {
            private int code;
            private String message;

            public int getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

            @Override
            public String toString() {
                return "Message{" +
                        "code=" + code +
                        ", message='" + message + '\'' +
                        '}';
            }
        }
    }
}
