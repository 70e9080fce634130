/*
 * A context element that can wrap a continuation and is later told to release the wrapped one.
 */
package app.collect;

public interface ContinuationInterceptor extends Element {
    public static final int NO_FLAGS = 0;

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
