/*
 * Binds a detail screen made of a LinearLayout root holding a title bar and a pull-to-refresh
 * recycler view. The view model supplies the item list and a PTRRecyclerViewProxy, while the item
 * view factory class name and a linear layout manager are installed only on a full rebind. Setting
 * the view model or a field-0 notification from it sets dirty bit 1, and invalidateAll sets bit 2.
 * The title bar is exposed as a public field but is not bound here.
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
import com.cyroza.ecmall.friendcircle.view.adapter.itemfactory.DynamicItemViewFactory;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleDetailViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.mx.brivevel.view.GPTRRecyclerView;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

public class ItemFriendCircleDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final GPTRRecyclerView recyclerView;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private FriendCircleDetailViewModel viewModel;
    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind; the two are checked
     * separately in executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Maps the title bar's id to slot 2, so mapBindings finds it by id rather than by tag.
        viewsWithIds.put(R.id.titlebar_friend_circle_detail, 2);
    }

    public ItemFriendCircleDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Three slots: 0 is the root and 1 the recycler view, both found by tag, and 2 is the
        // title bar, found through viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.recyclerView = (GPTRRecyclerView) bindings[1];
        this.recyclerView.setTag((Object) null);
        // The title bar's tag is not cleared because it was found by id.
        this.titleBar = (GCommonTitleBar) bindings[2];
        setRootTag(root);
        // The first pass therefore has bit 2 set and installs the factory and layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so a full rebind needs only bit 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 5:
                setViewModel((FriendCircleDetailViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FriendCircleDetailViewModel viewModel) {
        // Registers the new model in slot 0 before storing it, so the old model's notifications no
        // longer reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((FriendCircleDetailViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(FriendCircleDetailViewModel viewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ArrayList<DynamicBaseViewBean> items;
        String itemFactory;
        // The flags are taken and reset under the lock, so a change made during binding schedules
        // a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FriendCircleDetailViewModel viewModel = this.viewModel;
        ArrayList<DynamicBaseViewBean> items2 = null;
        PTRRecyclerViewProxy proxy = null;
        // With a null model, or with neither bit set, items and proxy stay null.
        if (((dirtyFlags & 3) != 0) && viewModel != null) {
            proxy = viewModel.getPtrRecyclerViewProxy();
            items = viewModel.getItems();
        } else {
            items = items2;
        }
        // Setting a new view model raises only bit 1, so the factory and layout manager installed
        // earlier are kept. For example, flags 2 right after construction install the factory, the
        // layout manager and null items; a later setViewModel gives flags 1 and replaces only
        // items and proxy.
        if ((dirtyFlags & 2) != 0) {
            itemFactory = DynamicItemViewFactory.getClassName();
        } else {
            itemFactory = null;
        }
        if ((dirtyFlags & 2) != 0) {
            this.recyclerView.setItemViewFactory(itemFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        // Items are set before the proxy in the same pass, and both are replaced whenever either
        // bit is present.
        if ((dirtyFlags & 3) != 0) {
            this.recyclerView.setItems(items);
            this.recyclerView.setProxy(proxy);
        }
    }
}
