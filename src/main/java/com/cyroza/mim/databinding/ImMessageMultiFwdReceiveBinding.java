/*
 * Binds a received merged-forward message row: a container with a checkable image, a share area
 * with a title and content, and four child bindings for time, avatar, name and revoke sub-layouts.
 * The static block places the includes and view IDs into a 10-slot array; the root holds the time
 * and revoke includes and the container holds the avatar and name includes. dirtyFlags keeps one
 * bit per child plus a full-refresh bit; children's changes and invalidateAll set bits,
 * hasPendingBindings checks them and then each child, and executeBindings clears them and runs
 * every child in a fixed order.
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

public class ImMessageMultiFwdReceiveBinding extends ViewDataBinding {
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
	public final ImChatMsgItemNameBinding nameBinding;
	@Nullable
	public final ImChatMsgItemRevokeBinding revokeBinding;
	@NonNull
	public final LinearLayout shareContainer;
	@Nullable
	public final ImChatMsgItemTimeBinding timeBinding;
	@NonNull
	public final TextView mergeContent;
	@NonNull
	public final TextView mergeTitle;
	@NonNull
	private final LinearLayout rootLayout;
	private long dirtyFlags;

	public ImMessageMultiFwdReceiveBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Four observed local fields, one per child; onFieldChange maps ids 0 to 3 to name, time,
		// avator and revoke in that order.
		super(bindingComponent, root, 4);
		this.dirtyFlags = -1;
		// Slots: 0 root, 1 container, 2 time, 3 avator, 4 name, 5 revoke, 6 check image, 7 share
		// container, 8 merge title, 9 merge content.
		Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
		this.checkImage = (CheckableImageView) bindings[6];
		this.shareContainer = (LinearLayout) bindings[7];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.mergeContent = (TextView) bindings[9];
		this.mergeTitle = (TextView) bindings[8];
		this.container = (RelativeLayout) bindings[1];
		// The container's plain tag is cleared because it was tagged only so mapping could find
		// its includes.
		this.container.setTag((Object) null);
		this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[3];
		// Each child is registered as contained right after it is read, so this binding drives its
		// updates through executeBindingsOn.
		this.setContainedBinding(this.avatorBinding);
		this.nameBinding = (ImChatMsgItemNameBinding) bindings[4];
		this.setContainedBinding(this.nameBinding);
		this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[5];
		this.setContainedBinding(this.revokeBinding);
		this.timeBinding = (ImChatMsgItemTimeBinding) bindings[2];
		this.setContainedBinding(this.timeBinding);
		this.setRootTag(root);
		// Overwrites the -1 above with 16, the full-refresh bit, and invalidates every child
		// before scheduling the first bind.
		this.invalidateAll();
	}

	static {
		includedLayouts = new ViewDataBinding.IncludedLayouts(10);
		// The container, slot 1, includes avator into slot 3 and name into slot 4.
		includedLayouts
				.setIncludes(1, new String[]{"im_chat_msg_item_avator", "im_chat_msg_item_name"},
						new int[]{3, 4},
						new int[]{R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name});
		// The root, slot 0, includes time into slot 2 and revoke into slot 5.
		includedLayouts
				.setIncludes(0, new String[]{"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
						new int[]{2, 5},
						new int[]{R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
		viewIdMap = new SparseIntArray();
		viewIdMap.put(cn.cyroza.staff.R.id.check_img_view, 6);
		viewIdMap.put(R.id.ll_share_container, 7);
		viewIdMap.put(R.id.merge_msg_title, 8);
		viewIdMap.put(R.id.merge_msg_content, 9);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 16 is the bit above the four child bits 1, 2, 4 and 8, so a full refresh never
			// collides with a child's own bit.
			this.dirtyFlags = 16L;
		}

		this.timeBinding.invalidateAll();
		this.avatorBinding.invalidateAll();
		this.nameBinding.invalidateAll();
		this.revokeBinding.invalidateAll();
		// Each child is invalidated before the rebind is requested, so one pass refreshes all
		// four.
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		// Children are asked in the order time, avator, name, revoke, and the first true answer
		// ends the scan.
		if (this.timeBinding.hasPendingBindings()) {
			return true;
		} else if (this.avatorBinding.hasPendingBindings()) {
			return true;
		} else if (this.nameBinding.hasPendingBindings()) {
			return true;
		} else if (this.revokeBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// All four children receive the same owner.
		this.timeBinding.setLifecycleOwner(lifecycleOwner);
		this.avatorBinding.setLifecycleOwner(lifecycleOwner);
		this.nameBinding.setLifecycleOwner(lifecycleOwner);
		this.revokeBinding.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field ids do not follow flag bit order: id 0 (name) sets 1, id 1 (time) 2, id 2
		// (avator) 4, id 3 (revoke) 8.
		switch (localFieldId) {
			case 0:
				return this.onNameBindingChanged((ImChatMsgItemNameBinding) object, fieldId);
			case 1:
				return this.onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
			case 2:
				return this
						.onAvatorBindingChanged((ImChatMsgItemAvatorBinding) object, fieldId);
			case 3:
				return this
						.onRevokeBindingChanged((ImChatMsgItemRevokeBinding) object, fieldId);
			default:
				return false;
		}
	}

	private boolean onNameBindingChanged(ImChatMsgItemNameBinding NameBinding,
			int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					// Name bit 1; if time then reports too, flags become 1|2 = 3.
					this.dirtyFlags |= 1L;
					return true;
				}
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
					this.dirtyFlags |= 2L;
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
					// Avator bit 4; with revoke's 8 also set, flags read 12 until executeBindings
					// clears them.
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
			// Reads and zeroes the flags together under the lock, so bits set later stay for the
			// next pass.
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// Children run in the same order as the time, avator, name, revoke checks in
		// hasPendingBindings.
		this.executeBindingsOn(this.timeBinding);
		this.executeBindingsOn(this.avatorBinding);
		this.executeBindingsOn(this.nameBinding);
		this.executeBindingsOn(this.revokeBinding);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for any id and keeps nothing, as no field here stores a variable.
		return true;
	}
}
