// Stand-in for Realm (io.realm.DynamicRealm): the schema-by-name view of a Realm that a migration works on.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicRealm {
    private final Map<String, List<DynamicRealmObject>> objects = new HashMap<>();
    private final RealmSchema schema = new RealmSchema(this);

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public DynamicRealmObject createObject(String className) {
        DynamicRealmObject object = new DynamicRealmObject(className);
        objects(className).add(object);
        return object;
    }

    List<DynamicRealmObject> objects(String className) {
        return objects.computeIfAbsent(className, c -> new ArrayList<>());
    }
}
