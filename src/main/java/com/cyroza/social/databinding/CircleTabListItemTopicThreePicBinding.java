/*
 * Binds a topic list item made of a top row with a user avatar and text views, and a bottom row
 * that holds three nested picture bindings. The constructor maps the inflated tree into an 11-slot
 * array. Slots 0 to 4 are the two rows and the three included picture layouts, and slots 5 to 10
 * come from the id table built in the static block. Dirty bits 1, 2 and 4 record a change in
 * picOne, picTwo and picThree, and bit 8 marks a full invalidation. A rebind clears the bits and
 * runs the three nested bindings, because this layout binds no values of its own.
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
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class CircleTabListItemTopicThreePicBinding extends ViewDataBinding {
    /**
     * Tells mapBindings which included layouts sit under which parent slot; built once in the
     * static block.
     */
    @Nullable
    private static final IncludedLayouts includes;
    /**
     * Maps layout view ids to array slots 5 to 10 so mapBindings can place those views by id.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    public final SimpleDraweeView userIcon;
    public final LinearLayout layoutTop;
    private final LinearLayout layoutBottom;
    @Nullable
    public final CircleTabListItemTopicPicBinding picOne;
    @Nullable
    public final CircleTabListItemTopicPicBinding picTwo;
    @Nullable
    public final CircleTabListItemTopicPicBinding picThree;
    public final TextView pageView;
    public final TextView point;
    public final TextView topicFrom;
    public final TextView topicName;
    public final TextView userName;
    /**
     * Pending-change bits, read and written only under the instance lock: 1, 2 and 4 for the
     * nested bindings in order, 8 for a full invalidation.
     */
    private long dirtyFlags;

    public CircleTabListItemTopicThreePicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observed fields, matching local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        this.dirtyFlags = -1L;
        // Each index read below must match the slot numbers in includes and viewIds, or a cast
        // fails or a field points at the wrong view.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIds);
        this.userIcon = (SimpleDraweeView) bindings[6];
        this.layoutTop = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapping.
        this.layoutTop.setTag((Object) null);
        this.layoutBottom = (LinearLayout) bindings[1];
        this.layoutBottom.setTag((Object) null);
        this.picOne = (CircleTabListItemTopicPicBinding) bindings[2];
        // Registering each nested binding as contained routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.picOne);
        this.picTwo = (CircleTabListItemTopicPicBinding) bindings[3];
        this.setContainedBinding(this.picTwo);
        this.picThree = (CircleTabListItemTopicPicBinding) bindings[4];
        this.setContainedBinding(this.picThree);
        this.pageView = (TextView) bindings[9];
        this.point = (TextView) bindings[8];
        this.topicFrom = (TextView) bindings[10];
        this.topicName = (TextView) bindings[5];
        this.userName = (TextView) bindings[7];
        this.setRootTag(root);
        // Marks everything dirty so the first rebind runs all three nested bindings.
        this.invalidateAll();
    }

    /**
     * Replaces any per-child bits with bit 8 alone, invalidates each nested binding, then
     * schedules one rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }

        this.picOne.invalidateAll();
        this.picTwo.invalidateAll();
        this.picThree.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit, or else if picOne, picTwo or
     * picThree, checked in that order, still has pending bindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.picOne.hasPendingBindings()) {
            return true;
        } else if (this.picTwo.hasPendingBindings()) {
            return true;
        } else {
            return this.picThree.hasPendingBindings();
        }
    }

    /**
     * Accepts any variable id and value without storing either.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Gives each nested binding the same owner so all three follow this binding's lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.picOne.setLifecycleOwner(lifecycleOwner);
        this.picTwo.setLifecycleOwner(lifecycleOwner);
        this.picThree.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids 0, 1 and 2 follow the order of the three nested bindings; any other id reports no
     * change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onPicOneChanged((CircleTabListItemTopicPicBinding)object, fieldId);
            case 1:
                return this.onPicTwoChanged((CircleTabListItemTopicPicBinding)object, fieldId);
            case 2:
                return this.onPicThreeChanged((CircleTabListItemTopicPicBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0, the all-properties id, sets bit 1 and asks for a rebind; other field ids
     * return false.
     */
    private boolean onPicOneChanged(CircleTabListItemTopicPicBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onPicTwoChanged(CircleTabListItemTopicPicBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onPicThreeChanged(CircleTabListItemTopicPicBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The bits are copied and cleared under the lock, so changes that arrive during the rebind
     * stay set for the next pass; the nested bindings run whatever the bits were.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        executeBindingsOn(this.picOne);
        executeBindingsOn(this.picTwo);
        executeBindingsOn(this.picThree);
    }

    static {
        // The size 11 matches the array in the constructor; the three includes hang under slot 1,
        // the bottom row, and fill slots 2 to 4.
        includes = new IncludedLayouts(11);
        includes.setIncludes(1, new String[]{"circle_tab_list_item_topic_pic", "circle_tab_list_item_topic_pic", "circle_tab_list_item_topic_pic"}, new int[]{2, 3, 4}, new int[]{R.layout.circle_tab_list_item_topic_pic, R.layout.circle_tab_list_item_topic_pic, R.layout.circle_tab_list_item_topic_pic});
        viewIds = new SparseIntArray();
        // Slots 5, 6, 7 and 10 take ids from another package's R class, while slots 8 and 9 take
        // ids from this module's R.
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_name, 5);
        viewIds.put(cn.cyroza.staff.R.id.iv_user_icon, 6);
        viewIds.put(cn.cyroza.staff.R.id.tv_user_name, 7);
        viewIds.put(R.id.tv_point, 8);
        viewIds.put(R.id.tv_page_view, 9);
        viewIds.put(cn.cyroza.staff.R.id.tv_topic_from, 10);
    }
}
