/*
 * Binds a row to a DailyRecommendItemViewModel. The row holds a title, a content line and a
 * DataBindingRecyclerView of CircleTopLoopInnerItemViewBean items. setViewModel stores and
 * observes the model and sets bit 0 of dirtyFlags, while invalidateAll sets bit 1. executeBindings
 * clears both bits and applies them. The title, content and item list are pushed whenever either
 * bit is set. The recycler's item-view factory and layout manager are configured only when bit 1
 * is set, which happens at construction and on any later invalidateAll.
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

import com.cyroza.social.R;
import com.cyroza.social.circle.view.item.TopLoopInnerItemFactory;
import com.cyroza.social.circle.viewmodel.DailyRecommendItemViewModel;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.mx.brivevel.view.DataBindingRecyclerView;
import com.mx.brivevel.view.LayoutManagers;

import java.util.List;

public class ItemCircletabToploopF2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();@NonNull
    public final DataBindingRecyclerView itemsRecycler;@NonNull
    public final TextView contentText;@NonNull
    public final LinearLayout llTitle;@NonNull
    public final TextView titleText;@Nullable
    private DailyRecommendItemViewModel viewModel;@NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits are set at first, and the constructor's invalidateAll then narrows this to 2.
     */
    private long dirtyFlags = -1L;

    static {
        // Only the title row lacks a binding tag, so it alone is found by id, into slot 4.
        viewIds.put(R.id.ll_title, 4);
    }
    public ItemCircletabToploopF2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 counts the observed local fields. The view model is field 0, matching
        // updateRegistration(0, ...) in setViewModel.
        super(bindingComponent, root, 1);
        // Five slots: root 0, title 1, content 2, recycler 3, and the id-mapped title row 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.llTitle = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemsRecycler = (DataBindingRecyclerView) bindings[3];
        this.itemsRecycler.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != (long)0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable accepted. Any other id returns false and leaves the bound
        // model unchanged.
        if (2 == variableId) {
            setViewModel((DailyRecommendItemViewModel) variable);        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DailyRecommendItemViewModel viewModel) {
        // Registration replaces any listener held on a previous model in slot 0. After this,
        // changes from the new model arrive at onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((DailyRecommendItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(DailyRecommendItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0. Other property ids return false and do not rebind.
            case 0: {
                synchronized(this) {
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
        // The flags are snapshot and cleared atomically, so bits set while binding runs lead to a
        // later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingItemsRecyclerItemViewFactory = null;
        List<CircleTopLoopInnerItemViewBean> viewModelItems = null;
        java.lang.String viewModelContent = null;
        java.lang.String viewModelTitle = null;
        DailyRecommendItemViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // Bit 1 alone gates the factory name. For example, after setViewModel the flags are 0x1,
        // and 0x1 & 0x2 is 0, so the factory and layout manager set earlier are kept.
        if ((dirtyFlags & 0x2L) != 0) {

                // read TopLoopInnerItemFactory.getFactoryName()
                androidxDatabindingViewDataBindingItemsRecyclerItemViewFactory = TopLoopInnerItemFactory.getFactoryName();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemsRecycler.setItemViewFactory(androidxDatabindingViewDataBindingItemsRecyclerItemViewFactory);
            // A new layout manager is created on each full invalidation, not on each model change.
            this.itemsRecycler.setLayoutManager(LayoutManagers.linear(0, false));
        }
        // Either bit rebinds the list and texts. With a null model, setItems receives null and
        // both TextViews receive null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.itemsRecycler.setItems(viewModelItems);
            TextViewBindingAdapter.setText(this.contentText, viewModelContent);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
}
