/*
 * Binds the circle homepage layout. The constructor walks the inflated view tree once through
 * mapBindings, keeps each found view or included binding in a final field, and then marks
 * everything dirty. The two included layouts are nested bindings, so invalidation, pending-binding
 * checks, the lifecycle owner and execution are all passed on to them after this class handles its
 * own state. Change notices from those nested bindings arrive through onFieldChange and set bits
 * in dirtyFlags, which executeBindings reads and clears under the object lock before running the
 * nested bindings.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.NoScollowViewPager;
import org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip;
import org.cyroza.widget.scrollablelayout.ScrollableLayout;

public class ActivityCircleHomepageBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // Sized to the same 12 slots passed to mapBindings. Slot 1, the scrollable layout,
        // contains the circle info include at slot 2, and slot 0, the root, contains the
        // group-lost include at slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(1, 
            new String[] {"include_circle_info"},
            new int[] {2},
            new int[] {R.layout.include_circle_info});
        includedLayouts.setIncludes(0, 
            new String[] {"include_im_group_lost_layout"},
            new int[] {3},
            new int[] {R.layout.include_im_group_lost_layout});
        // Slots 4 to 11 are filled by looking up these view ids, so each index here must match the
        // cast applied to that slot in the constructor.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.top_line, 4);
        viewIndexMap.put(R.id.pagerStrip, 5);
        viewIndexMap.put(R.id.viewpager, 6);
        viewIndexMap.put(R.id.tbar_circle_home_page, 7);
        viewIndexMap.put(R.id.bottom_line, 8);
        viewIndexMap.put(R.id.ll_circle_topic_or_goto_chat, 9);
        // These two ids resolve from cn.cyroza.staff.R, while the other ids in this map come from
        // this module's R.
        viewIndexMap.put(cn.cyroza.staff.R.id.btn_circle_goto_chat, 10);
        viewIndexMap.put(cn.cyroza.staff.R.id.btn_circle_send_topic, 11);
    }
    @NonNull
    public final View bottomLine;
    @NonNull
    public final ImageView btnCircleGotoChat;
    @NonNull
    public final ImageView btnCircleSendTopic;
    @NonNull
    public final LinearLayout llCircleTopicOrGotoChat;
    @Nullable
    public final IncludeImGroupLostLayoutBinding imGroupLostBinding;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    public final IncludeCircleInfoBinding circleInfoBinding;
    @NonNull
    public final ScrollableLayout scrollableLayout;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final View topLine;
    @NonNull
    public final PagerSlidingTabStrip pagerStrip;
    @NonNull
    public final NoScollowViewPager viewPager;
    /**
     * Bit 0x1 marks a change in the circle info include, 0x2 a change in the group-lost include,
     * and 0x4 a full invalidation. It starts at -1 with every bit set until the constructor's
     * invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1;

    public ActivityCircleHomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observed local field slots, which are the ids 0 and 1 that
        // onFieldChange switches on.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIndexMap);
        bottomLine = (View) bindings[8];
        btnCircleGotoChat = (ImageView) bindings[10];
        btnCircleSendTopic = (ImageView) bindings[11];
        llCircleTopicOrGotoChat = (LinearLayout) bindings[9];
        this.imGroupLostBinding = (IncludeImGroupLostLayoutBinding) bindings[3];
        setContainedBinding(this.imGroupLostBinding);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared once mapBindings has read it, whereas the scrollable
        // layout below is left tagged with the string "content".
        this.rootLayout.setTag(null);
        pagerStrip = (PagerSlidingTabStrip) bindings[5];
        this.circleInfoBinding = (IncludeCircleInfoBinding) bindings[2];
        setContainedBinding(this.circleInfoBinding);
        this.scrollableLayout = (ScrollableLayout) bindings[1];
        this.scrollableLayout.setTag("content");
        this.titleBar = (GCommonTitleBar) bindings[7];
        topLine = (View) bindings[4];
        viewPager = (NoScollowViewPager) bindings[6];
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so any per-include bits are replaced by
                // the single full-invalidation bit. requestRebind then schedules executeBindings.
                dirtyFlags = 0x4L;
        }
        circleInfoBinding.invalidateAll();
        imGroupLostBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as this object or either include has work queued. For example,
        // right after construction dirtyFlags is 0x4, so the method returns before the nested
        // bindings are asked.
        if (circleInfoBinding.hasPendingBindings()) {
            return true;
        }
        if (imGroupLostBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        circleInfoBinding.setLifecycleOwner(lifecycleOwner);
        imGroupLostBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observed slot 0 goes to the circle info handler and slot 1 to the group-lost handler;
        // any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onCircleInfoChanged((IncludeCircleInfoBinding) object, fieldId);
            case 1 :
                return onImGroupLostChanged((IncludeImGroupLostLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCircleInfoChanged(IncludeCircleInfoBinding object, int fieldId) {
        // 0 is the id for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onImGroupLostChanged(IncludeImGroupLostLayoutBinding object, int fieldId) {
        // Follows the same rule as the circle info handler: only field id 0 counts, and it sets
        // bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a notice that arrives while bindings
        // run sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This layout evaluates no expressions of its own, so a pass consists only of running the
        // two nested bindings in turn.
        executeBindingsOn(circleInfoBinding);
        executeBindingsOn(imGroupLostBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

}
