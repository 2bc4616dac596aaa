package app.core;

/**
 * Own base type that CallableTask extends; CallableTask uses no members of it.
 */
public abstract class FutureTaskBase {
}
