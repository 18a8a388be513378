/*
 * Filters a list of phone contacts passed in by the caller as the user types in the title bar's
 * search box, and lets the user send friend requests from the matches. search refills the
 * adapter's results and toggles the no-result text. A request goes through the verify page under
 * request code 1. Its answer marks matching rows as waiting or as friends and is recorded in
 * changes, which finish always hands back to the caller as changeData.
 */
package com.cyroza.friend.legacy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.friend.R;
import com.cyroza.friend.contact.FriendAddCallback;
import com.cyroza.friend.legacy.view.adapter.AddPhoneContactAdapter;
import com.cyroza.friend.model.bean.ContactSearchResultBean;
import com.cyroza.friend.model.bean.PhoneContactsBean;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the phone contacts that the contacts page hands over (lsLocalUsers) by name in the
 * phone, number or nick name. A friend request sent from here is handed back on finish as
 * changeData (ContactSearchResultBean: the user and whether the request waits for verification).
 */
public class ContactSearchActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    /**
     * Both verify paths share this code, so onActivityResult handles the answers from either.
     */
    private static final int REQUEST_CODE_ADD_FRIEND = 1;
    /**
     * Stays empty when the intent carries no lsLocalUsers, and then every search finds nothing.
     */
    private List<PhoneContactsBean.PhoneContactBean> contacts = new ArrayList<>();
    private final List<PhoneContactsBean.PhoneContactBean> results = new ArrayList<>();
    /**
     * One entry per request the verify page confirms, in order; the same user can appear more than
     * once if a request is sent again.
     */
    private final ArrayList<ContactSearchResultBean> changes = new ArrayList<>();
    private AddPhoneContactAdapter adapter;
    private View noResultView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        // The cast is unchecked, so a list holding another type fails only when an element is
        // read.
        List<PhoneContactsBean.PhoneContactBean> given = (List<PhoneContactsBean.PhoneContactBean>) getIntent().getSerializableExtra("lsLocalUsers");
        if (given != null) {
            contacts = given;
        }
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.topbar_contact_search);
        titleBar.setListener(this);
        noResultView = findViewById(R.id.tv_contact_search_no_result);
        ListView listView = (ListView) findViewById(R.id.lv_contact_search);
        adapter = new AddPhoneContactAdapter(this, results);
        adapter.setHeaderEnabled(false);
        adapter.setInviteMessage(getIntent().getStringExtra("msgContent"));
        adapter.setFriendActionListener(new FriendAddCallback() {
            @Override
            public void addFriends(long friendId, String reason) {
                FriendLauncher.openAddFriendVerifyWithPhone(ContactSearchActivity.this, friendId + "", reason, REQUEST_CODE_ADD_FRIEND);
            }

            @Override
            public void addNewFriends(long friendId, int userType, String reason) {
                FriendLauncher.openAddFriendVerifyWithType(ContactSearchActivity.this, friendId, userType, reason, REQUEST_CODE_ADD_FRIEND);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Typing and submitting both filter. Clearing the box searches with null, which empties
        // the results and hides the no-result text. Any other action, such as back, ends the page.
        if (action == GCommonTitleBar.ACTION_SEARCH || action == GCommonTitleBar.ACTION_SEARCH_SUBMIT) {
            search(extra);
        } else if (action == GCommonTitleBar.ACTION_SEARCH_DELETE) {
            search(null);
        } else {
            finish();
        }
    }

    /** The contacts whose name in the phone, number or nick name holds the key; none for an empty key. */
    void search(String key) {
        results.clear();
        // Matching is a case-sensitive substring test of the trimmed key against the name in the
        // phone, the number, and the nick name of a registered user. Example: key " an " trims to
        // "an" and matches a contact named "Jane"; a contact without a user is matched only on
        // name and number.
        String k = key == null ? null : key.trim();
        if (!TextUtils.isEmpty(k)) {
            for (PhoneContactsBean.PhoneContactBean contact : contacts) {
                if (contains(contact.nameInPhone, k) || contains(contact.mobile, k)
                        || (contact.user != null && contains(contact.user.nickname, k))) {
                    results.add(contact);
                }
            }
        }
        adapter.replaceData(results);
        // The untrimmed key decides the no-result text. Example: key "   " trims to empty, so the
        // results stay empty, yet the key itself is not empty and the text shows.
        noResultView.setVisibility(!TextUtils.isEmpty(key) && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_FRIEND && resultCode == Activity.RESULT_OK && data != null) {
            // A missing uId gives 0, and a missing check flag is taken as true, meaning the
            // request waits for verification.
            long userId = data.getLongExtra("uId", 0);
            boolean check = data.getBooleanExtra("user_addfrd_check", true);
            // Recorded before the loop, so the change is handed back even when the contact is not
            // in the current results.
            changes.add(new ContactSearchResultBean(userId, check));
            // Only rows of the current search are updated on screen: a row with check true is
            // marked as waiting for verification, and otherwise newFriendShip is called on it.
            for (PhoneContactsBean.PhoneContactBean contact : results) {
                if (contact.user != null && contact.user.id == userId) {
                    if (check) {
                        contact.isWaitVerify = true;
                    } else {
                        contact.newFriendShip();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        // Runs on every exit, including the title bar's other actions. It always reports
        // RESULT_OK, with an empty list when nothing changed.
        Intent result = new Intent();
        result.putExtra("changeData", changes);
        setResult(Activity.RESULT_OK, result);
        super.finish();
    }
}
