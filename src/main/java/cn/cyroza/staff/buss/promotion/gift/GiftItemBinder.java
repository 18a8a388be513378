/*
 * Binds one gift row and toggles it in the checkPos list carried by the GiftInfo. A tap removes
 * the gift if it is already in the list. Otherwise it adds the gift, first clearing the list when
 * the gift belongs to another promotion than the first entry. The listener then receives the list.
 * The row's icon, enabled state and text color follow from comparing this gift with the first
 * entry of checkPos.
 */
package cn.cyroza.staff.buss.promotion.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class GiftItemBinder {
    private Context context;
    private RelativeLayout contentLayout;
    private TextView nameView;
    private ImageView stateIcon;
    private GiftSelectListener listener;
    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public GiftItemBinder(Context context) {
        this.context = context;
    }

    /**
     * bean must be a GiftInfo. The view fields are reassigned on every call, so they hold the last
     * bound row. The click handler works on the captured bean and giftInfo, which are the same
     * object.
     */
    public void bind(final GiftBaseBean bean,  ItemViewHolder viewHolder){
        final GiftInfo giftInfo = (GiftInfo) bean;
        contentLayout = (RelativeLayout) viewHolder.getView(R.id.rl_content);
        nameView = (TextView) viewHolder.getView(R.id.tv_gift_name);
        if(giftInfo.promEntity!=null){
            nameView.setText(giftInfo.promEntity.getSkuName());
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Without a listener, a tap changes nothing and is only tracked.
                if(listener!=null){
                    ArrayList<GiftInfo> checkPos = ((GiftInfo) bean).getCheckPos();
                    // contains relies on GiftInfo equality, and giftInfo is removed because it is
                    // the same object as bean.
                    if(checkPos!=null&&checkPos.contains(bean)){
                        checkPos.remove(giftInfo);

                    }else if(checkPos!=null&&!checkPos.contains(bean)){
                        PromEntity promEntity = giftInfo.getPromEntity();
                        // A gift without a PromEntity is never added.
                        if(promEntity!=null) {
                            // Switching promotions resets the choice. For example, if checkPos
                            // holds gifts of promotion A and a gift of promotion B is tapped, the
                            // list is cleared and then holds only B. A gift with an empty promId
                            // never clears the list.
                            if (checkPos.size() > 0 && !StringUtils.isEmpty(giftInfo.getPromId())) {
                                if (!giftInfo.getPromId().equals(checkPos.get(0).getPromId())) {
                                    checkPos.clear();
                                }
                            }
                            // The entity is marked "Y" when added, but removal does not set it
                            // back.
                            promEntity.setSelected("Y");
                            giftInfo.setPromEntity(promEntity);
                            checkPos.add(giftInfo);
                        }
                    }
                    // Called even when checkPos is null, so the listener must accept null.
                    listener.onClick(checkPos);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        stateIcon = (ImageView) viewHolder.getView(R.id.iv_gift_state);
        // Rows flagged as bottom get the shaped background; other rows get plain white.
        if(giftInfo.isBottom()){
            contentLayout.setBackgroundResource(R.drawable.sh_gift_itemcontent_shape);
        }else contentLayout.setBackgroundResource(R.color.sh_white);
        // The first entry of checkPos decides the state. Same promotion but another group is
        // greyed out; same group and contained is checked; anything else is selectable. getPromId
        // may be null; getGroupId must be non-null here.
        if(giftInfo.getCheckPos()!=null&&giftInfo.getCheckPos().size()>0){
            //同一促销下其他分组的赠品不可选
            if(giftInfo.getPromId()!=null&&giftInfo.getPromId().equals(giftInfo.getCheckPos().get(0).getPromId())&&!giftInfo.getGroupId().equals(giftInfo.getCheckPos().get(0).getGroupId())){
                stateIcon.setImageResource(R.drawable.the_round_dont_check);
                contentLayout.setEnabled(false);
                nameView.setTextColor(Color.parseColor("#B3B8BD"));
            }else {
                //已选 赠品
                if (TextUtils.equals(giftInfo.getCheckPos().get(0).getPromId(), giftInfo.getPromId()) && giftInfo.getCheckPos().get(0).getGroupId().equals(giftInfo.getGroupId()) && giftInfo.getCheckPos().contains(giftInfo)) {
                    stateIcon.setImageResource(R.drawable.the_round_check_true);
                    contentLayout.setEnabled(true);
                    nameView.setTextColor(Color.parseColor("#0A9C70"));
                } else {//可选 赠品
                    stateIcon.setImageResource(R.drawable.the_round_can_check);
                    contentLayout.setEnabled(true);
                    nameView.setTextColor(Color.parseColor("#262C32"));
                }
            }
        }else {
            // With no chosen gifts, every row is selectable.
            stateIcon.setImageResource(R.drawable.the_round_can_check);
            contentLayout.setEnabled(true);
            nameView.setTextColor(Color.parseColor("#262C32"));
        }
    }

    /**
     * Receives checkPos after the toggle, which may be the same list instance shared by other
     * GiftInfo rows.
     */
    public interface GiftSelectListener {
        void onClick(ArrayList<GiftInfo> checkPos);
    }
}
