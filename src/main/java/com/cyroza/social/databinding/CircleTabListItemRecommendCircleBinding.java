/*
 * Binds a recommended-circle list item: a LinearLayout root with an avatar image, a name layout
 * and text, a recommendation reason, a member count, and a topic count and name. Its ids come from
 * three R classes, and each maps to a fixed slot that the constructor casts into a typed field.
 * Beyond that the binding keeps one dirty-flag word, set by invalidateAll and cleared by
 * executeBindings, with no variables to bind.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class CircleTabListItemRecommendCircleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot numbers follow the order of the puts, 1 to 7, and the constructor reads each slot
        // by the same number.
        viewIds.put(R.id.sdv_circle_avator, 1);
        viewIds.put(R.id.rl_circle_name, 2);
        // Ids come from three R classes: this module, com.cyroza.mim and cn.cyroza.staff. Each must
        // equal the id used in the layout, or its slot is not filled.
        viewIds.put(com.cyroza.mim.R.id.tv_circle_name, 3);
        viewIds.put(R.id.tv_recommend_reason, 4);
        viewIds.put(R.id.tv_circle_member_num, 5);
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_num, 6);
        // tv_topic_name goes to slot 7 and tv_topic_num to 6; swapping these numbers would swap
        // topicNameText and topicNumText.
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_name, 7);
    }

    @NonNull
    public final SimpleDraweeView circleAvatarView;
    @NonNull
    public final RelativeLayout circleNameLayout;
    @NonNull
    public final TextView circleNameText;
    @NonNull
    public final TextView memberNumText;
    @NonNull
    public final TextView recommendReasonText;
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView topicNameText;
    @NonNull
    public final TextView topicNumText;

    public CircleTabListItemRecommendCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root and the seven mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        // The root fills slot 0 without an id entry; its tag is cleared next.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.circleNameLayout = (RelativeLayout) bindings[2];
        // The view with the avatar id must be a SimpleDraweeView, or this cast throws
        // ClassCastException.
        this.circleAvatarView = (SimpleDraweeView) bindings[1];
        this.memberNumText = (TextView) bindings[5];
        this.circleNameText = (TextView) bindings[3];
        this.recommendReasonText = (TextView) bindings[4];
        this.topicNameText = (TextView) bindings[7];
        this.topicNumText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locked like invalidateAll and executeBindings, which write the same field.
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
            this.dirtyFlags = 0;
        }
    }
}
