/*
 * Binds a received video-chat message row made of an outer LinearLayout, an inner RelativeLayout
 * and three included child layouts for time, avatar and revoke, plus a check image, content
 * layout, icon and text. It has no variables; its job is to own the three child bindings and keep
 * them in step. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to all three children. A whole-object change on a child sets that child's bit in the
 * shared flag word, which is guarded by synchronizing on this.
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

public class ImItemVideoChatReceiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckableImageView checkImg;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @NonNull
    public final LinearLayout outerLayout;
    @NonNull
    public final LinearLayout receiveContentLay;
    @NonNull
    public final ImageView receiveIv;
    @NonNull
    public final TextView receiveTv;
    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    /**
     * Bits 1, 2 and 4 mark the time, avatar and revoke children, and bit 8 is the full invalidate
     * set by invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ImItemVideoChatReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed local fields: 0 time, 1 avatar, 2 revoke, matching onFieldChange.
        super(bindingComponent, root, 3);
        // Nine slots: 0 outer layout, 1 root RelativeLayout, 2 time, 3 avatar, 4 revoke, 5 check
        // image, then 6 to 8 for the content layout, icon and text.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // The check image and content views do not have their tags cleared; only the two layouts
        // in slots 0 and 1 do.
        this.checkImg = (CheckableImageView) bindings[5];
        this.outerLayout = (LinearLayout) bindings[0];
        this.outerLayout.setTag(null);
        this.receiveContentLay = (LinearLayout) bindings[6];
        this.receiveIv = (ImageView) bindings[7];
        this.receiveTv = (TextView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[3];
        this.setContainedBinding(this.avatorBinding);
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[4];
        this.setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is the bit just above the three child bits, so a full invalidate never overlaps a
            // child change.
            this.dirtyFlags = 8L;
        }

        this.timeBinding.invalidateAll();
        this.avatorBinding.invalidateAll();
        this.revokeBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Children are checked in time, avatar, revoke order, and the first one with pending work
        // ends the search.
        if (this.timeBinding.hasPendingBindings()) {
            return true;
        } else if (this.avatorBinding.hasPendingBindings()) {
            return true;
        } else if (this.revokeBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passing the owner down lets each child observe under the same lifecycle owner as this row.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
        this.avatorBinding.setLifecycleOwner(lifecycleOwner);
        this.revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId picks the child in registration order: 0 time, 1 avatar, 2 revoke. Unknown ids
     * return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onTimeBindingChanged((ImChatMsgItemTimeBinding)object, fieldId);
            case 1:
                return this.onAvatorBindingChanged((ImChatMsgItemAvatorBinding)object, fieldId);
            case 2:
                return this.onRevokeBindingChanged((ImChatMsgItemRevokeBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each of the three handlers sets only its own bit (1, 2 or 4), and only for field id 0. For
     * example, an avatar change turns flags of 0 into 2.
     */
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

    private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Clears the flags, then runs each child's pending bindings in time, avatar, revoke order,
     * since this row sets no view properties itself.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        this.executeBindingsOn(this.timeBinding);
        this.executeBindingsOn(this.avatorBinding);
        this.executeBindingsOn(this.revokeBinding);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // Nine matches the slot count. The avatar is included inside slot 1 at slot 3, while time
        // and revoke sit in the root at slots 2 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator"}, new int[]{3}, new int[]{R.layout.im_chat_msg_item_avator});
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 4}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        sViewsWithIds = new SparseIntArray();
        // Id table for the remaining views: check image 5, content layout 6, icon 7, text 8. The
        // check image id comes from a different R class.
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 5);
        sViewsWithIds.put(R.id.receiveContentLay, 6);
        sViewsWithIds.put(R.id.receiveIv, 7);
        sViewsWithIds.put(R.id.receiveTv, 8);
    }
}
