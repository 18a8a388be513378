/*
 * Hosts one of three member screens in fl_content, chosen by the "type" extra: viewing members
 * (11, the default), adding friends (12) or deleting members (13). Each mode sets the title bar's
 * right text button and more icon to match. A horizontal preview strip above the content shows
 * picked members, and addMember and deleteMember keep that strip, the done button's look and the
 * add fragment in step. Results from started activities are forwarded to listeners or become this
 * activity's own result. A receiver registered in onCreate and unregistered in onDestroy pushes
 * member changes to every fragment created so far.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.fxbim.widget.CommonPopupWindow;
import com.cyroza.fxbim.widget.CommonPopupWindowDataBean;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.ui.fragment.AddGroupMemberFragment;
import com.cyroza.social.circle.legacy.view.ui.fragment.DelGroupMemberFragment;
import com.cyroza.social.circle.legacy.view.ui.fragment.GroupMemberListFragment;
import com.cyroza.social.circle.view.ui.PreViewMemberAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 群成员列表界面
 */

public class GroupMemberListActivity extends GBaseActivity implements View.OnClickListener,GCommonTitleBar.OnTitleBarListener {

    /**
     * Each fragment is created on first use in switchFragment and kept afterwards, so a null field
     * means that mode was never entered.
     */
    private GroupMemberListFragment groupMemberListFragment;
    private AddGroupMemberFragment addGroupMemberFragment;
    private DelGroupMemberFragment delGroupMemberFragment;

    private RecyclerView gvMembers;
    private TextView tvRight;
    private ImageButton ibRight;
    private GCommonTitleBar titleBar;
    private PreViewMemberAdapter preViewMemberAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Read before super.onCreate. Only admins see the more icon in list mode, and only they can
     * open the popup from it.
     */
    private boolean isAdmin;//是否是管理员

    private List<OnResultListener> onResultListeners;
    /**
     * Two-item popup, invite at index 0 and delete at index 1, shown from the more icon.
     */
    CommonPopupWindow popupWindow;
    /**
     * Defaults to 0; it changes only the title of list mode and nothing else in this activity.
     */
    private int action;//1001=选择要提醒的人
    private MemberChangeRecevier receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {//App生命周期活动启动时调用
        isAdmin=getIntent().getBooleanExtra("isAdmin",false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_member_list);

        int type = getIntent().getIntExtra("type", 11);//成员操作
        action = getIntent().getIntExtra("action", 0);
        // initViews must come before switchFragment, which writes to tvRight, ibRight and the
        // title bar that initViews looks up.
        initViews();
        initPopupWindow();

        initDatas();
        switchFragment(type);
    }

    /**
     * 显示Loading框
     */
    public void showDialog() {
        super.showLoadingDialog();
    }

