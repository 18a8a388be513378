/*
 * Lists the users that the server reports as nearby and opens a user's home page on tap. onCreate
 * sets up the list with pulling disabled and calls load once. load shows a loading dialog and asks
 * FriendApi for the people nearby; on success it hands the list to the adapter and shows the
 * no-result text when the list is empty. Each callback path dismisses the dialog; errors show the
 * server's message, and failures show a network text.
 */
package com.cyroza.friend.legacy.view.actvity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.adapter.CommonListAdapter;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.friend.FriendApi;
import com.cyroza.friend.R;
import com.cyroza.friend.legacy.view.adapter.NearbyPersonListViewHolder;
import com.cyroza.friend.model.bean.PeopleNearbyResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 附近的人: the users near the signed-in user with their distance; a tap opens the user's home page.
 */
public class IMAddNearbyPersonActivity extends GBaseActivity implements AdapterView.OnItemClickListener {
    private CommonListAdapter<PeopleNearbyResponse.PeopleNearby> adapter;
    private XListView listView;
    private View noResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imadd_nearby_person);
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.topbar_nearby_person);
        // Any title bar action goes back, not only the back button.
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
        noResultView = findViewById(R.id.tv_nearby_no_result);
        listView = (XListView) findViewById(R.id.lv_nearby_person);
        // With both pulls off, the single load in onCreate is the only request this page makes.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new CommonListAdapter<>(this, NearbyPersonListViewHolder.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load();
    }

    private void load() {
        // The dialog opened here is closed in each of the three callbacks below.
        showLoadingDialog();
        MApi.instance().getServiceV2(FriendApi.class).getPeopleNearby(1).enqueue(new CallbackV2<PeopleNearbyResponse>() {
            @Override
            protected void onSuccess(Response<PeopleNearbyResponse> response, Retrofit retrofit) {
                dismissLoadingDialog();
                adapter.setData(response.body().data);
                // The count is read after setData, so an empty answer shows the no-result text.
                noResultView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(int statusCode, String message, Retrofit retrofit) {
                dismissLoadingDialog();
                // The server's message is shown as it comes.
                ToastUtils.showText(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list's header row comes first
        int index = position - listView.getHeaderViewsCount();
        // Example: with one header, a tap at position 1 gives index 0, the first user. The header
        // itself gives -1 and a footer gives an index past the end; both are ignored, as is a row
        // without a user.
        if (index >= 0 && index < adapter.getCount() && adapter.getItem(index).user != null) {
            FriendCircleNavigator.openUserHomepage(this, adapter.getItem(index).user.id);
        }
    }
}
