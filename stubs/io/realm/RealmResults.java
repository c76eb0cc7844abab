// Stand-in for Realm (io.realm.RealmResults): the objects a query found, in order (a snapshot, not a live view).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> items;

    RealmResults(Realm.Store store, List<E> items) {
        this.store = store;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes these objects from the Realm (inside a write transaction); true if there were any. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        boolean any = !items.isEmpty();
        for (E item : items) {
            store.delete(item);
        }
        items.clear();
        return any;
    }
}
