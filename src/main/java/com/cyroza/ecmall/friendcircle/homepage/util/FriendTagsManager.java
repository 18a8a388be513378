/*
 * Lazily created singleton that fetches and saves the tags the signed-in user has given one
 * friend. It also converts tag lists between the server model, the local label store and
 * comma-separated strings. Network calls go through a lazily built service, run on the IO
 * scheduler and report back to a ResultSubscriber on the Android main thread. The string helpers
 * format tag names for display and build the save request, which splits the chosen names into ids
 * of known tags and names of new ones.
 */
package com.cyroza.ecmall.friendcircle.homepage.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendTagsBody;
import com.cyroza.ecmall.friendcircle.homepage.bean.MyTagsBean;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.utils.CircleFriendLabelDao;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MBean;
import com.mx.pelrivio.HttpFunc1;
import com.mx.pelrivio.request.FriendsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendTagsManager {
    private FriendCircleService service;

    private static FriendTagsManager instance;

    private FriendTagsManager() {
    }

    public static FriendTagsManager getInstance(){
        if (instance == null){
            synchronized (FriendTagsManager.class){
                if (instance == null){
                    instance = new FriendTagsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Built on first use and then reused for every request.
     */
    private FriendCircleService getService() {
        if (service == null) {
            service = FriendsApi.getService(FriendCircleService.class);
        }
        return service;
    }

    /**
     * Returns without calling the subscriber at all when no current user id is set, so the caller
     * gets neither success nor failure.
     */
    public void loadFriendTags(long friendId, @NonNull final ResultSubscriber<ArrayList<MyTagsBean.Tag>> subscriber) {
        if (TextUtils.isEmpty(CommonConfig.getUserId())) {
            return;
        }
        getService().getFriendTags(Long.parseLong(CommonConfig.getUserId()), friendId).map(new HttpFunc1<MyTagsBean, ArrayList<MyTagsBean.Tag>>() {
            @Override
            public ArrayList<MyTagsBean.Tag> call(MyTagsBean t) {
                // When the base check in HttpFunc1 yields null, null is emitted instead of a tag
                // list, so onSuccess may receive null.
                if (super.call(t) == null) {
                    return null;
                }
                if (t != null && t.data != null) {
                    return t.data.tags;
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<MyTagsBean.Tag>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (subscriber != null) {
                    subscriber.onFailure(e);
                }
            }

            @Override
            public void onNext(ArrayList<MyTagsBean.Tag> tags) {
                if (subscriber != null) {
                    subscriber.onSuccess(tags);
                }
            }
        });

    }

    /**
     * Sends the body under the current user's id. That id must parse as a number here, since
     * Long.parseLong throws otherwise.
     */
    public void saveFriendTags(FriendTagsBody body, @NonNull final ResultSubscriber<MBean> subscriber) {
        getService().modifyFriendTags(Long.parseLong(CommonConfig.getUserId()), body).map(new HttpFunc1<MBean, MBean>() {
            @Override
            public MBean call(MBean t) {
                if (super.call(t) == null) {
                    return null;
                }
                return t;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (subscriber != null) {
                    subscriber.onFailure(e);
                }
            }

            @Override
            public void onNext(MBean bean) {
                if (subscriber != null) {
                    subscriber.onSuccess(bean);
                }
            }
        });
    }

    /**
     * Builds fresh Tag objects from the locally stored labels, copying only id and name. A null
     * result from the DAO gives an empty list.
     */
    public ArrayList<MyTagsBean.Tag> getLocalTags() {
        ArrayList<MyTagsBean.Tag> tags = new ArrayList<MyTagsBean.Tag>();
        List<CircleFriendLabel> labels = CircleFriendLabelDao.getInstance().getAllLabels();
        if (labels != null) {
            for (CircleFriendLabel label : labels) {
                MyTagsBean.Tag tag = new MyTagsBean.Tag();
                tag.setId(label.getId());
                tag.setName(label.getName());
                tags.add(tag);
            }
        }
        return tags;
    }

    public String joinTagNames(ArrayList<MyTagsBean.Tag> tags) {
        StringBuffer stringBuffer = new StringBuffer();
        for (MyTagsBean.Tag tag : tags) {
            stringBuffer.append(tag.getName());
            stringBuffer.append(",");
        }
        // Every name is followed by a comma, so the last character is dropped: names a and b build
        // a,b, and return a,b. An empty list returns an empty string.
        return stringBuffer.length() == 0 ? "" : stringBuffer.substring(0, stringBuffer.length() - 1).toString();
    }

    public List<String> getTagNameList(ArrayList<MyTagsBean.Tag> tags) {
        List<String> names = new ArrayList<String>();
        for (MyTagsBean.Tag tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }

    /**
     * Each chosen name that matches an existing tag name contributes that tag's id, taken at the
     * first matching index. Any other name is treated as a new tag name. For tags 1 work and 2 gym
     * with chosen names gym and new, tagIds becomes 2 and tagNames becomes new.
     */
    public FriendTagsBody buildTagBody(ArrayList<MyTagsBean.Tag> tags, ArrayList<String> tipsNames) {
        FriendTagsBody body = new FriendTagsBody();
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBuffer1 = new StringBuffer();
        List<String> tagList = getTagNameList(tags);
        for (String tag : tipsNames) {
            int index = tagList.indexOf(tag);
            if (index > -1) {
                stringBuffer.append(tags.get(index).getId());
                stringBuffer.append(",");
            } else {
                stringBuffer1.append(tag);
                stringBuffer1.append(",");
            }
        }
        if (stringBuffer.length() == 0) {
            body.tagIds = "";
        } else {
            body.tagIds = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
        }
        // tagNames is assigned only when at least one new name exists, otherwise it keeps the
        // FriendTagsBody default. tagIds is always set, possibly to an empty string.
        if (stringBuffer1.length() != 0) {
            body.tagNames = stringBuffer1.substring(0, stringBuffer1.length() - 1).toString();
        }
        return body;
    }

    /**
     * True only when both lists have the same size and every friend tag name appears among the
     * chosen names. Order is ignored.
     */
    public boolean containsAllTags(ArrayList<MyTagsBean.Tag> friendTags, ArrayList<String> tipsNames) {
        if (friendTags.size() != tipsNames.size()) {
            return false;
        }
        for (MyTagsBean.Tag tag : friendTags) {
            if (!tipsNames.contains(tag.getName())) {
                return false;
            }
        }
        return true;
    }
}
