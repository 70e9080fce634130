/*
 * A set guarded by a read-write lock. It keeps a map from each member to its LinkedEntry and also
 * chains the entries, with head the most recent insert and previous pointing to older ones. add,
 * addAll, clear and the unlinking part of remove take the write lock, contains takes the read
 * lock, and insert expects its caller to hold the write lock. The SetFactory kind picks both the
 * map type and strong or weak entries. containsAll, removeAll and retainAll always throw.
 */
package util.linkedset;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class OrderedLockedSet implements Set {
    /**
     * Shared across all instances so each set gets a distinct id.
     */
    public static final AtomicLong idCounter = new AtomicLong();
    /**
     * Newest entry; null when nothing has been inserted or after clear.
     */
    public LinkedNode head;
    /**
     * Identity for equals and hashCode, taken once at construction.
     */
    public final long id = idCounter.getAndIncrement();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Map from member to its LinkedEntry; the key set is the membership.
     */
    public final Map map;

    /**
     * Returns the map's entries (Map.Entry objects), not the bare members.
     */
    public final Object[] toArray() {
        return this.map.entrySet().toArray();
    }

    public final Object[] toArray(Object[] array) {
        return this.map.entrySet().toArray(array);
    }

    public OrderedLockedSet(AbstractMap map) {
        this.map = map;
    }

    /**
     * Null members are rejected with false and never stored.
     */
    public final boolean add(Object object) {
        if (object == null) {
            return false;
        }
        ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
        try {
            writeLock.lock();
            return insert(object);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * One lock acquisition covers the whole collection. Nulls are skipped, and the result is true
     * if at least one member was new.
     */
    public final boolean addAll(Collection collection) {
        ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
        try {
            writeLock.lock();
            boolean changed = false;
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object member = iterator.next();
                if (member != null) {
                    changed |= insert(member);
                }
            }
            return changed;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Duplicates return false and change nothing. The cast means only SetFactory instances can
     * insert.
     */
    public final boolean insert(Object object) {
        Map map = this.map;
        if (!map.containsKey(object)) {
            LinkedNode head = this.head;
            LinkedEntry entry;
            // kind 0 keeps strong references, any other kind weak ones
            switch (((SetFactory) this).kind) {
                case 0:
                    if (head != null) {
                        entry = new LinkedEntry(object, head);
                        break;
                    }
                    entry = new LinkedEntry(object);
                    break;
                default:
                    if (head != null) {
                        entry = new LinkedEntry(object, head, null);
                        break;
                    }
                    entry = new LinkedEntry(object, 0);
                    break;
            }
            // The new entry becomes head. Its constructor already set the old head's next to it.
            this.head = entry;
            map.put(object, entry);
            return true;
        }
        return false;
    }

    public final void clear() {
        ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
        try {
            writeLock.lock();
            this.head = null;
            this.map.clear();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The read lock covers only the map lookup. A weak entry whose member has been collected
     * counts as absent.
     */
    public final boolean contains(Object member) {
        ListEntry listEntry;
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        try {
            readLock.lock();
            listEntry = (ListEntry) this.map.get(member);
        } finally {
            readLock.unlock();
        }
        return listEntry != null && ((LinkedEntry) listEntry).getValue() != null;
    }

    public final boolean containsAll(Collection collection) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Two sets are equal only when their ids match; membership is never compared.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.id == ((OrderedLockedSet) obj).id;
    }

    public final int hashCode() {
        long value = this.id;
        // Mixes the high and low halves of the id and adds 31. For example, id 5 gives 36.
        return ((int) (value ^ (value >>> 32))) + 31;
    }

    public final boolean isEmpty() {
        // Judged by head alone, without taking the lock.
        return this.head == null;
    }

    /**
     * contains runs first under the read lock. The entry is fetched again under the write lock,
     * because another thread may remove it between the two locks.
     */
    public final boolean remove(Object member) {
        Map map = this.map;
        if (!contains(member)) {
            return false;
        }
        ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
        try {
            writeLock.lock();
            LinkedNode node = (LinkedNode) map.get(member);
            if (node == null) {
                return false;
            }
            LinkedNode currentHead = this.head;
            // A non-head node is spliced out by joining its neighbours, covering the case of no
            // newer node.
            if (node != currentHead) {
                // unlink the node from its neighbours
                LinkedNode nextNode = node.next;
                if (nextNode != null) {
                    nextNode.previous = node.previous;
                    LinkedNode previousNode = node.previous;
                    if (previousNode != null) {
                        previousNode.next = nextNode;
                    }
                } else {
                    LinkedNode previousNode = node.previous;
                    if (previousNode != null) {
                        previousNode.next = null;
                    }
                }
            } else {
                // Removing the newest entry moves head back to the next older one, or to null when
                // it was the only entry.
                this.head = currentHead.previous;
            }
            map.remove(member);
            return true;
        } finally {
            writeLock.unlock();
        }
    }

    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public final int size() {
        // Counts map entries. With a WeakHashMap, collected members drop out of this count.
        return this.map.size();
    }
}
