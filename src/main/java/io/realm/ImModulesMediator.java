/*
 * Routes each Realm schema and object operation for a fixed group of fourteen model classes to the
 * matching generated proxy class. The static set records which classes belong to the module, and
 * getModelClasses hands it out. Each other method compares a class against every model in turn,
 * calls that model's proxy (a static method or a constructor), and throws
 * getMissingProxyClassException when nothing matches. Table creation, validation, naming and
 * instantiation take the class as an argument. copyOrUpdate and createDetachedCopy work the class
 * out from an object instead. Adding a model means extending the set and all six dispatch chains
 * together, keeping the same branch in each.
 */
package io.realm;

import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.chat.chat.bean.OriginalImage;
import com.cyroza.im.chat.customexpression.db.CustomExpressionRealm;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.customerservice.db.bean.CustomerServiceInfoDb;
import com.cyroza.im.customerservice.db.bean.CustomerServiceUserInfoDb;
import com.cyroza.im.dao.realm.GMemberExitPullTimeRealm;
import com.cyroza.im.dao.realm.GMemberPullTimeRealm;
import com.cyroza.im.dao.realm.GPullTimeRealm;
import com.cyroza.im.dao.realm.GomeNumberListPullTimeRealm;
import com.cyroza.im.dao.realm.GomeNumberRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;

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
 * Dispatches Realm operations for the IM model classes to their generated proxies.
 */
@RealmModule
class ImModulesMediator extends RealmProxyMediator {

