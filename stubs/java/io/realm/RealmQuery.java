// Stand-in for Realm's io.realm.RealmQuery.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored objects of one class, filtered by field values.
 */
public class RealmQuery<E> {

    private final List<E> mItems;

    RealmQuery(List<E> items) {
        mItems = items;
    }

    /**
     * Keeps the objects whose named field equals the value (numbers compare by value).
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E item : mItems) {
            Object v = Realm.read(item, fieldName);
            if (v instanceof Number && value instanceof Number
                    ? ((Number) v).doubleValue() == ((Number) value).doubleValue()
                    : (v == null ? value == null : v.equals(value))) {
                kept.add(item);
            }
        }
        return new RealmQuery<>(kept);
    }

    public E findFirst() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mItems);
    }
}
