/*
 * Binds a layout with a LinearLayout root that includes the time and revoke sub-layouts, and a
 * RelativeLayout content area that includes the avatar sub-layout beside a check image and three
 * text views. Each sub-layout has its own binding, linked through setContainedBinding, and this
 * class forwards invalidation, pending checks, the lifecycle owner and execution to all three. A
 * change reported by a sub-binding sets one bit of mDirtyFlags through onFieldChange, and
 * executeBindings clears the bits and runs each child's bindings.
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

public class ImCustomImMessageTextReceiveEnlargeFontBinding extends
        ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
            9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0 directly includes the time layout at slot 2 and the revoke layout at
        // slot 4; the parallel arrays pair each tag with its slot and layout resource.
        sIncludes
                .setIncludes(
                        0,
                        new String[]{
                                "im_chat_message_item_time_enlarge_font",
                                "im_chat_message_item_revoke_enlarge_font"},
                        new int[]{2, 4},
                        new int[]{R.layout.im_chat_message_item_time_enlarge_font, R.layout.im_chat_message_item_revoke_enlarge_font});
        // Slot 1, the content RelativeLayout, includes the avatar layout, which lands in slot 3.
        sIncludes
                .setIncludes(
                        1,
                        new String[]{"im_chat_message_item_avator_enlarge_font"},
                        new int[]{3},
                        new int[]{R.layout.im_chat_message_item_avator_enlarge_font});
        // Plain views with ids take slots 5 to 8, after the root, the content area and the three
        // includes; 9 slots in all, matching the IncludedLayouts size and the mapBindings count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 5);
        sViewsWithIds.put(R.id.tv_userid, 6);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_chatcontent, 7);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_count_down, 8);
    }

    /**
     * Bits 1, 2 and 4 track the avatar, revoke and time sub-bindings, and 8 is the full-rebind
     * value set by invalidateAll; starting at -1 marks everything pending.
     */
    private long mDirtyFlags = -1;
    @Nullable
    public final ImChatMessageItemAvatorEnlargeFontBinding includeAvatar;
    @Nullable
    public final ImChatMessageItemRevokeEnlargeFontBinding includeRevoke;
    @Nullable
    public final ImChatMessageItemTimeEnlargeFontBinding includeTime;
    @NonNull
    public final CheckableImageView checkImgView;
    @NonNull
    public final LinearLayout layoutBody;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final TextView tvChatcontent;
    @NonNull
    public final TextView tvCountDown;
    @NonNull
    public final TextView tvUserid;

    public ImCustomImMessageTextReceiveEnlargeFontBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves one local field id per observed sub-binding, the ids onFieldChange
        // switches on.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds);
        this.checkImgView = (CheckableImageView) bindings[5];
        this.layoutBody = (LinearLayout) bindings[0];
        this.layoutBody.setTag(null);
        this.layoutContent = (RelativeLayout) bindings[1];
        this.layoutContent.setTag(null);
        this.includeAvatar = (ImChatMessageItemAvatorEnlargeFontBinding) bindings[3];
        setContainedBinding(this.includeAvatar);
        this.includeRevoke = (ImChatMessageItemRevokeEnlargeFontBinding) bindings[4];
        setContainedBinding(this.includeRevoke);
        this.includeTime = (ImChatMessageItemTimeEnlargeFontBinding) bindings[2];
        setContainedBinding(this.includeTime);
        this.tvChatcontent = (TextView) bindings[7];
        this.tvCountDown = (TextView) bindings[8];
        this.tvUserid = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 replaces any partial bits, then each included binding is invalidated so
            // the whole tree is rebuilt on the next pass.
            this.mDirtyFlags = 8;
        }
        this.includeTime.invalidateAll();
        this.includeAvatar.invalidateAll();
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
        // The lock is released before the children are asked, so this binding's monitor is not
        // held while a child takes its own.
        if (this.includeTime.hasPendingBindings()) {
            return true;
        }
        if (this.includeAvatar.hasPendingBindings()) {
            return true;
        }
        if (this.includeRevoke.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeTime.setLifecycleOwner(lifecycleOwner);
        this.includeAvatar.setLifecycleOwner(lifecycleOwner);
        this.includeRevoke.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // Local ids 0, 1 and 2 map to avatar, revoke and time; for example local id 2 with field
        // id 0 reaches onChangeIncludeTime and sets bit 4, giving 4 when nothing else was pending.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeAvatar((ImChatMessageItemAvatorEnlargeFontBinding) object,
                        fieldId);
            case 1:
                return onChangeIncludeRevoke((ImChatMessageItemRevokeEnlargeFontBinding) object,
                        fieldId);
            case 2:
                return onChangeIncludeTime((ImChatMessageItemTimeEnlargeFontBinding) object,
                        fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeAvatar(ImChatMessageItemAvatorEnlargeFontBinding object, int fieldId) {
        // Only field id 0 marks the avatar bit and returns true; any other id leaves the flags
        // unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeRevoke(ImChatMessageItemRevokeEnlargeFontBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeTime(ImChatMessageItemTimeEnlargeFontBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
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
        // The children run after the flags are cleared, bringing the time, avatar and revoke views
        // up to date in that order.
        executeBindingsOn(this.includeTime);
        executeBindingsOn(this.includeAvatar);
        executeBindingsOn(this.includeRevoke);
    }
}
