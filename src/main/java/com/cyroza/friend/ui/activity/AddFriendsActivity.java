/*
 * Screen for finding friends to add: a refreshable list whose header holds a search box. onCreate
 * creates one view model and binds it both to the main layout and to a separately inflated header,
 * then adds that header to the list. Tapping the header's search button opens
 * IMAddUserSearchActivity, and any title-bar action goes back.
 */
package com.cyroza.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.mx.brivevel.FrameworkModule;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityAddFriendsBinding;
import com.cyroza.friend.databinding.IncludeHeaderAddFriendsBinding;
import com.cyroza.friend.legacy.view.actvity.IMAddUserSearchActivity;
import com.cyroza.friend.viewmodel.AddFriendsViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

public class AddFriendsActivity extends GBaseActivity implements View.OnClickListener ,
        GCommonTitleBar.OnTitleBarListener{
    private AddFriendsViewModel addFriendsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAddFriendsBinding binding = DataBindingFactory.setContentView(this,R.layout.activity_add_friends);
        addFriendsViewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("add_friends_view_model",
                AddFriendsViewModel.class,this);
        binding.setViewModel(addFriendsViewModel);
        // Inflated with no parent because addHeaderView below attaches it to the list.
        IncludeHeaderAddFriendsBinding bindingHeader = DataBindingUtil.inflate(getLayoutInflater(),R.layout.include_header_add_friends, null, false);
        bindingHeader.setViewModel(addFriendsViewModel);
        // Lighter rounded background for the header's search box.
        bindingHeader.commonSearchTv.searchBox.setBackgroundResource(R.drawable.shape_light_white_border_corner);
        getViewModelManager().addViewModel(addFriendsViewModel);
        bindingHeader.commonSearchTv.searchButton.setOnClickListener(this);
        bindingHeader.commonSearchTv.searchText.setHint("搜索昵称/手机号");
        binding.friendsList.getRefreshableView().addHeaderView(bindingHeader.getRoot());
        binding.titleBar.setListener(this);
    }


    /**
     * Every title-bar action, whatever its code, is treated as back.
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        startActivity(new Intent(mContext, IMAddUserSearchActivity.class));
        // Reports the click to Sensors Data after starting the search screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
