package com.cyroza.ecmall.friendcircle.utils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.friendcircle.homepage.bean.MyTagsBean;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.CircleFriendLabelLocal;
import com.mx.ixtero.MCallback;
import com.mx.pelrivio.request.FriendsApi;

import java.util.List;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The user's friend labels kept on the device (the friend circle's realm), refreshed from the
 * friend backend.
 */
public class CircleFriendLabelDao {
    private static CircleFriendLabelDao instance;

    private CircleFriendLabelDao() {
    }

    public static synchronized CircleFriendLabelDao getInstance() {
        if (instance == null) {
            instance = new CircleFriendLabelDao();
        }
        return instance;
    }

    /** The kept labels; null when none are kept. */
    public List<CircleFriendLabel> getAllLabels() {
        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
        return CircleFriendLabelConverter.toCircleFriendLabels(realm.where(CircleFriendLabelLocal.class).findAll());
    }

    public List<CircleFriendLabel> getFriendLabels() {
        return getAllLabels();
    }

    /** The labels read again after syncLabels has kept the server's. */
    public void refreshFriendLabels(final OnRefreshCompleteCallback callback) {
        syncLabels(callback);
    }

    public void syncLabels() {
        syncLabels(null);
    }

    /** Replaces the kept labels with the user's labels on the server. */
    private void syncLabels(final OnRefreshCompleteCallback callback) {
        long userId = Long.parseLong(CommonConfig.getUserId());
        FriendsApi.getService(FriendCircleService.class).getFriendLabels(userId).enqueue(new MCallback<MyTagsBean>() {
            @Override
            protected void onSuccess(Response<MyTagsBean> response, Call<MyTagsBean> call) {
                final MyTagsBean body = response.body();
                if (body == null || body.data == null || body.data.tags == null) {
                    if (callback != null) {
                        callback.onComplete(null);
                    }
                    return;
                }
                FriendCircleRealmProvider.openFriendCircleRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.where(CircleFriendLabelLocal.class).findAll().deleteAllFromRealm();
                        for (MyTagsBean.Tag tag : body.data.tags) {
                            CircleFriendLabelLocal label = new CircleFriendLabelLocal();
                            label.setId(tag.getId());
                            label.setName(tag.getName());
                            realm.copyToRealmOrUpdate(label);
                        }
                    }
                });
                if (callback != null) {
                    callback.onComplete(getAllLabels());
                }
            }

            @Override
            protected void onError(int code, String msg, Call<MyTagsBean> call) {
                if (callback != null) {
                    callback.onFailed(new IllegalStateException(msg));
                }
            }

            @Override
            public void onFailure(Call<MyTagsBean> call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailed(throwable);
                }
            }
        });
    }

    public interface OnRefreshCompleteCallback {
        void onComplete(List<CircleFriendLabel> circleFriendLabelList);

        void onFailed(Throwable e);
    }
}
