/*
 * Binds a product-link message row: a message container with a share area holding a logo image in
 * its own layout, a tag, subtitle, content, a send-product text, a share line, a source icon and a
 * title, plus an included time sub-layout held as a child binding. The static block maps each view
 * ID and the include to a slot in a 13-entry array that mapBindings fills, and the constructor
 * copies views out of those slots. dirtyFlags is the only changing state; invalidateAll and
 * time-child changes set it, and executeBindings clears it and runs the child's pending work.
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

public class ImMessageLocalProductLinkBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;
	@NonNull
	public final SimpleDraweeView logoImage;
	@NonNull
	public final RelativeLayout logoLayout;
	@NonNull
	public final RelativeLayout messageContainer;
	@NonNull
	public final View shareLine;
	@NonNull
	public final LinearLayout shareContainer;
	@NonNull
	public final SimpleDraweeView sourceIcon;
	@NonNull
	public final TextView content;
	@NonNull
	public final TextView sendProduct;
	@NonNull
	public final TextView subtitle;
	@NonNull
	public final TextView tag;
	@Nullable
	public final ImChatMsgItemTimeBinding timeBinding;
	@NonNull
	public final TextView title;
	@NonNull
	private final LinearLayout rootLayout;
	private long dirtyFlags;

	public ImMessageLocalProductLinkBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		// One observed local field, at index 0, which onFieldChange routes to the time child.
		super(bindingComponent, root, 1);
		this.dirtyFlags = -1;
		// Fills 13 slots: 0 is the root, 1 the time child, 2 to 12 the views listed in viewIdMap
		// (for example 5 is the logo image and 12 the title).
		Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap);
		this.logoImage = (SimpleDraweeView) bindings[5];
		this.shareContainer = (LinearLayout) bindings[3];
		this.logoLayout = (RelativeLayout) bindings[4];
		this.rootLayout = (LinearLayout) bindings[0];
		// The root's plain tag is cleared once mapping has found it.
		this.rootLayout.setTag((Object) null);
		this.messageContainer = (RelativeLayout) bindings[2];
		this.shareLine = (View) bindings[10];
		this.sourceIcon = (SimpleDraweeView) bindings[11];
		this.content = (TextView) bindings[8];
		this.sendProduct = (TextView) bindings[9];
		this.subtitle = (TextView) bindings[7];
		this.tag = (TextView) bindings[6];
		this.timeBinding = (ImChatMsgItemTimeBinding) bindings[1];
		// The time child is registered under this binding so executeBindingsOn here drives it.
		this.setContainedBinding(this.timeBinding);
		this.title = (TextView) bindings[12];
		this.setRootTag(root);
		// The -1 above is replaced here by the full-refresh value 2, and a bind is scheduled.
		this.invalidateAll();
	}

	static {
		includedLayouts = new ViewDataBinding.IncludedLayouts(13);
		// Only the root, slot 0, carries an include; its time binding fills slot 1.
		includedLayouts.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1},
				new int[]{R.layout.im_chat_msg_item_time});
		viewIdMap = new SparseIntArray();
		viewIdMap.put(cn.cyroza.staff.R.id.rl_message_container, 2);
		viewIdMap.put(R.id.ll_share_container, 3);
		viewIdMap.put(R.id.logoLayout, 4);
		viewIdMap.put(cn.cyroza.staff.R.id.iv_share_logo, 5);
		viewIdMap.put(cn.cyroza.staff.R.id.tvTag, 6);
		viewIdMap.put(cn.cyroza.staff.R.id.tv_subtitle, 7);
		viewIdMap.put(cn.cyroza.staff.R.id.tv_content, 8);
		viewIdMap.put(R.id.tv_send_product, 9);
		viewIdMap.put(cn.cyroza.staff.R.id.shareLineView, 10);
		viewIdMap.put(R.id.sourceIconView, 11);
		viewIdMap.put(cn.cyroza.staff.R.id.tv_title, 12);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Value 2 marks a full refresh above the child's bit value 1, overwriting rather than
			// adding to pending bits.
			this.dirtyFlags = 2L;
		}

		// Invalidating the child too makes the full refresh cover the time views.
		this.timeBinding.invalidateAll();
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		// After executeBindings has zeroed the own flags the child may still be pending, so it
		// decides the answer then.
		if (this.timeBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The child receives the same owner so both observe against one lifecycle.
		this.timeBinding.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return this
						.onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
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
					// Only field id 0 from the time child marks dirty, as bit value 1; flags of 2
					// become 3, and any other field id returns false so no rebind is asked for.
					this.dirtyFlags |= 1L;
					return true;
				}
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// The flags are copied and zeroed under the lock, so a bit set after this is kept for
			// the next pass.
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// The time child is the only thing updated here.
		this.executeBindingsOn(this.timeBinding);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Accepts any variable id by returning true without storing the value.
		return true;
	}
}
