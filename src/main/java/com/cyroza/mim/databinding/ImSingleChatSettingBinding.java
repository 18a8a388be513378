/*
 * Binds the single-chat settings screen: a title bar, avatar and name, add button, goods and
 * history rows, message and large-font toggles, background and clear and report rows. It has no
 * variables or observed fields; the constructor finds 21 views by id, places them in their slots,
 * marks the binding dirty and schedules a pass that only clears that mark. Public fields expose
 * the views to the screen that inflates the layout; the root stays private.
 */
package com.cyroza.mim.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ToggleButton;

public class ImSingleChatSettingBinding extends ViewDataBinding {
    @NonNull
    public final ToggleButton msgSetToggle;
    @NonNull
    public final RelativeLayout enlargeFontLayout;
    @NonNull
    public final ToggleButton enlargeFontToggle;
    @NonNull
    public final TextView enlargeFontText;
    @NonNull
    public final ImageView addImage;
    @NonNull
    public final SimpleDraweeView circleAvatar;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final LinearLayout circleAvatarLayout;
    @NonNull
    public final RelativeLayout chatGoodsLayout;
    @NonNull
    public final RelativeLayout chatSearchHistoryLayout;
    @NonNull
    public final RelativeLayout circleAvatarContainer;
    @NonNull
    public final RelativeLayout clearHistoryLayout;
    @NonNull
    public final RelativeLayout iconLayout;
    @NonNull
    public final RelativeLayout reportLayout;
    @NonNull
    public final RelativeLayout setGroupMsgLayout;
    @NonNull
    public final RelativeLayout backgroundLayout;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final TextView circleNameText;
    @NonNull
    public final TextView enlargeFontHintText;
    @NonNull
    public final TextView msgAcceptSetText;
    @NonNull
    public final TextView backgroundText;
    /**
     * Null because the layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Filled in the static block with one entry per slot from 1 to 21.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Set to -1 during construction, then 1 by invalidateAll, and 0 after each pass.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id and keeps nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this is never a reason to rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, since this binding holds no expressions that could be
            // dirtied separately.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses to clear the flag.
            return this.dirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The pass clears the flag and changes no view.
            this.dirtyFlags = 0L;
        }

    }

    public ImSingleChatSettingBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields, matching the empty onFieldChange.
        super(dataBindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Twenty-two slots: slot 0 is the root and slots 1–21 are the ids put in the static block.
        Object[] bindings = mapBindings(dataBindingComponent, root, 22, includes, viewIds);
        this.msgSetToggle = (ToggleButton)bindings[12];
        this.enlargeFontLayout = (RelativeLayout)bindings[13];
        this.enlargeFontToggle = (ToggleButton)bindings[15];
        this.enlargeFontText = (TextView)bindings[14];
        this.addImage = (ImageView)bindings[7];
        // Slot 5 is the Fresco drawee that shows the avatar image, registered as iv_circle_avatar.
        this.circleAvatar = (SimpleDraweeView)bindings[5];
        this.backgroundImage = (ImageView)bindings[19];
        this.circleAvatarLayout = (LinearLayout)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root is the only view located by tag, so it is the only one whose tag is cleared.
        this.rootLayout.setTag((Object)null);
        this.chatGoodsLayout = (RelativeLayout)bindings[8];
        this.chatSearchHistoryLayout = (RelativeLayout)bindings[9];
        this.circleAvatarContainer = (RelativeLayout)bindings[4];
        this.clearHistoryLayout = (RelativeLayout)bindings[20];
        this.iconLayout = (RelativeLayout)bindings[2];
        this.reportLayout = (RelativeLayout)bindings[21];
        this.setGroupMsgLayout = (RelativeLayout)bindings[10];
        this.backgroundLayout = (RelativeLayout)bindings[17];
        // Slot 1, the title bar, is the first id registered in the static block.
        this.titleBar = (GCommonTitleBar)bindings[1];
        this.circleNameText = (TextView)bindings[6];
        this.enlargeFontHintText = (TextView)bindings[16];
        this.msgAcceptSetText = (TextView)bindings[11];
        this.backgroundText = (TextView)bindings[18];
        // Lets the binding be retrieved later from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // Ids come from both com.cyroza.mim.R and cn.cyroza.staff.R. Each number must equal the index
        // read in the constructor: for example, 12 is msgSetToggle, 15 enlargeFontToggle and 19
        // backgroundImage.
        viewIds.put(R.id.tbar_circle_home_page, 1);
        // Slots 2–6 are the icon row, avatar layout, avatar container, avatar image and name text.
        viewIds.put(R.id.rl_icon, 2);
        viewIds.put(cn.cyroza.staff.R.id.ll_circle_avatar, 3);
        viewIds.put(R.id.rl_circle_avatar, 4);
        viewIds.put(R.id.iv_circle_avatar, 5);
        viewIds.put(R.id.tv_circle_name, 6);
        viewIds.put(cn.cyroza.staff.R.id.iv_add, 7);
        viewIds.put(cn.cyroza.staff.R.id.rl_chat_goods, 8);
        viewIds.put(cn.cyroza.staff.R.id.rl_chat_search_history, 9);
        viewIds.put(R.id.rl_set_group_msg, 10);
        viewIds.put(R.id.tv_msg_accept_set, 11);
        // The message toggle id comes from cn.cyroza.staff.R while its row and text ids in slots
        // 10 and 11 come from com.cyroza.mim.R.
        viewIds.put(cn.cyroza.staff.R.id.btn_toggle_msg_set, 12);
        viewIds.put(R.id.enlargeFontRl, 13);
        viewIds.put(R.id.enlargeFontTv, 14);
        viewIds.put(cn.cyroza.staff.R.id.enlargeFontToggleBtn, 15);
        viewIds.put(R.id.tv_enlargeFont_hint, 16);
        // Slots 17–19 form the background row: container, text and image.
        viewIds.put(cn.cyroza.staff.R.id.rl_setting_current_background, 17);
        viewIds.put(R.id.tv_setting_current_background, 18);
        viewIds.put(R.id.iv_setting_current_background, 19);
        viewIds.put(cn.cyroza.staff.R.id.rl_clear_history, 20);
        // Slot 21 is the last slot; adding a view needs a new slot number, a larger count in
        // mapBindings and a matching cast in the constructor.
        viewIds.put(cn.cyroza.staff.R.id.rl_report, 21);
    }
}
