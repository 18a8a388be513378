/*
 * Gives the user list screen typed access to its title bar, list and empty view, found once when
 * the binding is built. With no variables and nothing to bind, the other methods do nothing or
 * report false.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * The list of users a dynamic is shown to or hidden from: its title bar, the list and the retry
 * view. The layout has no variables.
 */
public class ActivityFriendCircleUserListBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final XListView friendList;
    @NonNull
    public final GCommonDefaultView emptyView;

    static {
        // These are slots 1 to 3 of the array that mapBindings fills; slot 0 belongs to the root
        // view, which is why 4 slots are asked for.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.friend_list, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    public ActivityFriendCircleUserListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's tree once and puts each view whose id is in sViewsWithIds into its
        // slot; the casts below need the layout's views to be of these types.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.friendList = (XListView) bindings[2];
        this.emptyView = (GCommonDefaultView) bindings[3];
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
