/*
 * Builds one list row by combining five included sub-layouts, each with its own binding, plus a
 * bottom divider View inside a LinearLayout root. The static block records where each include
 * sits: inside slot 0, placed at slots 1 to 5, and inflated from the given layout ids. The divider
 * id takes slot 6. The constructor casts the slots, registers each child through
 * setContainedBinding, and invalidates everything. After that, invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner all pass their work down to the five children, and the
 * dirty bits 0x1 to 0x10 track changes reported by the children.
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

import cn.cyroza.staff.R;

public class ListitemCircleNormalBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idViewMap;

    static {
        // Sized 7 to match the number of binding slots. The single setIncludes entry attaches to
        // slot 0, the root.
        includedLayouts = new IncludedLayouts(7);
        // The three parallel arrays line up by position. For example,
        // "im_topic_detail_shop_layout" goes to slot 4 and inflates from that layout id, so
        // bindings[4] is cast to ImTopicDetailShopLayoutBinding. Changing one array without the
        // others puts the wrong binding in a slot.
        includedLayouts.setIncludes(0,
            new String[]{"include_circle_public_view", "include_circle_horizontal_recycleview",
                "include_circle_public_pic_or_goods_view", "im_topic_detail_shop_layout",
                "include_circle_item_time_view"}, new int[]{1, 2, 3, 4, 5},
            new int[]{R.layout.include_circle_public_view, R.layout.include_circle_horizontal_recycleview,
                    com.cyroza.social.R.layout.include_circle_public_pic_or_goods_view,
                    com.cyroza.social.R.layout.im_topic_detail_shop_layout,
                    R.layout.include_circle_item_time_view});
        idViewMap = new SparseIntArray();
        // Slot 6 follows the five include slots. The divider is found by its view id.
        idViewMap.put(com.cyroza.social.R.id.view_topic_bottom_line, 6);
    }

    @Nullable
    public final IncludeCircleHorizontalRecycleviewBinding horizontalRecycleView;
    @Nullable
    public final IncludeCirclePublicPicOrGoodsViewBinding publicPicOrGoodsView;
    @Nullable
    public final ImTopicDetailShopLayoutBinding shopLayout;
    @Nullable
    public final IncludeCirclePublicViewBinding publicView;
    @Nullable
    public final IncludeCircleItemTimeViewBinding itemTimeView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View bottomLine;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then sets it to 0x20. Bits
     * 0x1 to 0x10 each stand for one child binding, and 0x20 stands for a full invalidation of
     * this row.
     */
    private long dirtyFlags = -1;

    public ListitemCircleNormalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 passed here is the number of observable local fields, numbered 0 to 4 in
        // onFieldChange, and it matches the five child bindings.
        super(bindingComponent, root, 5);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 7, includedLayouts, idViewMap);
        this.itemTimeView = (IncludeCircleItemTimeViewBinding) bindings[5];
        // setContainedBinding links each child to this binding as its container, so each child is
        // registered right after it is cast from its slot.
        this.setContainedBinding(this.itemTimeView);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.publicView = (IncludeCirclePublicViewBinding) bindings[1];
        this.setContainedBinding(this.publicView);
        this.publicPicOrGoodsView = (IncludeCirclePublicPicOrGoodsViewBinding) bindings[3];
        this.setContainedBinding(this.publicPicOrGoodsView);
        this.horizontalRecycleView = (IncludeCircleHorizontalRecycleviewBinding) bindings[2];
        this.setContainedBinding(this.horizontalRecycleView);
        this.shopLayout = (ImTopicDetailShopLayoutBinding) bindings[4];
        this.setContainedBinding(this.shopLayout);
        this.bottomLine = (View) bindings[6];
        setRootTag(root);
        // invalidateAll calls into each child, so it must run after all five child fields have
        // been assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared before the children run. A change a child reports
            // during the pass therefore sets a new bit for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        // The row has no views of its own to update, so its binding pass consists of running each
        // child's pending bindings in turn.
        executeBindingsOn(publicView);
        executeBindingsOn(horizontalRecycleView);
        executeBindingsOn(publicPicOrGoodsView);
        executeBindingsOn(shopLayout);
        executeBindingsOn(itemTimeView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-invalidation bit 0x20 instead of the child bits. Each child is then
            // invalidated directly, and a single rebind of this binding is requested.
            this.dirtyFlags = 0x20L;
        }
        publicView.invalidateAll();
        horizontalRecycleView.invalidateAll();
        publicPicOrGoodsView.invalidateAll();
        shopLayout.invalidateAll();
        itemTimeView.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as this binding or any child has work pending, checking the
        // children in the same order that executeBindings runs them.
        if (publicView.hasPendingBindings()) {
            return true;
        }
        if (horizontalRecycleView.hasPendingBindings()) {
            return true;
        }
        if (publicPicOrGoodsView.hasPendingBindings()) {
            return true;
        }
        if (shopLayout.hasPendingBindings()) {
            return true;
        }
        if (itemTimeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner as this binding, so the row and its includes follow one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        publicView.setLifecycleOwner(lifecycleOwner);
        horizontalRecycleView.setLifecycleOwner(lifecycleOwner);
        publicPicOrGoodsView.setLifecycleOwner(lifecycleOwner);
        shopLayout.setLifecycleOwner(lifecycleOwner);
        itemTimeView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to children in this order: 0 horizontal list, 1 time view, 2 public
        // view, 3 picture-or-goods view, 4 shop layout. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onHorizontalRecycleViewChanged((IncludeCircleHorizontalRecycleviewBinding) object, fieldId);
            case 1:
                return onItemTimeViewChanged((IncludeCircleItemTimeViewBinding) object, fieldId);
            case 2:
                return onPublicViewChanged((IncludeCirclePublicViewBinding) object, fieldId);
            case 3:
                return onPublicPicOrGoodsViewChanged((IncludeCirclePublicPicOrGoodsViewBinding) object, fieldId);
            case 4:
                return onShopLayoutChanged((ImTopicDetailShopLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onHorizontalRecycleViewChanged(IncludeCircleHorizontalRecycleviewBinding HorizontalRecycleView,
        int fieldId) {
        // Only fieldId 0 marks the row dirty. It sets bit 0x1 and returns true, which tells the
        // caller that a rebind is needed, and any other fieldId returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onItemTimeViewChanged(IncludeCircleItemTimeViewBinding ItemTimeView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 belongs to the time view. Bits from different children combine:
                    // after the time view and the shop layout both report, the flags are 0x12.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPublicViewChanged(IncludeCirclePublicViewBinding PublicView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x4 belongs to the public view. It is set only when that child reports
                    // fieldId 0.
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPublicPicOrGoodsViewChanged(IncludeCirclePublicPicOrGoodsViewBinding PublicPicOrGoodsView,
        int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x8 belongs to the picture-or-goods view. It is or-ed in, so any bits
                    // already set stay until executeBindings clears them.
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onShopLayoutChanged(ImTopicDetailShopLayoutBinding ShopLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x10 belongs to the shop layout. Added to the 0x20 left by
                    // invalidateAll, this gives 0x30 until the next pass.
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing it. The row's state lives only in its
        // child bindings.
        boolean variableSet = true;
        return variableSet;
    }

}
