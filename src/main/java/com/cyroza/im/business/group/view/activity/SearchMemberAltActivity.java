/*
 * Member search screen that returns a picked member to its caller: it reuses SearchMemberActivity
 * and only changes what a tap on a result does.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.contact.FriendSelectListener;
import com.cyroza.friend.ui.SearchMemberActivity;

public class SearchMemberAltActivity extends SearchMemberActivity implements FriendSelectListener {

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember friend) {
        if (CommonConfig.getUserId().equals(friend.getId())) {
            ToastUtil2.showToast(this, "\u4e0d\u80fd@\u81ea\u5df1");
        } else {
            Intent intent = new Intent();
            intent.putExtra("at_user", friend);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
