package app.core;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

/**
 * Posts a request as JSON to one endpoint of the web API and reads the JSON answer, blocking the
 * calling thread. The answer is never null: an empty or unreadable body gives an empty response
 * that still carries the HTTP status (0 when the server could not be reached).
 *
 * The JVM system property {@code mybino.api.base} (for example http://127.0.0.1:8080), when set,
 * replaces everything before /api/public/v1/ in the endpoint URLs, so that a run or a test can
 * point the app at a server on this machine.
 */
public class BaseWebService {

    public static final String BASE_URL_PROPERTY = "mybino.api.base";
    private static final String API_PATH = "/api/public/v1/";

    /**
     * Skips the fields that live on the device only and those of java.util.Observable, which the
     * models extend.
     */
    public static final ExclusionStrategy LOCAL_FIELDS = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getAnnotation(Ignored.class) != null || field.getDeclaringClass() == Observable.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(LOCAL_FIELDS).create();

    private final String url;

    public BaseWebService(String url) {
        this.url = url;
    }

    static String resolve(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        int path = url.indexOf(API_PATH);
        return base == null || base.isEmpty() || path < 0 ? url : base + url.substring(path);
    }

    public <T extends BaseResponse> T execute(BaseRequest request, Class<T> responseClass) {
        int status = 0;
        String body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(GSON.toJson(request).getBytes("UTF-8"));
                out.close();
                status = connection.getResponseCode();
                body = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            DebugLog.log("BaseWebService", "POST " + url + " failed: " + e);
        }
        T response = null;
        try {
            response = body == null ? null : GSON.fromJson(body, responseClass);
        } catch (RuntimeException e) {
            DebugLog.log("BaseWebService", "unreadable answer from " + url + ": " + e);
        }
        if (response == null) {
            response = newInstance(responseClass);
        }
        response.setStatusCode(status);
        return response;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no empty constructor on " + type, e);
        }
    }
}
