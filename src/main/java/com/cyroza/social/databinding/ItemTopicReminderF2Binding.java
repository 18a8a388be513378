/*
 * Binds a reply-reminder row to a TopicReminderItemViewModel. The row shows an avatar, the user
 * name, the reply time, the reply and replied-to texts, a hint, a source text and a reply button.
 * setViewModel registers and stores the model and sets bit 0 of dirtyFlags, while invalidateAll
 * sets bit 1. When either bit is set, executeBindings reads eight model properties and writes them
 * all in one pass. One OnClickCommand from the model is attached to four views (the avatar, root,
 * reply button and user name), so a tap on any of them runs the same command. The user-info block
 * and the replied-to layout are found by id only and get no values.
 */
package com.cyroza.social.databinding;

import android.text.Spannable;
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
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.TopicReminderItemViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class ItemTopicReminderF2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();@NonNull
    public final SimpleDraweeView avatar;@NonNull
    public final LinearLayout replyLayout;@NonNull
    public final TextView beReplyContentText;@NonNull
    public final TextView beReplyHintText;@NonNull
    public final TextView fromText;@NonNull
    public final TextView replyButton;@NonNull
    public final TextView replyContentText;@NonNull
    public final TextView replyTimeText;@NonNull
    public final TextView userNameText;@Nullable
    private TopicReminderItemViewModel viewModel;@NonNull
    public final RelativeLayout rootLayout;@NonNull
    public final RelativeLayout userInfoLayout;
    /**
     * All bits are set at first, and the constructor's invalidateAll replaces this with 2.
     */
    private long dirtyFlags = -1L;

    static {
        // The two untagged containers take slots 9 and 10, after the eight tagged children at
        // slots 1 to 8.
        viewIds.put(R.id.user_info, 9);
        viewIds.put(R.id.ll_be_reply, 10);
    }
    public ItemTopicReminderF2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eleven slots: the root, eight tagged views and two id-mapped layouts. The tagged views
        // have their tags cleared below, and the two layouts do not.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyLayout = (LinearLayout) bindings[10];
        this.beReplyContentText = (TextView) bindings[7];
        this.beReplyContentText.setTag(null);
        this.beReplyHintText = (TextView) bindings[6];
        this.beReplyHintText.setTag(null);
        this.fromText = (TextView) bindings[8];
        this.fromText.setTag(null);
        this.replyButton = (TextView) bindings[4];
        this.replyButton.setTag(null);
        this.replyContentText = (TextView) bindings[5];
        this.replyContentText.setTag(null);
        this.replyTimeText = (TextView) bindings[3];
        this.replyTimeText.setTag(null);
        this.userNameText = (TextView) bindings[2];
        this.userNameText.setTag(null);
        this.userInfoLayout = (RelativeLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != (long)0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable accepted. Any other id returns false and leaves the current
        // model in place.
        if (6 == variableId) {
            setViewModel((TopicReminderItemViewModel) variable);        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TopicReminderItemViewModel viewModel) {
        // Slot 0 matches the single observed field declared by the 1 in the super call.
        // Registering a new model here moves the listener off the previous one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((TopicReminderItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(TopicReminderItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty. Other property ids return false and do not
            // rebind.
            case 0: {
                synchronized(this) {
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
        // The flags are read and cleared under the lock, so bits set while binding runs lead to a
        // later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Spannable viewModelBeReplyContent = null;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelFrom = null;
        TopicReminderItemViewModel viewModel = this.viewModel;
        GomeDrawee viewModelPic = null;
        java.lang.String viewModelReplyTime = null;
        Spannable viewModelReplyContent = null;
        java.lang.String viewModelBeReplyHint = null;
        OnClickCommand viewModelClick = null;

        // A null model leaves all eight locals null. The views then get null text, a null picture,
        // and listeners built from a null command.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.beReplyContent
                    viewModelBeReplyContent = viewModel.getBeReplyContent();
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                    // read viewModel.from
                    viewModelFrom = viewModel.getFrom();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                    // read viewModel.replyTime
                    viewModelReplyTime = viewModel.getReplyTime();
                    // read viewModel.replyContent
                    viewModelReplyContent = viewModel.getReplyContent();
                    // read viewModel.beReplyHint
                    viewModelBeReplyHint = viewModel.getBeReplyHint();
                    // read viewModel.click
                    viewModelClick = viewModel.getClick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same command is used for four listeners. Binding a new model replaces all four
            // in this one pass.
            this.avatar.setOnClickListener(ViewDataBindingAdapters.click(viewModelClick));
            // Loading the image is left to GomeDrawee, which receives the avatar view and the
            // model's picture value.
            GomeDrawee.adaptSrcToDrawee(this.avatar, viewModelPic);
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelClick));
            // Both reply contents are Spannable, so spans built by the model reach the TextViews.
            // The hint, source, time and name are plain strings.
            TextViewBindingAdapter.setText(this.beReplyContentText, viewModelBeReplyContent);
            TextViewBindingAdapter.setText(this.beReplyHintText, viewModelBeReplyHint);
            TextViewBindingAdapter.setText(this.fromText, viewModelFrom);
            this.replyButton.setOnClickListener(ViewDataBindingAdapters.click(viewModelClick));
            TextViewBindingAdapter.setText(this.replyContentText, viewModelReplyContent);
            TextViewBindingAdapter.setText(this.replyTimeText, viewModelReplyTime);
            TextViewBindingAdapter.setText(this.userNameText, viewModelUserName);
            this.userNameText.setOnClickListener(ViewDataBindingAdapters.click(viewModelClick));
        }
    }
}
