package app.collect;

import j0.p_2;

import p.t_2;

import q0.y_2;

/**
 * Base for an element that is also a context holding just itself. Its key is fixed at
 * construction.
 */
public abstract class AbstractCoroutineContextElement implements Element {
    private final CoroutineKey key;

    public AbstractCoroutineContextElement(CoroutineKey coroutineKey) {
        this.key = coroutineKey;
    }

    @Override // app.collect.CoroutineContext
    public Object fold(Object initial, p_2 operation) {
        h0.b.k(operation, "operation");
        // There is a single element, so the operation runs exactly once, with initial and this.
        return operation.invoke(initial, this);
    }

    @Override // app.collect.CoroutineContext
    public Element get(CoroutineKey coroutineKey) {
        // Lookup and removal by key go through the t_2 helpers, and merging goes through y_2.k.
        return t_2.k(this, coroutineKey);
    }

    @Override // app.collect.Element
    public CoroutineKey getKey() {
        return this.key;
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext minusKey(CoroutineKey coroutineKey) {
        return t_2.q(this, coroutineKey);
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext plus(CoroutineContext context) {
        h0.b.k(context, "context");
        return y_2.k(this, context);
    }
}
