/*
 * Lets a group member switch whether joining the group needs confirmation, and opens the screen
 * for picking a new group owner. The initial state comes from the "im_business_group_is_validate"
 * argument and is shown on the toggle in setListeners. That state changes only when the
 * updateGroupValidate request succeeds. Then the toggle, isConfirmation and the locally stored
 * group record are updated together. initParams runs before initView and setListeners so that the
 * toggle's initial state is known when it is set.
 */
package com.cyroza.im.business.group.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.view.activity.SelectNewGroupOwnerActivity;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.UpdateGroupValidateReq;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.ToggleButton;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Group management page: a toggle for the group's isValidate setting and an entry into
 * SelectNewGroupOwnerActivity.
 */
public class GroupManagementFragment extends Fragment {
    private Activity mActivity;

    private RelativeLayout rlGroupManagementRightTransfer;
    private RelativeLayout rlGroupInvitationConfirmation;

    private ToggleButton mGroupSetToggleBtn;

    private String mGroupID;

    /**
     * Mirrors isValidate as a boolean: true means confirmation is on. The toggle is kept in step
     * with it.
     */
    private boolean isConfirmation = false;

    private int isValidate = 1;//是否验证   1 - 否 2 - 是

    /**
     * The group record last read from IMRealmHelper so it can be saved back with the new
     * isValidate.
     */
    GroupInfoBody groupInfoBody;

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.im_fragment_group_management, null);
        initParams();
        initView(view);
        setListeners();
        return view;
    }

    private void initParams() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mGroupID = mBundle.getString("groupId", "");
            // Bundle.getInt returns 0 when the key is missing, and 0 counts as confirmation on
            // below, since only 1 means off.
            isValidate = mBundle.getInt("im_business_group_is_validate");
            if (isValidate == 1) {
                isConfirmation = false;
            } else {
                isConfirmation = true;
            }
        }
    }

    private void initView(View view) {
        rlGroupManagementRightTransfer = (RelativeLayout) view.findViewById(R.id.rl_group_management_right_transfer);
        rlGroupInvitationConfirmation = (RelativeLayout) view.findViewById(R.id.rl_group_invitation_confirmation);
        mGroupSetToggleBtn = (ToggleButton) view.findViewById(R.id.btn_toggle_group_set);

    }

    private void setListeners() {
        // Shows the state read in initParams before any click can change it.
        if (isConfirmation) {
            mGroupSetToggleBtn.setToggleOn();
        } else {
            mGroupSetToggleBtn.setToggleOff();
        }
        mGroupSetToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The button keeps its current state; it and isConfirmation change only when
                // the server reports success.
                if (isConfirmation) {
                    updateGroupConfirmation(false);
                    mGroupSetToggleBtn.setToggleOn();
                } else {
                    updateGroupConfirmation(true);
                    mGroupSetToggleBtn.setToggleOff();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Tapping the invitation confirmation row only reports the click; the toggle inside it
        // does the work.
        rlGroupInvitationConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rlGroupManagementRightTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Opens the owner picker for this group with activitySource 1 and request code
                // 20001.
                Intent intent = new Intent(getContext(), SelectNewGroupOwnerActivity.class);
                intent.putExtra("groupId", mGroupID);
                intent.putExtra("activitySource", 1);
                startActivityForResult(intent, 20001);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 群确认
     */
    private void updateGroupConfirmation(final boolean flag) {
        UpdateGroupValidateReq req = new UpdateGroupValidateReq();
        req.groupId = mGroupID;
        // true asks the server to turn confirmation on (2); false turns it off (1).
        req.isValidate = flag ? 2 : 1;

        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).updateGroupValidate(req)
                .enqueue(new CallbackV2<IMBaseRep>() {
                    @Override
                    protected void onSuccess(Response<IMBaseRep> response, Retrofit retrofit) {
                        // A body code of 0 means success. Only then are the UI and the stored
                        // group changed.
                        if (response != null && response.body().getCode() == 0) {
                            if (flag) {
                                ToastUtil2.showToast(getActivity(), "已开启", Toast.LENGTH_SHORT);
                                mGroupSetToggleBtn.setToggleOn();
                                isConfirmation = true;
                                // Re-reads the stored group and writes it back, so the local
                                // record matches the new server value.
                                groupInfoBody = IMRealmHelper.getInstance(
                                ).queryGroup(mGroupID);
                                groupInfoBody.isValidate = 2;
                                IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                            } else {
                                ToastUtil2.showToast(getActivity(), "已关闭", Toast.LENGTH_SHORT);
                                mGroupSetToggleBtn.setToggleOff();
                                isConfirmation = false;
                                groupInfoBody = IMRealmHelper.getInstance().queryGroup(mGroupID);
                                groupInfoBody.isValidate = 1;
                                IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                            }
                        } else {
                            // For a non-zero code the server's own message is shown and nothing
                            // else changes.
                            ToastUtil2.showToast(getActivity(), response.body().getMessage());
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        // Shows the message passed with a request error; the toggle keeps its
                        // previous state.
                        ToastUtil2.showToast(getActivity(), message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On a network failure a generic "network unavailable" string is shown and
                        // the state stays as it was.
                        super.onFailure(t);
                        ToastUtil2.showToast(getActivity(),
                                getResources().getString(R.string.comm_request_network_unavaliable));
                    }
                });


    }

    /**
     * Each lifecycle override below forwards to super and then reports the event to the Sensors
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
