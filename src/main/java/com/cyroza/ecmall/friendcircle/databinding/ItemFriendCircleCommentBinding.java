/*
 * Binds one comment row: a comment text with tap and long-press commands, a proxy handed to
 * CommentBindingAdapter for that text, and a divider whose visibility follows the view model's
 * isShowPadding flag. Three views inside a LinearLayout root are mapped by tag. Setting the view
 * model or a field-0 notification from it sets dirty bit 1, invalidateAll sets bit 2, and
 * executeBindings reads and clears the flags under a lock and then refreshes every bound view at
 * once. The view model is observed through local slot 0.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.view.adapter.CommentBindingAdapter;
import com.cyroza.ecmall.friendcircle.view.adapter.LongCommandBindingAdapter;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleCommentViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.FriendCircleCommentProxy;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleCommentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final TextView commentText;
    @NonNull
    private final LinearLayout commentContainer;
    @NonNull
    private final View divider;
    @Nullable
    private FriendCircleCommentViewModel viewModel;
    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind; executeBindings refreshes
     * when either is present.
     */
    private long mDirtyFlags;

    public ItemFriendCircleCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Three slots in layout order: container, divider, comment text, each found by tag and
        // each tag cleared afterwards.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.commentContainer = (LinearLayout) bindings[0];
        this.commentContainer.setTag((Object) null);
        this.divider = (View) bindings[1];
        this.divider.setTag((Object) null);
        this.commentText = (TextView) bindings[2];
        this.commentText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed; bit 2 on its own is enough for the next pass to refresh all
            // views.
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
            // Only variable id 5 is accepted; other ids return false.
            case 5:
                setViewModel((FriendCircleCommentViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FriendCircleCommentViewModel viewModel) {
        // Moves observation from the old model to the new one before the field changes, so only
        // the current model can mark this binding dirty.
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
                return onViewModelChange((FriendCircleCommentViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(FriendCircleCommentViewModel viewModel, int fieldId) {
        // Field id 0 is the only notification that marks the binding dirty; any other id returns
        // false and no rebind is scheduled.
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
        FriendCircleCommentProxy proxy;
        OnClickCommand replySomeBodyCommand;
        OnLongCommandWithView longClickCommand;
        long j;
        // The flags are snapshotted and reset under the lock, so a change made during binding sets
        // new bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FriendCircleCommentViewModel viewModel = this.viewModel;
        int divideVisibility = 0;
        FriendCircleCommentProxy proxy2 = null;
        OnClickCommand onClickCommand = null;
        OnLongCommandWithView onLongCommandWithView = null;
        // The model is read only when a bit is set; a null model yields null commands, a null
        // proxy and isShowPadding false.
        if ((dirtyFlags & 3) != 0) {
            boolean isShowPadding = false;
            if (viewModel != null) {
                replySomeBodyCommand = viewModel.replySomeBodyCommand();
                proxy = viewModel.getProxy();
                isShowPadding = viewModel.isShowPadding();
                longClickCommand = viewModel.longClickCommand();
            } else {
                replySomeBodyCommand = null;
                proxy = null;
                longClickCommand = null;
            }
            if ((dirtyFlags & 3) != 0) {
                if (isShowPadding) {
                    j = 8;
                } else {
                    j = 4;
                }
                dirtyFlags |= j;
            }
            proxy2 = proxy;
            onLongCommandWithView = longClickCommand;
            onClickCommand = replySomeBodyCommand;
            // 0 is View.VISIBLE and 8 is View.GONE: isShowPadding true shows the divider, while
            // false, including the null-model case, removes it from layout.
            divideVisibility = isShowPadding ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            // The divider and all three text bindings are refreshed together, so a new model never
            // leaves the old row's commands in place.
            this.divider.setVisibility(divideVisibility);
            // The reply command handles a tap on the comment text, and bindLongCommand puts the
            // long-press command on that same view.
            this.commentText.setOnClickListener(ViewDataBindingAdapters.click(onClickCommand));
            CommentBindingAdapter.bindCommentProxy(this.commentText, proxy2);
            LongCommandBindingAdapter.bindLongCommand(this.commentText, onLongCommandWithView);
        }
    }
}
