/*
 * Creates or edits one friend label, a named group of friends. A label may arrive as a parcelable
 * in the launching intent, and it is copied into the module's own label model. That model is
 * handed to a view model that drives the name field, the title bar, the member list and the touch
 * handling. The activity registers itself as the view model's save and data-change callbacks and
 * as the side bar's letter listener. The view model's onDataChange then refreshes the member-count
 * header and turns the save button on or off. initIntentData runs before the view model is
 * configured because setCircleFriendLabel and setPageType read the fields it fills.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleInfoBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleLabelBean;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendSelectedLabelGroupBinding;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendsSelectedTagGroupHeaderBinding;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendSelectedLabelViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.SideBarNew;

public class FriendSelectedLabelActivity extends GBaseActivity implements FriendSelectedLabelViewModel.OnLabelDataChange,
        FriendSelectedLabelViewModel.OnSaveBtnClick, SideBarNew.OnTouchingLetterChangedListener {
    private static final String TAG = "FriendSelectedLabelActivity";
    private ItemFriendsSelectedTagGroupHeaderBinding mHeaderBinding;
    private ActivityFriendSelectedLabelGroupBinding mBinding;
    private FriendSelectedLabelViewModel mViewModel;
    /**
     * Label as passed in the intent extra. It is null when the screen opens without one, which is
     * the case for a new label.
     */
    public FriendCircleLabelBean mCircleLabean;
    /**
     * Converted copy of mCircleLabean, built only by dataTransfer, so it stays null when no label
     * was passed.
     */
    public CircleFriendLabel mFriendLabel;
    /**
     * Page type read from the intent; 0 when the extra is absent.
     */
    public int mPageType = 0;
    private String mFriendLabelName;
    /**
     * Seeded once from the passed label's friends and used only for the first member count in the
     * header; later counts come from onDataChange.
     */
    private List<FriendInfoBean> mMemberOfTagGroup = new ArrayList<FriendInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        // The binding must exist before the view model is attached to it and before initTitleBar
        // and initFriendLabelNameView touch its views.
        mBinding = (ActivityFriendSelectedLabelGroupBinding) DataBindingFactory.setContentView(this, R.layout.activity_friend_selected_label_group);
        mViewModel = FriendCircleModule.getInstance().getViewModelFactory().createViewModel("friend_selected_tag_group", FriendSelectedLabelViewModel.class, this);
        mViewModel.setCircleFriendLabel(mFriendLabel);
        mViewModel.setOnSaveBtnClick(this);
        mViewModel.setOnLabelChange(this);
        mViewModel.setPageType(mPageType);
        mBinding.setViewModel(mViewModel);
        getViewModelManager().addViewModel(mViewModel);
        initTitleBar();
        initFriendLabelNameView();
        //HeaderViewBinding add to RecylerView
        mHeaderBinding = (ItemFriendsSelectedTagGroupHeaderBinding) DataBindingFactory.inflate(this, R.layout.item_friends_selected_tag_group_header);
        // Header clicks go to the view model, which is also the click listener here.
        mHeaderBinding.rootLayout.setOnClickListener(mViewModel);
        String tempStr = getResources().getString(R.string.friend_selected_tag_group_member);
        // The member-count string is formatted with the initial member total. For example, a
        // passed label with 3 friends shows 3, and a new label shows 0.
        mHeaderBinding.userHeader.setText(String.format(tempStr, mMemberOfTagGroup != null ? mMemberOfTagGroup.size() : 0));
        Drawable drawable = getResources().getDrawable(R.drawable.create_tag_group_add_member);
        // Converts 20 dp to pixels for the icon. setCompoundDrawables uses the drawable's bounds
        // as they are, so without setBounds the icon would have zero size and not appear.
        final int drawableSize = DensityUtils2.dip2px(this, 20.0F);
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        mHeaderBinding.userName.setCompoundDrawables(drawable, null, null, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = mHeaderBinding.getRoot();
        root.setLayoutParams(params);
        // Adding the header shifts every adapter position by the header count, which
        // onTouchingLetterChanged adds back when scrolling.
        mBinding.ptrRecyclerView.getRefreshableView().addHeaderView(root);
        mBinding.ptrRecyclerView.getChildCount();
        // Touches on the list are routed to the view model.
        mBinding.ptrRecyclerView.getRefreshableView().setOnTouchListener(mViewModel);
        mBinding.sideBarFriends.setOnTouchingLetterChangedListener(this);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves mCircleLabean null, so no conversion happens and the screen
        // starts empty.
        mCircleLabean = (FriendCircleLabelBean) intent.getParcelableExtra("key_member_of_tag_group");
        if (mCircleLabean != null) {
            dataTransfer();
        }
        mPageType = intent.getIntExtra("key_friend_label_page_type", 0);
        // True only when dataTransfer ran, so the member seed and the name prefill come only from
        // a passed label.
        if (mFriendLabel != null) {
            List<FriendInfoBean> temp = mFriendLabel.getFriends();
            if (temp != null && temp.size() > 0) {
                mMemberOfTagGroup.addAll(temp);
            }
            mFriendLabelName = mFriendLabel.getName();
        }
    }

    /**
     * 朋友圈标签转移
     */
    private void dataTransfer() {
        // Field-by-field copy into the module's label type. Its friend list is always set to a
        // fresh list, which is empty when the source has no friends, so getFriends is non-null
        // afterwards.
        mFriendLabel = new CircleFriendLabel();
        mFriendLabel.setId(mCircleLabean.getId());
        mFriendLabel.setName(mCircleLabean.getName());
        mFriendLabel.setQuantity(mCircleLabean.getQuantity());
        mFriendLabel.setSelected(mCircleLabean.isSelected());
        List<FriendInfoBean> friendInfoBeanList = new ArrayList<FriendInfoBean>();
        if (mCircleLabean != null && mCircleLabean.getFriends() != null && mCircleLabean.getFriends().size() > 0) {
            // Each friend's display, selection and index fields are copied one to one, keeping the
            // original order.
            for (FriendCircleInfoBean bean : mCircleLabean.getFriends()) {
                FriendInfoBean info = new FriendInfoBean();
                info.setUserId(bean.getUserId());
                info.setRemark(bean.getRemark());
                info.setNick(bean.getNick());
                info.setCanSelect(bean.isCanSelect());
                info.setStatus(bean.getStatus());
                info.setShowLetter(bean.isShowLetter());
                info.setChecked(bean.isChecked());
                info.setExtraData(bean.getExtraData());
                info.setTag(bean.getTag());
                info.setIcon(bean.getIcon());
                info.setFirstLetter(bean.getFirstLetter());
                friendInfoBeanList.add(info);
            }
        }
        mFriendLabel.setFriends(friendInfoBeanList);
    }

    private void initTitleBar() {
        Resources resource = getResources();
        String strSave = resource.getString(R.string.save_text);
        final int save_color = resource.getColor(R.color.gtColorF20C59);
        mBinding.titleBar.getRightTextView().setText(strSave);
        mBinding.titleBar.getRightTextView().setTextColor(save_color);
        mBinding.titleBar.setListener(mViewModel);
        // The save button starts disabled and grey, which overrides the colour set just above;
        // onDataChange enables it once the view model reports a change.
        mBinding.titleBar.getRightTextView().setClickable(false);
        mBinding.titleBar.getRightTextView().setEnabled(false);
        mBinding.titleBar.getRightTextView().setTextColor(getContext().getResources().getColor(R.color.gray_pressed));
    }

    private void initFriendLabelNameView() {
        if (!TextUtils.isEmpty(mFriendLabelName)) {
            mBinding.edTagGroupName.setText(mFriendLabelName);
        }
        // The watcher is added after the prefill, so setting the existing name does not reach the
        // view model as an edit.
        mBinding.edTagGroupName.addTextChangedListener(mViewModel);
    }

    @Override
    protected void onDestroy() {
        // Clearing these listeners stops the title bar and the view model from calling back into
        // the destroyed activity.
        if (mBinding != null && mBinding.titleBar != null) {
            mBinding.titleBar.setListener(null);
        }
        if (mViewModel != null) {
            mViewModel.setOnSaveBtnClick(null);
        }
        super.onDestroy();
    }

    public void setIndexArray(List<String> indexArray) {
        // Converts the index list to the array the side bar expects; the list must not be null.
        mBinding.sideBarFriends.setIndexArray(indexArray.toArray(new String[indexArray.size()]));
    }

    @Override
    public String getLabelTitle() {
        // The emptiness check runs on the untrimmed text, so a name of only spaces passes it but
        // returns "" after trim.
        if (mBinding.edTagGroupName != null && !TextUtils.isEmpty(mBinding.edTagGroupName.getText().toString())) {
            return mBinding.edTagGroupName.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * 处理增加 ，修改，删除标签， 选择标签 的回调
     *
     * @param isChanged true: 表示对标签组数据已经改变
     *                  false：表示对标签组数据没有改变
     */
    @Override
    public void onDataChange(boolean isChanged, CircleFriendLabel mGroupData) {
        String str = getResources().getString(R.string.friend_selected_tag_group_member);
        // The count comes from the view model's current label; a null label or friend list shows
        // 0.
        mHeaderBinding.userHeader.setText(String.format(str, mGroupData != null && mGroupData.getFriends() != null ? mGroupData.getFriends().size() : 0));
        // The save button's clickable state, enabled state and colour are switched together, so it
        // never looks active while disabled.
        if (isChanged) {
            mBinding.titleBar.getRightTextView().setClickable(true);
            mBinding.titleBar.getRightTextView().setEnabled(true);
            mBinding.titleBar.getRightTextView().setTextColor(getContext().getResources().getColor(R.color.order_red_color));
        } else {
            mBinding.titleBar.getRightTextView().setClickable(false);
            mBinding.titleBar.getRightTextView().setEnabled(false);
            mBinding.titleBar.getRightTextView().setTextColor(getContext().getResources().getColor(R.color.gray_pressed));
        }
    }

    @Override
    public void onBackPressed() {
        // The save prompt appears only for a non-empty trimmed name. A blank or spaces-only name
        // closes the screen at once.
        if (!TextUtils.isEmpty(getLabelTitle())) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the view model after the base class handles them.
        if (mViewModel != null) {
            mViewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示保存标签的对话框；
     */
    public void showExitConfirmDialog() {
        Resources resources = getContext().getResources();
        new GCommonDialog.Builder(getContext())
                .setContent(resources.getString(R.string.friend_selected_save_label_dialog_title))
                .setPositiveName(resources.getString(R.string.friend_selected_save_label_dialog_save))
                .setNegativeName(resources.getString(R.string.friend_selected_save_label_dialog_not_save))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Saving is delegated to the view model; this handler does not finish the
                        // activity itself.
                        mViewModel.save();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Choosing not to save closes the screen and discards the edits.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).build().show();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Finds the first member whose first letter equals the touched letter by linear scan; -1
        // means no match and no scroll.
        int position = -1;
        List<FriendInfoBean> members = mViewModel.getMembers();
        int nums = members.size();
        for (int j = 0; j < nums; j++) {
            if (TextUtils.equals(s, members.get(j).getFirstLetter())) {
                position = j;
                break;
            }
        }
        if (position != -1) {
            // Member index plus header count gives the list position. For example, index 4 with
            // one header scrolls to position 5.
            mBinding.ptrRecyclerView.getRefreshableView().scrollToPosition(position + mBinding.ptrRecyclerView.getRefreshableView().getHeadersCount());
        }
    }
}
