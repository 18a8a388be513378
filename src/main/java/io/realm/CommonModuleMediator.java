/*
 * Routes per-model operations for a Realm module to the generated proxy class of each of its four
 * model classes. Every overridden method tests the class against the four in the same fixed order
 * and forwards its arguments to the matching proxy. A class outside the set reaches the last
 * branch and throws the value built by c. The class-based methods first pass the class to b, while
 * the two object-based methods work out the class from the object itself. MODEL_CLASSES holds the
 * registered set.
 */
package io.realm;

import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.PullTimeRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.pelrivio.friends.NewFriendBean;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RealmModule
class CommonModuleMediator extends RealmProxyMediator {

    /**
     * Built once in the static initializer and wrapped as unmodifiable, so callers cannot add or
     * remove models; its iteration order is not defined.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>();
        set.add(NewFriendBean.class);
        set.add(FriendInfoRealm.class);
        set.add(UserRealm.class);
        set.add(PullTimeRealm.class);
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, io.realm.internal.d sharedRealm) {
        b(clazz);
        // equals needs an exact match, so a proxy subclass of NewFriendBean passed here matches no
        // branch and reaches the throw.
        if (clazz.equals(NewFriendBean.class)) {
            return NewFriendBeanRealmProxy.a(sharedRealm);
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return FriendInfoRealmRealmProxy.a(sharedRealm);
        } else if (clazz.equals(UserRealm.class)) {
            return UserRealmRealmProxy.a(sharedRealm);
        } else if (clazz.equals(PullTimeRealm.class)) {
            return PullTimeRealmRealmProxy.a(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public ColumnInfo b(Class<? extends RealmModel> clazz, io.realm.internal.d sharedRealm) {
        b(clazz);
        if (clazz.equals(NewFriendBean.class)) {
            return NewFriendBeanRealmProxy.b(sharedRealm);
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return FriendInfoRealmRealmProxy.b(sharedRealm);
        } else if (clazz.equals(UserRealm.class)) {
            return UserRealmRealmProxy.b(sharedRealm);
        } else if (clazz.equals(PullTimeRealm.class)) {
            return PullTimeRealmRealmProxy.b(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);
        if (clazz.equals(NewFriendBean.class)) {
            return NewFriendBeanRealmProxy.a();
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return FriendInfoRealmRealmProxy.a();
        } else if (clazz.equals(UserRealm.class)) {
            return UserRealmRealmProxy.a();
        } else if (clazz.equals(PullTimeRealm.class)) {
            return PullTimeRealmRealmProxy.a();
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, ColumnInfo columnInfo) {
        b(clazz);
        if (clazz.equals(NewFriendBean.class)) {
            // A fresh proxy is built around the given column info, and clazz.cast checks at
            // runtime that it is an E.
            return clazz.cast(new NewFriendBeanRealmProxy(columnInfo));
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return clazz.cast(new FriendInfoRealmRealmProxy(columnInfo));
        } else if (clazz.equals(UserRealm.class)) {
            return clazz.cast(new UserRealmRealmProxy(columnInfo));
        } else if (clazz.equals(PullTimeRealm.class)) {
            return clazz.cast(new PullTimeRealmRealmProxy(columnInfo));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> a() {
        // Returns the same unmodifiable set on every call.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object that is already a proxy has the generated subclass as its runtime class, so
        // its superclass gives the model class; e.g. a NewFriendBeanRealmProxy resolves to
        // NewFriendBean, while a plain NewFriendBean uses its own class.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(NewFriendBean.class)) {
            return clazz.cast(NewFriendBeanRealmProxy.a(realm, (NewFriendBean) obj, update, cache));
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return clazz.cast(FriendInfoRealmRealmProxy.a(realm, (FriendInfoRealm) obj, update, cache));
        } else if (clazz.equals(UserRealm.class)) {
            return clazz.cast(UserRealmRealmProxy.a(realm, (UserRealm) obj, update, cache));
        } else if (clazz.equals(PullTimeRealm.class)) {
            return clazz.cast(PullTimeRealmRealmProxy.a(realm, (PullTimeRealm) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(E realmObject, int currentDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // proxies extend the model class they wrap
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(NewFriendBean.class)) {
            // Each branch passes 0 together with the caller's currentDepth and cache, and only the
            // proxy class differs.
            return clazz.cast(NewFriendBeanRealmProxy.a((NewFriendBean) realmObject, 0, currentDepth, cache));
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return clazz.cast(FriendInfoRealmRealmProxy.a((FriendInfoRealm) realmObject, 0, currentDepth, cache));
        } else if (clazz.equals(UserRealm.class)) {
            return clazz.cast(UserRealmRealmProxy.a((UserRealm) realmObject, 0, currentDepth, cache));
        } else if (clazz.equals(PullTimeRealm.class)) {
            return clazz.cast(PullTimeRealmRealmProxy.a((PullTimeRealm) realmObject, 0, currentDepth, cache));
        } else {
            throw c(clazz);
        }
    }
}
