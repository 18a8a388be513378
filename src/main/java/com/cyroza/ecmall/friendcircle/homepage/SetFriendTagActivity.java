/*
 * Lets the user choose a friend's tags from the list kept on the device. tipsNames is the set of
 * chosen names: it starts as the friend's tags, each tag view toggles its name in it and shows
 * membership as its selected state, and the add button puts a typed name into it. On save, when
 * containsAllTags holds for the friend's tags and the choice, the page just closes. Otherwise a
 * body built from all tags and the chosen names, with the friend id, goes to the model, and the
 * success event closes the page with RESULT_OK.
 */
package com.cyroza.ecmall.friendcircle.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendTagsBody;
import com.cyroza.ecmall.friendcircle.homepage.bean.MyTagsBean;
import com.cyroza.ecmall.friendcircle.homepage.event.ModifyFriendTagsSuccessEvent;
import com.cyroza.ecmall.friendcircle.homepage.util.FriendTagsManager;
import com.cyroza.ecmall.friendcircle.homepage.viewmodel.SetFriendTagModel;
import com.mx.brivevel.FrameworkModule;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The tags of one friend, opened from the remark page with the friend's id ("friendId") and tags
 * ("friendTags"): the user's tags kept on the device with the friend's chosen; a tap chooses or
 * drops one, a typed name is added as a chosen tag. Saving a changed choice hands it to the
 * server and closes with RESULT_OK.
 */
public class SetFriendTagActivity extends GBaseActivity {
    /**
     * Names of the chosen tags and the only source of each view's selected state; the contains
     * checks keep a name from being added twice.
     */
    private final ArrayList<String> tipsNames = new ArrayList<String>();
    private ArrayList<MyTagsBean.Tag> friendTags;
    private ArrayList<MyTagsBean.Tag> allTags;
    private SetFriendTagModel viewModel;
    private LinearLayout tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_friend_tag);
        viewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("set_friend_tag_model", SetFriendTagModel.class, this);
        getViewModelManager().addViewModel(viewModel);
        friendTags = getIntent().getParcelableArrayListExtra("friendTags");
        // With no extra, the friend is treated as having no tags, and an empty list keeps the
        // later calls off null.
        if (friendTags == null) {
            friendTags = new ArrayList<MyTagsBean.Tag>();
        }
        allTags = FriendTagsManager.getInstance().getLocalTags();
        viewModel.setFriendTags(friendTags);
        viewModel.setAllTags(allTags);
        tipsNames.addAll(FriendTagsManager.getInstance().getTagNameList(friendTags));
        tagList = (LinearLayout) findViewById(R.id.ll_friend_tags);
        // Every local tag gets a view first, in the stored order.
        for (String name : FriendTagsManager.getInstance().getTagNameList(allTags)) {
            addTagView(name);
        }
        // Then come the friend's tags absent from the local list, so each name is shown once.
        // Example: local A, B and friend B, C give views A, B, C, with B and C selected.
        for (String name : FriendTagsManager.getInstance().getTagNameList(friendTags)) {
            if (!FriendTagsManager.getInstance().getTagNameList(allTags).contains(name)) {
                addTagView(name);
            }
        }
        findViewById(R.id.tv_tags_empty).setVisibility(viewModel.isEmpty4AllTags() ? View.VISIBLE : View.GONE);
        final EditText nameEdit = (EditText) findViewById(R.id.et_tag_name);
        findViewById(R.id.tv_add_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                // Blank or already chosen names are ignored, and the field is cleared in every
                // case.
                if (name.length() > 0 && !tipsNames.contains(name)) {
                    tipsNames.add(name);
                    // A name already shown but not chosen is selected in place rather than added
                    // again.
                    View existing = findTagView(name);
                    if (existing != null) {
                        existing.setSelected(true);
                    } else {
                        addTagView(name);
                    }
                }
                nameEdit.setText("");
            }
        });
        ((GCommonTitleBar) findViewById(R.id.titlebar)).setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                } else if (action == 3) {
                    save();
                }
            }
        });
    }

    private void addTagView(final String name) {
        // Inflated with tagList as parent so its layout params apply, but attached only by the
        // addView below.
        final TextView tag = (TextView) LayoutInflater.from(this).inflate(R.layout.item_set_friend_tag, tagList, false);
        tag.setText(name);
        tag.setSelected(tipsNames.contains(name));
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the name was not chosen, so this toggles: a chosen
                // name is dropped, any other is added.
                if (!tipsNames.remove(name)) {
                    tipsNames.add(name);
                }
                tag.setSelected(tipsNames.contains(name));
            }
        });
        tagList.addView(tag);
    }

    private View findTagView(String name) {
        for (int i = 0; i < tagList.getChildCount(); i++) {
            View child = tagList.getChildAt(i);
            // contentEquals compares against the CharSequence that getText returns; the first
            // match wins, and null means no view has that name.
            if (child instanceof TextView && name.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    private void save() {
        // When this holds, the page closes with no request and no result set.
        if (FriendTagsManager.getInstance().containsAllTags(friendTags, tipsNames)) {
            finish();
            return;
        }
        FriendTagsBody body = FriendTagsManager.getInstance().buildTagBody(allTags, tipsNames);
        // Without a friendId extra the id is 0.
        body.friendId = getIntent().getLongExtra("friendId", 0L);
        // The page stays open until ModifyFriendTagsSuccessEvent arrives.
        viewModel.saveFriendTags(body);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaved(ModifyFriendTagsSuccessEvent event) {
        setResult(RESULT_OK);
        finish();
    }
}
