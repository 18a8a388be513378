/*
 * Creates and binds a shopping-cart group's title row, which shows a recommended person and a
 * delivery address. createView inflates the row, and bindView fills the name and address from a
 * GroupInfoModel and wires the clicks. Tapping the name row opens the
 * "/im/GroupCustomerMemberActivity" route with request code 13 through the stored fragment.
 * Tapping the address posts a SelectFourLevelAddressEvent on the default EventBus. The
 * context-only constructor leaves fragment and mainAdapter null, so the member picker needs the
 * Fragment constructor.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjInfo;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartBagAddressInfo;
import com.cyroza.ecmall.shopping.shopcart.event.SelectFourLevelAddressEvent;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class ShopCartBagTitleAddressProcessor {
    private Context context;
    private LayoutInflater inflater;
    private Fragment fragment;
    private ShopCartMainAdapter mainAdapter;

    public ShopCartBagTitleAddressProcessor(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ShopCartBagTitleAddressProcessor(Fragment fragment, ShopCartMainAdapter mainAdapter) {
        this.context = fragment.getContext();
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.fragment = fragment;
        this.mainAdapter = mainAdapter;
    }

    protected void bindView(ShopCartBagTitleAddressHolderView holder, final GroupInfoModel groupModel) {
        // With no userName the row shows the placeholder "请选择".
        if(!TextUtils.isEmpty(groupModel.userName)) {
            holder.tvRecommendedName.setText(groupModel.userName);
        } else {
            holder.tvRecommendedName.setText("请选择");
        }

        GetRecObjInfo getRecObjInfo = groupModel.getRecObjInfo;
        // Address text is taken from addressName first, then from the first addressList entry,
        // then falls back to a placeholder.
        if(!TextUtils.isEmpty(groupModel.addressName)) {
            holder.tvDetailAddress.setText(groupModel.addressName);
        } else if(getRecObjInfo != null && !ListUtils.isEmpty(getRecObjInfo.addressList)) {
            ShopCartBagAddressInfo addressInfo = getRecObjInfo.addressList.get(0);
            // The parts are concatenated with no separator; city "X", county "Y" and town "Z" show
            // as "XYZ".
            String address = addressInfo.cityName + addressInfo.countyName + addressInfo.townName;
            holder.tvDetailAddress.setText(address);
        } else {
            holder.tvDetailAddress.setText("请选择地址");
        }

        holder.rlRecommendedObject.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // userId is read at click time, so the route gets the model's value when tapped,
                // not when bound.
                String userId = groupModel.userId;
                GRouter.getInstance().build("/im/GroupCustomerMemberActivity")
                        .withString("groupId", groupModel.groupId)
                        .withString("selectedUserId", userId)
                        .navigation(ShopCartBagTitleAddressProcessor.this.fragment, 13);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tvDetailAddress.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The posted event carries no data.
                EventBus.getDefault().post(new SelectFourLevelAddressEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // When userCount parses to 1 or less, the name's drawables are removed and the click
        // listener set above is cleared, so the row cannot be tapped. An empty userCount keeps it
        // clickable.
        if(!TextUtils.isEmpty(groupModel.userCount) && Integer.valueOf(groupModel.userCount) <= 1) {
            holder.tvRecommendedName.setCompoundDrawables(null, null, null, null);
            holder.rlRecommendedObject.setOnClickListener(null);
        }
    }

    /**
     * Inflates its layout into itself and keeps the three views that bindView fills.
     */
    class ShopCartBagTitleAddressHolderView extends HolderView {
        RelativeLayout rlRecommendedObject;
        TextView tvRecommendedName;
        TextView tvDetailAddress;

        public ShopCartBagTitleAddressHolderView(Context context) {
            super(context);
            View view = inflater.inflate(R.layout.spc_fragment_shopcart_title_address, this);
            rlRecommendedObject = (RelativeLayout) view.findViewById(R.id.rl_recommended_object);
            tvRecommendedName = (TextView) view.findViewById(R.id.tv_recommended_name);
            tvDetailAddress = (TextView) view.findViewById(R.id.tv_detail_address);
        }
    }

    /**
     * Uses the context given to whichever constructor built this processor.
     */
    public ShopCartBagTitleAddressHolderView createView() {
        return new ShopCartBagTitleAddressHolderView(context);
    }
}
