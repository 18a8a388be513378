/*
 * Runs a face-to-face group screen: the user types a number on an on-screen keypad, and once the
 * device location is known, that number and the coordinates are sent to create or find a group. A
 * successful create stores the returned group id, swaps the keypad for a member grid, and enables
 * joining; the join button then calls a second service and opens the group chat room. Members are
 * kept in one insertion-ordered map keyed by user id, seeded with the current user and filled from
 * server responses and from command messages whose groupId matches. Network callbacks touch views
 * only through runOnUiThread.
 */
package com.cyroza.im.business.group;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.view.AlertDialogs;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.im.business.group.adapter.FaceMembersAdapter;
import com.cyroza.im.business.group.adapter.NumberKeyBoardAdapter;
import com.cyroza.im.business.group.adapter.NumberRecyViewAdapter;
import com.cyroza.im.business.group.bean.FaceGroupBody;
import com.cyroza.im.business.group.bean.FaceGroupJoinReq;
import com.cyroza.im.business.group.bean.FaceGroupReq;
import com.cyroza.im.business.group.bean.GroupFaceBean;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.helper.CmdMessageDispatcher;
import com.cyroza.im.message.CmdMessageListener;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.location.IMLocationListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FaceGroupActivity extends AbsSubActivity implements View.OnClickListener {


    private TextView tvHeaderHint;

    /**
     * The keypad-and-hint block is visible while a number is entered; the member-hint block
     * replaces it after a group is created.
     */
    private RelativeLayout rl_face_keyboard_and_hint, rl_face_memberuser_hint;
    private Button enterGroup;
    private RecyclerView numberRecyView;

    private GridView numberGridView;

    private NumberKeyBoardAdapter numberKeyBoardAdapter;
    private NumberRecyViewAdapter numberRecyViewAdapter;

    private RecyclerView membersRecyView;
    private FaceMembersAdapter faceMembersAdapter;
    /**
     * Keypad values 1 to 12, one per grid cell; the click handler maps 10, 11 and 12 to special
     * keys.
     */
    private List<Integer> numberKeyBoardList = null;
    /**
     * Starts as four entries of -1 and is handed to the number display adapter.
     */
    private List<Integer> numberlist = null;

    /**
     * LinkedHashMap keeps the current user first, because setSelfBean runs before any server data
     * arrives. Put calls are guarded by containsKey, so for a repeated id the first entry wins.
     */
    private Map<String, GroupFaceBean> faceMapList = new LinkedHashMap();

    /**
     * Empty until creation succeeds and reset to empty when creation fails. The join button, the
     * member fetch and the command filter all depend on it being set.
     */
    private String joinGroupId = "";
    /**
     * Whatever getInputCode last returned; sent both when creating and when joining.
     */
    private String joinNumber = "";

    /**
     * 0.0 means no fix yet: the keypad handler will not create a group until latitude changes from
     * 0.0.
     */
    private double latitude = 0.0, longitude = 0.0;

    private ProgressBar tv_loading;
    private TextView tv_net_error;

    private GCommonTitleBar titleBar;

    /**
     * Set only by showBtnClickLoading and dismissed by hiddenBtnLoading when the join request
     * finishes.
     */
    private LoadingDialog2 progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_face_to_face_group);
        tvHeaderHint = (TextView) findViewById(R.id.tv_face_header_hint);
        rl_face_keyboard_and_hint = (RelativeLayout) findViewById(R.id.rl_face_key_and_hint);
        rl_face_memberuser_hint = (RelativeLayout) findViewById(R.id.rl_face_member_hint);
        enterGroup = (Button) findViewById(R.id.btn_enter_group);
        enterGroup.setOnClickListener(this);
        titleBar = (GCommonTitleBar) findViewById(R.id.titleBar);
        titleBar.setListener(titleBarListener);

        tv_loading = (ProgressBar) findViewById(R.id.tv_loading);
        tv_net_error = (TextView) findViewById(R.id.tv_net_error);

        // Registers the command listener before the views are built; onDestroy removes it again.
        initData();
        initFaceNumberView();
        initKeyBoardView();
        initMembersRecyView();

        // Requests the location last, so a failure dialog can use the views that are already
        // bound.
        getLocation();
    }

    /**
     * 初始化当面拼群数字显示
     */
    private void initFaceNumberView() {

        numberRecyView = (RecyclerView) findViewById(R.id.facenumber_recyview);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置为横向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal LinearLayoutManager lays the entered digits out in one row.
        numberRecyView.setLayoutManager(manager);
        numberlist = new ArrayList();
        for (int i = 0; i < 4; i++) {
            numberlist.add(-1);
        }

        numberRecyViewAdapter = new NumberRecyViewAdapter(this, numberlist);
        numberRecyView.setAdapter(numberRecyViewAdapter);

    }

    /**
     * 初始化键盘类
     */
    private void initKeyBoardView() {

        numberGridView = (GridView) findViewById(R.id.gv_keyboard);
        // Filled with 1..12 so that the grid position p holds the value p + 1.
        numberKeyBoardList = new ArrayList<Integer>();
        for (int i = 0; i < 12; i++) {
            numberKeyBoardList.add(i + 1);
        }
        numberKeyBoardAdapter = new NumberKeyBoardAdapter(this, numberKeyBoardList);

        numberGridView.setAdapter(numberKeyBoardAdapter);

        numberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Example: position 10 holds 11, which becomes digit 0; position 9 holds 10, which
                // does nothing; position 11 holds 12, which deletes the last digit.
                int value = numberKeyBoardList.get(position);

                if (value == 11) {
                    value = 0;
                }

                // Value 10 changes no digits and sends no request; only the click tracking below
                // still runs.
                if (numberRecyViewAdapter != null && value != 10) {
                    if (value == 12) {
                        numberRecyViewAdapter.deleteDigit();
                    } else {
                        numberRecyViewAdapter.addDigit(value);
                    }

                    // Reads the code back from the adapter after every change, so joinNumber
                    // always matches what is shown.
                    joinNumber = numberRecyViewAdapter.getInputCode();
                    LogUtils.logDebug("FaceGroupActivity", "keyboard value is:" + joinNumber);

                    // Sends a create request on each key press after which the code is non-empty,
                    // but only once a location fix exists. If location has not arrived yet,
                    // nothing is sent until another key is pressed.
                    if (!TextUtils.isEmpty(joinNumber) && latitude != 0.0) {
                        // Disables the keypad until the request ends, so no more digits are added
                        // while it is pending.
                        showLoading();
                        createFaceGroup();
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 初始化网格群成员列表
     */
    private void initMembersRecyView() {
        membersRecyView = (RecyclerView) findViewById(R.id.recycle_members);
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                5);
        membersRecyView.setLayoutManager(layoutManager);
        faceMembersAdapter = new FaceMembersAdapter(this);
        membersRecyView.setAdapter(faceMembersAdapter);

        // Seeds the map with the current user before any member data arrives.
        setSelfBean(false);

    }

    /**
     * Builds the current user's entry from CommonConfig: the id from getUserId, nickName from
     * getToken and faceUrl from getSessionId. It then stores the entry under that id, replacing
     * any earlier entry for the same user.
     */
    private void setSelfBean(boolean isStart) {
        GroupFaceBean groupFaceBean = new GroupFaceBean();
        groupFaceBean.id = CommonConfig.getUserId();
        groupFaceBean.nickName = CommonConfig.getToken();
        groupFaceBean.faceUrl = CommonConfig.getSessionId();
        groupFaceBean.isStart = isStart;
        faceMapList.put(groupFaceBean.id, groupFaceBean);
    }

    private void initData() {
        CmdMessageDispatcher.getInstance().addListener(imCmdMsgListener);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter_group) {
            joinFaceGroupAndRedirect();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Only the left title-bar button is handled, and it behaves like the back key; other actions
     * are ignored.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                //左边的点击事件
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
            }
        }
    };


    private void getLocation() {

        // Without a map plugin no location is requested, so latitude stays 0.0 and the keypad
        // never triggers creation.
        if (IMPluginManager.getInstance().getMapPlugin() == null) {
            return;
        }
        IMPluginManager.getInstance().getMapPlugin().getLocation(new IMLocationListener() {
            @Override
            public void location(boolean isSuccess, double latitude1, double longitude1, String address, String province, String city, String area) {
                // On success only the fields are set; the next key press uses them. A failure
                // shows the error text and may show the GPS dialog.
                if (isSuccess) {
                    latitude = latitude1;
                    longitude = longitude1;
                    LogUtils.logDebug("FaceGroupActivity", "getLocation: " + latitude1 + " " + longitude1 + " " + province);
                } else {
                    locationFailure();
                }
            }
        });
    }

    /**
     * Sends the number, coordinates and current user data to createFaceCode. On success with code
     * 0 and non-null data it stores data.groupId and switches the UI. A network failure or an
     * error reply clears the group id and shows the timeout state.
     */
    private void createFaceGroup() {

        if (TextUtils.isEmpty(joinNumber)) {
            return;
        }

        // A fresh random traceId is generated for each request.
        long traceId = new Random().nextLong();
        FaceGroupReq faceGroupReq = new FaceGroupReq();
        faceGroupReq.setAppId(IMApi.IMParam.AppId.getValue());
        faceGroupReq.setLongitude(longitude);
        faceGroupReq.setLatitude(latitude);
        faceGroupReq.setNumber(joinNumber);
        faceGroupReq.setAvatar(CommonConfig.getSessionId());
        faceGroupReq.setNickname(CommonConfig.getToken());
        faceGroupReq.setTraceId(traceId);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .createFaceCode(faceGroupReq)
                .enqueue(new CallbackV2<IMBaseRep<FaceGroupBody>>() {
                    @Override
                    protected void onSuccess(Response<IMBaseRep<FaceGroupBody>> response, Retrofit retrofit) {
                        // A reply whose code is not 0, or whose body or data is null, changes
                        // nothing, and hiddenLoading is not called for it.
                        if (response.body() != null && response.body().getCode() == 0 && response.body().data != null) {
                            joinGroupId = response.body().data.groupId;
                            CreateGroupSuccess();
                            LogUtils.logDebug("FaceGroupActivity", "createFaceGroup groupid is....:" + joinGroupId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        joinGroupId = "";
                        CreateGroupTimeOut();
                        LogUtils.logError("FaceGroupActivity", "createFaceGroup groupid is....network failure");
                    }


                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {
                        joinGroupId = "";
                        CreateGroupTimeOut();
                        LogUtils.logError("FaceGroupActivity", "createFaceGroup groupid is....null");
                    }
                });
    }

    /**
     * Fetches the members of joinGroupId and merges any new users into the member map, then
     * redraws the grid. Any network failure or error reply takes the same timeout path as a failed
     * create.
     */
    private void getFaceAvatarWhenConnectIM() {

        if (TextUtils.isEmpty(joinGroupId)) {
            return;
        }

        long traceId1 = new Random().nextLong();
        FaceGroupReq faceGroupReq = new FaceGroupReq();
        faceGroupReq.setAppId(IMApi.IMParam.AppId.getValue());
        faceGroupReq.setGroupId(joinGroupId);
        faceGroupReq.setTraceId(traceId1);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getEnterCodeMembers(faceGroupReq)
                .enqueue(new CallbackV2<IMBaseRep<FaceGroupBody>>() {
                    @Override
                    protected void onSuccess(Response<IMBaseRep<FaceGroupBody>> response, Retrofit retrofit) {

                        if (response.body() != null && response.body().getCode() == 0
                                && response.body().data != null) {
                            // 获取pic列表，刷新
                            String imBody = String.valueOf(response.body().data);
                            // The data is turned into a string and parsed as a JSON array of
                            // users. The keys here are userId, nickname and avatar, which are not
                            // the keys the command message uses.
                            JSONArray json = JSONArray.parseArray(imBody);
                            if (!json.isEmpty()) {
                                for (int i = 0; i < json.size(); i++) {
                                    JSONObject users = json.getJSONObject(i);
                                    GroupFaceBean bean = new GroupFaceBean();
                                    bean.id = users.getString("userId");
                                    bean.nickName = users.getString("nickname");
                                    bean.faceUrl = users.getString("avatar");
                                    // isStart is true only when the expert field is exactly the
                                    // string "true".
                                    bean.isStart = "true".equals(users.getString("expert"));
                                    if (!faceMapList.containsKey(bean.id)) {
                                        faceMapList.put(bean.id, bean);
                                    }
                                }

                                refreshMembersView();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        CreateGroupTimeOut();
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {
                        CreateGroupTimeOut();
                    }
                });

    }

    /**
     * Handles pushed command messages whose extra JSON has modifyType "8", merging the listed
     * users into the member map.
     */
    CmdMessageListener imCmdMsgListener = new CmdMessageListener() {

        @Override
        public void onCMDMessage(XMessage message) {
            if (message != null) {
                String cmdmsg = message.getExtra();
                if (!TextUtils.isEmpty(cmdmsg)) {
                    LogUtils.logDebug("FaceGroupActivity", "onCMDMessage cmdmsg:" + cmdmsg);
                    JSONObject jsonObject = JSON.parseObject(cmdmsg);
                    if (jsonObject != null) {

                        String modifyType = jsonObject.getString("modifyType");
                        if ("8".equals(modifyType)) {

                            String groupId = jsonObject.getString("groupId");
                            // Messages for another group are dropped once a group id is known.
                            // While joinGroupId is still empty, a message for any group is
                            // accepted.
                            if (!TextUtils.isEmpty(joinGroupId) && !joinGroupId.equals(groupId)) {
                                return;
                            }
                            // The users field is a JSON array string with the keys id, nickName,
                            // facePicUrl and expert.
                            JSONArray json = JSONArray.parseArray(jsonObject.getString("users"));
                            if (!json.isEmpty()) {
                                for (int i = 0; i < json.size(); i++) {
                                    JSONObject users = json.getJSONObject(i);
                                    GroupFaceBean bean = new GroupFaceBean();
                                    bean.id = users.getString("id");
                                    bean.nickName = users.getString("nickName");
                                    bean.faceUrl = users.getString("facePicUrl");
                                    bean.isStart = "true".equals(users.getString("expert"));
                                    if (!faceMapList.containsKey(bean.id)) {
                                        faceMapList.put(bean.id, bean);
                                    }
                                }

                                refreshMembersView();
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Hides the spinner and header hint and shows the member area in place of the keypad.
     * refreshMembersView runs outside the runnable because it posts to the UI thread itself.
     */
    private void CreateGroupSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hiddenLoading();
                tvHeaderHint.setVisibility(View.GONE);
                rl_face_memberuser_hint.setVisibility(View.VISIBLE);
                rl_face_keyboard_and_hint.setVisibility(View.GONE);
            }
        });

        refreshMembersView();
    }

    /**
     * Shared by both failure paths of create and of the member fetch. It clears the typed digits
     * so the user must enter the number again, and re-enables the keypad.
     */
    private void CreateGroupTimeOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hiddenLoading();
                if (numberRecyViewAdapter != null)
                    numberRecyViewAdapter.clearDigits();
                tv_net_error.setVisibility(View.VISIBLE);
                tv_net_error.setText(R.string.im_face_timeout);

            }
        });
    }

    /**
     * Passes the whole map to the adapter and redraws it on the UI thread, whatever thread the
     * caller is on.
     */
    private void refreshMembersView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (faceMembersAdapter != null) {
                    faceMembersAdapter.setFaces(faceMapList);
                    faceMembersAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Called from the keypad click handler, which runs on the UI thread, so the views are touched
     * directly.
     */
    private void showLoading() {
        tv_net_error.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        numberGridView.setEnabled(false);
    }


    /**
     * Undoes showLoading; callers run it inside runOnUiThread.
     */
    private void hiddenLoading() {

        tv_loading.setVisibility(View.GONE);
        numberGridView.setEnabled(true);

    }

    /**
     * Shows the location-failure text, then offers the settings dialog.
     */
    private void locationFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_net_error.setVisibility(View.VISIBLE);
                tv_net_error.setText(R.string.im_location_failure);
                locationSettingDialog();
            }
        });

    }

    //弹出设置对话框
    private void locationSettingDialog() {
        // Returns without a dialog when the GPS provider is already on. If the check throws, the
        // exception is printed and the dialog is still shown.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // 检查是否打开GPS
            boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isOpen) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both buttons close this screen: cancel just finishes, and settings opens the system
        // location settings first.
        new GCommonDialog.Builder(FaceGroupActivity.this)
                .setTitle(R.string.im_location_apply)
                .setContent(R.string.im_location_tip)
                .setNegativeName(R.string.im_cancel)
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setPositiveName(R.string.im_setting)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);

                        // Finishes right after starting the settings screen, so a new location
                        // request only happens when this screen is opened again.
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build().show();

    }

    /**
     * Shows a blocking loading dialog for the join request; hiddenBtnLoading dismisses it on every
     * callback path.
     */
    private void showBtnClickLoading() {
        progressDialog = AlertDialogs.showLoadingDialog(this, "", true, null);
    }

    private void hiddenBtnLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * Does nothing until a create has stored joinGroupId. It sends the group id, number and
     * current user data to joinFaceGroup, and on success opens the returned group's chat room.
     */
    private void joinFaceGroupAndRedirect() {

        LogUtils.logDebug("FaceGroupActivity", "joinFaceGroup groupid param:" + joinGroupId);
        if (TextUtils.isEmpty(joinGroupId)) {
            return;
        }
        showBtnClickLoading();
        long traceId = new Random().nextLong();
        FaceGroupJoinReq joinReq = new FaceGroupJoinReq();
        joinReq.setAppId(IMApi.IMParam.AppId.getValue());
        joinReq.setGroupId(joinGroupId);
        joinReq.setAvatar(CommonConfig.getSessionId());
        joinReq.setNickname(CommonConfig.getToken());
        joinReq.setNumber(joinNumber);
        joinReq.setTraceId(traceId);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .joinFaceGroup(joinReq).enqueue(new CallbackV2<IMBaseRep<FaceGroupBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<FaceGroupBody>> response, Retrofit retrofit) {
                // The dialog is dismissed before the result is checked, so even a non-zero code
                // leaves no spinner.
                hiddenBtnLoading();
                if (response.body() != null && response.body().getCode() == 0 && response.body().data != null) {
                    final String grpId = response.body().data.groupId;
                    LogUtils.logDebug("FaceGroupActivity", "joinFaceGroup groupid result is....:" + grpId);
                    // A successful reply with an empty groupId leaves the user on this screen with
                    // no message.
                    if (TextUtils.isEmpty(grpId)) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatRoomLauncher.openGroupChatRoom(FaceGroupActivity.this, 2, grpId);
                            // Result code 101 is set before finish so the caller can see that a
                            // chat room was opened.
                            setResult(101);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                hiddenBtnLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showResource(R.string.im_face_timeout);
                    }
                });
                LogUtils.logError("FaceGroupActivity", "joinFaceGroup groupid is....network failure");
            }

            // An error reply shows the same timeout toast as a network failure.
            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                hiddenBtnLoading();
                LogUtils.logError("FaceGroupActivity", "joinFaceGroup groupid is....null");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showResource(R.string.im_face_timeout);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters the listener added in initData, so the dispatcher stops calling back into
        // this finished screen.
        CmdMessageDispatcher.getInstance().removeListener(imCmdMsgListener);
    }
}
