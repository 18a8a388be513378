/*
 * Binds one topic card to a FeedTopicItemViewModel.FeedTopicItem. It sets the cover image, topic
 * name, reason, price, page-view, reply and like texts, and a click command. It also sets the
 * visibility of the topic icon, the video icon and the whole card. The item arrives through
 * setItem, for instance from the two-card row binding, but it is not registered as an observed
 * field. Edits inside an item therefore reach the views only when setItem or invalidateAll is
 * called again. executeBindings copies every item value into locals first, then applies them all
 * in one block.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;
import com.cyroza.social.circle.viewmodel.FeedTopicItemViewModel;
import com.cyroza.social.circle.widget.SpanEllipsizeTextView;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemCircletabHottopicThreeF2Binding extends ViewDataBinding {
    /**
     * No layouts are included. Two untagged views are found by id instead: the video play layout
     * at slot 10 and the rebate icon at slot 11.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    public final TextView pageviewView;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final SpanEllipsizeTextView topicNameView;
    @NonNull
    public final TextView likeNumsView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView rebateIconView;
    @NonNull
    public final TextView reasonView;
    @NonNull
    public final TextView replyNumsView;
    @NonNull
    public final ImageView topicIcon;
    @NonNull
    public final ImageView videoIcon;
    @NonNull
    public final LinearLayout videoPlayLayout;
    @NonNull
    private final LinearLayout clickLayout;
    /**
     * Current item, which may be null. Because it is never registered, onFieldChange never hears
     * about it.
     */
    @Nullable
    private FeedTopicItemViewModel.FeedTopicItem item;
    /**
     * Pending-work bits: 0x1 means setItem was called and 0x2 means a full refresh. Bits above
     * these may be set during a pass, but only the 0x3 mask decides what is bound.
     */
    private long dirtyFlags;

    static {
        includedLayouts = null;
        (sparseIntArray = new SparseIntArray()).put(R.id.ll_video_play, 10);
        ItemCircletabHottopicThreeF2Binding.sparseIntArray.put(R.id.tv_rebate_icon, 11);
    }

    public ItemCircletabHottopicThreeF2Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, which is why onFieldChange below can only return false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Twelve slots: indexes 0 to 9 come from tagged views, and 10 and 11 come from the id
        // table in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, ItemCircletabHottopicThreeF2Binding.includedLayouts, ItemCircletabHottopicThreeF2Binding.sparseIntArray);
        this.coverImage = (SimpleDraweeView)bindings[1];
        this.coverImage.setTag(null);
        this.topicIcon = (ImageView)bindings[3];
        this.topicIcon.setTag(null);
        this.videoIcon = (ImageView)bindings[4];
        this.videoIcon.setTag(null);
        // The two id-mapped views get no setTag(null) because they never carried a binding tag.
        // executeBindings does not write to either of them.
        this.videoPlayLayout = (LinearLayout)bindings[10];
        this.clickLayout = (LinearLayout)bindings[0];
        this.clickLayout.setTag(null);
        this.pageviewView = (TextView)bindings[7];
        this.pageviewView.setTag(null);
        this.topicNameView = (SpanEllipsizeTextView)bindings[5];
        this.topicNameView.setTag(null);
        this.likeNumsView = (TextView)bindings[9];
        this.likeNumsView.setTag(null);
        this.priceView = (TextView)bindings[2];
        this.priceView.setTag(null);
        this.rebateIconView = (TextView)bindings[11];
        this.reasonView = (TextView)bindings[6];
        this.reasonView.setTag(null);
        this.replyNumsView = (TextView)bindings[8];
        this.replyNumsView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2, which still passes the 0x3 mask, so a full refresh
            // rebinds every view.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false and leaves the card
        // unchanged.
        if (5 == variableId) {
            this.setItem((FeedTopicItemViewModel.FeedTopicItem)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final FeedTopicItemViewModel.FeedTopicItem item) {
        // Stores the item without calling updateRegistration, so the item is held but not
        // observed.
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        OnClickCommand command = null;
        String pageviewView = null;
        String replyText = null;
        String topicName = null;
        String likeNums = null;
        GomeDrawee gomeDrawee = null;
        String price = null;
        boolean topicItem = false;
        boolean empty = false;
        boolean video = false;
        int clickLayoutVisibility = 0;
        int topicIconVIEWGONE = 0;
        int videoIconVisibility = 0;
        String reason = null;
        synchronized (this) {
            // The flags are taken and zeroed under the lock, so a setItem during this pass raises
            // new bits and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final FeedTopicItemViewModel.FeedTopicItem item = this.item;
        // Either bit in 0x3 makes the pass read the item again. With a null item, every local
        // keeps its default: null strings and false flags.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (item != null) {
                gomeDrawee = item.getDrawee();
                command = item.getCommand();
                video = item.isVideo();
                pageviewView = item.getPageviewText();
                replyText = item.getReplyNums();
                topicName = item.getTopicName();
                likeNums = item.getLikeNums();
                topicItem = item.isTopicItem();
                price = item.getPrice();
                empty = item.isEmpty();
                reason = item.getReason();
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (video) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (topicItem) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (empty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Worked example: an item with video true, topicItem false and empty false gives the
            // video icon 0 (VISIBLE), the topic icon 8 (GONE) and the card 0 (VISIBLE). A null
            // item gives both icons 8 (GONE) and a visible card with null texts.
            if (video) {
                videoIconVisibility = 0;
            }
            else {
                videoIconVisibility = 8;
            }
            if (topicItem) {
                topicIconVIEWGONE = 0;
            }
            else {
                topicIconVIEWGONE = 8;
            }
            // an empty item keeps its space but is not shown
            clickLayoutVisibility = (empty ? 4 : 0);
        }
        // Every view update below runs whenever either bit is set. None is skipped because its
        // value is unchanged.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            GomeDrawee.adaptSrcToDrawee(this.coverImage, gomeDrawee);
            this.topicIcon.setVisibility(topicIconVIEWGONE);
            this.videoIcon.setVisibility(videoIconVisibility);
            // The listener is rebuilt from the item's command on each pass. With a null item, the
            // command passed in is null.
            this.clickLayout.setOnClickListener(ViewDataBindingAdapters.click(command));
            this.clickLayout.setVisibility(clickLayoutVisibility);
            TextViewBindingAdapter.setText(this.pageviewView, pageviewView);
            // topicNameView is a SpanEllipsizeTextView, a TextView subtype, so the standard text
            // adapter is used for it as well.
            TextViewBindingAdapter.setText(this.topicNameView, topicName);
            TextViewBindingAdapter.setText(this.likeNumsView, likeNums);
            TextViewBindingAdapter.setText(this.priceView, price);
            TextViewBindingAdapter.setText(this.reasonView, reason);
            TextViewBindingAdapter.setText(this.replyNumsView, replyText);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, because this binding observes nothing and no field notice can mark it
        // dirty.
        return false;
    }
}
