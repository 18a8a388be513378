/*
 * Binds the shop-or-product selection screen, in which a LinearLayout root holds a title bar, a
 * paging content area and a bottom bar with a result list and confirm controls. The constructor
 * resolves eight slots through mapBindings into final fields, tags the root with this binding and
 * invalidates once. No includes or observed fields exist, so dirtyFlags carries only the bit that
 * invalidateAll sets and executeBindings clears.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.social.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.ProhibitViewPager;

public class ActivitySelectedShopOrProductBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // There are no includes; slot 0 is the root and the seven ids fill slots 1 to 7.
        includedLayouts = null;
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.comm_title_bar, 1);
        viewIndexMap.put(R.id.vp_content, 2);
        viewIndexMap.put(R.id.ll_selected_bottom_bar, 3);
        // The rl_result id lands in slot 4, which the constructor casts to RecyclerView and stores
        // as rvResult.
        viewIndexMap.put(R.id.rl_result, 4);
        viewIndexMap.put(R.id.ll_confirm, 5);
        viewIndexMap.put(R.id.btn_confirm, 6);
        viewIndexMap.put(R.id.tv_confirm, 7);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final LinearLayout llConfirm;
    @NonNull
    public final LinearLayout llSelectedBottomBar;
    @NonNull
    public final RecyclerView rvResult;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final ProhibitViewPager vpContent;
    private long dirtyFlags = -1;

    public ActivitySelectedShopOrProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the highest mapped index, 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexMap);
        this.btnConfirm = (TextView) bindings[6];
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.llConfirm = (LinearLayout) bindings[5];
        this.llSelectedBottomBar = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find the root.
        this.rootLayout.setTag(null);
        this.rvResult = (RecyclerView) bindings[4];
        this.tvConfirm = (TextView) bindings[7];
        this.vpContent = (ProhibitViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag; requestRebind then schedules executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this object's flag matters, because nothing is nested.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notice returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock is the entire pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted and the value ignored.
        boolean variableSet = true;
        return variableSet;
    }

}
