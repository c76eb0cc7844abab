// Stand-in for Realm (io.realm.RealmMigration): steps a stored schema up to a newer version. The in-memory stand-in
// keeps nothing between runs, so it never has an older schema and never calls this.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
