/*
 * Wraps a single context entry as a full context, so one element can be folded, looked up, removed
 * or merged like any other context. Every operation compares keys by reference (==), never by
 * equals.
 */
package app.collect;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;


public abstract class AbstractCoroutineContextElement implements Element {
    private final CoroutineKey key;

    public AbstractCoroutineContextElement(CoroutineKey key) {
        this.key = key;
    }

    /**
     * A lone element folds in one step: operation is called once with initial and this element,
     * and its return value is the result.
     */
    @Override // app.collect.CoroutineContext
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return operation.invoke(initial, this);
    }

    @Override // app.collect.CoroutineContext
    public Element get(CoroutineKey key) {
        // Lookup and removal match only this element's own key; merging folds the other context onto this.
        return getKey() == key ? this : null;
    }

    @Override // app.collect.Element
    public CoroutineKey getKey() {
        return this.key;
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext minusKey(CoroutineKey key) {
        // Removing this element's own key leaves the shared empty context; any other key leaves
        // the element unchanged.
        return getKey() == key ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding the empty context returns this element as it is. Otherwise the added context
        // folds its entries onto this one, so an added entry with the same key replaces this
        // element.
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, new ContextFoldOperation(1));
    }
}
