/*
 * Binds a share panel of seven text buttons, for follow, copy link and five share targets, to
 * click commands from a share view model. setViewModel registers the model as observed field 0,
 * stores it, sets dirty bit 1 and schedules a rebind. A change reported by the model also sets bit
 * 1, while invalidateAll sets bit 2. executeBindings acts when either bit is set: it reads the
 * seven commands from the model and wraps each one in a click listener, or passes null to the
 * wrapper for each when no model is set.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.circle.viewmodel.CircleShareViewModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class CustomShareCircleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    public final TextView copyLinkText;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView qqText;
    @NonNull
    public final TextView qzoneText;
    @NonNull
    public final TextView wechatText;
    @NonNull
    public final TextView wechatMomentsText;
    @NonNull
    public final TextView weiboText;
    /**
     * Bit 1 means the model was set or reported a change, and bit 2 means a full invalidation; the
     * mask 3 in executeBindings tests both.
     */
    private long dirtyFlags;
    /**
     * The current model, or null before setViewModel is called.
     */
    @Nullable
    private CircleShareViewModel viewModel;

    public CustomShareCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, local id 0, which is the view model.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Eight slots, all found through layout tags since no id table exists: the root at 0,
        // follow at 1, copy link at 2, and the five share targets at 3 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag((Object) null);
        this.copyLinkText = (TextView) bindings[2];
        this.copyLinkText.setTag((Object) null);
        this.followText = (TextView) bindings[1];
        this.followText.setTag((Object) null);
        this.qqText = (TextView) bindings[3];
        this.qqText.setTag((Object) null);
        this.qzoneText = (TextView) bindings[4];
        this.qzoneText.setTag((Object) null);
        this.wechatText = (TextView) bindings[5];
        this.wechatText.setTag((Object) null);
        this.wechatMomentsText = (TextView) bindings[6];
        this.wechatMomentsText.setTag((Object) null);
        this.weiboText = (TextView) bindings[7];
        this.weiboText.setTag((Object) null);
        this.setRootTag(root);
        // Sets bit 2 so the first rebind installs listeners even before a model arrives.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {

                return true;
            }
        }

        return false;
    }

    /**
     * Only id 11 is accepted, and its value is cast to the view model type, so a value of another
     * type throws ClassCastException; any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            this.setViewModel((CircleShareViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CircleShareViewModel ViewModel) {
        // Registering first drops observation of any previous model and starts observing the new
        // one when it is not null.
        this.updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Tells listeners of this binding that property 11 changed, then schedules the rebind that
        // installs the new commands.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Local id 0 is the view model; any other id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((CircleShareViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0, the all-properties id, sets bit 1; a change to any single property returns
     * false and causes no rebind.
     */
    private boolean onViewModelChanged(CircleShareViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        OnClickCommand qqCommand;
        OnClickCommand qzoneCommand;
        OnClickCommand wechatCommentCommand;
        OnClickCommand wechatCommand;
        OnClickCommand copyLinkCommand;
        OnClickCommand followCommand;
        OnClickCommand weiboCommand;
        // Copying and clearing under the lock keeps changes that arrive mid-rebind for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CircleShareViewModel viewModel = this.viewModel;
        // Example: after setViewModel the bits are 1, and 1 & 3 is not 0, so all seven commands
        // are read; with a null model they stay null.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            wechatCommand = viewModel.onWechatShareClickCommand();
            qqCommand = viewModel.onQQShareClickCommand();
            copyLinkCommand = viewModel.onCopyLinkShareClickCommand();
            followCommand = viewModel.onFollowShareClickCommand();
            qzoneCommand = viewModel.onQzoneShareClickCommand();
            wechatCommentCommand = viewModel.onWechatCommentShareClickCommand();
            weiboCommand = viewModel.onWeiboShareClickCommand();
        } else {
            wechatCommand = null;
            qqCommand = null;
            copyLinkCommand = null;
            followCommand = null;
            qzoneCommand = null;
            wechatCommentCommand = null;
            weiboCommand = null;
        }

        // Listeners are replaced only when bit 1 or 2 is set, so a rebind with no dirty bits keeps
        // the current listeners; with no model each button is given the wrapper's result for a
        // null command.
        if ((dirtyFlags & 3L) != 0L) {
            this.copyLinkText.setOnClickListener(ViewDataBindingAdapters.click(copyLinkCommand));
            this.followText.setOnClickListener(ViewDataBindingAdapters.click(followCommand));
            this.qqText.setOnClickListener(ViewDataBindingAdapters.click(qqCommand));
            this.qzoneText.setOnClickListener(ViewDataBindingAdapters.click(qzoneCommand));
            this.wechatText.setOnClickListener(ViewDataBindingAdapters.click(wechatCommand));
            this.wechatMomentsText.setOnClickListener(ViewDataBindingAdapters.click(wechatCommentCommand));
            this.weiboText.setOnClickListener(ViewDataBindingAdapters.click(weiboCommand));
        }
    }

    static {
        // Neither table is needed because all eight views are found through their tags.
        includes = null;
        viewIds = null;
    }
}
