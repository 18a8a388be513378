/*
 * Binds one hot-topic list item to a HotTopicViewItemModel, setting a click command, a background
 * image, a user icon, a title and a user name. The constructor captures seven views and calls
 * invalidateAll, which schedules the first pass. State lives in the dirtyFlags bit set: bit 0x1
 * means the view model was replaced or reported a change, and bit 0x2 means a full refresh.
 * setViewModel, onViewModelChange and invalidateAll set those bits, and executeBindings reads and
 * clears them. The model is registered as observed field 0, so its change notices come back
 * through onFieldChange and lead to another pass.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.Drawee;
import com.cyroza.social.circle.viewmodel.HotTopicViewItemModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemCircletabHottopicOneF2Binding extends ViewDataBinding {
    /**
     * Both static tables stay null, so mapBindings finds views only by their binding tags, and
     * nothing is included from another layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SimpleDraweeView topicBkg;
    @NonNull
    public final SimpleDraweeView userIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout userLayout;
    @NonNull
    public final TextView topicTitle;
    @NonNull
    public final TextView userName;
    /**
     * Current view model, which may be null. When it is null, executeBindings binds defaults: null
     * text, no images, and the user row and title hidden.
     */
    @Nullable
    private HotTopicViewItemModel viewModel;
    /**
     * Pending-work bits, always read and written under synchronized(this). 0x1 marks a new or
     * changed view model and 0x2 marks a full refresh. Other bits may be set during a pass, but
     * only the 0x3 mask decides what is bound.
     */
    private long dirtyFlags;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    public ItemCircletabHottopicOneF2Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The third argument, 1, is the number of observed local fields. The view model is the
        // only one, at index 0.
        super(bindingComponent, root, 1);
        // Starts with every bit set, but invalidateAll at the end of the constructor narrows it to
        // 0x2 and requests the first bind.
        this.dirtyFlags = -1L;
        // Seven slots, indexes 0 to 6, one per tagged view. Each view is cast below and its tag
        // cleared once it has been captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, ItemCircletabHottopicOneF2Binding.includedLayouts, ItemCircletabHottopicOneF2Binding.sparseIntArray);
        this.container = (FrameLayout)bindings[1];
        this.container.setTag(null);
        this.topicBkg = (SimpleDraweeView)bindings[2];
        this.topicBkg.setTag(null);
        this.userIcon = (SimpleDraweeView)bindings[4];
        this.userIcon.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.userLayout = (LinearLayout)bindings[3];
        this.userLayout.setTag(null);
        this.topicTitle = (TextView)bindings[6];
        this.topicTitle.setTag(null);
        this.userName = (TextView)bindings[5];
        this.userName.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 0x1 is dropped. 0x2 alone still passes the
            // 0x3 mask in executeBindings, so every view is rebound anyway.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false without touching the binding,
        // which tells the caller the value was not taken.
        if (5 == variableId) {
            this.setViewModel((HotTopicViewItemModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final HotTopicViewItemModel viewModel) {
        // Registering at local field 0 moves the change listener from the old model to the new
        // one. That is why onFieldChange handles case 0.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onViewModelChange((HotTopicViewItemModel)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onViewModelChange(final HotTopicViewItemModel model, final int fieldId) {
        switch (fieldId) {
            // Only a notice with field id 0 marks the binding dirty and returns true. Notices for
            // any other field id are ignored and return false, so they trigger no rebind.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String userName = null;
        int userLayoutVisibility = 0;
        OnClickCommand command = null;
        Drawee topicBkgBrawee = null;
        String topicTitle = null;
        GomeDrawee userIconDrawee = null;
        synchronized (this) {
            // The flags are copied and zeroed under the lock. A change that lands while views are
            // being set then raises fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HotTopicViewItemModel viewModel = this.viewModel;
        // Mask 0x3 covers both a model change (0x1) and a full refresh (0x2). For example, after
        // setViewModel the flags are 0x1, after the constructor they are 0x2, and either value
        // makes the pass read the model again.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            boolean isHottopic = false;
            if (viewModel != null) {
                command = viewModel.getCommand();
                topicBkgBrawee = viewModel.getTopicBkgBrawee();
                userName = viewModel.getUserName();
                isHottopic = viewModel.isHottopic();
                userIconDrawee = viewModel.getUserIconDrawee();
                topicTitle = viewModel.getTopicTitle();
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (isHottopic) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A hot topic gets 0 (VISIBLE) for the user row. Anything else, a null model included,
            // gets 8 (GONE).
            if (isHottopic) {
                userLayoutVisibility = 0;
            }
            else {
                userLayoutVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.container.setOnClickListener(ViewDataBindingAdapters.click(command));
            Drawee.bindSrc(this.topicBkg, topicBkgBrawee);
            GomeDrawee.adaptSrcToDrawee(this.userIcon, userIconDrawee);
            this.userLayout.setVisibility(userLayoutVisibility);
            TextViewBindingAdapter.setText(this.topicTitle, topicTitle);
            // The title reuses the user row's visibility, so a non-hot topic shows neither the
            // title nor the user row, only the background and icon.
            this.topicTitle.setVisibility(userLayoutVisibility);
            TextViewBindingAdapter.setText(this.userName, userName);
        }
    }
}