    /**
     * 关闭Loading框
     */
    public void dismissDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        //标题栏
        titleBar = (GCommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setListener(this);
        tvRight = (TextView) titleBar.getRightCustomView().findViewById(R.id.tv_right);
        ibRight = (ImageButton) titleBar.getRightCustomView().findViewById(R.id.ib_right);
        tvRight.setOnClickListener(this);
        ibRight.setOnClickListener(this);
        //标题栏下的群成员头像列表
        gvMembers = (RecyclerView) findViewById(R.id.gv_add_member);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvMembers.setLayoutManager(linearLayoutManager);
        //创建群聊界面头像显示部分
        preViewMemberAdapter = new PreViewMemberAdapter(this);
        // 5 dp converted to pixels for the current screen density.
        gvMembers.addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(this,5)));
        gvMembers.setAdapter(preViewMemberAdapter);
    }

    /**
     * 列表显示模式切换
     *
     * @param position
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 11://查看群成员列表
                // In list mode the text button is always hidden, and the more icon shows only for
                // admins.
                if (isAdmin){
                    tvRight.setVisibility(View.GONE);
                    ibRight.setVisibility(View.VISIBLE);
                    ibRight.setImageResource(R.drawable.message_more);

                }else {
                    tvRight.setVisibility(View.GONE);
                    ibRight.setVisibility(View.GONE);
                }

                if (groupMemberListFragment == null) {
                    groupMemberListFragment = new GroupMemberListFragment();
                }
                transaction.replace(R.id.fl_content, groupMemberListFragment, "member_list").commit();
                if(1001 == action) {
                    titleBar.getCenterTextView().setText("选择要提醒的人");
                } else {
                    titleBar.getCenterTextView().setText("圈子成员");
                }
                break;
            case 12://添加群成员
                if (addGroupMemberFragment == null) {
                    addGroupMemberFragment = new AddGroupMemberFragment();
                }
                transaction.replace(R.id.fl_content, addGroupMemberFragment, "add_member").commit();
                titleBar.getCenterTextView().setText("选择我的好友");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("完成");
                ibRight.setVisibility(View.GONE);
                // Add mode starts with the done button grey and not clickable; addMember makes it
                // purple and clickable once the preview holds a member.
                setRightTitleTextColor(Color.parseColor("#999999"), false);
                break;
            case 13://删除群成员
                if (delGroupMemberFragment == null) {
                    delGroupMemberFragment = new DelGroupMemberFragment();
                }
                transaction.replace(R.id.fl_content, delGroupMemberFragment, "del_member").commit();
                // Delete mode leaves the done button's colour and clickability unchanged; in
                // onClick that button just closes the screen.
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("完成");
                ibRight.setVisibility(View.GONE);
                titleBar.getCenterTextView().setText("删除圈子成员");
                break;
        }
    }

    protected void initDatas() {
        receiver = new MemberChangeRecevier();
        IntentFilter filter = new IntentFilter("action_group_member_change");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // swallowed so super.onDestroy still runs.
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * 设置标题栏完成TextView可点击不可点击
     *
     * @param color
     * @param clickable
     */
    public void setRightTitleTextColor(int color, boolean clickable) {
        tvRight.setTextColor(color);
        // With clickable false, taps on tvRight no longer reach onClick, though the button stays
        // visible.
        tvRight.setClickable(clickable);
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow() {
        //要展示的图片和字段的列表数据，一定要跟回调的onItemClick方法对应
        List<CommonPopupWindowDataBean> dataBeanList =new ArrayList<>();
        // The order of these entries fixes the indices that onItemClick switches on, so reordering
        // them swaps the actions.
        dataBeanList.add(new CommonPopupWindowDataBean(R.drawable.circle_invite_icon,"邀请成员"));
        dataBeanList.add(new CommonPopupWindowDataBean(R.drawable.delete_icon,"删除成员"));

        popupWindow = new CommonPopupWindow(this, dataBeanList);

        popupWindow.setOnItemClickListener(new CommonPopupWindow.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {//点击具体选择内容
                switch (position) {
                    case 0://添加成员
                        if (groupMemberListFragment != null) {
                            groupMemberListFragment.startAddMember();
                        }
                        break;
                    case 1://删除成员
                        if (groupMemberListFragment != null) {
                            groupMemberListFragment.startDelMember();
                        }
                        break;
                }
            }
        });
        //设置宽度
        popupWindow.setWidth(DensityUtils2.dipToPx(this, 140));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//App声明周期
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 with RESULT_OK carries the chosen member under "selectMember", which goes
        // into the preview through addMember.
        if (resultCode == RESULT_OK && requestCode == 101) {//选择成员返回
            NewGroupMember newGroupMember = (NewGroupMember) data.getSerializableExtra("selectMember");
            if (newGroupMember != null) {
                addMember(newGroupMember);
            }
        }

        // Request 100 with data is passed back unchanged as this activity's result, always
        // RESULT_OK, and the activity closes. Every other result, including 101 and a 100 without
        // data, goes to each registered listener in the order they were added.
        if(data != null && requestCode == 100) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            if(onResultListeners != null && onResultListeners.size() != 0) {
                for(OnResultListener listener : onResultListeners) {
                    listener.onResult(requestCode, resultCode, data);
                }

            }
        }
    }

    /**
     * 标题栏点击事件回调
     *
     * @param v      View
     * @param action int
     * @param extra  String
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        if (action == 2) {//左侧返回按钮
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {//点击事件
        int id = v.getId();
        if (id == R.id.tv_right) {

            //创建群聊界面 完成点击事件
            if (addGroupMemberFragment != null && !addGroupMemberFragment.isHidden()) {
                addGroupMemberFragment.addMembers();
            } else if (delGroupMemberFragment != null && !delGroupMemberFragment.isHidden()) {
                finish();
            }
        } else if (id == R.id.ib_right) {
            //删除或添加成员 标题栏- 下拉框点击事件
            if (!isAdmin){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            popupWindow.show(titleBar.getRightCustomView());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 自定义ItemDecoration
     */
    static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SimpleItemDecoration(int space) {

            this.space = space;
        }

        /**
         * 将周围的间隙均设为space
         *{@inheritDoc}
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Equal space on every side puts adjacent items 2 × space apart: at 5 dp, avatars sit
            // 10 dp from each other and 5 dp from the strip's edges.
            outRect.top = space;
            outRect.bottom = space;
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * 添加群成员
     */
    public void addMember(NewGroupMember newGroupMember) {
        preViewMemberAdapter.addMember(newGroupMember);
        // Scrolls to the last position, read after the add, so the newest member is in view.
        linearLayoutManager.scrollToPosition(preViewMemberAdapter.getItemCount() - 1);
        if (preViewMemberAdapter.getItemCount() > 0) {
            gvMembers.setVisibility(View.VISIBLE);
            setRightTitleTextColor(Color.parseColor("#B20FD3"), true);
        }
        //联动更新添加列表
        if (addGroupMemberFragment != null) {
            addGroupMemberFragment.addMember(newGroupMember);
        }
    }

    /**
     * 移除群成员
     */
    public void deleteMember(NewGroupMember newGroupMember) {
        preViewMemberAdapter.removeMember(newGroupMember);
        // Only an empty preview hides the strip and greys out the done button; while any member
        // remains, both stay as they were.
        if (preViewMemberAdapter.getItemCount() == 0) {
            gvMembers.setVisibility(View.GONE);
            setRightTitleTextColor(Color.parseColor("#999999"), false);
        }
        //联动更新添加列表
        if (addGroupMemberFragment != null) {
            addGroupMemberFragment.deleteMember(newGroupMember);
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        // The list is created on the first registration. Listeners are never removed, and one
        // added twice receives each result twice.
        if(onResultListeners == null) {
            onResultListeners = new ArrayList<>();
        }
        onResultListeners.add(onResultListener);
    }

    public interface OnResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    class MemberChangeRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to false and null; each fragment that exists gets the same
            // refresh call.
            boolean isAdd =  intent.getBooleanExtra("is_add", false);
            String imId = intent.getStringExtra("im_id");
            if(groupMemberListFragment != null) {
                groupMemberListFragment.refresh(isAdd, imId);
            }

            if(addGroupMemberFragment != null) {
                addGroupMemberFragment.refresh(isAdd, imId);
            }

            if(delGroupMemberFragment != null) {
                delGroupMemberFragment.refresh(isAdd, imId);
            }

        }
    }

}
