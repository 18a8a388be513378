/*
 * Binds one topic tile: a RelativeLayout root with an image view and two text views, the ad label
 * and the description. The static table maps three view ids to slots 1 to 3, and the constructor
 * pulls the views from those slots. The binding holds no variables, so its only state is a one-bit
 * dirty mask that invalidateAll sets and executeBindings clears.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.social.R;

public class CircleTabListItemSelectedTopicSingleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final TextView adTextView;
    @NonNull
    public final TextView descTextView;
    @NonNull
    public final FrescoDraweeView imageView;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array. The casts in the constructor rely
        // on these slot numbers.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fdv_img, 1);
        // The ad label's id comes from com.cyroza.mim.R, while the other two come from this module's
        // R.
        viewIds.put(com.cyroza.mim.R.id.tv_img_ad, 2);
        viewIds.put(R.id.tv_img_desc, 3);
    }

    public CircleTabListItemSelectedTopicSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root at 0 plus the three id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.imageView = (FrescoDraweeView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because the three child views were found by id.
        this.rootLayout.setTag((Object) null);
        this.adTextView = (TextView) bindings[2];
        this.descTextView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers the whole binding, since no variable or observed field can mark
            // part of it dirty.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the whole effect. No view is updated, and hasPendingBindings
            // reports false until the next invalidateAll.
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
