/*
 * Connects a title bar and a pull-to-refresh list of category items to one
 * LocationCategoryViewModel, feeding the list the view model's data and proxy. In mDirtyFlags, bit
 * 0x1 follows replacement or a full change of the view model, and bit 0x2 stands for the one-time
 * list setup after construction or invalidateAll. Setting the view model raises 0x1 and asks for a
 * rebind. executeBindings takes the flags and reapplies only what they call for.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.location.factory.CategoryItemFactory;
import com.cyroza.ecmall.friendcircle.location.bean.CategoryItemBean;
import com.cyroza.ecmall.friendcircle.location.viewmodel.LocationCategoryViewModel;
import com.mx.brivevel.view.GPTRRecyclerView;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class ActivityFriendCircleLocationCategoryBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar is found by id and put in slot 2, since it carries no binding expression.
        sViewsWithIds.put(R.id.cb_location_category_title_bar, 2);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final GPTRRecyclerView recyclerView;
    // variables
    @Nullable
    private LocationCategoryViewModel mViewModel;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityFriendCircleLocationCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);

        // Slots: 0 root, 1 list, 2 title bar. Only the first two were found by binding tags, so
        // only they have their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.titleBar = (GCommonTitleBar) bindings[2];

        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (GPTRRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the setup bit 0x2. The 0x3 checks still match it, so the first pass
                // also loads the view model's data.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the view model variable's generated id; any other id is reported as not set.
        if (17 == variableId) {
            setViewModel((LocationCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LocationCategoryViewModel ViewModel) {
        // Watches the view model in slot 0, releasing any previous one, so its notices come back
        // through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LocationCategoryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LocationCategoryViewModel viewModel, int fieldId) {
        // Only fieldId 0, meaning every property changed, marks the list dirty; single-property
        // notices do nothing here.
        if (fieldId == 0) {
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
            // Copy and zero the flags in one locked step, so a notice during this pass leaves bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PTRRecyclerViewProxy ViewModelProxy1 = null;
        LocationCategoryViewModel viewModel = mViewModel;
        List<CategoryItemBean> viewModelData3 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves data and proxy null, and both are then passed to the
                // list as null.
                if (viewModel != null) {
                    // read viewModel.proxy
                    ViewModelProxy1 = viewModel.getProxy();
                    // read viewModel.data
                    viewModelData3 = viewModel.getData();
                }
        }
        // Setup runs only under 0x2. The factory that builds category rows and a linear layout
        // manager are installed once, not on every view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            recyclerView.setItemViewFactory(CategoryItemFactory.getItemViewFactory());
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }
        // Example: the 0x2 from invalidateAll gives 0x2 & 0x3 != 0, so the first pass sets the
        // factory and then the items too; if no view model is set yet, both setters receive null.
        if ((dirtyFlags & 0x3L) != 0) {

            recyclerView.setItems(viewModelData3);
            recyclerView.setProxy(ViewModelProxy1);
        }
    }
}
