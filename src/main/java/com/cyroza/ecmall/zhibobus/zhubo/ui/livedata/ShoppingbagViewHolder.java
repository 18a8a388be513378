/*
 * Binds one shopping-bag goods row for a live room and builds its action buttons. bind takes one
 * of two layouts based on model.type. Activity goods (type 1) get a red tag and a bare name, with
 * price, goods code and profit hidden. Other goods get a grey numbered tag, an optional
 * self-operated label, price, goods code and estimated profit. The model's button map is
 * serialized to JSON, parsed by parseButtons into button beans keyed by operation key, and
 * addButtons adds one button per known key in a fixed order. Clicks report that key and the model
 * to the listener, and pool deletion asks for confirmation first.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.livedata;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.config.LiveRoomConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShopingbagButtonBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.liveroom.utils.PriceTextHelper;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtils;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.view.textview.LabelItem;
import com.cyroza.mobile.widget.view.textview.LabelTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingbagViewHolder extends ZbBaseHolder<ZhuboShoppingbagBean> {

    private NiceImageView imageView;
    private TextView iconView;
    private LabelTextView nameView;
    protected TextView skuView;
    protected TextView priceView;
    private TextView profitView;
    private LinearLayout operationContainer;

    private final String roomId;// 直播间id

    /**
     * May be null; every click handler checks it before reporting an operation.
     */
    private ShoppingbagOperationListener listener; // 点击事件监听

    public ShoppingbagViewHolder(Context context, ViewGroup viewGroup, String roomId, ShoppingbagOperationListener listener) {
        super(context, viewGroup, R.layout.zb_zhub_shoppingbag_list_item);
        this.roomId = roomId;
        this.listener = listener;
    }

    @Override
    protected void initViews(View itemView) {
        imageView = (NiceImageView) itemView.findViewById(R.id.zb_shoppingbag_image);
        iconView = (TextView) itemView.findViewById(R.id.zb_shoppingbag_image_icon);
        nameView = (LabelTextView) itemView.findViewById(R.id.zb_zhub_shoppingbag_name);
        skuView = (TextView) itemView.findViewById(R.id.zb_shoppingbag_skuID);
        priceView = (TextView) itemView.findViewById(R.id.zb_shoppingbag_price);
        profitView = (TextView) itemView.findViewById(R.id.zb_shoppingbag_shouyi);
        operationContainer = (LinearLayout) itemView.findViewById(R.id.zb_zhub_goods_operation_container);
    }

    @Override
    public void bind(ZhuboShoppingbagBean model, int position) {
        // The placeholder depends on the room type from LiveRoomConfig, as in the live data goods
        // row.
        ImageLoader.getInstance().with(context).load(model.pic).placeholder(LiveRoomConfig.getInstance().getRoomType()).into(imageView);
        // Holders are recycled, so each branch explicitly shows or hides the price, code and
        // profit views rather than relying on what a previous row left behind.
        if (1 == model.type) {//活动商品icon
            iconView.setBackgroundResource(R.drawable.zb_shoppingbag_item_img_tag_red);
            iconView.setText("活动");
            // A null label list shows the name with no label in front.
            nameView.setLabels((List<LabelItem>) null, model.name);
            if (null != nameView.getTextView()) {
                nameView.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            priceView.setVisibility(View.GONE);
            skuView.setVisibility(View.GONE);
            profitView.setVisibility(View.GONE);
            // The operation row is 35dp high and aligned to the bottom of the image on the right.
            // Fresh params replace whatever an earlier bind set on this container.
            int height = (int) DensityUtils.dp2px(context, 35);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zb_shoppingbag_image);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            operationContainer.setLayoutParams(layoutParams);
        } else { // 普通商品
            iconView.setBackgroundResource(R.drawable.zb_shoppingbag_item_img_tag_grey);
            // Position is 0-based, so the first row shows "1" and the second shows "2".
            iconView.setText(String.valueOf(position + 1));
            int height;
            // goodsType 0 puts a single white-text label on the self-operated background before
            // the name; any other value shows the name alone.
            if (0 == model.goodsType) {//自营商品角标
                ArrayList<LabelItem> labels = new ArrayList<LabelItem>();
                LabelItem labelItem = new LabelItem();
                labelItem.text = "自营";
                labelItem.textColor = "#FFFFFF";
                labelItem.backgroundRes = R.drawable.zb_zhub_ziying_bg;
                labels.add(labelItem);
                nameView.setLabels(labels, model.name);
            } else {
                nameView.setLabels((List<LabelItem>) null, model.name);
            }
            if (null != nameView.getTextView()) {
                nameView.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // An empty price description hides the price view; otherwise PriceTextHelper writes
            // it, with 14 and 10 as its two size arguments.
            if (!TextUtils.isEmpty(model.priceDesc)) {
                priceView.setVisibility(View.VISIBLE);
                PriceTextHelper.setPriceText(context, priceView, model.priceDesc, 14, 10);
            } else {
                priceView.setVisibility(View.GONE);
            }
            // 编码不为空才显示
            if (!TextUtils.isEmpty(model.skuNo)) {
                skuView.setText(String.format("商品编码：%s", model.skuNo));
                skuView.setVisibility(View.VISIBLE);
            } else {
                skuView.setVisibility(View.GONE);
            }
            // bindProfit makes the profit view visible again, or invisible when there is no profit
            // value, so a recycled row never keeps the activity branch's GONE state.
            bindProfit(model);
            // Here the operation row sits below the image with an 8dp top margin, instead of being
            // aligned to the image's bottom as for activity goods.
            height = (int) DensityUtils.dp2px(context, 35);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.zb_shoppingbag_image);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = (int) DensityUtils.dp2px(context, 8);
            operationContainer.setLayoutParams(layoutParams);
        }

        // 按钮处理
        if (null != model.buttonVoList) {
            // buttonVoList is wrapped in a JSONObject and serialized, so parseButtons can rebuild
            // each entry as a typed button bean under its key.
            String buttonJsonString = new JSONObject(model.buttonVoList).toJSONString();
            HashMap<String, ZhuboShopingbagButtonBean> buttons = parseButtons(buttonJsonString);
            addButtons(model, operationContainer, buttons);
        } else {
            // With no button data the container is emptied, so a recycled holder does not keep the
            // previous row's buttons.
            operationContainer.removeAllViews();
        }
    }

    private void addButtons(final ZhuboShoppingbagBean model, LinearLayout container, HashMap<String, ZhuboShopingbagButtonBean> buttons) {
        // Clears the buttons from an earlier bind before adding new ones; without this, buttons
        // would pile up on every rebind.
        container.removeAllViews();
        // Buttons are added in this fixed order (delete, top, push, pool delete, put on)
        // regardless of map order. Keys missing from the map are skipped, and keys not listed here
        // get no button.
        ZhuboShopingbagButtonBean deleteButton = buttons.get("gomelive_shopping_delete_goods");
        if (null != deleteButton) { // 删除
            addDeleteButton(model, deleteButton);
        }
        ZhuboShopingbagButtonBean topButton = buttons.get("gomelive_shopping_top_goods");
        if (null != topButton) { // 置顶
            addTopButton(model, topButton);
        }
        ZhuboShopingbagButtonBean pushButton = buttons.get("gomelive_shopping_push_goods");
        if (null != pushButton) { // 推送
            addPushButton(model, pushButton);
        }

        ZhuboShopingbagButtonBean poolDeleteButton = buttons.get("gomelive_pool_delete");
        if (null != poolDeleteButton) { // 从商品池删除
            addPoolDeleteButton(model, poolDeleteButton);
        }
        ZhuboShopingbagButtonBean putOnButton = buttons.get("gomelive_pool_puton");
        if (null != putOnButton) { // 上架
            addPutOnButton(model, putOnButton);
        }
    }

    // 删除
    private void addDeleteButton(final ZhuboShoppingbagBean model, ZhuboShopingbagButtonBean button) {
        // Delete, top and pool delete use dark text on a grey selector, while push and put on use
        // white text on a green one.
        TextView buttonTv = createButton(button.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector);
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // The reported key is the same key used to look up the button, which lets the
                    // listener tell the operations apart.
                    listener.shoppingbagOperation("gomelive_shopping_delete_goods", model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        operationContainer.addView(buttonTv);
    }

    // 置顶
    private void addTopButton(final ZhuboShoppingbagBean model, ZhuboShopingbagButtonBean button) {
        TextView buttonTv = createButton(button.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector);
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.shoppingbagOperation("gomelive_shopping_top_goods", model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        operationContainer.addView(buttonTv);
    }

    // 推送
    private void addPushButton(final ZhuboShoppingbagBean model, ZhuboShopingbagButtonBean button) {
        TextView buttonTv = createButton(button.name, ContextCompat.getColor(context, R.color.white), R.drawable.zb_zhub_green_bg_selector);
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.shoppingbagOperation("gomelive_shopping_push_goods", model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        operationContainer.addView(buttonTv);
    }

    // 上架
    private void addPutOnButton(final ZhuboShoppingbagBean model, ZhuboShopingbagButtonBean button) {
        TextView buttonTv = createButton(button.name, ContextCompat.getColor(context, R.color.white), R.drawable.zb_zhub_green_bg_selector);
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.shoppingbagOperation("gomelive_pool_puton", model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        operationContainer.addView(buttonTv);
    }

    // 从商品池中删除
    private void addPoolDeleteButton(final ZhuboShoppingbagBean model, ZhuboShopingbagButtonBean button) {
        TextView buttonTv = createButton(button.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector);
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // Pool deletion is reported only after the user presses the positive button.
                    // The negative button just dismisses the dialog, and the dialog is built with
                    // cancelable set to false.
                    new DialogBuilder(context).setCancelable(false).setMessage("确定从商品池删除该商品？").setNegativeText("取消").setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveText("确定").setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The listener was non-null when the dialog opened and this class
                            // never reassigns the field, so the call here still has a target.
                            listener.shoppingbagOperation("gomelive_pool_delete", model);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).build().show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        operationContainer.addView(buttonTv);
    }

    /**
     * Each button is 55dp wide and 28dp high, with 13dp centred text and a 10dp left margin that
     * separates it from the previous child in the container.
     */
    private TextView createButton(String text, int textColor, int selectorRes) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        button.setTextColor(textColor);
        button.setBackgroundResource(selectorRes);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        int height = (int) DensityUtils.dp2px(context, 28);
        int width = (int) DensityUtils.dp2px(context, 55);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = (int) DensityUtils.dp2px(context, 10);
        button.setLayoutParams(layoutParams);
        return button;
    }

    /**
     * With minCD "1.2" and maxCD "3.5" the text is "预估收益：1.2~3.5". With only minCD "1.2" it is
     * "预估收益：1.2", and only maxCD works the same way. With both empty the view becomes INVISIBLE,
     * keeping its space, and its text is set to "".
     */
    private void bindProfit(ZhuboShoppingbagBean model) {
        profitView.setVisibility(View.VISIBLE);
        String profit = "";
        if (!TextUtils.isEmpty(model.minCD) && !TextUtils.isEmpty(model.maxCD)) {
            profit = String.format("预估收益：%s~%s", model.minCD, model.maxCD);
        } else {
            if (!TextUtils.isEmpty(model.minCD)) {
                profit = String.format("预估收益：%s", model.minCD);
            } else if (!TextUtils.isEmpty(model.maxCD)) {
                profit = String.format("预估收益：%s", model.maxCD);
            } else {
                profitView.setVisibility(View.INVISIBLE);
            }
        }
        profitView.setText(profit);
    }

    /**
     * Parses a JSON object whose values are themselves objects, then re-serializes each value with
     * toString and parses it as a button bean stored under the same key. For example, an input
     * with a single "gomelive_shopping_top_goods" entry yields a map with one bean under that key,
     * and an empty object yields an empty map.
     */
    public static HashMap<String, ZhuboShopingbagButtonBean> parseButtons(String json) {
        HashMap<String, ZhuboShopingbagButtonBean> buttons = new HashMap<>();
        HashMap<String, Object> map = JSON.parseObject(json, HashMap.class);
        for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> item = it.next();
            ZhuboShopingbagButtonBean zhuboShopingbagButtonBean = JSON.parseObject(item.getValue()
                            .toString(),
                    ZhuboShopingbagButtonBean.class);
            buttons.put(item.getKey(), zhuboShopingbagButtonBean);
        }
        return buttons;
    }
}
