/*
 * Keeps one shared instance, and its static factories return a new PrimaryWorker or
 * SecondaryWorker on every call.
 */
package app.core;

public final class Providers {

    private static final Providers instance = new Providers();

    public static Providers getInstance() {
        return instance;
    }

    public static PrimaryWorker createPrimaryWorker() {
        return new PrimaryWorker();
    }

    public static SecondaryWorker createSecondaryWorker() {
        return new SecondaryWorker();
    }
}
