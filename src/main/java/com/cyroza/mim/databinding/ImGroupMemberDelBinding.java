/*
 * Feeds a GroupMemberDeleteViewModel into a PullToRefreshRecyclerView inside a linear layout whose
 * title bar, side bar and inner RecyclerView are exposed as public fields. Two dirty bits drive
 * it: setViewModel and a change event with id 0 set 0x1, and invalidateAll, which the constructor
 * calls, sets 0x2. executeBindings takes and clears the bits under lock. It then sets the list's
 * items and proxy for either bit, and its item factory key and linear layout manager only for 0x2.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.R;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.im.business.group.view.factory.GroupMemberItemFactory;
import com.cyroza.im.business.group.viewmodel.GroupMemberDeleteViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class ImGroupMemberDelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The bound list sits at slot 1 and is found by its tag, so the views with ids take slots
        // 2 to 4 of the five-slot array.
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(com.cyroza.mim.R.id.sidebar_friends, 3);
        sViewsWithIds.put(com.cyroza.mim.R.id.recycle_add_friend, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private GroupMemberDeleteViewModel viewModel;
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PullToRefreshRecyclerView pullRefreshList;
    @NonNull
    public final SideBarNew sideBar;
    @NonNull
    public final GCommonTitleBar titleBar;

    public ImGroupMemberDelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed local field, the view model, at slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rootLayout = ((LinearLayout) bindings[0]);
        rootLayout.setTag(null);
        recyclerView = ((RecyclerView) bindings[4]);
        pullRefreshList = ((PullToRefreshRecyclerView) bindings[1]);
        pullRefreshList.setTag(null);
        sideBar = ((SideBarNew) bindings[3]);
        titleBar = ((GCommonTitleBar) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 also wipes any pending 0x1, and that loses nothing, because either bit
            // leads to the items and proxy being re-read.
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
        // 2 is the generated id of the view model variable
        if (2 == variableId) {
            setViewModel((GroupMemberDeleteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GroupMemberDeleteViewModel viewModel) {
        // The registration is swapped first, so a change event from a model that has been replaced
        // can no longer mark this binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that its variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 is the only registration, so every other slot falls through to false.
                return onViewModelChanged((GroupMemberDeleteViewModel) object, fieldId);
            }
        }
        return false;
    }
    private boolean onViewModelChanged(GroupMemberDeleteViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // 0: any property of the view model changed
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Per-property ids are not handled, so the model has to signal a change with id 0 for the
        // list to update.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<SelectFriendViewBean> viewModelItems = null;
        GroupMemberDeleteViewModel viewModel = this.viewModel;
        String imGroupItemMemberViewModelFactory = null;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;

        // With no model both locals stay null and are passed on to the list as null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.ptrRecyclerViewProxy
                    viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                }
        }
        // The factory key is fetched statically rather than from the model, so it is read only
        // when a full invalidation asks for setup.
        if ((dirtyFlags & 0x2L) != 0) {
                // read GroupMemberItemFactory.getFactoryKey()
                imGroupItemMemberViewModelFactory = GroupMemberItemFactory.getFactoryKey();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.pullRefreshList.setItemViewFactory(imGroupItemMemberViewModelFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.pullRefreshList, LayoutManagers.linear());
        }
        // Runs after the factory and layout manager are set on a 0x2 pass, so the items arrive at
        // a list that is already configured.
        if ((dirtyFlags & 0x3L) != 0) {
            this.pullRefreshList.setItems(viewModelItems);
            this.pullRefreshList.setProxy(viewModelPtrRecyclerViewProxy);
        }
    }
}
