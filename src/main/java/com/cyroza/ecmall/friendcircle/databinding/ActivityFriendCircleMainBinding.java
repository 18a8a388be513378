/*
 * Binds a friend-circle list screen to a FriendCircleListViewModel, pushing the model's values
 * into the views. The constructor finds the views with mapBindings and schedules a first bind.
 * setViewModel makes the model observed object 0, and onChangeViewModel turns its property
 * notifications into bits of mDirtyFlags. executeBindings takes a snapshot of those bits and
 * updates only the views whose group of bits is set. Bit 0x20, set by invalidateAll, is part of
 * every group's mask, so a full invalidation refreshes all views and also installs the recycler's
 * item factory and linear layout manager. mDirtyFlags is read and written only inside
 * synchronized(this); views are updated outside the lock from the local copy.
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
import cn.cyroza.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.Drawee;
import com.cyroza.ecmall.friendcircle.view.adapter.itemfactory.DynamicItemViewFactory;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendCircleListViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicBaseViewBean;
import com.mx.brivevel.view.GPTRRecyclerView;
import com.mx.brivevel.view.LayoutManagers;
import com.mx.brivevel.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

public class ActivityFriendCircleMainBinding extends ViewDataBinding  {

    /**
     * No included layouts here. viewIdMap gives slots to views that have an id but no binding
     * expression, so mapBindings can still place them in the bindings array.
     */
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The title bar is found by its id and stored at slot 11. Because of this it is the one
        // view whose tag the constructor leaves alone.
        viewIdMap.put(R.id.titlebar_mine_setting, 11);
    }
    // views
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final SimpleDraweeView headerImage;
    @NonNull
    public final SimpleDraweeView faceImage;
    @NonNull
    public final RelativeLayout msgLayout;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final RelativeLayout emptyLayout;
    @NonNull
    private final SimpleDraweeView msgFaceImage;
    @NonNull
    private final TextView msgCountText;
    @NonNull
    public final GPTRRecyclerView recyclerView;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView nickNameText;
    @NonNull
    public final GCommonDefaultView defaultView;
    // variables
    @Nullable
    private FriendCircleListViewModel viewModel;
    /**
     * Starts at -1 (all bits set) so hasPendingBindings reports true until invalidateAll narrows
     * it. Bits: 0x1 means model replaced or all of its properties changed, 0x2 showDefault, 0x4
     * nickName, 0x8 faceUrl, 0x10 items, 0x20 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityFriendCircleMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot; slot 0 holds the view model registered in setViewModel.
        super(bindingComponent, root, 1);
        // Slots 0 to 11 match the indices read below, with slot 11 coming from viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap);
        this.frameLayout = (FrameLayout) bindings[4];
        // Clearing each view's tag removes the lookup tag that mapBindings used to find it,
        // leaving the view's tag free for other uses.
        this.frameLayout.setTag(null);
        this.headerImage = (SimpleDraweeView) bindings[2];
        this.headerImage.setTag(null);
        this.faceImage = (SimpleDraweeView) bindings[5];
        this.faceImage.setTag(null);
        this.msgLayout = (RelativeLayout) bindings[6];
        this.msgLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.emptyLayout = (RelativeLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.msgFaceImage = (SimpleDraweeView) bindings[7];
        this.msgFaceImage.setTag(null);
        this.msgCountText = (TextView) bindings[8];
        this.msgCountText.setTag(null);
        this.recyclerView = (GPTRRecyclerView) bindings[10];
        this.recyclerView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[11];
        this.nickNameText = (TextView) bindings[3];
        this.nickNameText.setTag(null);
        this.defaultView = (GCommonDefaultView) bindings[9];
        this.defaultView.setTag(null);
        setRootTag(root);
        // Sets 0x20 and requests a rebind, so the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because 0x20 is in every mask tested in
                // executeBindings (0x23, 0x25, 0x21, 0x29, 0x31, 0x20), so any bits overwritten
                // here are covered.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is handled. Any other id returns false, telling the caller this
        // binding has no such variable.
        if (5 == variableId) {
            setViewModel((FriendCircleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FriendCircleListViewModel viewModel) {
        // Moves observation slot 0 to the new model, so that model's property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is part of every model-dependent mask, so replacing the model refreshes every
            // view except the recycler's factory and layout manager setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FriendCircleListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FriendCircleListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            // fieldId 0 means all properties changed, so it is handled like a new model. Returning
            // true makes the base class schedule a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // showDefault
        if (fieldId == 21) {
            synchronized(this) {
                    // showDefault's bit 0x2 appears only in mask 0x23, so only the empty view,
                    // recycler and default view visibilities are refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // nickName
        if (fieldId == 24) {
            synchronized(this) {
                    // nickName's bit 0x4 appears only in mask 0x25, so only nickNameText is
                    // rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // faceUrl
        if (fieldId == 20) {
            synchronized(this) {
                    // faceUrl's bit 0x8 appears only in mask 0x29, so only faceImage is reloaded.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // items
        if (fieldId == 18) {
            synchronized(this) {
                    // items' bit 0x10 appears only in mask 0x31, so only recyclerView.setItems
                    // runs.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Other property ids return false. Values such as showNewMsg or msgCountText are read only
        // in the 0x21 group, so they are refreshed only through 0x1 or 0x20.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change notified while views are being updated
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when viewModel is null: null text and
        // commands, and visibilities computed as if showDefault and showNewMsg were false.
        ArrayList<DynamicBaseViewBean> viewModelItems = null;
        int viewModelShowDefaultViewFriendEmptyViewFrienRecyView = 0;
        String itemViewFactoryReferenceClassName = null;
        String viewModelMsgCountText = null;
        OnClickCommand viewModelOnHeaderGetClass = null;
        Drawee viewModelHeaderImageUrl = null;
        PTRRecyclerViewProxy viewModelPtrRecyclerViewProxyGetClass = null;
        String viewModelNickName = null;
        Drawee viewModelMsgFaceUrl = null;
        GomeDrawee viewModelFaceUrl = null;
        OnClickCommand viewModelOnHeaderImageCommand = null;
        OnClickCommand viewModelMsgCommand = null;
        boolean viewModelShowDefault = false;
        int viewModelShowDefaultViewFriendEmptyView = 0;
        boolean viewModelShowNewMsg = false;
        int viewModelShowNewMsgViewVisibleViewGone = 0;
        FriendCircleListViewModel viewModel = this.viewModel;

        // Example: showDefault true gives emptyLayout and defaultView VISIBLE and recyclerView
        // GONE; false gives the reverse.
        if ((dirtyFlags & 0x23L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showDefault
                    viewModelShowDefault = viewModel.isShowDefault();
                }
            if((dirtyFlags & 0x23L) != 0) {
                if(viewModelShowDefault) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.showDefault ? View.GONE : View.VISIBLE
                viewModelShowDefaultViewFriendEmptyViewFrienRecyView = ((viewModelShowDefault) ? (View.GONE) : (View.VISIBLE));

                // read viewModel.showDefault ? View.VISIBLE : View.GONE
                viewModelShowDefaultViewFriendEmptyView = ((viewModelShowDefault) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x25L) != 0) {


                if (viewModel != null) {
                    // read viewModel.nickName
                    viewModelNickName = viewModel.getNickName();
                }
        }
        // These eight values have no bit of their own, so they are read together whenever the
        // model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x21L) != 0) {

                if (viewModel != null) {
                    // read viewModel.OnHeaderImageCommand
                    viewModelOnHeaderImageCommand = viewModel.OnHeaderImageCommand();
                    // read viewModel.ptrRecyclerViewProxy
                    viewModelPtrRecyclerViewProxyGetClass = viewModel.getPtrRecyclerViewProxy();
                    // read viewModel.onHeader
                    viewModelOnHeaderGetClass = viewModel.OnHeaderCommand();
                    // read viewModel.msgCountText
                    viewModelMsgCountText = viewModel.getMsgCountText();
                    // read viewModel.msgCommand
                    viewModelMsgCommand = viewModel.msgCommand();
                    // read viewModel.showNewMsg
                    viewModelShowNewMsg = viewModel.isShowNewMsg();
                    // read viewModel.headerImageUrl
                    viewModelHeaderImageUrl = viewModel.getHeaderImageUrl();
                    // read viewModel.msgFaceUrl
                    viewModelMsgFaceUrl = viewModel.getMsgFaceUrl();
                }
            if((dirtyFlags & 0x21L) != 0) {
                if(viewModelShowNewMsg) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.showNewMsg ? View.VISIBLE : View.GONE
                viewModelShowNewMsgViewVisibleViewGone = ((viewModelShowNewMsg) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x29L) != 0) {


                if (viewModel != null) {
                    // read viewModel.faceUrl
                    viewModelFaceUrl = viewModel.getFaceUrl();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
        }
        // The factory class name does not depend on the model, so it is read only on a full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

                // read DynamicItemViewFactory.className
                itemViewFactoryReferenceClassName = DynamicItemViewFactory.getClassName();
        }
        if ((dirtyFlags & 0x21L) != 0) {
                // frameLayout is given the header command, while headerImage below is given the
                // separate header-image command.
                this.frameLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnHeaderGetClass));
                this.headerImage.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnHeaderImageCommand));
                    Drawee.bindSrc(this.headerImage, viewModelHeaderImageUrl);
                this.msgLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelMsgCommand));
                this.msgLayout.setVisibility(viewModelShowNewMsgViewVisibleViewGone);
                    Drawee.bindSrc(this.msgFaceImage, viewModelMsgFaceUrl);
                    TextViewBindingAdapter.setText(this.msgCountText, viewModelMsgCountText);
                this.recyclerView.setProxy(viewModelPtrRecyclerViewProxyGetClass);
        }
        if ((dirtyFlags & 0x29L) != 0) {
                // faceImage is loaded through the GomeDrawee adapter, whereas the other two images
                // use Drawee.bindSrc.
                GomeDrawee.adaptSrcToDrawee(this.faceImage, viewModelFaceUrl);
        }
        if ((dirtyFlags & 0x23L) != 0) {
                // emptyLayout and defaultView share one visibility value, and recyclerView takes
                // the opposite one.
                this.emptyLayout.setVisibility(viewModelShowDefaultViewFriendEmptyView);
                this.recyclerView.setVisibility(viewModelShowDefaultViewFriendEmptyViewFrienRecyView);
                this.defaultView.setVisibility(viewModelShowDefaultViewFriendEmptyView);
        }
        // This block runs before setItems within the same pass, so on the first bind the item
        // factory and layout manager are in place before any items arrive.
        if ((dirtyFlags & 0x20L) != 0) {
                this.recyclerView.setItemViewFactory(itemViewFactoryReferenceClassName);
                PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // On a null model this passes null items.
                this.recyclerView.setItems(viewModelItems);
        }
        if ((dirtyFlags & 0x25L) != 0) {
                TextViewBindingAdapter.setText(this.nickNameText, viewModelNickName);
        }
    }
}
