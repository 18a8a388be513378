/*
 * Binds a message row that shows a container with a big image, title, content, an enter icon and a
 * bottom tag, plus an included time sub-layout held as a child binding. The static block tells
 * mapBindings which array slot each view ID and the include land in, and the constructor reads the
 * views out of those slots once. The only changing state is dirtyFlags: invalidateAll and changes
 * reported by the time child set bits, hasPendingBindings reads them, and executeBindings clears
 * them before pushing the work down to the child.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ImMessageGoodnumReceiveBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;
	@NonNull
	public final SimpleDraweeView bigPic;
	@NonNull
	public final TextView bottomTag;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final TextView content;
	@NonNull
	public final ImageView enter;
	@Nullable
	public final ImChatMsgItemTimeBinding timeBinding;
	@NonNull
	public final TextView title;
	@NonNull
	private final LinearLayout rootLayout;
	private long dirtyFlags;

	public ImMessageGoodnumReceiveBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		// The 1 is the number of observed local fields; index 0 is the time child, the only id
		// onFieldChange handles.
		super(bindingComponent, root, 1);
		this.dirtyFlags = -1;
		// Walks root into an 8-slot array: slot 0 is the root layout, slot 1 the time child
		// binding built from the include, and slots 2 to 7 the views matched through viewIdMap.
		Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
		this.bigPic = (SimpleDraweeView) bindings[4];
		this.bottomTag = (TextView) bindings[7];
		this.container = (LinearLayout) bindings[2];
		this.content = (TextView) bindings[5];
		this.enter = (ImageView) bindings[6];
		this.title = (TextView) bindings[3];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.timeBinding = (ImChatMsgItemTimeBinding) bindings[1];
		// Links the child to this binding, so its pending work is carried out by executeBindingsOn
		// here.
		this.setContainedBinding(this.timeBinding);
		this.setRootTag(root);
		// Replaces the all-ones -1 set above with the full-refresh bit and schedules the first
		// bind.
		this.invalidateAll();
	}

	static {
		includedLayouts = new ViewDataBinding.IncludedLayouts(8);
		// The view in slot 0 (the root) holds one include, and its binding goes into slot 1.
		includedLayouts.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1},
				new int[]{R.layout.im_chat_msg_item_time});
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.good_num_container, 2);
		viewIdMap.put(cn.cyroza.staff.R.id.good_num_title, 3);
		viewIdMap.put(R.id.good_num_big_pic, 4);
		viewIdMap.put(cn.cyroza.staff.R.id.good_num_content, 5);
		viewIdMap.put(R.id.good_num_enter, 6);
		viewIdMap.put(R.id.good_num_bottom_tag, 7);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Value 2 sits above the child's bit value 1 and marks a full refresh; it overwrites
			// rather than ORs any pending bits.
			this.dirtyFlags = 2L;
		}

		// The child is invalidated too, so a full refresh also reaches the time views.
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

		// Own flags can be 0 while the child still waits, so the child is asked as well.
		if (this.timeBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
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
					// A field id 0 change from the time child sets bit value 1; flags of 0 become
					// 1, so hasPendingBindings turns true until the next executeBindings, and
					// returning true makes the base class request a rebind.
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
			// Reading and zeroing happen in one locked step, so a bit set by another thread after
			// this point survives for the next pass.
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		this.executeBindingsOn(this.timeBinding);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for any variable id and stores nothing; no field here holds a variable.
		return true;
	}
}
