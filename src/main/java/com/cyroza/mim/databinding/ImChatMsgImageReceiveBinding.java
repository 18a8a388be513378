/*
 * Binds a received image message row: checkbox, picture, burn-after-read placeholder, loading
 * progress, countdown text and four included sub-layouts for time, avatar, sender name and revoke
 * notice. The constructor maps the inflated tree into sixteen slots, stores each view or child
 * binding and then invalidates everything. Each child has its own dirty bit, set through
 * onFieldChange, plus one bit for a full rebind. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings walk the four children in the same order: time, avatar,
 * name, revoke. No variables are bound, so a rebind only clears the flags and runs the children.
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

public class ImChatMsgImageReceiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView defaultBurnAfterReadIcon;
    @NonNull
    public final ImageView receivePictureView;
    @NonNull
    public final LinearLayout defaultBurnAfterReadLayout;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final TextView percentageText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout receiveImageLayout;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @Nullable
    public final ImChatMsgItemNameBinding nameBinding;
    @NonNull
    public final RelativeLayout bubbleLayout;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final TextView defaultBurnAfterReadText;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    /**
     * Bits: 1 name, 2 time, 4 avatar, 8 revoke, 16 full rebind; zero means nothing is pending.
     */
    private long dirtyFlags;

    public ImChatMsgImageReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 passed up is the number of local field ids, the four cases in onFieldChange.
        super(bindingComponent, root, 4);
        this.dirtyFlags = -1L;
        // Slots 0 to 2 are the root, content and bubble layouts, which are also the hosts of the
        // includes; 3 to 6 hold the time, avatar, name and revoke bindings; 7 to 15 hold the views
        // keyed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.checkImageView = (CheckableImageView)bindings[7];
        this.defaultBurnAfterReadIcon = (ImageView)bindings[11];
        this.receivePictureView = (ImageView)bindings[9];
        this.defaultBurnAfterReadLayout = (LinearLayout)bindings[10];
        this.loadingLayout = (LinearLayout)bindings[14];
        this.rootLayout = (LinearLayout)bindings[0];
        // Tags on the root, content and bubble layouts are cleared after mapping; the root's tag
        // is then used by setRootTag.
        this.rootLayout.setTag(null);
        this.percentageText = (TextView)bindings[15];
        this.contentLayout = (RelativeLayout)bindings[1];
        this.contentLayout.setTag(null);
        this.receiveImageLayout = (RelativeLayout)bindings[8];
        this.avatorBinding = (ImChatMsgItemAvatorBinding)bindings[4];
        // Each include is registered as a child right after it is read, so the four later
        // pass-through calls reach a registered child.
        this.setContainedBinding(this.avatorBinding);
        this.nameBinding = (ImChatMsgItemNameBinding)bindings[5];
        this.setContainedBinding(this.nameBinding);
        this.bubbleLayout = (RelativeLayout)bindings[2];
        this.bubbleLayout.setTag(null);
        this.countDownText = (TextView)bindings[13];
        this.defaultBurnAfterReadText = (TextView)bindings[12];
        this.revokeBinding = (ImChatMsgItemRevokeBinding)bindings[6];
        this.setContainedBinding(this.revokeBinding);
        this.timeBinding = (ImChatMsgItemTimeBinding)bindings[3];
        this.setContainedBinding(this.timeBinding);
        this.setRootTag(root);
        // Runs last, once every field is set, because invalidateAll dereferences all four child
        // bindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Example: the constructor's -1 becomes 16; a name change then ORs in 1 giving 17, a
            // revoke change ORs in 8 giving 25, and executeBindings resets to 0.
            this.dirtyFlags = 16L;
        }

        this.timeBinding.invalidateAll();
        this.avatorBinding.invalidateAll();
        this.nameBinding.invalidateAll();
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

        // Stops at the first child with pending work; this binding's own flags are checked before
        // any child.
        if (this.timeBinding.hasPendingBindings()) {
            return true;
        } else if (this.avatorBinding.hasPendingBindings()) {
            return true;
        } else if (this.nameBinding.hasPendingBindings()) {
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
        this.nameBinding.setLifecycleOwner(lifecycleOwner);
        this.revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to children as 0 name, 1 time, 2 avatar, 3 revoke, which differs
        // from the order used by the other methods.
        switch(localFieldId) {
            case 0:
                return this.markNameDirty((ImChatMsgItemNameBinding) object, fieldId);
            case 1:
                return this.markTimeDirty((ImChatMsgItemTimeBinding) object, fieldId);
            case 2:
                return this.markAvatorDirty((ImChatMsgItemAvatorBinding) object, fieldId);
            case 3:
                return this.markRevokeDirty((ImChatMsgItemRevokeBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean markNameDirty(ImChatMsgItemNameBinding nameBinding, int fieldId) {
        // Only field id 0 of the child marks it dirty; other ids return false and leave the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean markTimeDirty(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean markAvatorDirty(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean markRevokeDirty(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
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
            // Zeroed under the lock before the children run, so a change a child reports during
            // its run sets a fresh bit.
            this.dirtyFlags = 0L;
        }

        // The children run in the same order used by invalidateAll.
        executeBindingsOn(this.timeBinding);
        executeBindingsOn(this.avatorBinding);
        executeBindingsOn(this.nameBinding);
        executeBindingsOn(this.revokeBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The name layout is included inside the bubble layout at slot 2 and lands in slot 5.
        sIncludes.setIncludes(2, new String[]{"im_chat_msg_item_name"}, new int[]{5}, new int[]{R.layout.im_chat_msg_item_name});
        // The time and revoke layouts sit directly in the root at slot 0 and land in slots 3 and
        // 6.
        sIncludes.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"}, new int[]{3, 6}, new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // The avatar layout sits in the content layout at slot 1 and lands in slot 4.
        sIncludes.setIncludes(1, new String[]{"im_chat_msg_item_avator"}, new int[]{4}, new int[]{R.layout.im_chat_msg_item_avator});
        sViewsWithIds = new SparseIntArray();
        // Some ids come from cn.cyroza.staff.R instead of com.cyroza.mim.R. Each one must be the id
        // used in the inflated layout, or its slot is not filled.
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 7);
        // Ids from com.cyroza.mim.R fill slots 8, 10, 11, 12, 14 and 15.
        sViewsWithIds.put(R.id.rl_receive_image, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_receivePicture, 9);
        sViewsWithIds.put(R.id.ll_default_burn_after_read, 10);
        sViewsWithIds.put(R.id.iv_default_burn_after_read, 11);
        sViewsWithIds.put(R.id.tv_default_burn_after_read, 12);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_count_down, 13);
        sViewsWithIds.put(R.id.ll_loading, 14);
        sViewsWithIds.put(R.id.percentage, 15);
    }
}
