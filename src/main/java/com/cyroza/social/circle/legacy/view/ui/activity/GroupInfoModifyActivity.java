/*
 * Shows one of three editing screens for a circle, chosen by the "type" extra: category, name or
 * avatar, each hosted as a fragment in linear_content under its own title. onCreate must run
 * initParam and then initView before it branches, because the branch reads type and writes to the
 * title bar views that initView looked up. Only the name screen submits from here. Its title bar
 * button validates the text read from ModifyGroupNameFragment and sends it through CircleService.
 * On success it returns the new name as the activity result, broadcasts a member-change action and
 * finishes.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.CircleInfoUpdateResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupInfoModifySendBean;
import com.cyroza.social.circle.legacy.view.ui.fragment.ModifyGroupImageFragment;
import com.cyroza.social.circle.legacy.view.ui.fragment.ModifyGroupNameFragment;
import com.cyroza.social.circle.legacy.view.ui.fragment.ModifyGroupTypeFragment;
import com.cyroza.social.circle.model.CircleService;
import com.mx.ixtero.MApi;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改群信息界面
 */

public class GroupInfoModifyActivity extends GBaseActivity {
    /**
     * Mode codes passed in the "type" extra; onCreate handles only the first three, and any other
     * value gets no content fragment.
     */
    public final static int MODIFY_GROUP_TYPE = 1;
    public final static int MODIFY_GROUP_NAME = 2;
    public final static int MODIFY_GROUP_IMAGE = 3;
    public final static int MODIFY_GROUP_CHAT_NAME = 8;
    private TextView mTvTitle;
    private TextView mTvDone;
    private GCommonTitleBar mUpdateInfoTitleBar;
    private int type;
    private String groupId;
    /**
     * Set only when the intent carries "oldGroupName"; when it stays null the equality check in
     * name mode never matches, so any non-empty name is submitted.
     */
    private String oldGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {//App生命周期活动启动时调用
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_info);
        initParam();
        initView();

