// Stand-in for Realm (io.realm.RealmSchema): the classes of a migration's dynamic Realm.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final DynamicRealm realm;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    /** The class's schema, or null when there is no such class. */
    public RealmObjectSchema get(String className) {
        // get finds only classes created here, while Realm's schema also holds the classes already
        // in the file.
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className, realm.objects(className));
        classes.put(className, schema);
        return schema;
    }
}
