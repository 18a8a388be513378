/*
 * Binds the circle info header, 21 views inside a relative root layout, among them images, a
 * button, nested layouts, text views and a progress wheel. mapBindings fills a 22-slot array, with
 * the root at slot 0 and each table id at its slot, and the constructor casts every slot into a
 * final field, all but the root public. Besides the views, the only state is a dirty flag shared
 * by invalidateAll, hasPendingBindings and executeBindings under the instance lock, and a rebind
 * just clears it.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.social.R;

public class IncludeCircleInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 through 21 mix ids from this module's R and cn.cyroza.staff.R. Each slot must be
     * unique, because two ids on one slot would leave one view unreachable.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The table's order is the slot order, 1 to 21. The constructor below assigns fields out
        // of that order, each reading its slot by number.
        viewIdMap.put(R.id.rl_circle_page, 1);
        viewIdMap.put(R.id.iv_circle_background, 2);
        viewIdMap.put(R.id.rl_circle_base_info, 3);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_circle_creator, 4);
        viewIdMap.put(R.id.rl_circle_name, 5);
        viewIdMap.put(R.id.tv_home_page_group_name, 6);
        viewIdMap.put(R.id.tv_circle_offical_flag, 7);
        viewIdMap.put(R.id.rl_circle_info_layout, 8);
        viewIdMap.put(R.id.tv_circle_topic_count, 9);
        // The divider is held as a plain View, so any widget type under this id passes the cast at
        // dividerView.
        viewIdMap.put(cn.cyroza.staff.R.id.divider, 10);
        viewIdMap.put(R.id.tv_circle_member_count, 11);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_circle_category, 12);
        viewIdMap.put(R.id.iv_circle_avatar, 13);
        // Slot 14 must be a Button and slot 15 an ImageView in the layout, or the casts to
        // addCircleButton and circleDetailIcon throw ClassCastException.
        viewIdMap.put(cn.cyroza.staff.R.id.btn_add_circle, 14);
        viewIdMap.put(cn.cyroza.staff.R.id.circle_detail, 15);
        viewIdMap.put(R.id.ll_circle_desc, 16);
        viewIdMap.put(R.id.tv_circle_desc, 17);
        viewIdMap.put(R.id.ll_circle_invite, 18);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_circle_page_delete_invite_layout, 19);
        viewIdMap.put(cn.cyroza.staff.R.id.rl_circle_page_invite_friend, 20);
        // Slot 21, the last, sets the array size of 22 passed to mapBindings below.
        viewIdMap.put(R.id.progress_bar_circle_home_page, 21);
    }

    @NonNull
    public final Button addCircleButton;
    @NonNull
    public final ImageView circleDetailIcon;
    @NonNull
    public final View dividerView;
    @NonNull
    public final SimpleDraweeView circleAvatarImage;
    @NonNull
    public final SimpleDraweeView circleBackgroundImage;
    @NonNull
    public final ImageView deleteInviteIcon;
    @NonNull
    public final LinearLayout circleDescLayout;
    @NonNull
    public final LinearLayout circleInviteLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ProgressWheel homePageProgressBar;
    @NonNull
    public final RelativeLayout circleBaseInfoLayout;
    @NonNull
    public final LinearLayout circleInfoLayout;
    @NonNull
    public final RelativeLayout circleNameLayout;
    @NonNull
    public final RelativeLayout circlePageLayout;
    @NonNull
    public final RelativeLayout circleInviteFriendLayout;
    @NonNull
    public final TextView circleCategoryText;
    @NonNull
    public final TextView circleCreatorText;
    @NonNull
    public final TextView circleDescText;
    @NonNull
    public final TextView circleMemberCountText;
    @NonNull
    public final TextView officialFlagText;
    @NonNull
    public final TextView circleTopicCountText;
    @NonNull
    public final TextView homePageGroupNameText;


    private long pendingBindingFlags = -1L;

    public IncludeCircleInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 22 covers slots 0 to 21. A new entry at slot 22 would need this raised to 23, or
        // mapBindings would index past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, includedLayouts, viewIdMap);
        this.addCircleButton = (Button) bindings[14];
        this.circleDetailIcon = (ImageView) bindings[15];
        this.dividerView = (View) bindings[10];
        this.circleAvatarImage = (SimpleDraweeView) bindings[13];
        this.circleBackgroundImage = (SimpleDraweeView) bindings[2];
        this.deleteInviteIcon = (ImageView) bindings[19];
        this.circleDescLayout = (LinearLayout) bindings[16];
        this.circleInviteLayout = (LinearLayout) bindings[18];
        // The root is the RelativeLayout in slot 0 and stays private, while the other 21 fields
        // are public.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.homePageProgressBar = (ProgressWheel) bindings[21];
        this.circleBaseInfoLayout = (RelativeLayout) bindings[3];
        this.circleInfoLayout = (LinearLayout) bindings[8];
        this.circleNameLayout = (RelativeLayout) bindings[5];
        // circlePageLayout takes slot 1, rl_circle_page, the first table entry.
        this.circlePageLayout = (RelativeLayout) bindings[1];
        this.circleInviteFriendLayout = (RelativeLayout) bindings[20];
        this.circleCategoryText = (TextView) bindings[12];
        this.circleCreatorText = (TextView) bindings[4];
        this.circleDescText = (TextView) bindings[17];
        this.circleMemberCountText = (TextView) bindings[11];
        this.officialFlagText = (TextView) bindings[7];
        this.circleTopicCountText = (TextView) bindings[9];
        this.homePageGroupNameText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag under the lock pairs with the locked read in hasPendingBindings and
            // the locked reset in executeBindings.
            pendingBindingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is copied and cleared inside one lock, and afterwards no view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingBindingFlags;
            pendingBindingFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Reports every variable id as set and keeps no reference to the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