        if (type == MODIFY_GROUP_TYPE) {//修改类型
            mTvTitle.setText("修改圈子分类");

            ModifyGroupTypeFragment groupTypeFragment = new ModifyGroupTypeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.linear_content, groupTypeFragment, "group_type");
            transaction.commit();
        } else if (type == MODIFY_GROUP_NAME) {//修改名称
            mTvTitle.setText("修改圈子名称");
            // initView hides the right text view; name and image modes relabel it and make it
            // visible.
            TextView rightTextView = mUpdateInfoTitleBar.getRightTextView();
            rightTextView.setText("完成");
            rightTextView.setVisibility(View.VISIBLE);
            ModifyGroupNameFragment groupNameFragment = new ModifyGroupNameFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 获取原群名称
            if (getIntent().hasExtra("oldGroupName")) {//意图是否包含特殊的数据
                oldGroupName = getIntent().getStringExtra("oldGroupName");
                // The whole extras bundle becomes the fragment's arguments, not only the old name.
                groupNameFragment.setArguments(getIntent().getExtras());
            }
            transaction.replace(R.id.linear_content, groupNameFragment, "group_name");
            transaction.commit();

            // This listener handles both title bar actions used here: 3 for the right text button
            // and 2 for back, where back also hides the keyboard.
            mUpdateInfoTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    switch (action) {
                        case 3://右侧文字按钮
                            // Disabled before validation so further taps are ignored while this
                            // submit runs; the empty-name exit re-enables it because the user
                            // stays on the screen.
                            setSubmitButtonEnable(false);//暂时禁用按钮
                            String newGroupName = ModifyGroupNameFragment.newGroupName;
                            // 防止他都输入空格
                            newGroupName=newGroupName.replaceAll(" ","");

                            if (TextUtils.isEmpty(newGroupName)) {
                                ToastUtils.showText("内容不能为空！");
                                setSubmitButtonEnable(true);
                                return;//不执行return以下的了
                            }
                            // An unchanged name sends no request and just leaves the screen.
                            if (newGroupName.equals(oldGroupName)) {
                                hintKeyBoard();
                                onBackPressed();
                                return;
                            }
                            modifyGroupName(newGroupName);//提交到服务器
                            break;
                        case 2://左侧返回按钮
                            hintKeyBoard();
                            onBackPressed();
                            break;
                    }
                }
            });
        } else if (type == MODIFY_GROUP_IMAGE) {
            mTvTitle.setText("修改圈子头像");
            TextView rightTextView = mUpdateInfoTitleBar.getRightTextView();
            rightTextView.setText("提交");
            rightTextView.setVisibility(View.VISIBLE);
            ModifyGroupImageFragment imageFragment = new ModifyGroupImageFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.linear_content, imageFragment, "group_image");
            transaction.commit();
        }
    }

    /**
     * 初始化参数
     */
    private void initParam() {
        Intent intent = getIntent();
        // Defaults to 0 when absent, which matches no mode in onCreate.
        type = intent.getIntExtra("type", 0);//修改类别（名称、类型等）
        if (intent.hasExtra("groupId")) {
            // Left null when absent; modifyGroupName passes it to the service as it is.
            groupId = intent.getStringExtra("groupId");
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        mUpdateInfoTitleBar = (GCommonTitleBar) findViewById(R.id.tbar_update_group_info);//标题栏
        // mTvDone is the view that setSubmitButtonEnable toggles; it stays hidden until a mode
        // that submits shows the right text view.
        mTvDone = mUpdateInfoTitleBar.getRightTextView();//提交按钮
        mTvDone.setVisibility(View.GONE);

        // 标题文字
        mTvTitle = mUpdateInfoTitleBar.getCenterTextView();
        // 设置标题监听事件
        mUpdateInfoTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {//左侧返回按钮
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Changes both clickability and colour, using 666666 when enabled and the lighter 999999 when
     * disabled, so the user can see the state.
     */
    public void setSubmitButtonEnable(boolean enable) {
        if (enable) {//启用提交按钮
            mTvDone.setEnabled(true);
            mTvDone.setTextColor(getResources().getColor(R.color.im_color_666666));
        } else {
            mTvDone.setEnabled(false);
            mTvDone.setTextColor(getResources().getColor(R.color.im_color_999999));
        }
    }


    /**
     * 修改名称
     *
     * @param newGroupName 修改的名称
     */
    private void modifyGroupName(final String newGroupName) {
        CircleService circleService = MApi.instance().getServiceV2(CircleService.class);
        GroupInfoModifySendBean fromData=new GroupInfoModifySendBean();
        fromData.setName(newGroupName);
        // The update body carries only the name field, and the request is addressed by groupId.
        circleService.updateGroupDetailInfoV2(groupId,fromData).enqueue(new CallbackV2<CircleInfoUpdateResponse>(CircleInfoUpdateResponse.class) {
            @Override
            protected void onSuccess(Response<CircleInfoUpdateResponse> response, Retrofit retrofit) {
                // The toast tells the user the new name is reviewed before it is shown; the caller
                // receives it under "newGroupName" with RESULT_OK.
                setSubmitButtonEnable(true);
                hintKeyBoard();
                ToastUtils.showText("你修改的内容，已经提交审核，审核成功后将会自动展示新内容");
                Intent intent = new Intent();
                intent.putExtra("newGroupName",newGroupName);
                setResult(RESULT_OK,intent);
                Intent intentInfo = new Intent();
                // GroupMemberListActivity registers a receiver for this action; since no is_add or
                // im_id extra is set, its fragments get refresh(false, null).
                intentInfo.setAction("action_group_member_change");
                sendBroadcast(intentInfo);
                finish();
            }

            @Override
            protected void onError(int code,String msg, Retrofit retrofit) {

            }

            @Override
            protected void onResponseWithCode400(Response<CircleInfoUpdateResponse> response,String msg, Retrofit retrofit) {

                // The error text depends on the status. For 422 the server message shows only when
                // the error code is "3", and the name-taken text shows when the body or its error
                // is missing. 403 means the circle failed review, and any other code shows msg.
                int code = response.code();
                setSubmitButtonEnable(true);
                if (code==422){
                    CircleInfoUpdateResponse circleInfoUpdateResponse = response.body();
                    if (circleInfoUpdateResponse!=null &&circleInfoUpdateResponse.getError() !=null) {

                        if (("3").equals(circleInfoUpdateResponse.getError().getCode())) {
                            ToastUtils.showText(msg);
                        }
                    }else {
                        ToastUtils.showText("该圈子名称已被占用，请重新输入");
                    }


                }else if (code==403){//该群审核未通过

                    ToastUtils.showText("该圈子审核未通过！");

                }else {

                    ToastUtils.showText(msg);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // Network-level failure: the button is re-enabled so the user can retry.
                t.printStackTrace();
                setSubmitButtonEnable(true);
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    // 隐藏软件键盘
    private void hintKeyBoard() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

}
