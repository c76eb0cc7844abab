// Stand-in for Realm (io.realm.Realm): Realm's native core can't load on a desktop JVM, so this is a small in-memory
// object store behind the same calls: write transactions (writes outside one fail, as in Realm), where() queries,
// createObject with a @PrimaryKey value, copyToRealm and deletes. Objects are stored as they are (not copied) and
// queries return snapshots. Instances opened with the same configuration share one store for the life of the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final Map<String, Store> STORES = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Store store;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized File filesDir() {
        return applicationContext != null ? applicationContext.getFilesDir() : null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        // With no default configuration this builds one on first use, even if init was never
        // called, whereas the library throws IllegalStateException here.
        if (configuration == null) {
            configuration = new RealmConfiguration.Builder().build();
            setDefaultConfiguration(configuration);
        }
        return getInstance(configuration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.path);
        if (store == null) {
            store = new Store();
            STORES.put(configuration.path, store);
        }
        return new Realm(configuration, store);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    /** A new object whose @PrimaryKey field holds primaryKeyValue, stored at once. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        store.checkInTransaction();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key defined");
        }
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
            key.set(object, primaryKeyValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
        store.add(object, key);
        return object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        store.checkInTransaction();
        if (!store.contains(object)) {
            store.add(object, primaryKey(object.getClass()));
        }
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.checkInTransaction();
        for (Object o : store.all(clazz)) {
            store.delete(o);
        }
    }

    /**
     * Closing does nothing here, so the instance stays usable afterwards, whereas the library
     * closes it and throws IllegalStateException on any later use.
     */
    @Override
    public void close() {
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** The objects of one Realm file, per class in insertion order. */
    static final class Store {
        private final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
        private final Map<Object, Boolean> members = new IdentityHashMap<>();
        private boolean inTransaction;

        synchronized void begin() {
            // A begin while another thread holds this shared store's transaction throws here,
            // whereas the library blocks that thread until the other write ends.
            if (inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            inTransaction = true;
        }

        synchronized void commit() {
            if (!inTransaction) {
                throw new IllegalStateException("Can't commit a non-existing write transaction");
            }
            inTransaction = false;
        }

        synchronized void checkInTransaction() {
            if (!inTransaction) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized boolean contains(Object object) {
            return members.containsKey(object);
        }

        synchronized List<Object> all(Class<?> clazz) {
            List<Object> list = objects.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        synchronized void add(Object object, Field key) {
            List<Object> list = objects.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            // A duplicate primary key throws IllegalArgumentException here, where the library
            // throws RealmPrimaryKeyConstraintException.
            if (key != null) {
                Object value = read(key, object);
                for (int i = 0; i < list.size(); i++) {
                    if (Objects.equals(read(key, list.get(i)), value)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value);
                    }
                }
            }
            list.add(object);
            link(object);
        }

        synchronized void delete(Object object) {
            checkInTransaction();
            List<Object> list = objects.get(object.getClass());
            if (list != null) {
                list.removeIf(o -> o == object);
            }
            unlink(object);
        }

        private void link(Object object) {
            members.put(object, Boolean.TRUE);
            if (object instanceof RealmObject) {
                ((RealmObject) object).realmStore = this;
            }
        }

        private void unlink(Object object) {
            // A deleted object's fields stay readable here, whereas the library invalidates the
            // object and throws IllegalStateException on later access.
            members.remove(object);
            if (object instanceof RealmObject) {
                ((RealmObject) object).realmStore = null;
            }
        }
    }
}
