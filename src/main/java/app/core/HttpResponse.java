package app.core;

/**
 * The answer of an HTTP request made through a CrashlyticsPinningProvider.
 */
public interface HttpResponse {
}
