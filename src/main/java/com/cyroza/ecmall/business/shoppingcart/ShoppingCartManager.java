/*
 * Runs add-to-cart requests and keeps cartCount, a process-wide static cart total. addToCart
 * attaches the staff ID for staff accounts and copies the bean's fields onto an AddToCartTask.
 * When a result is both successful and submitted, it updates ShoppingButtonView and cartCount,
 * calls whichever listeners are set, and records analytics. refreshCartCount runs a CartCountTask,
 * which updates cartCount itself. addAllToCart sends a batch request through Retrofit and reports
 * to a listener, or shows a toast when there is none. Listeners belong to each instance from
 * create(), so set them on the same instance before its request finishes.
 */
package com.cyroza.ecmall.business.shoppingcart;

import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

import com.cyroza.account.AccountManager;
import com.cyroza.analysis.track.CartAnalytics;
import com.cyroza.ecmall.business.shoppingcart.task.AddToCartTask;
import com.cyroza.ecmall.business.shoppingcart.task.CartBatchAddService;
import com.cyroza.ecmall.business.shoppingcart.task.CartCountTask;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartRequest;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartResponse;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartAddedResult;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartCountResult;
import com.cyroza.ecmall.business.shoppingcart.widget.ShoppingButtonView;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.mallservice.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购物车管理类
 */
public class ShoppingCartManager {
    /**
     * Shared by every caller. Starts at 0 and is overwritten by a successful add here and by
     * CartCountTask.onPost.
     */
    public static int cartCount = 0;
    /**
     * Both listeners are optional; a null listener is skipped when a result arrives.
     */
    private OnAddToCartSuccessListener successListener;
    private AddToCartSuccessForCountListener countListener;

    private ShoppingCartManager() {
    }

    /**
     * Returns a fresh instance each call, so listeners set on one instance never fire for requests
     * made through another.
     */
    public static ShoppingCartManager create() {
        return new ShoppingCartManager();
    }

    /**
     * Builds a request for a single unit with business type 1 and an empty goods type, then goes
     * through addToCart, which sets the staff ID again.
     */
    @Deprecated
    public void addGoodsToCart(Context context, String goodsNo, String skuId, String shopNo, String skuNo) {
        AddShopCartParamsBean nAddShoppingCartParamsBean = new AddShopCartParamsBean();
        nAddShoppingCartParamsBean.number = 1;
        nAddShoppingCartParamsBean.goodsType = "";
        nAddShoppingCartParamsBean.businessType = 1;
        nAddShoppingCartParamsBean.goodsNo = goodsNo;
        nAddShoppingCartParamsBean.skuId = skuId;
        nAddShoppingCartParamsBean.shopNo = shopNo;
        nAddShoppingCartParamsBean.skuNo = skuNo;
        if (AccountManager.getInstance().isStaffAccount) {
            nAddShoppingCartParamsBean.staffId = UserSessionManager.getInstance().user.staffId;
        }
        addToCart(context, nAddShoppingCartParamsBean);
    }

