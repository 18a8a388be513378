/*
 * Binds the single-topic layout: a RelativeLayout root holding a background layout, a hot-topic
 * image, a middle name text, a video flag icon and a second name text. The talent item binding
 * includes it twice and ties it to itself, so its invalidateAll and pending state are driven from
 * that parent as well as from its own constructor.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class CircleListItemTalentTopicSingleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slots 1 to 5 follow the order of these puts; only tv_topic_name is taken from another
        // module's R class.
        viewIds.put(R.id.rl_topic_bg, 1);
        viewIds.put(R.id.iv_hot_topic_bg, 2);
        viewIds.put(R.id.tv_topic_name_middle, 3);
        viewIds.put(R.id.iv_video_flag, 4);
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_name, 5);
    }

    @NonNull
    public final SimpleDraweeView hotTopicBgView;
    /**
     * Private, unlike the other view fields, so callers reach the root only through getRoot().
     */
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;
    @NonNull
    public final RelativeLayout topicBgLayout;
    @NonNull
    public final TextView topicNameMiddleText;
    @NonNull
    public final TextView topicNameText;
    @NonNull
    public final ImageView videoFlagIcon;

    public CircleListItemTalentTopicSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        this.hotTopicBgView = (SimpleDraweeView) bindings[2];
        this.videoFlagIcon = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.topicBgLayout = (RelativeLayout) bindings[1];
        this.topicNameText = (TextView) bindings[5];
        this.topicNameMiddleText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until an executeBindings pass zeroes the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // After this, the parent's hasPendingBindings sees this child as idle until it is
            // invalidated again.
            this.dirtyFlags = 0;
        }
    }
}
