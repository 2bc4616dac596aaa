package app.core;

/**
 * Own type that Providers.createPrimaryWorker returns; it has no members yet.
 */
public final class PrimaryWorker {
}
