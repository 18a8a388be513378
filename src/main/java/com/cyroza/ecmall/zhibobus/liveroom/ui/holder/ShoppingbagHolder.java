/*
 * Binds one product or activity row of the live-room shopping bag from a ShoppingbagBean. bind
 * sets the price block based on the item type and price type, then the name with an optional
 * coloured label, the picture and a 1-based index, and finally the explanation chip and the
 * struck-through upper price. Taps are sent out as EventBus posts. A row tap posts SendMsgEvent
 * with the activity or app link. A chip tap posts GoodsGuideEvent, GoodsClickSeekEvent or the bean
 * itself, depending on the explanation status and whether the holder is seekable. When
 * GZhiboBusConfig reports audience id 2, initViews swaps the go button for a share layout, and
 * bind wires that layout to ShareHelper.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GoodsClickSeekEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GoodsGuideEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ProductLabel;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.utils.GoodsNameLabelDrawableCreator;
import com.cyroza.ecmall.zhibobus.liveroom.utils.PriceTextHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.ShareHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TrackingUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.mobile.widget.view.textview.LabelTextView;
import com.cyroza.mobile.widget.view.textview.TextLabelBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间购物袋条目
 */
public class ShoppingbagHolder extends ZbBaseHolder<ShoppingbagBean> {
    /**
     * Passed unchanged to TrackingUtils on row taps and to GoodsGuideEvent on explanation
     * requests.
     */
    private final String source;
    private RelativeLayout itemRoot;
    private NiceImageView image;
    private TextView imageIcon;
    private LabelTextView nameLabel;
    protected TextView desc;
    protected TextView price;
    private ImageView priceIcon;
    protected TextView originalPrice;
    protected TextView goButton;
    private LinearLayout explainLayout;
    private ImageView explainIcon;
    private TextView explainText;
    /**
     * For a finished explanation (status 3), true posts a GoodsClickSeekEvent to seek playback;
     * false shows a toast and posts the bean itself.
     */
    private boolean seekable;
    protected TextView upperPrice;
    //手机专享购买布局
    protected View buyButtonLayout;
    //手机专享购买价格
    private TextView buyButtonPrice;

    public ShoppingbagHolder(Context ctx, ViewGroup parent, String source, boolean seekable) {
        super(ctx, parent, R.layout.zb_shoppingbag_list_item);
        this.source = source;
        this.seekable = seekable;
    }

