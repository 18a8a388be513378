// Stand-in for Realm Java (io.realm:realm-android-library), whose native core only loads on
// Android devices: the part of its API that the app calls, kept in memory per realm name for the
// life of the process, so the stores work on the host. Nothing is written to disk.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One named store of objects, by class. An object given to copyToRealmOrUpdate is the stored
 * object itself: what a query returns can be changed in a transaction and stays changed. A class
 * with a @PrimaryKey field holds one object per key value.
 */
public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmModel>> store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }

        /** The older API's report of a transaction run with executeTransaction(transaction, callback). */
        class Callback {
            public void onSuccess() {
            }

            public void onError(Exception e) {
            }
        }
    }

    private Realm(Map<Class<?>, List<RealmModel>> store) {
        this.store = store;
    }

    /** Realm loads its native core here; the in-memory store needs nothing. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<RealmModel>> store = STORES.get(configuration.name);
            if (store == null) {
                store = new HashMap<>();
                STORES.put(configuration.name, store);
            }
            return new Realm(store);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objects(Class<E> clazz) {
        synchronized (store) {
            List<RealmModel> list = store.get(clazz);
            return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) list);
        }
    }

    private boolean inTransaction;

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            List<RealmModel> list = store.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                store.put(object.getClass(), list);
            }
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = RealmQuery.fieldValue(object, key.getName());
                for (int i = 0; i < list.size(); i++) {
                    Object other = RealmQuery.fieldValue(list.get(i), key.getName());
                    if (value == null ? other == null : value.equals(other)) {
                        list.remove(i);
                        break;
                    }
                }
            }
            list.add(object);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = this;
        }
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return object;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(object);
        }
        return copies;
    }

    /** Deletes every object of this class. */
    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    void remove(RealmModel object) {
        synchronized (store) {
            List<RealmModel> list = store.get(object.getClass());
            if (list != null) {
                list.remove(object);
            }
        }
    }

    boolean contains(RealmModel object) {
        synchronized (store) {
            List<RealmModel> list = store.get(object.getClass());
            return list != null && list.contains(object);
        }
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /** Runs the transaction at once, then reports success or the error (the older API's form). */
    public void executeTransaction(Transaction transaction, Transaction.Callback callback) {
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess();
    }

    /** Runs the transaction at once. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /** A new object of the class, stored in this realm. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            return copyToRealmOrUpdate(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /** Runs the transaction at once, then reports success or the error. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            if (onError != null) {
                onError.onError(e);
            }
            return;
        }
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    public void refresh() {
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }
}
