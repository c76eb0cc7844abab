// Stand-in for Realm (io.realm.RealmQuery): a query over the stored objects of one class, with the filters and sort
// the app calls; fields are read by name (reflection).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(clazz, fieldName);
        // A field that is not a String simply never matches here, whereas the library rejects the
        // type mismatch with IllegalArgumentException.
        filters.add(o -> Objects.equals(Realm.read(field, o), value));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<Object> byField = Comparator.comparing(o -> (Comparable) Realm.read(field, o),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, run());
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> run() {
        List<E> found = new ArrayList<>();
        for (Object o : store.all(clazz)) {
            boolean match = true;
            for (Predicate<Object> filter : filters) {
                match &= filter.test(o);
            }
            if (match) {
                found.add(clazz.cast(o));
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }
}
