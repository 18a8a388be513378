/*
 * Binds a header made of a banner list and a gradient view to a CircleHomeAdBannerListViewModel,
 * passing its items, click command and two heights into the views. setViewModel registers the
 * model as observed field 0, stores it, sets bit 0x1 and requests a rebind. A later whole-object
 * change reported by the model sets the same bit through onFieldChange. executeBindings reads
 * every value from the model, using null or 0 when no model is set, and writes them to the views
 * whenever bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.cyroza.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.circle.viewmodel.CircleHomeAdBannerListViewModel;
import com.cyroza.social.circle.widget.AdBannerListView;

import java.util.List;

public class IncludeCircleTabHeaderF2Binding extends ViewDataBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    @NonNull
    public final AdBannerListView bannerList;
    @Nullable
    private CircleHomeAdBannerListViewModel viewModel;
    @NonNull
    public final android.widget.FrameLayout frame;
    @NonNull
    public final android.view.View gradientView;
    /**
     * 0x1 means the model changed and 0x2 means rebind everything; -1L covers both until the
     * constructor resets the value.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewIds = null;
    }

    public IncludeCircleTabHeaderF2Binding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: the model, registered under local id 0.
        super(bindingComponent, root, 1);
        // Three slots: 0 is the frame root, 1 the banner list and 2 the gradient view. Both static
        // tables are null, so none of these views are found by resource id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.bannerList = (AdBannerListView) bindings[1];
        this.bannerList.setTag(null);
        this.frame = (android.widget.FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.gradientView = (android.view.View) bindings[2];
        this.gradientView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is accepted, and the value is cast to the view model type, so an object of
        // another type throws ClassCastException. Any other id returns false so the caller knows
        // the value was not taken.
        if (17 == variableId) {
            setViewModel((CircleHomeAdBannerListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CircleHomeAdBannerListViewModel ViewModel) {
        // Registering before storing moves the observer from the old model to the new one, so a
        // model that has been replaced no longer marks this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // The bit is ORed in, so a pending full rebind (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((CircleHomeAdBannerListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(CircleHomeAdBannerListViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a change to the whole model, sets the bit. Changes to individual
        // properties return false, so they reach the views only through a whole-object
        // notification or a new setViewModel call.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        List<java.lang.String> viewModelItems = null;
        int viewModelGradientHeight = 0;
        int viewModelBannerHeight = 0;
        java.lang.Object androidxDatabindingViewDataBindingSafeUnboxViewModelItemCommand = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroza.social.circle.viewmodel.CircleHomeAdBannerListViewModel viewModel = this.viewModel;

        // The 0x3 mask covers both the model bit and the full-rebind bit, so values are read on
        // the first pass and after every model change. Example: a model with banner height 300 and
        // gradient height 80 gives bannerList a height of 300 and gradientView a height of 80;
        // with no model, both become 0.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read viewModel != null ? viewModel.Items : null
                    viewModelItems = viewModel != null ? viewModel.getItems() : null;
                    // read viewModel != null ? viewModel.GradientHeight : 0
                    viewModelGradientHeight = viewModel != null ? viewModel.getGradientHeight() : 0;
                    // read viewModel != null ? viewModel.BannerHeight : 0
                    viewModelBannerHeight = viewModel != null ? viewModel.getBannerHeight() : 0;
                    // read viewModel != null ? viewModel.BannerListItemCommand : null
                    androidxDatabindingViewDataBindingSafeUnboxViewModelItemCommand = viewModel != null ? viewModel.getBannerListItemCommand() : null;
        }
        // Same mask as the read step, so the views are written only when the locals hold freshly
        // read values and not their defaults of null and 0.
        if ((dirtyFlags & 0x3L) != 0) {

            this.bannerList.setItemBanners(viewModelItems);
            // The command is held as an Object and cast here, so a model returning another type
            // fails with ClassCastException.
            this.bannerList.setItemCommand((com.cyroza.social.circle.widget.ItemClickCommand) androidxDatabindingViewDataBindingSafeUnboxViewModelItemCommand);
            com.mx.velrivex.model.DatabindingAdapters.setHeight(this.bannerList, viewModelBannerHeight);
            com.mx.velrivex.model.DatabindingAdapters.setHeight(this.gradientView, viewModelGradientHeight);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
