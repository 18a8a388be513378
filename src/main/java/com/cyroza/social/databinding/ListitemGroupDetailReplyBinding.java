/*
 * Binds the list item for a reply on a group detail page: a LinearLayout root holding four
 * included sub-layouts (a public reply view, a shop card, a product card and a vertical picture
 * block) plus a reply list, a "more second reply" row, a comment-more text and a divider view. The
 * constructor maps the inflated tree into nine slots, links each include as a contained child and
 * marks everything dirty. Invalidation, the pending check, the lifecycle owner and bind execution
 * are each passed on to the four children in the same order: reply view, shop, product, picture.
 * The class binds no variables of its own, and its only state is the dirty mask.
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
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.ecmall.core.widget.DisScrollListView;
import com.cyroza.social.R;

public class ListitemGroupDetailReplyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final DisScrollListView replyList;
    @Nullable
    public final IncludeCirclePictureVerticalViewBinding includeCirclePictureVertical;
    @Nullable
    public final TopicDetailShopLayoutMvvmBinding shopLayout;
    @Nullable
    public final TopicDetailProductLayoutBinding productLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final IncludeGroupDetailReplyPublicViewBinding includeReplyPublicView;
    @NonNull
    public final RelativeLayout moreSecondReply;
    @NonNull
    public final TextView commentMore;
    @NonNull
    public final View viewAboveLine;

    // one dirty bit per included binding (0x1..0x8); 0x10 invalidates the whole layout
    private long dirtyFlags = -1;

    static {
        // The size 9 must equal the slot count passed to mapBindings in the constructor: one slot
        // for the root, four for includes and four for views found by id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        // The three arrays run in parallel: include name, slot index, layout resource. The shop
        // layout resource comes from cn.cyroza.staff.R, not this module's R.
        includedLayouts.setIncludes(
                0, new String[] {"include_group_detail_reply_public_view", "topic_detail_shop_layout_mvvm", "topic_detail_product_layout",
                        "include_circle_picture_vertical_view"},
                new int[] {1, 2, 3, 4},
                new int[] {R.layout.include_group_detail_reply_public_view,
                        cn.cyroza.staff.R.layout.topic_detail_shop_layout_mvvm, R.layout.topic_detail_product_layout,
                        R.layout.include_circle_picture_vertical_view});

        // The key is the resource id and the value is the slot the constructor casts from; for
        // example, view_above_line lands in slot 5 and becomes viewAboveLine.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_above_line, 5);
        viewIds.put(R.id.lv_group_derail_comment, 6);
        viewIds.put(R.id.rl_more_second_reply, 7);
        viewIds.put(R.id.tv_circle_detail_comment_more, 8);
    }

    public ListitemGroupDetailReplyBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 4 reserves four observable local field ids, which are the cases 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Walks the view tree once and fills one array entry per slot; included layouts come back
        // as their own binding objects, not as raw views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.includeCirclePictureVertical = (IncludeCirclePictureVerticalViewBinding) bindings[4];
        // Links the child to this binding as its container, so rebind requests raised by the child
        // are routed through this binding.
        setContainedBinding(this.includeCirclePictureVertical);
        this.productLayout = (TopicDetailProductLayoutBinding) bindings[3];
        setContainedBinding(this.productLayout);
        this.shopLayout = (TopicDetailShopLayoutMvvmBinding) bindings[2];
        setContainedBinding(this.shopLayout);
        this.replyList = (DisScrollListView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root, leaving the view's tag free for
        // other code.
        this.rootLayout.setTag(null);
        this.includeReplyPublicView = (IncludeGroupDetailReplyPublicViewBinding) bindings[1];
        setContainedBinding(this.includeReplyPublicView);
        this.moreSecondReply = (RelativeLayout) bindings[7];
        this.commentMore = (TextView) bindings[8];
        this.viewAboveLine = (View) bindings[5];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the whole layout dirty and queues the first bind; the -1 initial value only lasts
        // until this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the mask, so any child bits set earlier are dropped and only
        // 0x10 remains.
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        // Each child resets its own flags and asks for a rebind; every include must be present in
        // the inflated layout, because all four are dereferenced here and in the overrides below.
        includeReplyPublicView.invalidateAll();
        shopLayout.invalidateAll();
        productLayout.invalidateAll();
        includeCirclePictureVertical.invalidateAll();
        // One rebind request for the parent comes after the children, so a single pass covers all
        // of them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask first and returns as soon as any source reports work; for
            // example, a clean parent with a dirty product card still returns true at the third
            // child check.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeReplyPublicView.hasPendingBindings()) {
            return true;
        }
        if (shopLayout.hasPendingBindings()) {
            return true;
        }
        if (productLayout.hasPendingBindings()) {
            return true;
        }
        if (includeCirclePictureVertical.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the includes observe the same lifecycle as this item.
        super.setLifecycleOwner(lifecycleOwner);
        includeReplyPublicView.setLifecycleOwner(lifecycleOwner);
        shopLayout.setLifecycleOwner(lifecycleOwner);
        productLayout.setLifecycleOwner(lifecycleOwner);
        includeCirclePictureVertical.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow a different order than the include slots: 0 is the product card
        // (bit 0x1), 1 the picture block (0x2), 2 the reply view (0x4) and 3 the shop card (0x8);
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return productLayoutChanged((TopicDetailProductLayoutBinding) object, fieldId);
            case 1 :
                return circlePictureViewChanged((IncludeCirclePictureVerticalViewBinding) object, fieldId);
            case 2 :
                return replyPublicViewChanged((IncludeGroupDetailReplyPublicViewBinding) object, fieldId);
            case 3 :
                return shopLayoutChanged((TopicDetailShopLayoutMvvmBinding) object, fieldId);
        }
        return false;
    }
    private boolean productLayoutChanged(TopicDetailProductLayoutBinding ProductLayout, int fieldId) {
        // Only field id 0 sets the bit and returns true; any other field id leaves the mask
        // untouched and reports no change, and the three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean circlePictureViewChanged(IncludeCirclePictureVerticalViewBinding CirclePictureView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean replyPublicViewChanged(IncludeGroupDetailReplyPublicViewBinding ReplyPublicView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean shopLayoutChanged(TopicDetailShopLayoutMvvmBinding ShopLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the mask under the lock before the children run, so flags raised
            // while they bind are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the children's bindings in the same order the other overrides use.
        executeBindingsOn(includeReplyPublicView);
        executeBindingsOn(shopLayout);
        executeBindingsOn(productLayout);
        executeBindingsOn(includeCirclePictureVertical);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id without storing the value, because this binding keeps no
        // variables.
        return true;
    }
}
