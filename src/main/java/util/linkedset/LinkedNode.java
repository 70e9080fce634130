/*
 * Doubly linked node base. Building a node with a previous node links both directions at once.
 */
package util.linkedset;

public abstract class LinkedNode implements ListEntry {
    public LinkedNode previous;
    public LinkedNode next;

    /**
     * previous must be non-null, because its next field is written here.
     */
    public LinkedNode(LinkedNode previous) {
        this.previous = previous;
        previous.next = this;
    }

    public LinkedNode() {
    }
}
