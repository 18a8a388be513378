/*
 * Binds the tag-group creation screen's views and feeds a view model's member list and
 * pull-to-refresh proxy into the recycler view. The constructor resolves five view slots through
 * mapBindings and then calls invalidateAll. Dirty bits record what must be rebound: setViewModel
 * and observed field changes set 0x1, and invalidateAll sets 0x2. executeBindings takes a snapshot
 * of the bits and clears them. Under 0x2 it applies the one-time setup (item factory name and
 * linear layout manager). Under either bit it refreshes the items and the proxy from the current
 * view model.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.view.adapter.itemfactory.FriendTagGroupItemViewFactory;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendSelectedLabelViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.pelrivio.friends.FriendInfoBean;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class ActivityFriendSelectedLabelGroupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns. Only slots 2 to 4 are
     * listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText edTagGroupName;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final PullToRefreshRecyclerView ptrRecyclerView;
    @NonNull
    public final SideBarNew sideBarFriends;
    @Nullable
    private FriendSelectedLabelViewModel viewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that value with 0x2
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1;

    public ActivityFriendSelectedLabelGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves one observable local field, id 0, which setViewModel fills with
        // the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.edTagGroupName = (EditText) bindings[3];
        this.titleBar = (GCommonTitleBar) bindings[2];
        // Slots 0 and 1 (the root and the recycler view) have no id entry, so mapBindings fills
        // them from the layout itself; their tags are cleared once they are resolved.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ptrRecyclerView = (PullToRefreshRecyclerView) bindings[1];
        this.ptrRecyclerView.setTag(null);
        this.sideBarFriends = (SideBarNew) bindings[4];

        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.friend_selected_create_tag_group_title_bar, 2);
        sViewsWithIds.put(R.id.ed_tag_group_name, 3);
        sViewsWithIds.put(R.id.sidebar_friends, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but no pending work is lost: 0x2 falls inside the 0x3 mask,
            // so it also triggers everything that 0x1 would.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Accepts only variable id 5; any other id returns false and leaves the binding unchanged.
        if (5 == variableId) {
            setViewModel((FriendSelectedLabelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendSelectedLabelViewModel viewModel) {
        // Moves observation to the new view model under local id 0, the id that onFieldChange
        // dispatches on, before storing it and marking bit 0x1.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change for variable id 5, then schedules a pass that runs executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((FriendSelectedLabelViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(FriendSelectedLabelViewModel viewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; any other field id returns false and schedules
        // no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so any change that arrives during the
        // pass sets new bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FriendSelectedLabelViewModel viewModel = this.viewModel;
        List<FriendInfoBean> viewModelMembers = null;
        // The factory name is only looked up on a full invalidation; otherwise it stays null and
        // the block that uses it is skipped.
        java.lang.String viewModelPtrRecyclerViewFactoryNameFactoryName =
                (dirtyFlags & 0x2L) != 0 ? FriendTagGroupItemViewFactory.getClassName() : null;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;

        // A null view model leaves members and proxy null, so setItems and setProxy below receive
        // null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.members
            viewModelMembers = viewModel.getMembers();
            // read viewModel.ptrRecyclerViewProxy
            viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.ptrRecyclerView.setItemViewFactory(viewModelPtrRecyclerViewFactoryNameFactoryName);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.ptrRecyclerView, LayoutManagers.linear());
        }
        // Example: after setViewModel alone the flags are 0x1, and 0x1 & 0x2 is 0, so the factory
        // and layout manager stay as they are. Meanwhile 0x1 & 0x3 is non-zero, so the items and
        // proxy are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ptrRecyclerView.setItems(viewModelMembers);
            this.ptrRecyclerView.setProxy(viewModelPtrRecyclerViewProxy);
        }
    }
}
