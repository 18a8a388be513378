/*
 * Binds the sent custom-expression message layout into eleven slots. The slots hold the root and
 * content containers, included bindings for time, avatar, status and revoke, the picture container
 * and image, the ack and delivered texts, and a check mark. Unlike the receive layouts, it has no
 * bottom container or name include; a status include sits beside the avatar instead. The
 * constructor registers every include as contained before invalidating. From then on,
 * invalidation, pending checks, lifecycle owner and execution propagate to the four children.
 * onFieldChange maps each child slot to a handler that ORs one bit into pendingFlags.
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

public class ImChatMsgCustomExpressionSendBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    public final CheckableImageView checkImageView;

    @NonNull
    public final ImageView sendPictureView;

    @Nullable
    public final ImChatMsgItemStatusBinding statusBinding;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout pictureLayout;

    @Nullable
    public final ImChatMsgItemAvatorBinding avatarBinding;

    @NonNull
    public final TextView ackText;

    @NonNull
    public final TextView deliveredText;

    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;

    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;

    /**
     * Bits 0x1 time, 0x2 avatar, 0x4 status, 0x8 revoke, and 0x10 for everything; the initial -1
     * sets every bit.
     */
    private long pendingFlags = -1L;

    // Construction
    public ImChatMsgCustomExpressionSendBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root
    ) {
        // Four local field slots, one for each include handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Eleven slots, 0 to 10: tagged views and includes fill 0 to 5, and viewIdMap supplies 6
        // to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        // The check mark is at slot 10 here, not 7 as in the receive layouts, because viewIdMap
        // assigns it last.
        this.checkImageView = (CheckableImageView) bindings[10];
        this.sendPictureView = (ImageView) bindings[7];
        this.statusBinding = (ImChatMsgItemStatusBinding) bindings[4];
        // Registering as contained lets the status include's rebind requests run through this
        // binding's pass.
        setContainedBinding(this.statusBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the tag-located containers at slots 0 and 1 have their mapping tag cleared.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.pictureLayout = (RelativeLayout) bindings[6];
        this.avatarBinding = (ImChatMsgItemAvatorBinding) bindings[3];
        setContainedBinding(this.avatarBinding);
        this.ackText = (TextView) bindings[8];
        this.deliveredText = (TextView) bindings[9];
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[5];
        setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeBinding);
        // Makes the binding retrievable from its root view.
        this.setRootTag(root);
        // Must follow every field assignment, since invalidateAll dereferences all four includes.
        invalidateAll();
    }

    // Invalidate
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit, above the four per-child bits.
            pendingFlags = 16;
        }
        timeBinding.invalidateAll();
        avatarBinding.invalidateAll();
        statusBinding.invalidateAll();
        revokeBinding.invalidateAll();
        // The children are marked first, so the scheduled pass executes them with their pending
        // state already set.
        requestRebind();
    }

    // Pending Invalidation
    @Override
    public boolean hasPendingBindings() {
        // The monitor guards only this object's flags; the child checks run unlocked and stop at
        // the first pending one.
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (timeBinding.hasPendingBindings()) {
            return true;
        }
        if (avatarBinding.hasPendingBindings()) {
            return true;
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        if (revokeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so LiveData in the child layouts follows this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        timeBinding.setLifecycleOwner(lifecycleOwner);
        avatarBinding.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
        revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    // Each included binding sets its own dirty bit when it changes as a whole
    private boolean onTimeBindingChanged(final ImChatMsgItemTimeBinding OldValue, final int fieldId) {
        // Field id 0 raises the bit and returns true to request a rebind; any other id returns
        // false and changes nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x2 for slot 1.
     */
    private boolean onAvatarBindingChanged(final ImChatMsgItemAvatorBinding OldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x4 for slot 2.
     */
    private boolean onStatusBindingChanged(final ImChatMsgItemStatusBinding OldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x8 for slot 3.
     */
    private boolean onRevokeBindingChanged(final ImChatMsgItemRevokeBinding OldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing under the lock keeps bits raised during this pass for the next one.
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        // Executes each include's pending bindings after the parent's flags are reset.
        executeBindingsOn(timeBinding);
        executeBindingsOn(avatarBinding);
        executeBindingsOn(statusBinding);
        executeBindingsOn(revokeBinding);
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId
    ) {
        // Slot order here is 0 time, 1 avatar, 2 status, 3 revoke, which differs from the receive
        // bindings, so cases cannot be copied between them; any other id returns false.
        switch (localFieldId) {
            case 0: {
                return onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
            }
            case 1: {
                return onAvatarBindingChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            }
            case 2: {
                return onStatusBindingChanged((ImChatMsgItemStatusBinding) object, fieldId);
            }
            case 3: {
                return onRevokeBindingChanged((ImChatMsgItemRevokeBinding) object, fieldId);
            }
        }
        return false;
    }

    // Dynamic Variable Setters
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    static {
        // Same 11 slots as passed to mapBindings.
        includedLayouts = new IncludedLayouts(11);
        // The content layout at slot 1 holds avatar at 3 and status at 4; the parallel arrays must
        // stay aligned.
        includedLayouts.setIncludes(
                1, new String[] {"im_chat_msg_item_avator","im_chat_msg_item_status"}, new int[] {3,4},
                new int[] {R.layout.im_chat_msg_item_avator,R.layout.im_chat_msg_item_status}
        );
        // The root at slot 0 holds time at 2 and revoke at 5.
        includedLayouts.setIncludes(
                0, new String[] {"im_chat_msg_item_time","im_chat_msg_item_revoke"}, new int[] {2,5},
                new int[] {R.layout.im_chat_msg_item_time,R.layout.im_chat_msg_item_revoke}
        );
        viewIdMap = new SparseIntArray();
        // Id lookups fill the remaining slots: picture container 6, picture 7, ack 8, delivered 9
        // and check mark 10, each cast to its type in the constructor.
        viewIdMap.put(R.id.rl_picture, 6);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_sendPicture, 7);
        viewIdMap.put(R.id.tv_ack, 8);
        viewIdMap.put(R.id.tv_delivered, 9);
        viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 10);
    }
}
