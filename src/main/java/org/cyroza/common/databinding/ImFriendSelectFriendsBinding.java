/*
 * setViewModel and change notifications from the registered model both set bit 0x1, and
 * invalidateAll, which the constructor calls, sets 0x2; requestRebind then has the library run
 * executeBindings. That method takes and clears the bits under the lock. It sets the list's item
 * factory and layout manager only for 0x2, and pushes the model's values for either bit. The title
 * bar, the add-friend list and the side bar are exposed as fields only and get nothing from the
 * model.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.selectfriend.SelectFriendViewFactory;
import com.cyroza.friend.viewmodel.SelectFriendsViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.common.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

import java.util.List;

/**
 * Binds the friend picker: SelectFriendsViewModel's friends and list proxy go to the friend list,
 * and its default-view visibility to the empty view. Dirty bit 0x1 marks a view model change, 0x2
 * a full refresh.
 */
public class ImFriendSelectFriendsBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.title_bar, 1);
        viewIndexMap.put(R.id.add_friend_recycler_view, 2);
        viewIndexMap.put(R.id.friends_recycler_view, 3);
        viewIndexMap.put(R.id.default_view, 4);
        viewIndexMap.put(R.id.side_bar, 5);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final RecyclerView addFriendRecyclerView;
    @NonNull
    public final PullToRefreshRecyclerView friendsRecyclerView;
    @NonNull
    public final GCommonDefaultView defaultView;
    @NonNull
    public final SideBarNew sideBar;

    @Nullable
    private SelectFriendsViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ImFriendSelectFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, slot 0, where setViewModel registers the view
        // model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, viewIndexMap);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.addFriendRecyclerView = (RecyclerView) bindings[2];
        this.friendsRecyclerView = (PullToRefreshRecyclerView) bindings[3];
        this.defaultView = (GCommonDefaultView) bindings[4];
        this.sideBar = (SideBarNew) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of OR-ing, yet a pending 0x1 is in effect not lost, because the
            // 0x3 test in executeBindings also pushes the model's values on 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SelectFriendsViewModel) {
            setViewModel((SelectFriendsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SelectFriendsViewModel viewModel) {
        // Registering first moves the change listener from the previous view model to this one.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Worked case: after construction the flags are 0x2. Setting a model before the first
            // rebind makes them 0x3, so one pass sets the factory and layout manager and then the
            // items.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the view model (notifyChange) rebinds the list and the empty view.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the library this change needs a rebind, which it then
            // schedules.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock lets a change that comes in while the views
            // update set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        SelectFriendsViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs before setItems in the same pass, so on a 0x3 pass the list has its factory and
            // layout manager before it gets items.
            friendsRecyclerView.setItemViewFactory(SelectFriendViewFactory.getClassName());
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(friendsRecyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            List<SelectFriendViewBean> items = viewModel == null ? null : viewModel.getItems();
            PTRRecyclerViewProxy proxy = viewModel == null ? null : viewModel.getPtrRecyclerViewProxy();
            friendsRecyclerView.setItems(items);
            friendsRecyclerView.setProxy(proxy);
            // With a null model the list gets null items and a null proxy, but the default view
            // keeps its previous visibility.
            if (viewModel != null) {
                defaultView.setVisibility(viewModel.getDefaultViewVisibility());
            }
        }
    }
}
