/*
 * Wraps one greenDAO session for a database kept under the app data directory in gdb/<dir>/, and
 * offers null-tolerant save, insert, delete, update, load and query helpers on it. The constructor
 * needs GDbManager.init to have run, then asks the subclass, through GDbSessionFactory, for a
 * helper and then a session. Every data call goes through getAbstractDao. That call first runs
 * checkDbOpen, which rebuilds the session from the same helper if its database is closed, so a
 * call after close() reopens the database.
 */
package com.cyroza.ecmall.db;

import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.List;

public abstract class BaseGDb implements GDbSessionFactory {

    private final static String TAG = "GDb";
    private final String GDB_PARENT_DIR = "gdb";
    private final static String GDB_DEFAULT_DIR = "common";
    /**
     * Replaced by checkDbOpen whenever its database is found closed; close() leaves it set.
     */
    private org.greenrobot.greendao.AbstractDaoSession mDaoSession;
    private GDbOpenHelper mHelper;
    private String mGDbDir = GDB_DEFAULT_DIR;

    public BaseGDb(String dirName) {
        // Throws unless GDbManager.init supplied an Application, since both the data directory and
        // the helper's context come from it.
        if (GDbManager.getInstance().getApplication() == null) {
            throw new NullPointerException("GDbManager not init, context is null !!!");
        }

        // A null or empty name falls back to common.
        if (!TextUtils.isEmpty(dirName)) {
            mGDbDir = dirName;
        }    else {
            Log.d(TAG,"db dir is empty，use db default dir --- 'common' !!!");
        }

        String parentDb = getDbParentPath(mGDbDir);
        // creatHelper and createDaoSession are subclass methods run from this constructor, so
        // fields declared in the subclass are not yet assigned when they execute; the helper must
        // exist before the session.
        GDbOpenHelper helper = creatHelper(GDbManager.getInstance().getApplication(), parentDb);
        mHelper = helper;
        mDaoSession = createDaoSession(helper);
    }


    public String getDbDir() {
        return mGDbDir;
    }

    public GDbOpenHelper getDBHelper() {
        return mHelper;
    }

    private String getDbParentPath(String dirName) {
        // For data dir /data/data/app and name shop this gives /data/data/app/gdb/shop/; the
        // trailing separator matters because GDbOpenHelper appends the database file name
        // directly.
        String path = GDbManager.getInstance().getDataDir() + File.separator + GDB_PARENT_DIR + File.separator + dirName
                + File.separator;
        File file = new File(path);
        // A failed mkdirs is only logged; the path is returned anyway.
        if (!(file.exists() || file.mkdirs())) {
            Log.e(TAG, "file mkdirs failure : " + file.getAbsoluteFile());
        }
        return path;
    }

    public org.greenrobot.greendao.AbstractDaoSession getDaoSession() {
        checkDbOpen();
        return mDaoSession;
    }

    public org.greenrobot.greendao.async.AsyncSession getNewAsyncSession() {
        checkDbOpen();
        return mDaoSession.startAsyncSession();
    }

    /**
     * The cast is unchecked, so the caller's expected T decides the DAO type, and the lookup goes
     * by the exact class passed.
     */
    public <T extends AbstractDao> T getAbstractDao(Class clazz) {
        checkDbOpen();
        return (T) mDaoSession.getDao(clazz);
    }

    /**
     * Covers close() and any other closing of the raw database by building a fresh session from
     * the retained helper.
     */
    private void checkDbOpen() {
        if (!isOpen()) {
            mDaoSession = createDaoSession(mHelper);
        }
    }

    /**
     * Detaches cached entities first, then closes the helper; mDaoSession is kept, so isOpen turns
     * false and the next DAO access reopens.
     */
    public void close() {
        clearDaoSession();
        if (mHelper != null) {
            mHelper.close();
        }
    }

