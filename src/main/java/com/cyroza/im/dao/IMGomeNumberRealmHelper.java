/*
 * Stores GomeNumber values as GomeNumberRealm rows in the per-user IM Realm, keyed by meihaoId,
 * and converts between the two types. Each method opens its own Realm through
 * IMDBHelper.getIMRealmInstance. Writes come in three forms: an asynchronous transaction whose
 * callback fires on success, a synchronous single save, and a per-item list save that keeps stored
 * fields the converter does not set. Queries return converted GomeNumber copies, and deletes exist
 * both as an asynchronous form with a callback and as synchronous forms. One shared instance comes
 * from getInstance.
 */
package com.cyroza.im.dao;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.dao.realm.GomeNumberRealm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 美号表
 */
public class IMGomeNumberRealmHelper {

    /**
     * Runtime class name, used as the log tag.
     */
    private final String TAG = IMGomeNumberRealmHelper.this.getClass().getName();
    /**
     * Name of the GomeNumberRealm key field that every lookup filters on.
     */
    private static final String GOME_NUMBER_REALM_PRIMARY_KEY = "meihaoId";

    private static IMGomeNumberRealmHelper instance;

    private IMGomeNumberRealmHelper() {
    }

    public static IMGomeNumberRealmHelper getInstance() {
        if (null == instance) {
            synchronized (IMGomeNumberRealmHelper.class) {
                if (null == instance) {
                    instance = new IMGomeNumberRealmHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 更新美号数据表
     */
    public void updatGomeNumberDB(final GomeNumber gomeNumber, final OnTransactionCompleteCallback onTransactionCompleteCallback) {
        // A null gomeNumber returns without calling the callback.
        if (gomeNumber == null) {
            return;
        }
        Realm realmInstance = IMDBHelper.getIMRealmInstance();
        // The callback form of executeTransaction runs the write asynchronously. onSuccess runs
        // later and is the only path to onComplete; on error the exception is only printed.
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {

                // A freshly built row replaces every converted field of any stored row with the
                // same meihaoId.
                GomeNumberRealm groupNumberRealm = transferGomeNumberRealmFromGomeNumber(gomeNumber);
                realmInstance.copyToRealmOrUpdate(groupNumberRealm);

            }
        }, new Realm.Transaction.Callback() {



            @Override
            public void onSuccess() {

                LogUtils.logError(TAG, "updateGomeNumberDB saved onSuccess");
                if (onTransactionCompleteCallback != null) {
                    onTransactionCompleteCallback.onComplete();
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();


            }
        });

    }

    /**
     * 保存单条美号数据
     */
    public GomeNumberRealm saveGomeNumber(GomeNumber gomeNumber) {
        if (gomeNumber == null) {
            return null;
        }
        GomeNumberRealm groupNumberRealm = new GomeNumberRealm();
        groupNumberRealm = transferGomeNumberRealmFromGomeNumber(gomeNumber);
        Realm realmInstance = IMDBHelper.getIMRealmInstance();
        realmInstance.beginTransaction();
        realmInstance.copyToRealmOrUpdate(groupNumberRealm);
        realmInstance.commitTransaction();
        // Returns the unmanaged object that was passed in, not the managed copy Realm stored.
        return groupNumberRealm;
    }

    /**
     * Each item gets its own transaction, so items committed before a failing one stay saved.
     * Elements must be non-null because meihaoId is read directly.
     */
    public void saveGomeNumberList(List<GomeNumber> gomeNumbers) {
        if (gomeNumbers == null) {
            return;
        }
        Realm realmInstance = IMDBHelper.getIMRealmInstance();
        for (GomeNumber gomeNumber : gomeNumbers) {
            realmInstance.beginTransaction();
            GomeNumberRealm groupNumberRealm = realmInstance.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, gomeNumber.meihaoId).findFirst();
            if (groupNumberRealm != null) {
                // The stored row is detached so it can be refilled and written back with
                // copyToRealmOrUpdate. Fields that transferToGroupNumberRealm does not set keep
                // their stored values.
                groupNumberRealm = realmInstance.copyFromRealm(groupNumberRealm);
            }
            groupNumberRealm = transferToGroupNumberRealm(gomeNumber, groupNumberRealm);
            realmInstance.copyToRealmOrUpdate(groupNumberRealm);
            realmInstance.commitTransaction();
        }

    }


    /**
     * 根据美号 查询美号信息
     */
    public GomeNumber queryGomeNumber(final long meihaoId) {
        // The one-element array lets the anonymous Transaction hand its result out, because a
        // captured local must be effectively final.
        final GomeNumber[] gomeNumber = {null};
        Realm realmInstance = IMDBHelper.getIMRealmInstance();
        // Without a callback, executeTransaction runs synchronously on the calling thread, so
        // gomeNumber[0] is filled before the return. It stays null when no row matches.
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                GomeNumberRealm groupNumberRealm = realmInstance.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, meihaoId).findFirst();
                if (groupNumberRealm != null) {
                    GomeNumberRealm saveGomeNumber = realmInstance.copyFromRealm(groupNumberRealm);
                    gomeNumber[0] = transferGomeNumberFromRealm(saveGomeNumber);
                }
            }
        });
        return gomeNumber[0];
    }

    /**
     * 查询保存在实例中的美号集合
     */
    public List<GomeNumber> queryGomeNumberList() {
        Realm realmInstance = IMDBHelper.getIMRealmInstance();
        // No rows gives an empty list. Managed rows are converted directly, each into a new
        // GomeNumber.
        List<GomeNumberRealm> results = realmInstance.where(GomeNumberRealm.class).findAll();
        if (results == null) {
            return null;
        }
        List<GomeNumber> gomeNumbers = new ArrayList<>();
        for (GomeNumberRealm reamsGomeNumber : results) {
            gomeNumbers.add(transferGomeNumberFromRealm(reamsGomeNumber));
        }
        return gomeNumbers;
    }

    /**
     * 将美号实例转换为美号表
     */
    public GomeNumberRealm transferToGroupNumberRealm(GomeNumber gomeNumber, GomeNumberRealm db) {

        // Fills the given row in place, or a new one when db is null, and returns that same
        // object.
        if (db == null) {
            db = new GomeNumberRealm();
        }

        db.setMeihaoId(gomeNumber.meihaoId);
        db.setName(gomeNumber.name);
        db.setStatus(gomeNumber.status);
        db.setSubStatus(gomeNumber.subStatus);
        db.setImageUrl(gomeNumber.imageUrl);
        db.setAuditTime(gomeNumber.auditTime);
        db.setCreateTime(gomeNumber.createTime);
        db.setIntroduction(gomeNumber.introduction);
        db.setPid(gomeNumber.pid);
        db.setType(gomeNumber.type);
        db.setUid(gomeNumber.uid);
        db.setScheme(gomeNumber.scheme);

        return db;

    }


    public void removGomeNumberRealm(String id) {

        Realm realmInstance = IMDBHelper.getIMRealmInstance();

        // id must parse as a long, or NumberFormatException is thrown. A missing row makes this a
        // no-op, and the delete runs synchronously.
        GomeNumberRealm gomeNumberRealm = realmInstance.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, Long.parseLong(id)).findFirst();

        if (gomeNumberRealm == null) {
            return;
        }
        realmInstance.beginTransaction();
        gomeNumberRealm.deleteFromRealm();
        realmInstance.commitTransaction();

    }


    /////////////////////////////////////////////////////////////////////////////
    //
    // Convert between GomeNumber and database model
    //
    /////////////////////////////////////////////////////////////////////////////

    /**
     * 将美号实例转换成为数据库表
     */
    private GomeNumberRealm transferGomeNumberRealmFromGomeNumber(GomeNumber gomeNumber) {
        // A null input gives null, so the caller writes null and not a row.
        if (gomeNumber == null) {
            return null;
        }
        GomeNumberRealm gomeNumberRealm = new GomeNumberRealm();

        // Copies every field, pid included.
        gomeNumberRealm.setMeihaoId(gomeNumber.meihaoId);
        gomeNumberRealm.setPid(gomeNumber.pid);
        gomeNumberRealm.setStatus(gomeNumber.status);
        gomeNumberRealm.setSubStatus(gomeNumber.subStatus);
        gomeNumberRealm.setImageUrl(gomeNumber.imageUrl);
        gomeNumberRealm.setIntroduction(gomeNumber.introduction);
        gomeNumberRealm.setType(gomeNumber.type);
        gomeNumberRealm.setUid(gomeNumber.uid);
        gomeNumberRealm.setCreateTime(gomeNumber.createTime);
        gomeNumberRealm.setAuditTime(gomeNumber.auditTime);
        gomeNumberRealm.setName(gomeNumber.name);
        gomeNumberRealm.setScheme(gomeNumber.scheme);

        return gomeNumberRealm;
    }

    /**
     * 将数据库表转换成为美号实例
     */
    public GomeNumber transferGomeNumberFromRealm(GomeNumberRealm gomeNumberRealm) {
        // The argument must be non-null. pid is read back here as well.
        GomeNumber gomeNumber = new GomeNumber();
        gomeNumber.meihaoId = gomeNumberRealm.getMeihaoId();
        gomeNumber.imageUrl = gomeNumberRealm.getImageUrl();
        gomeNumber.name = gomeNumberRealm.getName();
        gomeNumber.auditTime = gomeNumberRealm.getAuditTime();
        gomeNumber.createTime = gomeNumberRealm.getCreateTime();
        gomeNumber.introduction = gomeNumberRealm.getIntroduction();
        gomeNumber.type = gomeNumberRealm.getType();
        gomeNumber.status = gomeNumberRealm.getStatus();
        gomeNumber.subStatus = gomeNumberRealm.getSubStatus();
        gomeNumber.uid = gomeNumberRealm.getUid();
        gomeNumber.pid = gomeNumberRealm.getPid();
        gomeNumber.scheme = gomeNumberRealm.getScheme();
        return gomeNumber;
    }

    /**
     * 根据美号删除美号
     */
    public void removeGomeNumber(final long meihaoId, final OnTransactionCompleteCallback onTransactionCompleteCallback) {
        // A meihaoId of 0 is treated as no id, and it or a missing row returns without calling the callback. onComplete
        // runs only on success, and errors are printed and logged.
        if (meihaoId == 0) {
            return;
        }
        // This lookup only short-circuits. The asynchronous transaction runs against its own Realm
        // instance, so the row is queried again inside execute rather than reusing this managed
        // object.
        Realm realmInstance = IMDBHelper.getIMRealmInstance();

        final GomeNumberRealm gomeNumberRealm = realmInstance.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, meihaoId).findFirst();

        if (gomeNumberRealm == null) {
            return;
        }

        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GomeNumberRealm row = realm.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, meihaoId).findFirst();
                if (row != null) {
                    row.deleteFromRealm();
                }
            }
        }, new Realm.Transaction.Callback() {

            @Override
            public void onSuccess() {
                if (onTransactionCompleteCallback != null) {
                    onTransactionCompleteCallback.onComplete();
                }

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtils.logError(TAG, "Realm发生了异常：" + e.getMessage());


            }
        });

    }

    /**
     * 根据美号删除美号
     */
    public void removeGomeNumber(long meihaoId) {
        // Synchronous form: 0 or a missing row is a no-op, and the delete commits before this
        // method returns.
        if (meihaoId == 0) {
            return;
        }
        Realm realmInstance = IMDBHelper.getIMRealmInstance();

        GomeNumberRealm gomeNumberRealm = realmInstance.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, meihaoId).findFirst();

        if (gomeNumberRealm == null) {
            return;
        }

        realmInstance.beginTransaction();
        gomeNumberRealm.deleteFromRealm();
        realmInstance.commitTransaction();
    }


    /**
     * Called only from the onSuccess of the asynchronous transactions above, never on error or
     * early return.
     */
    public interface OnTransactionCompleteCallback {
        void onComplete();
    }

}
