/*
 * Binds the group chat list screen to a GroupChatListViewModel, which supplies the list items, the
 * pull-to-refresh proxy, the empty view's retry listener and the empty state. setViewModel, or
 * setVariable with id 5, stores the model, registers it as observed field 0 and sets dirty bit
 * 0x1. A whole-object change notification from the model sets the same bit through onFieldChange.
 * invalidateAll sets bit 0x2, which also installs the list's item factory and linear layout
 * manager. executeBindings then copies the model's values onto the views and gives the list and
 * the empty view opposite visibilities.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.business.group.factory.GroupChatListItemFactory;
import com.cyroza.im.business.group.viewmodel.GroupChatListViewModel;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class ImActivityGroupChatListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the title bar is found by id, in slot 3. Slots 1 and 2 are views tagged for
        // binding, and slot 0 is the root.
        sViewsWithIds.put(R.id.groupChatListTitle, 3);
    }
    // views
    @NonNull
    public final GCommonTitleBar groupChatListTitle;
    @NonNull
    public final PullToRefreshRecyclerView chatListRecycler;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final GCommonDefaultView emptyView;
    @Nullable
    private GroupChatListViewModel mViewModel;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1;

    public ImActivityGroupChatListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: local field id 0 holds the view model registered in setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.groupChatListTitle = (GCommonTitleBar) bindings[3];
        this.chatListRecycler = (PullToRefreshRecyclerView) bindings[1];
        this.chatListRecycler.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyView = (GCommonDefaultView) bindings[2];
        this.emptyView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings installs the item factory and layout manager
        // even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything and bit 0x1 means the model changed. executeBindings
            // tests the mask 0x3 for model values and 0x2 alone for the list setup.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one this layout accepts. Any other id returns false, telling
        // the caller the value was not applied.
        if (5 == variableId) {
            setViewModel((GroupChatListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GroupChatListViewModel ViewModel) {
        // Registers the new model in slot 0 so its change notifications reach onFieldChange.
        // Passing null drops the registration of the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on the binding itself that variable 5 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GroupChatListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GroupChatListViewModel ViewModel, int fieldId) {
        // Only a notification for BR._all marks the binding dirty. A change to a single property
        // id returns false and does not cause a rebind.
        if (fieldId == com.cyroza.mim.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;
        GCommonDefaultView.OnRetryListener viewModelListener = null;
        boolean viewModelIsEmpty = false;
        String viewModelItemViewFactory = null;
        List<GroupInfoRealm> viewModelItems = null;
        int emptyViewAndroidVisibilityViewModelIsEmptyViewVISIBLEViewGONE = 0;
        int chatListRecyclerAndroidVisibilityViewModelIsEmptyViewGONEViewVISIBLE = 0;
        // The model is read once into a local, so the whole pass uses the same instance.
        GroupChatListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model every value keeps its default: no items, no proxy, no retry
            // listener and isEmpty false. The list is therefore shown and the empty view hidden.
            if (viewModel != null) {
                // read viewModel.listener
                viewModelListener = viewModel.getListener();
                // read viewModel.isEmpty
                viewModelIsEmpty = viewModel.isEmpty();
                // read viewModel.ptrRecyclerViewProxy
                viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                viewModelItems = viewModel.getItems();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelIsEmpty) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }

            // read viewModel.isEmpty ? View.VISIBLE : View.GONE
            emptyViewAndroidVisibilityViewModelIsEmptyViewVISIBLEViewGONE = viewModelIsEmpty ? View.VISIBLE : View.GONE;
            // read viewModel.isEmpty ? View.GONE : View.VISIBLE
            chatListRecyclerAndroidVisibilityViewModelIsEmptyViewGONEViewVISIBLE = viewModelIsEmpty ? View.GONE : View.VISIBLE;
        }
        // Only invalidateAll sets bit 0x2, so a plain model change skips the factory and layout
        // manager. Example: after setViewModel, dirtyFlags is 0x1; 0x1 & 0x3 is non-zero, so model
        // values are applied, while 0x1 & 0x2 is zero, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            viewModelItemViewFactory = GroupChatListItemFactory.getClassName();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.chatListRecycler.setItemViewFactory(viewModelItemViewFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.chatListRecycler, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: isEmpty true gives the list GONE and the empty view VISIBLE, and false
                // gives the reverse.
                this.chatListRecycler.setItems(viewModelItems);
            this.chatListRecycler.setVisibility(chatListRecyclerAndroidVisibilityViewModelIsEmptyViewGONEViewVISIBLE);
            this.chatListRecycler.setProxy(viewModelPtrRecyclerViewProxy);
            this.emptyView.setRetryListener(viewModelListener);
            this.emptyView.setVisibility(emptyViewAndroidVisibilityViewModelIsEmptyViewVISIBLEViewGONE);
        }
    }

}
