/*
 * Binds a sent image message row: picture, burn-after-read icon, status icon, loading bar with
 * percentage, ack and delivered texts, checkbox and three included sub-layouts for time, avatar
 * and revoke notice. The constructor maps the tree into fifteen slots, keeps the views and child
 * bindings and then invalidates everything. Each child owns one dirty bit, set through
 * onFieldChange, and one extra bit marks a full rebind. Invalidating, pending checks, lifecycle
 * owner and execution pass to the children in the order time, avatar, revoke. No variables are
 * bound, so a rebind only resets the flags and runs the children.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgImageSendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    public final ImageView burnAfterReadIcon;
    @NonNull
    public final ImageView msgStatusIcon;
    @NonNull
    public final ImageView sendPictureView;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView percentageText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout pictureLayout;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @NonNull
    public final TextView ackText;
    @NonNull
    public final TextView deliveredText;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    /**
     * Bits: 1 time, 2 avatar, 4 revoke, 8 full rebind; zero means clean.
     */
    private long dirtyFlags;

    public ImChatMsgImageSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 passed up is the number of local field ids, the three cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3);
        this.dirtyFlags = -1L;
        // Slot 0 is the root and slot 1 the content layout, the two hosts of the includes; slots 2
        // to 4 hold the time, avatar and revoke bindings and slots 5 to 14 the views keyed in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.checkImageView = (CheckableImageView)bindings[13];
        this.burnAfterReadIcon = (ImageView)bindings[6];
        this.msgStatusIcon = (ImageView)bindings[11];
        this.sendPictureView = (ImageView)bindings[7];
        this.loadingLayout = (LinearLayout)bindings[8];
        this.rootLayout = (LinearLayout)bindings[0];
        // Only the root and content layout have their tags cleared after mapping; the root's tag
        // is then set by setRootTag.
        this.rootLayout.setTag(null);
        this.percentageText = (TextView)bindings[10];
        this.progressBar = (ProgressBar)bindings[9];
        this.contentLayout = (RelativeLayout)bindings[1];
        this.contentLayout.setTag(null);
        this.pictureLayout = (RelativeLayout)bindings[5];
        this.avatorBinding = (ImChatMsgItemAvatorBinding)bindings[3];
        // Registering each include as a child right after it is read makes every later
        // pass-through call reach a registered child.
        this.setContainedBinding(this.avatorBinding);
        this.ackText = (TextView)bindings[12];
        this.deliveredText = (TextView)bindings[14];
        this.revokeBinding = (ImChatMsgItemRevokeBinding)bindings[4];
        this.setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding)bindings[2];
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        // Must run after all fields are assigned, because invalidateAll dereferences the three
        // child bindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Example: the constructor's -1 becomes 8; a time change ORs in 1 giving 9, an avatar
            // change ORs in 2 giving 11, and executeBindings resets to 0.
            this.dirtyFlags = 8L;
        }

        this.timeBinding.invalidateAll();
        this.avatorBinding.invalidateAll();
        this.revokeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Returns true at the first child with pending work; this binding's own flags are checked
        // first.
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

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
        this.avatorBinding.setLifecycleOwner(lifecycleOwner);
        this.revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are 0 time, 1 avatar, 2 revoke, the same order as the dirty bits.
        switch(localFieldId) {
            case 0:
                return this.markTimeDirty((ImChatMsgItemTimeBinding) object, fieldId);
            case 1:
                return this.markAvatorDirty((ImChatMsgItemAvatorBinding) object, fieldId);
            case 2:
                return this.markRevokeDirty((ImChatMsgItemRevokeBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean markTimeDirty(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        // A child field id other than 0 is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean markAvatorDirty(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean markRevokeDirty(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Zeroed under the lock before the children run, so changes raised during their runs
            // set fresh bits.
            this.dirtyFlags = 0L;
        }

        executeBindingsOn(this.timeBinding);
        executeBindingsOn(this.avatorBinding);
        executeBindingsOn(this.revokeBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The time and revoke layouts are included directly in the root at slot 0 and fill slots 2
        // and 4.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{2, 4}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // The avatar layout is included in the content layout at slot 1 and fills slot 3.
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator"}, new int[]{3}, new int[]{R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
        // Ids from com.cyroza.mim.R fill slots 5, 8, 9, 10, 12 and 14.
        sViewsWithIds.put(R.id.rl_picture, 5);
        // Ids from cn.cyroza.staff.R and com.cyroza.mim.R are mixed. Each must name the view in the
        // inflated layout, or its slot stays empty.
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_burn_after_read, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_sendPicture, 7);
        sViewsWithIds.put(R.id.ll_loading, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.percentage, 10);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_msg_status, 11);
        sViewsWithIds.put(R.id.tv_ack, 12);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 13);
        sViewsWithIds.put(R.id.tv_delivered, 14);
    }
}
