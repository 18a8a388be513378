/*
 * Wires a SelectNewGroupOwnerViewModel to a PullToRefreshRecyclerView and a GCommonDefaultView
 * inside a linear layout, and exposes the title bar, side bar and inner RecyclerView as public
 * fields. The model's registration at local field 0 lets a change event with id 0 set dirty bit
 * 0x1, as setViewModel does, while invalidateAll sets bit 0x2. On each rebind the snapshot of
 * those bits decides the work. Either bit refreshes the items, the proxy and the default view's
 * visibility from the model, and only 0x2 installs the SelectNewGroupOwnerItemFactory key and a
 * linear layout manager.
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
import com.cyroza.im.business.group.view.factory.SelectNewGroupOwnerItemFactory;
import com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class ImGroupSelectNewGroupOwnerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are left out because the bound list and default view are found by their
        // tags, so the views with ids fill slots 3 to 5.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(com.cyroza.mim.R.id.sidebar_friends, 4);
        sViewsWithIds.put(com.cyroza.mim.R.id.recycle_add_friend, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private SelectNewGroupOwnerViewModel viewModel;
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PullToRefreshRecyclerView pullRefreshList;
    @NonNull
    public final SideBarNew sideBar;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final GCommonDefaultView noResultView;

    public ImGroupSelectNewGroupOwnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots with the root at 0; the casts below must match the indices in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        rootLayout = ((LinearLayout) bindings[0]);
        rootLayout.setTag(null);
        recyclerView = ((RecyclerView) bindings[5]);
        pullRefreshList = ((PullToRefreshRecyclerView) bindings[1]);
        pullRefreshList.setTag(null);
        sideBar = ((SideBarNew) bindings[4]);
        titleBar = ((GCommonTitleBar) bindings[3]);
        noResultView = ((GCommonDefaultView) bindings[2]);
        noResultView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 makes executeBindings set the item factory and layout manager, so
            // invalidateAll is the path that configures the list.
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
            setViewModel((SelectNewGroupOwnerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SelectNewGroupOwnerViewModel viewModel) {
        // Registers the new model at local field 0 and removes the listener from any previous one;
        // passing null leaves nothing registered.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable 2 is reported to this binding's own observers before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Only local field 0 exists, so any other id returns false and no rebind follows.
                return onViewModelChanged((SelectNewGroupOwnerViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onViewModelChanged(SelectNewGroupOwnerViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // 0: any property of the view model changed
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Per-property field ids fall through to false, so only a notification with id 0 refreshes
        // the list and default view.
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
        SelectNewGroupOwnerViewModel viewModel = this.viewModel;
        String imGroupItemMemberViewModelFactory = null;
        int viewModelDefaultViewVisibility = 0;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;

        // With a null model the three locals stay null, null and 0. Since 0 is View.VISIBLE, the
        // default view is shown and the list gets null items and a null proxy.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.ptrRecyclerViewProxy
                    viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                    // read viewModel.defaultViewVisibility
                    viewModelDefaultViewVisibility = viewModel.getDefaultViewVisibility();
                }
        }
        // The key comes from a static call on the item factory class, not from the model, so a
        // model change alone (0x1) never re-reads it.
        if ((dirtyFlags & 0x2L) != 0) {
                // read SelectNewGroupOwnerItemFactory.getFactoryKey()
                imGroupItemMemberViewModelFactory = SelectNewGroupOwnerItemFactory.getFactoryKey();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.pullRefreshList.setItemViewFactory(imGroupItemMemberViewModelFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.pullRefreshList, LayoutManagers.linear());
        }
        // Example: the constructor leaves the flags at 0x2, which passes both 0x2 tests and this
        // 0x3 test; a later setViewModel leaves 0x1, which passes only this one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.pullRefreshList.setItems(viewModelItems);
            this.pullRefreshList.setProxy(viewModelPtrRecyclerViewProxy);
            this.noResultView.setVisibility(viewModelDefaultViewVisibility);
        }
    }
}
