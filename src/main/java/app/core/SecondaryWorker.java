package app.core;

/**
 * Own type that Providers.createSecondaryWorker returns; it has no members yet.
 */
public final class SecondaryWorker {
}
