/*
 * Binds one gift row: it shows the gift's SKU name, sets the selection icon, text color and
 * enabled state from the shared checkPos list, and changes that list when the row is tapped. A tap
 * adds the GiftInfo to checkPos or removes it, first clearing the list when the gift belongs to a
 * different promotion, and then passes the whole list to OnItemClikListener. Icons and colors are
 * set only inside bind, so a row's look changes after a tap only when it is bound again.
 */
package cn.cyroza.staff.buss.promotion.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 赠品信息
 *
 */

public class GiftInfoHolder {
    private Context context;
    private TextView nameView;
    private ImageView ivGiftState;
    private RelativeLayout contentLayout;
    /**
     * Read when the row is tapped, not when it is bound, so it may be set after bind; while it is
     * null, taps leave checkPos untouched and only the click is tracked.
     */
    private GiftInfoHolder.OnItemClikListener itemClickListener;

    public void setOnItemClickListener(GiftInfoHolder.OnItemClikListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GiftInfoHolder(Context context) {
        this.context = context;
    }

    /**
     * Assumes giftBean is a GiftInfo, so any other GiftBaseBean subtype throws ClassCastException
     * at the cast. The view fields are reassigned on every call and so point at the views of the
     * row bound last.
     */
    public void bind(GiftBaseBean giftBean, BaseHolder helper){

        final GiftInfo giftInfo = (GiftInfo)giftBean;
        contentLayout=helper.findView(R.id.rl_content);
        nameView=helper.findView(R.id.tv_gift_name);
        PromEntity promEntity = giftInfo.promEntity;
        // Without a PromEntity the name view keeps whatever text a recycled row already had.
        if(promEntity != null){
            nameView.setText(promEntity.getSkuName());
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null){
                    // The list is changed in place below, so anything holding the same list object
                    // sees the new selection.
                    ArrayList<GiftInfo> list = giftInfo.getCheckPos();
                    /**
                     * 已选中时，从选中列表中移除
                     */
                    if(list != null && list.contains(giftBean)){
                        list.remove(giftInfo);
                    }else if(list != null && !list.contains(giftBean)){
                        /**
                         * 选中状态 并 增加 checkPos 集合中的值
                         */
                        PromEntity promEntity = giftInfo.getPromEntity();
                        // A gift without a PromEntity cannot be selected; the list still goes to
                        // the listener unchanged.
                        if(promEntity != null){
                            /**
                             * 如果点击的是其他活动的赠品,把之前存的清空一下
                             */
                            if(list.size()>0 && !StringUtils.isEmpty(giftInfo.getPromId()) && !giftInfo.getPromId().equals(list.get(0).getPromId())){
                                list.clear();
                            }
                            promEntity.setSelected("Y");
                            giftInfo.setPromEntity(promEntity);
                            list.add(giftInfo);
                        }
                    }
                    // Called after a removal, after an addition and when nothing changed; the list
                    // is null here when getCheckPos returned null.
                    itemClickListener.onClick(list);
                }
                // Runs whether or not a listener is set, so the Sensors Data SDK records every
                // tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivGiftState=helper.findView(R.id.iv_gift_state);

        //是否是多条gift数据的最后一条
        if (giftInfo.isBottom()) {
            contentLayout.setBackgroundResource(R.drawable.sh_gift_itemcontent_shape);
        } else {
            contentLayout.setBackgroundResource(R.color.sh_white);
        }

        // Each row is judged against the first entry of checkPos. Example: the first entry has
        // promId P1 and groupId G1; a P1/G2 row is disabled, a P1/G1 row already in the list is
        // shown checked, and any other row, such as P2/G3, stays selectable.
        if(giftInfo.getCheckPos() != null && giftInfo.getCheckPos().size() > 0){
            if (giftInfo.getPromId() != null && giftInfo.getPromId().equals(giftInfo.getCheckPos().get(0).getPromId())
                    && !(giftInfo.getGroupId().equals(giftInfo.getCheckPos().get(0).getGroupId()))) {
                /**
                 * promId 相同、groupId 不相同的赠品不可选
                 */
                ivGiftState.setImageResource(R.drawable.the_round_dont_check);
                // A disabled layout does not fire its click listener, so a gift from another group
                // of the same promotion cannot be added.
                contentLayout.setEnabled(false);
                nameView.setTextColor(Color.parseColor("#B3B8BD"));
            }else if(TextUtils.equals(giftInfo.getCheckPos().get(0).getPromId(), giftInfo.getPromId()) &&
                    giftInfo.getCheckPos().get(0).getGroupId().equals(giftInfo.getGroupId()) &&
                    giftInfo.getCheckPos().contains(giftInfo)){
                ivGiftState.setImageResource(R.drawable.the_round_check_true);
                contentLayout.setEnabled(true);
                nameView.setTextColor(Color.parseColor("#0A9C70"));
            }else{
                ivGiftState.setImageResource(R.drawable.the_round_can_check);
                contentLayout.setEnabled(true);
                nameView.setTextColor(Color.parseColor("#262C32"));
            }
        }else {
            // With a null or empty checkPos, every row is selectable.
            ivGiftState.setImageResource(R.drawable.the_round_can_check);
            contentLayout.setEnabled(true);
            nameView.setTextColor(Color.parseColor("#262C32"));
        }

    }

    /**
     * Receives the whole checkPos list after each tap, including taps that left it unchanged.
     */
    public interface OnItemClikListener{
        void onClick(ArrayList<GiftInfo> checkPos);
    }

}
