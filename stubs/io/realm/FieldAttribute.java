// Stand-in for Realm (io.realm.FieldAttribute).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
