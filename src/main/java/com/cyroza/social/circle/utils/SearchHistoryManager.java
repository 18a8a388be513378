/*
 * Stores search keywords in the social Realm as MultipleSearchHistory rows stamped with the time
 * of saving, and reads them back newest first as plain beans. Saving a keyword again moves it to
 * the top, because the old row is dropped and a new row gets the current time. Every method gets
 * the Realm through SocialRealmHelper, and each write runs in its own transaction.
 */
package com.cyroza.social.circle.utils;

import com.cyroza.social.circle.model.bean.MultipleSearchHistoryBean;
import com.cyroza.social.circle.model.db.MultipleSearchHistory;
import com.cyroza.social.circle.model.db.SocialRealmHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    public void saveSearchHistory(String keyWord) {
        Realm instance = SocialRealmHelper.getSocialRealm();
        // an entry with the same keyword is removed before it is stored again
        RealmQuery<MultipleSearchHistory> current = instance.where(MultipleSearchHistory.class)
                .equalTo("historyKeyWord", keyWord);
        if (current.count() > 0) {
            RealmResults<MultipleSearchHistory> existing = current.findAll();
            if (existing.size() > 0) {
                instance.beginTransaction();
                // Only the first match is deleted. This delete commits before the insert below
                // begins, so the two steps are separate transactions.
                existing.deleteFromRealm(0);
                instance.commitTransaction();
            }
        }

        instance.beginTransaction();
        MultipleSearchHistory searchHistory = instance.createObject(MultipleSearchHistory.class);
        searchHistory.setHistoryKeyWord(keyWord);
        searchHistory.setSearchTime(System.currentTimeMillis());
        instance.commitTransaction();
    }

    public void clearSearchHistory() {
        Realm instance = SocialRealmHelper.getSocialRealm();
        instance.beginTransaction();
        // Removes every stored keyword row in one transaction.
        instance.delete(MultipleSearchHistory.class);
        instance.commitTransaction();
    }

    // returns at most the 10 newest entries, or null when there are none
    public List<MultipleSearchHistoryBean> getSearchHistory() {
        Realm instance = SocialRealmHelper.getSocialRealm();
        RealmResults<MultipleSearchHistory> multipleSearchHistories = instance.where(MultipleSearchHistory.class)
                .findAllSorted("searchTime", Sort.DESCENDING);
        if (multipleSearchHistories.size() > 0) {
            List<MultipleSearchHistoryBean> list = new ArrayList<>();
            // The bound is the smaller of the row count and 10, so with 25 rows only indices 0
            // through 9 are copied.
            for (int i = 0; i < (multipleSearchHistories.size() > 10 ? 10 : multipleSearchHistories.size()); i++) {
                MultipleSearchHistory multipleSearchHistory = multipleSearchHistories.get(i);
                // Fields are copied into a plain bean, so the returned list holds no Realm
                // objects.
                MultipleSearchHistoryBean bean = new MultipleSearchHistoryBean();
                bean.setHistoryKeyWord(multipleSearchHistory.getHistoryKeyWord());
                bean.setSearchTime(multipleSearchHistory.getSearchTime());
                list.add(bean);
            }
            return list;
        }
        return null;
    }
}
