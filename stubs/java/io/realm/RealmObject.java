// Stand-in for Realm's io.realm.RealmObject.
package io.realm;

/**
 * Base class of the objects kept by the in-memory {@link Realm}.
 */
public abstract class RealmObject {
}
