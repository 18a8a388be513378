/*
 * Binds a sent merged-forward message row: a container with a share area holding a title, content
 * and share line, a checkable image, and four child bindings for time, avatar, status and revoke
 * sub-layouts. A static 11-slot layout puts the time and revoke includes under the root and the
 * avatar and status includes under the container; the constructor reads every slot and registers
 * each child. dirtyFlags holds one bit per child and a full-refresh bit; changes and invalidateAll
 * set them, hasPendingBindings checks them before asking each child, and executeBindings clears
 * them and runs the children in order.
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

public class ImMessageMultiFwdSendBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;
	@Nullable
	public final ImChatMsgItemAvatorBinding avatorBinding;
	@NonNull
	public final CheckableImageView checkImage;
	@NonNull
	public final RelativeLayout container;
	@Nullable
	public final ImChatMsgItemRevokeBinding revokeBinding;
	@Nullable
	public final ImChatMsgItemStatusBinding statusBinding;
	@NonNull
	public final LinearLayout shareContainer;
	@NonNull
	public final View shareLine;
	@Nullable
	public final ImChatMsgItemTimeBinding timeBinding;
	@NonNull
	public final TextView mergeContent;
	@NonNull
	public final TextView mergeTitle;
	@NonNull
	private final LinearLayout rootLayout;
	private long dirtyFlags;

	public ImMessageMultiFwdSendBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Four observed local fields, one per child, which onFieldChange maps as 0 time, 1 avator,
		// 2 status, 3 revoke.
		super(bindingComponent, root, 4);
		this.dirtyFlags = -1;
		// Slots: 0 root, 1 container, 2 time, 3 avator, 4 status, 5 revoke, 6 share container, 7
		// merge title, 8 merge content, 9 share line, 10 check image.
		Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
		this.checkImage = (CheckableImageView) bindings[10];
		this.statusBinding = (ImChatMsgItemStatusBinding) bindings[4];
		// Registering each child as contained lets executeBindingsOn in this binding run its work.
		this.setContainedBinding(this.statusBinding);
		this.shareContainer = (LinearLayout) bindings[6];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.mergeContent = (TextView) bindings[8];
		this.mergeTitle = (TextView) bindings[7];
		this.container = (RelativeLayout) bindings[1];
		// The container is tagged only so its includes can be mapped; its plain tag is cleared
		// afterwards.
		this.container.setTag((Object) null);
		this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[3];
		this.setContainedBinding(this.avatorBinding);
		this.shareLine = (View) bindings[9];
		this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[5];
		this.setContainedBinding(this.revokeBinding);
		this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
		this.setContainedBinding(this.timeBinding);
		this.setRootTag(root);
		// The -1 written above is replaced by 16 here, and each child is invalidated before the
		// first bind is scheduled.
		this.invalidateAll();
	}

	static {
		includedLayouts = new ViewDataBinding.IncludedLayouts(11);
		// The root, slot 0, includes time into slot 2 and revoke into slot 5.
		includedLayouts
				.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
						new int[]{2, 5},
						new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
		// The container, slot 1, includes avator into slot 3 and status into slot 4.
		includedLayouts
				.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_status"},
						new int[]{3, 4},
						new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_status});
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.ll_share_container, 6);
		viewIdMap.put(R.id.merge_msg_title, 7);
		viewIdMap.put(R.id.merge_msg_content, 8);
		viewIdMap.put(cn.cyroza.staff.R.id.shareLineView, 9);
		viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 10);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 16 lies above the child bits 1, 2, 4 and 8, marking a full refresh; the assignment
			// drops any child bits already set.
			this.dirtyFlags = 16L;
		}

		this.timeBinding.invalidateAll();
		this.avatorBinding.invalidateAll();
		this.statusBinding.invalidateAll();
		this.revokeBinding.invalidateAll();
		// One rebind request covers this binding and all four invalidated children.
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		// Own flags come first; then time, avator, status and revoke are asked in turn, stopping
		// at the first pending one.
		if (this.timeBinding.hasPendingBindings()) {
			return true;
		} else if (this.avatorBinding.hasPendingBindings()) {
			return true;
		} else if (this.statusBinding.hasPendingBindings()) {
			return true;
		} else if (this.revokeBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.timeBinding.setLifecycleOwner(lifecycleOwner);
		this.avatorBinding.setLifecycleOwner(lifecycleOwner);
		this.statusBinding.setLifecycleOwner(lifecycleOwner);
		// Each child observes against the same lifecycle owner as this binding.
		this.revokeBinding.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Here local field ids match flag bits in order: id 0 sets 1, id 1 sets 2, id 2 sets 4, id
		// 3 sets 8.
		switch (localFieldId) {
			case 0:
				return this
						.onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
			case 1:
				return this
						.onAvatorBindingChanged((ImChatMsgItemAvatorBinding) object, fieldId);
			case 2:
				return this
						.onStatusBindingChanged((ImChatMsgItemStatusBinding) object, fieldId);
			case 3:
				return this
						.onRevokeBindingChanged((ImChatMsgItemRevokeBinding) object, fieldId);
			default:
				return false;
		}
	}

	private boolean onTimeBindingChanged(
			ImChatMsgItemTimeBinding TimeBinding,
			int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					// Time bit 1; a status change as well gives 1|4 = 5.
					this.dirtyFlags |= 1L;
					return true;
				}
			default:
				return false;
		}
	}

	private boolean onAvatorBindingChanged(
			ImChatMsgItemAvatorBinding AvatorBinding,
			int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					this.dirtyFlags |= 2L;
					return true;
				}
			default:
				return false;
		}
	}

	private boolean onStatusBindingChanged(
			ImChatMsgItemStatusBinding StatusBinding,
			int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					// Status bit 4; any field id other than 0 returns false and leaves the flags
					// unchanged.
					this.dirtyFlags |= 4L;
					return true;
				}
			default:
				return false;
		}
	}

	private boolean onRevokeBindingChanged(
			ImChatMsgItemRevokeBinding RevokeBinding,
			int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					this.dirtyFlags |= 8L;
					return true;
				}
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Copying and zeroing under one lock keeps a bit set later for the next pass.
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// Children are executed in the same order hasPendingBindings checks them.
		this.executeBindingsOn(this.timeBinding);
		this.executeBindingsOn(this.avatorBinding);
		this.executeBindingsOn(this.statusBinding);
		this.executeBindingsOn(this.revokeBinding);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for every variable id without storing anything.
		return true;
	}
}
