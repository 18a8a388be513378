/*
 * Holds the views of the group-circle fragment: a refreshable list, plus an empty-state block made
 * of an image, a hint text and a default view. mapBindings resolves six slots, with the root found
 * from the layout and the other five through the id table. Nothing is bound from a model. The
 * dirty-flag methods record only invalidation, which executeBindings clears, and setVariable
 * returns true for any id.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.xlistview.XListView;

public class FragmentFriendCircleGroupCircleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final LinearLayout llEmptyView;
    @NonNull
    public final XListView lvGroupCircle;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvCircleEmptyHint;
    @NonNull
    public final GCommonDefaultView viewEmptyTopicDetail;
    private long mDirtyFlags = -1;

    public FragmentFriendCircleGroupCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 0 registers no observable locals, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, and 1 to 5 map to the ids listed in the static block.
        Object[] mapBindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.ivEmpty = (ImageView) mapBindings[3];
        this.llEmptyView = (LinearLayout) mapBindings[2];
        this.lvGroupCircle = (XListView) mapBindings[1];
        this.rootLayout = (RelativeLayout) mapBindings[0];
        // Only the root, which is located through the layout rather than by id, has its tag
        // cleared.
        this.rootLayout.setTag(null);
        this.tvCircleEmptyHint = (TextView) mapBindings[4];
        this.viewEmptyTopicDetail = (GCommonDefaultView) mapBindings[5];

        setRootTag(root);
        invalidateAll();
    }

    static {
        // Each slot number here must match the index the constructor reads for the corresponding
        // field; for example, slot 2 becomes llEmptyView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_group_circle, 1);
        sViewsWithIds.put(R.id.ll_emptyView, 2);
        sViewsWithIds.put(R.id.iv_empty, 3);
        sViewsWithIds.put(R.id.tv_circle_empty_hint, 4);
        // Slot 5's id is taken from a different R class than slots 1 to 4; the lookup depends only
        // on the slot number.
        sViewsWithIds.put(cn.cyroza.staff.R.id.view_empty_topic_detail, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 0x1, stands for all pending work.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, since no variable drives these views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is all the pass does.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
