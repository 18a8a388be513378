/*
 * Binds the row layout for a sent shared-content message. A root linear layout contains four
 * included child bindings (time, avatar, status, revoke) and ten views found by id: share
 * container, logo layout and image, tag, subtitle, content, divider line, source icon, title and
 * check image. The constructor fills a sixteen-slot array, registers each child, and invalidates
 * everything. A child change sets that child's bit. Each rebind pass clears the bits and runs the
 * children's pending bindings in order. It mirrors the received-share binding, with a status child
 * instead of a name child and different slot numbers.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImMessageShareSendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @Nullable
    public final ImChatMsgItemAvatorBinding avatorBinding;
    @NonNull
    public final CheckableImageView checkImageView;
    @NonNull
    public final SimpleDraweeView shareLogoView;
    @Nullable
    public final ImChatMsgItemStatusBinding statusBinding;
    @NonNull
    public final LinearLayout shareContainer;
    @NonNull
    public final RelativeLayout logoLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final View shareLineView;
    @NonNull
    public final SimpleDraweeView sourceIconView;
    @NonNull
    public final TextView contentView;
    @Nullable
    public final ImChatMsgItemRevokeBinding revokeBinding;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView tagView;
    @Nullable
    public final ImChatMsgItemTimeBinding timeBinding;
    @NonNull
    public final TextView titleView;
    /**
     * Bit layout: 0x1 time, 0x2 avatar, 0x4 status, 0x8 revoke, 0x10 full invalidate. For example,
     * changes from avatar and status leave 0x2 | 0x4 = 6. Guarded by synchronized(this).
     */
    private long dirtyFlags;

    public ImMessageShareSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed local fields, one per included child, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);
        this.dirtyFlags = -1L;
        // Slot 0 is the root and slot 1 the item layout. Slots 2 to 5 hold the time, avatar,
        // status and revoke bindings, and slots 6 to 15 the id-mapped views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap);
        this.checkImageView = (CheckableImageView) bindings[15];
        this.shareLogoView = (SimpleDraweeView) bindings[8];
        this.statusBinding = (ImChatMsgItemStatusBinding) bindings[4];
        this.setContainedBinding(this.statusBinding);
        this.shareContainer = (LinearLayout) bindings[6];
        this.logoLayout = (RelativeLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[1];
        // The item layout hosts the avatar and status includes and is located by tag, so its tag
        // is cleared like the root's.
        this.itemLayout.setTag(null);
        this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[3];
        this.setContainedBinding(this.avatorBinding);
        this.shareLineView = (View) bindings[12];
        this.sourceIconView = (SimpleDraweeView) bindings[13];
        this.contentView = (TextView) bindings[11];
        this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[5];
        this.setContainedBinding(this.revokeBinding);
        this.subtitleView = (TextView) bindings[10];
        this.tagView = (TextView) bindings[9];
        this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
        // Each setContainedBinding call routes that child's rebind requests through this binding.
        this.setContainedBinding(this.timeBinding);
        this.titleView = (TextView) bindings[14];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 1 << 4, the bit just above the four child bits. The assignment replaces any
            // pending child bits.
            this.dirtyFlags = 16L;
        }

        // All four children are invalidated, so a full pass refreshes every included row.
        this.timeBinding.invalidateAll();
        this.avatorBinding.invalidateAll();
        this.statusBinding.invalidateAll();
        this.revokeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Checks the children in the same order executeBindings runs them and returns at the first
        // one with work pending.
        if (this.timeBinding.hasPendingBindings()) {
            return true;
        } else if ((this.avatorBinding.hasPendingBindings())) {
            return true;
        } else if ((this.statusBinding.hasPendingBindings())) {
            return true;
        } else if ((this.revokeBinding.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to all four children, so any lifecycle-aware observers inside them
        // follow the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.timeBinding.setLifecycleOwner(lifecycleOwner);
        this.avatorBinding.setLifecycleOwner(lifecycleOwner);
        this.statusBinding.setLifecycleOwner(lifecycleOwner);
        this.revokeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids pick the child: 0 is time, 1 avatar, 2 status, 3 revoke. Any other id
        // returns false.
        switch (localFieldId) {
            case 0: {
                return markTimeDirty((ImChatMsgItemTimeBinding) object, fieldId);
            }
            case 1: {
                return markAvatorDirty((ImChatMsgItemAvatorBinding) object, fieldId);
            }
            case 2: {
                return markStatusDirty((ImChatMsgItemStatusBinding) object, fieldId);
            }
            case 3: {
                return markRevokeDirty((ImChatMsgItemRevokeBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean markTimeDirty(ImChatMsgItemTimeBinding object, int fieldId) {
        // fieldId 0 is the whole-object change id. Other field ids are ignored and request no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean markAvatorDirty(ImChatMsgItemAvatorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean markStatusDirty(ImChatMsgItemStatusBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean markRevokeDirty(ImChatMsgItemRevokeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a child change arriving mid-pass
            // sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(this.timeBinding);
        // Children run in a fixed order: time, avatar, status, revoke.
        ViewDataBinding.executeBindingsOn(this.avatorBinding);
        ViewDataBinding.executeBindingsOn(this.statusBinding);
        ViewDataBinding.executeBindingsOn(this.revokeBinding);
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        // The time and revoke layouts sit directly under the root and land in slots 2 and 5.
        includedLayouts.setIncludes(0,
                new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
                new int[]{2, 5},
                new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
        // The avatar and status layouts sit inside slot 1, the item layout, and land in slots 3
        // and 4.
        includedLayouts.setIncludes(1,
                new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_status"},
                new int[]{3, 4},
                new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_status});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_share_container, 6);
        viewIdMap.put(R.id.logoLayout, 7);
        viewIdMap.put(cn.cyroza.staff.R.id.iv_share_logo, 8);
        viewIdMap.put(cn.cyroza.staff.R.id.tvTag, 9);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_subtitle, 10);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_content, 11);
        viewIdMap.put(cn.cyroza.staff.R.id.shareLineView, 12);
        viewIdMap.put(R.id.sourceIconView, 13);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_title, 14);
        viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 15);
    }
}
