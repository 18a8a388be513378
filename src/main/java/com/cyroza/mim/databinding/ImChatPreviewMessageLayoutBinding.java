/*
 * Binds the preview-message layout to three view fields: root, message container and content text.
 * With no includes and no observed fields, its dirty state is a single bit that invalidateAll sets
 * and executeBindings clears.
 */
package com.cyroza.mim.databinding;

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

public class ImChatPreviewMessageLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final RelativeLayout rlMessageContainer;
    @NonNull
    public final TextView tvChatContent;
    private long dirtyFlags;

    public ImChatPreviewMessageLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Slot 0 is the root, and slots 1 and 2 come from viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.llRoot = (LinearLayout)bindings[0];
        // Only the root's mapping tag is cleared; the other two views are found by id.
        this.llRoot.setTag(null);
        this.rlMessageContainer = (RelativeLayout)bindings[1];
        this.tvChatContent = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // With no children there is nothing else to check.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since there are no expressions or children to
            // update.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;

        }
    }

    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Accepts any id without storing it; no variable field exists.
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        // R here is the cn.cyroza.staff class, so rl_message_container resolves there and maps to
        // slot 1.
        viewIds.put(R.id.rl_message_container, 1);
        viewIds.put(R.id.tv_chatcontent, 2);
    }
}
