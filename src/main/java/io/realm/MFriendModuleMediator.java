/*
 * Routes Realm schema and object operations for a module that contains one model class,
 * UserShakeDB, to UserShakeDBRealmProxy. Each method tests for that single class and otherwise
 * throws getMissingProxyClassException. copyOrUpdate and createDetachedCopy derive the class from
 * an object; the other methods receive it directly.
 */
package io.realm;

import com.cyroza.friend.realm.UserShakeDB;

import io.realm.annotations.RealmModule;
import io.realm.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Dispatches Realm operations for the MFriend model classes to their generated proxies.
 */
@RealmModule
class MFriendModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly one class. It is built once and wrapped as unmodifiable, so callers of
     * getModelClasses cannot change it.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;

    static {
        Set<Class<? extends RealmModel>> modelClassSet = new HashSet<Class<? extends RealmModel>>();
        modelClassSet.add(UserShakeDB.class);
        modelClasses = Collections.unmodifiableSet(modelClassSet);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, io.realm.internal.d sharedRealm) {
        checkClass(clazz);

        // Only an exact equals match on UserShakeDB reaches the proxy; any other class, including
        // a model registered in a different mediator, throws.
        if (clazz.equals(UserShakeDB.class)) {
            return UserShakeDBRealmProxy.initTable(sharedRealm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, io.realm.internal.d sharedRealm) {
        checkClass(clazz);

        if (clazz.equals(UserShakeDB.class)) {
            // The returned ColumnInfo is the kind of value that newInstance passes to the
            // UserShakeDBRealmProxy constructor.
            return UserShakeDBRealmProxy.validateTable(sharedRealm);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(UserShakeDB.class)) {
            return UserShakeDBRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        if (clazz.equals(UserShakeDB.class)) {
            return clazz.cast(new UserShakeDBRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared set itself, not a copy.
        return modelClasses;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy instance resolves through its superclass to UserShakeDB, and an unmanaged
        // UserShakeDB resolves to itself. No checkClass call comes before this.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(UserShakeDB.class)) {
            return (E) clazz.cast(UserShakeDBRealmProxy.copyOrUpdate(realm, (UserShakeDB) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is expected to be a proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(UserShakeDB.class)) {
            // Passes 0 as the starting depth, with maxDepth as the limit, so depth is counted from
            // realmObject itself.
            return clazz.cast(UserShakeDBRealmProxy.createDetachedCopy((UserShakeDB) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}
