/*
 * Shows a bottom-sheet dialog in which one shopping-cart line can be moved to another SKU of the
 * same product. The constructor builds the views, binds the product data passed in, preselects the
 * SKU whose ID matches the cart line, and works out a division code from the stored or freshly
 * located inventory division. Each SKU picked in the attribute layout becomes selectedSku and
 * triggers a network reload of price and stock for it. Confirm posts an add-to-cart request for
 * the new SKU with quantity "1" and the cart line's commerce item ID, and broadcasts a cart
 * refresh on success. productInfo, selectedSku and divisionCode are shared between the click
 * handlers and the async task callbacks.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.bean.ProductInfo;
import com.cyroza.ecmall.business.product.bean.SalesProperty;
import com.cyroza.ecmall.business.product.bean.Sku;
import com.cyroza.ecmall.business.product.bean.SkuAttr;
import com.cyroza.ecmall.business.product.widget.AttributeLinearLayout;
import com.cyroza.ecmall.business.shoppingcart.task.AddToCartTask;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartAddedResult;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.util.InventoryDivisionListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.CustomDialog;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.bean.ProductBasicInfo;
import com.cyroza.ecmall.shopping.shopcart.bean.ProductBasicResponse;
import com.cyroza.ecmall.shopping.shopcart.task.ProductBasicTask;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartProductBasicRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.SkuProduct;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own close, cancel and confirm views, and to SKU selection changes from the
 * attribute layout.
 */
public class ShopGetGoodsAttributesHelper implements View.OnClickListener, AttributeLinearLayout.OnSkuAttrChangedListener {
    Activity activity;
    private LayoutInflater inflater;

    private boolean autoSelectEnabled;
    private boolean hasAttributes = false;
    /**
     * Set true once product data has been bound or a SKU has been resolved; this class never
     * resets it to false.
     */
    public boolean dataLoaded = false;
    protected boolean hasSkuList = false;
    protected boolean hasDivision = false;

    public ProductInfo productInfo;
    public String goodsNo;
    protected InventoryDivision inventoryDivision;
    @SuppressWarnings("unused")
    protected String defaultSkuNo;
    /**
     * Stays "" until updateDivisionCode sees a level 3 or 4 division; it is passed unchanged into
     * addToCart on confirm.
     */
    public String divisionCode;

    /**
     * The SKU currently chosen in the dialog, compared against goodsItem.skuID on confirm to
     * decide whether anything changed.
     */
    protected SkuProduct selectedSku;
    protected ProductBasicInfo basicInfo;
    private ProductBasicTask basicRequestTask;

    private ArrayList<SkuProduct> skuList;
    private List<SkuAttr> attributeList;
    private ArrayList<SalesProperty> salesProperties;

    private CustomDialog dialog;
    private View contentView;
    private ImageView closeIcon;
    private FrescoDraweeView productImage;
    private TextView priceText;
    private TextView stockStateText;
    private AttributeLinearLayout attributeLayout;

    private RelativeLayout buyNumLayout;
    private Button decreaseButton;
    private EditText numberEdit;
    private Button increaseButton;
    private TextView stockLeftText;
    private TextView normalPriceText;
    private RelativeLayout contractPhoneLayout;

    private Button cancelButton;
    private Button confirmButton;

    private EmptyViewBox errorView;
    private ShopCartModel.GoodsItemInfoModel goodsItem;

    /**
     * Call order matters: initViews must create priceText and confirmButton before bindProductInfo
     * writes to them, and bindProductInfo fills skuList and salesProperties, which
     * initSkuSelection reads.
     */
    public ShopGetGoodsAttributesHelper(Activity activity, ProductBasicInfo pBasicInfo,
                                        ShopCartModel.GoodsItemInfoModel goodsItem) {
        goodsNo = "";
        defaultSkuNo = "";
        divisionCode = "";
        autoSelectEnabled = true;
        this.activity = activity;
        this.goodsItem = goodsItem;
        basicInfo = pBasicInfo;
        inflater = LayoutInflater.from(this.activity);
        initViews();
        bindProductInfo(basicInfo);
        initSkuSelection();
        // If no division is cached, the code comes from a location callback, so divisionCode can
        // still be "" when the user confirms before that callback fires.
        loadInventoryDivision();
    }

