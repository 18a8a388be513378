/*
 * Binds the message-forwarding screen's layout. It maps the root and four views found by id (title
 * bar, page indicator, view pager and the fwdSelectedView list) into a five-slot array and exposes
 * the last four as fields. The layout declares no variables, so the dirty-flag methods only track
 * whether the single rebind has run, the one the constructor triggers through invalidateAll.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ViewPagerIndicator;

public class ImActivityChatMsgForwardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers are the indexes the constructor reads back from bindings. Slot 0 is
        // the root layout, which needs no id entry.
        sViewsWithIds.put(R.id.tbar_msg_forward, 1);
        sViewsWithIds.put(R.id.indicator_msg_forward, 2);
        sViewsWithIds.put(R.id.vp_msg_forward, 3);
        sViewsWithIds.put(R.id.fwdSelectedView, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView fwdSelectedView;
    @NonNull
    public final ViewPagerIndicator indicator;
    @NonNull
    public final GCommonTitleBar tbarMsgForward;
    @NonNull
    public final ViewPager viewPager;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1;

    public ImActivityChatMsgForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks root once and returns one slot per mapped view, five in all, indexed as in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fwdSelectedView = (RecyclerView) bindings[4];
        this.indicator = (ViewPagerIndicator) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        this.tbarMsgForward = (GCommonTitleBar) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 stands for a full rebind. Once executeBindings resets it to 0,
            // hasPendingBindings returns false.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped out under the lock so an invalidateAll on another thread cannot set a bit
            // that is then lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
