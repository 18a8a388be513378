/*
 * A view model for the friend-tag screen: it holds the caller's tag lists and saves a friend's
 * tags through FriendTagsManager. saveFriendTags issues the request, then shows a loading dialog.
 * A result with an empty message counts as success; it shows a toast and posts
 * ModifyFriendTagsSuccessEvent.
 */
package com.cyroza.ecmall.friendcircle.homepage.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendTagsBody;
import com.cyroza.ecmall.friendcircle.homepage.bean.MyTagsBean;
import com.cyroza.ecmall.friendcircle.homepage.event.ModifyFriendTagsSuccessEvent;
import com.cyroza.ecmall.friendcircle.homepage.util.FriendTagsManager;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MBean;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.List;

public class SetFriendTagModel extends GBaseLifecycleViewModel{

    /**
     * Both lists are kept as the caller passes them. In this class only allTags is read, by
     * isEmpty4AllTags.
     */
    private List<MyTagsBean.Tag> friendTags;
    private List<MyTagsBean.Tag> allTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setFriendTags(List<MyTagsBean.Tag> friendTags) {
        this.friendTags = friendTags;
    }

    public void setAllTags(List<MyTagsBean.Tag> allTags) {
        this.allTags = allTags;
    }

    public void saveFriendTags(FriendTagsBody friendTagsBody){
        FriendTagsManager.getInstance().saveFriendTags(friendTagsBody, new ResultSubscriber<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                // A non-null result with an empty message means success. A non-empty message is
                // shown as the toast instead, and no event is posted.
                if (result != null && TextUtils.isEmpty(result.getMessage())) {
                    ToastUtils.showToast("修改成功");
                    ModifyFriendTagsSuccessEvent event = new ModifyFriendTagsSuccessEvent();
                    event.setResultOk(true);
                    postEvent(event);
                } else if(result != null) {
                    ToastUtils.showToast(result.getMessage());
                }
                dismissLoadingDialog();
            }

            // On a network failure the dialog is dismissed and a generic network toast is shown.
            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.comm_request_network_unavaliable);
            }

            @Override
            public void onError(int codeType, String errorMsg) {
            }
        });
        getActivityProxy().showLoadingDialog();
    }

    private void dismissLoadingDialog(){
        getActivityProxy().dismissLoadingDialog();
    }

    /**
     * Counts a null list as empty, as well as an empty one.
     */
    public boolean isEmpty4AllTags(){
        return (allTags == null || allTags.isEmpty());
    }
}
