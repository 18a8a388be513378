/*
 * Binds a footer row whose single TextView shows the group chat count taken from a
 * GroupChatListViewModel. setViewModel, or setVariable with id 5, stores the model, registers it
 * as observed field 0, marks bit 1 dirty and requests a rebind. A change notification from the
 * model with field id 0 marks the same bit. executeBindings then reads getGroupChatNum and writes
 * it to the text view, or writes null when no model is set.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.im.business.group.viewmodel.GroupChatListViewModel;

public class ImIncludeGroupChatFooterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView groupChatNumText;
    @Nullable
    private GroupChatListViewModel mViewModel;
    /**
     * Bit 1 is the view model and bit 2 means everything. The constructor's invalidateAll replaces
     * the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;

    public ImIncludeGroupChatFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots: 0 is the root RelativeLayout and 1 is the count text. No id table is used, so
        // sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 =  (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.groupChatNumText =  (TextView) bindings[1];
        this.groupChatNumText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is the view model variable, and any other id is reported as not set by returning
        // false.
        if (5 == variableId) {
            this.setViewModel((GroupChatListViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable GroupChatListViewModel ViewModel) {
        // Registering under local field 0 moves the observer from the old model to the new one, so
        // later changes arrive in onFieldChange with localFieldId 0.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Tells observers of this binding that variable 5 changed, before the rebind is scheduled.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onViewModelChanged((GroupChatListViewModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(GroupChatListViewModel viewModel, int fieldId) {
        // Only field id 0, the whole object, marks the model dirty. Other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GroupChatListViewModel locViewModel = this.mViewModel;
        String locViewModelGroupChatNum = null;
        // Mask 3 covers both the model bit and the full-invalidate bit. For example, flags of 2
        // after invalidateAll give 2, which is nonzero, so the text is set.
        long dirtyFlagsOr3 = dirtyFlags & 3L;
        // With a null model the count stays null, and null is what gets written to the TextView.
        if (dirtyFlagsOr3 != 0L && locViewModel != null) {
            locViewModelGroupChatNum = locViewModel.getGroupChatNum();
        }

        if (dirtyFlagsOr3 != 0L) {
            TextViewBindingAdapter.setText(groupChatNumText, locViewModelGroupChatNum);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
