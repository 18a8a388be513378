/*
 * Binds a personal homepage layout that embeds an include_userinfo layout. It has no variables of
 * its own; its work is passing invalidation, pending checks, the lifecycle owner and binding
 * execution on to the nested IncludeUserinfoBinding. The constructor collects the views through
 * mapBindings and registers the nested binding with setContainedBinding.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.ecmall.friendcircle.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.NoScollowViewPager;
import org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip;
import org.cyroza.widget.scrollablelayout.ScrollableLayout;

public class ActivityFriendCircleMinehomepageBinding extends ViewDataBinding  {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        // Ten binding slots. setIncludes states that the view at slot 1 contains include_userinfo,
        // whose binding is stored at slot 2.
        includedLayouts = new IncludedLayouts(10);
        includedLayouts.setIncludes(1, 
            new String[] {"include_userinfo"},
            new int[] {2},
            new int[] {R.layout.include_userinfo});
        viewIdMap = new SparseIntArray();
        // Views without expressions are given slots 3 to 9 by id, so mapBindings can place them.
        viewIdMap.put(R.id.bottom_line, 3);
        viewIdMap.put(cn.cyroza.staff.R.id.pagerStrip, 4);
        viewIdMap.put(cn.cyroza.staff.R.id.viewpager, 5);
        viewIdMap.put(cn.cyroza.staff.R.id.titlebar, 6);
        viewIdMap.put(cn.cyroza.staff.R.id.view_empty_user_home_page, 7);
        viewIdMap.put(cn.cyroza.staff.R.id.rl_bottom_message, 8);
        viewIdMap.put(cn.cyroza.staff.R.id.tv_bottom_message, 9);
    }
    // views
    @NonNull
    public final View bottomLine;
    @Nullable
    public final IncludeUserinfoBinding userInfoBinding;
    @NonNull
    private final RelativeLayout mainLayout;
    @NonNull
    public final PagerSlidingTabStrip pagerStrip;
    @NonNull
    public final RelativeLayout bottomMessageLayout;
    @NonNull
    public final ScrollableLayout scrollableLayout;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView bottomMessageText;
    @NonNull
    public final GCommonDefaultView emptyView;
    @NonNull
    public final NoScollowViewPager viewPager;
    /**
     * -1 until invalidateAll sets 0x2; executeBindings clears it but tests no bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityFriendCircleMinehomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot. onFieldChange treats slot 0 as the included user-info binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        this.bottomLine = (View) bindings[3];
        this.userInfoBinding = (IncludeUserinfoBinding) bindings[2];
        // Registers the nested binding with this one, so it is bound along with its parent.
        setContainedBinding(this.userInfoBinding);
        this.mainLayout = (RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.pagerStrip = (PagerSlidingTabStrip) bindings[4];
        this.bottomMessageLayout = (RelativeLayout) bindings[8];
        this.scrollableLayout = (ScrollableLayout) bindings[1];
        // Unlike the other tagged views, whose tags are cleared to null, scrollableLayout's tag is
        // replaced with "content".
        this.scrollableLayout.setTag("content");
        this.titleBar = (GCommonTitleBar) bindings[6];
        this.bottomMessageText = (TextView) bindings[9];
        this.emptyView = (GCommonDefaultView) bindings[7];
        this.viewPager = (NoScollowViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Passes the invalidation down so the included layout also rebinds in full.
        userInfoBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the nested binding still has work, even when this
        // binding's own flags are zero.
        if (userInfoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding observes under the same lifecycle as its
        // parent.
        userInfoBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfoBinding((IncludeUserinfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfoBinding(IncludeUserinfoBinding UserInfoBinding, int fieldId) {
        if (fieldId == 0) {
            // Setting 0x1 only makes hasPendingBindings true; returning true schedules a rebind,
            // which runs the nested bindings.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is cleared, but no bit is tested afterwards. Each pass just runs the
            // nested binding's pending work through executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(userInfoBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, yet every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
}
