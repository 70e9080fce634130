/*
 * Holds two fold steps in one class, chosen by kind. Kind 0 builds a comma-separated description
 * of the elements. Any other kind merges an element into an accumulated context. The merge step is
 * what element and context plus methods pass to fold, so each element of the added context is
 * applied in turn to the running result.
 */
package app.collect;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ContextFoldOperation implements Function2 {
    // 0: joins elements into a string, otherwise combines contexts
    public final int kind;

    public ContextFoldOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        switch (this.kind) {
            case 0:
                {
                    String accText = (String) acc;
                    Element current = (Element) element;
                    Intrinsics.checkNotNullParameter(accText, "acc");
                    Intrinsics.checkNotNullParameter(current, "element");
                    // The first element is written without a separator. For example, "" and A give
                    // "A", then "A" and B give "A, B".
                    return accText.length() == 0 ? current.toString() : accText + ", " + current;
                }
            default:
                {
                    CoroutineContext accContext = (CoroutineContext) acc;
                    Element current = (Element) element;
                    Intrinsics.checkNotNullParameter(accContext, "acc");
                    Intrinsics.checkNotNullParameter(current, "element");
                    // Any entry with the same key is dropped first, so the incoming element
                    // replaces it rather than duplicating it.
                    CoroutineContext remaining = accContext.minusKey(current.getKey());
                    EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                    // If nothing else remains, the merge result is the element alone (the return
                    // below).
                    if (remaining != emptyCoroutineContext) {
                        ContinuationInterceptorKey continuationInterceptorKey = ContinuationInterceptorKey.INSTANCE;
                        ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) remaining.get(continuationInterceptorKey);
                        if (continuationInterceptor == null) {
                            return new CombinedContext(current, remaining);
                        }
                        // keep the interceptor outermost
                        CoroutineContext withoutInterceptor = remaining.minusKey(continuationInterceptorKey);
                        // Example: remaining holds X and interceptor I, giving (I, (current, X)).
                        // When remaining holds only I, the result is (I, current).
                        return withoutInterceptor == emptyCoroutineContext ? new CombinedContext(continuationInterceptor, current) : new CombinedContext(continuationInterceptor, new CombinedContext(current, withoutInterceptor));
                    }
                    return current;
                }
        }
    }
}
