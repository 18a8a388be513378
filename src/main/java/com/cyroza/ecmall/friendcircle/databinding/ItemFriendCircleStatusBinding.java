/*
 * Binds the footer of a friend-circle post to a FriendCircleStatusViewModel. It covers address,
 * reminded friends, source, like count and comment count texts, the like drawable, the visibility
 * of most views, and the click commands for reply, praise, delete, address, friend list and the
 * whole item. setViewModel and whole-object notifications set bit 0x1 of dirtyFlags and request a
 * rebind. executeBindings snapshots the bits, reads every view model value once, turns each
 * boolean into View.VISIBLE or View.GONE, then writes all views in one block. Every value is
 * rewritten on each pass; nothing is updated per property.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyroza.ecmall.core.widget.LineTextView;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleStatusViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleStatusBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id map: all fifteen views are located by binding tag.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * Bit 0x1 is a pending view model change and 0x2 a full invalidation; starting at -1 keeps
     * hasPendingBindings true until invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    /**
     * Carries the address text, the address click command, and visibility from isShowAddress.
     */
    @NonNull
    private final LineTextView addressView;
    /**
     * Shows the comment count string as given, and only when isShowComment is true.
     */
    @NonNull
    private final TextView commentCountView;
    /**
     * Visible exactly when forbidCommentView is hidden; both follow isForbidComment in opposite
     * directions.
     */
    @NonNull
    private final RelativeLayout forbidContainer;
    /**
     * Text from getFrom, shown only when isShowFrom is true.
     */
    @NonNull
    public final TextView fromView;
    @NonNull
    private final LineTextView remindView;
    /**
     * Shown only when the view model's isMaster is true; tapping it runs the delete command.
     */
    @NonNull
    public final TextView deleteView;
    @NonNull
    public final ImageView likeIcon;
    /**
     * Shares the reply command with replyView, so tapping either the layout or the text reaches
     * the same command.
     */
    @NonNull
    public final LinearLayout replyLayout;
    @NonNull
    public final TextView replyView;
    /**
     * Tapping it runs the praise command; it is the only click target for that command here.
     */
    @NonNull
    private final RelativeLayout praiseLayout;
    @NonNull
    private final TextView forbidCommentView;
    /**
     * Visible only when isLocked is true; it has no click command.
     */
    @NonNull
    public final ImageView lockIcon;
    @NonNull
    private final TextView likeCountView;
    /**
     * Shown when isShowIcon is true; tapping it runs the friend list command.
     */
    @NonNull
    public final ImageView friendsIcon;
    @NonNull
    private final LinearLayout itemLayout;
    @Nullable
    private FriendCircleStatusViewModel viewModel;


    public ItemFriendCircleStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot map: 0 item layout, 1 address, 2 remind, 3 forbid comment text, 4 source, 5 friends
        // icon, 6 lock icon, 7 delete, 8 forbid container, 9 reply layout, 10 reply text, 11
        // comment count, 12 praise layout, 13 like icon, 14 like count.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewIdMap);
        this.likeIcon = (ImageView) bindings[13];
        this.likeIcon.setTag(null);
        this.replyLayout = (LinearLayout) bindings[9];
        this.replyLayout.setTag(null);
        this.lockIcon = (ImageView) bindings[6];
        this.lockIcon.setTag(null);
        this.friendsIcon = (ImageView) bindings[5];
        this.friendsIcon.setTag(null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.addressView = (LineTextView) bindings[1];
        this.addressView.setTag(null);
        this.commentCountView = (TextView) bindings[11];
        this.commentCountView.setTag(null);
        this.praiseLayout = (RelativeLayout) bindings[12];
        this.praiseLayout.setTag(null);
        this.likeCountView = (TextView) bindings[14];
        this.likeCountView.setTag(null);
        this.remindView = (LineTextView) bindings[2];
        this.remindView.setTag(null);
        this.forbidCommentView = (TextView) bindings[3];
        this.forbidCommentView.setTag(null);
        this.forbidContainer = (RelativeLayout) bindings[8];
        this.forbidContainer.setTag(null);
        this.deleteView = (TextView) bindings[7];
        this.deleteView.setTag(null);
        this.fromView = (TextView) bindings[4];
        this.fromView.setTag(null);
        this.replyView = (TextView) bindings[10];
        this.replyView.setTag(null);
        setRootTag(root);
        // If no view model is set before the first pass runs, every boolean reads false, so
        // address, remind, source, friends icon, lock icon, delete, comment count, like count and
        // forbid comment text start GONE while forbidContainer starts VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is handled; any other id returns false.
        if (5 == variableId) {
            setViewModel((FriendCircleStatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendCircleStatusViewModel viewModel) {
        // Listening moves from the old view model to the new one at local field id 0, which
        // onFieldChange matches.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((FriendCircleStatusViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(FriendCircleStatusViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Whole-object change only; a notification for a single property returns false and the
            // footer is not refreshed.
            case 0:
                {
                    synchronized (this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and zeroed under the lock, so changes arriving mid-pass set new
            // bits for another pass.
            this.dirtyFlags = 0;
        }
        // Defaults used when the view model is null: false booleans and null values; the
        // visibility ints start at 0, which is View.VISIBLE, but each is reassigned before it is
        // written.
        boolean viewModelIsShowRemindTextView = false;
        OnClickCommand viewModelPraiseCommand = null;
        int remindViewAndroidVisibility = 0;
        boolean viewModelIsShowIcon = false;
        String viewModelRemindFriends = null;
        boolean viewModelIsMaster = false;
        int likeCountViewAndroidVisibility = 0;
        OnClickCommand viewModelGotoFriendListActivity = null;
        String viewModelAddress = null;
        OnClickCommand viewModelOnItemClick = null;
        OnClickCommand viewModelDeleteDynamicCommand = null;
        boolean viewModelIsShowComment = false;
        boolean viewModelIsForbidComment = false;
        int fromViewAndroidVisibility = 0;
        boolean viewModelIsShowLike = false;
        String viewModelLikeCount = null;
        boolean viewModelIsLocked = false;
        boolean viewModelIsShowFrom = false;
        boolean viewModelIsShowAddress = false;
        int lockIconAndroidVisibility = 0;
        OnClickCommand viewModelOnAddressClick = null;
        int commentCountViewAndroidVisibility = 0;
        int forbidCommentAndroidVisibility = 0;
        int commonTextViewAndroidVisibility = 0;
        int friendsIconAndroidVisibility = 0;
        int masterIconAndroidVisibility = 0;
        OnClickCommand viewModelReplayCommand = null;
        String viewModelFrom = null;
        Drawable viewModelLikeDrawable = null;
        String viewModelCommentCount = null;
        int addressViewAndroidVisibility = 0;
        FriendCircleStatusViewModel viewModel = this.viewModel;

        // This check and the one before the writes test the same snapshot, so a pass reads and
        // writes all values or none.
        if ((dirtyFlags & 0x3L) != 0) {

                // All reads sit behind the null check; with no view model the texts, drawable and
                // commands stay null and every boolean stays false.
                if (viewModel != null) {
                    // read viewModel.isShowRemindTextView()
                    viewModelIsShowRemindTextView = viewModel.isShowRemindTextView();
                    // read viewModel.praiseCommand()
                    viewModelPraiseCommand = viewModel.praiseCommand();
                    // read viewModel.isShowIcon()
                    viewModelIsShowIcon = viewModel.isShowIcon();
                    // read viewModel.remindFriends
                    viewModelRemindFriends = viewModel.getRemindFriends();
                    // read viewModel.isShowComment()
                    viewModelIsShowComment = viewModel.isShowComment();
                    // read viewModel.isMaster()
                    viewModelIsMaster = viewModel.isMaster();
                    // read viewModel.gotoFriendListActivity()
                    viewModelGotoFriendListActivity = viewModel.gotoFriendListActivity();
                    // read viewModel.address
                    viewModelAddress = viewModel.getAddress();
                    // read viewModel.onItemClick()
                    viewModelOnItemClick = viewModel.onItemClick();
                    // read viewModel.deleteDynamicCommand()
                    viewModelDeleteDynamicCommand = viewModel.deleteDynamicCommand();
                    // read viewModel.isForbidComment()
                    viewModelIsForbidComment = viewModel.isForbidComment();
                    // read viewModel.isShowLike()
                    viewModelIsShowLike = viewModel.isShowLike();
                    // read viewModel.likeCount
                    viewModelLikeCount = viewModel.getLikeCount();
                    // read viewModel.isLocked()
                    viewModelIsLocked = viewModel.isLocked();
                    // read viewModel.isShowFrom()
                    viewModelIsShowFrom = viewModel.isShowFrom();
                    // read viewModel.onAddressClick()
                    viewModelOnAddressClick = viewModel.onAddressClick();
                    // read viewModel.isShowAddress()
                    viewModelIsShowAddress = viewModel.isShowAddress();
                    // read viewModel.from
                    viewModelFrom = viewModel.getFrom();
                    // read viewModel.replayCommand()
                    viewModelReplayCommand = viewModel.replayCommand();
                    // read viewModel.likeDrawable
                    viewModelLikeDrawable = viewModel.getLikeDrawable();
                    // read viewModel.commentCount
                    viewModelCommentCount = viewModel.getCommentCount();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowRemindTextView) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowIcon) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowComment) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsMaster) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsForbidComment) {
                        dirtyFlags |= 0x2000L | 0x80000L;
                }
                else {
                        dirtyFlags |= 0x1000L | 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowLike) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsLocked) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowFrom) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowAddress) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.isShowRemindTextView() ? View.VISIBLE : View.GONE
                remindViewAndroidVisibility = viewModelIsShowRemindTextView ? View.VISIBLE : View.GONE;
                // read viewModel.isShowIcon() ? View.VISIBLE : View.GONE
                friendsIconAndroidVisibility = viewModelIsShowIcon ? View.VISIBLE : View.GONE;
                // read viewModel.isShowComment() ? View.VISIBLE : View.GONE
                commentCountViewAndroidVisibility = viewModelIsShowComment ? View.VISIBLE : View.GONE;
                // read viewModel.isMaster() ? View.VISIBLE : View.GONE
                masterIconAndroidVisibility = viewModelIsMaster ? View.VISIBLE : View.GONE;
                // read viewModel.isForbidComment() ? View.VISIBLE : View.GONE
                forbidCommentAndroidVisibility = viewModelIsForbidComment ? View.VISIBLE : View.GONE;
                // read viewModel.isForbidComment() ? View.GONE : View.VISIBLE
                commonTextViewAndroidVisibility = viewModelIsForbidComment ? View.GONE : View.VISIBLE;
                // read viewModel.isShowLike() ? View.VISIBLE : View.GONE
                likeCountViewAndroidVisibility = viewModelIsShowLike ? View.VISIBLE : View.GONE;
                // read viewModel.isLocked() ? View.VISIBLE : View.GONE
                lockIconAndroidVisibility = viewModelIsLocked ? View.VISIBLE : View.GONE;
                // read viewModel.isShowFrom() ? View.VISIBLE : View.GONE
                fromViewAndroidVisibility = viewModelIsShowFrom ? View.VISIBLE : View.GONE;
                // read viewModel.isShowAddress() ? View.VISIBLE : View.GONE
                addressViewAndroidVisibility = viewModelIsShowAddress ? View.VISIBLE : View.GONE;
        }
        // Worked case: isForbidComment true gives forbidCommentView VISIBLE and forbidContainer
        // GONE, and false gives the reverse, so exactly one of the two is shown. isShowLike false
        // hides the like count even though its text is still set.
        if ((dirtyFlags & 0x3L) != 0) {

            // The like drawable is set whether or not isShowLike hides the count; the icon itself
            // has no visibility rule here.
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, viewModelLikeDrawable);
            this.replyLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelReplayCommand));
            this.lockIcon.setVisibility(lockIconAndroidVisibility);
            this.friendsIcon.setOnClickListener(ViewDataBindingAdapters.click(viewModelGotoFriendListActivity));
            this.friendsIcon.setVisibility(friendsIconAndroidVisibility);
            // Item click covers the whole footer layout; taps on children with their own
            // listeners, such as the address or delete view, go to those instead.
            this.itemLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnItemClick));
            this.addressView.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnAddressClick));
            // Address text and its visibility come from separate view model values, so an address
            // can be set yet hidden when isShowAddress is false.
            TextViewBindingAdapter.setText(this.addressView, viewModelAddress);
            this.addressView.setVisibility(addressViewAndroidVisibility);
            // Counts arrive from the view model already as strings and are written as they are.
            TextViewBindingAdapter.setText(this.commentCountView, viewModelCommentCount);
            this.commentCountView.setVisibility(commentCountViewAndroidVisibility);
            // Praise taps go through praiseLayout rather than the like icon or count, which get no
            // listeners here.
            this.praiseLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelPraiseCommand));
            TextViewBindingAdapter.setText(this.likeCountView, viewModelLikeCount);
            this.likeCountView.setVisibility(likeCountViewAndroidVisibility);
            // The remind text is written even when isShowRemindTextView hides it.
            TextViewBindingAdapter.setText(this.remindView, viewModelRemindFriends);
            this.remindView.setVisibility(remindViewAndroidVisibility);
            this.forbidCommentView.setVisibility(forbidCommentAndroidVisibility);
            this.forbidContainer.setVisibility(commonTextViewAndroidVisibility);
            this.deleteView.setOnClickListener(ViewDataBindingAdapters.click(viewModelDeleteDynamicCommand));
            this.deleteView.setVisibility(masterIconAndroidVisibility);
            TextViewBindingAdapter.setText(this.fromView, viewModelFrom);
            this.fromView.setVisibility(fromViewAndroidVisibility);
            this.replyView.setOnClickListener(ViewDataBindingAdapters.click(viewModelReplayCommand));
        }
    }
}
