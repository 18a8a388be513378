/*
 * Binds a received multi image-text message row that holds a RecyclerView and an included time
 * sub-layout kept as a child binding. The static block maps the include and the list view into a
 * 3-slot array that mapBindings fills and the constructor reads. dirtyFlags is set by
 * invalidateAll or a time-child change and cleared by executeBindings, which then runs the child's
 * pending work.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mim.R;

public class ImMessageMultiImageTextReceiveBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;
	@NonNull
	public final RecyclerView recyclerView;
	@Nullable
	public final ImChatMsgItemTimeBinding timeBinding;
	@NonNull
	private final LinearLayout rootLayout;
	private long dirtyFlags;

	public ImMessageMultiImageTextReceiveBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		super(bindingComponent, root, 1);
		this.dirtyFlags = -1;
		// Three slots: 0 is the root, 1 the time child, 2 the RecyclerView.
		Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.recyclerView = (RecyclerView) bindings[2];
		this.timeBinding = (ImChatMsgItemTimeBinding) bindings[1];
		// The child is registered under this binding so executeBindingsOn here updates it.
		this.setContainedBinding(this.timeBinding);
		this.setRootTag(root);
		// Swaps the -1 above for the full-refresh value 2 and schedules the first bind.
		this.invalidateAll();
	}

	static {
		includedLayouts = new ViewDataBinding.IncludedLayouts(3);
		includedLayouts.setIncludes(0, new String[]{"im_chat_msg_item_time"}, new int[]{1},
				new int[]{R.layout.im_chat_msg_item_time});
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.multi_image_text_rv, 2);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Value 2 is the full-refresh bit above the time child's bit value 1.
			this.dirtyFlags = 2L;
		}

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

		// The child decides the result once the own flags are zero.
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
					// Field id 0 from the time child sets bit value 1, turning flags of 0 into 1;
					// the true result makes the base class request a rebind.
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
			// Copying and zeroing under the lock keeps later bits for the next pass.
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		this.executeBindingsOn(this.timeBinding);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for any id and stores nothing.
		return true;
	}
}
