/*
 * Routes Realm schema and object operations for twelve model classes to their per-class proxy
 * classes. The fixed set of model classes is built once in a static block and returned by
 * getModelClasses. Every other method compares a Class argument, or the class resolved from an
 * object, against the same twelve classes with equals, in the same order. It then forwards to the
 * matching proxy's static method or constructor, and any class outside the chain ends in a thrown
 * getMissingProxyClassException. Adding a model means adding it to the set and to every dispatch
 * chain; otherwise that class throws in each method it was left out of.
 */
package io.realm;

import com.cyroza.social.circle.model.db.CircleTabCmsCache;
import com.cyroza.social.circle.model.db.CircleTabFeedTopicCache;
import com.cyroza.social.circle.model.db.CircleTabLookForCacheBean;
import com.cyroza.social.circle.model.db.CircleTabRecommendCacheBean;
import com.cyroza.social.circle.model.db.GomeMediaRecommendBean;
import com.cyroza.social.circle.model.db.GomeMediaRecommendReam;
import com.cyroza.social.circle.model.db.MultipleSearchHistory;
import com.cyroza.social.circletab.realm.CircleTabRealmFirst;
import com.cyroza.social.circletab.realm.CircleTabRealmSecond;
import com.cyroza.social.circletab.realm.CircleTabRealmThird;
import com.cyroza.social.topic.model.db.SearchDatabase;
import com.cyroza.social.topic.model.db.TopicLabel;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The only field is the static final model set, so an instance carries no per-call state and can
 * serve any number of calls.
 */
@RealmModule
class SocialRealmModuleMediator extends RealmProxyMediator {

