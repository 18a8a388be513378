/*
 * Stores, reads and deletes the signed-in user's custom expressions in the IM Realm database,
 * converting between CustomExpressionEntity and CustomExpressionRealm. Writes use
 * copyToRealmOrUpdate keyed on "<selfId>_<md5>", so saving an md5 again updates its row instead of
 * adding one. Both save paths copy a stored localPath onto incoming entries that lack one, so a
 * refresh keeps the known file location. Each public call opens and commits its own transaction on
 * the instance returned by IMDBHelper.
 */
package com.cyroza.im.chat.customexpression.db;

import android.text.TextUtils;

import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.manager.ImManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义表情RealmHelper
 */

public enum IMCustomExpressionRealmHelper {
    INSTANCE;

    /**
     * Entries without an md5 are dropped, because the md5 is part of the primary key.
     */
    public void saveExpression(CustomExpressionEntity expression) {
        if (expression == null || TextUtils.isEmpty(expression.getMd5())) return;
        // 本地路径为空时，沿用数据库中同一表情已有的本地路径
        if (TextUtils.isEmpty(expression.getLocalPath())) {
            CustomExpressionEntity localEntity = getExpressionByMd5(expression.getMd5());
            // The second empty-path check repeats the enclosing condition, so the stored path is
            // copied whenever the database row has one.
            if (localEntity != null && TextUtils.isEmpty(expression.getLocalPath()) && !TextUtils.isEmpty(localEntity.getLocalPath())){
                expression.setLocalPath(localEntity.getLocalPath());
            }
        }
        CustomExpressionRealm expressionRealm = new CustomExpressionRealm(expression);
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(expressionRealm);
        realm.commitTransaction();
    }

    /**
     * Applies a batch in which status 0 entries are upserted, status 1 entries are deleted, and
     * any other status is ignored. Deletion runs first, so an md5 that appears with both statuses
     * ends up stored.
     */
    public void saveExpressions(List<CustomExpressionEntity> expressions) {
        if (expressions == null || expressions.isEmpty()) return;
        // Used as an unmanaged list that saveRealmObjects passes whole to copyToRealmOrUpdate in
        // one transaction.
        List<CustomExpressionRealm> realmItems = new RealmList<>();
        List<CustomExpressionEntity> items = new ArrayList<>();

        for (CustomExpressionEntity entity : expressions) {
            if (entity == null || TextUtils.isEmpty(entity.getMd5())) continue;

            if (entity.getStatus() == 0) { // 表情正常，要更新或者新增
                CustomExpressionRealm expressionRealm = new CustomExpressionRealm(entity);
                if (!TextUtils.isEmpty(expressionRealm.getRealPrKey())) {
                    realmItems.add(expressionRealm);
                }
            } else if (1 == entity.getStatus()) { // 表情已被删除，要从数据库移除
                items.add(entity);
            }
        }
        if (!items.isEmpty()) {
            deleteExpressions(items);
        }
        if (!realmItems.isEmpty()) {
            // Reloads the stored live rows after the deletions and indexes them by md5. Each
            // upsert without a localPath can then inherit the stored one from a single query
            // instead of one lookup per item.
            items = getAllExpressions();
            if (items != null && !items.isEmpty()) {
                Map<String, CustomExpressionEntity> maps = new HashMap<>();
                for (CustomExpressionEntity entity : items) {
                    if (entity == null) continue;
                    maps.put(entity.getMd5(), entity);
                }
                for (CustomExpressionRealm expressionRealm : realmItems) {
                    if (TextUtils.isEmpty(expressionRealm.getLocalPath())) {
                        CustomExpressionEntity localEntity = maps.get(expressionRealm.getMd5());
                        if (localEntity != null && !TextUtils.isEmpty(localEntity.getLocalPath())){
                            expressionRealm.setLocalPath(localEntity.getLocalPath());
                        }
                    }
                }
            }
            saveRealmObjects(realmItems);
        }
    }

    public void deleteExpressions(List<CustomExpressionEntity> expressions) {
        removeExpressionsFromRealm(expressions);
    }

    /**
     * The lookup key is built from the current self id, so it finds only the signed-in user's row,
     * and only while that row's status is 0.
     */
    public CustomExpressionEntity getExpressionByMd5(String md5) {
        if (TextUtils.isEmpty(md5)) return null;
        return queryExpressionByStatusAndMd5(0, md5);
    }

    public List<CustomExpressionEntity> getAllExpressions() {
        return queryExpressionsByStatus(0);
    }

    /**
     * Counts the current user's rows with status 0. This can exceed the size of getAllExpressions'
     * list, because that method skips rows whose md5 is empty.
     */
    public long countPendingExpressions() {
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        long count = realm.where(CustomExpressionRealm.class).equalTo("userId", getCurrentUserId())
                .equalTo("status", 0).count();
        realm.commitTransaction();
        return count;
    }

    private List<CustomExpressionEntity> queryExpressionsByStatus(int status) {
        List<CustomExpressionEntity> items = new ArrayList<>();
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        List<CustomExpressionRealm> realmItems = realm.where(CustomExpressionRealm.class).equalTo("userId", getCurrentUserId())
                .equalTo("status", status)
                .findAll();
        // Each usable row is wrapped in a new CustomExpressionEntity before the transaction
        // commits; rows with an empty md5 are skipped.
        if (realmItems != null) {
            for (CustomExpressionRealm expressionRealm : realmItems) {
                if (expressionRealm == null || TextUtils.isEmpty(expressionRealm.getMd5())) continue;
                items.add(new CustomExpressionEntity(expressionRealm));
            }
        }
        realm.commitTransaction();
        return items;
    }

    private CustomExpressionEntity queryExpressionByStatusAndMd5(int status, String expressionMd5) {
        if (TextUtils.isEmpty(expressionMd5)) return null;
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        CustomExpressionRealm expressionRealm = realm.where(CustomExpressionRealm.class).equalTo("status", status)
                .equalTo("realPrKey", buildRealPrKey(expressionMd5)).findFirst();
        realm.commitTransaction();
        if (expressionRealm == null) return null;
        return new CustomExpressionEntity(expressionRealm);
    }

    private void saveRealmObjects(List<CustomExpressionRealm> items) {
        if (items == null || items.isEmpty()) return;
        if (items != null && !items.isEmpty()) {
            Realm realm = IMDBHelper.getIMRealmInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(items);
            realm.commitTransaction();
        }
    }

    /**
     * All deletions share one transaction and commit together. Entries with no matching row are
     * passed over without error.
     */
    private void removeExpressionsFromRealm(List<CustomExpressionEntity> expressions) {
        if (expressions == null) return;
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        for (CustomExpressionEntity entity : expressions) {
            CustomExpressionRealm expressionRealm = realm.where(CustomExpressionRealm.class)
                    .equalTo("realPrKey", buildRealPrKey(entity.getMd5()))
                    .equalTo("userId", getCurrentUserId())
                    .findFirst();
            if (expressionRealm != null) {
                expressionRealm.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }


    /**
     * Must match the key format CustomExpressionRealm builds; otherwise lookups and deletes find
     * nothing.
     */
    private String buildRealPrKey(String md5) {
        return ImManager.getInstance().getSelfId() + "_" + md5;
    }

    private long getCurrentUserId() {
        return ImManager.getInstance().getSelfId();
    }


}
