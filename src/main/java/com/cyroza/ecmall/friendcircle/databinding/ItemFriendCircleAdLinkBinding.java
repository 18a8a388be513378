/*
 * Binds an ad link item whose only bound behavior is a click listener on the root RelativeLayout,
 * taken from the view model's onItemClick command. The link TextView is exposed as a public field
 * but receives no bound values here. Setting the view model or a field-0 notification from it sets
 * dirty bit 1, invalidateAll sets bit 2, and executeBindings refreshes the listener when either
 * bit is set.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleADLinkViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleAdLinkBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView linkText;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private FriendCircleADLinkViewModel viewModel;
    private long mDirtyFlags;

    static {
        viewsWithIds.put(R.id.tv_ad_link, 1);
    }

    public ItemFriendCircleAdLinkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Two slots: index 0 is the root layout, found by tag, and index 1 is the link text, found
        // through viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        // Only the root's tag is cleared; the text view was located by its id, so its tag is left
        // untouched.
        this.linkText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so a full rebind request by itself is enough to make the next
            // pass refresh the listener.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 5:
                setViewModel((FriendCircleADLinkViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FriendCircleADLinkViewModel viewModel) {
        // Registers slot 0 before storing, so notifications from the old model stop and the new
        // model's changes reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((FriendCircleADLinkViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(FriendCircleADLinkViewModel viewModel, int fieldId) {
        // Any field id other than 0 returns false and schedules no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and reset under the lock, so a change made during this pass sets new
        // bits and triggers a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FriendCircleADLinkViewModel viewModel = this.viewModel;
        OnClickCommand onClickCommand = null;
        // With a null model the command stays null, and click receives null in the block below.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            onClickCommand = viewModel.onItemClick();
        }
        if ((dirtyFlags & 3) != 0) {
            // The listener sits on the whole root layout, so a tap anywhere in the item fires the
            // command, not only a tap on the text.
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(onClickCommand));
        }
    }
}
