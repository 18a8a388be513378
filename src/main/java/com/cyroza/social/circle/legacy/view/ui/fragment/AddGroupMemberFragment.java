/*
 * Hosts a friend-picker for inviting people into a group and sends the chosen user ids to the
 * group service. The host activity's intent supplies the group fields. The intent is also copied
 * into a nested InviteFriendFragment, which does the picking; addMember, deleteMember, refresh and
 * notifyExistMemberChange all forward to it. When opened from the group detail page, the current
 * member ids are fetched first and pushed into the picker. addMembers reads the picker's
 * selection, posts it, and closes the host activity once the server returns an empty message.
 */
package com.cyroza.social.circle.legacy.view.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupMemberEntity;
import com.cyroza.social.circle.legacy.model.bean.NewGroupMemberListResponse;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupMemberListActivity;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.circle.utils.GroupMemberUtils;
import com.cyroza.social.topic.model.bean.AddGroupMemberRequestBody;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddGroupMemberFragment extends Fragment {


    /**
     * Set in onAttach, which runs before onCreateView, so every later use finds it set; the cast
     * means the host must be a GroupMemberListActivity.
     */
    private GroupMemberListActivity act;
    private View rootView;
    private String adminNickName;
    private String groupId;
    private String groupAvatarUrl;
    private String groupName;
    /**
     * Created in initView; the forwarding methods check it for null, but addMembers and refresh
     * call it directly.
     */
    private InviteFriendFragment friendFragment;

    public AddGroupMemberFragment() {
        // Required empty public constructor
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = (GroupMemberListActivity) activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_im_invite_friend, null);
        // All group fields come from the host activity's intent, not from this fragment's
        // arguments.
        adminNickName = act.getIntent().getStringExtra("adminNickName");
        groupId = act.getIntent().getStringExtra("groupId");
        groupAvatarUrl = act.getIntent().getStringExtra("groupAvatarUrl");
        groupName = act.getIntent().getStringExtra("groupName");
        String from_where = act.getIntent().getStringExtra("from_where");
        initView();
        // Existing members are only loaded for this entry point; for any other from_where value
        // the picker gets no existing-member list.
        if ("from_group_detail".equals(from_where)) {
            getGroupMember();
        }
        return rootView;
    }

    private void initView() {
        friendFragment=new InviteFriendFragment();
        // The child receives every intent extra, so it sees the same groupId and group fields read
        // above.
        friendFragment.setArguments(getActivity().getIntent().getExtras());
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Goes through the activity's fragment manager; commit() is asynchronous, so the child is
        // attached after this method returns.
        fragmentTransaction.replace(R.id.vp_tv_vpindicator, friendFragment);
        fragmentTransaction.commit();
    }

    private void getGroupMember() {
        // Asks for page 1 with a page size of 1000, so a group with more than 1000 members yields
        // only the first 1000.
        Call<NewGroupMemberListResponse> memberListV2 = MApi.instance().getServiceV2(CircleService.class).getGroupMemberListV2(groupId, 1, 1000);
        act.showDialog();
        memberListV2.enqueue(new Callback<NewGroupMemberListResponse>() {

            @Override
            public void onResponse(Response<NewGroupMemberListResponse> response, Retrofit retrofit) {
                act.dismissDialog();
                if (response.isSuccessful()) {
                    List<GroupMemberEntity> members = response.body().getData().getMembers();
                    List<NewGroupMember> memberList = GroupMemberUtils.toNewGroupMembers(groupId, members);
                    // A null conversion result ends here, and the picker is not updated.
                    if (memberList == null) return;
                    // Collects distinct ids in first-seen order. For example, members with ids 5,
                    // 7, 5 give [5, 7].
                    List<String> allMemberIds = new ArrayList<>();
                    for (NewGroupMember newGroupMember : memberList) {
                        if (!allMemberIds.contains(newGroupMember.getId())) {
                            allMemberIds.add(newGroupMember.getId());
                        }
                    }
                    notifyExistMemberChange(allMemberIds);

                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a network failure only the progress dialog is closed, and the picker keeps
                // whatever state it had.
                act.dismissDialog();
            }
        });

    }

    public void notifyExistMemberChange(List<String> toPerson) {
        if (friendFragment != null) {
            friendFragment.notifyExistMemberChange(toPerson);
        }
    }

    public void addMember(NewGroupMember member) {
        if (friendFragment != null) {
            friendFragment.addMember(member);
        }
    }

    public void deleteMember(NewGroupMember member) {
        if (friendFragment != null) {
            friendFragment.deleteMember(member);
        }
    }

    public void addMembers() {
        // Ids from the picker are strings; the request body needs distinct longs.
        List<Long> addMemberList = new ArrayList<>();
        List<String> selectedUserList = friendFragment.getSelectedIds();
        if (!ListUtils.isEmpty(selectedUserList)) {
            for (String id : selectedUserList) {
                if (!TextUtils.isEmpty(id)) {
                    try {
                        // Empty ids are skipped. A non-numeric id shows a toast and is dropped,
                        // and the loop goes on. For example, ["12", "12", "", "x"] becomes [12],
                        // with one toast for "x".
                        Long value = Long.parseLong(id);
                        if (!addMemberList.contains(value)) {
                            addMemberList.add(value);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtils.showText("用户ID解析失败");
                    }
                }
            }
        }
        // With nothing valid to add, the activity closes without any request.
        if (ListUtils.isEmpty(addMemberList)) {
            getActivity().finish();
            return;
        }
        AddGroupMemberRequestBody addGroupMemberRequestBody = new AddGroupMemberRequestBody();
        addGroupMemberRequestBody.setIds(addMemberList);
        Call<MBean> mBeanCall = MApi.instance().getServiceV2(CircleService.class).addGroupMemberV2(groupId, addGroupMemberRequestBody);
        act.showDialog();
        mBeanCall.enqueue(new MCallback<MBean>() {
            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                act.dismissDialog();
                t.printStackTrace();
            }

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                act.dismissDialog();
                // Success is shown by an empty message in the body: a toast, then the host
                // activity finishes. A non-empty message is shown as-is and the screen stays open.
                // A null body only closes the dialog.
                if (response != null && response.body() != null && TextUtils.isEmpty(response.body().getMessage())) {
                    ToastUtils.showText("邀请发送成功");
                    act.finish();
                } else if (response != null && response.body() != null) {
                    ToastUtils.showText(response.body().getMessage());
                }
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                ToastUtils.showText(msg);
                act.dismissDialog();
            }
        });
    }

    /**
     * Forwards a selection change for one id straight to the picker.
     */
    public void refresh(boolean isSelect, String id) {
        friendFragment.refresh(isSelect,id);
    }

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
