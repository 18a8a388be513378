/*
 * Shows the new-friends screen: a list whose header offers search and adding phone contacts, plus
 * an empty view placed below that header. onCreate binds the layout and view model, resizes the
 * title bar's right image button, and inflates and wires the header. It then waits for the first
 * layout pass to learn the header's height. The unread count of a system group chat is reset both
 * when the screen opens and when finish() runs, keyed from a fixed id and the SYSTEM chat type.
 * The title bar goes back on action 2 and otherwise opens AddFriendsActivity.
 */
package com.cyroza.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.mx.brivevel.FrameworkModule;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityMineNewFriendsBinding;
import com.cyroza.friend.databinding.IncludeHeaderMineNewFriendsBinding;
import com.cyroza.friend.legacy.view.actvity.AddPhoneContactActivity;
import com.cyroza.friend.legacy.view.actvity.IMAddUserSearchActivity;
import com.cyroza.friend.viewmodel.MineNewFriendsViewModel;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

public class MineNewFriendsActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityMineNewFriendsBinding binding = (ActivityMineNewFriendsBinding) DataBindingFactory.setContentView(this, R.layout.activity_mine_new_friends);
        final MineNewFriendsViewModel model = FrameworkModule.getInstance().getViewModelFactory().createViewModel("mine_new_friends_view_model", MineNewFriendsViewModel.class, this);
        binding.setViewModel(model);
        binding.titleBar.setListener(this);
        // The right button is forced into a fixed 54 x 30 dp box, and FIT_XY stretches its image
        // to that shape.
        binding.titleBar.getRightImageButton().setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams params = binding.titleBar.getRightImageButton().getLayoutParams();
        params.width = UIUtil.dip2px(this, 54.0);
        params.height = UIUtil.dip2px(this, 30.0);
        binding.titleBar.getRightImageButton().setLayoutParams(params);
        getViewModelManager().addViewModel(model);

        // Inflated with no parent and not attached, since addHeaderView below places it into the
        // list.
        final IncludeHeaderMineNewFriendsBinding newFriendsHeaderBinding = (IncludeHeaderMineNewFriendsBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_header_mine_new_friends, null, false);
        newFriendsHeaderBinding.setViewModel(model);
        // Only the search row gets this activity as its click listener, which is why onClick
        // checks for im_search_rl.
        newFriendsHeaderBinding.commonSearchTv.imSearchRl.setOnClickListener(this);
        newFriendsHeaderBinding.commonSearchTv.imSearchTv.setText(R.string.im_search_new_friends);
        newFriendsHeaderBinding.commonSearchTv.imSearchRl.setBackgroundResource(R.drawable.shape_light_white_border_corner);
        //add phone contact friends
        newFriendsHeaderBinding.addPhoneFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddPhoneContactActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.newFriendsList.getRefreshableView().addHeaderView(newFriendsHeaderBinding.getRoot());
        newFriendsHeaderBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the margin is set once, from the first layout in which the
                // header has a real height.
                newFriendsHeaderBinding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = newFriendsHeaderBinding.getRoot().getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.emptyView.getLayoutParams();
                // Pushes the empty view down by the header's height so it sits below the header;
                // for example, a 300 px header gives a 300 px top margin.
                layoutParams.setMargins(0, height, 0, 0);
                binding.emptyView.setLayoutParams(layoutParams);
            }
        });
        //除重置群聊消息未读
        String key = ChatUnreadHelper.getInstance().toGroupKey(3413696485L, Constant.GroupChatType.SYSTEM.getGroupChatType());
        ChatUnreadHelper.getInstance().markGroupRead(key, Constant.GroupChatType.SYSTEM.getGroupChatType());
    }


    @Override
    public void onClicked(View view, int action, String msg) {
        if (action == 2) {
            onBackPressed();
        } else {
            Intent intent = new Intent(this, AddFriendsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Other views reaching this method are ignored, but every click is still passed to
        // tracking below.
        if (view.getId() == R.id.im_search_rl) {
            startActivity(new Intent(mContext, IMAddUserSearchActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() and repeats the same read reset as onCreate when the screen
        // closes.
        String key = ChatUnreadHelper.getInstance().toGroupKey(3413696485L, Constant.GroupChatType.SYSTEM.getGroupChatType());
        ChatUnreadHelper.getInstance().markGroupRead(key, Constant.GroupChatType.SYSTEM.getGroupChatType());
    }
}
