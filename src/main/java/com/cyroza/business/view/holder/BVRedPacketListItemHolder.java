/*
 * Fills one red packet claim row from a record: the avatar loaded through ImageManager, a
 * best-luck badge, the nickname and the amount text.
 */
package com.cyroza.business.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVRedPacketListInfo;
import com.cyroza.mobile.frame.image.ImageManager;

public class BVRedPacketListItemHolder extends BVRedPacketBaseHolder<BVRedPacketListInfo> {

    private Context context;

    private ImageView iconView;
    //手气最佳
    private ImageView firstLevelView;
    private TextView nameView;
    private TextView priceView;

    public BVRedPacketListItemHolder(Context context,  ViewGroup parent) {
        super(context, parent ,R.layout.bv_red_packet_item);
        // This class keeps its own context field, set after the base constructor has returned;
        // bindItem runs later, so the field is set by then.
        this.context = context;
    }

    @Override
    protected void bindViews(View itemView) {
        // Called from the base constructor, so these view fields are filled before this class's
        // own constructor body runs.
        iconView = itemView.findViewById(R.id.bv_red_packet_icon);
        firstLevelView = itemView.findViewById(R.id.bv_red_packet_first_level);
        nameView = itemView .findViewById(R.id.bv_red_packet_name);
        priceView = itemView.findViewById(R.id.bv_red_packet_price);
    }

    public void bindItem(BVRedPacketListInfo itemInfo ,int position) {
        // A null record leaves the views untouched, so a recycled row keeps what it showed before.
        if (itemInfo == null) {
            return;
        }
        //加载头像
        ImageManager.getInstance().with(context).load(itemInfo.userIcon).into(iconView);
        // The badge shows only when bestLuck is exactly "1"; any other value hides it and frees
        // its space, because GONE is used rather than INVISIBLE.
        firstLevelView.setVisibility(itemInfo.bestLuck.equals("1") ? View.VISIBLE : View.GONE);
        nameView.setText(itemInfo.nickName);
        // The amount is shown as the server gives it, with no formatting.
        priceView.setText(itemInfo.amount);
    }

}
