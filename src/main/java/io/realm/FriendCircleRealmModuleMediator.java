/*
 * Maps each of twelve model classes to a paired class and forwards any request about a model class
 * to that pair's matching static method or constructor. modelClasses lists the model classes. Each
 * overriding method walks an if/else chain that compares the requested class with equals, in the
 * same order and with the same pairing, and throws the value of c(clazz) when nothing matches. The
 * only state is the static unmodifiable set, built once at class load and shared by every caller.
 * Adding or removing a model class means editing the set and every chain together, keeping the
 * pairing identical in all of them.
 */
package io.realm;

import com.cyroza.ecmall.friendcircle.homepage.bean.UserInfoRealm;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.CircleFriendLabelLocal;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.CircleFriendLocal;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.PictureRealmObject;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.PlaceRealmEntity;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicContentDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.FriendCircleForbidUser;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.PraiseDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.ReplayDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.UnFollowCircleUserDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.UserDBBean;

import io.realm.annotations.RealmModule;
import io.realm.internal.Table;
import io.realm.internal.b_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The class is package-private, so only code in the io.realm package can refer to it by name.
 */
@RealmModule
class FriendCircleRealmModuleMediator extends io.realm.internal.j {

    /**
     * Holds the twelve model classes that every dispatch chain below handles; a() hands out this
     * same instance, so all callers share one object they cannot modify.
     */
    private static final Set<Class<? extends as>> modelClasses;
    static {
        // A HashSet has no defined iteration order, so code iterating the result of a() must not
        // rely on the order of the add calls below.
        Set<Class<? extends as>> set = new HashSet<Class<? extends as>>();
        set.add(DynamicContentDBBean.class);
        set.add(UserDBBean.class);
        set.add(PraiseDBBean.class);
        set.add(CircleFriendLocal.class);
        set.add(UnFollowCircleUserDBBean.class);
        set.add(FriendCircleForbidUser.class);
        set.add(PictureRealmObject.class);
        set.add(CircleFriendLabelLocal.class);
        set.add(PlaceRealmEntity.class);
        set.add(UserInfoRealm.class);
        set.add(ReplayDBBean.class);
        set.add(DynamicDBBean.class);
        // Only the wrapper escapes and the local HashSet is kept nowhere else, so the contents are
        // fixed once class initialisation ends; mutation through the view throws
        // UnsupportedOperationException.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Returns whatever the paired class's static a(realm) returns. For example, UserDBBean fails
     * the first equals test, matches the second and yields bc.a(realm).
     */
    @Override
    public Table a(Class<? extends as> clazz, io.realm.internal.d realm) {
        // Runs on every call before the chain, so it also sees classes that later fall through to
        // the throw in the else branch.
        b(clazz);

        // Class.equals matches only the exact class, so a subclass of DynamicContentDBBean would
        // not match here and would end in the else branch.
        if (clazz.equals(DynamicContentDBBean.class)) {
            return k.a(realm);
        }
        else if (clazz.equals(UserDBBean.class)) {
            return bc.a(realm);
        }
        else if (clazz.equals(PraiseDBBean.class)) {
            return ak.a(realm);
        }
        else if (clazz.equals(CircleFriendLocal.class)) {
            return c.a(realm);
        }
        else if (clazz.equals(UnFollowCircleUserDBBean.class)) {
            return bb.a(realm);
        }
        else if (clazz.equals(FriendCircleForbidUser.class)) {
            return q.a(realm);
        }
        else if (clazz.equals(PictureRealmObject.class)) {
            return ai.a(realm);
        }
        else if (clazz.equals(CircleFriendLabelLocal.class)) {
            return b.a(realm);
        }
        else if (clazz.equals(PlaceRealmEntity.class)) {
            return aj.a(realm);
        }
        else if (clazz.equals(UserInfoRealm.class)) {
            return bd.a(realm);
        }
        else if (clazz.equals(ReplayDBBean.class)) {
            return ax.a(realm);
        }
        else if (clazz.equals(DynamicDBBean.class)) {
            return l.a(realm);
        }
        else {
            // Reached for any class outside the twelve. Because c(clazz) is thrown, it must return
            // a Throwable, and this method never returns null for an unmatched class.
            throw c(clazz);
        }
    }


    /**
     * Uses the same pairing as the Table lookup above but calls each paired class's static
     * b(realm). It returns that b_2, the type the constructor-dispatch method further down takes
     * as columnInfo.
     */
    @Override
    public b_2 b(Class<? extends as> clazz, io.realm.internal.d realm) {
        b(clazz);

        if (clazz.equals(DynamicContentDBBean.class)) {
            return k.b(realm);
        }
        else if (clazz.equals(UserDBBean.class)) {
            return bc.b(realm);
        }
        else if (clazz.equals(PraiseDBBean.class)) {
            return ak.b(realm);
        }
        else if (clazz.equals(CircleFriendLocal.class)) {
            return c.b(realm);
        }
        else if (clazz.equals(UnFollowCircleUserDBBean.class)) {
            return bb.b(realm);
        }
        else if (clazz.equals(FriendCircleForbidUser.class)) {
            return q.b(realm);
        }
        else if (clazz.equals(PictureRealmObject.class)) {
            return ai.b(realm);
        }
        else if (clazz.equals(CircleFriendLabelLocal.class)) {
            return b.b(realm);
        }
        else if (clazz.equals(PlaceRealmEntity.class)) {
            return aj.b(realm);
        }
        else if (clazz.equals(UserInfoRealm.class)) {
            return bd.b(realm);
        }
        else if (clazz.equals(ReplayDBBean.class)) {
            return ax.b(realm);
        }
        else if (clazz.equals(DynamicDBBean.class)) {
            return l.b(realm);
        }
        else {
            throw c(clazz);
        }
    }

    /**
     * Takes no realm argument. For PraiseDBBean the result is simply ak.a(), so the string depends
     * only on the class passed in.
     */
    @Override
    public String a(Class<? extends as> clazz) {
        b(clazz);

        if (clazz.equals(DynamicContentDBBean.class)) {
            return k.a();
        }
        else if (clazz.equals(UserDBBean.class)) {
            return bc.a();
        }
        else if (clazz.equals(PraiseDBBean.class)) {
            return ak.a();
        }
        else if (clazz.equals(CircleFriendLocal.class)) {
            return c.a();
        }
        else if (clazz.equals(UnFollowCircleUserDBBean.class)) {
            return bb.a();
        }
        else if (clazz.equals(FriendCircleForbidUser.class)) {
            return q.a();
        }
        else if (clazz.equals(PictureRealmObject.class)) {
            return ai.a();
        }
        else if (clazz.equals(CircleFriendLabelLocal.class)) {
            return b.a();
        }
        else if (clazz.equals(PlaceRealmEntity.class)) {
            return aj.a();
        }
        else if (clazz.equals(UserInfoRealm.class)) {
            return bd.a();
        }
        else if (clazz.equals(ReplayDBBean.class)) {
            return ax.a();
        }
        else if (clazz.equals(DynamicDBBean.class)) {
            return l.a();
        }
        else {
            throw c(clazz);
        }
    }

    /**
     * Builds a new instance of the paired class from columnInfo and returns it typed as E.
     * clazz.cast checks at run time and throws ClassCastException if the new object is not an
     * instance of clazz.
     */
    @Override
    public <E extends as> E a(Class<E> clazz, b_2 columnInfo) {
        b(clazz);

        if (clazz.equals(DynamicContentDBBean.class)) {
            // Each call creates a fresh object, so two calls with the same columnInfo give two
            // distinct instances.
            return clazz.cast(new k(columnInfo));
        }
        else if (clazz.equals(UserDBBean.class)) {
            return clazz.cast(new bc(columnInfo));
        }
        else if (clazz.equals(PraiseDBBean.class)) {
            return clazz.cast(new ak(columnInfo));
        }
        else if (clazz.equals(CircleFriendLocal.class)) {
            return clazz.cast(new c(columnInfo));
        }
        else if (clazz.equals(UnFollowCircleUserDBBean.class)) {
            return clazz.cast(new bb(columnInfo));
        }
        else if (clazz.equals(FriendCircleForbidUser.class)) {
            return clazz.cast(new q(columnInfo));
        }
        else if (clazz.equals(PictureRealmObject.class)) {
            return clazz.cast(new ai(columnInfo));
        }
        else if (clazz.equals(CircleFriendLabelLocal.class)) {
            return clazz.cast(new b(columnInfo));
        }
        else if (clazz.equals(PlaceRealmEntity.class)) {
            return clazz.cast(new aj(columnInfo));
        }
        else if (clazz.equals(UserInfoRealm.class)) {
            return clazz.cast(new bd(columnInfo));
        }
        else if (clazz.equals(ReplayDBBean.class)) {
            return clazz.cast(new ax(columnInfo));
        }
        else if (clazz.equals(DynamicDBBean.class)) {
            return clazz.cast(new l(columnInfo));
        }
        else {
            throw c(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set itself rather than a copy, so repeated calls yield the
     * identical object.
     */
    @Override
    public Set<Class<? extends as>> a() {
        return modelClasses;
    }

    /**
     * Forwards realm, obj, update and cache unchanged to the paired class's static four-argument
     * a. Because clazz is a raw Class, cast returns Object, and the resulting unchecked conversion
     * to E is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends as> E a(am realm, E obj, boolean update, Map<as, io.realm.internal.i> cache) {
        // Proxy instances subclass the model class, so look up the model class itself
        Class clazz = (obj instanceof io.realm.internal.i) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(DynamicContentDBBean.class)) {
            return (E) clazz.cast(k.a(realm, (DynamicContentDBBean) obj, update, cache));
        }
        else if (clazz.equals(UserDBBean.class)) {
            return (E) clazz.cast(bc.a(realm, (UserDBBean) obj, update, cache));
        }
        else if (clazz.equals(PraiseDBBean.class)) {
            return (E) clazz.cast(ak.a(realm, (PraiseDBBean) obj, update, cache));
        }
        else if (clazz.equals(CircleFriendLocal.class)) {
            return (E) clazz.cast(c.a(realm, (CircleFriendLocal) obj, update, cache));
        }
        else if (clazz.equals(UnFollowCircleUserDBBean.class)) {
            return (E) clazz.cast(bb.a(realm, (UnFollowCircleUserDBBean) obj, update, cache));
        }
        else if (clazz.equals(FriendCircleForbidUser.class)) {
            return (E) clazz.cast(q.a(realm, (FriendCircleForbidUser) obj, update, cache));
        }
        else if (clazz.equals(PictureRealmObject.class)) {
            return (E) clazz.cast(ai.a(realm, (PictureRealmObject) obj, update, cache));
        }
        else if (clazz.equals(CircleFriendLabelLocal.class)) {
            return (E) clazz.cast(b.a(realm, (CircleFriendLabelLocal) obj, update, cache));
        }
        else if (clazz.equals(PlaceRealmEntity.class)) {
            return (E) clazz.cast(aj.a(realm, (PlaceRealmEntity) obj, update, cache));
        }
        else if (clazz.equals(UserInfoRealm.class)) {
            // For a plain UserInfoRealm object, clazz is UserInfoRealm itself. For an object of a
            // subclass of it that implements i, getSuperclass also yields UserInfoRealm, so both
            // reach bd.a.
            return (E) clazz.cast(bd.a(realm, (UserInfoRealm) obj, update, cache));
        }
        else if (clazz.equals(ReplayDBBean.class)) {
            return (E) clazz.cast(ax.a(realm, (ReplayDBBean) obj, update, cache));
        }
        else if (clazz.equals(DynamicDBBean.class)) {
            return (E) clazz.cast(l.a(realm, (DynamicDBBean) obj, update, cache));
        }
        else {
            // The chain covers exactly the twelve classes in the set, so an obj of any other
            // class, or a subclass more than one level below a model class, ends here.
            throw c(clazz);
        }    }

    /**
     * Unlike the method above, the class always comes from getSuperclass with no instanceof test.
     * Only an object whose direct superclass is one of the twelve model classes can match;
     * anything else reaches the throw.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends as> E a(E realmObject, int maxDepth, Map<as, io.realm.internal.i.a<as>> cache) {
        // For example, an object whose direct superclass is ReplayDBBean fails ten comparisons,
        // matches the eleventh and is passed as ax.a(realmObject, 0, maxDepth, cache), with
        // maxDepth and cache forwarded unchanged.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(DynamicContentDBBean.class)) {
            return (E) clazz.cast(k.a((DynamicContentDBBean) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(UserDBBean.class)) {
            return (E) clazz.cast(bc.a((UserDBBean) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PraiseDBBean.class)) {
            return (E) clazz.cast(ak.a((PraiseDBBean) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(CircleFriendLocal.class)) {
            return (E) clazz.cast(c.a((CircleFriendLocal) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(UnFollowCircleUserDBBean.class)) {
            return (E) clazz.cast(bb.a((UnFollowCircleUserDBBean) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(FriendCircleForbidUser.class)) {
            return (E) clazz.cast(q.a((FriendCircleForbidUser) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PictureRealmObject.class)) {
            return (E) clazz.cast(ai.a((PictureRealmObject) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(CircleFriendLabelLocal.class)) {
            return (E) clazz.cast(b.a((CircleFriendLabelLocal) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PlaceRealmEntity.class)) {
            return (E) clazz.cast(aj.a((PlaceRealmEntity) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(UserInfoRealm.class)) {
            return (E) clazz.cast(bd.a((UserInfoRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ReplayDBBean.class)) {
            return (E) clazz.cast(ax.a((ReplayDBBean) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(DynamicDBBean.class)) {
            return (E) clazz.cast(l.a((DynamicDBBean) realmObject, 0, maxDepth, cache));
        }
        else {
            // Same fallback as the other chains: no branch returns null, so callers get either a
            // paired-class result or the thrown value of c(clazz).
            throw c(clazz);
        }
    }
}
