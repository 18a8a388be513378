/*
 * Implements RequestProcessor by turning each call into a ShopCartCallbackTask. The task holds the
 * call's inputs in its fields, a SimpleTaskListener argument bundle with a request code and
 * request type, and the Callback that receives the result. Most methods construct the task, set
 * its arguments, mark canCancelTask, copy inputs and then call prepareRequest with the same code.
 * Only the latest task is kept, so interrupt reaches just that one. Adding to the cart goes
 * through ShoppingCartManager instead and reports success by calling the Callback directly with
 * request code 25.
 */
package com.cyroza.ecmall.shopping.shopcart.processor.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.util.InventoryDivisionListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartDel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartQueryRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.DictionaryBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shopping.shopcart.data.task.ShopCartCallbackTask;
import com.cyroza.ecmall.shopping.shopcart.data.task.SimpleTaskListener;
import com.cyroza.ecmall.shopping.shopcart.processor.IShoppingCartProcessor;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCartRequestProcessor implements IShoppingCartProcessor.RequestProcessor {

    /**
     * Every request method overwrites this field, so an earlier task can no longer be cancelled
     * through interrupt.
     */
    private ShopCartCallbackTask task;
    private final Context context;
    private final IShoppingCartProcessor.Callback callback;

    public ShoppingCartRequestProcessor(Context context, IShoppingCartProcessor.Callback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void requestGetShopCartData(boolean needShowHud, int requestType) {
        // Delegates with a null query request, so the task runs without a CartQueryRequest.
        requestGetShopCartData(needShowHud, null, requestType);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void requestGetShopCartData(final boolean needShowHud, final CartQueryRequest queryRequest, final int requestType) {
        // When no inventory division is cached yet, the cart query waits until location resolves
        // one from the latitude and longitude in AppState; otherwise it runs at once. Both
        // branches build the same task with request code 11.
        if (LocationHelper.getInstance(context).getInventoryDivision() == null) {
            // The task is created inside the listener, so until the listener fires, task still
            // holds the previous task, and interrupt called meanwhile cancels that one instead.
            LocationHelper.locateByCoordinates(context, AppState.getInstance().latitude, AppState.getInstance().longitude, true, new InventoryDivisionListener() {
                @Override
                public void onInventoryDivision(LevelFourLocation location, InventoryDivision inventoryDivision) {
					task = new ShopCartCallbackTask(context, needShowHud, callback);
					SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
					builder.setCancelable(true).setRequestCode(11).setRequestType(requestType);
					task.setArguments(builder.createArguments());
					task.canCancelTask = true;
					task.queryRequest = queryRequest;
					task.prepareRequest(11, requestType);
                }
            });
        }else {
			task = new ShopCartCallbackTask(context, needShowHud, callback);
			SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
			builder.setCancelable(true).setRequestCode(11).setRequestType(requestType);
			task.setArguments(builder.createArguments());
			task.queryRequest = queryRequest;
			task.canCancelTask = true;
			task.prepareRequest(11, requestType);
		}
    }

    @Override
    public void requestModifyGoodsCount(boolean needShowHud, Map<String, Integer> map, final int requestType) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(12).setRequestType(requestType);
        task.modifyNumberMap = map;
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.prepareRequest(12, requestType);
    }

    @Override
    public void requestDeleteGoods(boolean needShowHud, Map<String, List<String>> stringListMap, final int requestType) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(13).setRequestType(requestType);
        // Reads two lists from fixed map keys. A missing key yields null, which is passed to the
        // task as is, and stringListMap itself must not be null.
        List<String> key_deletegoods_commerceItemID = stringListMap.get("key_deletegoods_commerceItemID");
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        // The list stored under "goodQuantity" is the one given to the task as checked item ids.
        task.setCheckedItemIds(stringListMap.get("goodQuantity"));
        task.setDelCommerceIds(key_deletegoods_commerceItemID);
        task.prepareRequest(13, requestType);
    }

    @Override
    public void requestDeleteGoodsBatch(boolean needShowHud, Map<String, List<String>> stringListMap, final int requestType) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(27).setRequestType(requestType);
        // Batch delete reads only the commerce-item key and passes that list as goods ids under
        // request code 27.
        List<String> goodsIds = stringListMap.get("key_deletegoods_commerceItemID");
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.setGoodsIds(goodsIds);
        task.prepareRequest(27, requestType);
    }

    @Override
    public void requestSelectGoods(boolean needShowHud, String flag, String shippingId, String shopNo, String commerceItemId, final int requestType) {
        // Wraps the one item in a one-element list so that single selection and select-all share
        // requestSelectGoodsTask.
        List<CheckParams> checkParamses = new ArrayList<>(1);
        CheckParams checkParams = new CheckParams();
        checkParams.shippingId = shippingId;
        checkParams.shopNo = shopNo;
        checkParams.commerceItemID = commerceItemId;
        checkParamses.add(checkParams);
        requestSelectGoodsTask(needShowHud, flag, checkParamses, requestType);
    }

    /**
     * The flag goes into checkStatus. Select-all calls this with a null list, while single
     * selection passes one CheckParams entry.
     */
    private void requestSelectGoodsTask(boolean needShowHud, String flag, List<CheckParams> checkParamses2, final int requestType) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(14).setRequestType(requestType);
        task.checkStatus = flag;
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.addCheckParams(checkParamses2);
        task.prepareRequest(14, requestType);
    }

    @Override
    public void selectAllGoodsAction(boolean isSelected, boolean needShowHud, final int requestType) {
        // Type 110 sends "1" when isSelected is true and "0" when false. Type 111 only sends the
        // deselect "0". Selecting all under 111, or any other request type, creates no task and
        // never calls the callback.
        if (110 == requestType) {
            requestSelectGoodsTask(needShowHud, (isSelected ? "1" : "0"), null, 110);
        } else if (111 == requestType) {
            if (!isSelected) {
                requestSelectGoodsTask(needShowHud, "0", null, 111);
            }
        }
    }

    @Override
    public void requestShopPromotionChoose(boolean needShowHud,  String promtionId, String shippingId, String commerceItemId, String promotionCode, String shopNo, String shopType, String version, List<ApplyShopPromBean> promotions, final int requestType) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(20).setRequestType(requestType);
        task.shippingId = shippingId;
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.promotionId = promtionId;
        task.commerceItemId = commerceItemId;
        task.shopNo = shopNo;
        task.shopType = shopType;
        task.version = version;
        task.setPromotions(promotions);
        task.prepareRequest(20, requestType);
    }

    @Override
    public void requestWarrantyAbout(boolean needShowHud, final int requestCode, final String payType, final List<CartDel> cartDels, final String channel, final String source, final String sourceType, final String serviceType, final ArrayList<ShopcartAddService> addServices, final String shopNo) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        // The request type is fixed at 110 whatever the caller wants; only the request code comes
        // from the caller.
        builder.setCancelable(true).setRequestCode(requestCode).setRequestType(110);
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.shopNo = shopNo;
        // Only codes 23 and 24 start a request: 23 copies every service field plus the cart lines,
        // and 24 copies only the cart lines. For any other code the task is built and stored, but
        // prepareRequest is never called.
        switch (requestCode) {
            case 23:
                task.channel = channel;
                task.sourceType = sourceType;
                task.source = source;
                task.serviceType = serviceType;
                task.addServices = addServices;
                task.setCartDels(cartDels);
                task.prepareRequest(23, 110);
                break;
            case 24:
                task.setCartDels(cartDels);
                task.prepareRequest(24, 110);
                break;
        }
    }

    @Override
    public void requestGoToOrderFill(final int requestType) {
        // Passes true where other methods pass needShowHud, so order-fill requests take no caller
        // choice for it.
        task = new ShopCartCallbackTask(context, true, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(18).setRequestType(requestType);
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.prepareRequest(18, requestType);
    }

    @Override
    public void requestGoToOrderFill(final int requestType, DictionaryBean pick) {
        task = new ShopCartCallbackTask(context, true, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(18).setRequestType(requestType);
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        // Same as the one-argument overload, except the picked DictionaryBean is handed to
        // setCommonData.
        task.setCommonData(pick);
        task.prepareRequest(18, requestType);
    }

    @Override
    public void requestMoveGoodsFavorite(boolean needShowHud, List<Map<String, String>> orderGoodlIdList, final int requestType) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(19).setRequestType(requestType);
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.setGoodsInfoList(orderGoodlIdList);
        task.prepareRequest(19, requestType);
    }

    /** 添加新商品 */
    public ShoppingCartManager shoppingCartManager;
    /**
     * Creates the ShoppingCartManager lazily and keeps it in the public field, so later calls
     * reuse it.
     */
    @Override
    public void requestAddToShopCart(AddShopCartParamsBean addShopCartParamsBean) {
        if(shoppingCartManager==null){
            shoppingCartManager = ShoppingCartManager.create();
        }
        shoppingCartManager.addToCart(context, addShopCartParamsBean);
        // The success listener is registered after the addToCart call, so success is only seen if
        // the manager reports it after addToCart returns.
        shoppingCartManager.setSuccessListener(new ShoppingCartManager.OnAddToCartSuccessListener() {
            @Override
            public void onAddToCartSuccess(int type) {
                showAddToCartSuccess(type);
            }
        });
    }

    /**
     * Builds the AssistModel by hand because no task is involved: code 25, type 110 and a null
     * result, so the Callback must not expect a ShopCartModel for code 25.
     */
    private void showAddToCartSuccess(int type){
        ToastUtils.showText("加入购物车成功");
        SimpleTaskListener.AssistModel assistModel = new SimpleTaskListener.AssistModel();
        assistModel.requestCode = 25;
        assistModel.requestType = 110;
        callback.onRequestSuccess(null, assistModel);
    }

    @Override
    public void requestGetShopCartEmptyPromotion(boolean needShowHud) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        // No request type is set on the builder here, so the argument bundle keeps the builder's
        // default while prepareRequest receives 110; requestBiJiaClose does the same.
        builder.setCancelable(true).setRequestCode(21);
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.prepareRequest(21, 110);
    }

    @Override
    public void requestBiJiaClose(boolean needShowHud) {
        task = new ShopCartCallbackTask(context, needShowHud, callback);
        SimpleTaskListener.Builder builder = new SimpleTaskListener.Builder();
        builder.setCancelable(true).setRequestCode(26);
        task.setArguments(builder.createArguments());
        task.canCancelTask = true;
        task.prepareRequest(26, 110);
    }

    @Override
    public void interrupt() {
        // task is null before the first request, so this does nothing then.
        if (task != null) {
            task.cancel(true);
        }
    }



    /**
     * One item's identifiers for a selection request; requestSelectGoods fills all three fields
     * from its parameters.
     */
    public static class CheckParams {
        public String shippingId;
        public String shopNo;
        public String commerceItemID;
    }
}
