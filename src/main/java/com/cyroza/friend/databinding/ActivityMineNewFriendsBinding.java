/*
 * Connects a MineNewFriendsViewModel to the new-friends page. It uses the same two-bit dirty
 * scheme as the other list bindings: bit 1 means the observed view model was replaced or reported
 * a whole-object change, and bit 2 means a full invalidation. On a full invalidation
 * executeBindings fixes the row factory and a linear layout manager once. Whenever either bit is
 * set and a model is present, it copies the items, the list proxy and the default-view proxy from
 * the model, and shows or hides the empty view by the model's flag.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.friend.R;
import com.cyroza.friend.ui.item.MineNewFriendsItemViewFactory;
import com.cyroza.friend.viewmodel.MineNewFriendsViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.zalrefen.GCommonDefaultView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binds MineNewFriendsViewModel to the new-friends page: the applications go to the list, the default view shows while there are none.
 */
public class ActivityMineNewFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 1 to 3 after the root in slot 0, matching the count of 4 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.new_friends_list, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final PullToRefreshRecyclerView newFriendsList;
    @NonNull
    public final GCommonDefaultView emptyView;
    @NonNull
    private final RelativeLayout rootView;
    @Nullable
    private MineNewFriendsViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ActivityMineNewFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, used for the view model in slot 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.newFriendsList = (PullToRefreshRecyclerView) bindings[2];
        this.emptyView = (GCommonDefaultView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing pending flags with 2 is enough, since mask 0x3 in executeBindings covers a
            // view model change too.
            mDirtyFlags = 2L;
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
        // Id 5 is the single variable this binding accepts. Others return false.
        if (5 == variableId) {
            setViewModel((MineNewFriendsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MineNewFriendsViewModel viewModel) {
        // Moves the change listener to the new model. A null model is unregistered and stored as
        // null.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells listeners of the binding itself that the variable changed, before the rebind is
        // requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public MineNewFriendsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field id other than 0 is ignored, so the views only follow whole-object
        // notifications from the model.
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
            // Taken and reset under the same lock that setViewModel and onFieldChange use to set
            // bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineNewFriendsViewModel viewModel = this.mViewModel;
        // Runs only after invalidateAll, which happens once in the constructor unless the page
        // calls it again.
        if ((dirtyFlags & 0x2L) != 0) {
            newFriendsList.setItemViewFactory(MineNewFriendsItemViewFactory.getClassName());
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(newFriendsList, LayoutManagers.linear());
        }
        // With a null model none of the four views below are updated, and the empty view keeps its
        // last visibility.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            newFriendsList.setItems(viewModel.getItems());
            newFriendsList.setProxy(viewModel.getPtrRecyclerViewProxy());
            emptyView.setDefaultViewProxy(viewModel.getDefaultViewProxy());
            // The model's flag decides the empty view. GONE rather than INVISIBLE so it takes no
            // space over the list.
            emptyView.setVisibility(viewModel.isShowEmptyView() ? View.VISIBLE : View.GONE);
        }
    }
}
