/*
 * Keeps a history of searched topic labels in the social Realm: saveLabel records a search stamped
 * with the current time, getRecentLabels reads back the newest ten as TopicLabelEntity beans, and
 * clearLabels wipes the history. Each method gets its Realm from SocialRealmHelper, and every
 * write runs inside an explicit begin/commit transaction.
 */
package com.cyroza.social.topic.utils;

import com.cyroza.social.circle.model.db.SocialRealmHelper;
import com.cyroza.social.topic.model.bean.TopicLabelEntity;
import com.cyroza.social.topic.model.db.TopicLabel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class TopicLabelManager {
    public void saveLabel(String labelId, String labelName) {
        //保存话题搜索的足迹
        Realm realm = SocialRealmHelper.getSocialRealm();
        // An existing record with the same id is removed before inserting, so searching a label
        // again moves it to the top instead of listing it twice; only index 0 of the matches is
        // deleted.
        if (realm.where(TopicLabel.class).equalTo("labelId", labelId).count() > 0) {
            RealmResults<TopicLabel> labels = realm.where(TopicLabel.class).equalTo("labelId", labelId).findAll();
            if (labels.size() > 0) {
                realm.beginTransaction();
                labels.deleteFromRealm(0);
                realm.commitTransaction();
            }
        }
        realm.beginTransaction();
        TopicLabel label = realm.createObject(TopicLabel.class);
        label.setLabelId(labelId);
        label.setLabelName(labelName);
        label.setLabelSearchTime(System.currentTimeMillis());
        realm.commitTransaction();
    }

    public void clearLabels() {
        //清空最近的搜索足迹
        Realm realm = SocialRealmHelper.getSocialRealm();
        realm.beginTransaction();
        realm.delete(TopicLabel.class);
        realm.commitTransaction();
    }

    public List<TopicLabelEntity> getRecentLabels() {
        //获取最近搜索的足迹，最多10条
        RealmResults<TopicLabel> labels = SocialRealmHelper.getSocialRealm().where(TopicLabel.class).findAllSorted("labelSearchTime", Sort.DESCENDING);
        if (labels.size() > 0) {
            List<TopicLabelEntity> recentLabels = new ArrayList<>();
            // Caps the result at ten: with 25 stored labels l is 10, with 4 it is 4.
            for (int index = 0, l = labels.size() > 10 ? 10 : labels.size(); index < l; index++) {
                TopicLabel label = labels.get(index);
                TopicLabelEntity entity = new TopicLabelEntity();
                entity.setLabelId(label.getLabelId());
                entity.setLabelName(label.getLabelName());
                recentLabels.add(entity);
            }
            return recentLabels;
        }
        // An empty history returns null rather than an empty list, so callers must null-check.
        return null;
    }
}
