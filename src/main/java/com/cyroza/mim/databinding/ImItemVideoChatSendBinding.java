/*
 * Binds a sent video-chat message row with four included child layouts for time, avatar, status
 * and revoke, plus a check image, content layout, icon and text. It declares no variables and sets
 * no view properties itself, so every lifecycle call fans out to the four children. Each child is
 * observed as one local field, and a whole-object change on it sets one bit in the shared flag
 * word. The row then reports pending work and schedules a rebind that runs every child in turn.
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

public class ImItemVideoChatSendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @NonNull
    public final CheckableImageView checkImg;
    @NonNull
    private final LinearLayout outerLayout;
    @NonNull
    public final LinearLayout sendContentLay;
    @NonNull
    public final ImageView sendIv;
    @NonNull
    public final TextView sendTv;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemStatusBinding statusBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    @NonNull
    private final RelativeLayout innerLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Bits 1, 2, 4 and 8 mark time, avatar, status and revoke, and 16 is the full invalidate.
     */
    private long dirtyFlags = -1L;

    public ImItemVideoChatSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed local fields: 0 time, 1 avatar, 2 status, 3 revoke, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Eleven slots: 0 outer layout, 1 root, 2 inner layout, 3 time, 4 avatar, 5 status, 6
        // revoke, then 7 content layout, 8 text, 9 icon and 10 check image.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkImg = (CheckableImageView) bindings[10];
        this.statusBinding = (ImChatMsgItemStatusBinding) bindings[5];
        this.setContainedBinding(this.statusBinding);
        this.outerLayout = (LinearLayout) bindings[0];
        // Only the three layouts in slots 0 to 2 have their tags cleared; the views found by id
        // keep theirs.
        this.outerLayout.setTag(null);
        this.innerLayout = (RelativeLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[4];
        this.setContainedBinding(this.avatorBinding);
        this.sendContentLay = (LinearLayout) bindings[7];
        this.sendIv = (ImageView) bindings[9];
        this.sendTv = (TextView) bindings[8];
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[6];
        this.setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[3];
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 sits above the four child bits, so it stays distinct from any child change.
            this.dirtyFlags = 16L;
        }

        // Children are invalidated in the same time, avatar, status, revoke order used by every
        // forwarding method here.
        this.timeBinding.invalidateAll();
        this.avatorBinding.invalidateAll();
        this.statusBinding.invalidateAll();
        this.revokeBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Own flags are checked first under the lock, then each child in order. The first child with
     * pending work makes the result true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.timeBinding.hasPendingBindings()) {
            return true;
        } else if (this.avatorBinding.hasPendingBindings()) {
            return true;
        } else if (this.statusBinding.hasPendingBindings()) {
            return true;
        } else if (this.revokeBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives all four children the same lifecycle owner as this row.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
        this.avatorBinding.setLifecycleOwner(lifecycleOwner);
        this.statusBinding.setLifecycleOwner(lifecycleOwner);
        this.revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes by the local field index given at registration. Any other index returns false and
     * schedules nothing.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Status changes set bit 4. For example, flags of 1 from a pending time change become 5, and
     * hasPendingBindings then reports true.
     */
    private boolean onStatusBindingChanged(ImChatMsgItemStatusBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Snapshots and zeroes the flags under the lock, then has each child execute its own pending
     * bindings in order.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        this.executeBindingsOn(this.timeBinding);
        this.executeBindingsOn(this.avatorBinding);
        this.executeBindingsOn(this.statusBinding);
        this.executeBindingsOn(this.revokeBinding);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // Status lives inside the inner layout (slot 2) at slot 5, the avatar inside the root
        // (slot 1) at slot 4, and time and revoke in the outer layout at slots 3 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, new String[]{"im_chat_msg_item_status"}, new int[]{5}, new int[]{R.layout.im_chat_msg_item_status});
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator"}, new int[]{4}, new int[]{R.layout.im_chat_msg_item_avator});
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{3, 6}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sViewsWithIds = new SparseIntArray();
        // Remaining views by id: content layout 7, text 8, icon 9, check image 10. The last id
        // comes from a different R class.
        sViewsWithIds.put(R.id.sendContentLay, 7);
        sViewsWithIds.put(R.id.sendTv, 8);
        sViewsWithIds.put(R.id.sendIv, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 10);
    }
}