    @Override
    protected void initViews(View root) {
        itemRoot = root.findViewById(R.id.zb_shoppingbag_item_root);
        image = root.findViewById(R.id.zb_shoppingbag_image);
        imageIcon = root.findViewById(R.id.zb_shoppingbag_image_icon);
        nameLabel = root.findViewById(R.id.zb_shoppingbag_name);
        desc = root.findViewById(R.id.zb_shoppingbag_desc);
        price = root.findViewById(R.id.zb_shoppingbag_price);
        originalPrice = root.findViewById(R.id.zb_shoppingbag_original_price);
        priceIcon = root.findViewById(R.id.zb_shoppingbag_price_icon);
        goButton = root.findViewById(R.id.zb_shoppingbag_go);
        explainLayout = root.findViewById(R.id.zb_shopping_bag_explain_layout);
        explainIcon = root.findViewById(R.id.zb_shopping_bag_explain_iv);
        explainText = root.findViewById(R.id.zb_shopping_bag_explain_tv);
        upperPrice = root.findViewById(R.id.zb_shopping_bag_upper_price);

        //手机专享购买按钮
        if(GZhiboBusConfig.getInstance().getAudienceId() == 2){
            buyButtonLayout = root.findViewById(R.id.rl_bb_btn);
            buyButtonLayout.setVisibility(View.VISIBLE);
            buyButtonPrice = root.findViewById(R.id.zb_btn_price);
            //C端购物袋去购买按钮隐藏
            goButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(final ShoppingbagBean item, final int position) {
        // Type 1 rows show no price at all and use the "立即参加" button text. Every other type goes
        // through the product price logic below.
        if (1 == item.type) {
            priceIcon.setVisibility(View.GONE);
            goButton.setText("立即参加");
            price.setVisibility(View.GONE);
            originalPrice.setVisibility(View.GONE);
        } else {
            // The original price and price icon are hidden first, and only the ZP44 path turns
            // them back on.
            originalPrice.setVisibility(View.GONE);
            priceIcon.setVisibility(View.GONE);
            imageIcon.setBackgroundResource(R.drawable.zb_shoppingbag_item_img_tag_grey);
            goButton.setText("马上抢");
            if (!TextUtils.isEmpty(item.priceDesc)) {
                // Example: with priceType "ZP44", priceDesc "99" and livePriceDesc "79", the main
                // price shows 79 next to the icon and originalPrice shows 99. Without a live
                // price, only priceDesc is shown, in the main price view.
                if ("ZP44".equals(item.priceType) && !TextUtils.isEmpty(item.livePriceDesc)) {
                    price.setVisibility(View.VISIBLE);
                    priceIcon.setVisibility(View.VISIBLE);
                    originalPrice.setVisibility(View.VISIBLE);
                    PriceTextHelper.setPriceText(context, originalPrice,item.priceDesc, 11, 11);
                    PriceTextHelper.setPriceText(context, price, item.livePriceDesc, 14, 10);
                } else {
                    price.setVisibility(View.VISIBLE);
                    priceIcon.setVisibility(View.GONE);
                    originalPrice.setVisibility(View.GONE);
                    PriceTextHelper.setPriceText(context, price, item.priceDesc, 14, 10);
                }
            } else {
                // With no priceDesc, all three price views end up hidden.
                price.setVisibility(View.GONE);
            }
        }

        updateNameLabel(item);
        imageIcon.setText(String.valueOf(position+1));
        ImageManager.getInstance().with(context).load(item.pic).error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(image);
        desc.setText(item.remark);

        //手机专享购买按钮
        if(GZhiboBusConfig.getInstance().getAudienceId() == 2){
            // An empty or null maxCD hides the price on the share button, which stays visible
            // either way.
            if(!TextUtils.isEmpty(item.maxCD)) {
                buyButtonPrice.setVisibility(View.VISIBLE);

                buyButtonPrice.setText(item.maxCD);
            } else {
                buyButtonPrice.setVisibility(View.GONE);
            }
            buyButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Type 0 shares the product and type 1 shares a link. Any other type shares
                    // nothing, but the tap is still tracked.
                    if(item.type == 0){
                        ShareHelper.shareProduct(context, item.skuId, item.productId,
                                item.shopId, item.name, item.pic, item.appletLink, item.appLink);
                    }else if(item.type == 1){
                        ShareHelper.shareLink(context, item.name, item.pic, item.appletLink, item.activityLink);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Type 1 posts SendMsgEvent(1, activityLink) and any other type posts
                // SendMsgEvent(0, appLink). The same link is recorded with the row position and
                // source.
                if (1 == item.type) {
                    EventBus.getDefault().post(new SendMsgEvent(1, item.activityLink));
                    TrackingUtils.trackElementPosition(v, position, source, item.activityLink);
                } else {
                    EventBus.getDefault().post(new SendMsgEvent(0, item.appLink));
                    TrackingUtils.trackElementPosition(v, position, source, item.appLink);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        updateExplain(item);

        if (!TextUtils.isEmpty(item.mPriceD)) {
            // setFlags replaces every paint flag at once, so anti-aliasing is set again alongside
            // the strike-through.
            upperPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            upperPrice.setText(item.mPriceD);
            upperPrice.setVisibility(View.VISIBLE);
        } else {
            upperPrice.setVisibility(View.GONE);
        }

    }

    /**
     * The chip is shown only when goodsExplain exists and isOpenExplanation is true; any other
     * case hides it.
     */
    private void updateExplain(ShoppingbagBean item) {
        if (item == null || item.goodsExplain == null || !item.isOpenExplanation) {
            explainLayout.setVisibility(View.GONE);
        } else {
            bindExplain(item);
            explainLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindExplain(ShoppingbagBean goods) {
        if (goods == null || goods.goodsExplain == null) {
            return;
        }

        // Statuses 1 and 2 show the explaining label with the animated icon, and 3 shows the watch
        // label. Status 0, and any unlisted value, shows the request label.
        switch (goods.goodsExplain.explainStatus) {
            case 1:
            case 2:
                showExplain(getString(R.string.zh_shopping_bag_explaining), true, goods);
                break;
            case 3:
                showExplain(getString(R.string.zh_shopping_bag_watch_explain), false, goods);
                break;
            default:
                showExplain(getString(R.string.zh_shopping_bag_request_explain), false, goods);
                break;
        }
    }

    /**
     * status 0 未开始 1正在讲解 2传送中 3已完成
     */
    private void showExplain(String content, boolean explaining, final ShoppingbagBean goods) {
        if(TextUtils.isEmpty(content)){
            return;
        }
        if(goods == null || goods.goodsExplain == null){
            return;
        }

        // The listener below uses this snapshot rather than the live field, so a change in status
        // takes effect only after the row is bound again.
        final int status = goods.goodsExplain.explainStatus;

        explainText.setText(content);
        if (explaining) {
            Glide.with(context)
                    .setDefaultRequestOptions(
                            new RequestOptions().set(GifOptions.DECODE_FORMAT,DecodeFormat.PREFER_ARGB_8888))
                    .load(R.drawable.zb_label_explain)
                    .into(explainIcon);

            explainText.setTextColor(context.getResources().getColor(R.color.zb_btn_ok_coupon1));
            explainLayout.setBackgroundResource(R.drawable.zb_shopping_bag_item_explain_purple);
            explainIcon.setVisibility(View.VISIBLE);
        } else {
            explainText.setTextColor(Color.WHITE);
            // Once an explanation has been requested, the text switches to the alpha colour and
            // the chip stops taking clicks.
            if (goods.goodsExplain.isExplainClicked) {
                //已经请求过讲解,不添加事件
                explainLayout.setClickable(false);
                explainText.setTextColor(context.getResources().getColor(R.color.zb_goods_explain_white_alpha));
            } else {
                explainLayout.setClickable(true);
                explainText.setTextColor(context.getResources().getColor(R.color.zb_goods_explain_white));
            }
            explainLayout.setBackgroundResource(R.drawable.zb_shopping_bag_item_explain_gray);
            explainIcon.setVisibility(View.GONE);
        }
        explainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Statuses 1 and 2 only show a toast. Status 3 seeks or posts the bean, depending
                // on seekable. Every other status sends at most one explanation request.
                if (1 == status || 2 == status) {
                    //正在讲解或者传送中,提示讲解中
                    ToastUtils.showText(getString(R.string.zh_shopping_bag_explaining_toast));
                } else if (3 == status) {
                    //传送
                    if (seekable) {
                        //进入回放
                        startExplainSeek(goods);
                    } else {
                        //直播
                        ToastUtils.showLong(getString(R.string.zh_shopping_bag_watch_explain_toast));
                        EventBus.getDefault().post(goods);
                    }
                } else {
                    //请求讲解
                    if (goods.goodsExplain.isExplainClicked) {
                        //已经请求过讲解,不添加事件
                    } else {
                        //添加点击事件
                        goods.goodsExplain.isExplainClicked = true;
                        EventBus.getDefault().post(new GoodsGuideEvent(status, source,goods.skuNo));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Needed because setOnClickListener makes the view clickable again, which undoes the
        // setClickable(false) above.
        if (!explaining && goods.goodsExplain.isExplainClicked) {
            explainLayout.setClickable(false);
        }
    }

    private String getString(int texRes) {
        return context.getString(texRes);
    }

    /**
     * Posts the explanation's startTime with isFromVerticalShoppingBag set, for a subscriber to
     * seek playback to that point.
     */
    private void startExplainSeek(ShoppingbagBean goods) {
        if (goods == null || goods.goodsExplain == null) {
            return;
        }
        GoodsClickSeekEvent event = new GoodsClickSeekEvent();
        event.startTime = goods.goodsExplain.startTime;
        event.isFromVerticalShoppingBag = true;
        EventBus.getDefault().post(event);
    }

    /**
     * A label is built only when goodsLabel has a non-empty name and at least one colour. It gets
     * white text, plus a background from GoodsNameLabelDrawableCreator when that returns non-null.
     * Otherwise the name is set with null labels, which clears any label left from a recycled row.
     */
    private void updateNameLabel(ShoppingbagBean item) {
        if (item.goodsLabel != null
                && !ListUtils.isEmpty(item.goodsLabel.itemLabelColors)
                && !TextUtils.isEmpty(item.goodsLabel.name)) {
            ProductLabel goodsLabel = item.goodsLabel;
            TextLabelBean label = new TextLabelBean();

            label.labelTitle = goodsLabel.name;
            label.txColor = "#FFFFFF";
            Drawable d = GoodsNameLabelDrawableCreator.createDrawable(context, goodsLabel.itemLabelColors);
            if (d != null) {
                label.background = d;
            }
            ArrayList<TextLabelBean> labels = new ArrayList<>();
            labels.add(label);
            nameLabel.setMultiLabelContentText(labels, item.name);
        } else {
            nameLabel.setMultiLabelContentText(null, item.name);
        }
        // Bold is applied after the content is set on each bind, and skipped if the label view
        // exposes no inner TextView.
        if (nameLabel.getTextView() != null) {
            nameLabel.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }
}
