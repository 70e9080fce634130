/*
 * Keeps a collection of entries together with a random id, a subscription context, a handler and a
 * list of Runnable listeners. addAndNotify adds one entry and then runs each listener once, on the
 * caller's thread. One comparator instance is shared by all notifiers.
 */
package app.keyset;

import app.bus.CollectionHandler;
import app.device.FileOrderComparator;
import util.linkedset.SetFactory;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.engio.mbassy.subscription.SubscriptionContext;

public final class ChangeNotifier {
    public static final FileOrderComparator byPriority;
    public final Collection entries;
    public final UUID id;
    public final SubscriptionContext kind;
    public final CopyOnWriteArrayList listeners;
    public final CollectionHandler handler;

    static {
        FileOrderComparator comparator = new FileOrderComparator(1);
        byPriority = comparator;
    }

    public ChangeNotifier(SubscriptionContext context, CollectionHandler collectionHandler, SetFactory setFactory) {
        UUID id = UUID.randomUUID();
        this.id = id;
        CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
        this.listeners = listeners;
        this.kind = context;
        this.handler = collectionHandler;
        // The SetFactory object itself becomes the entry collection, which compiles only because
        // SetFactory is a Collection.
        this.entries = setFactory;
    }

    public final void addAndNotify(Object object) {
        // The add comes first, so listeners already see the new entry. Listeners run even if add
        // returns false for a duplicate, but none run if add throws.
        entries.add(object);
        // The array is a snapshot, so listeners added or removed while this loop runs do not
        // change the current pass. A listener that is not a Runnable causes ArrayStoreException
        // here.
        Runnable[] runnables = (Runnable[]) listeners.toArray(new Runnable[0]);
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }
}
