/*
 * Binds a banner list item: a RelativeLayout root around an infinite indicator layout, which is
 * the only view exposed publicly. The constructor maps both views, tags the root and marks the
 * binding dirty, and executeBindings only clears that mark.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

import org.cyroza.widget.infiniteindicator.InfiniteIndicatorLayout;

public class CircleTabListItemBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // The indicator's id fills slot 1; if the layout lacks it, bannerIndicator is left null.
        viewIds.put(R.id.iil_circle_tab_banner, 1);
    }

    @NonNull
    public final InfiniteIndicatorLayout bannerIndicator;
    /**
     * -1 sets every bit, marking the binding pending from the start.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public CircleTabListItemBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the indicator at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.bannerIndicator = (InfiniteIndicatorLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root tag read during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings stays true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
