/*
 * Binds the user's own topic list screen: a LinearLayout root with a title bar, an XListView and
 * an empty-state view. The constructor maps four slots through mapBindings into final fields,
 * stores the binding on the root and invalidates once. With no includes or observed fields,
 * dirtyFlags holds just the single bit set by invalidateAll and cleared by executeBindings.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ActivityMineTopicListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // There are no includes, so the root is slot 0 and these ids supply slots 1 to 3.
        includedLayouts = null;
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.titlebar_mine_topic, 1);
        viewIndexMap.put(R.id.lsv_mine_topic, 2);
        viewIndexMap.put(R.id.view_no_topics, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XListView lsvMineTopic;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final GCommonDefaultView viewNoTopics;
    private long dirtyFlags = -1;

    public ActivityMineTopicListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 4 must cover the highest index in viewIndexMap, which is 3, plus the
        // root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap);
        this.lsvMineTopic = (XListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag once mapBindings has used it.
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.viewNoTopics = (GCommonDefaultView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used by this binding.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every notice returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock is all a pass does here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, since no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

}
