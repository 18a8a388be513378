/*
 * Backs one row of a select-friends list. onItemChange copies display state from its
 * SelectFriendViewBean into fields that the row's bindings read through the getters, then calls
 * notifyChange to refresh them. The click command is the only path here that changes selection
 * after binding: it toggles checked, writes the new value back into the bean and posts a
 * FriendsSelectChangeEvent so a listener can track the chosen set. onItemChange must run before
 * the getters or the click command are used, because the fields start unset and the command reads
 * canSelect and the over-limit flag from them.
 */
package com.cyroza.friend.viewmodel.itemviewmodel;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.common.R;

public class SelectFriendsItemViewModel extends RecyclerItemViewModel<SelectFriendViewBean> {

    /**
     * Recomputed only in onItemChange, from canSelect and checked.
     */
    private Drawable checkDrawable;

    /**
     * Read by the click command: when true, a tap on a selectable row shows the limit dialog
     * instead of toggling.
     */
    private boolean isAddMembersOverLimitCount;
    private boolean isOverLimitCount;

    public String serviceLevel,serviceLevelDsc;

    @Override
    protected void onItemChange(SelectFriendViewBean oldItem, SelectFriendViewBean item) {
        // The remark wins over the nick. A null or empty remark falls back to the nick, which may
        // itself be empty.
        this.name = TextUtils.isEmpty(item.getRemark())?item.getNick():item.getRemark();
        // Keeps the existing drawee object when the icon URL is unchanged. A first bind, an empty
        // icon or a different URL builds a new one. For example, rebinding the same friend with
        // the same icon keeps the drawee, while an empty icon rebuilds it on every call.
        if (avataDrawee == null || TextUtils.isEmpty(item.getIcon()) || !item.getIcon().equals(avataDrawee.getUrl())) {
            avataDrawee = GomeDrawee.newBuilder()
                    .setUrl(item.getIcon())
                    .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                    .setAspectRatio(AspectRatio.RATIO_1_1)
                    .isOnLineSpecialUrl(true).build();
        }
        this.firstLetter = item.getFirstLetter();
        checked = item.isChecked();
        isShowLetter = item.isShowLetter();
        canSelect = item.isCanSelect();
        serviceLevelDsc = item.getServiceLevelDsc();
        isAddMembersOverLimitCount = item.isAddMembersOverLimitCount();
        isOverLimitCount = item.isOverLimitCount();
        // Rows that cannot be selected show the exists icon whatever checked is. Selectable rows
        // show the checked or unchecked box.
        if (canSelect){
            if (checked){
                checkDrawable = getContext().getResources().getDrawable(R.drawable.comm_check_box_checked);
            }else {
                checkDrawable = getContext().getResources().getDrawable(R.drawable.comm_check_box_unchecked);
            }
        }else {
            checkDrawable = getContext().getResources().getDrawable(R.drawable.im_add_member_exists);
        }
        // Called after every field is set, so bindings see one consistent state.
        notifyChange();
    }

    public String getName() {
        return name;
    }

    private String name;

    public GomeDrawee getAvataDrawee() {
        return avataDrawee;
    }

    private GomeDrawee avataDrawee;

    public String getFirstLetter() {
        return firstLetter;
    }

    private String firstLetter;

    public boolean isChecked() {
        return checked;
    }

    private boolean checked;

    public boolean isShowLetter() {
        return isShowLetter;
    }

    private boolean isShowLetter;

    public boolean isCanSelect() {
        return canSelect;
    }

    private boolean canSelect;

    public Drawable getCheckDrawable() {
        return checkDrawable;
    }

    public OnClickCommand getClickCommand(){
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Unselectable rows ignore taps entirely, with no dialog and no event.
                if (!canSelect) return;
                // At the limit, the dialog replaces the toggle and the method returns, leaving
                // checked, the bean and the event untouched. The dialog's button only reports the
                // click to Sensors Data tracking.
                if (isAddMembersOverLimitCount){
                    new GCommonDialog.Builder(getContext())
                            .setContent("人数已达单次邀请上限，无法邀请成员加入")
                            .setPositiveName("确定")
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }).build().show();
                    return;
                }
                // Flips the local state and mirrors it into the bean, so a later onItemChange with
                // this same bean keeps the new value.
                checked = !checked;
                getItem().setChecked(checked);
                SelectFriendViewBean bean=getItem();
                // For example, tapping an unchecked row makes it checked and posts an add event.
                // Tapping it again posts a delete event with the same bean.
                FriendsSelectChangeEvent.Type type=checked? FriendsSelectChangeEvent.Type.add: FriendsSelectChangeEvent.Type.delete;
                FriendsSelectChangeEvent event=new FriendsSelectChangeEvent(type,bean);
                postEvent(event);
                notifyChange();
            }
        };
    }
}
