// Stand-in for Realm (io.realm.DynamicRealmObject): an object of a migration's dynamic Realm, its fields by name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    final String className;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(String className) {
        this.className = className;
    }

    public void set(String fieldName, Object value) {
        values.put(fieldName, value);
    }

    public String getString(String fieldName) {
        // An unknown field name gives null here, whereas the library throws
        // IllegalArgumentException for a field its schema lacks.
        return (String) values.get(fieldName);
    }

    public void setString(String fieldName, String value) {
        values.put(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        values.put(fieldName, (long) value);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return (RealmList<DynamicRealmObject>) values.computeIfAbsent(fieldName, f -> new RealmList<DynamicRealmObject>());
    }
}
