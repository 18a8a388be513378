/*
 * Binds a list item made of five nested single-topic bindings placed in three LinearLayouts under
 * the root: one topic in the first row and two in each of the other two. The constructor maps nine
 * view slots, wraps the nested bindings and marks everything dirty. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all five children, so
 * the group rebinds as one. A shared dirty mask holds values 1, 2, 4, 8 and 16 for changes
 * reported by each child and 32 for a full invalidation. executeBindings clears the mask under the
 * object lock before running the children.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;

public class CircleTabListItemSelectedTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @Nullable
    public final CircleTabListItemSelectedTopicSingleBinding firstTopic;
    @Nullable
    public final CircleTabListItemSelectedTopicSingleBinding fifthTopic;
    @Nullable
    public final CircleTabListItemSelectedTopicSingleBinding fourthTopic;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final CircleTabListItemSelectedTopicSingleBinding secondTopic;
    @Nullable
    public final CircleTabListItemSelectedTopicSingleBinding thirdTopic;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout itemLayout;
    @NonNull
    private final LinearLayout itemLayoutThree;
    @NonNull
    private final LinearLayout itemLayoutTwo;

    static {
        // Nine binding slots in total. Slot 0 is the root, slots 1 to 3 are the row layouts, and
        // slots 4 to 8 are filled by the included topic layouts.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        // Each setIncludes call gives the parent slot, the include's layout name, the slot its
        // binding fills and the layout resource. Here the row at slot 3 receives two includes,
        // bound into slots 7 and 8.
        includedLayouts.setIncludes(3, new String[]{"circle_tab_list_item_selected_topic_single", "circle_tab_list_item_selected_topic_single"}, new int[]{7, 8}, new int[]{R.layout.circle_tab_list_item_selected_topic_single, R.layout.circle_tab_list_item_selected_topic_single});
        includedLayouts.setIncludes(2, new String[]{"circle_tab_list_item_selected_topic_single", "circle_tab_list_item_selected_topic_single"}, new int[]{5, 6}, new int[]{R.layout.circle_tab_list_item_selected_topic_single, R.layout.circle_tab_list_item_selected_topic_single});
        // The row at slot 1 holds a single include, bound into slot 4. The row at slot 2 (above)
        // holds slots 5 and 6.
        includedLayouts.setIncludes(1, new String[]{"circle_tab_list_item_selected_topic_single"}, new int[]{4}, new int[]{R.layout.circle_tab_list_item_selected_topic_single});
        // No views are looked up by id. Every slot is found through the include table or through
        // view tags.
        viewIds = null;
    }

    public CircleTabListItemSelectedTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of local field ids, matching the five cases handled in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Starts with every bit set. invalidateAll at the end of the constructor replaces this
        // with 32.
        this.mDirtyFlags = -1L;
        // Returns an array indexed by slot. The casts that follow depend on the slot numbers in
        // the static include table, so changing the include order shifts which topic lands in
        // which field.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.firstTopic = (CircleTabListItemSelectedTopicSingleBinding) bindings[4];
        // Registers this binding as the child's container, so a rebind requested by the child is
        // routed through this parent.
        setContainedBinding(this.firstTopic);
        // secondTopic takes slot 6 and thirdTopic takes slot 5, so the second row's first include
        // becomes thirdTopic. fourthTopic and fifthTopic likewise read slots 8 and 7.
        this.secondTopic = (CircleTabListItemSelectedTopicSingleBinding) bindings[6];
        setContainedBinding(this.secondTopic);
        this.thirdTopic = (CircleTabListItemSelectedTopicSingleBinding) bindings[5];
        setContainedBinding(this.thirdTopic);
        this.fourthTopic = (CircleTabListItemSelectedTopicSingleBinding) bindings[8];
        setContainedBinding(this.fourthTopic);
        this.fifthTopic = (CircleTabListItemSelectedTopicSingleBinding) bindings[7];
        setContainedBinding(this.fifthTopic);
        this.rootLayout = (LinearLayout) bindings[1];
        // Clears the tag that mapBindings used to find this view, so no leftover tag stays on it.
        this.rootLayout.setTag((Object) null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag((Object) null);
        this.itemLayoutTwo = (LinearLayout) bindings[2];
        this.itemLayoutTwo.setTag((Object) null);
        this.itemLayoutThree = (LinearLayout) bindings[3];
        this.itemLayoutThree.setTag((Object) null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first bind and also marks every child dirty. All five topic fields must
        // already be assigned here, or the calls on them would hit null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation value, 32, and discards any per-child bits already
            // recorded.
            this.mDirtyFlags = 32;
        }
        // Each child is invalidated as well, so hasPendingBindings stays true until every child
        // has executed.
        this.firstTopic.invalidateAll();
        this.thirdTopic.invalidateAll();
        this.secondTopic.invalidateAll();
        this.fifthTopic.invalidateAll();
        this.fourthTopic.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // The lock only guards the read of this binding's own mask. The child checks run outside
        // it, and each one takes that child's own lock.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in the order first, third, second, fifth, fourth, and checking
        // stops at the first one with work pending. False means this mask is zero and all five
        // children are clean.
        if (this.firstTopic.hasPendingBindings()) {
            return true;
        }
        if (this.thirdTopic.hasPendingBindings()) {
            return true;
        }
        if (this.secondTopic.hasPendingBindings()) {
            return true;
        }
        if (this.fifthTopic.hasPendingBindings()) {
            return true;
        }
        if (this.fourthTopic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is passed to all five children after the parent accepts it.
        super.setLifecycleOwner(lifecycleOwner);
        this.firstTopic.setLifecycleOwner(lifecycleOwner);
        this.thirdTopic.setLifecycleOwner(lifecycleOwner);
        this.secondTopic.setLifecycleOwner(lifecycleOwner);
        this.fifthTopic.setLifecycleOwner(lifecycleOwner);
        this.fourthTopic.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which child reported a change: 0 is first, 1 second, 2 third, 3
        // fourth and 4 fifth. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onFirstTopicChange((CircleTabListItemSelectedTopicSingleBinding) object, fieldId);
            case 1:
                return onSecondTopicChange((CircleTabListItemSelectedTopicSingleBinding) object, fieldId);
            case 2:
                return onThirdTopicChange((CircleTabListItemSelectedTopicSingleBinding) object, fieldId);
            case 3:
                return onFourthTopicChange((CircleTabListItemSelectedTopicSingleBinding) object, fieldId);
            case 4:
                return onFifthTopicChange((CircleTabListItemSelectedTopicSingleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFirstTopicChange(CircleTabListItemSelectedTopicSingleBinding firstTopic, int fieldId) {
        // Only field id 0 marks the binding dirty; other field ids return false. For example,
        // field id 0 from the first topic ORs in 1, so a mask of 32 becomes 33.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onSecondTopicChange(CircleTabListItemSelectedTopicSingleBinding secondTopic, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onThirdTopicChange(CircleTabListItemSelectedTopicSingleBinding thirdTopic, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onFourthTopicChange(CircleTabListItemSelectedTopicSingleBinding fourthTopic, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The fourth topic's value is 8. If the second topic (2) and the fourth have both
            // reported, the mask is 2 | 8 = 10.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onFifthTopicChange(CircleTabListItemSelectedTopicSingleBinding fifthTopic, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared under the lock. A change reported while the children
            // run therefore lands in the cleared mask for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each child is executed on every pass, in the same order that hasPendingBindings checks
        // them.
        executeBindingsOn(this.firstTopic);
        executeBindingsOn(this.thirdTopic);
        executeBindingsOn(this.secondTopic);
        executeBindingsOn(this.fifthTopic);
        executeBindingsOn(this.fourthTopic);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, and the call reports true for any id.
        return true;
    }
}
