// Stand-in for Realm (io.realm.RealmObjectSchema): one class of a migration's schema: its fields by name, and its
// objects, which transform() visits.
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> objects;

    RealmObjectSchema(String className, List<DynamicRealmObject> objects) {
        this.className = className;
        this.objects = objects;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Attributes are ignored and existing objects get no default value, so the new field reads as
     * null, unlike the library.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, RealmList.class);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(fieldName);
        for (DynamicRealmObject object : objects) {
            object.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        fields.put(newFieldName, fields.remove(currentFieldName));
        for (DynamicRealmObject object : objects) {
            object.values.put(newFieldName, object.values.remove(currentFieldName));
        }
        return this;
    }

    /**
     * Nullability never changes here, unlike the library.
     */
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : objects) {
            function.apply(object);
        }
        return this;
    }
}
