/*
 * Binds a second-level comment item: a RelativeLayout root around a reply row and three text views
 * for content, time and a delete action. Views are found by id into slots 1 to 4, with the root in
 * slot 0, and exposed as public fields. No variables or observables are bound, so the dirty mask
 * is only set by invalidateAll and cleared by executeBindings.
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

import com.cyroza.social.R;

public class ListitemGroupDetailSecondCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final RelativeLayout replyItem;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView deleteText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView timeText;

    private long dirtyFlags = -1;

    static {
        // With no includes, mapBindings resolves only the root and the four ids below.
        includedLayouts = null;

        viewIds = new SparseIntArray();
        // The slot order differs from the field order: delete is slot 4 and time is slot 3,
        // matching the casts in the constructor.
        viewIds.put(R.id.rl_second_reply_item, 1);
        viewIds.put(R.id.tv_circle_second_comment_content, 2);
        viewIds.put(R.id.tv_circle_second_comment_time, 3);
        viewIds.put(R.id.tv_circle_second_comment_delete, 4);
    }

    public ListitemGroupDetailSecondCommentBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Zero observable local fields, which matches an onFieldChange that handles no ids.
        super(bindingComponent, root, 0);
        // The 5 is the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyItem = (RelativeLayout) bindings[1];
        this.contentText = (TextView) bindings[2];
        this.deleteText = (TextView) bindings[4];
        this.timeText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the whole item is the only unit of change.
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
            // Taking and zeroing the mask under the lock is all a bind pass does; no view is
            // written here.
            this.dirtyFlags = 0;
        }
    }
}
