/*
 * Shows the friend count from a MineFriendsViewModel in the footer's single text view.
 * setViewModel, or a change that the view model reports, sets a dirty bit and requests a rebind.
 * executeBindings then reads and clears mDirtyFlags under the binding's monitor and copies
 * getFriendCount into the text. There are no included layouts, so sIncludes is null and the
 * bindings array holds only the root and the text view.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.cyroza.friend.R;
import com.cyroza.friend.viewmodel.MineFriendsViewModel;

/**
 * Binds MineFriendsViewModel to the friend list footer: the number of friends.
 */
public class IncludeMineFriendsFooterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The count view fills slot 1 of the two-element array; slot 0 is the root.
        sViewsWithIds.put(R.id.friend_count_text, 1);
    }

    @NonNull
    public final TextView friendCountText;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private MineFriendsViewModel mViewModel;
    /**
     * Bit value 1 marks a new or changed view model and bit value 2 a full rebind; the starting -1
     * is replaced by 2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public IncludeMineFriendsFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.friendCountText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 5 is the only variable accepted, as the view model; any other id returns false.
        if (5 == variableId) {
            setViewModel((MineFriendsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MineFriendsViewModel viewModel) {
        // Moves the slot 0 observation to the new view model, so the old one's changes no longer
        // dirty this footer.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public MineFriendsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 from slot 0 sets the dirty bit; other field ids return false and cause
        // no rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock keeps a change that arrives during binding for
            // the next pass.
            mDirtyFlags = 0;
        }
        MineFriendsViewModel viewModel = this.mViewModel;
        // Example: after setViewModel the flags are 1 and after invalidateAll they are 2; both hit
        // the 0x3 mask, so the count is copied. With a null view model the text keeps whatever it
        // showed before.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            TextViewBindingAdapter.setText(friendCountText, viewModel.getFriendCount());
        }
    }
}
