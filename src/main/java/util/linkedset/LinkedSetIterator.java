package util.linkedset;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an OrderedLockedSet from its head (the newest member) back through previous. The weak form
 * skips nodes whose value has been collected.
 */
public final class LinkedSetIterator implements Iterator {
    public final OrderedLockedSet set;
    public final boolean weak;
    private LinkedNode nextNode;
    private Object nextValue;
    private Object lastReturned;

    public LinkedSetIterator(OrderedLockedSet set) {
        this.set = set;
        this.weak = false;
        this.nextNode = set.head;
        advance();
    }

    /**
     * The int argument only selects the weak form.
     */
    public LinkedSetIterator(OrderedLockedSet set, int unused) {
        this.set = set;
        this.weak = true;
        this.nextNode = set.head;
        advance();
    }

    // Moves nextNode to the first node to return and keeps its value, so a value collected between
    // hasNext and next is still returned.
    private void advance() {
        while (this.nextNode != null) {
            Object value = ((LinkedEntry) this.nextNode).getValue();
            if (value != null || !this.weak) {
                this.nextValue = value;
                return;
            }
            this.nextNode = this.nextNode.previous;
        }
        this.nextValue = null;
    }

    @Override
    public boolean hasNext() {
        return this.nextNode != null;
    }

    @Override
    public Object next() {
        if (this.nextNode == null) {
            throw new NoSuchElementException();
        }
        Object value = this.nextValue;
        this.lastReturned = value;
        this.nextNode = this.nextNode.previous;
        advance();
        return value;
    }

    @Override
    public void remove() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        }
        this.set.remove(this.lastReturned);
        this.lastReturned = null;
    }
}
