/*
 * Holds a MineNewFriendsViewModel and an included search layout for the new-friends header.
 * setViewModel registers the view model for changes, sets a dirty bit and requests a rebind.
 * executeBindings then reads and clears mDirtyFlags under the binding's monitor and runs the
 * search layout's pending bindings. The phone-contacts row is exposed as addPhoneFriendsLayout but
 * gets no value from the view model here.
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
import com.cyroza.friend.R;
import com.cyroza.friend.viewmodel.MineNewFriendsViewModel;

/**
 * Header of the new-friends page: the search box and the row that adds friends from the phone contacts.
 */
public class IncludeHeaderMineNewFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The search layout lives under the root, view index 0, and its binding fills slot 2 of
        // the three-element array; slot 1 is the phone-contacts row from sViewsWithIds.
        sIncludes.setIncludes(0, new String[]{"common_search_tv_layout"}, new int[]{2}, new int[]{R.layout.common_search_tv_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_phone_friends_layout, 1);
    }

    @NonNull
    public final TextView addPhoneFriendsLayout;
    @Nullable
    public final CommonSearchTvLayoutBinding commonSearchTv;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private MineNewFriendsViewModel mViewModel;
    /**
     * Bit value 1 marks a new or changed view model and bit value 2 a full rebind; the starting -1
     * is replaced by 2 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public IncludeHeaderMineNewFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.addPhoneFriendsLayout = (TextView) bindings[1];
        this.commonSearchTv = (CommonSearchTvLayoutBinding) bindings[2];
        setContainedBinding(this.commonSearchTv);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Invalidating the search layout as well makes the next pass rebind it in full.
        commonSearchTv.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the search layout counts here, since executeBindings runs it.
        if (commonSearchTv.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 5 is the only variable accepted, and it is taken as the view model; any other id
        // returns false.
        if (5 == variableId) {
            setViewModel((MineNewFriendsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MineNewFriendsViewModel viewModel) {
        // Moves the slot 0 observation to the new view model, so a previous one stops reaching
        // onFieldChange; null just drops it.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public MineNewFriendsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 from the view model in slot 0 dirties the binding; other field ids
        // return false.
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
            // The flags are read and cleared under the lock, so a bit set meanwhile is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineNewFriendsViewModel viewModel = this.mViewModel;
        // The search layout's bindings run on every pass; nothing in this header itself is set
        // from the view model.
        executeBindingsOn(commonSearchTv);
    }
}
