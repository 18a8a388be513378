/*
 * Declares the three contracts the shopping cart screen is built on: ModuleProcessor for handling
 * fetched cart data and page-level actions, RequestProcessor for sending cart network requests,
 * and Callback for receiving their results. In the request implementation, most methods build a
 * task tagged with a request code and a request type, and the outcome is reported through the
 * Callback given at construction. The SimpleTaskListener.AssistModel passed to each Callback
 * method carries those codes, which lets one listener tell requests apart. Both processors expose
 * interrupt for stopping their work.
 */
package com.cyroza.ecmall.shopping.shopcart.processor;

import android.os.Bundle;

import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartDel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartQueryRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.DictionaryBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.JieSuanModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shopping.shopcart.data.task.SimpleTaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IShoppingCartProcessor {


        /**
         * 额外的处理类
         */
        interface ModuleProcessor {

            /**
             * Bundle keys declared next to getCalculateBottomSettle, whose description lists the
             * same three values: join info, total amount and selected count.
             */
            String JOIN_INFO = "joinInfo";
            String SUM_AMOUNT = "sumAmount";
            String SUM_SELECT_COUNT = "sumSelectCount";

            /**
             * 处理请求回来的数据、是否展示购物车为空，处理购物车为空超链活动
             * @param requestType
             * @param shopCartModel
             * @param model
             */
            public void processGetCartDataSuccess(int requestType, ShopCartModel shopCartModel, SimpleTaskListener.AssistModel model);

            /**
             * 请求失败，是否展示购物车为空的页面
             * @param model
             */
            public void processGetCartDataFail(SimpleTaskListener.AssistModel model);

            /**
             * These three take no argument, so they answer from state the implementation keeps
             * rather than from a passed model.
             */
            public boolean isEmptyNormalModel();

            public boolean isEmptyHaiWaiGouModel();

            /**
             * Differs from isEmptyInValidGoods below only in letter case and in taking no model,
             * so keep the two apart when calling.
             */
            public boolean isEmptyInvalidGoods();

            /**
             * Receives the same model and assist data as processGetCartDataSuccess, but for the
             * cart-bag initialisation result.
             */
            public void processInitShoppingCartBagSuccess(ShopCartModel shopCartModel, SimpleTaskListener.AssistModel model);

            /**
             * Checks the model passed in rather than held state, unlike isEmptyNormalModel and its
             * siblings.
             */
            public boolean isEmptyShopCartModel(ShopCartModel shopCartModel);

            /**
             * 无效商品
             * @param shopCartModel
             * @return
             */
            public boolean isEmptyInValidGoods(ShopCartModel shopCartModel);

            /**
             * 计算底部的总价、选中件数、加入哪个购票车的信息
             * @param shopCartModel
             * @return
             */
            public Bundle getCalculateBottomSettle(ShopCartModel shopCartModel);

            /**
             * 选中所有商品之后的
             * @param isSelected
             */
            public void selectAllGoodsNormalModel(boolean isSelected);

            /**
             * Takes no arguments; goToOrderFillProcess is the variant that receives a returned
             * model and its assist data.
             */
            public void goSettleAccounts();

            public void goToOrderFillProcess(ShopCartModel shopCartModel, SimpleTaskListener.AssistModel model);

            public void statisticsBaChaLe(String from, ShopCartModel model, int position);


            public List<JieSuanModel> getJieSuanListData(String promotionFlag);

            /**
             * 在用户修改了次条商品时，点击结算
             */
            public void isChangeUser();

            /**
             * 中断
             */
            public void interrupt();
        }


        /**
         * Sends cart network requests. In ShoppingCartRequestProcessor each method maps to a fixed
         * request code: requestGetShopCartData 11, requestModifyGoodsCount 12, requestDeleteGoods
         * 13, requestSelectGoods and selectAllGoodsAction 14, requestGoToOrderFill 18,
         * requestMoveGoodsFavorite 19, requestShopPromotionChoose 20,
         * requestGetShopCartEmptyPromotion 21, requestWarrantyAbout 23 or 24, requestAddToShopCart
         * 25, requestBiJiaClose 26 and requestDeleteGoodsBatch 27. Callback results carry these
         * codes.
         */
        interface RequestProcessor {
            /**
             * 添加新商品
             */
            void requestAddToShopCart(AddShopCartParamsBean addShopCartParamsBean);

            /**
             * 查询购物车信息
             *
             * @param needShowHud
             */
            void requestGetShopCartData(boolean needShowHud, final int requestType);


            /**
             * The two-argument overload calls this one with a null queryRequest.
             */
            void requestGetShopCartData(boolean needShowHud,final CartQueryRequest queryRequest,final int requestType);

            /**
             * 修改商品数量
             *
             * @param needShowHud
             */
            void requestModifyGoodsCount(boolean needShowHud, Map<String, Integer> map, final int requestType);

            /**
             * 删除购物车商品
             *
             * @param needShowHud
             * @param map
             */
            void requestDeleteGoods(boolean needShowHud, Map<String, List<String>> map, final int requestType);

            /**
             * 删除购物车商品 批量
             * @param needShowHud
             * @param map
             */
            void requestDeleteGoodsBatch(boolean needShowHud, Map<String, List<String>> map, final int requestType);

            /**
             * 选中行
             * @param needShowHud
             * @param status 选中状态
             * @param commerceItemId
             * @param shippingId
             * @param shopId
             */
            void requestSelectGoods(boolean needShowHud, String status, final String shippingId, final String shopId, final String commerceItemId, final int requestType);

            /**
             * 全选
             * @param isSelected
             * @param needShowHud
             */
            void selectAllGoodsAction(boolean isSelected, boolean needShowHud, final int requestType);

            /**
             * 买赠更改
             *
             * @param needShowHud
             * @param promtionId
             * @param shippingId
             * @param commerceItemId
             * @param promotionCode
             * @param shopNo
             * @param shopType
             * @param version
             * @param promotions
             */
            void requestShopPromotionChoose(boolean needShowHud, String promtionId, String shippingId, String commerceItemId, String promotionCode, String shopNo, String shopType, String version, List<ApplyShopPromBean> promotions, final int requestType);

            /**
             * 购物车加保
             *
             * @param needShowHud
             * @param requestCode
             * @param payType
             * @param cartDels
             * @param channel
             * @param source
             * @param sourceType
             * @param serviceType
             * @param addServices
             * @param shopNo
             */
            void requestWarrantyAbout(boolean needShowHud, final int requestCode, final String payType, final List<CartDel> cartDels, final String channel, final String source, final String sourceType, final String serviceType, final ArrayList<ShopcartAddService> addServices, final String shopNo);

            /**
             * In the shown implementation both overloads use request code 18 and pass true where
             * the other methods pass needShowHud; the second also gives the picked DictionaryBean
             * to the task.
             */
            void requestGoToOrderFill(final int requestType);

            void requestGoToOrderFill(final int requestType, DictionaryBean item);

            void requestMoveGoodsFavorite(boolean needShowHud, List<Map<String, String>> orderGoodlIdList, final int requestType);

            /**
             * No requestType parameter; the implementation passes the fixed type 110 to
             * prepareRequest for this method and for requestBiJiaClose.
             */
            void requestGetShopCartEmptyPromotion(boolean needShowHud);

            void requestBiJiaClose(boolean needShowHud);

            /**
             * The implementation stores only the most recent task, so this cancels that task
             * alone.
             */
            void interrupt();
        }

        /**
         * Receives the results of RequestProcessor work. The AssistModel carries the request code
         * and type, so one callback can serve every request. onRequestSuccess can get a null
         * result: the add-to-cart path sends null with code 25.
         */
        interface Callback {
        /**
         * 成功的回调
         * @param result 解析完的数据
         * @param assistModel 请求的辅助模型
         */
        void onRequestSuccess(final ShopCartModel result, final SimpleTaskListener.AssistModel assistModel);

        /**
         * 请求失败
         * @param assistModel 失败的特殊要求
         */
        void onRequestFail(final SimpleTaskListener.AssistModel assistModel);

        /**
         * 任务取消了
         * @param assistModel 取消的辅助模型
         */
        void onRequestCancel(final SimpleTaskListener.AssistModel assistModel);


    }
}
