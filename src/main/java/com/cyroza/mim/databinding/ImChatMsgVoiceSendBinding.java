/*
 * Binds the sent-voice chat row to typed view fields through an 11-slot array filled by
 * mapBindings. Four included sub-layouts (time, avatar, status, revoke) become child bindings. A
 * shared dirty-bit long gets one bit per child, set from onFieldChange when that child reports a
 * whole-object change. Invalidation, pending checks, lifecycle owner and binding execution are
 * each forwarded to all four children. The static tables decide which slot every view and include
 * lands in, so they and the casts in the constructor have to agree.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgVoiceSendBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    /**
     * Slot numbers for views found by id; indexes 6 to 10 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final CheckableImageView checkImgView;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final LinearLayout llContent;
    @Nullable
    public final ImChatMsgItemStatusBinding statusBinding;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final RelativeLayout rlContainer;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @NonNull
    public final TextView tvCountDown;
    @NonNull
    public final TextView tvLength;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    /**
     * Guarded by this. Bit 1 is time, 2 avatar, 4 status, 8 revoke, and 16 marks a full
     * invalidation.
     */
    private long dirtyFlags;

    public ImChatMsgVoiceSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four locally observed fields, one per included binding, matching the four switch cases
        // in onFieldChange.
        super(bindingComponent, root, 4);
        this.dirtyFlags = -1L;
        // Slots: 0 root, 1 container, 2 time, 3 avatar, 4 status, 5 revoke, then 6 to 10 from
        // viewIds. The 11 matches the IncludedLayouts size.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
        this.checkImgView = (CheckableImageView)bindings[10];
        this.ivVoice = (ImageView)bindings[8];
        this.llContent = (LinearLayout)bindings[6];
        this.statusBinding = (ImChatMsgItemStatusBinding)bindings[4];
        // Adopting the child routes its rebind requests through this binding.
        this.setContainedBinding(this.statusBinding);
        this.root = (LinearLayout)bindings[0];
        // Clears the tag that let mapBindings find this view.
        this.root.setTag(null);
        this.rlContainer = (RelativeLayout)bindings[1];
        this.rlContainer.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding)bindings[3];
        this.setContainedBinding(this.avatorBinding);
        this.tvCountDown = (TextView)bindings[9];
        this.tvLength = (TextView)bindings[7];
        this.revokeBinding = (ImChatMsgItemRevokeBinding)bindings[5];
        this.setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding)bindings[2];
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        // Schedules the first bind once every field is assigned, because invalidateAll
        // dereferences the child bindings.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the constructor's all-ones value with the single full-rebind bit, 16.
            this.dirtyFlags = 16L;
        }

        this.timeBinding.invalidateAll();
        this.avatorBinding.invalidateAll();
        this.statusBinding.invalidateAll();
        this.revokeBinding.invalidateAll();
        // Asks for a rebind pass after flagging, so the pass has dirty state to act on.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // True if this binding or any one of the four children still has work. The checks stop at
        // the first hit.
        return (this.timeBinding.hasPendingBindings()) || (this.avatorBinding.hasPendingBindings()) || (this.statusBinding.hasPendingBindings()) || (this.revokeBinding.hasPendingBindings());
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child needs the owner too, because the containing binding does not pass it on by
        // itself.
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
        this.avatorBinding.setLifecycleOwner(lifecycleOwner);
        this.statusBinding.setLifecycleOwner(lifecycleOwner);
        this.revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Here the local id order (0 time, 1 avatar, 2 status, 3 revoke) differs from the receive
        // row's. The bit each handler sets follows this order: 1, 2, 4, 8.
        switch(localFieldId) {
            case 0:
                return this.onTimeBindingChanged((ImChatMsgItemTimeBinding)object, fieldId);
            case 1:
                return this.onAvatorBindingChanged((ImChatMsgItemAvatorBinding)object, fieldId);
            case 2:
                return this.onStatusBindingChanged((ImChatMsgItemStatusBinding)object, fieldId);
            case 3:
                return this.onRevokeBindingChanged((ImChatMsgItemRevokeBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding object, int fieldId) {
        // A fieldId other than 0 is a change inside the child and is ignored here. Returning false
        // leaves this binding clean.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onStatusBindingChanged(ImChatMsgItemStatusBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            // The local copy is taken together with the reset, under one lock, so no update is
            // lost between reading and clearing.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Each child runs its own pending bindings; the order is time, avatar, status, revoke.
        this.executeBindingsOn(this.timeBinding);
        this.executeBindingsOn(this.avatorBinding);
        this.executeBindingsOn(this.statusBinding);
        this.executeBindingsOn(this.revokeBinding);
    }

    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Accepts any id and keeps nothing, since no variable field exists here.
        return true;
    }

    static {
        includedLayouts = new IncludedLayouts(11);
        // Container slot 1 holds the avatar and status includes at slots 3 and 4. The root, slot
        // 0, holds time and revoke at 2 and 5.
        includedLayouts.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_status"}, new int[]{3, 4}, new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_status});
        includedLayouts.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 5}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_content, 6);
        viewIds.put(R.id.tv_length, 7);
        viewIds.put(R.id.iv_voice, 8);
        // tv_count_down and check_img_view come from the cn.cyroza.staff R class. For example,
        // check_img_view maps to slot 10, which the constructor casts to CheckableImageView.
        viewIds.put(cn.cyroza.staff.R.id.tv_count_down, 9);
        viewIds.put(cn.cyroza.staff.R.id.check_img_view, 10);
    }
}
