/*
 * Binds the voice-to-text preview layout to nine views in three groups: a loading row with
 * progress bar, hint and cancel text; a message container with content text; and an error row with
 * its hint. The constructor fills them from a 9-slot array. With no includes and no observed
 * fields, the only state is a one-bit dirty flag, set by invalidateAll and cleared by
 * executeBindings. Showing or hiding the groups is not done in this class.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class ImChatPreviewMessageVoiceToTextLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RelativeLayout rlMessageContainer;
    @NonNull
    public final RelativeLayout rlMessageError;
    @NonNull
    public final RelativeLayout rlMessageLoading;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvChatContent;
    @NonNull
    public final TextView tvErrorHint;
    @NonNull
    public final TextView tvHint;
    /**
     * Guarded by this; only bit 1 is used.
     */
    private long dirtyFlags;

    public ImChatPreviewMessageVoiceToTextLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Slot 0 is the root, and slots 1 to 8 follow the order in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.llRoot = (LinearLayout)bindings[0];
        // The root is found by tag, so that tag is cleared after mapping. The id-mapped views keep
        // theirs.
        this.llRoot.setTag(null);
        this.pbLoading = (ProgressBar)bindings[2];
        this.rlMessageContainer = (RelativeLayout)bindings[5];
        // The error row is slot 7, and its hint text is slot 8.
        this.rlMessageError = (RelativeLayout)bindings[7];
        // The loading row is slot 1, and its progress bar, hint and cancel text follow as slots 2
        // to 4.
        this.rlMessageLoading = (RelativeLayout)bindings[1];
        this.tvCancel = (TextView)bindings[4];
        this.tvChatContent = (TextView)bindings[6];
        this.tvErrorHint = (TextView)bindings[8];
        this.tvHint = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty so the scheduled pass runs once.
            this.dirtyFlags = 1L;
        }

        // Schedules a pass that, for this layout, only resets the flag.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // No children exist, so only this binding's flag matters.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields are observed.
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Resets the flag under the lock; nothing else needs updating.
            this.dirtyFlags = 0L;

        }
    }

    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Returns true for every id; nothing is stored.
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rl_message_loading, 1);
        // Ids are mixed between the cn.cyroza.staff R class (imported as R) and com.cyroza.mim.R.
        // For example, pb_loading comes from the latter and lands in slot 2.
        viewIds.put(com.cyroza.mim.R.id.pb_loading, 2);
        viewIds.put(com.cyroza.mim.R.id.tv_hint, 3);
        viewIds.put(R.id.tv_cancel, 4);
        viewIds.put(R.id.rl_message_container, 5);
        viewIds.put(R.id.tv_chatcontent, 6);
        viewIds.put(R.id.rl_message_error, 7);
        viewIds.put(com.cyroza.mim.R.id.tv_error_hint, 8);
    }
}
