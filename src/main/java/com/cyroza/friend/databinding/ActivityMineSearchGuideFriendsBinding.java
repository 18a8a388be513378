/*
 * Connects a MineSearchViewGuideFriendsModel to a search page that shares its view ids with the
 * general search layout. The row factory is fixed to MineGuideFriendsItemViewFactory and set with
 * a linear layout manager on a full invalidation (bit 2). A new or changed model (bit 1) refreshes
 * the items and the empty text's visibility. No list proxy is passed on here, unlike the general
 * search binding. The usual order is construct, setViewModel, then one pass with flags at 3.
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
import com.cyroza.friend.ui.item.MineGuideFriendsItemViewFactory;
import com.cyroza.friend.viewmodel.MineSearchViewGuideFriendsModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binds MineSearchViewGuideFriendsModel to the shopping-guide search page.
 */
public class ActivityMineSearchGuideFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The same three ids as the general search layout, in slots 1 to 3, with the root in slot
        // 0.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.search_list, 2);
        sViewsWithIds.put(R.id.empty_text, 3);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final PullToRefreshRecyclerView searchList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private MineSearchViewGuideFriendsModel mViewModel;
    private long mDirtyFlags = -1L;

    public ActivityMineSearchGuideFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, filled by setViewModel.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.searchList = (PullToRefreshRecyclerView) bindings[2];
        this.emptyText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation. Any pending model bit is absorbed, since 0x3 includes bit 2.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after each setViewModel or
            // model change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 5 is taken, cast to this page's model type. A value of another type would fail
        // the cast.
        if (5 == variableId) {
            setViewModel((MineSearchViewGuideFriendsModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MineSearchViewGuideFriendsModel viewModel) {
        // Registers the model as local field 0, releasing any earlier one, before storing it.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        // Schedules the pass that applies the new model to the views.
        super.requestRebind();
    }

    @Nullable
    public MineSearchViewGuideFriendsModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Marks bit 1 only for the whole-object change of the registered model. Other field ids
        // are ignored.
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
            // Copy and reset are kept together under the lock so no bit set by another thread is
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineSearchViewGuideFriendsModel viewModel = this.mViewModel;
        // Taken only on a full invalidation, so the factory and layout manager are set once
        // instead of on each model change.
        if ((dirtyFlags & 0x2L) != 0) {
            searchList.setItemViewFactory(MineGuideFriendsItemViewFactory.getClassName());
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(searchList, LayoutManagers.linear());
        }
        // Skipped when the model is null, leaving the list and empty text as they were.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            searchList.setItems(viewModel.getItems());
            emptyText.setVisibility(viewModel.isEmptyViewVisible() ? View.VISIBLE : View.GONE);
        }
    }
}
