/*
 * Binds one group chat list row, made of a clickable LinearLayout, a SimpleDraweeView icon and a
 * nick TextView, all filled from a GroupChatListItemViewModel. setViewModel, or setVariable with
 * id 5, registers the model as observed object 0, sets dirty bit 0x1 and requests a rebind.
 * Whole-object change notifications from that model set the same bit. executeBindings then reads
 * the click command, nick and icon from the model and writes them into the listener, the text and
 * the image.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.im.business.group.viewmodel.GroupChatListItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemGroupChatListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means invalidate all. The starting value of
     * -1 makes the binding pending even before the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout clickArea;
    @NonNull
    private final SimpleDraweeView icon;
    @NonNull
    private final TextView nickText;
    @Nullable
    private GroupChatListItemViewModel viewModel;

    public ItemGroupChatListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local objects, here only the view model.
        super(bindingComponent, root, 1);
        // No id map is passed, so all four views come from tags in the layout, in slots 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickArea = (LinearLayout) bindings[1];
        this.clickArea.setTag(null);
        this.icon = (SimpleDraweeView) bindings[2];
        this.icon.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 because 0x1 is reserved for the view model. executeBindings tests the mask
            // 0x3, so either bit causes a refresh.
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
        // 5 is the id of the view model variable
        if (5 == variableId) {
            setViewModel((GroupChatListItemViewModel) variable);
        } else {
            // Any other id is reported as unhandled, so the caller can tell that the value was
            // ignored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GroupChatListItemViewModel viewModel) {
        // Moves the change listener from the previous model to the new one; passing null leaves
        // nothing observed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 5 has changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((GroupChatListItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(GroupChatListItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-object notification, marks the row dirty. Changes reported
            // under a specific property id return false and cause no rebind.
            case 0: {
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
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelNick = null;
        OnClickCommand viewModelOnItemClick = null;
        GroupChatListItemViewModel viewModel = this.viewModel;
        GomeDrawee viewModelIcon = null;

        // Masking with 0x3 catches both bits. For example, right after invalidateAll the flags are
        // 0x2, and 0x2 & 0x3 is nonzero, so the views are refreshed even though the model did not
        // change.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model the three locals stay null and are passed to the views as null.
            if (viewModel != null) {
                // read viewModel.onItemClick
                viewModelOnItemClick = viewModel.getOnItemClick();
                // read viewModel.nick
                viewModelNick = viewModel.nick;
                // read viewModel.getIcon()
                viewModelIcon = viewModel.getIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The views are written outside the lock, using the values already read from the
            // model.
            this.clickArea.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnItemClick));
            GomeDrawee.adaptSrcToDrawee(this.icon, viewModelIcon);
            TextViewBindingAdapter.setText(this.nickText, viewModelNick);
        }
    }
}
