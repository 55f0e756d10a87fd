// Stand-in for Realm's Realm, an open store. The data lives in memory for the life of the process,
// one store per file path, so every instance opened on the same file sees the same objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Realm {

    private static final Map<String, Data> stores = new HashMap<>();

    private final Data data;

    private Realm(Data data) {
        this.data = data;
    }

    /**
     * Opens the store at the configuration's file. A new store starts at the configured schema
     * version; an older one is first passed to the migration and then takes the new version.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (stores) {
            String path = configuration.file.getAbsolutePath();
            Data data = stores.get(path);
            if (data == null) {
                data = new Data(configuration.schemaVersion);
                stores.put(path, data);
            } else if (data.schemaVersion < configuration.schemaVersion) {
                if (configuration.migration != null) {
                    configuration.migration.migrate(new DynamicRealm(data), data.schemaVersion, configuration.schemaVersion);
                }
                data.schemaVersion = configuration.schemaVersion;
            }
            return new Realm(data);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Runs the writes, then tells the store's list adapters that the data changed.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (data) {
            // If this throws, the writes made so far stay and nothing is notified; real Realm
            // cancels the transaction.
            transaction.execute(this);
            data.version++;
        }
        data.notifyAdapters();
    }

    // Stores the object itself (there are no copies here) and returns it
    public <E extends RealmObject> E copyToRealm(E object) {
        // Works outside a transaction too, where real Realm throws an IllegalStateException.
        synchronized (data) {
            data.table(object.getClass()).add(object);
            data.version++;
        }
        object.stored(data);
        return object;
    }

    // All stored objects of the class, live, in the order they were stored
    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return new RealmResults<>(data, clazz, null);
    }

    // All stored objects of the class, live, in ascending order of the named field
    public <E extends RealmObject> RealmResults<E> allObjectsSorted(Class<E> clazz, String fieldName) {
        return new RealmResults<>(data, clazz, fieldName);
    }

    // Nothing to release: the data stays with the store for other instances
    public void close() {
    }

    /**
     * The schema name of a model class, as the generated module would give it.
     */
    static String className(Class<?> clazz) {
        switch (clazz.getSimpleName()) {
            case "FavouriteRealm":
                return "Favourites";
            case "NavDrawerItemRealm":
                return "NavDrawerItem";
            default:
                return clazz.getSimpleName();
        }
    }

    /**
     * One store's contents. version counts changes, so live results know when to read again.
     */
    static class Data {
        long schemaVersion;
        long version;
        final Map<String, RealmObjectSchema> classes = new HashMap<>();
        private final Map<String, List<RealmObject>> tables = new HashMap<>();
        private final Set<RealmBaseAdapter<?>> adapters = Collections.newSetFromMap(new WeakHashMap<>());

        Data(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(className(clazz), name -> new ArrayList<>());
        }

        synchronized void addAdapter(RealmBaseAdapter<?> adapter) {
            adapters.add(adapter);
        }

        void notifyAdapters() {
            List<RealmBaseAdapter<?>> current;
            synchronized (this) {
                current = new ArrayList<>(adapters);
            }
            for (RealmBaseAdapter<?> adapter : current) {
                adapter.refresh();
            }
        }
    }
}
