/*
 * Base continuation that carries a coroutine context and routes resumption through that context's
 * ContinuationInterceptor. intercepted() asks the interceptor once and caches the result.
 * releaseIntercepted() hands a wrapped result back to the interceptor and then marks the slot as
 * completed. By default the context is taken from the completion continuation.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class InterceptingContinuation extends BaseContinuationImpl {
    private final CoroutineContext _context;
    /**
     * Cached result of intercepted(): null until first requested, and CompletedContinuation after
     * release.
     */
    private transient Continuation intercepted;

    public InterceptingContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }

    public InterceptingContinuation(Continuation continuation) {
        // A null completion leaves the context null, and getContext then fails its null check.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            // When there is no interceptor, or the interceptor returns null, the continuation
            // stands for itself.
            if (continuationInterceptor == null || (continuation = continuationInterceptor.interceptContinuation(this)) == null) {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Only a distinct wrapper goes back to the interceptor; a self-reference needs no release.
        if (continuation != null && continuation != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // Because the slot now holds a marker, a later intercepted() call returns it without
        // asking the interceptor again.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
