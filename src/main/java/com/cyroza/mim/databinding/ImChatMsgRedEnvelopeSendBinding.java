/*
 * Wires one chat message row to its views. The constructor pulls twelve slots from the inflated
 * tree into typed fields, and registers four included parts (time, avatar, status, revoke) as
 * contained bindings. The only state of its own is a dirty bitmask: the per-child change handlers
 * OR in bits 0x1 to 0x8, and invalidateAll replaces the mask with 0x10. executeBindings takes and
 * clears the mask, then runs each child's bindings; the lifecycle owner and pending checks fan out
 * to the same children.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgRedEnvelopeSendBinding extends ViewDataBinding {
    /**
     * Records which slots hold included layouts; read by mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indices for views that are found by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckableImageView checkImgView;
    @NonNull
    public final SimpleDraweeView avatarView;
    @Nullable
    public final ImChatMsgItemStatusBinding statusItem;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorItem;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView fansNumText;
    @NonNull
    public final RelativeLayout contentLayout;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeItem;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ImChatMsgItemTimeBinding timeItem;
    @NonNull
    public final LinearLayout visitcardContainer;
    @NonNull
    public final TextView titleText;
    /**
     * All bits are set at first; the constructor's closing invalidateAll call overwrites this with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    public ImChatMsgRedEnvelopeSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four local field slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Fills a 12-slot array: 0 root, 1 content layout, 2 to 5 included bindings, and 6 to 11
        // the id-mapped views, ending with the check image in slot 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        checkImgView = ((CheckableImageView) (bindings[11]));
        avatarView = ((SimpleDraweeView) (bindings[7]));
        statusItem = ((ImChatMsgItemStatusBinding) (bindings[4]));
        // Links the status binding to this one, so its rebind requests go through this binding.
        setContainedBinding(statusItem);
        visitcardContainer = ((LinearLayout) (bindings[6]));
        rootLayout = ((LinearLayout) (bindings[0]));
        // Removes the tag that mapBindings used to find this view.
        rootLayout.setTag(null);
        contentLayout = ((RelativeLayout) (bindings[1]));
        contentLayout.setTag(null);
        avatorItem = ((ImChatMsgItemAvatorBinding) (bindings[3]));
        setContainedBinding(avatorItem);
        fansNumText = ((TextView) (bindings[10]));
        revokeItem = ((ImChatMsgItemRevokeBinding) (bindings[5]));
        setContainedBinding(revokeItem);
        timeItem = ((ImChatMsgItemTimeBinding) (bindings[2]));
        setContainedBinding(timeItem);
        contentText = ((TextView) (bindings[9]));
        titleText = ((TextView) (bindings[8]));
        // Stores this binding on the root view for later lookup from the view.
        setRootTag(root);
        // Must come after all fields are set, because invalidateAll dereferences the four included
        // bindings.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask outright; pending child bits such as 0x6 are dropped in favour of
            // 0x10.
            mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        statusItem.invalidateAll();
        revokeItem.invalidateAll();
        // Queues a binding pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true as soon as its own mask or any child, checked in order time, avatar,
            // status, revoke, has work.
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
        // Also set on each included binding so that they all share one owner.
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        statusItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order here is 0 time, 1 avatar, 2 status, 3 revoke; unknown ids return false.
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
        // Only fieldId 0 sets a bit, here 0x1 for time; other field ids leave the mask unchanged
        // and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
        // Bit 0x2 tracks the avatar part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusBindingChanged(ImChatMsgItemStatusBinding statusBinding, int fieldId) {
        // Bit 0x4 tracks the status part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
        // Bit 0x8 tracks the revoke part.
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
        // Reads and resets the mask atomically, so a change arriving mid-pass sets a fresh bit for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes each included binding's pending work in turn: time, avatar, status, revoke.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(statusItem);
        executeBindingsOn(revokeItem);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root in slot 0 contains the time layout in slot 2 and the revoke layout in slot 5.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 5}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // The content layout in slot 1 contains the avatar layout in slot 3 and the status layout
        // in slot 4.
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_status"}, new int[]{3, 4}, new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_status});
        sViewsWithIds = new SparseIntArray();
        // Id lookups fill slots 6 to 11 as the constructor expects; check_img_view comes from a
        // different R class.
        sViewsWithIds.put(R.id.ll_visitcard_container, 6);
        sViewsWithIds.put(R.id.iv_visitcard_avater, 7);
        sViewsWithIds.put(R.id.txt_title, 8);
        sViewsWithIds.put(R.id.txt_content, 9);
        sViewsWithIds.put(R.id.tv_fans_num, 10);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 11);
    }
}