    public boolean isOpen() {
        // Casts the raw database to the framework SQLiteDatabase, so the helper must hand out that
        // type.
        return mDaoSession != null && ((android.database.sqlite.SQLiteDatabase) mDaoSession.getDatabase().getRawDatabase()).isOpen();
    }

    public <T> void save(T obj) {
        if (obj != null) {
            // The DAO is chosen from the object's runtime class.
            getAbstractDao(obj.getClass()).save(obj);
        }
    }

    public <T> void saveInTx(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first element picks the DAO, so every element must be of the same entity
            // class; null or empty lists do nothing.
            getAbstractDao(list.get(0).getClass()).saveInTx(list);
        }
    }

    /**
     * Returns the row id from greenDAO, or -1 for a null object without touching the database.
     */
    public <T> long insertOrReplace(T obj) {
        if (obj != null) {
            return getAbstractDao(obj.getClass()).insertOrReplace(obj);
        }
        return -1;
    }

    public <T> void insertOrReplaceInTx(List<T> list) {
        if (list != null && !list.isEmpty()) {
            getAbstractDao(list.get(0).getClass()).insertOrReplaceInTx(list);
        }
    }

    public <T> long insert(T obj) {
        if (obj != null) {
            return getAbstractDao(obj.getClass()).insert(obj);
        }
        return -1;
    }

    public <T> void insertInTx(List<T> list) {
        if (list != null && !list.isEmpty()) {
            getAbstractDao(list.get(0).getClass()).insertInTx(list);
        }
    }

    public <T> void delete(T obj) {
        if (obj != null) {
            getAbstractDao(obj.getClass()).delete(obj);
        }
    }

    public <T> void deleteInTx(List<T> list) {
        if (list != null && !list.isEmpty()) {
            getAbstractDao(list.get(0).getClass()).deleteInTx(list);
        }
    }

    public <T, K> void deleteByKey(Class<T> cls, K key) {
        if (cls == null) {
            return;
        }
        // A null class is ignored, but a null key is passed straight to greenDAO.
        getAbstractDao(cls).deleteByKey(key);
    }

    public <T, K> void deleteByKeyInTx(Class<T> cls, List<K> keys) {
        if (cls == null) {
            return;
        }
        getAbstractDao(cls).deleteByKeyInTx(keys);
    }

    public <T> void update(T obj) {
        if (obj != null) {
            getAbstractDao(obj.getClass()).update(obj);
        }
    }

    public <T> void updateInTx(List<T> list) {
        if (list != null && !list.isEmpty()) {
            getAbstractDao(list.get(0).getClass()).updateInTx(list);
        }
    }

    public <T, K> T loadByKey(Class<T> cls, K key) {
        if (cls == null) {
            return null;
        }
        return (T) getAbstractDao(cls).load(key);
    }

    public <T> List<T> loadAll(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        return getAbstractDao(cls).loadAll();
    }

    public <T> List<T> queryRaw(Class<T> cls, String where, String... selectionArg) {
        if (cls == null) {
            return null;
        }
        // The where text goes to greenDAO as a raw where clause, with selectionArg bound to its
        // placeholders in order.
        return getAbstractDao(cls).queryRaw(where, selectionArg);
    }

    public <T> QueryBuilder<T> getQueryBuilder(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        return getAbstractDao(cls).queryBuilder();
    }

    public <T> void refresh(T obj) {
        if (obj != null) {
            getAbstractDao(obj.getClass()).refresh(obj);
        }
    }

    public <T> void detach(T obj) {
        if (obj != null) {
            getAbstractDao(obj.getClass()).detach(obj);
        }
    }

    public <T> void detachAll(Class<T> cls) {
        if (cls != null) {
            getAbstractDao(cls).detachAll();
        }
    }


    /**
     * Clears each DAO's identity cache so later loads read fresh rows; the database stays open.
     */
    public void clearDaoSession() {
        if (mDaoSession != null) {
            for (AbstractDao dao : mDaoSession.getAllDaos()) {
                dao.detachAll();
            }
        }
    }


}
