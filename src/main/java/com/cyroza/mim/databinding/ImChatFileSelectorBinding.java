/*
 * Binds the file selector screen to one FileSelectorViewModel. The constructor takes the root
 * layout, a pull-to-refresh list, the title bar, the send button, the total size text and the
 * empty view from the inflated tree. setViewModel and change notices from the model set bits in
 * mDirtyFlags and schedule a rebind. executeBindings then snapshots those bits, reads the model
 * once and writes every bound view. The model's lastTab flag decides which item list and which
 * visibility values go to the list and to the empty view.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.cyroza.staff.R;

import com.cyroza.im.chat.function.factory.FileSelectorItemFactory;
import com.cyroza.im.chat.function.viewmodel.FileSelectorViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class ImChatFileSelectorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The title bar is the only view found by its resource id, and it goes to slot 5 of the
     * bindings array. Every other slot is filled from a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private FileSelectorViewModel mViewModel;
    /**
     * Bit 1 means the view model was replaced or reported a whole-model change. Bit 2 means a full
     * invalidation, which also covers the item factory and the layout manager, since neither
     * depends on a model value.
     */
    private long mDirtyFlags;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final TextView totalSizeText;
    @NonNull
    public final GCommonDefaultView emptyView;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 5);
    }

    public ImChatFileSelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The array has 6 slots: 0 root layout, 1 list, 2 empty view, 3 total size text, 4 send
        // button, 5 title bar. Views matched by tag have their tags reset to null below; the title
        // bar, matched by id, keeps its tag.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[5];
        this.sendButton = (Button) bindings[4];
        this.sendButton.setTag(null);
        this.totalSizeText = (TextView) bindings[3];
        this.totalSizeText.setTag(null);
        this.emptyView = (GCommonDefaultView) bindings[2];
        this.emptyView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public final PullToRefreshRecyclerView recyclerView;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed in. executeBindings tests bit 2 under the
            // same mask 3 that covers bit 1, so a full invalidation still rewrites every view.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bindingIsOk = true;
        // Only variable id 5 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing. An object of the
        // wrong type for id 5 throws ClassCastException.
        switch (variableId) {
            case 5: {
                this.setViewModel((FileSelectorViewModel) variable);
                break;
            }
            default: {
                bindingIsOk = false;
                break;
            }
        }
        return bindingIsOk;
    }

    public void setViewModel(@Nullable FileSelectorViewModel viewModel) {
        // Moves the change listener in slot 0 to the new model, so later notices reach
        // onFieldChange with localFieldId 0.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other local field id returns false.
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((FileSelectorViewModel) object, fieldId);

        }
        return false;
    }

    private boolean onViewModelChanged(final FileSelectorViewModel object, final int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change to the whole model, marks bit 1 and returns true so the
            // base class schedules a rebind. A notice for a single property returns false and
            // leaves the views as they are.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A change that arrives while the views are being
        // written sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final FileSelectorViewModel viewModel = this.mViewModel;
        String itemViewFactory = null;
        List lastItems = null;
        List localItems = null;
        int lastTabVisibility = 0;
        PTRRecyclerViewProxy ptrRecyclerViewProxy = null;
        int lastTabGone = 0;
        int localTabGone = 0;
        boolean sendBtnEnable = false;
        boolean lastTab = false;
        OnClickCommand onSendClick = null;
        String sendCount = null;
        String viewModelTotalSize = null;
        long dirtyFlags2 = dirtyFlags & 3L;
        int localTabVisibility = 0;
        List newLocalItemModels = null;
        // With a null model every value keeps its default of false, 0 or null.
        if (dirtyFlags2 != 0L) {
            if (viewModel != null) {
                lastTab = viewModel.isLastTab();
                ptrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                sendBtnEnable = viewModel.isSendBtnEnable();
                onSendClick = viewModel.getOnSendClick();
                sendCount = viewModel.getSendCount();
                viewModelTotalSize = viewModel.getTotalSize();
            }
            if (dirtyFlags2 != 0L) {
                // Bits 4 to 128 record which side of the lastTab choice is needed, so only that
                // side's getters run below. Example: after invalidateAll with no model, lastTab is
                // false and the flags become 2|4|16|64 = 86, but the null checks skip every
                // getter.
                if (lastTab) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
        }
        long dirtyFlags3 = dirtyFlags & 2L;
        if (dirtyFlags3 != 0L) {
            itemViewFactory = FileSelectorItemFactory.getClassName();
        }
        if ((dirtyFlags & 32L) != 0 && viewModel != null) {
            lastItems = viewModel.getLastItems();
        }
        if ((dirtyFlags & 16L) != 0 && viewModel != null) {
            localItems = viewModel.getLocalItems();
        }
        if ((dirtyFlags & 8L) != 0 && viewModel != null) {
            lastTabVisibility = viewModel.lastTabVisibility();
        }
        if ((dirtyFlags & 128L) != 0 && viewModel != null) {
            lastTabGone = viewModel.lastTabGone();
        }
        if ((dirtyFlags & 64L) != 0 && viewModel != null) {
            localTabGone = viewModel.localTabGone();
        }
        if ((dirtyFlags & 4L) != 0 && viewModel != null) {
            localTabVisibility = viewModel.localTabVisibility();
        }
        long dirtyFlags4 = dirtyFlags & 3L;
        int recyclerVisibility = 0;
        int emptyVisibility = 0;
        if (dirtyFlags4 != 0L) {
            // These values go straight to setVisibility, so the tab visibility and "gone" getters
            // must return View visibility constants.
            recyclerVisibility = (lastTab ? lastTabVisibility : localTabVisibility);
            newLocalItemModels = (lastTab ? lastItems : localItems);
            emptyVisibility = (lastTab ? lastTabGone : localTabGone);
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.recyclerView.setVisibility(recyclerVisibility);
            this.recyclerView.setItems(newLocalItemModels);
            this.recyclerView.setProxy(ptrRecyclerViewProxy);
            this.sendButton.setEnabled(sendBtnEnable);
            this.sendButton.setOnClickListener(ViewDataBindingAdapters.click(onSendClick));
            TextViewBindingAdapter.setText(this.sendButton, sendCount);
            TextViewBindingAdapter.setText(this.totalSizeText, viewModelTotalSize);
            this.emptyView.setVisibility(emptyVisibility);
        }
        // Bit 2 alone sets the factory class name and the linear layout manager, so a plain model
        // change does not reapply them.
        if (dirtyFlags3 != 0L) {
            this.recyclerView.setItemViewFactory(itemViewFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
