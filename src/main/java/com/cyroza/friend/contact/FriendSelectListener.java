/*
 * Receives a friend-selection screen's events: search text changes, taps on a member row with its
 * position, and taps on the two title bar buttons.
 */
package com.cyroza.friend.contact;

import android.view.View;
import android.widget.AdapterView;

import com.cyroza.friend.bean.NewGroupMember;

public interface FriendSelectListener {

    void onSearchTextChanged(CharSequence s);

    void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember item);

    void onLeftTitleBarClicked();

    void onRightTitleBarClicked();
}
