/*
 * Binds a received file chat row, with no variables of its own. The constructor maps the inflated
 * views into final fields: the content area, file icon, name, size and status labels, the upload
 * progress bar and its text, the fail indicator and the check image. It also takes four included
 * bindings for time, avatar, name and revoke. Those includes are linked as children, and
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each reach all of them.
 * Child change reports set per-child bits in mDirtyFlags through onFieldChange, and
 * executeBindings resets those bits under a lock before running each child's bindings.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

public class ImChatMsgFileReceiveBinding extends ViewDataBinding      {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: 0 is the root, 1 is containerLayout, 2 to 5 are included rows, and 6 to
        // 14 are views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The time and revoke rows are direct children of the root and fill slots 2 and 5.
        sIncludes.setIncludes(0, 
            new String[] {"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
            new int[] {2, 5},
            new int[] {R.layout.im_chat_msg_item_time,
                R.layout.im_chat_msg_item_revoke});
        // The avatar and name rows are nested in containerLayout (slot 1) and fill slots 3 and 4.
        sIncludes.setIncludes(1, 
            new String[] {"im_chat_msg_item_avator", "im_chat_msg_item_name"},
            new int[] {3, 4},
            new int[] {R.layout.im_chat_msg_item_avator,
                R.layout.im_chat_msg_item_name});
        // These fill slots 6–14. check_img_view, upload_progress, tv_progress and tv_file_name
        // come from cn.cyroza.staff.R and the rest from this module's R; each must match the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 6);
        sViewsWithIds.put(R.id.ll_content, 7);
        sViewsWithIds.put(R.id.iv_file_image, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.upload_progress, 9);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_progress, 10);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_file_name, 11);
        sViewsWithIds.put(R.id.tv_file_size, 12);
        sViewsWithIds.put(R.id.tv_file_status, 13);
        sViewsWithIds.put(R.id.iv_fail_indicator, 14);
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
    @Nullable
    public final com.cyroza.mim.databinding.ImChatMsgItemNameBinding nameItem;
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

    public ImChatMsgFileReceiveBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include, four in all, matching the ids 0 to 3 used in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // mapBindings fills a 15-element array by tag, by id or from the include table; the casts
        // below rely on the slot numbers in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.checkImgView = (org.cyroza.widget.CheckableImageView) bindings[6];
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        // The root and containerLayout are the only views here with a binding tag, so they are the
        // only ones whose tag is cleared.
        this.containerLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[7];
        this.failIndicatorView = (android.widget.ImageView) bindings[14];
        this.fileImageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.fileNameText = (android.widget.TextView) bindings[11];
        this.fileSizeText = (android.widget.TextView) bindings[12];
        this.fileStatusText = (android.widget.TextView) bindings[13];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The progress bar and its text sit in slots 9 and 10, both mapped by id alone.
        this.progressBar = (com.cyroza.im.chat.widget.UploadProgressBar) bindings[9];
        this.progressText = (android.widget.TextView) bindings[10];
        this.timeItem = (com.cyroza.mim.databinding.ImChatMsgItemTimeBinding) bindings[2];
        // A linked child sends its rebind requests to this parent, so the whole row is rebound in
        // one pass.
        setContainedBinding(this.timeItem);
        this.avatorItem = (com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding) bindings[3];
        setContainedBinding(this.avatorItem);
        this.nameItem = (com.cyroza.mim.databinding.ImChatMsgItemNameBinding) bindings[4];
        setContainedBinding(this.nameItem);
        this.revokeItem = (com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding) bindings[5];
        setContainedBinding(this.revokeItem);
        // Attaching this binding to the root view lets it be looked up from that view later.
        setRootTag(root);
        // Sets the flags to the refresh bit in place of the all-ones starting value, and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The per-child bits are 0x1 (name), 0x2 (time), 0x4 (avatar) and 0x8 (revoke), so
                // 0x10 stands for a refresh of everything.
                mDirtyFlags = 0x10L;
        }
        // Each include is invalidated separately because its dirty state is not stored in this
        // object's flags.
        timeItem.invalidateAll();
        avatorItem.invalidateAll();
        nameItem.invalidateAll();
        revokeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The checks stop at the first source of work, so a child's pending state is only
            // asked about when this object's flags are zero.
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
        if (nameItem.hasPendingBindings()) {
            return true;
        }
        if (revokeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is stored by the base class and then handed to each include, which holds its
        // own reference.
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatorItem.setLifecycleOwner(lifecycleOwner);
        nameItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids do not follow the order of the fields: 0 is name, 1 time, 2 avatar and 3
        // revoke.
        switch (localFieldId) {
            case 0 :
                return onChangeNameItem((ImChatMsgItemNameBinding) object, fieldId);
            case 1 :
                return onChangeTimeItem((ImChatMsgItemTimeBinding) object, fieldId);
            case 2 :
                return onChangeAvatorItem((ImChatMsgItemAvatorBinding) object, fieldId);
            case 3 :
                return onChangeRevokeItem((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNameItem(ImChatMsgItemNameBinding nameItem, int fieldId) {
        // Only fieldId 0, the library's id for a change to the whole object, sets a bit and
        // returns true; other ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeItem(ImChatMsgItemTimeBinding timeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatorItem(ImChatMsgItemAvatorBinding avatorItem, int fieldId) {
        if (fieldId == 0) {
            // For example, if the name row reports and then the avatar row, the flags go from 0 to
            // 0x1 and then to 0x5.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRevokeItem(ImChatMsgItemRevokeBinding revokeItem, int fieldId) {
        if (fieldId == 0) {
            // The revoke row owns the highest child bit, 0x8, one step below the full-refresh bit
            // 0x10.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags as one locked step keeps bits that a child sets while
            // the pass is running.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children bind in the same order as invalidateAll touches them; no view of this row is
        // written here directly.
        executeBindingsOn(timeItem);
        executeBindingsOn(avatorItem);
        executeBindingsOn(nameItem);
        executeBindingsOn(revokeItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
