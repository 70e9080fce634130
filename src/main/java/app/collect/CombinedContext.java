/*
 * An immutable chain of context elements, where element is the newest entry and left holds all
 * older ones. Lookups, removal and folding recurse down through left, so their cost grows with the
 * number of elements, and each change builds new nodes instead of altering this one.
 */
package app.collect;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Context of two or more elements: the outermost element plus the context to its left.
 */
public final class CombinedContext implements CoroutineContext {
    /**
     * The outermost element; get asks it before anything in left, so it shadows an older match.
     */
    public final Element element;
    public final CoroutineContext left;

    public CombinedContext(Element element, CoroutineContext left) {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(left, "left");
        this.element = element;
        this.left = left;
    }

    @Override // app.collect.CoroutineContext
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // The left side is folded first, so elements are visited in the order they were added.
        return operation.invoke(this.left.fold(initial, operation), this.element);
    }

    @Override // app.collect.CoroutineContext
    public Element get(CoroutineKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Element found = this.element.get(key);
        return found != null ? found : this.left.get(key);
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext minusKey(CoroutineKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Only the outermost match is dropped, and left is returned as it stands without being
        // searched.
        if (this.element.get(key) != null) {
            return this.left;
        }
        CoroutineContext newLeft = this.left.minusKey(key);
        // Getting the same instance back means the key was absent further left, so this context is
        // reused unchanged.
        if (newLeft == this.left) {
            return this;
        }
        // When only element would remain, it is returned on its own rather than paired with the
        // empty context.
        if (newLeft == EmptyCoroutineContext.INSTANCE) {
            return this.element;
        }
        return new CombinedContext(this.element, newLeft);
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // An empty context adds nothing, so this is returned without folding.
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, new ContextFoldOperation(1));
    }

    public String toString() {
        // Folding starts from the empty string, so elements appear in the order they were added.
        return "[" + fold("", new ContextFoldOperation(0)) + "]";
    }
}
