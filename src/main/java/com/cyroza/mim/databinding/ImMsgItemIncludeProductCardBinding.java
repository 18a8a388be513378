/*
 * Binds a product-card layout: a root linear layout plus eleven views found by id. These are a
 * header layout with left and right texts, a share logo and play image, tag, subtitle and content
 * texts, a send-card button, a divider line and a type text. It has no includes, observed fields
 * or variables. The constructor fills a twelve-slot array and marks the binding dirty, and a
 * rebind pass only clears that bit. Callers fill the exposed views directly.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImMsgItemIncludeProductCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final Button sendCardButton;
    @NonNull
    public final SimpleDraweeView shareLogoView;
    @NonNull
    public final ImageView playImageView;
    /**
     * Unlike the other views, the root is located by binding tag, and here it is public.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final View shareLineView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView headLeftView;
    @NonNull
    public final TextView headRightView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView typeView;
    private long dirtyFlags;

    public ImMsgItemIncludeProductCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Twelve slots: slot 0 is the root, and slots 1 to 11 come from viewIdMap.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap);
        this.sendCardButton = (Button) bindings[9];
        this.shareLogoView = (SimpleDraweeView) bindings[4];
        this.playImageView = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because it is the only view found by tag. The others are
        // looked up by id.
        this.rootLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[1];
        this.shareLineView = (View) bindings[10];
        this.contentView = (TextView) bindings[8];
        this.headLeftView = (TextView) bindings[2];
        this.headRightView = (TextView) bindings[3];
        this.subtitleView = (TextView) bindings[7];
        this.tagView = (TextView) bindings[6];
        this.typeView = (TextView) bindings[11];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this binding uses.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only from construction or invalidateAll until the next executeBindings.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }


        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag under the lock. No view is updated afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_header, 1);
        viewIdMap.put(R.id.tv_head_left, 2);
        viewIdMap.put(R.id.tv_head_right, 3);
        viewIdMap.put(R.id.iv_share_logo, 4);
        viewIdMap.put(R.id.iv_share_play, 5);
        viewIdMap.put(R.id.tvTag, 6);
        viewIdMap.put(R.id.tv_subtitle, 7);
        viewIdMap.put(R.id.tv_content, 8);
        viewIdMap.put(R.id.btn_send_card, 9);
        viewIdMap.put(R.id.shareLineView, 10);
        viewIdMap.put(R.id.tv_type, 11);
    }
}
