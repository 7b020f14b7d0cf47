// Stand-in for Realm's io.realm.RealmResults.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * A query result: the stored objects themselves, in a list.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> items) {
        super(items);
    }

    /**
     * Returns a copy sorted by the named field (nulls first when ascending).
     */
    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>(this);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.read(a, fieldName);
                Object y = Realm.read(b, fieldName);
                int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -c : c;
            }
        });
        return sorted;
    }
}
