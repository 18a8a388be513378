/*
 * Binds a topic list row with one picture: a LinearLayout root, a RelativeLayout hotTopicBgLayout,
 * a background SimpleDraweeView, a video flag ImageView, the topic name and topic-from texts, the
 * user icon and name, and the point and page-view texts. Nine views are mapped by id into slots 1
 * to 9, and the root is slot 0. The constructor casts each slot into a public field. The binding
 * keeps no variables; its state is a dirty mask that invalidateAll sets to 1 and executeBindings
 * clears without touching a view.
 */
package com.cyroza.social.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class CircleTabListItemTopicOnePicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final SimpleDraweeView hotTopicBgImage;
    @NonNull
    public final RelativeLayout hotTopicBgLayout;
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
    @NonNull
    public final ImageView videoFlagView;

    static {
        includedLayouts = null;
        // Slots follow insertion order 1 to 9 and must agree with the bindings indices read in the
        // constructor.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rl_hot_topic_bg, 1);
        viewIds.put(R.id.iv_hot_topic_bg, 2);
        viewIds.put(R.id.iv_video_flag, 3);
        // Slots 4 to 7 use ids from cn.cyroza.staff.R. The rest come from com.cyroza.social.R,
        // imported here as R.
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_name, 4);
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_from, 5);
        viewIds.put(cn.cyroza.staff.R.id.iv_user_icon, 6);
        viewIds.put(cn.cyroza.staff.R.id.tv_user_name, 7);
        viewIds.put(R.id.tv_point, 8);
        viewIds.put(R.id.tv_page_view, 9);
    }

    public CircleTabListItemTopicOnePicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Ten slots: 0 for the root plus the nine id-mapped views. For example, the tv_topic_name
        // entry maps to slot 4, which the constructor casts into topicNameTextView.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIds);
        this.hotTopicBgImage = (SimpleDraweeView) bindings[2];
        this.userIconView = (SimpleDraweeView) bindings[6];
        // videoFlagView is a plain ImageView, while both image fields are SimpleDraweeView. Each
        // cast must match the view at its slot, or construction throws ClassCastException.
        this.videoFlagView = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.rootLayout.setTag((Object) null);
        this.hotTopicBgLayout = (RelativeLayout) bindings[1];
        this.pageViewTextView = (TextView) bindings[9];
        this.pointTextView = (TextView) bindings[8];
        this.topicFromTextView = (TextView) bindings[5];
        this.topicNameTextView = (TextView) bindings[4];
        this.userNameTextView = (TextView) bindings[7];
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
        // Returns false for every change report, because no fields are observed.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Resetting the mask is the only work done on a pass.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
