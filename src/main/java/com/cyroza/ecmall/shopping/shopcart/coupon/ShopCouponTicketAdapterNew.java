/*
 * Backs an AdapterView with a single flat list of shop-coupon rows, where header and empty-state
 * rows sit beside real coupons and are told apart by their showType. updateTickets rebuilds every
 * row from a query response. mergeAvailableTickets later replaces only the section after the
 * showType 2 header, and copies a state from selectedTicket into the first section. getView maps
 * each row's type to a layout and, for coupon rows, binds the texts, the claim button or status
 * stamp, and a horizontal goods strip with its own adapter. Button and link clicks find their row
 * again through view tags and hand it to the pull listener or to a coupon-collection screen.
 */
package com.cyroza.ecmall.shopping.shopcart.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.coupon.CouponLabelUtils;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.shopcart.ShopCartGoodsItemProcessor;
import com.cyroza.ecmall.shopping.shopcart.listener.VoucherPullListener;
import com.cyroza.ecmall.shopping.shopcart.coudan.CoudanListActivity;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.QueryShopCouponResponse;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.VoucherEntity;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopCouponTicketAdapterNew extends BaseAdapter {
    /**
     * Flat row model shared by every method here: rows with showType 0 are coupons, and non-zero
     * values mark headers and empty placeholders. It is changed in place, so the owning view must
     * call notifyDataSetChanged after updateTickets or mergeAvailableTickets.
     */
    public List<QueryShopCouponResponse.ShopTicketBean.TicketInfosBean> ticketList = new ArrayList();
    public static boolean isEnabled = true;
    private VoucherPullListener pullListener;
    private View.OnClickListener refreshClickListener;
    private ShopCartGoodsItemProcessor.IGoodsCheckListener checkListener;
    /**
     * Both launch paths in openCoudan pass this code, so the hosting activity receives results
     * from the coupon-collection screen under 10000.
     */
    private final int requestCode = 10000;
    private Context context;
    private GroupInfoModel groupInfo;
    private Activity activity;
    /**
     * Read only by mergeAvailableTickets, as the source of a refreshed ticketState, so it must be
     * set before that call.
     */
    QueryShopCouponResponse.ShopTicketBean.TicketInfosBean selectedTicket;

    /**
     * Reassigned for each coupon row bound in getView, so it holds the goods adapter of the most
     * recently bound row, not of any particular coupon.
     */
    ShopCouponItemAdapterNew goodsAdapter;

    public ShopCouponTicketAdapterNew(Context context, Activity activity, GroupInfoModel groupInfo, QueryShopCouponResponse shopCouponBean) {
        this.context = context;
        this.activity = activity;
        this.groupInfo = groupInfo;
        // Building rows in the constructor makes getCount valid as soon as the adapter exists.
        // shopCouponBean must not be null, since its fields are read directly.
        updateTickets(shopCouponBean);
    }

    public void setSelectedTicket(QueryShopCouponResponse.ShopTicketBean.TicketInfosBean selectedTicket) {
        this.selectedTicket = selectedTicket;
    }

    /**
     * Rebuilds the rows in this order: a showType 1 header, then either the response's shopTicket
     * coupons or a showType 4 empty row, then a showType 2 header and its entries, but only when
     * shopAvailableTicket has entries. Example: two shop tickets and no available ones give [1, c,
     * c]; if both lists are empty the result is [1, 4].
     */
    public void updateTickets(QueryShopCouponResponse shopCouponBean) {
        // Clearing first keeps repeated calls from stacking headers.
        ticketList.clear();
        if (shopCouponBean.shopTicket == null || ListUtils.isEmpty(shopCouponBean.shopTicket.ticketInfos)) {
            QueryShopCouponResponse.ShopTicketBean.TicketInfosBean availableTitle = createPlaceholder(1);
            ticketList.add(availableTitle);
            QueryShopCouponResponse.ShopTicketBean.TicketInfosBean fetechedEmpty = createPlaceholder(4);
            ticketList.add(fetechedEmpty);
        } else {
            QueryShopCouponResponse.ShopTicketBean.TicketInfosBean availableTitle = createPlaceholder(1);
            ticketList.add(availableTitle);
            ticketList.addAll(shopCouponBean.shopTicket.ticketInfos);
        }
        if (shopCouponBean.shopAvailableTicket != null && !ListUtils.isEmpty(shopCouponBean.shopAvailableTicket.ticketInfos)) {
            QueryShopCouponResponse.ShopTicketBean.TicketInfosBean fetechedTitle = createPlaceholder(2);
            ticketList.add(fetechedTitle);

            ticketList.addAll(shopCouponBean.shopAvailableTicket.ticketInfos);
        }
    }

    /**
     * Replaces everything from the showType 2 header onward with allAvaliableTickets and leaves
     * the first section intact. Example: [1,A,B,2,C] with new [D] becomes [1,A,B,2,D]; with null
     * or empty input it becomes [1,A,B], because the header is dropped too.
     */
    public void mergeAvailableTickets(QueryShopCouponResponse.ShopTicketBean allAvaliableTickets) {
        boolean hasShowType2 = false;
        // Only rows before the first showType 2 row are synced. The flag is raised before the
        // check, so the header row and every later row are skipped. Any coupon row in that section
        // with a non-empty couponId reads selectedTicket.couponId.
        for (QueryShopCouponResponse.ShopTicketBean.TicketInfosBean coupon : ticketList) {
            if (coupon.showType == 2) {
                hasShowType2 = true;
            }
            if (!hasShowType2 && !TextUtils.isEmpty(coupon.couponId) && coupon.couponId.equals(selectedTicket.couponId)) {
                coupon.ticketState = selectedTicket.ticketState;
            }
        }
        // Appending a header when none exists lets the removal pass below treat both cases alike;
        // that pass removes it again if no tickets arrive.
        if (!hasShowType2) {
            QueryShopCouponResponse.ShopTicketBean.TicketInfosBean fetechedTitle = createPlaceholder(2);
            ticketList.add(fetechedTitle);
        }

        // An Iterator is used because removing from ticketList inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<QueryShopCouponResponse.ShopTicketBean.TicketInfosBean> iter = ticketList.iterator();
        boolean metShow2 = false;
        while (iter.hasNext()) {
            QueryShopCouponResponse.ShopTicketBean.TicketInfosBean coupon = iter.next();
            if (coupon.showType == 2) {
                if (allAvaliableTickets == null || ListUtils.isEmpty(allAvaliableTickets.ticketInfos)) {
                    iter.remove();
                }
                metShow2 = true;
            } else if (metShow2) {
                iter.remove();
            }
        }

        // New tickets go at the end, which is directly after the header kept above.
        if (allAvaliableTickets != null && !ListUtils.isEmpty(allAvaliableTickets.ticketInfos)) {

            ticketList.addAll(allAvaliableTickets.ticketInfos);
        }
    }

    /**
     * Placeholder rows carry only showType, and every other field stays at its default. getView
     * reads nothing from them except the type.
     */
    private QueryShopCouponResponse.ShopTicketBean.TicketInfosBean createPlaceholder(int showType) {
        QueryShopCouponResponse.ShopTicketBean.TicketInfosBean union = new QueryShopCouponResponse.ShopTicketBean.TicketInfosBean();
        union.showType = showType;
        return union;
    }

    public void setListeners(VoucherPullListener pullListener, View.OnClickListener refreshClickListener,
                             ShopCartGoodsItemProcessor.IGoodsCheckListener checkListener) {
        this.pullListener = pullListener;
        this.refreshClickListener = refreshClickListener;
        this.checkListener = checkListener;
    }

    @Override
    public int getItemViewType(int position) {
        QueryShopCouponResponse.ShopTicketBean.TicketInfosBean union = ticketList.get(position);
        // A non-zero showType is used as the view type itself (1, 2, 4, 5). Coupon rows have
        // showType 0 and are reported as 3, so 3 means a full coupon row.
        if (union.showType != 0) return union.showType;
        return 3;
    }

    @Override
    public int getCount() {
        return ticketList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed; row data is read from ticketList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and empty rows return early with freshly inflated layouts, and only type 5 gets
        // any binding.
        int itemViewType = getItemViewType(position);

        if (itemViewType == 4) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_shop_cart_coupon_fetch_available_empty_view, null, false);
        } else if (itemViewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_shop_cart_coupon_fetch_available_title, null, false);
        } else if (itemViewType == 2) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_shop_cart_coupon_fetched_title, null, false);
        } else if (itemViewType == 5) {
            View fetechedEmptyCouponView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_shop_cart_coupon_fetched_coupon_empty_view, null, false);
            // Type 5 is the only placeholder with an action: its refresh button forwards to the
            // listener given in setListeners, which stays null if that method was never called.
            fetechedEmptyCouponView.findViewById(R.id.bt_refresh).setOnClickListener(refreshClickListener);
            return fetechedEmptyCouponView;
        }

        QueryShopCouponResponse.ShopTicketBean.TicketInfosBean info = ticketList.get(position);

        List<QueryShopCouponResponse.ShopTicketBean.TicketInfosBean.ShopGoodsListBean> goodsList = info
                .shopGoodsList;

        // A new holder and a new layout are created on every call and convertView is not reused,
        // so each bind starts from the layout's default visibilities.
        ViewHolder holder = new ViewHolder();

        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_shop_cart_coupon_list_item, null, false);

        holder.product_voucher_info_main_ll = (RelativeLayout) convertView.findViewById(R.id.rl_coupon_root);
        holder.ly_coupon_leftbg = (LinearLayout) convertView.findViewById(R.id.ly_coupon_leftbg);
        holder.tv_copon_name = (TextView) convertView.findViewById(R.id.tv_copon_name);
        holder.money_mark_Textview = (TextView) convertView.findViewById(R.id.tv_copon_useDesc);
        holder.tv_copon_sub_useDesc = (TextView) convertView.findViewById(R.id.tv_copon_sub_useDesc);
        holder.tvGoodsAmount = (TextView) convertView.findViewById(R.id.tv_shop_cart_coupon_belong_to_goods_amount);
        holder.tvGoToCoudan = (TextView) convertView.findViewById(R.id.tv_goto_coudan);
        holder.money_Textview = (TextView) convertView.findViewById(R.id.tv_coupon_price);
        holder.tv_money_symbol = (TextView) convertView.findViewById(R.id.tv_money_symbol);
        holder.tv_money_last_amount = (TextView) convertView.findViewById(R.id.tv_money_last_amount);
        holder.name_TextView = (LabelTextView) convertView.findViewById(R.id.tv_copon_Desc);
        holder.tv_coupon_second_name = (TextView) convertView.findViewById(R.id.tv_coupon_second_name);
        holder.time_TextView = (TextView) convertView.findViewById(R.id.tv_copon_useDate);
        holder.voucher_btn = (TextView) convertView.findViewById(R.id.voucher_btn);
        holder.ivCouponStatusStamp = (ImageView) convertView.findViewById(R.id.iv_coupon_status_stamp);
        holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);

        if (ListUtils.isEmpty(goodsList)) {
            // 如果没有一行商品列表，则不显示
            holder.recyclerView.setVisibility(View.GONE);

        } else if (holder.recyclerView != null) {
            holder.recyclerView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(info.sumDesc)) {
            holder.tvGoodsAmount.setText(info.sumDesc);
        }

        // The position is stored on the stamp view, and the stamp view on the button.
        // voucherClickListener follows this two-step tag chain back to the row.
        holder.ivCouponStatusStamp.setTag(position);
        holder.voucher_btn.setTag(holder.ivCouponStatusStamp);

        // buildLabel returns null when the coupon has neither a member label nor declare info, and
        // that null is passed on to setLabelContentText.
        TextLabelBean textLabelBean = buildLabel(info);
        holder.name_TextView.setLabelContentText(textLabelBean, info.ticketName);
        holder.name_TextView.setTypeface(Typeface.DEFAULT_BOLD);
        holder.name_TextView.getTextView().setLineSpacing(0, (float) 1.1);

        if (TextUtils.isEmpty(info.couponSecondName)) {
            holder.tv_coupon_second_name.setVisibility(View.GONE);
        } else {
            holder.tv_coupon_second_name.setVisibility(View.VISIBLE);
            holder.tv_coupon_second_name.setText(info.couponSecondName);
        }
        holder.time_TextView.setText(info.effectiveDate);
        if (!TextUtils.isEmpty(info.firstAmount)) {
            holder.tv_money_symbol.setText(info.firstAmount);
        }
        if (!TextUtils.isEmpty(info.lastAmount)) {
            holder.tv_money_last_amount.setText(info.lastAmount);
        }
        if (!TextUtils.isEmpty(info.denomination)) {
            // Text size and margin depend on the length of the denomination; see setAmountText.
            setAmountText(context, holder.money_Textview, holder.tv_money_last_amount, info.denomination);
        }
        holder.money_mark_Textview.setText(info.limitprice);
        holder.tv_copon_sub_useDesc.setText(info.maxDiscountPriceDesc);
        holder.tv_copon_sub_useDesc.setVisibility(TextUtils.isEmpty(info.maxDiscountPriceDesc) ? View.GONE : View.VISIBLE);

        String ticketState = info.ticketState;
        // State "1": for a logged-in user the claim button is hidden and the status stamp shown.
        // Otherwise both keep their layout defaults.
        if ("1".equals(ticketState)) {
            if (GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                holder.voucher_btn.setEnabled(false);
                holder.voucher_btn.setVisibility(View.GONE);
                holder.ivCouponStatusStamp.setVisibility(View.VISIBLE);
            }

            // The collection link is shown only when isShowCD is "Y". Its tag holds the position,
            // so the click code looks the row up when the click happens.
            if ("Y".equals(info.isShowCD)) {
                holder.tvGoToCoudan.setVisibility(View.VISIBLE);
                holder.tvGoToCoudan.setTag(position);
                holder.tvGoToCoudan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        QueryShopCouponResponse.ShopTicketBean.TicketInfosBean rowData = ticketList.get(tag);
                        openCoudan(rowData);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.tvGoToCoudan.setVisibility(View.GONE);
            }
        } else if ("0".equals(ticketState)) {
            holder.voucher_btn.setText("立即领取");
            holder.voucher_btn.setVisibility(View.VISIBLE);
            holder.ivCouponStatusStamp.setVisibility(View.GONE);
            holder.voucher_btn.setEnabled(true);
        } else if ("-99".equals(ticketState)) {
            holder.voucher_btn.setText("继续领取");
            holder.voucher_btn.setVisibility(View.VISIBLE);
            holder.ivCouponStatusStamp.setVisibility(View.GONE);
            holder.voucher_btn.setEnabled(true);
        } else {
            holder.voucher_btn.setVisibility(View.GONE);
            holder.ivCouponStatusStamp.setVisibility(View.GONE);
        }

        bindLabel(holder.product_voucher_info_main_ll, holder.tv_copon_name, info);
        // All rows share one listener, which finds its row through the tags set above.
        holder.voucher_btn.setOnClickListener(voucherClickListener);

        // Rows without goods stop here, so no layout manager or goods adapter is attached to the
        // hidden RecyclerView.
        if (ListUtils.isEmpty(goodsList)) return convertView;

        // The overridden default layout params make goods items match the strip's width and wrap
        // their height, unless their views already carry layout params.
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        // Each coupon row gets its own goods adapter, built from that row's ticket and position,
        // with the check listener from setListeners.
        goodsAdapter = new ShopCouponItemAdapterNew(context, groupInfo, info, position);
        goodsAdapter.setCheckListener(checkListener);
        holder.recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();

        return convertView;
    }

    /**
     * A member label takes priority over declare info, and each uses its own background drawable
     * and text color.
     */
    private TextLabelBean buildLabel(QueryShopCouponResponse.ShopTicketBean.TicketInfosBean data) {
        TextLabelBean textLabelBean = null;
        if (!TextUtils.isEmpty(data.vipMemberLabel)) {
            textLabelBean = new TextLabelBean();
            textLabelBean.labelBackgroudResource = R.drawable.sc_coupon_item_vip_member_tag_bg;
            textLabelBean.txColor = "#FFFFE3B5";
            textLabelBean.labelTitle = data.vipMemberLabel;
        } else if (!TextUtils.isEmpty(data.declareInfo)) {
            textLabelBean = new TextLabelBean();
            textLabelBean.labelBackgroudResource = R.drawable.sc_coupon_item_true_choice_tag_bg;
            textLabelBean.txColor = "#FFFFFF";
            textLabelBean.labelTitle = data.declareInfo;
        }
        return textLabelBean;
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space when couponLabel is empty, so the row
     * layout does not shift. CouponLabelUtils then styles the view by ticketType.
     */
    private void bindLabel(RelativeLayout productVoucherInfoMainLl, TextView textView, QueryShopCouponResponse.ShopTicketBean.TicketInfosBean data) {
        if (data == null) {
            return;
        }
        String couponLabelText = "";

        String ticketType = data.ticketType;
        if (!TextUtils.isEmpty(data.couponLabel)) {
            couponLabelText = data.couponLabel;
        }

        textView.setText(couponLabelText);
        textView.setVisibility(TextUtils.isEmpty(couponLabelText) ? View.INVISIBLE : View.VISIBLE);
        CouponLabelUtils.bindTicketType(context, ticketType, textView);
    }

    /**
     * Passes the coupon id, a fixed request type, and the coupon's type and limit text. For
     * ticketType "3" it also adds the shop id from groupInfo.shopInfo. ticketType must not be
     * null, because equals is called on it.
     */
    private void openCoudan(QueryShopCouponResponse.ShopTicketBean.TicketInfosBean data) {
        Intent intent = new Intent(context, CoudanListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("blueActivityId", data.couponId);
        bundle.putBoolean("fromTakeCouponDialog", true);
        bundle.putString("reqType", "7");
        if (data.ticketType.equals("3")){
            bundle.putString("storeId", groupInfo.shopInfo.bbcShopId);
            bundle.putString("isGome", "2");
        }
        bundle.putString("shopCouponType", data.couponType);
        bundle.putString("promotionTitle", data.limitprice);
        intent.putExtras(bundle);
        // AccountManager's coudanEnabled flag chooses between starting CoudanListActivity directly
        // and routing the same bundle to the search-list path. Both paths use requestCode.
        if(AccountManager.getInstance().coudanEnabled){
            activity.startActivityForResult(intent, requestCode);
        }else{
            GRouter.getInstance().build("/search/openSearchListActivity").with(bundle).navigation(activity,requestCode);
        }
    }

    /**
     * Shared claim-button handler: it copies the clicked row's claim fields into a VoucherEntity
     * and passes both that entity and the raw row to pullListener, which must be set through
     * setListeners before any click.
     */
    View.OnClickListener voucherClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {
            ImageView tagImageView = (ImageView) v.getTag();
            // The button's tag is the stamp ImageView, and that view's tag is the row position set
            // in getView.
            final int tag = (int) tagImageView.getTag();
            QueryShopCouponResponse.ShopTicketBean.TicketInfosBean temp = ticketList.get(tag);
            List<ShopCartModel.GoodsItemInfoModel> list = new ArrayList<ShopCartModel.GoodsItemInfoModel>();

            VoucherEntity entity = new VoucherEntity();
            entity.activeId = temp.activeId;
            entity.code = temp.code;
            entity.denomination = temp.denomination;
            entity.limitprice = temp.limitprice;
            entity.effectiveDate = temp.effectiveDate;
            entity.ticketName = temp.ticketName;
            entity.ticketState = temp.ticketState;
            pullListener.onPullVoucher(entity, temp);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * amount长度小于等于4，字号为36，否则为28
     */
    public static void setAmountText(Context context, TextView amountTextView, TextView marginTextView, String amount) {
        // If either view is missing, nothing is changed, not even the text.
        if (amountTextView == null || marginTextView == null) {
            return;
        }

        // Example: "100" has length 3, so it gets 36sp text and a 5dp top margin on
        // marginTextView; "12.50" has length 5, so it gets 28sp and 4dp. Empty input only clears
        // the text and leaves the size and margin as they were.
        if (!TextUtils.isEmpty(amount)) {
            int length = amount.length();
            int margin;
            if (length <= 4) {
                margin = 5;
                amountTextView.setTextSize(36f);
            } else {
                margin = 4;
                amountTextView.setTextSize(28f);
            }
            // The cast requires marginTextView to sit in a RelativeLayout, and its params are
            // changed in place.
            RelativeLayout.LayoutParams marginLp = (RelativeLayout.LayoutParams) marginTextView.getLayoutParams();
            marginLp.topMargin = DensityUtils2.dip2px(context, margin);
            amountTextView.setText(amount);
        } else {
            amountTextView.setText("");
        }
    }

    /**
     * Groups the view lookups for a single bind. It is not stored as a view tag, so it lives only
     * for one getView call.
     */
    class ViewHolder {
        TextView tvGoToCoudan;
        RecyclerView recyclerView;
        TextView time_TextView;
        LabelTextView name_TextView;
        TextView tv_coupon_second_name;
        TextView tv_copon_name; // 第一行标签
        TextView money_mark_Textview;
        TextView money_Textview;
        TextView tv_money_symbol;
        TextView tv_money_last_amount;
        TextView tv_copon_sub_useDesc;
        TextView tvGoodsAmount;
        ImageView ivCouponStatusStamp;
        TextView voucher_btn;
        private LinearLayout ly_coupon_rightbg;
        private LinearLayout ly_coupon_leftbg;
        RelativeLayout product_voucher_info_main_ll;
    }
}
