/*
 * Binds the sent video chat row and nests four included layouts. The time and revoke rows sit
 * under the root, and the avatar and status rows sit inside the body container. The constructor
 * maps 16 slots, registers each included binding as a child and invalidates everything at the end.
 * The dirty-flag word holds one bit per child change (0x1 time, 0x2 avator, 0x4 status, 0x8
 * revoke) and 0x10 for a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings all visit the children in the order time, avator, status, revoke.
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

import com.cyroza.fxbim.widget.CircleProgressBar;
import com.cyroza.mim.R;

import org.cyroza.widget.ChatDraweeImageView;
import org.cyroza.widget.CheckableImageView;

public class ImChatMsgVideoSendBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds the time and revoke includes in slots 2 and 5. Slot 1, the body
        // container, holds the avatar and status includes in slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
            new int[] {2, 5},
            new int[] {R.layout.im_chat_msg_item_time,
                R.layout.im_chat_msg_item_revoke});
        sIncludes.setIncludes(1, 
            new String[] {"im_chat_msg_item_avator", "im_chat_msg_item_status"},
            new int[] {3, 4},
            new int[] {R.layout.im_chat_msg_item_avator,
                R.layout.im_chat_msg_item_status});
        // Identified views fill slots 6 to 15, so with the root, the body container and four
        // includes the array needs the 16 slots passed to mapBindings. Each key must match an id
        // in the inflated layout or its slot stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_video_content, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_video_pic, 7);
        sViewsWithIds.put(R.id.container_status_btn, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.circleProgressBar, 9);
        sViewsWithIds.put(R.id.chatting_status_btn, 10);
        sViewsWithIds.put(R.id.tv_video_length, 11);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_count_down, 12);
        sViewsWithIds.put(R.id.tv_ack, 13);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 14);
        sViewsWithIds.put(R.id.tv_delivered, 15);
    }

    /**
     * Starts with all bits set, so pending bindings are reported until the constructor's
     * invalidateAll sets the value to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView statusButton;
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    public final CircleProgressBar progressBar;
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final ChatDraweeImageView videoPicImage;
    @Nullable
    public final ImChatMsgItemStatusBinding statusItem;
    @NonNull
    public final RelativeLayout videoContentContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout bodyContainer;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatarItem;
    @NonNull
    public final TextView ackText;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final TextView deliveredText;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeItem;
    @Nullable
    public final ImChatMsgItemTimeBinding timeItem;
    @NonNull
    public final TextView videoLengthText;

    public ImChatMsgVideoSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 4 observed local fields, one per included binding, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.statusButton = (ImageView) bindings[10];
        this.checkImageView = (CheckableImageView) bindings[14];
        this.progressBar = (CircleProgressBar) bindings[9];
        this.statusContainer = (LinearLayout) bindings[8];
        this.videoPicImage = (ChatDraweeImageView) bindings[7];
        this.statusItem = (ImChatMsgItemStatusBinding) bindings[4];
        // Registers each included binding as a child as soon as it is read, so rebind requests
        // from the child are routed through this row.
        setContainedBinding(this.statusItem);
        this.videoContentContainer = (RelativeLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags on the root and the body container once they have been located.
        this.rootLayout.setTag(null);
        this.bodyContainer = (RelativeLayout) bindings[1];
        this.bodyContainer.setTag(null);
        this.avatarItem = (ImChatMsgItemAvatorBinding) bindings[3];
        setContainedBinding(this.avatarItem);
        this.ackText = (TextView) bindings[13];
        this.countDownText = (TextView) bindings[12];
        this.deliveredText = (TextView) bindings[15];
        this.revokeItem = (ImChatMsgItemRevokeBinding) bindings[5];
        setContainedBinding(this.revokeItem);
        this.timeItem = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeItem);
        this.videoLengthText = (TextView) bindings[11];
        // Links this binding to the root view and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10, since a full invalidation supersedes any per-child bits. The
     * children are invalidated before requestRebind so the pass sees them all as dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        avatarItem.invalidateAll();
        statusItem.invalidateAll();
        revokeItem.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as the own flags, or any child checked in order, report pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeItem.hasPendingBindings()) {
            return true;
        }
        if (avatarItem.hasPendingBindings()) {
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

    /**
     * Gives the same owner to all four children after the parent call, so their observers follow
     * this row's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatarItem.setLifecycleOwner(lifecycleOwner);
        statusItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores nothing and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Here the local field ids run 0 time, 1 avator, 2 status and 3 revoke, which lines up with
     * the bit order 0x1 to 0x8. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markTimeChanged((ImChatMsgItemTimeBinding) object, fieldId);
            case 1 :
                return markAvatorChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            case 2 :
                return markStatusChanged((ImChatMsgItemStatusBinding) object, fieldId);
            case 3 :
                return markRevokeChanged((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true. Any other id leaves the flags unchanged.
     */
    private boolean markTimeChanged(ImChatMsgItemTimeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for a field-0 change in the avatar child.
     */
    private boolean markAvatorChanged(ImChatMsgItemAvatorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for a field-0 change in the status child. For example, flags at 0x10 plus a
     * status change become 0x14.
     */
    private boolean markStatusChanged(ImChatMsgItemStatusBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for a field-0 change in the revoke child.
     */
    private boolean markRevokeChanged(ImChatMsgItemRevokeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, then runs each child's pending bindings in the
     * order time, avator, status, revoke. A change arriving after the reset sets a fresh bit for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(timeItem);
        executeBindingsOn(avatarItem);
        executeBindingsOn(statusItem);
        executeBindingsOn(revokeItem);
    }
}
