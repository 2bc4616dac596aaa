package app.core;

/**
 * Base of every request body the web services post as JSON; it adds no fields of its own.
 */
public class BaseRequest {
}
