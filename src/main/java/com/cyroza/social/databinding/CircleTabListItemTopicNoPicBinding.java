/*
 * Binds a topic list row with no picture: a LinearLayout root holding the topic name, the user
 * icon and user name, the point and page-view text views, and a topic-from text view. Six views
 * are mapped by id into slots 1 to 6, and the root sits in slot 0. The constructor casts each slot
 * to its view type and exposes it as a public field. No variable or observed field exists, so the
 * only state is a dirty mask that invalidateAll sets to 1 and executeBindings clears.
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

import cn.cyroza.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CircleTabListItemTopicNoPicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final TextView pageViewTextView;
    @NonNull
    public final TextView pointTextView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView topicFromTextView;
    @NonNull
    public final TextView topicNameTextView;
    private long mDirtyFlags;
    @NonNull
    public final SimpleDraweeView userIconView;
    @NonNull
    public final TextView userNameTextView;

    static {
        includedLayouts = null;
        // Slot numbers here decide which array index each view is cast from in the constructor.
        // Reordering them without updating the casts throws ClassCastException or puts the wrong
        // view in a field.
        viewIds = new SparseIntArray();
        // R here is cn.cyroza.staff.R, while the point and page view ids come from
        // com.cyroza.social.R. Ids from both classes share one map keyed by id value.
        viewIds.put(R.id.tv_topic_name, 1);
        viewIds.put(R.id.iv_user_icon, 2);
        viewIds.put(R.id.tv_user_name, 3);
        viewIds.put(com.cyroza.social.R.id.tv_point, 4);
        viewIds.put(com.cyroza.social.R.id.tv_page_view, 5);
        viewIds.put(R.id.tv_topic_from, 6);
    }

    public CircleTabListItemTopicNoPicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: the root at 0 plus the six id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        // userIconView reads slot 2, matching the icon id's entry. The cast is to
        // SimpleDraweeView, so the view with that id must be of that type.
        this.userIconView = (SimpleDraweeView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.pageViewTextView = (TextView) bindings[5];
        this.pointTextView = (TextView) bindings[4];
        this.topicFromTextView = (TextView) bindings[6];
        this.topicNameTextView = (TextView) bindings[1];
        this.userNameTextView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report is declined with false.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Copies and clears the mask and does nothing else. None of the public views is
            // written during a rebind.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
