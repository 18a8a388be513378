/*
 * Gives callers direct access to the 17 views of a chat input panel: the text field, the send
 * button, the picture and collection buttons with their count labels, and a face area with a
 * ViewPager and tab radio buttons. It binds no data variables. mapBindings walks the inflated tree
 * once and places each view whose id appears in idViewMap at that map's slot, with the
 * RelativeLayout root at slot 0. The constructor then casts every slot into a field and schedules
 * one binding pass, and that pass only clears the dirty flag.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.social.R;
import com.cyroza.social.topic.view.PasteEditText;

public class LayoutGroupDetailKeyboardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray idViewMap;

    static {
        // The ids come from three different R classes. Each key must equal the id that the
        // inflated view actually carries, because mapBindings fills a slot only when it finds a
        // view with that id, and otherwise the slot stays null.
        idViewMap = new SparseIntArray();
        idViewMap.put(R.id.et_layout, 1);
        idViewMap.put(com.cyroza.mim.R.id.iv_im_group_detail_keyboard_em, 2);
        idViewMap.put(R.id.fl_group_detail_keyboard_pic, 3);
        idViewMap.put(com.cyroza.mim.R.id.iv_im_group_detail_keyboard_picture, 4);
        idViewMap.put(R.id.tv_send_pic_count, 5);
        idViewMap.put(R.id.fl_group_detail_keyboard_collect, 6);
        idViewMap.put(com.cyroza.mim.R.id.iv_im_group_detail_keyboard_collection, 7);
        idViewMap.put(R.id.tv_send_collect_count, 8);
        idViewMap.put(com.cyroza.mim.R.id.et_send_message, 9);
        idViewMap.put(cn.cyroza.staff.R.id.btn_send, 10);
        idViewMap.put(R.id.ll_more_container, 11);
        idViewMap.put(cn.cyroza.staff.R.id.ly_more_chat_option, 12);
        idViewMap.put(cn.cyroza.staff.R.id.fl_face_container, 13);
        idViewMap.put(cn.cyroza.staff.R.id.vPager, 14);
        idViewMap.put(cn.cyroza.staff.R.id.rg_face_tab_group, 15);
        idViewMap.put(com.cyroza.mim.R.id.rb_face_tab_system, 16);
        idViewMap.put(cn.cyroza.staff.R.id.rb_face_tab_add, 17);
    }

    @NonNull
    public final Button btnSend;
    @NonNull
    public final LinearLayout etLayout;
    @NonNull
    public final PasteEditText etSendMessage;
    @NonNull
    public final FrameLayout flFaceContainer;
    @NonNull
    public final FrameLayout flKeyboardCollect;
    @NonNull
    public final FrameLayout flKeyboardPic;
    @NonNull
    public final ImageView ivKeyboardCollection;
    @NonNull
    public final ImageView ivKeyboardEmoji;
    @NonNull
    public final ImageView ivKeyboardPicture;
    @NonNull
    public final FrameLayout moreContainer;
    @NonNull
    public final LinearLayout lyMoreChatOption;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RadioButton rbFaceTabAdd;
    @NonNull
    public final RadioButton rbFaceTabSystem;
    @NonNull
    public final RadioGroup rgFaceTabGroup;
    @NonNull
    public final TextView tvSendCollectCount;
    @NonNull
    public final TextView tvSendPicCount;
    @NonNull
    public final ViewPager vPager;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1, and the
     * value stays nonzero until executeBindings runs.
     */
    private long dirtyFlags = -1;

    public LayoutGroupDetailKeyboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 18, includedLayouts, idViewMap);
        // Fields are filled by slot number, not in the order the ids were put. For example,
        // btn_send was put at 10, so bindings[10] becomes btnSend. Each cast must match the widget
        // type in the layout, or construction throws ClassCastException.
        this.btnSend = (Button) bindings[10];
        this.etLayout = (LinearLayout) bindings[1];
        this.etSendMessage = (PasteEditText) bindings[9];
        this.flFaceContainer = (FrameLayout) bindings[13];
        this.flKeyboardCollect = (FrameLayout) bindings[6];
        this.flKeyboardPic = (FrameLayout) bindings[3];
        this.ivKeyboardCollection = (ImageView) bindings[7];
        this.ivKeyboardEmoji = (ImageView) bindings[2];
        this.ivKeyboardPicture = (ImageView) bindings[4];
        // The field named moreContainer holds the FrameLayout found under ll_more_container, slot
        // 11.
        this.moreContainer = (FrameLayout) bindings[11];
        this.lyMoreChatOption = (LinearLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbFaceTabAdd = (RadioButton) bindings[17];
        this.rbFaceTabSystem = (RadioButton) bindings[16];
        this.rgFaceTabGroup = (RadioGroup) bindings[15];
        this.tvSendCollectCount = (TextView) bindings[8];
        this.tvSendPicCount = (TextView) bindings[5];
        this.vPager = (ViewPager) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags under the same lock that invalidateAll uses. A concurrent
            // invalidation therefore either lands before this read or survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a pass is still owed. This binding has no included child
            // bindings, so only its own flag is checked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and keeps nothing. No field here holds a variable
        // value.
        boolean variableSet = true;
        return variableSet;
    }
}
