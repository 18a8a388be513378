/*
 * Holds the circle tab's state between loads: the recommended circles, the growing feed list and
 * the number of the last feed page fetched. A full refresh first asks for the hot circles, and
 * only when that succeeds asks for feed page 1, so both results are stored together or not at all.
 * Loading more asks for the page after pageNum and appends it. Each network result and error goes
 * on to the caller's ResultSubscriber.
 */
package com.cyroza.social.circle.model;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.social.circle.legacy.model.bean.GroupSplendidHotListResponse;
import com.mx.brivevel.model.UseCase;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The circle tab's data: the recommended circles (the square's hot circles) and the feed, the
 * topics of every circle newest first, a page of 30 at a time. What was loaded last stays for the
 * tab's next start (the cache). The app has no ads and no interests of the user to show here.
 */
public class CircleHomeUseCase extends UseCase {
    /**
     * This page size is sent with every feed request, so one full page adds 30 topics to
     * feedTopics.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * This stays null until the first full refresh succeeds; refreshCacheData relies on that null
     * to tell whether anything was loaded.
     */
    private List<GroupEntity> recommendData;
    /**
     * The list is final and handed out as is by getFeedTopics, so readers see every later clear
     * and append; refreshes change its contents, never the reference.
     */
    private final List<TopicEntity> feedTopics = new ArrayList<>();
    /**
     * The last feed page held in feedTopics; it starts at 1 and each successful refresh sets it
     * back to 1.
     */
    private int pageNum = 1;

    @Override
    protected void onOpen() {
    }

    @Override
    protected void onClose() {
    }

    public boolean isUserLogined() {
        // Signed in means a non-empty user id in the common config; both null and "" count as
        // signed out.
        return !TextUtils.isEmpty(CommonConfig.getUserId());
    }

    public boolean isHasInterest() {
        return false;
    }

    public boolean isAddInterest() {
        return false;
    }

    public List<GroupEntity> getRecommendData() {
        return recommendData;
    }

    public List<TopicEntity> getFeedTopics() {
        return feedTopics;
    }

    public Map<String, Object> getAdvDataMap() {
        return Collections.emptyMap();
    }

    /** Hands back what was loaded last, if anything was. */
    public void refreshCacheData(ResultSubscriber subscriber) {
        // If nothing has been loaded yet, the subscriber gets no callback at all. If something
        // has, it gets onSuccess with null and should read the getters.
        if (recommendData != null) {
            subscriber.onSuccess(null);
        }
    }

    public void refreshLatesdLookForData(ResultSubscriber subscriber) {
        refreshLatestData(subscriber);
    }

    /** Loads the recommended circles, then the feed's first page. */
    public void refreshLatestData(final ResultSubscriber subscriber) {
        MApi.instance().getServiceV2(CircleService.class).getHotGroupsOnTheSquare(null).enqueue(new MCallback<GroupSplendidHotListResponse>() {
            @Override
            protected void onSuccess(Response<GroupSplendidHotListResponse> response, Call<GroupSplendidHotListResponse> call) {
                // The groups are held in a local and stored only once the feed page also arrives.
                final List<GroupEntity> groups = response.body().getData().getPeas();
                // Feed page 1 is requested only after the hot circles succeed. An error from
                // either request reaches the subscriber and leaves the earlier circles, feed and
                // page number as they were.
                loadTopics(1, new ResultSubscriber<List<TopicEntity>>() {
                    @Override
                    public void onSuccess(List<TopicEntity> topics) {
                        recommendData = groups;
                        // Clearing and then adding replaces the feed in place and keeps the list
                        // reference. pageNum goes back to 1 because the list now holds only the
                        // first page.
                        feedTopics.clear();
                        feedTopics.addAll(topics);
                        pageNum = 1;
                        subscriber.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        subscriber.onError(code, message);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        subscriber.onFailure(throwable);
                    }
                });
            }

            @Override
            protected void onError(int code, String message, Call<GroupSplendidHotListResponse> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<GroupSplendidHotListResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    /** Loads the feed's next page and keeps it after the pages loaded. */
    public void loadMoreData(final ResultSubscriber<List<TopicEntity>> subscriber) {
        // This asks for the page after the last one held: right after a refresh pageNum is 1, so
        // page 2 is requested with 30 per page.
        loadTopics(pageNum + 1, new ResultSubscriber<List<TopicEntity>>() {
            @Override
            public void onSuccess(List<TopicEntity> topics) {
                // The counter moves only on success, so a failed load leaves it unchanged and the
                // next call asks for the same page again. After a full page, feedTopics grows from
                // 30 to 60 topics and pageNum becomes 2.
                pageNum++;
                feedTopics.addAll(topics);
                // Only the new page is handed to the subscriber, not the whole feed.
                subscriber.onSuccess(topics);
            }

            @Override
            public void onError(int code, String message) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }

    /**
     * Used by both refresh and load more, this fetches one feed page and reports it without
     * touching this class's fields; the caller's subscriber decides what to store.
     */
    private void loadTopics(int page, final ResultSubscriber<List<TopicEntity>> subscriber) {
        MApi.instance().getServiceV2(CircleService.class).getRecommendTopics(page, PAGE_SIZE).enqueue(new MCallback<TopicList>() {
            @Override
            protected void onSuccess(Response<TopicList> response, Call<TopicList> call) {
                List<TopicEntity> topics = response.body().getData().getTopics();
                // A missing topic list becomes an empty list, so callers can append it without a
                // null check. An empty page still counts as success and still moves pageNum
                // forward in loadMoreData.
                subscriber.onSuccess(topics == null ? new ArrayList<>() : topics);
            }

            @Override
            protected void onError(int code, String message, Call<TopicList> call) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Call<TopicList> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }
}
