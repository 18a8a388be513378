/*
 * Renders one row of the host's product list and turns the item's server-supplied buttons into
 * actions. bind branches on the item type: type 1 shows a name-only activity row and hides the
 * price, store, code, commission, tag and recording views. Every other type fills the name label,
 * code line, prices, recording badge, commission, promotion tags and store row, then places the
 * store row and the button container according to which price lines became visible. Buttons come
 * from the item's button map, which parseButtonMap turns into button beans and addButtons adds in
 * a fixed order. Each button's click passes its key string and the bound item to the
 * ShoppingbagOperationListener given at construction, and two of them ask for confirmation first.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ProductLabel;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShopingbagButtonBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.liveroom.utils.GoodsNameLabelDrawableCreator;
import com.cyroza.ecmall.zhibobus.liveroom.utils.PriceTextHelper;
import com.cyroza.ecmall.zhibobus.utils.Spanny;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.util.DensityUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.view.proflowlayout.PromFlowLayout;
import com.cyroza.mobile.widget.view.textview.LabelTextView;
import com.cyroza.mobile.widget.view.textview.TextLabelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * All views are looked up once in initViews and then reconfigured on every bind, so each bind step
 * sets both the shown and the hidden state of the views it touches.
 */
public class ZhuBoShoppingbagHolder extends ZbBaseHolder<ZhuboShoppingbagBean> {

    private NiceImageView image;
    private TextView imageTag;
    /**
     * Despite its name, this view shows a combined line of the product code and the count of
     * explanation requests, built in bindSkuInfo.
     */
    protected TextView skuId;
    protected TextView price;
    /**
     * Secondary price line, filled only for the live price type with the regular price text.
     */
    private TextView basePrice;
    /**
     * Original price from mPriceD, drawn struck through by showOriginalPrice.
     */
    private TextView upperPrice;
    /**
     * Row holding the store icon and name; updateStoreInfoLayout rewrites its layout rules, and
     * the button container of product rows is laid out below it.
     */
    private View storeInfo;
    private NiceImageView storeIcon;
    private TextView storeName;
    private LinearLayout earningsLayout;
    private TextView earnings;
    private TextView recordState;
    private LinearLayout recordStateLayout;
    /**
     * Receives the buttons created on each bind; it is emptied before new ones are added so
     * rebinding never stacks old buttons.
     */
    private LinearLayout operationContainer;
    private PromFlowLayout promotionFlow;
    private LabelTextView nameLabel;
    /**
     * Receives every button action as its key string plus the bound item; when it is null the
     * click handlers send nothing.
     */
    private ShoppingbagOperationListener presenter;
    private ImageView saleImage;

    /**
     * The row layout is passed to the base holder; the listener is kept for the click handlers
     * built later in bind.
     */
    public ZhuBoShoppingbagHolder(Context context, ViewGroup rootViewGroup, ShoppingbagOperationListener presenter) {
        super(context, rootViewGroup, R.layout.zb_zhub_shoppingbag_list_item);
        this.presenter = presenter;
    }

    @Override
    protected void initViews(View rootView) {
        image = rootView.findViewById(R.id.zb_shoppingbag_image);
        imageTag = rootView.findViewById(R.id.zb_shoppingbag_image_icon);
        recordState = rootView.findViewById(R.id.zb_shoppingbag_record_state);
        recordStateLayout = rootView.findViewById(R.id.zb_shoppingbag_record_statelayout);
        nameLabel = rootView.findViewById(R.id.zb_zhub_shoppingbag_name);
        price = rootView.findViewById(R.id.zb_shoppingbag_price);
        saleImage = rootView.findViewById(R.id.zb_shoppingbag_zhibo_sale);
        storeInfo = rootView.findViewById(R.id.zb_zhubo_shpppingbag_storeInfo);
        storeIcon = rootView.findViewById(R.id.zb_zhubo_shpppingbag_storeicon);
        storeName = rootView.findViewById(R.id.zb_zhubo_shpppingbag_storename);
        operationContainer = rootView.findViewById(R.id.zb_zhub_goods_operation_container);
        earnings = rootView.findViewById(R.id.zb_shoppingbag_shouyi);
        earningsLayout = rootView.findViewById(R.id.zb_ll_shoppingbag_shouyi);
        basePrice = rootView.findViewById(R.id.zb_shoppingbag_base_price);
        upperPrice = rootView.findViewById(R.id.zb_shoppingbag_upper);
        skuId = rootView.findViewById(R.id.zb_shoppingbag_skuID);
        promotionFlow = rootView.findViewById(R.id.zb_shoppingbag_tag_flow);
    }

