/*
 * Binds a video block in a topic detail: a FrameLayout root around a LinearLayout, a video player
 * and a description text. Three ids map to slots 1 to 3. The constructor casts them to public
 * fields and keeps the root private. No variables are bound, so the only state is a one-bit dirty
 * mask.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.topic.view.GomeVideoPlayer;

public class TopicDetailVideoLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * Cast to the module's own player class, so the view under that id must be of that type or the
     * constructor throws ClassCastException.
     */
    @NonNull
    public final GomeVideoPlayer videoPlayer;
    @NonNull
    public final LinearLayout videoLayout;
    @NonNull
    public final TextView describeText;
    @NonNull
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        includedLayouts = null;

        // The player id comes from cn.cyroza.staff.R, the others from this module. Slot numbers 1 to
        // 3 must match the casts below.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_im_topic_video, 1);
        viewIds.put(cn.cyroza.staff.R.id.gome_video_play, 2);
        viewIds.put(R.id.tv_topic_detail_video_describe, 3);
    }

    public TopicDetailVideoLayoutBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.videoPlayer = (GomeVideoPlayer) bindings[2];
        this.videoLayout = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        this.describeText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial -1, so only this bit is pending after construction.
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
            // Reports any id as set and stores nothing.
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
            // Clearing the mask is the whole bind pass here; no view is written.
            this.dirtyFlags = 0;
        }
    }
}
