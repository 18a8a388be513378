/*
 * Gives typed access to the views of a voice recording layout: an indicator image, a hint text and
 * the RelativeLayout at its root. The constructor finds all three in one mapBindings pass, using
 * the slot numbers set in the static block, and keeps them in public final fields. The layout
 * declares no variables and no included layouts, so a rebind only clears the dirty flag.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImChatVoiceRecordingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the bindings array is kept for the root, so the two id-mapped views take slots
        // 1 and 2, which the casts in the constructor read back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_voice_indicator, 1);
        sViewsWithIds.put(R.id.txt_recording_hint, 2);
    }
    /**
     * Starts with every bit set so the binding already counts as pending; invalidateAll then
     * narrows it to 1L, the only flag this layout uses.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgVoiceIndicator;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView txtRecordingHint;

    public ImChatVoiceRecordingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imgVoiceIndicator = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.txtRecordingHint = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            oldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
