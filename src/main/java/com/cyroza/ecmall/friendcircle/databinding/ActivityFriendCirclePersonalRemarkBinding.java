/*
 * Binds a contact remark screen to a PersonInfoReMarkModel. It shows a nickname in an editable
 * field, a telephone number, friend tags with their own text colour and a styled contact name, and
 * attaches click commands to several rows. setModel registers the model as observed slot 0 and
 * sets bit 0x1; invalidateAll sets 0x2. Whenever either bit is set, executeBindings rereads every
 * model value and rewrites every bound view. There are no per-property bits: only an
 * all-properties notification (fieldId 0) from the model leads to a refresh.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.text.SpannableStringBuilder;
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

import cn.cyroza.staff.R;

import com.cyroza.ecmall.friendcircle.homepage.viewmodel.PersonInfoReMarkModel;
import com.mx.brivevel.view.adapter.ViewDataBindingAdapters;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import org.cyroza.widget.ContainsEmojiEditText;
import org.cyroza.widget.GCommonTitleBar;

public class ActivityFriendCirclePersonalRemarkBinding extends ViewDataBinding  {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The title bar is found by id at slot 10 and is the one view whose tag is not cleared.
        viewIdMap.put(R.id.titlebar, 10);
    }
    // views
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ContainsEmojiEditText nickNameEdit;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final LinearLayout telephoneLayout;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final TextView telephoneText;
    @NonNull
    private final TextView friendTagsText;
    @NonNull
    public final LinearLayout remarkLayout;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView contactNameText;
    // variables
    @Nullable
    private PersonInfoReMarkModel model;
    /**
     * -1 until invalidateAll. Bit 0x1 means the model was replaced or all of its properties
     * changed; 0x2 means full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityFriendCirclePersonalRemarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eleven slots, 0 to 10, match the indices cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.actionText = (TextView) bindings[5];
        this.actionText.setTag(null);
        this.nickNameEdit = (ContainsEmojiEditText) bindings[1];
        this.nickNameEdit.setTag(null);
        this.clearButton = (ImageView) bindings[2];
        this.clearButton.setTag(null);
        this.telephoneLayout = (LinearLayout) bindings[3];
        this.telephoneLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.telephoneText = (TextView) bindings[7];
        this.telephoneText.setTag(null);
        this.friendTagsText = (TextView) bindings[9];
        this.friendTagsText.setTag(null);
        this.remarkLayout = (LinearLayout) bindings[6];
        this.remarkLayout.setTag(null);
        this.tagLayout = (LinearLayout) bindings[8];
        this.tagLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[10];
        this.contactNameText = (TextView) bindings[4];
        this.contactNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is in mask 0x3, the only mask tested in executeBindings, so this alone
                // causes a full refresh.
                mDirtyFlags = 0x2L;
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
        // Only variable id 17 is handled, the same id passed to notifyPropertyChanged in setModel.
        if (17 == variableId) {
            setModel((PersonInfoReMarkModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PersonInfoReMarkModel model) {
        // Moves observation slot 0 to the new model, so its notifications reach onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((PersonInfoReMarkModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(PersonInfoReMarkModel Model, int fieldId) {
        // Only an all-properties notification marks the binding dirty. A single-property
        // notification returns false and leaves the views unchanged until the model is set again
        // or everything is invalidated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a notification arriving during the view updates
            // sets new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelTelephoneNum = null;
        int modelFriendTagsColor = 0;
        int modelShowTephoneNumViewGetClassRemarkLayoutTagLayout = 0;
        SpannableStringBuilder modelTvContactNameText = null;
        OnClickCommand modelClearCommand = null;
        String modelFriendTags = null;
        String modelNickName = null;
        boolean modelShowTephoneNumView = false;
        OnClickCommand modelCommand = null;
        // With a null model the defaults apply: showTephoneNumView false hides the telephone and
        // remark rows, the texts are set to null, and text colour 0 is fully transparent ARGB.
        PersonInfoReMarkModel model = this.model;

        // Example: showTephoneNumView true gives VISIBLE to both telephoneLayout and remarkLayout;
        // false gives GONE to both.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.clearCommand
                    modelClearCommand = model.getClearCommand();
                    // read model.command
                    modelCommand = model.getCommand();
                    // read model.telephoneNum
                    modelTelephoneNum = model.getTelephoneNum();
                    // read model.friendTags
                    modelFriendTags = model.getFriendTags();
                    // read model.showTephoneNumView
                    modelShowTephoneNumView = model.isShowTephoneNumView();
                    // read model.tvContactNameText
                    modelTvContactNameText = model.getTvContactNameText();
                    // read model.friendTagsColor
                    modelFriendTagsColor = model.getFriendTagsColor();
                    // read model.nickName
                    modelNickName = model.getNickName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelShowTephoneNumView) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read model.showTephoneNumView ? View.VISIBLE : View.GONE
                modelShowTephoneNumViewGetClassRemarkLayoutTagLayout = ((modelShowTephoneNumView) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // actionText, remarkLayout and tagLayout share the same command object, while
                // clearButton has its own clearCommand.
                this.actionText.setOnClickListener(ViewDataBindingAdapters.click(modelCommand));
                // One-way only: nothing here copies the user's edits in nickNameEdit back into the
                // model.
                TextViewBindingAdapter.setText(this.nickNameEdit, modelNickName);
                this.clearButton.setOnClickListener(ViewDataBindingAdapters.click(modelClearCommand));
                this.telephoneLayout.setVisibility(modelShowTephoneNumViewGetClassRemarkLayoutTagLayout);
                    TextViewBindingAdapter.setText(this.telephoneText, modelTelephoneNum);
                    TextViewBindingAdapter.setText(this.friendTagsText, modelFriendTags);
                // The int is applied directly as an ARGB colour, not as a resource id.
                this.friendTagsText.setTextColor(modelFriendTagsColor);
                this.remarkLayout.setOnClickListener(ViewDataBindingAdapters.click(modelCommand));
                // remarkLayout follows the same telephone flag as telephoneLayout, so the two rows
                // appear and disappear together.
                this.remarkLayout.setVisibility(modelShowTephoneNumViewGetClassRemarkLayoutTagLayout);
                this.tagLayout.setOnClickListener(ViewDataBindingAdapters.click(modelCommand));
                    // A SpannableStringBuilder is a CharSequence, so its styling spans reach the
                    // TextView intact.
                    TextViewBindingAdapter.setText(this.contactNameText, modelTvContactNameText);
        }
    }
}