    private void initViews() {
        contentView = inflater.inflate(R.layout.sc_product_detail_spec_attr_dialog, null);
        closeIcon = (ImageView) contentView.findViewById(R.id.pd_dialog_product_close_iv);
        productImage = (FrescoDraweeView) contentView.findViewById(R.id.pd_attributes_dialog_product_iv);
        priceText = (TextView) contentView.findViewById(R.id.pd_attributes_dialog_product_price_tv);
        stockStateText = (TextView) contentView.findViewById(R.id.pd_attributes_dialog_product_stock_state_tv);
        attributeLayout = (AttributeLinearLayout) contentView.findViewById(R.id.pd_sku_attribute_main_ll);
        //去掉购买个数加减器
        buyNumLayout = (RelativeLayout) contentView.findViewById(R.id.product_detail_spec_buy_num_layout);
        // The quantity controls are hidden because confirm always sends a quantity of "1".
        buyNumLayout.setVisibility(View.GONE);
        decreaseButton = (Button) contentView.findViewById(R.id.pd_shopping_cart_decre_spec_btn);
        decreaseButton.setVisibility(View.GONE);
        TextView productNumTV = (TextView) contentView.findViewById(R.id.pd_product_num_spec_tv);
        productNumTV.setTextColor(Color.parseColor("#333333"));
        productNumTV.setTextSize(13);
        numberEdit = (EditText) contentView.findViewById(R.id.pd_shopping_cart_edit_number_data_spec_et);
        numberEdit.setVisibility(View.GONE);
        increaseButton = (Button) contentView.findViewById(R.id.pd_shopping_cart_cre_spec_btn);
        increaseButton.setVisibility(View.GONE);
        stockLeftText = (TextView) contentView.findViewById(R.id.pd_stock_left_spec_tv);
        stockLeftText.setVisibility(View.GONE);
        normalPriceText = (TextView) contentView.findViewById(R.id.pd_sku_normal_price_desc);
        normalPriceText.setVisibility(View.GONE);
        contractPhoneLayout = (RelativeLayout) contentView.findViewById(R.id.product_detail_spec_contract_phone_main_layout);
        contractPhoneLayout.setVisibility(View.GONE);
        cancelButton = (Button) contentView.findViewById(R.id.pd_bottom_cancel);
        confirmButton = (Button) contentView.findViewById(R.id.pd_bottom_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // Passes 0.75 as the height fraction; createDialog pins the sheet to full width.
        dialog = createDialog(contentView, 0.75f);
    }

    protected CustomDialog createDialog(View contentView2, float h) {
        com.cyroza.ecmall.core.util.view.CustomDialog.Builder builder = new com.cyroza.ecmall.core.util.view.CustomDialog.Builder(activity, R.style.bottomDialogWithAnim);
        builder.setHPercent(h);
        builder.setWPercent(1.0f);
        // The sheet sits at the bottom of the screen.
        builder.setGravity(Gravity.BOTTOM);
        builder.setContentView(contentView2);
        builder.setTitleType(-1);
        return builder.create();
    }

    /**
     * Null-safe and idempotent: it shows only a hidden dialog and dismisses only a showing one, so
     * repeated calls do nothing extra.
     */
    protected void setDialogVisible(Dialog dialog2, boolean visible) {
        if (dialog2 != null) {
            if (visible) {
                if (!dialog2.isShowing()) {
                    dialog2.show();
                }
            } else if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    public void show() {
        setDialogVisible(dialog, true);
    }


    /**
     * A null argument returns at once and leaves all fields and views as they were. A non-null
     * argument must carry a non-null itemInfo.
     */
    public void bindProductInfo(ProductBasicInfo productBasicInfo) {
        if (productBasicInfo == null) {
            return;
        }
        dataLoaded = true;
        skuList = productBasicInfo.skuList;
        salesProperties = productBasicInfo.salesPropertyList;
        productInfo = productBasicInfo.itemInfo;
        priceText.setText(productInfo.skuPriceDesc);
        stockStateText.setText(productInfo.stockStateDesc);
        // stockNum must be a decimal integer string, or Integer.valueOf throws. Confirm is enabled
        // only when stock is positive and stockState is affirmative: stockNum "5" with an
        // affirmative state enables it, while "0" disables it whatever the state.
        if (Integer.valueOf(productInfo.stockNum).intValue() > 0 && TextConverter.isAffirmative(productInfo.stockState)) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Picks the SKU matching the cart line by a linear scan, in which a later duplicate ID
     * overwrites an earlier match. With no match, selectedSku stays null and the attribute layout
     * is never filled or shown.
     */
    private void initSkuSelection() {
        String skuID="";
        if(goodsItem!=null)
            skuID=goodsItem.skuID;
        if (basicInfo != null && skuList != null) {
            for (int i = 0; i < skuList.size(); i++) {
                SkuProduct skuProduct = skuList.get(i);
                if (skuProduct != null && skuProduct.skuID != null) {
                    if (skuProduct.skuID.equals(skuID)) {
                        selectedSku = skuProduct;
                    }
                }
            }
        }
        if (selectedSku == null) {
            return;
        }
        if (selectedSku.goodsImgUrlList != null && selectedSku.goodsImgUrlList.size() > 0) {
            // Only the first image URL of the selected SKU is displayed.
            ImageUtils.getInstance(activity).loadImage(selectedSku.goodsImgUrlList.get(0), productImage);
        }
        // Attributes are normalised before setData so that every SKU lists one attribute per sales
        // property, in the same order.
        if (skuList != null && salesProperties != null) {
            skuList = fillMissingAttributes(skuList, salesProperties);
        }
        attributeList = selectedSku.attributeList;
        // The selector is built only if the selected SKU has at least one attribute, the SKU list
        // is non-empty and sales properties exist.
        hasAttributes = (attributeList == null || attributeList.size() <= 0 || skuList == null || skuList.size() <= 0 || salesProperties == null) ? false : true;
        if (hasAttributes) {
            attributeLayout.setData(salesProperties, skuList);
            attributeLayout.addViews();
            attributeLayout.setOnSkuAttrChangedListener(this);
            attributeLayout.setVisibility(View.VISIBLE);
            // The preselection is applied after the views exist and the listener is set.
            attributeLayout.setSkuSelectState(selectedSku);
            dataLoaded = true;
        }
    }

    /**
     * Rebuilds each SKU's attributeList in place, in sales-property order. An attribute whose name
     * matches no property is dropped, a duplicate name keeps its last occurrence, and a missing
     * property gets an entry with saValue "". For example, properties [Color, Size] and SKU
     * attributes [Size=L] give [Color="", Size=L]. Each SKU's attributeList, and each saName, must
     * be non-null. The same list object is returned.
     */
    public ArrayList<SkuProduct> fillMissingAttributes(ArrayList<SkuProduct> skuList2, ArrayList<SalesProperty> salesPropertyList) {
        for (int i = 0; i < skuList2.size(); i++) {
            List<SkuAttr> skuAttrs = skuList2.get(i).attributeList;
            List<SkuAttr> newAttrs = new ArrayList<SkuAttr>();
            for (int j = 0; j < salesPropertyList.size(); j++) {
                String name = salesPropertyList.get(j).attrName;
                SkuAttr skuAttr = null;
                for (int k = 0; k < skuAttrs.size(); k++) {
                    SkuAttr attr = skuAttrs.get(k);
                    if (attr.saName.equals(name)) {
                        skuAttr = attr;
                    }
                }
                if (skuAttr == null) {
                    skuAttr = new SkuAttr();
                    skuAttr.saName = name;
                    skuAttr.saValue = "";
                }
                newAttrs.add(skuAttr);
            }
            skuList2.get(i).attributeList = newAttrs;
        }
        return skuList2;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Cancel and the close icon both just dismiss the dialog.
        int viewId = v.getId();
        if (viewId== R.id.pd_bottom_cancel) {
            dialog.dismiss();
        } else if (viewId== R.id.pd_dialog_product_close_iv) {
            dialog.dismiss();
        } else if (viewId== R.id.pd_bottom_confirm) {
            // goodsItem must be non-null here. An add request is sent only for a selected SKU
            // whose ID differs from the cart line's; otherwise a toast says nothing changed.
            // goodsNo comes from the most recently loaded productInfo, which requestProductBasic
            // may have replaced.
            if(selectedSku!=null&&selectedSku.skuID.equals(goodsItem.skuID)==false){
                addToCart(true, selectedSku.skuID, productInfo.goodsNo, "", divisionCode, "1", goodsItem.commerceItemID);
            }else{
                ToastUtils.showText("您修改后的信息和修改前的信息一致");
            }
            // The dialog closes in every confirm case, whether or not a request was sent.
            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void onNotCheckName(String attrName) {
    }

    @Override
    public void onSkuChecked(Sku sku) {
        SkuProduct newSelectedSku = null;
        if (basicInfo != null && skuList != null) {
            for (int i = 0; i < skuList.size(); i++) {
                SkuProduct skuProduct = skuList.get(i);
                if (skuProduct != null && skuProduct.skuID != null) {
                    if (skuProduct.skuID.equals(sku.skuID)) {
                        newSelectedSku = skuProduct;
                    }
                }
            }
        }
        if (newSelectedSku != null) {
            selectedSku = newSelectedSku;
            dataLoaded = true;
        }
        requestProductBasic();
    }

    @Override
    public void onNotSkuChecked() {
    }

    @SuppressWarnings("unused")
    public void showErrorState(int errorState) {
        if (errorView == null) {
            LogUtils.logError(getClass().getSimpleName(), "no set error view!");
            return;
        }
        // Any code other than 11, 12 or 13 leaves errorView unchanged.
        switch (errorState) {
            case 11:
                errorView.showEmpty();
                break;
            case 12:
                errorView.showError();
                break;
            case 13:
                errorView.showNetError();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void refreshErrorView() {
        if (errorView == null) {
            LogUtils.logError(getClass().getSimpleName(), "no set error view!");
            return;
        }
        errorView.showContent();
    }

    /**
     * On reload, shows state 13 while the network is unavailable and otherwise switches errorView
     * back to its content.
     */
    class EmptyReloadListener implements EmptyViewBox.OnEmptyClickListener {

        @Override
        public void reload(View errorView) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showErrorState(13);
            } else {
                refreshErrorView();
            }
        }
    }

    /**
     * Returns silently when offline, so the price, stock and image of the previously shown SKU
     * stay on screen.
     */
    private void requestProductBasic() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }
        // An unfinished earlier request is cancelled before a new one starts, so rapid SKU changes
        // do not leave several requests running.
        if (basicRequestTask != null && basicRequestTask.getStatus() != AsyncTask.Status.FINISHED) {
            basicRequestTask.cancel(true);
        }
        ShopCartProductBasicRequest shopCartProductBasicRequest = new ShopCartProductBasicRequest();
        // The shop ID is sent only when the cart line carries shop info.
        if(goodsItem!=null&&goodsItem.bbcShopInfo!=null)
            shopCartProductBasicRequest.stid = goodsItem.bbcShopInfo.bbcShopId;
        if(selectedSku!=null){
            shopCartProductBasicRequest.skuID=selectedSku.skuID;
        }else{
            shopCartProductBasicRequest.skuID=goodsItem.skuID;
        }
        basicRequestTask = new ProductBasicTask(activity, true,shopCartProductBasicRequest) {
            @Override
            public void onPost(boolean isSuccess, ProductBasicResponse productBasicInfo, String errCode) {
                // On failure or an empty payload the views keep their previous values.
                if (isSuccess) {
                    if (productBasicInfo != null && productBasicInfo.data != null) {
                        // Replacing productInfo also changes the goodsNo that confirm later sends.
                        productInfo = productBasicInfo.data.itemInfo;
                        priceText.setText(productInfo.skuPriceDesc);
                        stockStateText.setText(productInfo.stockStateDesc);
                        // Uses the same enable rule as bindProductInfo, and the same need for
                        // stockNum to parse as an integer.
                        if (Integer.valueOf(productInfo.stockNum).intValue() > 0 && TextConverter.isAffirmative(productInfo.stockState)) {
                            confirmButton.setEnabled(true);
                        } else {
                            confirmButton.setEnabled(false);
                        }
                        if(selectedSku.goodsImgUrlList!=null&&selectedSku.goodsImgUrlList.size()>0)
                            ImageUtils.getInstance(activity).loadImage(selectedSku.goodsImgUrlList.get(0), productImage);
                    }
                }
            }
        };
        basicRequestTask.exec();
    }

    /**
     * Prefers the division cached by LocationHelper. Otherwise it asks for one using the latitude
     * and longitude held in AppState, and only a non-null division from that callback updates the
     * fields.
     */
    private void loadInventoryDivision() {
        inventoryDivision = LocationHelper.getInstance(activity).getInventoryDivision();
        if (inventoryDivision == null) {
            LocationHelper.locateByCoordinates(activity, AppState.getInstance().latitude, AppState.getInstance().longitude, true, new InventoryDivisionListener() {
                @Override
                public void onInventoryDivision(LevelFourLocation addressLocationBean,
                                                InventoryDivision division) {
                    if (division != null) {
                        inventoryDivision = division;
                        updateDivisionCode(inventoryDivision);
                    }
                }
            });
        } else {
            updateDivisionCode(inventoryDivision);
        }
    }

    /**
     * Level 4 takes its parent's code, and level 3 uses its own; for example, a level-4 division
     * whose parent has code X yields X. Any other level, or null, leaves divisionCode unchanged.
     */
    public void updateDivisionCode(InventoryDivision division) {
        if (division == null) {
            return;
        }
        int level = division.divisionLevel;
        if (level == 4) {
            divisionCode = division.parentDivision.divisionCode;
        } else if (level == 3) {
            divisionCode = division.divisionCode;
        }
    }
    public void addToCart(boolean showLoading, String skuNo, String goodsNo, String installPackageId, String divisionCode, String number, String commerceItemID) {

        String productNo="";
        if(goodsItem!=null)
            productNo=goodsItem.skuNo;
        String pstId="";
        if(goodsItem.bbcShopInfo!=null){
            pstId=goodsItem.bbcShopInfo.bbcShopId;
        }
        // The skuNo argument goes into the constructor, while the task's skuNo field is set
        // afterwards to the cart line's skuNo (productNo).
        AddToCartTask addToCartTask = new AddToCartTask(activity, showLoading, skuNo, goodsNo, 1, installPackageId, divisionCode, number, commerceItemID) {
            @Override
            public void onPost(boolean isSuccess, ShopCartAddedResult shopCartAddedInfo, String errCode) {
                // The superclass onPost runs first, before this override's broadcast or toast.
                super.onPost(isSuccess, shopCartAddedInfo, errCode);
                if (shopCartAddedInfo != null && isSuccess) {
                    Intent intent = new Intent();
                    // On success, broadcasts request code 112 on the cart data action so the cart
                    // can reload its contents.
                    intent.putExtra("shopcart_request_current_code",112);
                    BroadcastHelper.sendBroadcast2(activity,"shoppingcart_action_request_data",intent);
                } else {
                    // A non-empty errCode is shown to the user verbatim; otherwise the server-busy
                    // string is shown.
                    ToastUtils.showText(TextUtils.isEmpty(errCode)? mContext.getString(R.string.server_busy):errCode);
                }
            }
        };
        addToCartTask.shopNo = pstId;
        addToCartTask.skuNo = productNo;
        addToCartTask.exec(true);
    }
}
