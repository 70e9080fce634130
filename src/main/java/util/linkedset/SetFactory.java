/*
 * Concrete linked set whose kind picks both the backing map and the iterator form.
 */
package util.linkedset;


import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class SetFactory extends OrderedLockedSet {
    // 1: backed by a WeakHashMap, otherwise by a HashMap
    public final int kind;

    public SetFactory(int kind) {
        // Kind 1 uses a WeakHashMap, so members may vanish once unreachable elsewhere. Any other
        // kind uses a HashMap.
        super(kind != 1 ? new HashMap() : new WeakHashMap());
        this.kind = kind;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Kind 0 uses the one-argument iterator constructor; other kinds pass an extra 0.
        switch (this.kind) {
            case 0:
                return new LinkedSetIterator(this);
            default:
                return new LinkedSetIterator(this, 0);
        }
    }
}
