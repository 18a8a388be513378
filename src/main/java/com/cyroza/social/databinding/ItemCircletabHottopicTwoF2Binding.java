/*
 * Binds a hot-topic card to a QualityLifeItemViewModel. The card holds a background image, a
 * clickable area and a nested DataBindingRecyclerView of child entries. executeBindings splits its
 * work by flag. The background, the child list and the click command follow the view model
 * whenever bit 0x1 or 0x2 is set. The recycler's item view factory and layout manager are set only
 * on bit 0x2, the full refresh requested by invalidateAll. The model is observed as local field 0,
 * so its change notices arrive through onFieldChange and set bit 0x1.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.Drawee;
import com.cyroza.social.circle.view.item.HotTopicTwoInnerItemFactory;
import com.cyroza.social.circle.viewmodel.QualityLifeItemViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.mx.brivevel.view.DataBindingRecyclerView;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.util.List;

public class ItemCircletabHottopicTwoF2Binding extends ViewDataBinding {
    /**
     * Both static tables are null, so every view is found by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    public final SimpleDraweeView backgroundImage;
    @NonNull
    public final RelativeLayout clickLayout;
    @NonNull
    public final DataBindingRecyclerView innerRecyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private QualityLifeItemViewModel viewModel;
    /**
     * Pending-work bits: 0x1 means a new or changed view model and 0x2 means a full refresh.
     */
    private long dirtyFlags;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    public ItemCircletabHottopicTwoF2Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Four slots: the root at 0, the click area at 1, the background at 2 and the inner
        // recycler at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, ItemCircletabHottopicTwoF2Binding.includedLayouts, ItemCircletabHottopicTwoF2Binding.sparseIntArray);
        this.backgroundImage = (SimpleDraweeView)bindings[2];
        this.backgroundImage.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.innerRecyclerView = (DataBindingRecyclerView)bindings[3];
        this.innerRecyclerView.setTag(null);
        this.clickLayout = (RelativeLayout)bindings[1];
        this.clickLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this bit sets up the recycler's factory and layout manager. They are configured
            // on the first pass after the constructor and again only after a later invalidateAll,
            // never on a plain model change.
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
            this.setViewModel((QualityLifeItemViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final QualityLifeItemViewModel viewModel) {
        // Registered at index 0, so the model's later notices are routed by onFieldChange case 0.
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
                return this.onViewModelChange((QualityLifeItemViewModel)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onViewModelChange(final QualityLifeItemViewModel model, final int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the card dirty. Other field ids return false and cause no
            // pass.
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
        List<CircleHotTopicTwoInnerViewBean> childItems = null;
        String productPriceAdapterFactoryName = null;
        OnClickCommand command = null;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so bits set during the pass
            // start a fresh one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final QualityLifeItemViewModel viewModel = this.viewModel;
        Drawee topicBg = null;
        // A null model leaves the command, background and child list null. Those nulls are still
        // pushed to the views below, replacing whatever the card showed before.
        if ((dirtyFlags & 0x3L) != 0x0L && viewModel != null) {
            command = viewModel.getCommand();
            topicBg = viewModel.getTopicBg();
            childItems = viewModel.getChildItems();
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            // The factory name comes from a static call, not from the model, which is why it is
            // read only on a full refresh.
            productPriceAdapterFactoryName = HotTopicTwoInnerItemFactory.getFactoryName();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            Drawee.bindSrc(this.backgroundImage, topicBg);
            // The model's list is passed exactly as returned, null included.
            this.innerRecyclerView.setItems(childItems);
            this.clickLayout.setOnClickListener(ViewDataBindingAdapters.click(command));
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            // When both blocks run, as on the first bind, the child list has already been handed
            // to the recycler before its factory and layout manager are set here.
            this.innerRecyclerView.setItemViewFactory(productPriceAdapterFactoryName);
            this.innerRecyclerView.setLayoutManager(LayoutManagers.linear(0, false));
        }
    }
}
