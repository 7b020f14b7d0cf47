// Stand-in for Realm's io.realm.Sort.
package io.realm;

/**
 * Sort order of {@link RealmResults#sort(String, Sort)}.
 */
public enum Sort {
    ASCENDING, DESCENDING
}
