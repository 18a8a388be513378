/*
 * Binds a sent file chat row, with no variables of its own. The constructor caches its views once
 * in final fields: content area, file icon, name, size and status labels, upload progress bar and
 * text, fail indicator and check image. It also holds three included bindings for time, avatar and
 * revoke. These children are linked to this binding, so invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass on to all three. Child change reports set bits
 * 0x1 to 0x4 in mDirtyFlags, and a binding pass clears them under the same lock before running
 * each child.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImChatMsgFileSendBinding extends ViewDataBinding      {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 is the root, 1 is containerLayout, 2 to 4 hold included rows, and 5 to
        // 13 hold views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The time and revoke rows hang directly off the root and fill slots 2 and 4.
        sIncludes.setIncludes(0, 
            new String[] {"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
            new int[] {2, 4},
            new int[] {R.layout.im_chat_msg_item_time,
                R.layout.im_chat_msg_item_revoke});
        // Only the avatar row is nested, inside containerLayout (slot 1), and it fills slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"im_chat_msg_item_avator"},
            new int[] {3},
            new int[] {R.layout.im_chat_msg_item_avator});
        // Id-only views fill slots 5 to 13, with ids from this module's R mixed with ids from the
        // other module's R; each id must match the one used in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_fail_indicator, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.iv_file_image, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.upload_progress, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_progress, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_file_name, 10);
        sViewsWithIds.put(R.id.tv_file_size, 11);
        sViewsWithIds.put(R.id.tv_file_status, 12);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 13);
    }
    // views
    @NonNull
    public final org.cyroza.widget.CheckableImageView checkImgView;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.ImageView failIndicatorView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView fileImageView;
    @NonNull
    public final android.widget.TextView fileNameText;
    @NonNull
    public final android.widget.TextView fileSizeText;
    @NonNull
    public final android.widget.TextView fileStatusText;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding avatorItem;
    @NonNull
    public final android.widget.TextView progressText;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding revokeItem;
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemTimeBinding timeItem;
    @NonNull
    public final com.cyroza.im.chat.widget.UploadProgressBar progressBar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ImChatMsgFileSendBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed local fields, one per include, matching the ids 0 to 2 that onFieldChange
        // handles.
        super(bindingComponent, root, 3);
        // The array has 14 entries, and each cast below depends on the slot numbering from the
        // static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.checkImgView = (org.cyroza.widget.CheckableImageView) bindings[13];
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        // Only the tagged root and containerLayout have their tag cleared; views in slots 5 to 13
        // were found by id.
        this.containerLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[6];
        this.failIndicatorView = (android.widget.ImageView) bindings[5];
        this.fileImageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.fileNameText = (android.widget.TextView) bindings[10];
        this.fileSizeText = (android.widget.TextView) bindings[11];
        this.fileStatusText = (android.widget.TextView) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (com.cyroza.im.chat.widget.UploadProgressBar) bindings[8];
        this.progressText = (android.widget.TextView) bindings[9];
        this.timeItem = (com.cyroza.mim.databinding.ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeItem);
        this.avatorItem = (com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding) bindings[3];
        setContainedBinding(this.avatorItem);
        this.revokeItem = (com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding) bindings[4];
        // Once linked, the revoke row's rebind requests go through this parent rather than being
        // scheduled on their own.
        setContainedBinding(this.revokeItem);
        // Registers this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Swaps the all-ones starting value for the refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With three children on bits 0x1, 0x2 and 0x4, the full-refresh bit here is 0x8,
                // not 0x10 as in the four-include rows.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated too, since a full refresh of this object does not touch the
        // children's own flags.
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        revokeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true at the first source of work found: own flags, then the time, avatar and
            // revoke rows.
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
        if (revokeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // After the base class stores the owner, each include gets it as well, since each holds
        // its own reference.
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the order of observation: 0 is time, 1 avatar and 2 revoke.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeItem((ImChatMsgItemTimeBinding) object, fieldId);
            case 1 :
                return onChangeAvatorItem((ImChatMsgItemAvatorBinding) object, fieldId);
            case 2 :
                return onChangeRevokeItem((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeItem(ImChatMsgItemTimeBinding timeItem, int fieldId) {
        // fieldId 0, the library's id for a change to the whole object, is the only one acted on;
        // any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatorItem(ImChatMsgItemAvatorBinding avatorItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRevokeItem(ImChatMsgItemRevokeBinding revokeItem, int fieldId) {
        if (fieldId == 0) {
            // If all three children report, the flags become 0x1 | 0x2 | 0x4 = 0x7, which still
            // stays below the full-refresh bit 0x8.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a child that reports during this
            // pass leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run their pending bindings in the same order used by invalidateAll.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(revokeItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
