/*
 * Holds a layout whose root contains a single container with three embedded product views and a
 * count text view. The static tables put all three copies of the product layout inside container
 * slot 1, bound to slots 2, 3 and 4, and find the count view by resource id at slot 5. After the
 * constructor maps the six slots and registers the products as children, invalidation, pending
 * checks, lifecycle owners and the bind pass are passed on to them, while mDirtyFlags records
 * which child reported a change.
 */
package com.cyroza.social.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.social.R;

public class IncludeCirclePublicPicOrGoodsViewNewBinding extends ViewDataBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    @NonNull
    public final android.widget.LinearLayout container;
    @Nullable
    public final IncludeTopicDetailProductViewBinding productOne;
    @Nullable
    public final IncludeTopicDetailProductViewBinding productTwo;
    @Nullable
    public final IncludeTopicDetailProductViewBinding productThree;
    @NonNull
    public final RelativeLayout root;
    public final android.widget.TextView productNumber;
    /**
     * Bits 0x1 to 0x4 stand for productOne to productThree and 0x8 for a full rebind. The initial
     * -1L sets all bits until invalidateAll resets the value to 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // One container, slot 1, hosts all three includes in order, so the three product views are
        // siblings in the same parent.
        includes.setIncludes(1,
                new String[]{"include_topic_detail_product_view", "include_topic_detail_product_view", "include_topic_detail_product_view"},
                new int[]{2, 3, 4},
                new int[]{R.layout.include_topic_detail_product_view, R.layout.include_topic_detail_product_view, R.layout.include_topic_detail_product_view});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(cn.cyroza.staff.R.id.tv_picture_product_number, 5);
    }

    public IncludeCirclePublicPicOrGoodsViewNewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // Six slots: 0 is the root, 1 the container, 2 to 4 the products and 5 the count text
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.container = (android.widget.LinearLayout) bindings[1];
        // Mapped views have their tags cleared so the tags are free for other use.
        this.container.setTag(null);
        // Every child must be registered before the invalidateAll call at the end, because it
        // calls into all three children.
        this.productOne = (IncludeTopicDetailProductViewBinding) bindings[2];
        setContainedBinding(this.productOne);
        this.productTwo = (IncludeTopicDetailProductViewBinding) bindings[3];
        setContainedBinding(this.productTwo);
        this.productThree = (IncludeTopicDetailProductViewBinding) bindings[4];
        setContainedBinding(this.productThree);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.productNumber = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is set to 0x8 rather than ORed, and then each child is invalidated
            // separately before the rebind is requested.
            mDirtyFlags = 0x8L;
        }
        productOne.invalidateAll();
        productTwo.invalidateAll();
        productThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any bit of this binding is set or any child still has work; the first
            // true answer stops the checks.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        productOne.setLifecycleOwner(lifecycleOwner);
        productTwo.setLifecycleOwner(lifecycleOwner);
        productThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 2 go to the matching product handler; any other id returns false.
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
        // Bit 0x1 is marked only for fieldId 0, a change to the whole object.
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
        long dirtyFlags = 0;
        // The flags are swapped out under the lock. This binding has no bound values of its own,
        // so the pass only flushes the three children.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
