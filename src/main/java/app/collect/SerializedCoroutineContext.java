/*
 * Serialized form of a context as an array of entries, turned back into a live context when read.
 */
package app.collect;

import java.io.Serializable;

public final class SerializedCoroutineContext implements Serializable {
    public final CoroutineContext[] elements;

    public SerializedCoroutineContext(CoroutineContext[] elements) {
        this.elements = elements;
    }

    /**
     * Starts from the empty context and adds each entry in array order, so later entries win on
     * equal keys. An empty array yields EmptyCoroutineContext.INSTANCE.
     */
    private final Object readResolve() {
        CoroutineContext coroutineContext = EmptyCoroutineContext.INSTANCE;
        for (CoroutineContext element : this.elements) {
            coroutineContext = coroutineContext.plus(element);
        }
        return coroutineContext;
    }
}