    /**
     * Read-only collection of the twelve model classes this mediator handles. The same instance is
     * returned to every caller of getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // HashSet gives constant-time contains checks but no defined iteration order, so callers
        // must not rely on the order of the add calls below.
        Set<Class<? extends RealmModel>> set = new HashSet<>();
        set.add(GomeMediaRecommendBean.class);
        set.add(CircleTabRecommendCacheBean.class);
        set.add(CircleTabRealmSecond.class);
        set.add(MultipleSearchHistory.class);
        set.add(CircleTabCmsCache.class);
        set.add(CircleTabFeedTopicCache.class);
        set.add(GomeMediaRecommendReam.class);
        set.add(CircleTabLookForCacheBean.class);
        set.add(CircleTabRealmFirst.class);
        set.add(CircleTabRealmThird.class);
        set.add(TopicLabel.class);
        set.add(SearchDatabase.class);
        // Wrapping makes any add or remove through the returned set throw
        // UnsupportedOperationException, and the raw HashSet never leaves this block.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Builds the table for one model class by calling that proxy's static initTable with the given
     * d argument. The returned Table comes straight from the proxy.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, io.realm.internal.d transaction) {
        // The base-class argument check runs before any equals call. Branches compare exact
        // classes, so a subclass of a model, or a proxy class itself, matches nothing and reaches
        // the throw at the end.
        checkClass(clazz);
        if (clazz.equals(GomeMediaRecommendBean.class)) {
            return GomeMediaRecommendBeanRealmProxy.initTable(transaction);
        } else if (clazz.equals(CircleTabRecommendCacheBean.class)) {
            return CircleTabRecommendCacheBeanRealmProxy.initTable(transaction);
        } else if (clazz.equals(CircleTabRealmSecond.class)) {
            return CircleTabRealmSecondRealmProxy.initTable(transaction);
        } else if (clazz.equals(MultipleSearchHistory.class)) {
            return MultipleSearchHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(CircleTabCmsCache.class)) {
            return CircleTabCmsCacheRealmProxy.initTable(transaction);
        } else if (clazz.equals(CircleTabFeedTopicCache.class)) {
            return CircleTabFeedTopicCacheRealmProxy.initTable(transaction);
        } else if (clazz.equals(GomeMediaRecommendReam.class)) {
            return GomeMediaRecommendReamRealmProxy.initTable(transaction);
        } else if (clazz.equals(CircleTabLookForCacheBean.class)) {
            return CircleTabLookForCacheBeanRealmProxy.initTable(transaction);
        } else if (clazz.equals(CircleTabRealmFirst.class)) {
            return CircleTabRealmFirstRealmProxy.initTable(transaction);
        } else if (clazz.equals(CircleTabRealmThird.class)) {
            return CircleTabRealmThirdRealmProxy.initTable(transaction);
        } else if (clazz.equals(TopicLabel.class)) {
            return TopicLabelRealmProxy.initTable(transaction);
        } else if (clazz.equals(SearchDatabase.class)) {
            return SearchDatabaseRealmProxy.initTable(transaction);
        } else {
            // Reached for any class not among the twelve. The exception is built by the base class
            // and thrown here, so the method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the matching proxy to check its table through the d argument and returns the ColumnInfo
     * the proxy produces, the same type that newInstance takes to build proxy objects.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, io.realm.internal.d transaction) {
        checkClass(clazz);
        if (clazz.equals(GomeMediaRecommendBean.class)) {
            return GomeMediaRecommendBeanRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CircleTabRecommendCacheBean.class)) {
            return CircleTabRecommendCacheBeanRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CircleTabRealmSecond.class)) {
            return CircleTabRealmSecondRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MultipleSearchHistory.class)) {
            return MultipleSearchHistoryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CircleTabCmsCache.class)) {
            return CircleTabCmsCacheRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CircleTabFeedTopicCache.class)) {
            return CircleTabFeedTopicCacheRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GomeMediaRecommendReam.class)) {
            return GomeMediaRecommendReamRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CircleTabLookForCacheBean.class)) {
            return CircleTabLookForCacheBeanRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CircleTabRealmFirst.class)) {
            return CircleTabRealmFirstRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CircleTabRealmThird.class)) {
            return CircleTabRealmThirdRealmProxy.validateTable(transaction);
        } else if (clazz.equals(TopicLabel.class)) {
            return TopicLabelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(SearchDatabase.class)) {
            return SearchDatabaseRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the proxy's table name for the class without using a d argument. The branch order
     * matches createTable, so each model class maps to exactly one proxy here as well.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(GomeMediaRecommendBean.class)) {
            return GomeMediaRecommendBeanRealmProxy.getTableName();
        } else if (clazz.equals(CircleTabRecommendCacheBean.class)) {
            return CircleTabRecommendCacheBeanRealmProxy.getTableName();
        } else if (clazz.equals(CircleTabRealmSecond.class)) {
            return CircleTabRealmSecondRealmProxy.getTableName();
        } else if (clazz.equals(MultipleSearchHistory.class)) {
            return MultipleSearchHistoryRealmProxy.getTableName();
        } else if (clazz.equals(CircleTabCmsCache.class)) {
            return CircleTabCmsCacheRealmProxy.getTableName();
        } else if (clazz.equals(CircleTabFeedTopicCache.class)) {
            return CircleTabFeedTopicCacheRealmProxy.getTableName();
        } else if (clazz.equals(GomeMediaRecommendReam.class)) {
            return GomeMediaRecommendReamRealmProxy.getTableName();
        } else if (clazz.equals(CircleTabLookForCacheBean.class)) {
            return CircleTabLookForCacheBeanRealmProxy.getTableName();
        } else if (clazz.equals(CircleTabRealmFirst.class)) {
            return CircleTabRealmFirstRealmProxy.getTableName();
        } else if (clazz.equals(CircleTabRealmThird.class)) {
            return CircleTabRealmThirdRealmProxy.getTableName();
        } else if (clazz.equals(TopicLabel.class)) {
            return TopicLabelRealmProxy.getTableName();
        } else if (clazz.equals(SearchDatabase.class)) {
            return SearchDatabaseRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new proxy object for clazz bound to the given ColumnInfo. clazz.cast succeeds only
     * because each proxy is a subtype of its model, for example new
     * TopicLabelRealmProxy(columnInfo) cast to TopicLabel. The outer (E) cast adds nothing beyond
     * clazz.cast, which is why the cast warning is suppressed.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);
        if (clazz.equals(GomeMediaRecommendBean.class)) {
            return (E) clazz.cast(new GomeMediaRecommendBeanRealmProxy(columnInfo));
        } else if (clazz.equals(CircleTabRecommendCacheBean.class)) {
            return (E) clazz.cast(new CircleTabRecommendCacheBeanRealmProxy(columnInfo));
        } else if (clazz.equals(CircleTabRealmSecond.class)) {
            return (E) clazz.cast(new CircleTabRealmSecondRealmProxy(columnInfo));
        } else if (clazz.equals(MultipleSearchHistory.class)) {
            return (E) clazz.cast(new MultipleSearchHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(CircleTabCmsCache.class)) {
            return (E) clazz.cast(new CircleTabCmsCacheRealmProxy(columnInfo));
        } else if (clazz.equals(CircleTabFeedTopicCache.class)) {
            return (E) clazz.cast(new CircleTabFeedTopicCacheRealmProxy(columnInfo));
        } else if (clazz.equals(GomeMediaRecommendReam.class)) {
            return (E) clazz.cast(new GomeMediaRecommendReamRealmProxy(columnInfo));
        } else if (clazz.equals(CircleTabLookForCacheBean.class)) {
            return (E) clazz.cast(new CircleTabLookForCacheBeanRealmProxy(columnInfo));
        } else if (clazz.equals(CircleTabRealmFirst.class)) {
            return (E) clazz.cast(new CircleTabRealmFirstRealmProxy(columnInfo));
        } else if (clazz.equals(CircleTabRealmThird.class)) {
            return (E) clazz.cast(new CircleTabRealmThirdRealmProxy(columnInfo));
        } else if (clazz.equals(TopicLabel.class)) {
            return (E) clazz.cast(new TopicLabelRealmProxy(columnInfo));
        } else if (clazz.equals(SearchDatabase.class)) {
            return (E) clazz.cast(new SearchDatabaseRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so repeated calls return the
     * identical object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Hands obj to its proxy's copyOrUpdate together with the realm, the update flag and the
     * caller's cache map. The result is cast back to the caller's type before it is returned.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>)obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // Worked case: a GomeMediaRecommendBeanRealmProxy instance has GomeMediaRecommendBean as
        // its superclass, and a plain GomeMediaRecommendBean is its own class. Both therefore land
        // in this first branch and reach the same proxy method.
        if (clazz.equals(GomeMediaRecommendBean.class)) {
            return (E) clazz.cast(GomeMediaRecommendBeanRealmProxy.copyOrUpdate(realm, (GomeMediaRecommendBean) obj, update, cache));
        } else if (clazz.equals(CircleTabRecommendCacheBean.class)) {
            return (E) clazz.cast(CircleTabRecommendCacheBeanRealmProxy.copyOrUpdate(realm, (CircleTabRecommendCacheBean) obj, update, cache));
        } else if (clazz.equals(CircleTabRealmSecond.class)) {
            return (E) clazz.cast(CircleTabRealmSecondRealmProxy.copyOrUpdate(realm, (CircleTabRealmSecond) obj, update, cache));
        } else if (clazz.equals(MultipleSearchHistory.class)) {
            return (E) clazz.cast(MultipleSearchHistoryRealmProxy.copyOrUpdate(realm, (MultipleSearchHistory) obj, update, cache));
        } else if (clazz.equals(CircleTabCmsCache.class)) {
            return (E) clazz.cast(CircleTabCmsCacheRealmProxy.copyOrUpdate(realm, (CircleTabCmsCache) obj, update, cache));
        } else if (clazz.equals(CircleTabFeedTopicCache.class)) {
            return (E) clazz.cast(CircleTabFeedTopicCacheRealmProxy.copyOrUpdate(realm, (CircleTabFeedTopicCache) obj, update, cache));
        } else if (clazz.equals(GomeMediaRecommendReam.class)) {
            return (E) clazz.cast(GomeMediaRecommendReamRealmProxy.copyOrUpdate(realm, (GomeMediaRecommendReam) obj, update, cache));
        } else if (clazz.equals(CircleTabLookForCacheBean.class)) {
            return (E) clazz.cast(CircleTabLookForCacheBeanRealmProxy.copyOrUpdate(realm, (CircleTabLookForCacheBean) obj, update, cache));
        } else if (clazz.equals(CircleTabRealmFirst.class)) {
            return (E) clazz.cast(CircleTabRealmFirstRealmProxy.copyOrUpdate(realm, (CircleTabRealmFirst) obj, update, cache));
        } else if (clazz.equals(CircleTabRealmThird.class)) {
            return (E) clazz.cast(CircleTabRealmThirdRealmProxy.copyOrUpdate(realm, (CircleTabRealmThird) obj, update, cache));
        } else if (clazz.equals(TopicLabel.class)) {
            return (E) clazz.cast(TopicLabelRealmProxy.copyOrUpdate(realm, (TopicLabel) obj, update, cache));
        } else if (clazz.equals(SearchDatabase.class)) {
            return (E) clazz.cast(SearchDatabaseRealmProxy.copyOrUpdate(realm, (SearchDatabase) obj, update, cache));
        } else {
            // When obj was a proxy, the exception names the resolved model class rather than the
            // proxy class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a copy through the proxy's createDetachedCopy, passing maxDepth and the cache map
     * through unchanged from the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E obj, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate there is no instanceof check here; the superclass is always taken,
        // so obj must be a proxy instance. For a plain model object, getSuperclass yields the
        // model's own parent, which matches no branch unless it is itself one of the twelve
        // models, and the call ends in the throw.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) obj.getClass().getSuperclass();
        if (clazz.equals(GomeMediaRecommendBean.class)) {
            // The literal 0 is passed as the starting depth for obj, alongside the caller's
            // maxDepth, and each branch below does the same for its own proxy.
            return (E) clazz.cast(GomeMediaRecommendBeanRealmProxy.createDetachedCopy((GomeMediaRecommendBean) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CircleTabRecommendCacheBean.class)) {
            return (E) clazz.cast(CircleTabRecommendCacheBeanRealmProxy.createDetachedCopy((CircleTabRecommendCacheBean) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CircleTabRealmSecond.class)) {
            return (E) clazz.cast(CircleTabRealmSecondRealmProxy.createDetachedCopy((CircleTabRealmSecond) obj, 0, maxDepth, cache));
        } else if (clazz.equals(MultipleSearchHistory.class)) {
            return (E) clazz.cast(MultipleSearchHistoryRealmProxy.createDetachedCopy((MultipleSearchHistory) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CircleTabCmsCache.class)) {
            return (E) clazz.cast(CircleTabCmsCacheRealmProxy.createDetachedCopy((CircleTabCmsCache) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CircleTabFeedTopicCache.class)) {
            return (E) clazz.cast(CircleTabFeedTopicCacheRealmProxy.createDetachedCopy((CircleTabFeedTopicCache) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GomeMediaRecommendReam.class)) {
            return (E) clazz.cast(GomeMediaRecommendReamRealmProxy.createDetachedCopy((GomeMediaRecommendReam) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CircleTabLookForCacheBean.class)) {
            return (E) clazz.cast(CircleTabLookForCacheBeanRealmProxy.createDetachedCopy((CircleTabLookForCacheBean) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CircleTabRealmFirst.class)) {
            return (E) clazz.cast(CircleTabRealmFirstRealmProxy.createDetachedCopy((CircleTabRealmFirst) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CircleTabRealmThird.class)) {
            return (E) clazz.cast(CircleTabRealmThirdRealmProxy.createDetachedCopy((CircleTabRealmThird) obj, 0, maxDepth, cache));
        } else if (clazz.equals(TopicLabel.class)) {
            return (E) clazz.cast(TopicLabelRealmProxy.createDetachedCopy((TopicLabel) obj, 0, maxDepth, cache));
        } else if (clazz.equals(SearchDatabase.class)) {
            return (E) clazz.cast(SearchDatabaseRealmProxy.createDetachedCopy((SearchDatabase) obj, 0, maxDepth, cache));
        } else {
            // Same missing-proxy exception as the other dispatch methods, here raised for the
            // superclass resolved from obj.
            throw getMissingProxyClassException(clazz);
        }
    }
}
