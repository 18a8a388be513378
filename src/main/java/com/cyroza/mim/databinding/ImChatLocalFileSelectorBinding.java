/*
 * Binds a local file picker screen to a LocalFileSelectorViewModel: a pull-to-refresh item list,
 * an empty view, a send area with a send button and total size text, and a title bar exposed for
 * callers. Setting the model, or a whole-model notice, marks dirty bit 1 and schedules
 * executeBindings, which reads the model once and writes every bound view. The send area follows
 * the model's showSend flag. The list and the empty view switch on whether the item list holds at
 * least one entry.
 */
package com.cyroza.mim.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import cn.cyroza.staff.R;

import com.cyroza.im.chat.function.factory.LocalFileSelectorItemFactory;
import com.cyroza.im.chat.function.viewbean.LocalFileSelectItemViewBean;
import com.cyroza.im.chat.function.viewmodel.LocalFileSelectorViewModel;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class ImChatLocalFileSelectorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private LocalFileSelectorViewModel mViewModel;
    private long mDirtyFlags;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final TextView totalSizeText;
    @NonNull
    public final GCommonDefaultView emptyView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout sendLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is found by id, in slot 6. The rest are matched by binding tags.
        sViewsWithIds.put(R.id.titleBar, 6);
    }

    public ImChatLocalFileSelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The array has 7 slots: 0 root, 1 list, 2 empty view, 3 send layout, 4 total size text, 5
        // send button, 6 title bar.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendLayout = (RelativeLayout) bindings[3];
        this.sendLayout.setTag(null);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[6];
        // The send button here is a TextView whose background drawable, text and click command all
        // come from the model.
        this.sendButton = (TextView) bindings[5];
        this.sendButton.setTag(null);
        this.totalSizeText = (TextView) bindings[4];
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
            // Bit 2 marks a full invalidation. It is also the only bit that reapplies the item
            // factory and the layout manager.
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
        switch (variableId) {
            // Id 5 is the model variable, the same id passed to notifyPropertyChanged. Other ids
            // return false.
            case 5: {
                this.setViewModel((LocalFileSelectorViewModel) variable);
                break;
            }
            default: {
                bindingIsOk = false;
                break;
            }
        }
        return bindingIsOk;
    }

    public void setViewModel(@Nullable LocalFileSelectorViewModel viewModel) {
        // Moves the slot 0 listener to the new model, so its whole-model notices reach
        // onFieldChange.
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
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((LocalFileSelectorViewModel) object, fieldId);

        }
        return false;
    }

    private boolean onViewModelChanged(final LocalFileSelectorViewModel object, final int fieldId) {
        switch (fieldId) {
            // Only field id 0 rebinds. Notices for single properties return false.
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
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving mid-bind start a fresh pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LocalFileSelectorViewModel viewModel = this.mViewModel;
        int sendLayoutVisibility = 0;
        PTRRecyclerViewProxy ptrRecyclerViewProxy = null;
        OnClickCommand onSendClick = null;
        Drawable sendBtnDrawable = null;
        String sendCount = null;
        boolean showSend = false;
        String totalSize = null;
        List<LocalFileSelectItemViewBean> list = null;
        long dirtyFlags2 = dirtyFlags & 3L;
        int recyclerVisibility = 0;
        int emptyViewVisibility = 0;
        int hasItems = 0;
        String itemViewFactory = null;
        // Without a model, showSend is false and the list is null. The bind then hides the send
        // area and the list and shows the empty view.
        if (dirtyFlags2 != 0L) {
            if (viewModel != null) {
                ptrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                onSendClick = viewModel.getOnSendClick();
                sendBtnDrawable = viewModel.sendBtnDrawable;
                sendCount = viewModel.getSendCount();
                showSend = viewModel.isShowSend();
                totalSize = viewModel.getTotalSize();
                list = viewModel.getItems();
            }
            if (dirtyFlags2 != 0L) {
                // Bits 4 and 8 record which side of the showSend choice was taken.
                if (showSend) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // showSend true gives 0 (View.VISIBLE); false gives 8 (View.GONE).
            sendLayoutVisibility = showSend ? 0 : 8;
            // A null list counts as empty. Example: a list of 3 gives hasItems 1, so the list gets
            // 0 and the empty view gets 8. An empty or null list gives the reverse, and setItems
            // still receives that list unchanged.
            hasItems = (((list != null) ? list.size() : 0) > 0 ? 1 : 0);
            if ((dirtyFlags & 3L) != 0L) {
                if (hasItems != 0) {
                    // Bits 16 to 128 record which side of the hasItems choice was taken.
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
            // the list and the empty view replace each other
            recyclerVisibility = (hasItems != 0) ? 0 : 8;
            emptyViewVisibility = ((hasItems != 0) ? 8 : 0);
        }
        // Only a full invalidation (bit 2) sets the item factory and the linear layout manager.
        final long n = dirtyFlags & 2L;
        if (n != 0L) {
            itemViewFactory = LocalFileSelectorItemFactory.getClassName();
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.sendLayout.setVisibility(sendLayoutVisibility);
            this.recyclerView.setVisibility(recyclerVisibility);
            this.recyclerView.setItems(list);
            this.recyclerView.setProxy(ptrRecyclerViewProxy);
            ViewBindingAdapter.setBackground(this.sendButton, sendBtnDrawable);
            this.sendButton.setOnClickListener(ViewDataBindingAdapters.click(onSendClick));
            TextViewBindingAdapter.setText(this.sendButton, sendCount);
            TextViewBindingAdapter.setText(this.totalSizeText, totalSize);
            this.emptyView.setVisibility(emptyViewVisibility);
        }
        if (n != 0L) {
            this.recyclerView.setItemViewFactory(itemViewFactory);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
