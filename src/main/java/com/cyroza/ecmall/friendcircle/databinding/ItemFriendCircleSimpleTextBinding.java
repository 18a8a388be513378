/*
 * Binds a plain-text row to a FriendCircleSimpleTextViewModel: the text view shows the view
 * model's Spannable content and carries both its item click command and a long-press command,
 * while the surrounding container carries the same click command. Setting a view model or
 * receiving a whole-object change from it sets a dirty bit and requests a rebind. executeBindings
 * then reads all three values in one go and writes them to both views.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.friendcircle.view.adapter.LongCommandBindingAdapter;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleSimpleTextViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleSimpleTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * Bit 0x1 is a pending view model change and 0x2 a full invalidation; any nonzero value makes
     * hasPendingBindings return true.
     */
    private long dirtyFlags = -1L;

    @NonNull
    public final TextView content;
    @NonNull
    private final RelativeLayout container;
    @Nullable
    private FriendCircleSimpleTextViewModel viewModel;


    public ItemFriendCircleSimpleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two views, found by binding tag: slot 0 is the container, slot 1 the content text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIdMap);
        this.content = (TextView) bindings[1];
        this.content.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Without this initial invalidation the views would stay unbound until a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is the only variable this binding accepts; other ids give false.
        if (5 == variableId) {
            setViewModel((FriendCircleSimpleTextViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendCircleSimpleTextViewModel viewModel) {
        // The previous view model stops notifying this binding and the new one starts, under local
        // field id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((FriendCircleSimpleTextViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(FriendCircleSimpleTextViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only the whole-object change id 0 sets the dirty bit; property-specific ids return
            // false.
            case 0:
                {
                    synchronized (this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags under the lock means changes made during this pass are
            // picked up by a later one.
            this.dirtyFlags = 0;
        }
        OnClickCommand viewModelOnItemClick = null;
        Spannable viewModelContent = null;
        OnLongCommandWithView viewModelLongClickCommand = null;
        FriendCircleSimpleTextViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null view model all three values stay null and are still passed on, so the
                // text is set to null rather than keeping an earlier row's content.
                if (viewModel != null) {
                    // read viewModel.onItemClick()
                    viewModelOnItemClick = viewModel.onItemClick();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.longClickCommand()
                    viewModelLongClickCommand = viewModel.longClickCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same click command is attached to the text view and the container, so a tap on
            // either reaches it; the long-press command is bound to the text view only.
            this.content.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnItemClick));
            TextViewBindingAdapter.setText(this.content, viewModelContent);
            LongCommandBindingAdapter.bindLongCommand(this.content, viewModelLongClickCommand);
            this.container.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnItemClick));
        }
    }
}
