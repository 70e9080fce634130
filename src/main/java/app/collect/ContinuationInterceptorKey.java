/*
 * Shared key object that ContextFoldOperation uses to find and remove the interceptor entry.
 */
package app.collect;

public final class ContinuationInterceptorKey implements CoroutineKey {
    public static final ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();
}
