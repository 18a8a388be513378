/*
 * Wraps the inflated permission layout for data binding: the constructor finds the title bar and
 * the choice list once, and the screen then drives those two views itself. A view model can be
 * handed in by id or through setViewModel, but executeBindings writes nothing, so no view changes
 * with it.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.viewmodel.DynamicPermissionViewModel;

import org.cyroza.widget.AnimatedExpandableListView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * The 谁可以看 screen: its title bar and the list of choices; the view model binds nothing.
 */
public class ActivityFriendCircleSendDynamicPermissionBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view id to its slot in the array that mapBindings fills; slot 0 is the root layout,
        // so these views take 1 and 2 and the array needs 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.permission_list, 2);
    }

    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final AnimatedExpandableListView permissionList;
    @Nullable
    private DynamicPermissionViewModel mViewModel;

    public ActivityFriendCircleSendDynamicPermissionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.permissionList = (AnimatedExpandableListView) bindings[2];
        // Stores this binding on the root so the library can find it again from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind, which runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 17 is accepted, as the view model; any other id returns false, which
        // tells the caller this layout has no such variable.
        if (17 == variableId) {
            setViewModel((DynamicPermissionViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DynamicPermissionViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
