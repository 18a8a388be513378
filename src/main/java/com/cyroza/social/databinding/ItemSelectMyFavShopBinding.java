/*
 * Gives typed access to the views of a selectable favourite-shop row: a select check, a logo, the
 * shop name, sales, collect and coupon texts, and their layouts. No view model is bound. All eight
 * children are found by id through viewIds, the root's tag is cleared, and each child is stored in
 * a public field. invalidateAll sets one dirty bit, and executeBindings clears it without touching
 * any view, so callers fill the row through the fields.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class ItemSelectMyFavShopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();@NonNull
    public final ImageView shopSelectCheck;@NonNull
    public final LinearLayout salesLayout;@NonNull
    public final LinearLayout shopSelectLayout;@NonNull
    public final SimpleDraweeView shopLogo;@NonNull
    public final TextView collectText;@NonNull
    public final TextView couponText;@NonNull
    public final TextView salesText;@NonNull
    public final TextView shopNameText;@NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits are set at first, and the constructor's invalidateAll leaves just 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Each slot number here is read back by one cast in the constructor. Slot 4 is the sales
        // LinearLayout, and slot 5 is the TextView inside it.
        viewIds.put(R.id.ll_shop_select, 1);
        viewIds.put(R.id.iv_shop_select, 2);
        viewIds.put(R.id.iv_mine_favorites_shop_logo, 3);
        viewIds.put(R.id.ll_sales, 4);
        viewIds.put(R.id.tv_sales, 5);
        viewIds.put(R.id.tv_collect, 6);
        // This id comes from cn.cyroza.staff.R rather than this module's R. It must still be the id
        // on the shop-name view in the inflated layout, or slot 7 is left null.
        viewIds.put(cn.cyroza.staff.R.id.tv_shop_name, 7);
        viewIds.put(R.id.tv_coupon, 8);
    }
    public ItemSelectMyFavShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and the eight id-mapped views at 1 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.shopSelectCheck = (ImageView) bindings[2];
        this.salesLayout = (LinearLayout) bindings[4];
        this.shopSelectLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopLogo = (SimpleDraweeView) bindings[3];
        this.collectText = (TextView) bindings[6];
        this.couponText = (TextView) bindings[8];
        this.salesText = (TextView) bindings[5];
        this.shopNameText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This bit only makes hasPendingBindings return true until executeBindings runs.
            this.dirtyFlags = 1;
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
            // With no declared variables, any id is reported as set and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The only work in this pass is clearing the flag, since no values are bound.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
