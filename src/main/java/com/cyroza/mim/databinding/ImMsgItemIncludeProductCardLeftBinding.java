/*
 * Holds direct references to the eleven views of a left-side product card message layout, found
 * once at construction and exposed as final fields. The constructor lets mapBindings fill an
 * eleven-slot array, where slot 0 is the root LinearLayout and slots 1 to 10 come from the id
 * table, then casts each slot to its widget type. No variables or observed fields are bound. The
 * dirty flag set by invalidateAll is only cleared by executeBindings, so callers read and write
 * the views themselves.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImMsgItemIncludeProductCardLeftBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child view's resource id to its slot in the bindings array; for example tv_content
     * goes to slot 7, which the constructor casts to contentText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.cyroza.staff.R.id.rl_header, 1);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_head_left, 2);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_head_right, 3);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_share_logo, 4);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tvTag, 5);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_subtitle, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_content, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.btn_send_card, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.shareLineView, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_type, 10);
    }

    @NonNull
    public final android.widget.Button sendCardButton;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView shareLogoImage;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.view.View shareLineView;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView headLeftText;
    @NonNull
    public final android.widget.TextView headRightText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView tagText;
    @NonNull
    public final android.widget.TextView typeText;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public ImMsgItemIncludeProductCardLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 11 covers the root at slot 0 plus the highest slot in sViewsWithIds (10); it
        // must stay above the highest slot if ids are added.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.sendCardButton = (android.widget.Button) bindings[8];
        this.shareLogoImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the view is captured; setRootTag below then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[1];
        this.shareLineView = (android.view.View) bindings[9];
        this.contentText = (android.widget.TextView) bindings[7];
        this.headLeftText = (android.widget.TextView) bindings[2];
        this.headRightText = (android.widget.TextView) bindings[3];
        this.subtitleText = (android.widget.TextView) bindings[6];
        this.tagText = (android.widget.TextView) bindings[5];
        this.typeText = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Runs after every field is assigned; it marks the binding dirty and schedules a rebind,
        // which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
