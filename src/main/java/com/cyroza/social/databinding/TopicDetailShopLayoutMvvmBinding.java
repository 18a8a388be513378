/*
 * Binds the shop card of a topic detail: a LinearLayout root with a reply marker view, a shop
 * logo, an info block and text views for shop name, sales, a collect action and shop description.
 * Ids from two resource classes map to slots 1 to 7, and the constructor casts each slot to a
 * public field. The overrides keep only a one-bit dirty mask. The reply item binding includes this
 * card and handles it as its local field 3.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class TopicDetailShopLayoutMvvmBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * Typed as a plain View, so any widget class under that id passes the cast.
     */
    @NonNull
    public final View replyFlag;
    @NonNull
    public final SimpleDraweeView shopLogo;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final TextView shopNameText;
    @NonNull
    public final TextView collectButton;
    @NonNull
    public final TextView salesText;
    @NonNull
    public final TextView shopDescribeText;

    private long dirtyFlags = -1;

    static {
        includedLayouts = null;

        // Ids mix com.cyroza.social.R and cn.cyroza.staff.R. rl_circle_info_layout also appears in the
        // product card; each binding maps only views under its own root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.isReply, 1);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_shop_logo, 2);
        viewIds.put(R.id.rl_circle_info_layout, 3);
        viewIds.put(cn.cyroza.staff.R.id.tv_circle_item_shop_name, 4);
        viewIds.put(R.id.tv_topic_detail_sales, 5);
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_detail_collect, 6);
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_detail_shop_describe, 7);
    }

    public TopicDetailShopLayoutMvvmBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        // The casts follow the table rather than the field order; for example, collectButton comes
        // from slot 6 and salesText from slot 5.
        this.replyFlag = (View) bindings[1];
        this.shopLogo = (SimpleDraweeView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root, which stays public here.
        this.rootLayout.setTag(null);
        this.infoLayout = (RelativeLayout) bindings[3];
        this.shopNameText = (TextView) bindings[4];
        this.collectButton = (TextView) bindings[6];
        this.salesText = (TextView) bindings[5];
        this.shopDescribeText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor's own call replaces the -1 set at construction with this bit.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Accepts any variable id and keeps nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Swapping the mask out under the lock is all a bind pass does here.
            this.dirtyFlags = 0;
        }
    }
}
