/*
 * Binds the nested "new friend requests" block to a MineFriendsViewModel. The block shows up to
 * four avatar icons, the first requester's nickname and tip, a detail area and a request count.
 * The dirty-flag scheme mirrors the header: bit 1 is the view model, bit 2 is a full invalidate,
 * and executeBindings acts only when mask 3 hits. Each show flag from the view model turns into
 * VISIBLE or GONE for its own view. The header binding passes in the same view model and drives
 * execution through its contained binding.
 */
package com.cyroza.friend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.friend.viewmodel.MineFriendsViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class IncludeMineFriendsNewTwoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private MineFriendsViewModel mViewModel;
    @NonNull
    public final TextView firstNickNameView;
    @NonNull
    public final SimpleDraweeView icon1View;
    @NonNull
    public final SimpleDraweeView icon4View;
    @NonNull
    public final SimpleDraweeView icon2View;
    @NonNull
    public final SimpleDraweeView icon3View;
    @NonNull
    public final TextView firstTipView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout newFriendsLayout;
    @NonNull
    private final RelativeLayout detailLayout;
    @NonNull
    private final TextView friendRequestMsgView;
    private long mDirtyFlags = -1;

    public IncludeMineFriendsNewTwoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field id, the view model under id 0.
        super(bindingComponent, root, 1);
        // No includes and no id-only views, so all ten slots are found by their binding tags and
        // cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newFriendsLayout = (RelativeLayout) bindings[1];
        this.newFriendsLayout.setTag(null);
        this.detailLayout = (RelativeLayout) bindings[3];
        this.detailLayout.setTag(null);
        this.friendRequestMsgView = (TextView) bindings[9];
        this.friendRequestMsgView.setTag(null);
        this.firstNickNameView = (TextView) bindings[4];
        this.firstNickNameView.setTag(null);
        this.icon1View = (SimpleDraweeView) bindings[2];
        this.icon1View.setTag(null);
        this.icon4View = (SimpleDraweeView) bindings[8];
        this.icon4View.setTag(null);
        this.icon2View = (SimpleDraweeView) bindings[6];
        this.icon2View.setTag(null);
        this.icon3View = (SimpleDraweeView) bindings[7];
        this.icon3View.setTag(null);
        this.firstTipView = (TextView) bindings[5];
        this.firstTipView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidate bit, matched by mask 3 in executeBindings, so the first
            // pass applies everything.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no nested bindings here, so only this binding's own flags count.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted, as the view model; any other id is reported as not set.
        if (5 == variableId) {
            setViewModel((MineFriendsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MineFriendsViewModel ViewModel) {
        // Registers the view model under local field id 0, so its notifications reach
        // onViewModelChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((MineFriendsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChange(MineFriendsViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the block dirty; other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during binding schedule a fresh pass
        // instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MineFriendsViewModel viewModel = this.mViewModel;
        String friendRequestMsgNum = null;
        GomeDrawee icon1;
        GomeDrawee icon2;
        GomeDrawee icon3;
        GomeDrawee icon4;
        OnClickCommand onNewFriendsClick;
        String firstNickName;
        String firstTip;
        int detailVisibility;
        int friendRequestVisibility;
        int icon2Visibility;
        int icon3Visibility;
        int icon4Visibility;
        // Mask 3 covers the view-model bit (1) and the full-invalidate bit (2).
        if ((3 & dirtyFlags) != 0) {
            boolean showIcon2;
            boolean showIcon3;
            boolean showIcon4;
            boolean showFriendRequestTip;
            boolean showFirstDetail;
            // Every value is read once per pass from the view model; with no view model, texts,
            // icons and the click command become null and every show flag false.
            if (viewModel != null) {
                showIcon3 = viewModel.isShowIcon3();
                showFriendRequestTip = viewModel.isShowFriendRequestTip();
                icon4 = viewModel.getIcon4();
                friendRequestMsgNum = viewModel.getFriendRequestMsgNum();
                showIcon4 = viewModel.isShowIcon4();
                icon1 = viewModel.getIcon1();
                showFirstDetail = viewModel.isShowFirstDetail();
                firstTip = viewModel.getFirstTip();
                icon2 = viewModel.getIcon2();
                showIcon2 = viewModel.isShowIcon2();
                onNewFriendsClick = viewModel.getOnNewFriendsClick();
                icon3 = viewModel.getIcon3();
                firstNickName = viewModel.getFirstNickName();
            } else {
                firstNickName = null;
                icon4 = null;
                friendRequestMsgNum = null;
                icon1 = null;
                firstTip = null;
                icon2 = null;
                onNewFriendsClick = null;
                icon3 = null;
                showIcon3 = false;
                showFriendRequestTip = false;
                showIcon4 = false;
                showFirstDetail = false;
                showIcon2 = false;
            }
            // Bits 4 through 2048 only record which branch each flag took; they are not read after
            // this point.
            if ((3 & dirtyFlags) != 0) {
                if (showIcon3) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (showFriendRequestTip) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (showIcon4) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (showFirstDetail) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (showIcon2) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Each flag maps to 0 (VISIBLE) or 8 (GONE). For example, showIcon3 true gives 0 and
            // false gives 8; a null view model hides icons 2 to 4, the detail area and the count.
            icon3Visibility = showIcon3 ? 0 : 8;
            friendRequestVisibility = showFriendRequestTip ? 0 : 8;
            icon4Visibility = showIcon4 ? 0 : 8;
            detailVisibility = showFirstDetail ? 0 : 8;
            icon2Visibility = showIcon2 ? 0 : 8;
        } else {
            // Placeholders only: the apply block below is skipped when mask 3 misses, so these
            // values are never written to views.
            firstNickName = null;
            icon2 = null;
            icon4 = null;
            icon1 = null;
            onNewFriendsClick = null;
            icon3 = null;
            firstTip = null;
            friendRequestVisibility = 0;
            icon2Visibility = 0;
            icon4Visibility = 0;
            icon3Visibility = 0;
            detailVisibility = 0;
        }
        if ((3 & dirtyFlags) != 0) {
            this.newFriendsLayout.setOnClickListener(ViewDataBindingAdapters.click(onNewFriendsClick));
            // Only the detail area's visibility is bound; the nickname and tip inside it are set
            // further down regardless of that flag.
            this.detailLayout.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(this.friendRequestMsgView, friendRequestMsgNum);
            // The count text is set first, then shown or hidden by showFriendRequestTip,
            // independent of the header's own count view.
            this.friendRequestMsgView.setVisibility(friendRequestVisibility);
            TextViewBindingAdapter.setText(this.firstNickNameView, firstNickName);
            // icon1View gets no visibility call, so it always keeps its layout visibility; only
            // its image source changes.
            GomeDrawee.adaptSrcToDrawee(this.icon1View, icon1);
            GomeDrawee.adaptSrcToDrawee(this.icon4View, icon4);
            this.icon4View.setVisibility(icon4Visibility);
            GomeDrawee.adaptSrcToDrawee(this.icon2View, icon2);
            this.icon2View.setVisibility(icon2Visibility);
            GomeDrawee.adaptSrcToDrawee(this.icon3View, icon3);
            this.icon3View.setVisibility(icon3Visibility);
            TextViewBindingAdapter.setText(this.firstTipView, firstTip);
        }
    }
}
