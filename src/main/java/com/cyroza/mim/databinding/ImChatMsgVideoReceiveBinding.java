/*
 * Binds the received video chat row, which nests four included layouts. The time and revoke rows
 * hang off the root, while the avatar and name rows sit inside the body container. The constructor
 * maps 18 slots, registers each included binding as a child and then invalidates everything. A
 * dirty-flag word keeps one bit per child change (0x1 name, 0x2 time, 0x4 avator, 0x8 revoke) plus
 * 0x10 for a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each visit the four children in the same order: time, avator, name, revoke.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

import org.cyroza.widget.ChatDraweeImageView;
import org.cyroza.widget.CheckableImageView;

public class ImChatMsgVideoReceiveBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot-1 view, the body container, holds the avatar and name includes in slots 3 and
        // 4. The root in slot 0 holds the time and revoke includes in slots 2 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"im_chat_msg_item_avator", "im_chat_msg_item_name"},
            new int[] {3, 4},
            new int[] {R.layout.im_chat_msg_item_avator,
                R.layout.im_chat_msg_item_name});
        sIncludes.setIncludes(0, 
            new String[] {"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
            new int[] {2, 5},
            new int[] {R.layout.im_chat_msg_item_time,
                R.layout.im_chat_msg_item_revoke});
        // Identified views take slots 6 to 17, which gives the 18 slots passed to mapBindings.
        // Keys come from two resource classes, and each must match an id in the inflated layout or
        // that slot stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.cyroza.staff.R.id.check_img_view, 6);
        sViewsWithIds.put(R.id.ll_video_content, 7);
        sViewsWithIds.put(R.id.chatting_click_area, 8);
        sViewsWithIds.put(cn.cyroza.staff.R.id.iv_video_pic, 9);
        sViewsWithIds.put(R.id.chatting_video_data_area, 10);
        sViewsWithIds.put(R.id.tv_video_length, 11);
        sViewsWithIds.put(R.id.chatting_length_iv, 12);
        sViewsWithIds.put(R.id.container_status_btn, 13);
        sViewsWithIds.put(cn.cyroza.staff.R.id.circleProgressBar, 14);
        sViewsWithIds.put(R.id.chatting_status_btn, 15);
        sViewsWithIds.put(R.id.tv_click_hint, 16);
        sViewsWithIds.put(cn.cyroza.staff.R.id.tv_count_down, 17);
    }

    /**
     * Begins with every bit set, so pending bindings are reported before the constructor's
     * invalidateAll replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout clickArea;
    @NonNull
    public final TextView lengthText;
    @NonNull
    public final ImageView statusButton;
    @NonNull
    public final LinearLayout videoDataArea;
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final ChatDraweeImageView videoPicImage;
    @NonNull
    public final LinearLayout videoContentContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout bodyContainer;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatarItem;
    @Nullable
    public final ImChatMsgItemNameBinding nameItem;
    @NonNull
    public final TextView clickHintText;
    @NonNull
    public final TextView countDownText;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeItem;
    @Nullable
    public final ImChatMsgItemTimeBinding timeItem;
    @NonNull
    public final TextView videoLengthText;

    public ImChatMsgVideoReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 4 observed local fields, one per included binding, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.clickArea = (FrameLayout) bindings[8];
        this.lengthText = (TextView) bindings[12];
        this.statusButton = (ImageView) bindings[15];
        this.videoDataArea = (LinearLayout) bindings[10];
        this.checkImageView = (CheckableImageView) bindings[6];
        this.progressBar = (ProgressBar) bindings[14];
        this.statusContainer = (LinearLayout) bindings[13];
        this.videoPicImage = (ChatDraweeImageView) bindings[9];
        this.videoContentContainer = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root and the body container are located by binding tags while mapping, and those
        // tags are cleared here.
        this.rootLayout.setTag(null);
        this.bodyContainer = (RelativeLayout) bindings[1];
        this.bodyContainer.setTag(null);
        this.avatarItem = (ImChatMsgItemAvatorBinding) bindings[3];
        // Each included binding is registered as a child right after it is read, so its rebind
        // requests go through this row.
        setContainedBinding(this.avatarItem);
        this.nameItem = (ImChatMsgItemNameBinding) bindings[4];
        setContainedBinding(this.nameItem);
        this.clickHintText = (TextView) bindings[16];
        this.countDownText = (TextView) bindings[17];
        this.revokeItem = (ImChatMsgItemRevokeBinding) bindings[5];
        setContainedBinding(this.revokeItem);
        this.timeItem = (ImChatMsgItemTimeBinding) bindings[2];
        setContainedBinding(this.timeItem);
        this.videoLengthText = (TextView) bindings[11];
        // Links this binding to the root view, then schedules the first full bind through
        // invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 rather than OR-ing it in, because a full invalidation makes the
     * per-child bits redundant. All four children are invalidated before requestRebind so the
     * scheduled pass finds each of them dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        timeItem.invalidateAll();
        avatarItem.invalidateAll();
        nameItem.invalidateAll();
        revokeItem.invalidateAll();
        requestRebind();
    }

    /**
     * Checks the row's own flags first and then asks each child in turn, returning on the first
     * one with pending work.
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
        if (nameItem.hasPendingBindings()) {
            return true;
        }
        if (revokeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the same owner to all four children after the parent call, so observers in the
     * included layouts share the row's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timeItem.setLifecycleOwner(lifecycleOwner);
        avatarItem.setLifecycleOwner(lifecycleOwner);
        nameItem.setLifecycleOwner(lifecycleOwner);
        revokeItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts any variable id without storing it and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Local field ids are 0 name, 1 time, 2 avator and 3 revoke, which differs from the order the
     * children are visited elsewhere. Any other id returns false, which asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markNameChanged((ImChatMsgItemNameBinding) object, fieldId);
            case 1 :
                return markTimeChanged((ImChatMsgItemTimeBinding) object, fieldId);
            case 2 :
                return markAvatorChanged((ImChatMsgItemAvatorBinding) object, fieldId);
            case 3 :
                return markRevokeChanged((ImChatMsgItemRevokeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true. Any other id changes nothing and returns
     * false.
     */
    private boolean markNameChanged(ImChatMsgItemNameBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for a field-0 change in the time child. For example, with the flags at 0x10
     * after invalidateAll, a time change makes them 0x12.
     */
    private boolean markTimeChanged(ImChatMsgItemTimeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for a field-0 change in the avatar child.
     */
    private boolean markAvatorChanged(ImChatMsgItemAvatorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for a field-0 change in the revoke child. With all four children changed and a
     * full invalidation pending, the word would be 0x1F.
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
     * Snapshots and zeroes the flags inside the lock, so changes made during the pass mark a new
     * bit and cause another pass. Each child's pending bindings then run, time first and revoke
     * last.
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
        executeBindingsOn(nameItem);
        executeBindingsOn(revokeItem);
    }
}
