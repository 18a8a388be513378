/*
 * Binds a personal friend-circle fragment to its view model. The recycler view gets the model's
 * items and pull-to-refresh proxy, and the model's isShowDefault choice switches between the
 * recycler view and an empty view. All three views, including the root, are found from the layout
 * because the id table is null. setViewModel and observed field changes set bit 0x1, while
 * invalidateAll sets 0x2. executeBindings clears the flags and then refreshes visibility, items
 * and proxy under either bit. It installs the item view factory name and a linear layout manager
 * only under 0x2.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.view.adapter.itemfactory.FriendCircleItemViewFactory;
import com.cyroza.ecmall.friendcircle.viewmodel.PersonalFriendCircleViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.mx.brivevel.view.GPTRRecyclerView;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.ArrayList;

public class FragmentPersionalFriendCircleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GCommonDefaultView emptyView;
    @NonNull
    public final GPTRRecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private PersonalFriendCircleViewModel viewModel;
    private long mDirtyFlags = -1;

    public FragmentPersionalFriendCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves local field 0 for the observed view model.
        super(bindingComponent, root, 1);
        // Three slots: 0 is the root, 1 is the recycler view and 2 is the empty view.
        Object[] mapBindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) mapBindings[0];
        this.rootLayout.setTag(null);

        this.recyclerView = (GPTRRecyclerView) mapBindings[1];
        this.recyclerView.setTag(null);
        this.emptyView = (GCommonDefaultView) mapBindings[2];
        this.emptyView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    static {
        // No view is located by id, so each of the three views found from the layout has its tag
        // cleared in the constructor.
        sViewsWithIds = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, which the 0x3 mask in executeBindings also covers, so a full
            // invalidation redoes both the one-time setup and the data refresh.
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
        // Variable id 5 is the only one this binding accepts; any other id returns false.
        if (5 == variableId) {
            setViewModel((PersonalFriendCircleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PersonalFriendCircleViewModel viewModel) {
        // Observes the new model under local id 0 so its field-0 changes reach onViewModelChanged,
        // then marks bit 0x1 and schedules a pass.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);

        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((PersonalFriendCircleViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(PersonalFriendCircleViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 triggers a rebind; other field ids return false.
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
        // Takes a snapshot of the flags and resets them under the lock, so changes made during the
        // pass set fresh bits for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalFriendCircleViewModel viewModel = this.viewModel;

        java.lang.String viewModelPtrRecyclerViewFactoryFactoryName = null;
        boolean viewModelIsShowDefault = false;
        int viewModelIsShowDefaultViewModelShowRecyclerView = 0;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;
        ArrayList<DynamicBaseViewBean> viewModelItems = null;
        int viewModelIsShowDefaultViewModelShowRecyclerViewEmptyViewVISIBLEViewModelShowEmptyViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model, isShowDefault stays false and the items and proxy stay null.
            if (viewModel != null) {
                // read viewModel.isShowDefault()
                viewModelIsShowDefault = viewModel.isShowDefault();
                // read viewModel.ptrRecyclerViewProxy
                viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                // read viewModel.items
                viewModelItems = viewModel.getItems();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsShowDefault) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: if isShowDefault is true, the recycler view is GONE and the empty view is
            // VISIBLE. If it is false, or the model is null, the recycler view is VISIBLE and the
            // empty view is GONE.
            viewModelIsShowDefaultViewModelShowRecyclerView = viewModelIsShowDefault ? View.GONE : View.VISIBLE;
            viewModelIsShowDefaultViewModelShowRecyclerViewEmptyViewVISIBLEViewModelShowEmptyViewGONE = viewModelIsShowDefault ? View.VISIBLE : View.GONE;
        }

        // The factory name is fetched only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            viewModelPtrRecyclerViewFactoryFactoryName = FriendCircleItemViewFactory.getFactoryName();
        }
        // On a full invalidation (0x2) this block also runs, so items and proxy are set before the
        // item view factory and layout manager in the block below.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setVisibility(viewModelIsShowDefaultViewModelShowRecyclerView);
            this.recyclerView.setItems(viewModelItems);
            this.recyclerView.setProxy(viewModelPtrRecyclerViewProxy);
            this.emptyView.setVisibility(viewModelIsShowDefaultViewModelShowRecyclerViewEmptyViewVISIBLEViewModelShowEmptyViewGONE);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.recyclerView.setItemViewFactory(viewModelPtrRecyclerViewFactoryFactoryName);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
