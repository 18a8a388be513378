/*
 * Binds a product list item, an image and three text views inside a linear root layout, reached
 * through a five-slot array from mapBindings. The constructor casts each slot into a final field,
 * clears the root's tag, attaches the binding to the root and marks it dirty. executeBindings
 * later just resets the flag, since no variable feeds the views.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class GoodProductTabListItemProductBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.iv_good_product_icon, 1);
        // The name and content ids come from cn.cyroza.staff.R, the others from this module's R. All
        // of them must resolve to ids present in the inflated layout.
        viewIdMap.put(cn.cyroza.staff.R.id.tv_topic_name, 2);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_topic_content, 3);
        viewIdMap.put(R.id.tv_product_sales, 4);
    }

    @NonNull
    public final SimpleDraweeView productIcon;
    @NonNull
    public final TextView productSalesText;
    /**
     * Unlike the banner item's root, this root layout is public.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView productContentText;
    @NonNull
    public final TextView productNameText;


    private long pendingBindingFlags = -1L;

    public GoodProductTabListItemProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is one past slot 4, the sales text. The name is slot 2 and the content slot 3, so
        // the casts below read the fields out of declaration order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.productIcon = (SimpleDraweeView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productSalesText = (TextView) bindings[4];
        this.productContentText = (TextView) bindings[3];
        this.productNameText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingBindingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingBindingFlags;
            // Reading and zeroing happen together under the lock, so an invalidateAll from another
            // thread either lands before the reset or leaves the flag at 1 with a new rebind
            // scheduled.
            pendingBindingFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
