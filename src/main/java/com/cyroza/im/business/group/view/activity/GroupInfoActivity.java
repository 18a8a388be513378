/*
 * Group info screen that leaves the work to a view model: onCreate binds the layout, creates the
 * view model through the SDK factory, binds it, and passes it the launching intent. Two static
 * launchers build that intent; one flags the group as invalid and carries no id, the other carries
 * the group id and a source type (0 for other entry points, 1 for a scan). The title bar's left
 * button falls back to onBackPressed.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.im.business.group.viewmodel.GroupInfoViewModel;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupInfoBinding;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class GroupInfoActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_INVALID = "groupInvalid";
    public static final String GROUP_SOURCE_TYPE = "group_source_type";
    //区分 外部跳转 or 扫码跳转
    public static final int SOURCE_TYPE_OTHERS = 0;
    public static final int SOURCE_TYPE_SCAN = 1;
    public String groupId;
    public int sourceType;

    /**
     * 跳转 群详情 无效
     *
     * @param context
     */
    public static void jumpGroupInfoActivity(Context context) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(GROUP_INVALID, true);
        context.startActivity(intent);
    }

    /**
     * 跳转 群详情
     *
     * @param context 上下文
     * @param toGroupId 群id
     * @param sourceType 源类型, 区分 外部跳转 or 扫码跳转
     */
    public static void jumpGrouInfoActivity(Context context, String toGroupId, int sourceType) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(GROUP_INVALID, false);
        intent.putExtra(GROUP_ID, toGroupId);
        intent.putExtra(GROUP_SOURCE_TYPE, sourceType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImActivityGroupInfoBinding groupInfoBinding = DataBindingUtil.setContentView(this, R.layout.im_activity_group_info);
        GroupInfoViewModel groupInfoViewModel = ImSdk.getInstance().getViewModelFactory().createViewModel(
                "group_info_view_model", GroupInfoViewModel.class, this);
        groupInfoBinding.setViewModel(groupInfoViewModel);
        groupInfoViewModel.onCreate(getIntent());
        // This activity is the title bar listener itself; onClicked handles only the left button,
        // and other actions fall through with no effect.
        groupInfoBinding.titleBar.setListener(this);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                onBackPressed();
                break;
        }
    }
}
