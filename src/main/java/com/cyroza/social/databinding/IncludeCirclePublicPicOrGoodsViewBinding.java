/*
 * Holds a layout with three picture or video slots and three embedded product views, and keeps a
 * direct reference to each view. The static block describes the layout to mapBindings: `includes`
 * says which container hosts which product sub-layout, and `viewIds` gives the slot of each view
 * found by resource id. The constructor fills a 21-slot array, copies each slot into a field and
 * registers the three product bindings as children. Invalidation, pending checks, lifecycle owners
 * and the bind pass are passed on to those children, and mDirtyFlags records which child reported
 * a change.
 */
package com.cyroza.social.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;

public class IncludeCirclePublicPicOrGoodsViewBinding extends ViewDataBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    public final com.facebook.drawee.view.SimpleDraweeView imageOne;
    public final com.facebook.drawee.view.SimpleDraweeView imageThree;
    public final com.facebook.drawee.view.SimpleDraweeView imageTwo;
    public final android.widget.ImageView videoOne;
    public final android.widget.ImageView videoThree;
    public final android.widget.ImageView videoTwo;
    public final android.widget.LinearLayout layout;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final FrameLayout containerOne;
    @NonNull
    private final FrameLayout containerTwo;
    @NonNull
    private final FrameLayout containerThree;
    public final RelativeLayout itemOne;
    public final RelativeLayout itemTwo;
    public final RelativeLayout itemThree;
    public final RelativeLayout imageOneLayout;
    public final RelativeLayout imageThreeLayout;
    public final RelativeLayout imageTwoLayout;
    @Nullable
    public final IncludeTopicDetailProductViewBinding productOne;
    @Nullable
    public final IncludeTopicDetailProductViewBinding productTwo;
    @Nullable
    public final IncludeTopicDetailProductViewBinding productThree;
    public final android.widget.TextView productNumber;
    /**
     * Bits 0x1, 0x2 and 0x4 mark productOne, productTwo and productThree, and 0x8 marks a full
     * rebind. Starting at -1L sets every bit until the constructor's invalidateAll narrows it to
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        // 21 slots: 0 is the root, 1 to 3 are the containers, 4 to 6 are the product bindings, and
        // 7 to 20 are the views listed in viewIds.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Container slot 1 gets the product bound into slot 4. The next two calls pair slot 3 with
        // 6 and slot 2 with 5, so each container still ends up with its matching product even
        // though the calls are not in slot order.
        includes.setIncludes(1,
                new String[]{"include_topic_detail_product_view"},
                new int[]{4},
                new int[]{R.layout.include_topic_detail_product_view});
        includes.setIncludes(3,
                new String[]{"include_topic_detail_product_view"},
                new int[]{6},
                new int[]{R.layout.include_topic_detail_product_view});
        includes.setIncludes(2,
                new String[]{"include_topic_detail_product_view"},
                new int[]{5},
                new int[]{R.layout.include_topic_detail_product_view});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.ll_layout, 7);
        viewIds.put(cn.cyroza.staff.R.id.rl_circle_item_1, 8);
        viewIds.put(R.id.rl_circle_item_image_one, 9);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_image_one, 10);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_video_one, 11);
        viewIds.put(cn.cyroza.staff.R.id.rl_circle_item_2, 12);
        viewIds.put(R.id.rl_circle_item_image_two, 13);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_image_two, 14);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_video_two, 15);
        viewIds.put(cn.cyroza.staff.R.id.rl_circle_item_3, 16);
        viewIds.put(R.id.rl_circle_item_image_three, 17);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_image_three, 18);
        viewIds.put(cn.cyroza.staff.R.id.iv_circle_item_video_three, 19);
        viewIds.put(cn.cyroza.staff.R.id.tv_picture_product_number, 20);
    }

    public IncludeCirclePublicPicOrGoodsViewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the count of observed local fields, matching the three products that
        // onFieldChange routes as ids 0 to 2.
        super(bindingComponent, root, 3);
        // Each element is the view or child binding for that slot index, so the indices read below
        // must agree with the static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, includes, viewIds);
        this.imageOne = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        this.imageThree = (com.facebook.drawee.view.SimpleDraweeView) bindings[18];
        this.imageTwo = (com.facebook.drawee.view.SimpleDraweeView) bindings[14];
        this.videoOne = (android.widget.ImageView) bindings[11];
        this.videoThree = (android.widget.ImageView) bindings[19];
        this.videoTwo = (android.widget.ImageView) bindings[15];
        this.layout = (android.widget.LinearLayout) bindings[7];
        this.root = (RelativeLayout) bindings[0];
        // Clearing the tag of a mapped view leaves it free for other use.
        this.root.setTag(null);
        this.containerOne = (FrameLayout) bindings[1];
        this.containerOne.setTag(null);
        this.containerTwo = (FrameLayout) bindings[2];
        this.containerTwo.setTag(null);
        this.containerThree = (FrameLayout) bindings[3];
        this.containerThree.setTag(null);
        this.itemOne = (RelativeLayout) bindings[8];
        this.itemTwo = (RelativeLayout) bindings[12];
        this.itemThree = (RelativeLayout) bindings[16];
        this.imageOneLayout = (RelativeLayout) bindings[9];
        this.imageThreeLayout = (RelativeLayout) bindings[17];
        this.imageTwoLayout = (RelativeLayout) bindings[13];
        this.productOne = (IncludeTopicDetailProductViewBinding) bindings[4];
        // Registers the child as owned by this binding; all three children must be in place before
        // invalidateAll runs below, because it calls into each one.
        setContainedBinding(this.productOne);
        this.productTwo = (IncludeTopicDetailProductViewBinding) bindings[5];
        setContainedBinding(this.productTwo);
        this.productThree = (IncludeTopicDetailProductViewBinding) bindings[6];
        setContainedBinding(this.productThree);

        this.productNumber = (android.widget.TextView) bindings[20];
        // Tags the root with this binding so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is replaced, not ORed: 0x8 alone means rebind everything, which makes the
            // per-child bits redundant because each child is invalidated on its own next.
            mDirtyFlags = 0x8L;
        }
        productOne.invalidateAll();
        productTwo.invalidateAll();
        productThree.invalidateAll();
        // The rebind is requested after the children are marked, so the scheduled pass finds them
        // dirty as well.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1L and 0x8. The children are
            // checked after the lock is released, and the first child that returns true ends the
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (productOne.hasPendingBindings()) {
            return true;
        }
        if (productTwo.hasPendingBindings()) {
            return true;
        }
        if (productThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every variable id and stores nothing; executeBindings reads no variable
     * here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        productOne.setLifecycleOwner(lifecycleOwner);
        productTwo.setLifecycleOwner(lifecycleOwner);
        productThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 go to the handlers for productOne, productTwo and productThree; any
        // other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onProductOneChanged((IncludeTopicDetailProductViewBinding) object, fieldId);
            case 1:
                return onProductTwoChanged((IncludeTopicDetailProductViewBinding) object, fieldId);
            case 2:
                return onProductThreeChanged((IncludeTopicDetailProductViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onProductOneChanged(IncludeTopicDetailProductViewBinding ProductOne, int fieldId) {
        // Only fieldId 0, which reports a change to the whole object, sets the bit. Any other
        // field id returns false, so it does not lead to a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onProductTwoChanged(IncludeTopicDetailProductViewBinding ProductTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onProductThreeChanged(IncludeTopicDetailProductViewBinding ProductThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a change that arrives during the pass
        // sets a fresh bit for the next pass. No view here has a bound value, so the pass only
        // flushes the children.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now, in the order productOne,
        // productTwo, productThree.
        executeBindingsOn(productOne);
        executeBindingsOn(productTwo);
        executeBindingsOn(productThree);
    }
    /* flag mapping
        flag 0 (0x1L): productOne
        flag 1 (0x2L): productTwo
        flag 2 (0x4L): productThree
        flag 3 (0x8L): null
    flag mapping end*/
}
