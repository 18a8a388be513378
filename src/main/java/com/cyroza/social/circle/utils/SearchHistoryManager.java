package com.cyroza.social.circle.utils;

import com.cyroza.social.circle.model.bean.MultipleSearchHistoryBean;
import com.cyroza.social.circle.model.db.MultipleSearchHistory;
import com.cyroza.social.circle.model.db.SocialRealmHelper;

import io.realm.Sort;
import io.realm.am;
import io.realm.au;
import io.realm.av;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores search keywords in the social Realm, fetched anew from SocialRealmHelper on every call.
 */
public class SearchHistoryManager {

    public void saveSearchHistory(String keyWord) {
        am instance = SocialRealmHelper.getSocialRealm();
        // an entry with the same keyword is removed before it is stored again
        au current = instance.b(MultipleSearchHistory.class)
                .a("historyKeyWord", keyWord);
        if (current.c() > 0) {
            av existing = current.d();
            if (existing.size() > 0) {
                instance.d();
                existing.b(0);
                instance.e();
            }
        }

        // The fresh entry gets the current time, which getSearchHistory sorts on, so a repeated
        // keyword moves to the top rather than staying at its old place.
        instance.d();
        MultipleSearchHistory searchHistory = instance.a(MultipleSearchHistory.class);
        searchHistory.setHistoryKeyWord(keyWord);
        searchHistory.setSearchTime(System.currentTimeMillis());
        instance.e();
    }

    public void clearSearchHistory() {
        am instance = SocialRealmHelper.getSocialRealm();
        instance.d();
        instance.c(MultipleSearchHistory.class);
        instance.e();
    }

    // returns at most the 10 newest entries, or null when there are none
    public List<MultipleSearchHistoryBean> getSearchHistory() {
        am instance = SocialRealmHelper.getSocialRealm();
        av multipleSearchHistories = instance.b(MultipleSearchHistory.class)
                .a("searchTime", Sort.DESCENDING);
        if (multipleSearchHistories.size() > 0) {
            List<MultipleSearchHistoryBean> list = new ArrayList<>();
            // The bound is re-evaluated on each pass. With 25 stored entries the loop stops after
            // 10; with 3 it stops after 3.
            for (int i = 0; i < (multipleSearchHistories.size() > 10 ? 10 : multipleSearchHistories.size()); i++) {
                MultipleSearchHistory multipleSearchHistory = (MultipleSearchHistory) multipleSearchHistories.a(i);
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
