/*
 * Binds a row with a time text, a favour icon and text, a comment count and a page-view count
 * inside a relative root layout. mapBindings places the five mapped views in slots 1 to 5 of a
 * six-slot array. The constructor casts them into fields, then tags the root and marks the binding
 * dirty for a rebind that only clears the flag.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class IncludeCircleItemTimeViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Every id here comes from cn.cyroza.staff.R, the R this file imports.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_circle_item_time, 1);
        viewIdMap.put(R.id.tv_circle_item_favour, 2);
        viewIdMap.put(R.id.iv_circle_item_favour, 3);
        viewIdMap.put(R.id.tv_circle_item_comment_count, 4);
        viewIdMap.put(R.id.tv_circle_item_page_views, 5);
    }

    @NonNull
    public final ImageView favourIcon;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView commentCountText;
    @NonNull
    public final TextView favourText;
    @NonNull
    public final TextView pageViewsText;
    @NonNull
    public final TextView timeText;


    private long pendingBindingFlags = -1L;

    public IncludeCircleItemTimeViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        // favourIcon is the only ImageView, and slots 1, 2, 4 and 5 are cast to TextView. Slot 3
        // must therefore hold an ImageView and the others TextViews.
        this.favourIcon = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentCountText = (TextView) bindings[4];
        this.favourText = (TextView) bindings[2];
        this.pageViewsText = (TextView) bindings[5];
        this.timeText = (TextView) bindings[1];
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
        // The flag starts at -1 and is 1 after the constructor, and this step brings it to 0.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingBindingFlags;
            pendingBindingFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Accepts any id and value and stores neither.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
