package util.linkedset;

import java.lang.ref.WeakReference;

/**
 * Set node holding its member either directly or through a WeakReference. getValue can return null
 * once a weak member is collected.
 */
public final class LinkedEntry extends LinkedNode {
    // 1: value is held through a WeakReference, otherwise directly
    public int refKind;
    public final Object value;

    public LinkedEntry(Object obj) {
        this(0, obj);
    }

    public LinkedEntry(Object obj, LinkedNode linkedNode) {
        this(obj, linkedNode, 0);
    }

    public LinkedEntry(Object obj, LinkedNode linkedNode, int kind) {
        super(linkedNode);
        this.refKind = kind;
        if (kind != 1) {
            this.value = obj;
        } else {
            this.value = new WeakReference(obj);
        }
    }

    /**
     * The unused parameter only selects the weak-reference constructor.
     */
    public LinkedEntry(Object obj, int unused) {
        this(1, obj);
    }

    /**
     * The unused parameter only selects the weak-reference constructor.
     */
    public LinkedEntry(Object obj, LinkedNode linkedNode, Object unused) {
        this(obj, linkedNode, 1);
    }

    public LinkedEntry(int kind, Object obj) {
        super();
        this.refKind = kind;
        if (kind != 1) {
            this.value = obj;
        } else {
            this.value = new WeakReference(obj);
        }
    }

    public final Object getValue() {
        // Every kind but 0 is unwrapped as a WeakReference, which returns null once cleared.
        switch (this.refKind) {
            case 0:
                return this.value;
            default:
                return ((WeakReference) this.value).get();
        }
    }
}
