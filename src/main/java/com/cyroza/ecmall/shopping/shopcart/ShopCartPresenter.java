/*
 * Presenter for the shopping cart screen. It hands every cart request to a request processor built
 * by ShoppingCartProcessorFactory and passes the success, failure and cancel results back to the
 * attached view. It also runs two view effects: a fade-out of the view from getBiJiaView, and a
 * new-goods tip that slides in, stays three seconds and slides out. The tip steps are chained:
 * showNewGoodsTip starts inAnimation, the end of inAnimation schedules outAnimation after 3000 ms,
 * and the end of outAnimation hides the tip. Posted and delayed code checks getView() for null,
 * since it runs later than the call that scheduled it.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.shopping.mvp.BasePresenter;
import com.cyroza.ecmall.shopping.mvp.view.BaseView;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartDel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartQueryRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.DictionaryBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shopping.shopcart.data.task.SimpleTaskListener;
import com.cyroza.ecmall.shopping.shopcart.processor.IShoppingCartProcessor;
import com.cyroza.ecmall.shopping.shopcart.processor.ShoppingCartProcessorFactory;
import com.cyroza.ecmall.shoppingcart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopCartPresenter extends BasePresenter<BaseView<ShopCartModel, SimpleTaskListener.AssistModel>>
        implements IShoppingCartProcessor.Callback {

    private Animation inAnimation;
    private Animation outAnimation;
    private Context context;

    private AlphaAnimation alphaAnimation;

    /**
     * requestProcessor carries the requests and is interrupted when the presenter becomes
     * inactive; moduleProcessor is used here only through getModuleProcessor.
     */
    final private IShoppingCartProcessor.RequestProcessor requestProcessor;
    final private IShoppingCartProcessor.ModuleProcessor moduleProcessor;

    /**
     * This handler is bound to the looper of the thread that builds the presenter. Any message it
     * receives makes the new-goods tip visible, so the tip becomes visible on a later loop pass
     * rather than inside showNewGoodsTip.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (getView() != null) {
                getView().getNewGoodsTipView()
                        .setVisibility(View.VISIBLE);
            }
        }
    };

    public ShopCartPresenter(Context context) {
        // Both processors get this presenter as their Callback, so their results come back through
        // onRequestSuccess, onRequestFail and onRequestCancel.
        requestProcessor = ShoppingCartProcessorFactory.createRequestProcessor(context, this);
        moduleProcessor = ShoppingCartProcessorFactory.createBizProcessor(context, this);
        this.context = context;
        // initAnimations loads resources through context, so context has to be assigned before
        // this call.
        initAnimations();
    }

    public IShoppingCartProcessor.ModuleProcessor getModuleProcessor() {
        return moduleProcessor;
    }

    @Override
    public void setActive(boolean enable) {
        super.setActive(enable);
        // Deactivating interrupts requests still running on requestProcessor; reactivating adds
        // nothing beyond the base class.
        if (!enable) {
            requestProcessor.interrupt();
        }
    }

    /*********** shoppingcart normal ***************/
    public void requestGetShopCartData(boolean showDialog, int dialogId) {
        // Each request method passes its arguments unchanged to requestProcessor and returns at
        // once. Position and dialog ids go through untouched, and results arrive later through the
        // callbacks.
        requestProcessor.requestGetShopCartData(showDialog, dialogId);
    }

    public void requestGetShopCartData(boolean dialog, CartQueryRequest queryRequest, int id) {
        requestProcessor.requestGetShopCartData(dialog, queryRequest, id);
    }

    public void requestModifyGoodsCount(boolean isGwp, Map params, int pos) {
        requestProcessor.requestModifyGoodsCount(isGwp, params, pos);
    }

    public void requestDeleteGoods(boolean selected, Map<String, List<String>> goodsInfos,
                                   int pos) {

        requestProcessor.requestDeleteGoods(selected, goodsInfos, pos);
    }

    public void requestDeleteGoodsBatch(boolean showDialog, Map<String, List<String>> infos,
                                        int pos) {
        requestProcessor.requestDeleteGoodsBatch(showDialog, infos, pos);
    }

    public void requestMoveGoodsFavorite(boolean selected, List<Map<String, String>> collectItems,
                                         int pos) {
        requestProcessor.requestMoveGoodsFavorite(selected, collectItems, pos);
    }

    public void requestSelectGoods(boolean showDialog, String productId, String skuId,
                                   String taskId, String allChecked, int pos) {
        requestProcessor.requestSelectGoods(showDialog, productId, skuId, taskId, allChecked, pos);
    }


    public void requestShopPromotionChoose(boolean showDialog,
                                           String promId, String slaveId, String storeId, String channelId, String checked,
                                           String chooseJson, String cartItemIds, List<ApplyShopPromBean> promBeanList, int pos) {
        requestProcessor.requestShopPromotionChoose(showDialog, promId, slaveId, storeId, channelId, checked, chooseJson, cartItemIds, promBeanList, pos);
    }

    public void requestGoToOrderFill(int pos, DictionaryBean param1) {
        requestProcessor.requestGoToOrderFill(pos, param1);
    }

    public void requestAddToShopCart(AddShopCartParamsBean addParam) {
        requestProcessor.requestAddToShopCart(addParam);
    }

    public void requestWarrantyAbout(boolean showDialog, int submitCode, String skuId, List<CartDel> cartDelList, String cmmdtyType, String cartItemId, String warrantyAction, String warranPackId, ArrayList<ShopcartAddService> shopcartAddServices, String imeiId) {
        requestProcessor.requestWarrantyAbout(showDialog, submitCode, skuId, cartDelList, cmmdtyType, cartItemId, warrantyAction, warranPackId, shopcartAddServices, imeiId);
    }

    public void requestBiJiaClose(boolean showDialog) {
        requestProcessor.requestBiJiaClose(showDialog);
    }

    public void hideBiJiaView(boolean isOpen) {
        // This value becomes the fade duration, not a delay. With isOpen true it is 0 ms and the
        // fade ends at once; otherwise it is 1500 ms.
        final long delayTime = isOpen ? 0l : 1500l;
        // Only a view that is currently VISIBLE is faded, so a call made after it is GONE does
        // nothing.
        if (getView() != null && getView().getBiJiaView() != null && getView().getBiJiaView().getVisibility() == View.VISIBLE) {

            getView().getBiJiaView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // One AlphaAnimation is created on first use and
                                            // reused. Each call resets its duration and replaces
                                            // its listener.
                                            if (alphaAnimation == null) {
                                                alphaAnimation = new AlphaAnimation(1f, 0.1f);
                                            }
                                            alphaAnimation.setDuration(delayTime);
                                            if (getView() != null) {
                                                getView().getBiJiaView().startAnimation(alphaAnimation);
                                            }

                                            // Setting the listener after startAnimation still
                                            // catches the end, because the animation only advances
                                            // on later draw passes.
                                            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                public void onAnimationRepeat(Animation animation) {
                                                }

                                                public void onAnimationEnd(Animation animation) {
                                                    // The view may have been detached during the fade,
                                                    // so it is checked before the hidden view is hidden
                                                    // and scrollIndex is reset.
                                                    if (getView() != null) {
                                                        getView().getBiJiaView().setVisibility(View.GONE);
                                                        getView().getAdapter().recommendHelper.scrollIndex = 0; // 比价视图隐藏后清除此标志
                                                    }
                                                }
                                            });
                                        }
                                    }

            );
        }
    }

    /********新增商品提示***********/
    public void showNewGoodsTip() {
        // Runs only when the tip exists and is GONE, so a tip that is already visible is not
        // restarted.
        if (getView() != null && getView().getNewGoodsTipView() != null
                && View.GONE == getView().getNewGoodsTipView()
                .getVisibility()) {
            // The message carries no data; its only effect is to make the tip visible once the
            // handler processes it.
            Message msg = Message.obtain();
            handler.sendMessage(msg);

            getView().setNewGoodsHide();
            // Clearing any running animation first makes inAnimation start from its beginning. Its
            // end triggers scheduleNewGoodsTipOut.
            getView().getNewGoodsTipView().clearAnimation();
            getView().getNewGoodsTipView().startAnimation(inAnimation);
        }
    }

    private void scheduleNewGoodsTipOut() {
        if (getView() != null) {
            // After 3000 ms the out animation starts, but only if the view is still attached at
            // that point.
            getView().getNewGoodsTipView().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getView() != null) {
                        getView().getNewGoodsTipView().clearAnimation();
                        getView().getNewGoodsTipView()
                                .startAnimation(outAnimation);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Loads the tip's in and out animations from resources and gives both a decelerating
     * interpolator. It then links them: the end of the in animation schedules the out step, and
     * the end of the out animation hides the tip and clears its animation.
     */
    private void initAnimations() {
        // 加载动画
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.sc_shopcart_in_tip);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.sc_shopcart_out_tip);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        outAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleNewGoodsTipOut();
            }

        });

        outAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getView() != null) {
                    getView().getNewGoodsTipView().setVisibility(View.GONE);
                    getView().getNewGoodsTipView().clearAnimation();
                }
            }

        });

        // These durations are applied after loading, so they replace any duration set in the
        // animation resources.
        inAnimation.setDuration(800);
        outAnimation.setDuration(800);
    }

    /** processor call back methods **/

    @Override
    public void onRequestSuccess(ShopCartModel data, SimpleTaskListener.AssistModel assist) {
        ((BaseView)getView()).onSuccess(data, assist);
    }

    /**
     * Failure and cancellation go to the view with the same AssistModel the processor supplied,
     * through the raw BaseView type.
     */
    @Override
    public void onRequestFail(SimpleTaskListener.AssistModel assist) {
        ((BaseView)getView()).onFail(assist);
    }

    @Override
    public void onRequestCancel(SimpleTaskListener.AssistModel assist) {
        ((BaseView)getView()).onCancel(assist);
    }
}
