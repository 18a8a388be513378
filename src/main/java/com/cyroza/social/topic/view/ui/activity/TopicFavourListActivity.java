/*
 * Shows a paged list of users who favoured the topic whose id arrives in the "topicId" extra. A
 * pull to refresh resets to page 1 and replaces the list, while loading more advances pageNum and
 * appends. When a request fails, the page number is stepped back so the same page is asked for
 * again. Every callback ends in finalOperaMethod, which stops the list spinners, clears isRefresh
 * and closes the loading dialog.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.ViewHolderAdapter;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserListEntity;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.holder.GroupFavourListHolder;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.databinding.ActivityGroupFavourBinding;
import com.cyroza.social.topic.model.bean.FavourListEntity;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class TopicFavourListActivity extends GBaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    private ViewHolderAdapter<UserListEntity> adapter;
    private String topicId;
    /**
     * Tells the shared callback whether to replace or append; finalOperaMethod resets it after
     * each response.
     */
    private boolean isRefresh;
    private ActivityGroupFavourBinding oBinding;
    /**
     * Pages are counted from 1 and hold 10 users each.
     */
    private final int pageSize = 10;
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_group_favour);
        topicId = getIntent().getStringExtra("topicId");
        adapter = new ViewHolderAdapter<>(mContext, GroupFavourListHolder.class);
        oBinding.lvGroupCircle.setXListViewListener(this);
        oBinding.lvGroupCircle.setPullRefreshEnable(true);
        oBinding.lvGroupCircle.setAutoLoadEnable(true);
        oBinding.lvGroupCircle.setFooterDividersEnabled(false);
        oBinding.lvGroupCircle.setAdapter(adapter);
        oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, final String extra) {
                if (action == 2) {
                    TopicFavourListActivity.this.onBackPressed();
                }
            }
        });
        // A double tap on the title bar scrolls the list back to the top.
        oBinding.titleBar.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {
            @Override
            public void onClicked(View v) {
                oBinding.lvGroupCircle.setSelection(0);
            }
        });
        // The first load shows a dialog; isRefresh is still false here, so the results are
        // appended to the empty adapter.
        initData(true);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageNum = 1;
        initData(false);
    }

    @Override
    public void onLoadMore() {
        // The page is bumped before the request: if loading page 3 fails, it drops back to 2 and
        // the next load asks for 3 again.
        pageNum++;
        initData(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initData(boolean isShowProgress) {
        MApi.instance().getServiceV2(CircleService.class)
                .getFavourList(topicId, 1, pageNum, pageSize, CommonConfig.getUserId(), "", "full")
                .enqueue(new MCallback<FavourListEntity>() {
                    @Override
                    public void onFailure(Call<FavourListEntity> call, Throwable t) {
                        t.printStackTrace();
                        // Only load-more failures past page 1 roll back; a refresh stays on page
                        // 1.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        finalOperaMethod();
                    }

                    @Override
                    protected void onSuccess(Response<FavourListEntity> response, Call<FavourListEntity> call) {

                        // The list is touched only when both the body and its data are present;
                        // otherwise only the cleanup runs.
                        FavourEntity body = response.body() != null ? response.body().getData() : null;
                        if (response.body() != null && body != null) {
                            List<UserListEntity> userList = response.body().getData().getUsers();
                            if (isRefresh) {
                                adapter.setData(userList);
                            } else {
                                adapter.addData(userList);
                            }
                            // An empty page turns off load-more; the no-more-data toast appears
                            // for load-more only, not for a refresh.
                            if (userList.size() > 0) {
                                oBinding.lvGroupCircle.setPullLoadEnable(true);
                            } else {
                                oBinding.lvGroupCircle.setPullLoadEnable(false);
                                if (!isRefresh) {
                                    ToastUtils.showResource(R.string.im_circle_no_more_data);
                                }
                            }
                        }
                        finalOperaMethod();
                    }

                    @Override
                    protected void onError(int errCode, String errMessage, Call<FavourListEntity> call) {
                        ToastUtils.showText(errMessage);
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        finalOperaMethod();
                    }
                });
        // The dialog opens after the request is queued; finalOperaMethod closes it.
        if (isShowProgress) {
            showLoadingDialog(null,true);
        }
    }


    /**
     * Shared end step for success, failure and error alike.
     */
    private void finalOperaMethod() {
        oBinding.lvGroupCircle.stopRefresh();
        oBinding.lvGroupCircle.stopLoadMore();
        isRefresh = false;
        dismissLoadingDialog();
    }
}
