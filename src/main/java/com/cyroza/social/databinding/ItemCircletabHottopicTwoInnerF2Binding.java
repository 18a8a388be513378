/*
 * Binds one product entry of the hot-topic card's inner list to a QualityLifeChildItemViewModel.
 * It sets a product image, a name, a price, a click command, and a divider whose visibility
 * depends on whether the entry is last. The view model is observed as local field 0. setViewModel,
 * change notices through onFieldChange and invalidateAll each set a dirty bit. executeBindings
 * reads and clears those bits, then updates all five views in one block.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.circle.viewmodel.QualityLifeChildItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemCircletabHottopicTwoInnerF2Binding extends ViewDataBinding {
    /**
     * Both static tables are null, so the six views are found only by binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout clickLayout;
    @NonNull
    public final SimpleDraweeView productImage;
    @NonNull
    public final TextView productNameView;
    @NonNull
    public final TextView productPriceView;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Current entry model, which may be null. When it is null, the views get null text, no image
     * and a hidden divider.
     */
    @Nullable
    private QualityLifeChildItemViewModel viewModel;
    /**
     * Pending-work bits: 0x1 means a new or changed view model and 0x2 means a full refresh. Only
     * the 0x3 mask decides what is bound.
     */
    private long dirtyFlags;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    public ItemCircletabHottopicTwoInnerF2Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Six slots: root 0, click area 1, image 2, name 3, price 4 and divider 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, ItemCircletabHottopicTwoInnerF2Binding.includedLayouts, ItemCircletabHottopicTwoInnerF2Binding.sparseIntArray);
        this.productImage = (SimpleDraweeView)bindings[2];
        this.productImage.setTag(null);
        this.clickLayout = (LinearLayout)bindings[1];
        this.clickLayout.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.productNameView = (TextView)bindings[3];
        this.productNameView.setTag(null);
        this.productPriceView = (TextView)bindings[4];
        this.productPriceView.setTag(null);
        // The divider is a plain View, and only its visibility is ever set.
        this.divider = (View)bindings[5];
        this.divider.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so a full refresh rebinds all five views.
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
        // Only variable id 5 is accepted. Any other id returns false.
        if (5 == variableId) {
            this.setViewModel((QualityLifeChildItemViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final QualityLifeChildItemViewModel viewModel) {
        // Registering at index 0 swaps the change listener to the new model, matching
        // onFieldChange case 0.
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
                return this.onViewModelChange((QualityLifeChildItemViewModel)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onViewModelChange(final QualityLifeChildItemViewModel model, final int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true. Any other field id is ignored.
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
        String productNameView = null;
        String productPriceView = null;
        int dividerVISIBLEGONE = 0;
        OnClickCommand command = null;
        boolean last = false;
        GomeDrawee gomeDrawee = null;
        synchronized (this) {
            // The flags are taken and zeroed under the lock, so a notice that arrives mid-pass
            // sets new bits and schedules another bind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final QualityLifeChildItemViewModel viewModel = this.viewModel;
        // Runs on either bit in 0x3. For example, after setViewModel the flags are 0x1 and after
        // the constructor they are 0x2, and both lead to the model being read again.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (viewModel != null) {
                gomeDrawee = viewModel.getDrawee();
                command = viewModel.getCommand();
                last = viewModel.isLast();
                productPriceView = viewModel.getProductPrice();
                productNameView = viewModel.getProductName();
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (last) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The divider shows only when isLast is true. A last entry gets 0 (VISIBLE), while
            // every other entry and a null model get 8 (GONE). In a list of three entries, only
            // the third shows it.
            if (last) {
                dividerVISIBLEGONE = 0;
            }
            else {
                dividerVISIBLEGONE = 8;
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            GomeDrawee.adaptSrcToDrawee(this.productImage, gomeDrawee);
            // The listener is rebuilt from the model's command on every pass. With a null model,
            // the command passed in is null.
            this.clickLayout.setOnClickListener(ViewDataBindingAdapters.click(command));
            TextViewBindingAdapter.setText(this.productNameView, productNameView);
            TextViewBindingAdapter.setText(this.productPriceView, productPriceView);
            this.divider.setVisibility(dividerVISIBLEGONE);
        }
    }
}
