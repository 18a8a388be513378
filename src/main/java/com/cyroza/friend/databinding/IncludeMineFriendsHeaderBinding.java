/*
 * Binds the friends-list header layout to a MineFriendsViewModel, including two nested bindings: a
 * search bar and the "new two" request block. The constructor maps ten views and marks everything
 * dirty. Setting the view model, or a change notification from it, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits under the lock, and
 * copies click commands, the request count and visibility onto the views. The header forwards
 * invalidation, the lifecycle owner and execution to both nested bindings. showFriendRequestTip
 * decides whether the plain new-friends row or the nested block and count is shown.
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
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.friend.R;
import com.cyroza.friend.viewmodel.MineFriendsViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class IncludeMineFriendsHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private MineFriendsViewModel mViewModel;
    @Nullable
    public final CommonSearchTvLayoutBinding searchLayoutBinding;
    @NonNull
    public final LinearLayout circleLabelLayout;
    @NonNull
    public final LinearLayout guideFriendsLayout;
    @NonNull
    public final LinearLayout gomeNumberLayout;
    @NonNull
    public final LinearLayout groupChatLayout;
    @NonNull
    public final LinearLayout familyLayout;
    @NonNull
    private final LinearLayout containerLayout;
    @Nullable
    private final IncludeMineFriendsNewTwoBinding newTwoBinding;
    @NonNull
    private final LinearLayout newFriendsLayout;
    @NonNull
    private final TextView friendRequestMsgView;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The two included layouts sit inside the view at slot 0 (the root), and their bindings
        // land in slots 8 and 9, so the bindings array needs ten entries in total.
        sIncludes.setIncludes(0, new String[]{"common_search_tv_layout", "include_mine_friends_new_two"}, new int[]{8, 9}, new int[]{R.layout.common_search_tv_layout, R.layout.include_mine_friends_new_two});
        sViewsWithIds = null;
    }

    public IncludeMineFriendsHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local field ids, matching the two cases
        // handled in onFieldChange: 0 for the view model and 1 for the search layout.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.circleLabelLayout = (LinearLayout) bindings[4];
        // Clears the binding tag that mapBindings used to locate this view, so the tag is free
        // again once the view is mapped.
        this.circleLabelLayout.setTag(null);
        this.guideFriendsLayout = (LinearLayout) bindings[7];
        this.guideFriendsLayout.setTag(null);
        this.gomeNumberLayout = (LinearLayout) bindings[6];
        this.gomeNumberLayout.setTag(null);
        this.groupChatLayout = (LinearLayout) bindings[3];
        this.groupChatLayout.setTag(null);
        this.searchLayoutBinding = (CommonSearchTvLayoutBinding) bindings[8];
        // Marks the nested binding as contained by this one, so it is driven from this header
        // rather than scheduling passes on its own.
        setContainedBinding(this.searchLayoutBinding);
        this.familyLayout = (LinearLayout) bindings[5];
        this.familyLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.newTwoBinding = (IncludeMineFriendsNewTwoBinding) bindings[9];
        setContainedBinding(this.newTwoBinding);
        this.newFriendsLayout = (LinearLayout) bindings[1];
        this.newFriendsLayout.setTag(null);
        this.friendRequestMsgView = (TextView) bindings[2];
        this.friendRequestMsgView.setTag(null);
        // Stores this binding on the root view so data binding lookups from the view can find it.
        setRootTag(root);
        // Starts fully dirty so the first executeBindings pass applies every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidate bit; executeBindings tests mask 5 (bits 1 and 4), so
            // this forces all header views to rebind even when mViewModel is null.
            this.mDirtyFlags = 4;
        }
        // Nested bindings are invalidated too, so a full refresh reaches the search bar and the
        // request block.
        this.searchLayoutBinding.invalidateAll();
        this.newTwoBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding or either nested binding has dirty bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.searchLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (this.newTwoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted, as the view model; any other id returns false so the caller knows
        // nothing was applied.
        if (5 == variableId) {
            setViewModel((MineFriendsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MineFriendsViewModel ViewModel) {
        // Observes the new view model under local field id 0, so its change notifications arrive
        // at onFieldChange case 0; it must run before the field is stored.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding itself that variable 5 changed, then schedules a
        // pass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchLayoutBinding.setLifecycleOwner(lifecycleOwner);
        this.newTwoBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((MineFriendsViewModel) object, fieldId);
            case 1:
                return onSearchLayoutChange((CommonSearchTvLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(MineFriendsViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the header dirty; any other property id returns false and triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSearchLayoutChange(CommonSearchTvLayoutBinding CommonSearchTvLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 lies outside mask 5, so a search-layout change rebinds none of the header
                // views; only executeBindingsOn at the end reaches the nested binding.
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean showFriendRequestTip;
        // visibility of the nested "new two" block and the request count
        int newTwoVisibility = 0;
        // visibility of the plain "new friends" row, shown when there is no request tip
        int newFriendsVisibility;
        String friendRequestMsgNum = null;
        OnClickCommand onCircleLabelClick = null;
        OnClickCommand onNewFriendsClick = null;
        OnClickCommand onGomeNumberClick = null;
        OnClickCommand onGroupChatClick = null;
        OnClickCommand onFamillyClick = null;
        OnClickCommand onGomeGuideFriendsClick = null;
        long dirtyFlags;
        // Snapshot and clear under the lock: a change that arrives while views are being updated
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MineFriendsViewModel viewModel = this.mViewModel;
        // For example, after invalidateAll the flags are 4, and 5 & 4 is nonzero; after
        // setViewModel, bit 1 is set and 5 & 1 is nonzero.
        if ((5 & dirtyFlags) != 0) {
            if (viewModel != null) {
                showFriendRequestTip = viewModel.isShowFriendRequestTip();
                onCircleLabelClick = viewModel.getOnCircleLabelClick();
                friendRequestMsgNum = viewModel.getFriendRequestMsgNum();
                onGomeNumberClick = viewModel.getOnGomeNumberClick();
                onGroupChatClick = viewModel.getOnGroupChatClick();
                onFamillyClick = viewModel.getOnFamillyClick();
                onNewFriendsClick = viewModel.getOnNewFriendsClick();
                onGomeGuideFriendsClick = viewModel.getOnGomeGuideFriendsClick();
            } else {
                // With no view model, the tip is hidden and every click command and the count stay
                // null, so listeners and text are cleared.
                showFriendRequestTip = false;
            }
            if ((5 & dirtyFlags) != 0) {
                if (showFriendRequestTip) {
                    // Bits 8 to 64 only record which branch was taken; nothing later in this
                    // method reads them.
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE. With the tip shown, the new-friends row
            // becomes GONE and the nested block stays 0; without it, the row is 0 and the block is
            // 8.
            newFriendsVisibility = showFriendRequestTip ? 8 : 0;
            if (!showFriendRequestTip) {
                newTwoVisibility = 8;
            }
        } else {
            // Placeholder only, because the apply block below is skipped when neither bit 1 nor
            // bit 4 is set.
            newFriendsVisibility = 0;
        }
        if ((5 & dirtyFlags) != 0) {
            this.circleLabelLayout.setOnClickListener(ViewDataBindingAdapters.click(onCircleLabelClick));
            this.guideFriendsLayout.setOnClickListener(ViewDataBindingAdapters.click(onGomeGuideFriendsClick));
            this.gomeNumberLayout.setOnClickListener(ViewDataBindingAdapters.click(onGomeNumberClick));
            this.groupChatLayout.setOnClickListener(ViewDataBindingAdapters.click(onGroupChatClick));
            this.familyLayout.setOnClickListener(ViewDataBindingAdapters.click(onFamillyClick));
            // Passes the same view model to the nested block, which registers its own observer and
            // reads its own fields from it.
            this.newTwoBinding.setViewModel(viewModel);
            this.newTwoBinding.getRoot().setVisibility(newTwoVisibility);
            this.newFriendsLayout.setOnClickListener(ViewDataBindingAdapters.click(onNewFriendsClick));
            this.newFriendsLayout.setVisibility(newFriendsVisibility);
            TextViewBindingAdapter.setText(this.friendRequestMsgView, friendRequestMsgNum);
            // The count text shares the nested block's visibility, so it appears only while the
            // tip is shown.
            this.friendRequestMsgView.setVisibility(newTwoVisibility);
        }
        // Nested bindings run on every pass, even when the header itself had nothing dirty; each
        // applies only what is pending for it.
        executeBindingsOn(this.searchLayoutBinding);
        executeBindingsOn(this.newTwoBinding);
    }
}
