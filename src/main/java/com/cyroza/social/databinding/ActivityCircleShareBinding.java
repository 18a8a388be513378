/*
 * Binds the circle share layout, which places one included share layout inside a linear content
 * container, with a title bar and a top image. The constructor locates the views and the nested
 * binding through mapBindings, then invalidates everything. Invalidation, pending checks, the
 * lifecycle owner and execution are each passed on to the nested binding. A change reported by
 * that nested binding sets bit 0x1 in dirtyFlags, which executeBindings clears under the lock
 * before it reruns the nested binding.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;

import org.cyroza.widget.GCommonTitleBar;

public class ActivityCircleShareBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // There are five slots in total. Slot 1, the content LinearLayout, holds the custom share
        // include at slot 2, and slots 3 and 4 come from the id map below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(1, 
            new String[] {"custom_share_circle"},
            new int[] {2},
            new int[] {R.layout.custom_share_circle});
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.tbar_circle_invite, 3);
        viewIndexMap.put(R.id.iv_circle_invite_top, 4);
    }
    @Nullable
    public final CustomShareCircleBinding customShareCircleBinding;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final ImageView ivCircleInviteTop;
    @NonNull
    public final GCommonTitleBar titleBar;
    /**
     * Bit 0x1 is a change in the included share binding and 0x2 is a full invalidation; -1 keeps
     * every bit set until the constructor runs invalidateAll.
     */
    private long dirtyFlags = -1;

    public ActivityCircleShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, id 0, which onFieldChange routes to the share include.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap);
        this.customShareCircleBinding = (CustomShareCircleBinding) bindings[2];
        setContainedBinding(this.customShareCircleBinding);
        this.ivCircleInviteTop = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Both container tags are cleared after mapBindings has used them to find their slots.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit with the full-invalidation bit, then invalidates
                // the nested binding as well.
                dirtyFlags = 0x2L;
        }
        customShareCircleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this object's flags are nonzero or the nested share
        // binding still has work queued.
        if (customShareCircleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customShareCircleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; every other id returns false.
                return onCustomShareChanged((CustomShareCircleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCustomShareChanged(CustomShareCircleBinding object, int fieldId) {
        // 0 is the id for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps a concurrent change notice
            // from being wiped by this pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Evaluates no expressions of its own and only executes the nested share binding.
        executeBindingsOn(customShareCircleBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, because this layout declares no variables to store.
        boolean variableSet = true;
        return variableSet;
    }

}
