/*
 * Binds the compose area for posting a friend-circle dynamic to a SendDynamicViewModel. Only the
 * share card (its container, icon and text) and the permission text take values from the model.
 * The other views, found by id, are exposed as fields so the hosting screen can drive them
 * directly. setViewModel subscribes to the model and marks it dirty, and whole-object change
 * notifications do the same. executeBindings snapshots and clears dirtyFlags under this object's
 * lock and then pushes the four values, showing or removing the share container according to
 * isShareDynamic.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.SendDynamicViewModel;
import com.mx.elnedex.legacy.model.MyFuncLayout;

import sj.keyboard.widget.EmoticonsEditText;

public class LayoutFriendCircleSendDynamicKeyboardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Twenty-one ids fill slots 5 to 25 for views without binding expressions. Slots 1 to 4 and
     * the root in slot 0 are found by binding tag, which gives the array size of 26.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View dividerLine1;
    @NonNull
    public final EmoticonsEditText etSendMessage;
    @NonNull
    public final ImageView ivHideDragTip;
    @NonNull
    public final ImageView ivKeyboardEm;
    @NonNull
    public final ImageView ivTakePhotoOrVideoRecord;
    @NonNull
    public final RecyclerView layoutNineGrid;
    @NonNull
    public final LinearLayout llShareCard;
    @NonNull
    public final LinearLayout llFuncLayoutHolder;
    @NonNull
    public final LinearLayout llLocationSelection;
    @NonNull
    public final LinearLayout llNotifyIconList;
    @NonNull
    public final LinearLayout llNotifySelection;
    @NonNull
    public final LinearLayout llPermissionSelection;
    @NonNull
    public final LinearLayout llToolBar;
    @NonNull
    public final MyFuncLayout funcLayout;
    @NonNull
    public final RelativeLayout rlDynamicImagePreview;
    @NonNull
    public final RelativeLayout rlDynamicImagePreviewTip;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvDynamicImagePreviewDragTip;
    @NonNull
    public final TextView tvLocationDisplay;
    @NonNull
    public final TextView tvLocationTitle;
    @NonNull
    public final TextView tvNotifyListDisplay;
    @NonNull
    public final TextView tvNotifyListTitle;
    @NonNull
    public final TextView tvPermissionDisplay;
    @NonNull
    public final TextView tvPermissionTitle;
    /**
     * These two fields are private, so within this class only executeBindings writes to them.
     */
    @NonNull
    private final SimpleDraweeView sdvShareCardIcon;
    @NonNull
    private final TextView tvShareCardText;
    /**
     * Bit 1 marks a new or changed view model and bit 2 a full invalidation. The value -1 keeps
     * every bit set until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    @Nullable
    private SendDynamicViewModel viewModel;
    static {
        sViewsWithIds.put(R.id.et_send_message, 5);
        sViewsWithIds.put(R.id.rl_dynamic_image_preview, 6);
        sViewsWithIds.put(R.id.rl_dynamic_image_preview_tip, 7);
        sViewsWithIds.put(R.id.tv_dynamic_image_preview_drag_tip, 8);
        sViewsWithIds.put(R.id.hide_dynamic_image_preview_drag_tip, 9);
        sViewsWithIds.put(R.id.layout_nine_grid, 10);
        sViewsWithIds.put(R.id.ll_location_selection, 11);
        sViewsWithIds.put(R.id.tv_location_title, 12);
        sViewsWithIds.put(R.id.tv_location_display, 13);
        sViewsWithIds.put(R.id.ll_permission_selection, 14);
        sViewsWithIds.put(R.id.tv_permission_title, 15);
        sViewsWithIds.put(R.id.divider_line_1, 16);
        sViewsWithIds.put(R.id.ll_notify_list_selection, 17);
        sViewsWithIds.put(R.id.tv_notify_list_title, 18);
        sViewsWithIds.put(R.id.ll_notify_icon_list, 19);
        sViewsWithIds.put(R.id.tv_notify_list_display, 20);
        sViewsWithIds.put(R.id.ll_funclayout_hplder, 21);
        sViewsWithIds.put(R.id.ll_tool_bar, 22);
        sViewsWithIds.put(R.id.iv_keyboard_em, 23);
        sViewsWithIds.put(R.id.iv_take_photo_or_video_record, 24);
        sViewsWithIds.put(R.id.ly_kvml, 25);
    }
    public LayoutFriendCircleSendDynamicKeyboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field, index 0, holds the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 26, includes, sViewsWithIds);
        this.dividerLine1 = (View) bindings[16];
        this.etSendMessage = (EmoticonsEditText) bindings[5];
        this.ivHideDragTip = (ImageView) bindings[9];
        this.ivKeyboardEm = (ImageView) bindings[23];
        this.ivTakePhotoOrVideoRecord = (ImageView) bindings[24];
        this.layoutNineGrid = (RecyclerView) bindings[10];
        // Only the four tag-bound views and the root get setTag(null); views found by id keep
        // whatever tag the layout gave them.
        this.llShareCard = (LinearLayout) bindings[1];
        this.llShareCard.setTag(null);
        this.llFuncLayoutHolder = (LinearLayout) bindings[21];
        this.llLocationSelection = (LinearLayout) bindings[11];
        this.llNotifyIconList = (LinearLayout) bindings[19];
        this.llNotifySelection = (LinearLayout) bindings[17];
        this.llPermissionSelection = (LinearLayout) bindings[14];
        this.llToolBar = (LinearLayout) bindings[22];
        // funcLayout is slot 25, located through R.id.ly_kvml.
        this.funcLayout = (MyFuncLayout) bindings[25];
        this.sdvShareCardIcon = (SimpleDraweeView) bindings[2];
        this.sdvShareCardIcon.setTag(null);
        this.tvShareCardText = (TextView) bindings[3];
        this.tvShareCardText.setTag(null);
        this.rlDynamicImagePreview = (RelativeLayout) bindings[6];
        this.rlDynamicImagePreviewTip = (RelativeLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDynamicImagePreviewDragTip = (TextView) bindings[8];
        this.tvLocationDisplay = (TextView) bindings[13];
        this.tvLocationTitle = (TextView) bindings[12];
        this.tvNotifyListDisplay = (TextView) bindings[20];
        this.tvNotifyListTitle = (TextView) bindings[18];
        this.tvPermissionDisplay = (TextView) bindings[4];
        this.tvPermissionDisplay.setTag(null);
        this.tvPermissionTitle = (TextView) bindings[15];
        setRootTag(root);
        // Ensures the first pass runs even with no model. In that case the share card is GONE and
        // both texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((SendDynamicViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SendDynamicViewModel viewModel) {
        // Moves the change listener from the old model to the new one, so later notifications
        // arrive through onFieldChange with local field 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        // Defers the view updates to a scheduled executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((SendDynamicViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(SendDynamicViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed. Single-property notifications return
            // false and leave the views as they are.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelShareDynamic = 0;
        boolean viewModelIsShareDynamic = false;
        // Snapshotting and resetting inside the lock means that a change made during the pass sets
        // new bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GomeDrawee viewModelShareCardIcon = null;
        String viewModelShareCardText = null;
        String viewModelPermissionDisplayText = null;
        SendDynamicViewModel viewModel = this.viewModel;
        // Mask 3 covers both the model bit and the invalidate bit, so either a new model or
        // invalidateAll refreshes all four values.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelShareCardIcon = viewModel.getShareCardIcon();
                viewModelIsShareDynamic = viewModel.isShareDynamic();
                viewModelPermissionDisplayText = viewModel.getPermissionDisplayText();
                viewModelShareCardText = viewModel.getShareCardText();
            }
            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsShareDynamic) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // For example, isShareDynamic true gives 0 (View.VISIBLE), while false or a null model
            // gives 8 (View.GONE).
            viewModelShareDynamic = viewModelIsShareDynamic ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            this.llShareCard.setVisibility(viewModelShareDynamic);
            // The icon goes through GomeDrawee.adaptSrcToDrawee with the model's GomeDrawee value,
            // which is null when no model is set.
            GomeDrawee.adaptSrcToDrawee(this.sdvShareCardIcon, viewModelShareCardIcon);
            TextViewBindingAdapter.setText(this.tvShareCardText, viewModelShareCardText);
            TextViewBindingAdapter.setText(this.tvPermissionDisplay, viewModelPermissionDisplayText);
        }
    }
}
