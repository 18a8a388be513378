/*
 * Binds one user-info row of a friend-circle feed item to a FriendCircleUserInfoViewModel. The
 * constructor finds the ten views once. setViewModel stores the model and subscribes to it, and
 * executeBindings copies the nickname, date texts and click commands onto the views. Changes
 * travel through the long dirtyFlags field, which is guarded by this object's monitor:
 * setViewModel, whole-object change notifications and invalidateAll set bits, and executeBindings
 * takes and clears them before reading the model. The visibility of the ad label, the day/month
 * pair and the time label comes from two booleans on the model.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleUserInfoViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemHomeuserfriendDynamicUserInfoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the mapBindings
     * array, so those views are found by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout layoutTime;
    @NonNull
    private final RelativeLayout layoutContainer;
    @NonNull
    public final View replayLine;
    @NonNull
    public final TextView tvAdLabel;
    @NonNull
    public final TextView tvDayContent;
    @NonNull
    public final TextView tvMonthContent;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvTimeLabel;
    /**
     * Bit 1 marks a new or changed view model and bit 2 a full invalidation. The starting value of
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1;
    @Nullable
    private FriendCircleUserInfoViewModel viewModel;

    static {
        // Slots 8 and 9 follow the tag-bound slots 1 to 7, which with the root in slot 0 gives the
        // array size of 10 passed to mapBindings.
        sViewsWithIds.put(R.id.layout_time, 8);
        sViewsWithIds.put(R.id.replay_line, 9);
    }

    public ItemHomeuserfriendDynamicUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class there is one observable local field, the view model
        // registered under index 0.
        super(bindingComponent, root, 1);
        // Index 0 holds the root view, slots 1 to 7 are views tagged for binding expressions, and
        // slots 8 and 9 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, sViewsWithIds);
        // rootLayout is slot 1, a child of the root; the root itself is layoutContainer in slot 0.
        this.rootLayout = (RelativeLayout) bindings[1];
        // Clearing the tag removes the binding tag that mapBindings used to find the view, which
        // leaves the view's tag free for other use.
        this.rootLayout.setTag(null);
        this.layoutTime = (FrameLayout) bindings[8];
        this.layoutContainer = (RelativeLayout) bindings[0];
        this.layoutContainer.setTag(null);
        this.replayLine = (View) bindings[9];
        this.tvAdLabel = (TextView) bindings[7];
        this.tvAdLabel.setTag(null);
        this.tvDayContent = (TextView) bindings[4];
        this.tvDayContent.setTag(null);
        this.tvMonthContent = (TextView) bindings[3];
        this.tvMonthContent.setTag(null);
        this.tvNickName = (TextView) bindings[5];
        this.tvNickName.setTag(null);
        this.tvCreateTime = (TextView) bindings[6];
        this.tvCreateTime.setTag(null);
        this.tvTimeLabel = (TextView) bindings[2];
        this.tvTimeLabel.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass fill every view even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing is enough, because bit 2 alone passes the mask 3 that
            // guards all view updates.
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
        // Any other id returns false, so the caller can tell that the variable does not belong to
        // this layout.
        if (5 == variableId) {
            setViewModel((FriendCircleUserInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendCircleUserInfoViewModel viewModel) {
        // Moves the change listener from the old model to the new one, so later notifications from
        // the model arrive at onFieldChange with local field 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        // Schedules executeBindings instead of running it now, so several setters called in a row
        // lead to a single pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((FriendCircleUserInfoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(FriendCircleUserInfoViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data-binding id for a whole-object change. Notifications for
            // single properties return false and cause no rebind.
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
        synchronized (this) {
            // Taking and zeroing the flags inside the lock means that a change arriving while the
            // views are updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FriendCircleUserInfoViewModel viewModel = this.viewModel;
        OnClickCommand onClickCommand = null;
        OnClickCommand onItemClick = null;
        String nickName = null;
        String dayContent = null;
        String monthContent = null;
        String createTime = null;
        int viewModelShowAdLabel = 0;
        int viewModelShowDateWrap = 0;
        int viewModelShowTimeLabel = 0;
        // With a null view model every text stays null and both booleans stay false. The ad label
        // and the time label then end up GONE, and the day/month pair VISIBLE.
        if ((dirtyFlags & 3) != 0) {
            boolean isAdData = false;
            boolean isToday = false;
            if (viewModel != null) {
                nickName = viewModel.getNickName();
                onClickCommand = viewModel.onHeaderClick();
                isAdData = viewModel.isAdData();
                dayContent = viewModel.getDayContent();
                monthContent = viewModel.getMonthContent();
                onItemClick = viewModel.onItemClick();
                isToday = viewModel.isToday();
                createTime = viewModel.getCreateTime();
            }
            if ((dirtyFlags & 3) != 0) {
                if (isAdData) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (isToday) {
                    dirtyFlags = (dirtyFlags | 8) | 128;
                } else {
                    dirtyFlags = (dirtyFlags | 4) | 64;
                }
            }
            // The values are View.VISIBLE (0) and View.GONE (8). For example, isToday true and
            // isAdData false give 8 for day/month, 0 for the time label and 8 for the ad label.
            viewModelShowAdLabel = isAdData ? 0 : 8;
            viewModelShowDateWrap = isToday ? 8 : 0;
            viewModelShowTimeLabel = isToday ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            // The header command is attached to both rootLayout and tvNickName, while
            // layoutContainer gets the item command.
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(onClickCommand));
            this.layoutContainer.setOnClickListener(ViewDataBindingAdapters.click(onItemClick));
            this.tvAdLabel.setVisibility(viewModelShowAdLabel);
            TextViewBindingAdapter.setText(this.tvDayContent, dayContent);
            this.tvDayContent.setVisibility(viewModelShowDateWrap);
            TextViewBindingAdapter.setText(this.tvMonthContent, monthContent);
            this.tvMonthContent.setVisibility(viewModelShowDateWrap);
            this.tvNickName.setOnClickListener(ViewDataBindingAdapters.click(onClickCommand));
            TextViewBindingAdapter.setText(this.tvNickName, nickName);
            TextViewBindingAdapter.setText(this.tvCreateTime, createTime);
            this.tvTimeLabel.setVisibility(viewModelShowTimeLabel);
        }
    }
}
