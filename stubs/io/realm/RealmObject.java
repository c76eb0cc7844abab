// Stand-in for Realm (io.realm.RealmObject): base class of stored model classes; knows the in-memory store that holds
// it (transient, so Gson and friends skip it).
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store realmStore;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate "
                    + "RealmObjects with Realm.createObject()");
        }
        realmStore.delete(this);
    }
}
