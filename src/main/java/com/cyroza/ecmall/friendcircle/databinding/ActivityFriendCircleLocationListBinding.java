/*
 * Binds a title bar and one pull-to-refresh list to two view models, a locate model and a search
 * model, and shows only one of them at a time. The choice comes from
 * LocationListActivity.isShowLocateData(), read in each pass whose flags hold any of 0x1 (locate
 * model changed), 0x2 (search model changed) or 0x4 (initial setup). The pass turns that answer
 * into internal bits, reads only the chosen model, and gives its data and proxy to the list.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.location.LocationListActivity;
import com.cyroza.ecmall.friendcircle.location.factory.LocationListItemFactory;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationListLocateViewModel;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationListSearchViewModel;
import com.mx.brivevel.view.GPTRRecyclerView;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class ActivityFriendCircleLocationListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar is found by id into slot 2, as no expression binds it.
        sViewsWithIds.put(R.id.locate_list_titlebar, 2);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GPTRRecyclerView recyclerView;
    // variables
    @Nullable
    private LocationListLocateViewModel mLocateViewModel;
    @Nullable
    private LocationListSearchViewModel mSearchViewModel;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityFriendCircleLocationListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for the locate model and 1 for the search model.
        super(bindingComponent, root, 2);

        // Slots: 0 root, 1 list, 2 title bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.titleBar = (GCommonTitleBar) bindings[2];

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (GPTRRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The initial bind uses 0x4 alone. The 0x7 tests include it, so the first pass also
            // chooses a model and reads it.
            mDirtyFlags = 0x4L;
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
        // Ids 22 and 23 are the generated ids of the locate and search variables; any other id
        // returns false.
        if (22 == variableId) {
            setLocateViewModel((LocationListLocateViewModel) variable);
        } else if (23 == variableId) {
            setSearchViewModel((LocationListSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLocateViewModel(@Nullable LocationListLocateViewModel LocateViewModel) {
        // Registers the locate model in slot 0, so its notices reach onFieldChange with
        // localFieldId 0 and set bit 0x1.
        updateRegistration(0, LocateViewModel);
        this.mLocateViewModel = LocateViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setSearchViewModel(@Nullable LocationListSearchViewModel SearchViewModel) {
        // The search model goes in slot 1; its notices arrive with localFieldId 1 and set bit 0x2.
        updateRegistration(1, SearchViewModel);
        this.mSearchViewModel = SearchViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLocateViewModel((LocationListLocateViewModel) object, fieldId);
            case 1:
                return onChangeSearchViewModel((LocationListSearchViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLocateViewModel(LocationListLocateViewModel viewModel, int fieldId) {
        // Only whole-object changes (fieldId 0) dirty the binding; single-property notices are
        // dropped.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchViewModel(LocationListSearchViewModel viewModel, int fieldId) {
        // Same rule for the search model, marking bit 0x2 instead.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so changes made during the pass wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsShowLocateData2 = false;
        PTRRecyclerViewProxy viewModelLocateViewModelPtrRecyclerViewProxy1 = null;
        LocationListLocateViewModel locateViewModel = mLocateViewModel;
        PTRRecyclerViewProxy viewModelSearchViewModelPtrRecyclerViewProxy6 = null;
        LocationListSearchViewModel searchViewModel = mSearchViewModel;
        List viewModelLocateViewModelGetData11 = null;
        List viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetDataViewModelSearchViewModelGetData10 = null;
        List viewModelSearchViewModelGetData3 = null;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetPtrRecyclerViewProxyViewModelSearchViewModelGetPtrRecyclerViewProxy12 = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Read once per pass from the activity's static method. It is not observed, so
            // changing it alone schedules no rebind, and the list switches only on the next pass
            // caused by a view model or invalidateAll.
            viewModelIsShowLocateData2 = LocationListActivity.isShowLocateData();


            if ((dirtyFlags & 0x7L) != 0) {
                // Example: flags 0x1 with the method returning false become 0x29. The 0x50 block
                // is then skipped and the 0x28 block reads the search model, even though only the
                // locate model changed.
                if (viewModelIsShowLocateData2) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // 0x50 covers the locate proxy (0x10) and locate data (0x40). They are always set
        // together, so both are read when the locate model is chosen.
        if ((dirtyFlags & 0x50L) != 0) {


            if ((dirtyFlags & 0x10L) != 0) {


                if (locateViewModel != null) {
                    // read locateViewModel.ptrRecyclerViewProxy
                    viewModelLocateViewModelPtrRecyclerViewProxy1 = locateViewModel.getPtrRecyclerViewProxy();
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {


                if (locateViewModel != null) {
                    // read locateViewModel.data
                    viewModelLocateViewModelGetData11 = locateViewModel.getData();
                }
            }
        }
        // 0x28 covers the search proxy (0x8) and search data (0x20), read only when the search
        // model is chosen; a null search model leaves both null.
        if ((dirtyFlags & 0x28L) != 0) {


            if ((dirtyFlags & 0x20L) != 0) {


                if (searchViewModel != null) {
                    // read searchViewModel.data
                    viewModelSearchViewModelGetData3 = searchViewModel.getData();
                }
            }
            if ((dirtyFlags & 0x8L) != 0) {


                if (searchViewModel != null) {
                    // read searchViewModel.ptrRecyclerViewProxy
                    viewModelSearchViewModelPtrRecyclerViewProxy6 = searchViewModel.getPtrRecyclerViewProxy();
                }
            }
        }
        // Takes the proxy of the chosen model. The other model's proxy was never read and stays
        // null.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModelIsShowLocateData2) {
                viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetPtrRecyclerViewProxyViewModelSearchViewModelGetPtrRecyclerViewProxy12 = viewModelLocateViewModelPtrRecyclerViewProxy1;
            } else {
                viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetPtrRecyclerViewProxyViewModelSearchViewModelGetPtrRecyclerViewProxy12 = viewModelSearchViewModelPtrRecyclerViewProxy6;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModelIsShowLocateData2) {
                viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetDataViewModelSearchViewModelGetData10 = viewModelLocateViewModelGetData11;
            } else {
                viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetDataViewModelSearchViewModelGetData10 = viewModelSearchViewModelGetData3;
            }
        }
        // 0x4 is set only by invalidateAll, so the row factory and linear layout manager are
        // installed only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            recyclerView.setItemViewFactory(LocationListItemFactory.getItemViewFactory());
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }
        // Any of the three outside bits rebinds the list. If the chosen model is null, null items
        // and a null proxy are passed.
        if ((dirtyFlags & 0x7L) != 0) {

            recyclerView.setItems(viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetDataViewModelSearchViewModelGetData10);
            recyclerView.setProxy(viewModelPtrRecyclerViewProxyViewModelLocateViewModelGetPtrRecyclerViewProxyViewModelSearchViewModelGetPtrRecyclerViewProxy12);
        }
    }
}
