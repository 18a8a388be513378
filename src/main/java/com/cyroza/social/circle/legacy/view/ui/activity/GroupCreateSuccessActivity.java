/*
 * Shows the name and avatar of a newly created group, read from the serialized "GroupCreateInfo"
 * extra. The activity registers with CircleActivityHelper in onCreate and unregisters in
 * onDestroy. Title-bar actions 2 and 3 both hand the back step to that helper.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupCreateInfo;
import com.cyroza.social.circle.utils.CircleActivityHelper;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 群创建成功。
 *
 */

public class GroupCreateSuccessActivity extends GBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_success);

        CircleActivityHelper.register(this);

        GroupCreateInfo groupCreateInfo = (GroupCreateInfo) getIntent().getSerializableExtra("GroupCreateInfo");
        TextView groupName = (TextView) findViewById(R.id.group_name);
        SimpleDraweeView groupIcon = (SimpleDraweeView) findViewById(R.id.iv_head);
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.tbar_group_create);


        // Without the extra, the layout keeps its default name and image.
        if (groupCreateInfo != null) {
            groupName.setText(groupCreateInfo.getmGroupName());
            String url_str = groupCreateInfo.getmAvatorPath();
            // A null avatar path is turned into an empty string before it is handed to the loader.
            ImageLoader2.loadImageByRatio(mContext, groupIcon, TextUtils.isEmpty(url_str) ? "" : url_str,
                    ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        }
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String str) {
                if (action == 2) {
                    CircleActivityHelper.handleBackClick();
                } else if(action == 3) {
                    CircleActivityHelper.handleBackClick();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so the helper stops holding this activity once it is
        // destroyed.
        CircleActivityHelper.unregister(this);
    }
}
