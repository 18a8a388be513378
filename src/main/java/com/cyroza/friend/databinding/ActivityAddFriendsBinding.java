/*
 * Connects AddFriendsViewModel to the add-friends layout, whose PullToRefreshRecyclerView lists
 * the users. executeBindings does two things under separate dirty bits. On a full rebind (bit 2)
 * it sets up the list once with its item view factory and a linear layout manager. When the view
 * model is set or reports that all of it changed (bit 1), it hands over the view model's items and
 * its pull-to-refresh proxy. Because the constructor calls invalidateAll, the first pass always
 * runs the setup.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.friend.R;
import com.cyroza.friend.ui.item.AddFriendsItemViewFactory;
import com.cyroza.friend.viewmodel.AddFriendsViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binds AddFriendsViewModel to the add-friends page: the suggested users go to the list.
 */
public class ActivityAddFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and these ids fill slots 1 and 2 of the mapBindings array.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.friends_list, 2);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final PullToRefreshRecyclerView friendsList;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private AddFriendsViewModel mViewModel;
    /**
     * Bit 1 means the view model changed, and bit 2 means a full rebind. The constructor's
     * invalidateAll replaces this -1 with 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots: the root, the title bar and the list.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.friendsList = (PullToRefreshRecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // 5 is the variable id taken as the view model, and the same id is sent by
        // notifyPropertyChanged below. Any other id returns false.
        if (5 == variableId) {
            setViewModel((AddFriendsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AddFriendsViewModel viewModel) {
        // Observes the view model as local field 0, so onFieldChange hears its notifications.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public AddFriendsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only an all-properties change (fieldId 0) marks the view model dirty. A single named
        // property change is ignored.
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
        // Taking and clearing the flags together under the lock means a change made during binding
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddFriendsViewModel viewModel = this.mViewModel;
        // Runs only on the full-rebind bit, never on a view model change alone. For example, after
        // construction and setViewModel the flags are 3, so both blocks run. A later setViewModel
        // alone gives 1, so only the items and proxy are rebound.
        if ((dirtyFlags & 0x2L) != 0) {
            friendsList.setItemViewFactory(AddFriendsItemViewFactory.getClassName());
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(friendsList, LayoutManagers.linear());
        }
        // With a null view model the list keeps its current items and proxy.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            friendsList.setItems(viewModel.getItems());
            friendsList.setProxy(viewModel.getPtrRecyclerViewProxy());
        }
    }
}
