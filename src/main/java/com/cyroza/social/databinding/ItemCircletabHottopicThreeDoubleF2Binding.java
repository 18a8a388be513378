/*
 * Binds a row of two cards, left and right, both from the same included card layout, to a
 * FeedTopicItemViewModel. executeBindings passes the model's left and right items to the two child
 * bindings through setItem, then runs each child's own pending work inside the same pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all reach through to both children, so
 * the row acts as one unit toward its caller. onFieldChange routes local fields 0 and 2 to the
 * left and right children and field 1 to the view model.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;
import com.cyroza.social.circle.viewmodel.FeedTopicItemViewModel;

public class ItemCircletabHottopicThreeDoubleF2Binding extends ViewDataBinding {
    /**
     * Root slot 0 includes the card layout twice, at binding slots 1 and 2. mapBindings therefore
     * returns child binding objects in those slots rather than plain views, and no view is looked
     * up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @Nullable
    public final ItemCircletabHottopicThreeF2Binding leftBinding;
    @Nullable
    public final ItemCircletabHottopicThreeF2Binding rightBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private FeedTopicItemViewModel viewModel;
    /**
     * Pending-work bits: 0x1 means the left child changed, 0x2 the view model, 0x4 the right
     * child, and 0x8 a full refresh.
     */
    private long dirtyFlags;

    static {
        (includedLayouts = new IncludedLayouts(3)).setIncludes(0, new String[] { "item_circletab_hottopic_three_f2", "item_circletab_hottopic_three_f2" }, new int[] { 1, 2 }, new int[] { R.layout.item_circletab_hottopic_three_f2, R.layout.item_circletab_hottopic_three_f2 });
        sparseIntArray = null;
    }

    public ItemCircletabHottopicThreeDoubleF2Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three observed local fields: the left child at 0, the view model at 1 and the right
        // child at 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.dirtyFlags = -1L;
        // Three slots: the root layout at 0 and the two included cards at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, ItemCircletabHottopicThreeDoubleF2Binding.includedLayouts, ItemCircletabHottopicThreeDoubleF2Binding.sparseIntArray);
        this.leftBinding = (ItemCircletabHottopicThreeF2Binding)bindings[1];
        // setContainedBinding links each child to this row, so the child's rebind requests are
        // handled through the parent instead of being scheduled on their own.
        this.setContainedBinding(this.leftBinding);
        this.rightBinding = (ItemCircletabHottopicThreeF2Binding)bindings[2];
        this.setContainedBinding(this.rightBinding);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh uses bit 0x8 here, not 0x2 as in the single-card bindings, because
            // 0x2 is the view-model bit in this class. Both children are invalidated as well, so
            // their views are rebuilt in the same pass.
            this.dirtyFlags = 8L;
        }
        this.leftBinding.invalidateAll();
        this.rightBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this row has any bit set or if either child has pending
            // work. The children are checked only after the lock is released.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.leftBinding.hasPendingBindings()) {
            return true;
        }
        if (this.rightBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted here. Any other id returns false.
        if (8 == variableId) {
            this.setViewModel((FeedTopicItemViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final FeedTopicItemViewModel viewModel) {
        // Registered at index 1, so later notices from this model come back through onFieldChange
        // case 1 and set bit 0x2.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Forwarded to both children so that each card follows the same lifecycle as the row.
        super.setLifecycleOwner(lifecycleOwner);
        this.leftBinding.setLifecycleOwner(lifecycleOwner);
        this.rightBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onLeftChange((ItemCircletabHottopicThreeF2Binding)object, fieldId);
            }
            case 1: {
                return this.onViewModelChange((FeedTopicItemViewModel)object, fieldId);
            }
            case 2: {
                return this.onRightChange((ItemCircletabHottopicThreeF2Binding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * A field-0 notice from the left child sets 0x1. That bit is outside the 0xA mask, so the next
     * pass only runs the child's own bindings and does not call setItem again. onRightChange works
     * the same way with bit 0x4.
     */
    private boolean onLeftChange(final ItemCircletabHottopicThreeF2Binding binding, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onViewModelChange(final FeedTopicItemViewModel model, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onRightChange(final ItemCircletabHottopicThreeF2Binding binding, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        FeedTopicItemViewModel.FeedTopicItem right = null;
        FeedTopicItemViewModel.FeedTopicItem left = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final FeedTopicItemViewModel viewModel = this.viewModel;
        // Mask 0xA is 0x2 | 0x8, meaning a new or changed view model or a full refresh. With a
        // null model both sides stay null, so each child receives setItem(null).
        if ((dirtyFlags & 0xAL) != 0x0L && viewModel != null) {
            right = viewModel.getRight();
            left = viewModel.getLeft();
        }
        if ((dirtyFlags & 0xAL) != 0x0L) {
            this.leftBinding.setItem(left);
            this.rightBinding.setItem(right);
        }
        // Runs on every pass, even when no row bit matched. Work the children have queued,
        // including their first bind after invalidateAll, is therefore done inside this pass.
        executeBindingsOn(this.leftBinding);
        executeBindingsOn(this.rightBinding);
    }
}
