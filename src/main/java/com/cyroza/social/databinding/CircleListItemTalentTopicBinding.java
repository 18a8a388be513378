/*
 * Binds a talent list item: a LinearLayout root whose body holds two copies of the single-topic
 * layout plus the talent's icon, name, sex icon, label and topic count. The two nested bindings
 * are tied to this one, so a change in either sets a dirty bit here. One flag word holds a bit per
 * child and one for a full refresh, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass the call on to both children after handling this binding.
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
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class CircleListItemTalentTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // Both includes use the same layout and sit inside the view at slot 1; the names and
        // layout ids line up by position with slots 2 and 3, leaving ids at 4 to 10.
        includedLayouts.setIncludes(1,
                new String[]{"circle_list_item_talent_topic_single", "circle_list_item_talent_topic_single"},
                new int[]{2, 3},
                new int[]{R.layout.circle_list_item_talent_topic_single, R.layout.circle_list_item_talent_topic_single});
        viewIds = new SparseIntArray();
        viewIds.put(cn.cyroza.staff.R.id.rl_talent_info, 4);
        viewIds.put(cn.cyroza.staff.R.id.iv_talent_icon, 5);
        viewIds.put(R.id.rl_talent_name, 6);
        viewIds.put(cn.cyroza.staff.R.id.tv_talent_name, 7);
        viewIds.put(R.id.iv_talent_sex, 8);
        viewIds.put(cn.cyroza.staff.R.id.tv_talent_label, 9);
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_num, 10);
    }

    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView nameText;
    @Nullable
    public final CircleListItemTalentTopicSingleBinding secondTopicItem;
    @NonNull
    public final ImageView sexIcon;
    @NonNull
    public final SimpleDraweeView talentIcon;
    @NonNull
    public final RelativeLayout talentInfoLayout;
    @NonNull
    public final RelativeLayout talentNameLayout;
    @Nullable
    public final CircleListItemTalentTopicSingleBinding firstTopicItem;
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView topicNumText;

    public CircleListItemTalentTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local field ids, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
        this.firstTopicItem = (CircleListItemTalentTopicSingleBinding) bindings[2];
        // Makes the nested binding defer its rebinds to this one; it must come after the cast and
        // before invalidateAll below uses the field.
        setContainedBinding(this.firstTopicItem);
        this.secondTopicItem = (CircleListItemTalentTopicSingleBinding) bindings[3];
        setContainedBinding(this.secondTopicItem);
        this.talentIcon = (SimpleDraweeView) bindings[5];
        this.sexIcon = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[1];
        // The body has no entry in viewIds, so mapBindings placed it by its view tag; that tag is
        // cleared here like the root's.
        this.bodyLayout.setTag(null);
        this.talentInfoLayout = (RelativeLayout) bindings[4];
        this.talentNameLayout = (RelativeLayout) bindings[6];
        this.labelText = (TextView) bindings[9];
        this.nameText = (TextView) bindings[7];
        this.topicNumText = (TextView) bindings[10];
        setRootTag(root);
        // Must stay last: invalidateAll calls into both nested bindings, which are null until
        // assigned above.
        invalidateAll();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock and the children are asked outside it, so a
        // dirty child makes the item pending even when this word is 0.
        if (firstTopicItem.hasPendingBindings()) {
            return true;
        }
        if (secondTopicItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstTopicItem.setLifecycleOwner(lifecycleOwner);
        secondTopicItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onFirstTopicChanged((CircleListItemTalentTopicSingleBinding) object, fieldId);
            }
            case 1: {
                return onSecondTopicChanged((CircleListItemTalentTopicSingleBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onFirstTopicChanged(CircleListItemTalentTopicSingleBinding ViewBinding, int fieldId) {
        // Only fieldId 0, the data binding library's whole-object id, sets a bit: a change on the
        // first item ORs in 0x1 and returns true, and hasPendingBindings then returns true.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondTopicChanged(CircleListItemTalentTopicSingleBinding ViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 belongs to the second item, so both children can be dirty at once, e.g.
                // 0x1 | 0x2 = 0x3.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 0x4 replaces any child bits, and then both children are
            // invalidated themselves.
            dirtyFlags = 0x4L;
        }
        firstTopicItem.invalidateAll();
        secondTopicItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs any pending work of each nested binding, first item then second.
        executeBindingsOn(firstTopicItem);
        executeBindingsOn(secondTopicItem);
    }
}
