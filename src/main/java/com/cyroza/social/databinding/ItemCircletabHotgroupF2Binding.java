/*
 * Binds the recommended circles row to a CircleHomeGroupItemViewModel and feeds its items to a
 * DataBindingRecyclerView. A full rebind (bit 0x2) sets the item factory and a linear layout
 * manager once. Every rebind that has a new or changed model (bit 0x1) or a full rebind replaces
 * the items. setViewModel and a whole-object change from the observed model both set 0x1, so the
 * list refreshes without its setup being redone.
 */
package com.cyroza.social.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.circle.view.item.HotGroupItemFactory;
import com.cyroza.social.circle.viewmodel.CircleHomeGroupItemViewModel;
import com.mx.brivevel.view.DataBindingRecyclerView;
import com.mx.brivevel.view.LayoutManagers;

/**
 * The recommended circles in a list across, each row made by HotGroupItemFactory. Slot 0 is the
 * layout's root; bit 0x1 marks a new or changed view model, 0x2 a full rebind.
 */
public class ItemCircletabHotgroupF2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final DataBindingRecyclerView groupRecycler;
    @Nullable
    private CircleHomeGroupItemViewModel viewModel;
    /**
     * At -1 every bit is set, so the binding counts as pending until the constructor's
     * invalidateAll sets the flag to 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemCircletabHotgroupF2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots and no id table, so the root and the recycler come from the layout's own tags.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupRecycler = (DataBindingRecyclerView) bindings[1];
        this.groupRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this full invalidate sets 0x2, so only this path reinstalls the factory and
            // layout manager.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 5 is accepted; any other id returns false.
        if (variableId == 5) {
            setViewModel((CircleHomeGroupItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CircleHomeGroupItemViewModel viewModel) {
        // Observation moves from the old model to the new one, and a null model ends it.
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
        // A whole-object change (fieldId 0) sets the same bit as a new model; any other field id
        // is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are swapped out under the lock, so a change during the run is kept for the
            // next run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CircleHomeGroupItemViewModel viewModel = this.viewModel;
        // For example, a model set after the first run gives 0x1, and 0x1 & 0x2 is 0, so the
        // factory and layout manager stay as they are and only the items change.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.groupRecycler.setItemViewFactory(HotGroupItemFactory.getFactoryName());
            // The arguments are orientation 0, which RecyclerView uses for horizontal, and false
            // for not reversed.
            this.groupRecycler.setLayoutManager(LayoutManagers.linear(0, false));
        }
        // Both 0x1 and 0x2 reach this branch. A null model hands the recycler null items.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.groupRecycler.setItems(viewModel == null ? null : viewModel.getItems());
        }
    }
}
