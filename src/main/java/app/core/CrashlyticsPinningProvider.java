/*
 * Sets the provider of pinning info and creates HTTP requests from a method code and URL, with an
 * optional header map.
 */
package app.core;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;

import java.util.Map;

public interface CrashlyticsPinningProvider {
    void setPinningInfoProvider(CrashlyticsPinningInfoProvider infoProvider);

    HttpResponse createRequest(int method, String url);

    HttpResponse createRequestWithHeaders(int method, String url, Map<String, String> headers);
}
