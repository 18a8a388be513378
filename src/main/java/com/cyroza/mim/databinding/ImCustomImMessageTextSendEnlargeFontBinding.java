/*
 * Binds a text message layout with four included sub-layouts: time and revoke directly under a
 * LinearLayout root, avatar inside the content RelativeLayout, and a status layout inside a second
 * RelativeLayout. The message text, countdown text and check image are plain views. A change
 * reported by any sub-binding sets its own bit in mDirtyFlags, while invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to all four
 * children.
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

public class ImCustomImMessageTextSendEnlargeFontBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 includes the avatar at slot 4 and slot 2 includes the status at slot 5; the order
        // of these setIncludes calls does not matter because each is keyed by its parent slot.
        sIncludes.setIncludes(1, new String[]{"im_chat_message_item_avator_enlarge_font"}, new int[]{4}, new int[]{R.layout.im_chat_message_item_avator_enlarge_font});
        sIncludes.setIncludes(2, new String[]{"im_chat_msg_item_status"}, new int[]{5}, new int[]{R.layout.im_chat_msg_item_status});
        // The root at slot 0 includes time at slot 3 and revoke at slot 6.
        sIncludes.setIncludes(0, new String[]{"im_chat_message_item_time_enlarge_font", "im_chat_message_item_revoke_enlarge_font"}, new int[]{3, 6}, new int[]{R.layout.im_chat_message_item_time_enlarge_font, R.layout.im_chat_message_item_revoke_enlarge_font});
        // Plain views take the last slots, 7 to 9, giving the 10 slots used by IncludedLayouts and
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_chatcontent, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_count_down, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 9);
    }
    /**
     * Bits 1, 2, 4 and 8 belong to avatar, status, revoke and time; 16 is the full-rebind value
     * set by invalidateAll, and -1 marks everything pending from the start.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CheckableImageView checkImgView;
    @Nullable
    public final ImChatMsgItemStatusBinding includeStatus;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout statusLayout;
    @NonNull
    public final RelativeLayout layoutContent;
    @Nullable
    public final ImChatMessageItemAvatorEnlargeFontBinding includeAvatar;
    @NonNull
    public final TextView tvChatcontent;
    @NonNull
    public final TextView tvCountDown;
    @Nullable
    public final ImChatMessageItemRevokeEnlargeFontBinding includeRevoke;
    @Nullable
    public final ImChatMessageItemTimeEnlargeFontBinding includeTime;

    public ImCustomImMessageTextSendEnlargeFontBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four local field ids, one per sub-binding, numbered as in onFieldChange.
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.checkImgView = (CheckableImageView) bindings[9];
        this.includeStatus = (ImChatMsgItemStatusBinding) bindings[5];
        setContainedBinding(this.includeStatus);
        // The three layout containers at slots 0 to 2 have their tags cleared; the root then
        // carries this binding through setRootTag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusLayout = (RelativeLayout) bindings[2];
        this.statusLayout.setTag(null);
        this.layoutContent = (RelativeLayout) bindings[1];
        this.layoutContent.setTag(null);
        this.includeAvatar = (ImChatMessageItemAvatorEnlargeFontBinding) bindings[4];
        setContainedBinding(this.includeAvatar);
        this.tvChatcontent = (TextView) bindings[7];
        this.tvCountDown = (TextView) bindings[8];
        this.includeRevoke = (ImChatMessageItemRevokeEnlargeFontBinding) bindings[6];
        setContainedBinding(this.includeRevoke);
        this.includeTime = (ImChatMessageItemTimeEnlargeFontBinding) bindings[3];
        setContainedBinding(this.includeTime);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 overwrites any per-child bits, and each child is invalidated before requestRebind
            // so the next pass covers the whole tree.
            this.mDirtyFlags = 16L;
        }
        this.includeTime.invalidateAll();
        this.includeAvatar.invalidateAll();
        this.includeStatus.invalidateAll();
        this.includeRevoke.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; the || stops at the first child with pending work,
        // so later children are not asked.
        if (this.includeTime.hasPendingBindings() || this.includeAvatar.hasPendingBindings() || this.includeStatus.hasPendingBindings() || this.includeRevoke.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeTime.setLifecycleOwner(lifecycleOwner);
        this.includeAvatar.setLifecycleOwner(lifecycleOwner);
        this.includeStatus.setLifecycleOwner(lifecycleOwner);
        this.includeRevoke.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example local id 1 with field id 0 goes to onChangeIncludeStatus and sets bit 2; an
        // unknown local id returns false and changes nothing.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeAvatar((ImChatMessageItemAvatorEnlargeFontBinding) object, fieldId);
            case 1:
                return onChangeIncludeStatus((ImChatMsgItemStatusBinding) object, fieldId);
            case 2:
                return onChangeIncludeRevoke((ImChatMessageItemRevokeEnlargeFontBinding) object, fieldId);
            case 3:
                return onChangeIncludeTime((ImChatMessageItemTimeEnlargeFontBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeAvatar(ImChatMessageItemAvatorEnlargeFontBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeStatus(ImChatMsgItemStatusBinding object, int fieldId) {
        // Each onChangeInclude method reacts only to field id 0; other ids return false without
        // touching the flags.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeRevoke(ImChatMessageItemRevokeEnlargeFontBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeTime(ImChatMessageItemTimeEnlargeFontBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            oldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Children run after the flags are reset, in the order time, avatar, status, revoke.
        executeBindingsOn(this.includeTime);
        executeBindingsOn(this.includeAvatar);
        executeBindingsOn(this.includeStatus);
        executeBindingsOn(this.includeRevoke);
    }
}