    /**
     * Built once in the static initializer and published only through an unmodifiable wrapper, so
     * the set that getModelClasses returns cannot be altered by callers. Because it is backed by a
     * HashSet, its iteration order is not the order in which the classes are added below.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;

    static {
        // A plain HashSet collects the classes before they are wrapped; adding the same class
        // twice would leave one entry, so the set size stays fourteen as written.
        Set<Class<? extends RealmModel>> modelClassSet = new HashSet<Class<? extends RealmModel>>();
        modelClassSet.add(GomeNumberListPullTimeRealm.class);
        modelClassSet.add(Face.class);
        modelClassSet.add(GroupMemberRealm.class);
        modelClassSet.add(GomeNumberRealm.class);
        modelClassSet.add(CustomerServiceUserInfoDb.class);
        modelClassSet.add(OriginalImage.class);
        modelClassSet.add(CustomExpressionRealm.class);
        modelClassSet.add(GMemberExitPullTimeRealm.class);
        modelClassSet.add(FaceGroup.class);
        modelClassSet.add(CustomerServiceInfoDb.class);
        modelClassSet.add(SingleUserInfoRealm.class);
        modelClassSet.add(GPullTimeRealm.class);
        modelClassSet.add(GroupInfoRealm.class);
        modelClassSet.add(GMemberPullTimeRealm.class);
        // Only the wrapper is stored in the field; the mutable set stays local to this block and
        // cannot be reached once the initializer finishes.
        modelClasses = Collections.unmodifiableSet(modelClassSet);
    }

    /**
     * Returns the Table that the matched proxy's static initTable builds from the shared Realm
     * handle; for example, a request for Face goes to FaceRealmProxy.initTable.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, io.realm.internal.d sharedRealm) {
        // The inherited class check runs before any branch is tried, so it applies to every
        // request, including ones that would later reach the exception.
        checkClass(clazz);

        // Matching uses equals on the exact Class object, so a proxy class or any other subclass
        // of a model passed here does not match its model's branch.
        if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return GomeNumberListPullTimeRealmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Face.class)) {
            return FaceRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return GroupMemberRealmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return GomeNumberRealmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return CustomerServiceUserInfoDbRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OriginalImage.class)) {
            return OriginalImageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            // The CustomExpressionRealm branch dispatches to h rather than to a name formed from
            // the model, and the same holds in every method below.
            return h.initTable(sharedRealm);
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return GMemberExitPullTimeRealmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FaceGroup.class)) {
            return FaceGroupRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return CustomerServiceInfoDbRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SingleUserInfoRealm.class)) {
            return SingleUserInfoRealmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return GPullTimeRealmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return GroupInfoRealmRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return GMemberPullTimeRealmRealmProxy.initTable(sharedRealm);
        } else {
            // Reached for any class outside the fourteen branches; the method throws instead of
            // returning null, so callers never get a null Table.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the ColumnInfo that the matched proxy's validateTable produces from the shared
     * Realm; that is the same type of value newInstance later takes to build a proxy object.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, io.realm.internal.d sharedRealm) {
        // The same inherited check as in createTable runs first, before dispatch.
        checkClass(clazz);

        // Branch order matches createTable, so each model reaches the same proxy for creating and
        // for validating its table.
        if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return GomeNumberListPullTimeRealmRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(Face.class)) {
            return FaceRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return GroupMemberRealmRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return GomeNumberRealmRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return CustomerServiceUserInfoDbRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(OriginalImage.class)) {
            return OriginalImageRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return h.validateTable(sharedRealm);
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return GMemberExitPullTimeRealmRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(FaceGroup.class)) {
            return FaceGroupRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return CustomerServiceInfoDbRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(SingleUserInfoRealm.class)) {
            return SingleUserInfoRealmRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return GPullTimeRealmRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return GroupInfoRealmRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return GMemberPullTimeRealmRealmProxy.validateTable(sharedRealm);
        } else {
            // Unknown classes end here, exactly as they do in createTable.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Takes no Realm handle; the name comes from the proxy's static getTableName alone, so the
     * result does not depend on any open Realm.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // For example, a GroupInfoRealm request returns whatever
        // GroupInfoRealmRealmProxy.getTableName gives, with no further processing here.
        if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return GomeNumberListPullTimeRealmRealmProxy.getTableName();
        } else if (clazz.equals(Face.class)) {
            return FaceRealmProxy.getTableName();
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return GroupMemberRealmRealmProxy.getTableName();
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return GomeNumberRealmRealmProxy.getTableName();
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return CustomerServiceUserInfoDbRealmProxy.getTableName();
        } else if (clazz.equals(OriginalImage.class)) {
            return OriginalImageRealmProxy.getTableName();
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return h.getTableName();
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return GMemberExitPullTimeRealmRealmProxy.getTableName();
        } else if (clazz.equals(FaceGroup.class)) {
            return FaceGroupRealmProxy.getTableName();
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return CustomerServiceInfoDbRealmProxy.getTableName();
        } else if (clazz.equals(SingleUserInfoRealm.class)) {
            return SingleUserInfoRealmRealmProxy.getTableName();
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return GPullTimeRealmRealmProxy.getTableName();
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return GroupInfoRealmRealmProxy.getTableName();
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return GMemberPullTimeRealmRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy object from the given ColumnInfo. clazz.cast then types it as E, and it
     * would throw ClassCastException if the new object were not an instance of clazz.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        // Each branch passes columnInfo straight to the proxy constructor without checking it, so
        // it should come from validateTable for the same class.
        if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return clazz.cast(new GomeNumberListPullTimeRealmRealmProxy(columnInfo));
        } else if (clazz.equals(Face.class)) {
            return clazz.cast(new FaceRealmProxy(columnInfo));
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return clazz.cast(new GroupMemberRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return clazz.cast(new GomeNumberRealmRealmProxy(columnInfo));
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return clazz.cast(new CustomerServiceUserInfoDbRealmProxy(columnInfo));
        } else if (clazz.equals(OriginalImage.class)) {
            return clazz.cast(new OriginalImageRealmProxy(columnInfo));
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            // For CustomExpressionRealm, the new object is an h constructed from the same
            // ColumnInfo.
            return clazz.cast(new h(columnInfo));
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return clazz.cast(new GMemberExitPullTimeRealmRealmProxy(columnInfo));
        } else if (clazz.equals(FaceGroup.class)) {
            return clazz.cast(new FaceGroupRealmProxy(columnInfo));
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return clazz.cast(new CustomerServiceInfoDbRealmProxy(columnInfo));
        } else if (clazz.equals(SingleUserInfoRealm.class)) {
            return clazz.cast(new SingleUserInfoRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return clazz.cast(new GPullTimeRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return clazz.cast(new GroupInfoRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return clazz.cast(new GMemberPullTimeRealmRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the one shared unmodifiable set rather than a copy, so every caller sees the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Unlike the methods above, this one makes no checkClass call and takes the class from obj
     * itself. The update flag and cache map are passed unchanged to the matched proxy's
     * copyOrUpdate.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object's runtime class is its proxy, so the superclass is taken to reach the
        // model; a plain object uses its own class. For example, a FaceRealmProxy instance and an
        // unmanaged Face both resolve to Face.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // clazz is a raw Class here, so clazz.cast returns Object, and the (E) cast in each branch
        // is unchecked.
        if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return (E) clazz.cast(GomeNumberListPullTimeRealmRealmProxy.copyOrUpdate(realm, (GomeNumberListPullTimeRealm) obj, update, cache));
        } else if (clazz.equals(Face.class)) {
            return (E) clazz.cast(FaceRealmProxy.copyOrUpdate(realm, (Face) obj, update, cache));
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return (E) clazz.cast(GroupMemberRealmRealmProxy.copyOrUpdate(realm, (GroupMemberRealm) obj, update, cache));
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return (E) clazz.cast(GomeNumberRealmRealmProxy.copyOrUpdate(realm, (GomeNumberRealm) obj, update, cache));
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return (E) clazz.cast(CustomerServiceUserInfoDbRealmProxy.copyOrUpdate(realm, (CustomerServiceUserInfoDb) obj, update, cache));
        } else if (clazz.equals(OriginalImage.class)) {
            return (E) clazz.cast(OriginalImageRealmProxy.copyOrUpdate(realm, (OriginalImage) obj, update, cache));
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return (E) clazz.cast(h.copyOrUpdate(realm, (CustomExpressionRealm) obj, update, cache));
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return (E) clazz.cast(GMemberExitPullTimeRealmRealmProxy.copyOrUpdate(realm, (GMemberExitPullTimeRealm) obj, update, cache));
        } else if (clazz.equals(FaceGroup.class)) {
            return (E) clazz.cast(FaceGroupRealmProxy.copyOrUpdate(realm, (FaceGroup) obj, update, cache));
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return (E) clazz.cast(CustomerServiceInfoDbRealmProxy.copyOrUpdate(realm, (CustomerServiceInfoDb) obj, update, cache));
        } else if (clazz.equals(SingleUserInfoRealm.class)) {
            return (E) clazz.cast(SingleUserInfoRealmRealmProxy.copyOrUpdate(realm, (SingleUserInfoRealm) obj, update, cache));
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return (E) clazz.cast(GPullTimeRealmRealmProxy.copyOrUpdate(realm, (GPullTimeRealm) obj, update, cache));
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return (E) clazz.cast(GroupInfoRealmRealmProxy.copyOrUpdate(realm, (GroupInfoRealm) obj, update, cache));
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return (E) clazz.cast(GMemberPullTimeRealmRealmProxy.copyOrUpdate(realm, (GMemberPullTimeRealm) obj, update, cache));
        } else {
            // An object whose resolved class is not one of the fourteen models ends here; with no
            // earlier checkClass call, this is the only rejection.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a standalone copy of realmObject through the matched proxy. maxDepth and the cache
     * map are handed to the proxy unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is expected to be a proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Every branch passes 0 as the starting depth, so depth is counted from realmObject
        // itself. With maxDepth 2, for example, the proxy starts at 0 against a limit of 2.
        if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return clazz.cast(GomeNumberListPullTimeRealmRealmProxy.createDetachedCopy((GomeNumberListPullTimeRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Face.class)) {
            return clazz.cast(FaceRealmProxy.createDetachedCopy((Face) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return clazz.cast(GroupMemberRealmRealmProxy.createDetachedCopy((GroupMemberRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return clazz.cast(GomeNumberRealmRealmProxy.createDetachedCopy((GomeNumberRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return clazz.cast(CustomerServiceUserInfoDbRealmProxy.createDetachedCopy((CustomerServiceUserInfoDb) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OriginalImage.class)) {
            return clazz.cast(OriginalImageRealmProxy.createDetachedCopy((OriginalImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return clazz.cast(h.createDetachedCopy((CustomExpressionRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return clazz.cast(GMemberExitPullTimeRealmRealmProxy.createDetachedCopy((GMemberExitPullTimeRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FaceGroup.class)) {
            return clazz.cast(FaceGroupRealmProxy.createDetachedCopy((FaceGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return clazz.cast(CustomerServiceInfoDbRealmProxy.createDetachedCopy((CustomerServiceInfoDb) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SingleUserInfoRealm.class)) {
            return clazz.cast(SingleUserInfoRealmRealmProxy.createDetachedCopy((SingleUserInfoRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return clazz.cast(GPullTimeRealmRealmProxy.createDetachedCopy((GPullTimeRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return clazz.cast(GroupInfoRealmRealmProxy.createDetachedCopy((GroupInfoRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return clazz.cast(GMemberPullTimeRealmRealmProxy.createDetachedCopy((GMemberPullTimeRealm) realmObject, 0, maxDepth, cache));
        } else {
            // clazz is always taken as the superclass here, so any object whose superclass is not
            // one of the fourteen models lands in this branch.
            throw getMissingProxyClassException(clazz);
        }
    }
}
