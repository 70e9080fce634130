/*
 * A node of the linked set's chain that stores its member strongly or through a WeakReference. The
 * constructors differ only in whether the node links after a previous node and which storage kind
 * it uses.
 */
package util.linkedset;

import java.lang.ref.WeakReference;

public final class LinkedEntry extends LinkedNode {
    // 1: value is held through a WeakReference, otherwise directly
    public int refKind;
    public final Object value;

    /**
     * Strong storage, with no previous node.
     */
    public LinkedEntry(Object member) {
        this(0, member);
    }

    /**
     * Strong storage, linked after previous; the previous node's next is set to this node.
     */
    public LinkedEntry(Object member, LinkedNode previous) {
        this(member, previous, 0);
    }

    public LinkedEntry(Object member, LinkedNode previous, int kind) {
        super(previous);
        this.refKind = kind;
        if (kind != 1) {
            this.value = member;
        } else {
            this.value = new WeakReference(member);
        }
    }

    /**
     * Weak storage with no previous node; the int argument is ignored.
     */
    public LinkedEntry(Object member, int unused) {
        this(1, member);
    }

    /**
     * Weak storage linked after previous; the third argument is ignored.
     */
    public LinkedEntry(Object member, LinkedNode previous, Object unused) {
        this(member, previous, 1);
    }

    public LinkedEntry(int kind, Object member) {
        super();
        this.refKind = kind;
        if (kind != 1) {
            this.value = member;
        } else {
            this.value = new WeakReference(member);
        }
    }

    /**
     * Kind 0 returns the member directly. Kind 1 returns the referent, which becomes null once the
     * member has been garbage collected.
     */
    public final Object getValue() {
        switch (this.refKind) {
            case 0:
                return this.value;
            default:
                return ((WeakReference) this.value).get();
        }
    }
}
