/*
 * Shows a form for creating a new location, with name, address, phone, category and district
 * fields, and returns the result to whoever started it for a result. The LocationAddViewModel is
 * created with this activity, reads the launch intent, and is set as the click listener of the
 * finish, district and category views. The getters of LocationAddActivityProxy give it the field
 * views cached in initView. Leaving by the title bar's position 2 or by the back key always opens
 * a confirmation dialog, and only its positive button finishes the activity.
 */
package com.cyroza.ecmall.friendcircle.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleLocationAddBinding;
import com.cyroza.ecmall.friendcircle.location.proxy.LocationAddActivityProxy;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationAddViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

public class LocationAddActivity extends GBaseActivity implements LocationAddActivityProxy ,GCommonTitleBar.OnTitleBarListener{


    /**
     * The tag is built from LocationAddViewModel's class name, not from this activity's name.
     */
    private static final String TAG = LocationAddViewModel.class.getName();

    private EditText mETLocationName;
    private EditText mETLocationAddress;
    private EditText mETLocationTel;
    private TextView mTVFinishBtn;
    private TextView mTVLocationCategory;
    private TextView mTVLocationDistrict;


    private ActivityFriendCircleLocationAddBinding mBinding;


    private LocationAddViewModel mViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingFactory.setContentView(this, R.layout.activity_friend_circle_location_add);

        // The activity is passed to the factory and acts as the view model's
        // LocationAddActivityProxy.
        mViewModel = FriendCircleModule.getInstance().getViewModelFactory().createViewModel("location_add_view_model",LocationAddViewModel.class,this);
        mViewModel.initIntentData(getIntent());

        // After the model exists: it is the click listener of the finish, district and category views.
        initView();
        mBinding.setViewModel(mViewModel);

        getViewModelManager().addViewModel(mViewModel);

    }


    private void initView() {
        mBinding.titleBar.setListener(this);

        mETLocationName = mBinding.nameEdit;
        mETLocationAddress = mBinding.addressEdit;
        mTVLocationCategory = mBinding.categoryText;
        mTVLocationDistrict = mBinding.districtText;
        mETLocationTel = mBinding.telEdit;
        // The finish button is not a view in the layout but the title bar's right text view.
        mTVFinishBtn  = mBinding.titleBar.getRightTextView();
        mTVFinishBtn.setOnClickListener(mViewModel);
        mTVLocationDistrict.setOnClickListener(mViewModel);
        mTVLocationCategory.setOnClickListener(mViewModel);

        // Resources.getColor(int) is used to colour the finish button red from
        // R.color.order_red_color.
        mTVFinishBtn.setTextColor(getContext().getResources().getColor(R.color.order_red_color));
    }

    /**
     * The bean, which may be null, travels under key_location_data; the result reaches the caller
     * through the given view model's startActivityForResult with requestCode.
     */
    public static void startLocationAddActivity(GBaseLifecycleViewModel lifecycleViewModel,LocationItemBean bean ,int requestCode){
        Intent intent = new Intent();
        intent.setClass(lifecycleViewModel.getContext(),LocationAddActivity.class);
        intent.putExtra("key_location_data",bean);
        lifecycleViewModel.startActivityForResult(intent,requestCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProxyDestroy() {

    }

    /**
     * These getters return the views cached in initView, so they return null if they are called
     * before onCreate has run initView.
     */
    @Override
    public EditText getLocationNameEditText() {
        return mETLocationName;
    }

    @Override
    public EditText getLocationAddressEditText() {
        return mETLocationAddress;
    }

    @Override
    public EditText getLocationTelEditText() {
        return mETLocationTel;
    }

    @Override
    public TextView getLocationAddTextView() {
        return mTVFinishBtn;
    }

    @Override
    public TextView getLocationCategoryTextView() {
        return mTVLocationCategory;
    }

    @Override
    public TextView getLocationDistrictTextView() {
        return mTVLocationDistrict;
    }

    @Override
    public void onClicked(View v, int position, String tag) {
        // Position 2 does not finish directly; it goes through the same confirmation dialog as the
        // back key.
        if (position == 2) {
            back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed with true, so the default back handling never closes the
        // screen; any other key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {

        // The dialog asks whether to give up creating the location. The negative button has no
        // callback here, and the positive one finishes the activity and then reports the click to
        // the Sensors Data tracker.
        new GCommonDialog.Builder(getContext())
                .setContent("放弃创建位置")
                .setPositiveName("放弃创建").setNegativeName("取消")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build().show();
    }
}
