/*
 * Wires a sent text chat row to its views. Ten slots are pulled from the inflated tree: three
 * layouts whose tags are cleared, four included parts (time, avatar, status, revoke) registered as
 * contained bindings, and three views found by id. A dirty bitmask is its own state: change
 * handlers OR in bits 0x1 to 0x8, invalidateAll sets 0x10, and executeBindings clears it and runs
 * each child. Lifecycle owner and pending checks go to the same four children.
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
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgTextSendBinding extends ViewDataBinding {
    /**
     * Describes the three layouts that contain included parts, and their slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three view ids to slots 7 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckableImageView checkImgView;
    @NonNull
    public final TextView chatContentText;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final RelativeLayout contentLayout;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorItem;
    @Nullable
    public final ImChatMsgItemStatusBinding statusItem;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeItem;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ImChatMsgItemTimeBinding timeItem;
    @NonNull
    private final RelativeLayout bubbleLayout;
    /**
     * Starts fully set; the constructor's invalidateAll call narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ImChatMsgTextSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 matches the four local field cases handled by onFieldChange.
        super(bindingComponent, root, 4);
        // Fills a 10-slot array: 0 root, 1 content layout, 2 bubble layout, 3 to 6 included
        // bindings, 7 to 9 views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        checkImgView = ((CheckableImageView) (bindings[9]));
        chatContentText = ((TextView) (bindings[7]));
        statusItem = ((ImChatMsgItemStatusBinding) (bindings[5]));
        // Links the status binding to this one so its rebind requests pass through here.
        setContainedBinding(statusItem);
        rootLayout = ((LinearLayout) (bindings[0]));
        rootLayout.setTag(null);
        bubbleLayout = ((RelativeLayout) (bindings[2]));
        // The bubble layout's tag is cleared like the root's, because mapBindings located it by
        // tag.
        bubbleLayout.setTag(null);
        contentLayout = ((RelativeLayout) (bindings[1]));
        contentLayout.setTag(null);
        avatorItem = ((ImChatMsgItemAvatorBinding) (bindings[4]));
        setContainedBinding(avatorItem);
        countDownText = ((TextView) (bindings[8]));
        revokeItem = ((ImChatMsgItemRevokeBinding) (bindings[6]));
        setContainedBinding(revokeItem);
        timeItem = ((ImChatMsgItemTimeBinding) (bindings[3]));
        setContainedBinding(timeItem);
        // Records this binding on the root view for later lookup.
        setRootTag(root);
        // Must run after every field is assigned, since invalidateAll uses all four included
        // bindings.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x10, dropping any child bits already set; for example, 0x9 becomes 0x10.
            mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        statusItem.invalidateAll();
        revokeItem.invalidateAll();
        // Queues a rebind instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if its own mask is nonzero or, checked in order, any child has
            // some.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeItem.hasPendingBindings()) {
            return true;
        }
        if (avatorItem.hasPendingBindings()) {
            return true;
        }
        if (statusItem.hasPendingBindings()) {
            return true;
        }
        if (revokeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed on to each of the four included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        statusItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map as 0 time, 1 avatar, 2 status, 3 revoke; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
            case 1:
                return onAvatorBindingChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            case 2:
                return onStatusBindingChanged((ImChatMsgItemStatusBinding) object, fieldId);
            case 3:
                return onRevokeBindingChanged((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        // Only fieldId 0 is treated as a change, here bit 0x1 for time; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
        // Bit 0x2 records an avatar change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusBindingChanged(ImChatMsgItemStatusBinding statusBinding, int fieldId) {
        // Bit 0x4 records a status change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
        // Bit 0x8 records a revoke change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share one lock, so a change arriving during the pass is kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the children's pending bindings: time, avatar, status, revoke.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(statusItem);
        executeBindingsOn(revokeItem);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The root in slot 0 contains the time layout in slot 3 and the revoke layout in slot 6.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{3, 6}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // The content layout in slot 1 contains only the avatar layout, in slot 4.
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator"}, new int[]{4}, new int[]{R.layout.im_chat_msg_item_avator});
        // The bubble layout in slot 2 contains the status layout, in slot 5.
        sIncludes.setIncludes(2, new String[]{"im_chat_msg_item_status"}, new int[]{5}, new int[]{R.layout.im_chat_msg_item_status});
        sViewsWithIds = new SparseIntArray();
        // All three ids come from a different R class than the layouts, and they fill slots 7 to
        // 9.
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_chatcontent, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_count_down, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 9);
    }
}
