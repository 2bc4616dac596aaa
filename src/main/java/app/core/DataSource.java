/*
 * Generic interface for producing a result, either from given parameters or without any.
 */
package app.core;

public interface DataSource<Params, Result> {

    Result getResultFor(Params params);

    Result getResult();
}