    /**
     * 添加商品至购物车
     */
    public void addToCart(final Context context, final AddShopCartParamsBean bean) {
        //给商品绑定员工ID
        if (AccountManager.getInstance().isStaffAccount && bean != null) {
            // Only staff accounts get the session's staffId; for other accounts bean.staffId stays
            // as the caller left it.
            bean.staffId = UserSessionManager.getInstance().user.staffId;
        }
        // bean must not be null even though it is checked here, because the task below reads its
        // fields directly.
        if (bean != null) {
            // Null becomes "" so that analytics always receives a non-null page type.
            if (TextUtils.isEmpty(bean.addCartPagerType)) {
                bean.addCartPagerType = "";
            }
        }
        // 添加购物车task
        AddToCartTask shoppingCartTask = new AddToCartTask(context, true, bean.skuId, bean.goodsNo, bean.number, bean.goodsType, bean.districtCode) {
            // Runs after AddToCartTask.onPost, which has already posted a ShopcartEvent for
            // request type 11. A null result gives the generic load-failure toast. Otherwise
            // success needs both isSuccess and an affirmative isSubmit; any other result shows the
            // server's fail reason.
            @Override
            public void onPost(boolean paramBoolean, ShopCartAddedResult paramT, String paramString) {
                super.onPost(paramBoolean, paramT, paramString);
                if (null == paramT) {
                    ToastUtils.showText(context, context.getString(R.string.data_load_fail_exception));
                } else {
                    if (paramT.isSuccess() && TextConverter.isAffirmative(paramT.isSubmit)) {
                        ShoppingButtonView.setTotalNumber(paramT.totalCount);
                        // Kept in the static field so later reads get the server total without a
                        // new count request.
                        cartCount = paramT.totalCount;
                        // 成功后调用其他的回调方法
                        if (null != successListener) {
                            successListener.onAddToCartSuccess(bean.fromType);
                        }
                        if (null != countListener) {
                            countListener.addToSuccessForCount(paramT.totalCount);
                        }
                        // Tracked after the listeners run, using the page type normalized above.
                        CartAnalytics.trackAddToCart(context, bean.skuId, bean.number, bean.addCartPagerType);
                    } else {
                        ToastUtils.showText(paramT.getFailReason());
                    }
                }
            }
        };
        // These copies must come before exec, because the task reads them when it builds the JSON
        // body and chooses its URL. A requestType of 12 switches the endpoint, and 11 makes the
        // task post a ShopcartEvent.
        shoppingCartTask.currrentRequestType = bean.requestType;
        shoppingCartTask.warrantyProId = bean.warrantyProId;
        shoppingCartTask.warrantyQuantity = bean.warrantyQuantity;
        shoppingCartTask.warrantySkuId = bean.warrantySkuId;
        shoppingCartTask.activityId = bean.activityId;
        shoppingCartTask.activityType = bean.activityType;
        shoppingCartTask.matchbuyprdAndSkus = bean.matchbuyprdAndSkus;
        shoppingCartTask.matchbuypId = bean.matchbuypId;
        shoppingCartTask.businessType = bean.businessType;
        shoppingCartTask.addServicesList = bean.addServicesList;
        shoppingCartTask.fanliKeyId = bean.fanliKeyId;
        shoppingCartTask.sapId = bean.sapId;
        shoppingCartTask.storeId = bean.storeId;
        shoppingCartTask.meidianId = bean.meidianId;
        shoppingCartTask.guideNum = bean.guideNum;
        shoppingCartTask.threeActivityId = bean.threeActivityId;
        shoppingCartTask.threeProductId = bean.threeProductId;
        shoppingCartTask.salePromotionId = bean.salePromotionId;
        shoppingCartTask.addAfterServiceList = bean.addAfterServiceList;
        shoppingCartTask.skuNo = bean.skuNo;
        shoppingCartTask.shopNo = bean.shopNo;
        shoppingCartTask.commodityiDentification = bean.commodityiDentification;
        shoppingCartTask.mCuid = bean.cuid;
        shoppingCartTask.mPeriodId = bean.periodId;
        shoppingCartTask.exec(true);

    }


    public void setSuccessListener(OnAddToCartSuccessListener successListener) {
        this.successListener = successListener;
    }

    public void setCountListener(AddToCartSuccessForCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * 增加成功后回调
     */
    public interface OnAddToCartSuccessListener {
        void onAddToCartSuccess(int addCartFromType);
    }

    public interface AddToCartSuccessForCountListener {
        void addToSuccessForCount(int totalCount);
    }


    /**
     * 刷新购物车中数量
     */
    public static void refreshCartCount(Context context) {
        // Type 11 is not 12, so the default count URL is used. CartCountTask.onPost updates
        // cartCount and posts the event, and this override adds nothing to that.
        new CartCountTask(context, 11) {

            @Override
            public void onPost(boolean paramBoolean,
                               ShopCartCountResult paramT, String paramString) {
                super.onPost(paramBoolean, paramT, paramString);
            }
        }.exec();
    }

    /**
     * 批量加入购物车
     */
    public void addAllToCart(AddAllShopCartRequest request, final AddToShopCartListener listener) {
        // Builds the batch service against AppConfig2.SERVER_URL and enqueues the call, so the
        // results below arrive asynchronously.
        MApiEmall.instance().getService(CartBatchAddService.class, AppConfig2.SERVER_URL + "")
                .batchAdd(request).enqueue(new Callback<AddAllShopCartResponse>() {
            @Override
            public void onResponse(Call<AddAllShopCartResponse> call, Response<AddAllShopCartResponse> response) {
                // A body is read only when the HTTP response is successful; otherwise result stays
                // null and the failure branch runs.
                AddAllShopCartResponse result = null;
                if (response != null && response.isSuccessful()) {
                    result = response.body();
                }
                // On success, a listener receives totalCount. Without a listener, a toast is
                // shown, and cartCount is not updated on this path.
                if (result != null && "".equalsIgnoreCase(result.isSuccess)) {
                    if (listener != null) {
                        listener.addSuccess(result.totalCount);
                    } else {
                        ToastUtils.showText("");
                    }
                } else {
                    // The server's failReason is used only when the body exists and the reason is
                    // non-empty; otherwise the default message is passed.
                    String failReason = "";
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.failReason)) {
                            failReason = result.failReason;
                        }
                    }
                    if (listener != null) {
                        listener.addFail(failReason);
                    } else {
                        ToastUtils.showText(failReason);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddAllShopCartResponse> call, Throwable t) {
                if (listener != null) {
                    listener.addFail("");
                } else {
                    ToastUtils.showText("");
                }
            }
        });
    }

    /**
     * Used only by addAllToCart: addSuccess gets the returned total and addFail gets a reason
     * string.
     */
    public interface AddToShopCartListener {
        void addSuccess(int count);

        void addFail(String reason);
    }
}
