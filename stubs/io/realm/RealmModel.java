// Stand-in for Realm (io.realm.RealmModel): the marker of classes the in-memory Realm stand-in stores.
package io.realm;

public interface RealmModel {
}
