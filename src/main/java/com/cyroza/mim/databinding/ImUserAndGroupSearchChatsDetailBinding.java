/*
 * Binds the chats detail page of the search: a title bar, a chats title row with its text and a
 * ListView of chats under a RelativeLayout root. With no variables or observables, the constructor
 * only maps five slots by id and marks the binding dirty for one clearing pass.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImUserAndGroupSearchChatsDetailBinding extends ViewDataBinding {
    @NonNull
    public final ListView chatsList;
    @NonNull
    public final LinearLayout chatsTitle;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView titleText;
    /**
     * Null because the layout includes nothing.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * 1 while a pass is pending and 0 after it.
     */
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that executeBindings clears it with.
            return this.dirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The pass only resets the flag.
            this.dirtyFlags = 0L;
        }

    }

    public ImUserAndGroupSearchChatsDetailBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Zero observable fields.
        super(dataBindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Five slots: 0 root, 1 title bar, 2 chats title, 3 title text, 4 chats list.
        Object[] bindings = mapBindings(dataBindingComponent, root, 5, includes, viewIds);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.chatsList = (ListView)bindings[4];
        this.chatsTitle = (LinearLayout)bindings[2];
        this.titleBar = (GCommonTitleBar)bindings[1];
        this.titleText = (TextView)bindings[3];
        // Ties this binding to the root view for later lookup.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // Slots 1 and 3 use cn.cyroza.staff.R; slots 2 and 4 use com.cyroza.mim.R. The title bar
        // and list ids are the same ones the search screen uses.
        viewIds.put(R.id.tbar_user_group_search, 1);
        viewIds.put(com.cyroza.mim.R.id.search_chats_title, 2);
        viewIds.put(R.id.tv_title, 3);
        viewIds.put(com.cyroza.mim.R.id.search_chats_list, 4);
    }
}
