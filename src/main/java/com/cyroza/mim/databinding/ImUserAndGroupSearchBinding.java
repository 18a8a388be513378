/*
 * Binds the user-and-group search screen: a title bar, a result layout holding title and list
 * pairs for users, groups and chats, and a no-result layout, under a RelativeLayout root. There
 * are no variables or observed fields; the constructor maps ten slots by view id, stores them in
 * public fields and marks the binding dirty so one clearing pass runs.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ListViewForScrollView;

public class ImUserAndGroupSearchBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout noResultLayout;
    @NonNull
    public final ListViewForScrollView chatsList;
    @NonNull
    public final LinearLayout chatsTitle;
    @NonNull
    public final ListViewForScrollView groupList;
    @NonNull
    public final LinearLayout groupTitle;
    @NonNull
    public final ListViewForScrollView userList;
    @NonNull
    public final LinearLayout userTitle;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final LinearLayout resultLayout;
    /**
     * Null because nothing is included from another layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * View id to slot; slots 1–9 are filled in the static block.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * 1 while a pass is pending, 0 after it, -1 only inside the constructor.
     */
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable as handled without keeping it.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables, so this always returns false.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // The scheduled pass only clears the flag.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The pass sets no views; clearing the flag is its whole effect.
            this.dirtyFlags = 0L;
        }

    }

    public ImUserAndGroupSearchBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Zero observable fields.
        super(dataBindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Ten slots: 0 root, 1 title bar, 2 result layout, 3–8 the three title and list pairs, 9
        // the no-result layout.
        Object[] bindings = mapBindings(dataBindingComponent, root, 10, includes, viewIds);
        this.noResultLayout = (LinearLayout)bindings[9];
        this.rootLayout = (RelativeLayout)bindings[0];
        // The root alone is located by tag; its tag is cleared once mapped.
        this.rootLayout.setTag((Object)null);
        this.chatsList = (ListViewForScrollView)bindings[8];
        this.chatsTitle = (LinearLayout)bindings[7];
        this.groupList = (ListViewForScrollView)bindings[6];
        this.groupTitle = (LinearLayout)bindings[5];
        this.userList = (ListViewForScrollView)bindings[4];
        this.userTitle = (LinearLayout)bindings[3];
        this.titleBar = (GCommonTitleBar)bindings[1];
        this.resultLayout = (LinearLayout)bindings[2];
        // Attaches this binding to the root so it can be fetched from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // The title bar and no-result ids come from cn.cyroza.staff.R, the imported R.
        viewIds.put(R.id.tbar_user_group_search, 1);
        // Slots 2–8 use ids from com.cyroza.mim.R; each number must match the index cast in the
        // constructor.
        viewIds.put(com.cyroza.mim.R.id.user_group_search_have_result, 2);
        viewIds.put(com.cyroza.mim.R.id.search_user_title, 3);
        viewIds.put(com.cyroza.mim.R.id.search_user_list, 4);
        viewIds.put(com.cyroza.mim.R.id.search_group_title, 5);
        viewIds.put(com.cyroza.mim.R.id.search_group_list, 6);
        viewIds.put(com.cyroza.mim.R.id.search_chats_title, 7);
        viewIds.put(com.cyroza.mim.R.id.search_chats_list, 8);
        viewIds.put(R.id.ly_nosearch_result, 9);
    }
}
