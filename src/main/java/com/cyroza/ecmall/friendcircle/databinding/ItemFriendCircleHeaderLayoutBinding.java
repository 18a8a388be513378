/*
 * Binds one FriendCircleListViewModel to the eight views of a friend-circle header row: a header
 * frame and image, a face image, a nickname, and a message area with its own face image and count
 * text. setViewModel, or a property change on the observed view model, sets bits in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, reads only
 * the view model values the bits call for, and writes them to the matching views.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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
import com.cyroza.common.image.Drawee;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleListViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemFriendCircleHeaderLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final SimpleDraweeView headerImage;
    @NonNull
    public final SimpleDraweeView faceImage;
    @NonNull
    public final RelativeLayout msgLayout;
    @NonNull
    private final SimpleDraweeView msgFaceImage;
    @NonNull
    private final TextView msgCountText;
    @NonNull
    public final TextView nicknameText;
    @Nullable
    private FriendCircleListViewModel viewModel;
    /**
     * Pending work as bits: 0x1 means a new view model or a field 0 change, 0x2 a field 24 change,
     * 0x4 a field 20 change, and 0x8 a full refresh. It starts at -1, every bit, and the
     * constructor's invalidateAll narrows it to 0x8. It is only read or written while holding the
     * lock on this.
     */
    private long dirtyFlags = -1;

    public ItemFriendCircleHeaderLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots; slot 0 is the only one, and it holds the view
        // model.
        super(bindingComponent, root, 1);
        // The array has 8 entries, one per bound view, and each cast below relies on its index,
        // from 0 for the root LinearLayout to 7 for the count text.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.headerFrame = (FrameLayout) bindings[3];
        this.headerFrame.setTag(null);
        this.headerImage = (SimpleDraweeView) bindings[1];
        this.headerImage.setTag(null);
        this.faceImage = (SimpleDraweeView) bindings[4];
        this.faceImage.setTag(null);
        this.msgLayout = (RelativeLayout) bindings[5];
        this.msgLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msgFaceImage = (SimpleDraweeView) bindings[6];
        this.msgFaceImage.setTag(null);
        this.msgCountText = (TextView) bindings[7];
        this.msgCountText.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 overlaps every mask in executeBindings (0xb, 0x9 and 0xd), so a full refresh
            // rewrites all views.
            dirtyFlags = 8;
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
        boolean valueSet = false;
        // Only variable id 5 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (5 == variableId) {
            setViewModel((FriendCircleListViewModel) variable);
            valueSet = true;
        }
        return valueSet;
    }

    public void setViewModel(@Nullable FriendCircleListViewModel ViewModel) {
        // Registers the new view model in slot 0 so that its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x1 is in every mask, so a new view model, or null, rewrites all eight views on the
            // next pass.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((FriendCircleListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(FriendCircleListViewModel ViewModel, int fieldId) {
        // Field 0 sets 0x1 and refreshes everything. Field 24 sets 0x2, which only the nickname
        // mask 0xb picks up. Field 20 sets 0x4, which only the face mask 0xd picks up. Any other
        // field returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change that arrives while the views
        // are being written sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FriendCircleListViewModel ViewModel = viewModel;
        int ViewModelMsgLayoutVisibility1 = 0;
        String ViewModelNickName = null;
        Drawee ViewModelHeaderImageUrl = null;
        Drawee ViewModelMsgFaceUrl = null;
        OnClickCommand ViewModelOnHeaderImageCommand = null;
        GomeDrawee ViewModelFaceUrl = null;
        OnClickCommand ViewModelOnHeaderCommand = null;
        String ViewModelMsgCountText = null;
        OnClickCommand ViewModelMsgCommand = null;
        boolean ViewModelIsShowNewMsg = false;

        // 0xf is the union of all four bits. With a null view model, every value keeps its
        // default: null texts, images and commands, and false for the new-message flag.
        if ((dirtyFlags & 0xf) != 0) {

            if ((dirtyFlags & 0xb) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.nickName
                    ViewModelNickName = ViewModel.getNickName();
                }
            }
            // 0x9 is 0x1 or 0x8, so a change to only field 24 or field 20 skips these seven reads.
            if ((dirtyFlags & 0x9) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.OnHeaderImageCommand()
                    ViewModelOnHeaderImageCommand = ViewModel.OnHeaderImageCommand();
                    // read ViewModel.OnHeaderCommand()
                    ViewModelOnHeaderCommand = ViewModel.OnHeaderCommand();
                    // read ViewModel.msgCountText
                    ViewModelMsgCountText = ViewModel.getMsgCountText();
                    // read ViewModel.msgCommand()
                    ViewModelMsgCommand = ViewModel.msgCommand();
                    // read ViewModel.isShowNewMsg()
                    ViewModelIsShowNewMsg = ViewModel.isShowNewMsg();
                    // read ViewModel.headerImageUrl
                    ViewModelHeaderImageUrl = ViewModel.getHeaderImageUrl();
                    // read ViewModel.msgFaceUrl
                    ViewModelMsgFaceUrl = ViewModel.getMsgFaceUrl();
                }
                if ((dirtyFlags & 0x9) != 0) {
                    if (ViewModelIsShowNewMsg) {
                        dirtyFlags |= 0x20;
                    } else {
                        dirtyFlags |= 0x10;
                    }
                }


                // read ViewModel.isShowNewMsg() ? View.VISIBLE : View.GONE
                ViewModelMsgLayoutVisibility1 = ViewModelIsShowNewMsg ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xd) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.faceUrl
                    ViewModelFaceUrl = ViewModel.getFaceUrl();
                }
            }
        }
        // Writes use the same masks as the reads, so a view is only written right after its value
        // was read. For example, flags 0x2 from field 24 pass only the 0xb test, and only the
        // nickname is set.
        if ((dirtyFlags & 0x9) != 0) {

            this.headerFrame.setOnClickListener(ViewDataBindingAdapters.click(ViewModelOnHeaderCommand));
            this.headerImage.setOnClickListener(ViewDataBindingAdapters.click(ViewModelOnHeaderImageCommand));
            Drawee.bindSrc(this.headerImage, ViewModelHeaderImageUrl);
            this.msgLayout.setOnClickListener(ViewDataBindingAdapters.click(ViewModelMsgCommand));
            this.msgLayout.setVisibility(ViewModelMsgLayoutVisibility1);
            Drawee.bindSrc(this.msgFaceImage, ViewModelMsgFaceUrl);
            TextViewBindingAdapter.setText(this.msgCountText, ViewModelMsgCountText);
        }
        if ((dirtyFlags & 0xd) != 0) {

            GomeDrawee.adaptSrcToDrawee(this.faceImage, ViewModelFaceUrl);
        }
        if ((dirtyFlags & 0xb) != 0) {

            TextViewBindingAdapter.setText(this.nicknameText, ViewModelNickName);
        }
    }
}
