/*
 * Singleton context with no entries. Lookups find nothing, removal changes nothing, and merging
 * returns the other side. Other code compares against INSTANCE by reference, so only one instance
 * may exist.
 */
package app.collect;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    /**
     * Deserialization hands back the singleton, so the == INSTANCE checks in plus and the merge
     * fold still hold after a round trip.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override // app.collect.CoroutineContext
    public Object fold(Object initial, Function2 operation) {
        // With no entries, operation is never called and initial comes back unchanged.
        return initial;
    }

    @Override // app.collect.CoroutineContext
    public Element get(CoroutineKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    public int hashCode() {
        return 0;
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext minusKey(CoroutineKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override // app.collect.CoroutineContext
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Empty plus c is c itself, with no new object built.
        return context;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }
}
