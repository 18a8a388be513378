/*
 * Binds a chat-list card made of an included time row above a layout holding the appraise picture,
 * title, message and button. It has no variables, so its only dynamic content is the included time
 * binding. Invalidation, pending checks, the lifecycle owner and execution are all forwarded to
 * that binding. A whole-object change on the time binding sets bit 1 of the flag word and requests
 * a rebind.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

public class ImMessageAppraiseCardViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView appraiseBtn;
    @NonNull
    public final LinearLayout appraiseLy;
    @NonNull
    public final TextView appraiseMsg;
    @NonNull
    public final ImageView appraisePic;
    @NonNull
    public final TextView appraiseTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    /**
     * Bit 1 is the time binding and bit 2 the full invalidate set by the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ImMessageAppraiseCardViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven slots: 0 root, 1 time binding, 2 card layout, 3 picture, 4 title, 5 message, 6
        // button.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The card views are exposed as public fields for outside code, and this binding never
        // writes to them.
        this.appraiseBtn = (TextView) bindings[6];
        this.appraiseLy = (LinearLayout) bindings[2];
        this.appraiseMsg = (TextView) bindings[5];
        this.appraisePic = (ImageView) bindings[3];
        this.appraiseTitle = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[1];
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        // Invalidating the child as well makes the time row redraw on the same pass as the card.
        this.timeBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // The child is asked only after this binding's lock is released, so the two locks are
        // never held together here.
        if (this.timeBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the time binding, and any other index returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onTimeBindingChanged((ImChatMsgItemTimeBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding viewModel, int fieldId) {
        // Only field id 0 marks the child dirty; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Snapshots and clears the flags under the lock, then runs the time binding's pending work,
     * since the card views are not bound.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        this.executeBindingsOn(this.timeBinding);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // The time layout is included at the root (index 0) into slot 1, and the id table places
        // the card views in slots 2 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1}, new int[]{R.layout.im_chat_msg_item_time});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.im_video_chat_appraise_ly, 2);
        sViewsWithIds.put(R.id.im_video_chat_appraise_pic, 3);
        sViewsWithIds.put(R.id.im_video_chat_appraise_title, 4);
        sViewsWithIds.put(R.id.im_video_chat_appraise_msg, 5);
        sViewsWithIds.put(R.id.im_video_chat_appraise_btn, 6);
    }
}