    @Override
    public void bind(ZhuboShoppingbagBean data, int position) {
        // Loads the main picture and falls back to the theme's default image when loading fails.
        ImageManager.getInstance().with(context).load(data.pic).error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(image);
        // Type 1 is an activity row; any other value, including 0, takes the product path below.
        if (1 == data.type) {
            imageTag.setBackgroundResource(R.drawable.zb_shoppingbag_item_img_tag_red);
            // A fixed red tag text meaning "activity" replaces the position number shown on
            // product rows.
            imageTag.setText("活动");
            // Passing null labels shows the plain name without a product label.
            nameLabel.setMultiLabelContentText(null, data.name);
            if (nameLabel.getTextView() != null) {
                nameLabel.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            price.setVisibility(View.GONE);
            upperPrice.setVisibility(View.GONE);

            storeInfo.setVisibility(View.GONE);
            skuId.setVisibility(View.GONE);
            earningsLayout.setVisibility(View.GONE);
            saleImage.setVisibility(View.GONE);
            basePrice.setVisibility(View.GONE);
            promotionFlow.setVisibility(View.GONE);
            recordStateLayout.setVisibility(View.GONE);

            // 35dp converted to pixels becomes the container height; the container is
            // bottom-aligned with the image block and pushed to the right edge, since the store
            // row is hidden here.
            int bottomMargin = (int) DensityUtil.dip2px(context, 35);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, bottomMargin);
            param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zb_shoppingbag_image_layout);
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            operationContainer.setLayoutParams(param);
        } else {
            imageTag.setBackgroundResource(R.drawable.zb_shoppingbag_item_img_tag_grey);
            // The tag is one-based: position 0 shows 1, position 4 shows 5.
            imageTag.setText(String.valueOf(position + 1));
            bindGoodsName(data);
            bindSkuInfo(data);
            String mPriceC;
            // For the live price type, the live price text becomes the main price and the regular
            // price text moves to the base price line next to the sale badge; otherwise only the
            // regular price shows and the base line is hidden. mPriceC is reused for each value in
            // turn.
            if (isLivePriceType(data.priceType)) {
                saleImage.setVisibility(View.VISIBLE);
                mPriceC = data.livePriceDesc;
                showPrice(mPriceC);
                mPriceC = data.priceDesc;
                showBasePrice(mPriceC);
            } else {
                saleImage.setVisibility(View.GONE);
                basePrice.setVisibility(View.GONE);
                mPriceC = data.priceDesc;
                showPrice(mPriceC);
            }
            // On both paths the original price is shown struck through, or hidden when empty.
            mPriceC = data.mPriceD;
            showOriginalPrice(mPriceC);
            bindExplainState(data);
            bindCommission(data);
            bindPromotionLabels(data);
            // Must run after the three price steps, because it reads the visibility they just set
            // on the base and original price views.
            updateStoreInfoLayout();
            bindStoreInfo(data);
            // Product rows place the buttons 13dp below the store row, right-aligned and 35dp
            // tall.
            int bottomMargin = (int) DensityUtil.dip2px(context, 35);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, bottomMargin);
            param.addRule(RelativeLayout.BELOW, R.id.zb_zhubo_shpppingbag_storeInfo);
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param.topMargin = (int) DensityUtil.dip2px(context, 13);
            operationContainer.setLayoutParams(param);
        }

        // The map is written back to JSON text and reparsed so each value becomes a button bean; a
        // null map leaves no buttons and clears any left from a previous bind.
        if (data.buttonVoList != null) {
            HashMap<String, ZhuboShopingbagButtonBean> buttonMap = parseButtonMap(new JSONObject(data.buttonVoList).toJSONString());
            addButtons(data, operationContainer, buttonMap);
        } else {
            operationContainer.removeAllViews();
        }
    }

    /**
     * Prefixes the name with one product label only when that label has colors; the label text is
     * white over a drawable built from those colors, and the background stays unset if the creator
     * returns null.
     */
    private void bindGoodsName(ZhuboShoppingbagBean data) {
        if (data.goodsLabel != null && !ListUtils.isEmpty(data.goodsLabel.itemLabelColors)) {
            ProductLabel productLable = data.goodsLabel;
            TextLabelBean labelBean = new TextLabelBean();
            labelBean.labelTitle = productLable.name;
            labelBean.txColor = "#FFFFFF";
            Drawable drawable = GoodsNameLabelDrawableCreator.createDrawable(context, productLable.itemLabelColors);
            if (drawable != null) {
                labelBean.background = drawable;
            }
            ArrayList<TextLabelBean> labelList = new ArrayList<>();
            labelList.add(labelBean);
            nameLabel.setMultiLabelContentText(labelList, data.name);
        } else {
            nameLabel.setMultiLabelContentText(null, data.name);
        }
        // Bold is applied on both paths, after the text is set, whenever the label exposes its
        // inner text view.
        if (nameLabel.getTextView() != null) {
            nameLabel.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Null and empty tag lists both hide the flow; otherwise the tags are laid out with a
     * horizontal spacing of 3.
     */
    private void bindPromotionLabels(ZhuboShoppingbagBean data) {
        if (!ListUtils.isEmpty(data.promotionLabels)) {
            promotionFlow.setVisibility(View.VISIBLE);
            promotionFlow.setHorizontalSpacing(3);
            promotionFlow.setViews(data.promotionLabels, null);
        } else {
            promotionFlow.setVisibility(View.GONE);
        }
    }

    private void showOriginalPrice(String mPriceC) {
        if (!TextUtils.isEmpty(mPriceC)) {
            // setFlags replaces all paint flags, so anti-aliasing is listed next to the
            // strike-through flag to keep the text smooth.
            upperPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            upperPrice.setText(mPriceC);
            upperPrice.setVisibility(View.VISIBLE);
        } else {
            upperPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null text hides the line, so a stale value from an earlier bind is not left
     * showing.
     */
    private void showBasePrice(String priceText) {
        if (!TextUtils.isEmpty(priceText)) {
            basePrice.setText(priceText);
            basePrice.setVisibility(View.VISIBLE);
        } else {
            basePrice.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null text shows a fixed placeholder meaning "no price yet".
     */
    private void showPrice(String priceText) {
        if (!TextUtils.isEmpty(priceText)) {
            PriceTextHelper.setPriceText(context, price, priceText, 14, 10);
        } else {
            price.setText("暂无售价");
        }
        // Made visible on both paths because type 1 rows hide this view; the theme color is
        // applied last so it overrides whatever styling was set before it.
        price.setVisibility(View.VISIBLE);
        ZhuboConfigThemeUtils.configPriceTextViewThemeColor(price);
    }

    /**
     * Only an exact match on this code selects the live price layout; a null priceType compares
     * false and takes the regular path.
     */
    private boolean isLivePriceType(String priceType) {
        return "ZP44".equals(priceType);
    }

    /**
     * An empty name makes the row INVISIBLE rather than GONE, so it keeps its space and the button
     * container laid out below it stays at the same height.
     */
    private void bindStoreInfo(ZhuboShoppingbagBean data) {
        if (data == null || TextUtils.isEmpty(data.storeName)) {
            storeInfo.setVisibility(View.INVISIBLE);
        } else {
            storeInfo.setVisibility(View.VISIBLE);
            storeName.setText(data.storeName);
            // The store icon uses the same default-image fallback as the main picture.
            ImageManager.getInstance().with(context).load(data.storeIcon).error(ZhuboConfigThemeUtils.getDefaultImgRes()).into(storeIcon);
        }
    }

    /**
     * An empty commission text hides the whole earnings layout, label included.
     */
    private void bindCommission(ZhuboShoppingbagBean data) {
        if (TextUtils.isEmpty(data.bangbangCommission)) {
            earningsLayout.setVisibility(View.GONE);
        } else {
            earningsLayout.setVisibility(View.VISIBLE);
            earnings.setText(data.bangbangCommission);
        }
    }

    /**
     * Example: skuNo "123", explainState 0 and 5 requests give the code text for 123, a light grey
     * separator, then "5人求讲解"; with an empty skuNo only the request text appears, with no
     * separator.
     */
    private void bindSkuInfo(ZhuboShoppingbagBean data) {
        Spanny spanny = new Spanny();
        boolean showSku = false;
        if (!TextUtils.isEmpty(data.skuNo)) {
            showSku = true;
            spanny.appendSpan(String.format("商品编码：%s", data.skuNo), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gtColor5A6066)));
        }
        // The request count is shown only while explainState is 0 and at least one request exists;
        // the separator goes in only when the code part came first.
        if (0 == data.explainState && data.explainRequestUserNum > 0) {
            if (showSku) {
                spanny.appendSpan("   |   ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zb_zhub_C8CACC)));
            }
            spanny.appendSpan(String.format("%s人求讲解", "" + data.explainRequestUserNum), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gtColor5A6066)));
        }

        // The built text is empty when neither part was added, and then the line is hidden.
        if (!TextUtils.isEmpty(spanny.toString())) {
            skuId.setText(spanny);
            skuId.setVisibility(View.VISIBLE);
        } else {
            skuId.setVisibility(View.GONE);
        }
    }

    // Store info goes below the image when a second price line is shown, otherwise aligns with the image bottom.
    private void updateStoreInfoLayout() {
        boolean below = upperPrice.getVisibility() == View.VISIBLE || basePrice.getVisibility() == View.VISIBLE;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storeInfo.getLayoutParams();
        if (below) {
            // Passing 0 removes the opposite rule set on an earlier bind, because the same params
            // object is changed on each call and BELOW and ALIGN_BOTTOM would conflict.
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.zb_shoppingbag_image_layout);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zb_shoppingbag_image_layout);
        }
        // In both layouts the left edge follows the name label.
        layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.zb_zhub_shoppingbag_name);
        storeInfo.setLayoutParams(layoutParams);
    }

    /**
     * The order of the buttons comes from the fixed lookups below, not from the map's order:
     * delete video, begin video, end video, delete goods, top, push, pool delete, put on. Keys not
     * listed are ignored.
     */
    private void addButtons(ZhuboShoppingbagBean data, LinearLayout operationContainer, HashMap<String, ZhuboShopingbagButtonBean> buttonMap) {
        operationContainer.removeAllViews();
        ZhuboShopingbagButtonBean deleteVideoBtn = buttonMap
                .get("gomelive_shopping_delete_video");
        if (deleteVideoBtn != null) {
            addDeleteVideoButton(data, deleteVideoBtn);
        }
        ZhuboShopingbagButtonBean beginVideoBtn = buttonMap
                .get("gomelive_shopping_begin_video");
        if (beginVideoBtn != null) {
            addBeginVideoButton(data, beginVideoBtn);
        }
        ZhuboShopingbagButtonBean endVideoBtn = buttonMap
                .get("gomelive_shopping_end_video");
        if (endVideoBtn != null) {
            addEndVideoButton(data, endVideoBtn);
        }
        ZhuboShopingbagButtonBean deleteBtn = buttonMap
                .get("gomelive_shopping_delete_goods");
        if (deleteBtn != null) {
            addDeleteGoodsButton(data, deleteBtn);
        }

        ZhuboShopingbagButtonBean topBtn = buttonMap
                .get("gomelive_shopping_top_goods");
        if (topBtn != null) {
            addTopGoodsButton(data, topBtn);
        }

        ZhuboShopingbagButtonBean sendBtn = buttonMap
                .get("gomelive_shopping_push_goods");
        if (sendBtn != null) {
            addPushGoodsButton(data, sendBtn);
        }

        ZhuboShopingbagButtonBean poolDeleteBtn = buttonMap
                .get("gomelive_pool_delete");
        if (poolDeleteBtn != null) {
            addPoolDeleteButton(data, poolDeleteBtn);
        }

        ZhuboShopingbagButtonBean poolSendBtn = buttonMap
                .get("gomelive_pool_puton");
        if (poolSendBtn != null) {
            addPutOnButton(data, poolSendBtn);
        }
    }

    private void addDeleteVideoButton(final ZhuboShoppingbagBean item, final ZhuboShopingbagButtonBean buttonItem) {
        // Wider grey button, with 72 and 28 as the size arguments.
        TextView buttonView = createSizedButton(buttonItem.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector, 72, 28);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                // A non-cancelable dialog asks for confirmation; only the positive choice sends
                // the operation, and it checks the listener again before the call.
                if (presenter != null) {
                    new CommonDialogBuilder(context)
                            .setCancelable(false)
                            .setMessage("确认删除该商品的讲解视频？")
                            .setNegativeName("取消")
                            .setNegativeCallBack(new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveName("确定")
                            .setPositiveColor(ZhuboConfigThemeUtils.getThemeColor(context))
                            .setPositiveCallBack(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (presenter != null) {
                                        presenter.shoppingbagOperation("gomelive_shopping_delete_video", item);
                                    }
                                }
                            })
                            .build().show();
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    private void addBeginVideoButton(final ZhuboShoppingbagBean item, ZhuboShopingbagButtonBean buttonItem) {
        // Same wide grey style as delete video, but the operation is sent at once without
        // confirmation.
        TextView buttonView = createSizedButton(buttonItem.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector, 72, 28);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped when the fast-click check returns true, so a quick double
                // tap does not send the operation twice.
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                if (presenter != null) {
                    presenter.shoppingbagOperation("gomelive_shopping_begin_video", item);
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    private void addEndVideoButton(final ZhuboShoppingbagBean item, ZhuboShopingbagButtonBean buttonItem) {
        // Wide grey button like begin video; the end operation is also sent without confirmation.
        TextView buttonView = createSizedButton(buttonItem.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector, 72, 28);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                if (presenter != null) {
                    presenter.shoppingbagOperation("gomelive_shopping_end_video", item);
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    private void addDeleteGoodsButton(final ZhuboShoppingbagBean item, ZhuboShopingbagButtonBean buttonItem) {
        // Standard-size grey button; unlike pool delete, it deletes with no confirmation dialog.
        TextView buttonView = createButton(buttonItem.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                if (presenter != null) {
                    presenter.shoppingbagOperation("gomelive_shopping_delete_goods", item);
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    private void addTopGoodsButton(final ZhuboShoppingbagBean item, ZhuboShopingbagButtonBean buttonItem) {
        // Standard grey button that sends the top operation on click.
        TextView buttonView = createButton(buttonItem.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                if (presenter != null) {
                    presenter.shoppingbagOperation("gomelive_shopping_top_goods", item);
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    private void addPushGoodsButton(final ZhuboShoppingbagBean item, ZhuboShopingbagButtonBean buttonItem) {
        // White text on the theme's background resource, the same styling as the put-on button.
        TextView buttonView = createButton(buttonItem.name, ContextCompat.getColor(context, R.color.white), ZhuboConfigThemeUtils.getTextViewBackgroudThemeRes(context));

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                if (presenter != null) {
                    presenter.shoppingbagOperation("gomelive_shopping_push_goods", item);
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    private void addPutOnButton(final ZhuboShoppingbagBean item, ZhuboShopingbagButtonBean buttonItem) {
        // White text on the theme background; the put-on operation is sent at once.
        TextView buttonView = createButton(buttonItem.name, ContextCompat.getColor(context, R.color.white), ZhuboConfigThemeUtils.getTextViewBackgroudThemeRes(context));

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                if (presenter != null) {
                    presenter.shoppingbagOperation("gomelive_pool_puton", item);
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    private void addPoolDeleteButton(final ZhuboShoppingbagBean item, ZhuboShopingbagButtonBean buttonItem) {
        // Standard grey button; like delete video, it asks for confirmation in a non-cancelable
        // dialog before sending.
        TextView buttonView = createButton(buttonItem.name, ContextCompat.getColor(context, R.color.zb_zhub_262C32), R.drawable.zb_zhub_gray_bg_selector);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isFastClick()) {
                    return;
                }
                if (presenter != null) {
                    new CommonDialogBuilder(context)
                            .setCancelable(false)
                            .setMessage("确定从商品池删除该商品？")
                            .setNegativeName("取消")
                            .setNegativeCallBack(new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveName("确定")
                            .setPositiveColor(ZhuboConfigThemeUtils.getThemeColor(context))
                            .setPositiveCallBack(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    presenter.shoppingbagOperation("gomelive_pool_delete", item);
                                }
                            })
                            .build().show();
                }
            }
        });
        operationContainer.addView(buttonView);
    }

    /**
     * Standard button with 55 and 28 as the size arguments.
     */
    private TextView createButton(String text, int textColor, int backgroupId) {
        return createSizedButton(text, textColor, backgroupId, 55, 28);
    }

    /**
     * Builds a centered TextView with 13dp text and 13dp side padding, buttonHeight dp tall and
     * with a 10dp left margin inside the LinearLayout; the layout width wraps the text.
     */
    private TextView createSizedButton(String text, int textColor, int backgroupId, int buttonWidth, int buttonHeight) {
        TextView buttonView = new TextView(context);
        buttonView.setText(text);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        buttonView.setTextColor(textColor);
        buttonView.setBackgroundResource(backgroupId);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setClickable(true);
        int padding = (int) DensityUtil.dip2px(context, 13);
        buttonView.setPadding(padding, 0, padding, 0);
        int height = (int) DensityUtil.dip2px(context, buttonHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        params.leftMargin = (int) DensityUtil.dip2px(context, 10);
        buttonView.setLayoutParams(params);
        return buttonView;
    }

    /**
     * Maps explainState to a badge. 0 and unknown values hide it; 1 shows a recording label with a
     * leading icon on a success background at alpha 178 (about 70% of 255); 2 and 3 share a
     * background at alpha 127 (about half) with no icon.
     */
    private void bindExplainState(ZhuboShoppingbagBean data) {
        if (data == null) {
            recordStateLayout.setVisibility(View.GONE);
            return;
        }

        if (0 == data.explainState) {
            recordStateLayout.setVisibility(View.GONE);
        } else if (1 == data.explainState) {
            recordStateLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.zb_zhub_record_success_state_bg));
            if (recordStateLayout.getBackground() != null) {
                recordStateLayout.getBackground().setAlpha(178);
            }
            Drawable drawable = context.getResources().getDrawable(R.drawable.zb_zhub_record_zhuanma);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set as its bounds first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            recordState.setCompoundDrawables(drawable, null, null, null);
            recordState.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 4));
            recordState.setText("正在录制");
            recordStateLayout.setVisibility(View.VISIBLE);
        } else if (2 == data.explainState) {
            recordStateLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.zb_zhub_record_state_bg));
            if (recordStateLayout.getBackground() != null) {
                recordStateLayout.getBackground().setAlpha(127);
            }

            // The icon is cleared because this text view may still carry the state-1 icon from an
            // earlier bind.
            recordState.setCompoundDrawables(null, null, null, null);
            recordState.setText("转码中...");
            recordStateLayout.setVisibility(View.VISIBLE);
        } else if (3 == data.explainState) {
            recordStateLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.zb_zhub_record_state_bg));
            if (recordStateLayout.getBackground() != null) {
                recordStateLayout.getBackground().setAlpha(127);
            }

            recordState.setCompoundDrawables(null, null, null, null);
            recordState.setText("录制成功");
            recordStateLayout.setVisibility(View.VISIBLE);
        } else {
            recordStateLayout.setVisibility(View.GONE);
        }
    }

    // Parses a JSON object of button key -> button JSON into button beans.
    public static HashMap<String, ZhuboShopingbagButtonBean> parseButtonMap(String buttonMapStr) {
        HashMap<String, ZhuboShopingbagButtonBean> buttonMap;
        HashMap<String, ZhuboShopingbagButtonBean> dest = new HashMap<>();
        // fastjson parses the text into a plain HashMap whose values are JSON objects; each
        // value's toString gives JSON text again, which is then parsed as a button bean under the
        // same key.
        HashMap<String, Object> srcMap = JSON.parseObject(buttonMapStr, HashMap.class);

        Set<Map.Entry<String, Object>> set = srcMap.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            buttonMap = dest;
            ZhuboShopingbagButtonBean buttonBean = JSON.parseObject(entry.getValue().toString(), ZhuboShopingbagButtonBean.class);
            String key = entry.getKey();
            buttonMap.put(key, buttonBean);
        }
        // The returned HashMap keeps no order, which is why addButtons looks up keys one by one.
        buttonMap = dest;
        return buttonMap;
    }
}
