/*
 * Binds a shop card, a logo image, an info layout and four text views, inside a linear root
 * layout. mapBindings places each view in a seven-slot array by the table in the static block. The
 * constructor casts the slots into public final fields before tagging the root and requesting a
 * rebind, which clears the dirty flag and sets no view content.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shop card binding. Here R is cn.cyroza.staff.R, so the two ids written as com.cyroza.social.R come
 * from the other module.
 */
public class ImTopicDetailShopLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 1 is the logo, 2 the info layout, 3 the name, 4 sales, 5 collect and 6 the description.
     * Slot 0 is the root, which needs no id entry.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.iv_circle_item_shop_logo, 1);
        viewIdMap.put(com.cyroza.social.R.id.rl_circle_info_layout, 2);
        viewIdMap.put(R.id.tv_circle_item_shop_name, 3);
        viewIdMap.put(com.cyroza.social.R.id.tv_topic_detail_sales, 4);
        viewIdMap.put(R.id.tv_topic_detail_collect, 5);
        viewIdMap.put(R.id.tv_topic_detail_shop_describe, 6);
    }

    @NonNull
    public final SimpleDraweeView shopLogoImage;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout shopInfoLayout;
    @NonNull
    public final TextView shopNameText;
    @NonNull
    public final TextView collectText;
    @NonNull
    public final TextView salesText;
    @NonNull
    public final TextView shopDescribeText;


    private long pendingBindingFlags = -1L;

    public ImTopicDetailShopLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 7 is one past the last slot, 6, so adding a view means adding a table entry and
        // raising this size together.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.shopLogoImage = (SimpleDraweeView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopInfoLayout = (RelativeLayout) bindings[2];
        this.shopNameText = (TextView) bindings[3];
        // collectText reads slot 5 and salesText reads slot 4. Swapping these indexes would put
        // each text in the other's field with no error, as both are TextViews.
        this.collectText = (TextView) bindings[5];
        this.salesText = (TextView) bindings[4];
        this.shopDescribeText = (TextView) bindings[6];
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
            // Zeroing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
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
