/*
 * Drives the shopping-cart screen. It inflates one of two title bars and bottom bars depending on
 * the staff flag read when the fragment is constructed, binds cart rows through
 * ShopCartMainAdapter, and switches between normal mode (92) and edit mode (91). Most actions do
 * not call the presenter directly: they are sent as local broadcasts on
 * "shoppingcart_action_bind_view" or "shoppingcart_action_request_data", and mMessageReceiver
 * turns each integer code into a presenter request or a view update. Presenter results return
 * through onSuccess, onFail and onCancel keyed by vo.requestCode, and the bind-view codes 15 and
 * 11 draw a filled or an empty cart. Delivery address state is a four-level division chain shared
 * by showAddress, setFourDivision and initDivision, while isBackgroundStatus, mIsResetGuess and
 * the two page counters decide when the cart reloads and which recommendation page comes next.
 */
package com.cyroza.ecmall.shopping.shopcart.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.utils.DensityUtils;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.im.bean.Member;
import cn.cyroza.staff.buss.base.shopcart.bean.request.RecommendAllRequest;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.account.AccountManager;
import com.cyroza.channel.ChannelChecker;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.AddressSelector;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.AddressCheckListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.ItemCheckListener;
import com.cyroza.ecmall.business.bridge.collect.CollectBridge;
import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.bridge.shopcard.OrderJump;
import com.cyroza.ecmall.business.customerservice.CustomerServiceHelper;
import com.cyroza.ecmall.business.customerservice.bean.request.VideoGuideServiceRequest;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.recommend.bean.RecRequestParams;
import com.cyroza.ecmall.business.recommend.bean.RecResponse;
import com.cyroza.ecmall.business.recommend.task.RecRequestTask;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.business.widget.RecHomeMsgMarkerView;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.event.LoginOutEvent;
import com.cyroza.ecmall.core.gh5.event.AuthEvent;
import com.cyroza.ecmall.core.measure.MeasureKeys;
import com.cyroza.ecmall.core.util.HomeNavigator;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.util.CookieUpdateListener;
import com.cyroza.ecmall.core.util.location.util.InventoryDivisionListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.cart.ShopTextUtils;
import com.cyroza.ecmall.shopping.mvp.MvpFragment;
import com.cyroza.ecmall.shopping.mvp.view.MvpDataView;
import com.cyroza.ecmall.shopping.shopcart.JieSuanAdapter;
import com.cyroza.ecmall.shopping.shopcart.NewShopCartActivity;
import com.cyroza.ecmall.shopping.shopcart.SelectAllListener;
import com.cyroza.ecmall.shopping.shopcart.ShopCartEditStatusClickLis;
import com.cyroza.ecmall.shopping.shopcart.ShopCartMainAdapter;
import com.cyroza.ecmall.shopping.shopcart.ShopCartNormalClickLis;
import com.cyroza.ecmall.shopping.shopcart.ShopCartPresenter;
import com.cyroza.ecmall.shopping.shopcart.WarrantyHelper;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.coudan.CoudanListActivity;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartQueryRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.DictionaryBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjInfo;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjInfoResponse;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjectRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.JieSuanModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartBagAddressInfo;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartBagInfo;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartMap;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.task.SimpleTaskListener;
import com.cyroza.ecmall.shopping.shopcart.event.SelectFourLevelAddressEvent;
import com.cyroza.ecmall.shopping.shopcart.event.ShopCartEmptyEvent;
import com.cyroza.ecmall.shopping.shopcart.overseaauthentication.OverseasAuthActivity;
import com.cyroza.ecmall.shopping.shopcart.service.RecommendAllManager;
import com.cyroza.ecmall.shopping.shopcart.service.ShopCartApiService;
import cn.cyroza.staff.buss.order.detail.widget.AutoScaleTextView;
import com.cyroza.ecmall.shopping.widget.ShopCartListView;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.RouteEvent;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.bigscreen.QrCodeShowDialog;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.cyroza.viewtracker.internal.process.biz.expourse.ExposureManager;
import com.cyroza.viewtracker.internal.ui.TrackerFrameLayout;
import com.mx.obverel.event.EventProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*****************************************************
 * 购物车首页
 * ***************************************************
 */
public class NewShopCartFragment extends MvpFragment<MvpDataView<ShopCartModel, SimpleTaskListener.AssistModel>, ShopCartPresenter> implements RecHomeMsgMarkerView.OnClickGomeMsgViewListener, RecHomeMsgMarkerView.OnStartActivityListener, MvpDataView<ShopCartModel, SimpleTaskListener.AssistModel>, JieSuanAdapter.IBtnClickListener {

    /*跳转凑单页的请求码*/
    public static final int REQUEST_CODE_COUDAN_PAGER = 11;

    /**
     * onActivityResult answers this request code with a plain cart reload and reads no extras from
     * the returned intent.
     */
    public static final int REQUEST_CODE_JUMP_99_MEMBER = 12;

    /**
     * Request code for the group member picker opened from the recommended-person row; the
     * returned "member" extra decides whose recommendation info getRecObjInfo fetches next.
     */
    public static final int REQUEST_CODE_JUMP_SELECT_MEMBER = 13;

    /**
     * Member picked in the member picker, or null when none is picked. When set, its userId takes
     * precedence over the recommendation info and the logged-in user in cart queries, group models
     * and the one-click recommend request.
     */
    private Member member;

    /**
     * Set when onActivityResult sees result code 10001; the next loadData call clears it and
     * returns at once, so the order-fill request sent from that result is not followed by a cart
     * reload.
     */
    private boolean fromAuthorizeActivityResult = false;

    /**
     * bindShopCartData reads this list once to decide whether to scroll to the top, then sets it
     * back to null so later binds ignore it.
     */
    private List<String> coudanGoodsList = null;//凑单返回的商品列表

    /**
     * Coupon promotions copied from the last bound bagInfo.coupon; selectDiscount turns each entry
     * into an ApplyShopPromBean that carries only its couponUseStatus.
     */
    private List<ShopCartBagInfo.PromList> promList = new ArrayList<>();

    /**
     * Server-side coupon selection copied from bagInfo.coupon.selected, starting at "N"; the
     * coupon checkbox sends a change request only when its new state differs from this value as
     * read by TextConverter.isAffirmative.
     */
    private String selected = "N";

    /**
     * Group id sent with recommendation-info, history, member-picker, one-click recommend and
     * continue-selection requests; set from outside through setGroupId, and it can still be null
     * when those requests go out.
     */
    private String mGroupId;

    /**
     * Created anew for each request-data code 103 that carries a non-empty service list; onSuccess
     * for request codes 23 and 24 dismisses its dialog.
     */
    private WarrantyHelper yanbaoHelper = null;

    /**
     * Copied from initData's isVisibleToUser; onResume reloads only while this is true.
     */
    private boolean mIsVisble = false; //当前是否为展示状态

    /**
     * Set by a request code 25 success; newGoodsTipView asks for the tip only while this is true
     * and the cart is in normal mode, and the explicit reload paths clear it.
     */
    public boolean mIsHasNewGoods = false;//是否有新商品待添加

    /**
     * Advanced by each pull-up load more and compared with data.totalPage in request code 22
     * results; page 1 replaces the recommendation rows and later pages append. loadShopCartData
     * resets it to 1 only while mIsResetGuess is true.
     */
    private int mCurrentPage = 1;//分页加载推荐列表页码

    /**
     * Sent as currentPage by getRecommendGoodsData. After a response it takes the returned page
     * and is then advanced by one, so after pages 1 and 2 it holds 3, and a late page-1 response
     * is dropped because 3 is greater than 1.
     */
    private int mCurrentLoadPage = 1;//footer加载分页使用页码

    /**
     * Cleared when a return to the foreground or a back press out of edit mode happens with
     * mCurrentLoadPage above 1. loadShopCartData then keeps the page counters and the next
     * bind-view code 16 skips refetching recommendations; code 16 always sets it back to true.
     */
    private boolean mIsResetGuess = true;//是否重置猜你喜欢为第一页

    /*职员版*/
    private boolean mArbitrage = AccountManager.getInstance().staffVersion;
    /**
     * bindShopCartData scrolls to the row whose commerceItemID equals this value and clears it
     * inside the posted runnable, so later binds do not scroll again.
     */
    private String mCmId;//降价商品的商品id
    /**
     * When non-empty, bindShopCartData also checks whether any group's generalPromotions still
     * carries this promId and picks the toast from the result.
     */
    private String mPromId;//降价促销id
    /**
     * First entry of the recommendation info's address list; it fills the staff header, the group
     * model's address and the four-level location chain.
     */
    private ShopCartBagAddressInfo mShopCartBagAddressInfo;
    /**
     * Latest recommendation-info payload; showAddress, recommendAll and loadShopCartData read its
     * userCount, nickName, userId and address list, and each of them checks it for null first.
     */
    private GetRecObjInfo mGetRecObjInfo;
    /**
     * Copied from each successful recommendation response and sent back as params.requestId on the
     * next recommendation request.
     */
    private String mRequestId;//请求ID，下次加载更多使用
    /**
     * Kept from bind-view code 16 so the pull-up load more passes the same product and sku ids to
     * recommendHelper.
     */
    private String productIDs;//商品id
    private String skuIDs;//商品skuID
    /**
     * Recomputed on every staff-mode reload and handed to the adapter as its search keyword.
     */
    private String recommendedId;//被推荐人userId
    /**
     * Copied from NewShopCartActivity.topBarBackShow; the back button is shown and wired only when
     * this is true.
     */
    private boolean topBarBackShow = false;//返回按钮
    /**
     * 92 is normal mode and 91 is edit mode. The adapter's status helper and
     * ShopCartMainAdapter.cartMode use the same values.
     */
    private int shopCartStatus = 92;//默认进入非编辑模式
    /**
     * Operation status of the last presenter callback. onSuccess, onFail and onCancel reset it to
     * 101 and then map vo.requestCode to a status, for example 11 to 102; the checks after each
     * switch read it to decide whether to finish the pull refresh.
     */
    private int currentOperateStatus;
    /**
     * Data from the last onSuccess call, whatever its request code; onFail for request code 12
     * redraws it after clearing the pending counts.
     */
    private ShopCartModel mLastData;
    /**
     * Cart model last bound by bindShopCartData; later clicks read checkoutDesc, selectTotalCount,
     * version and commonDataVo from it, each behind a null check.
     */
    private ShopCartModel mResult;
    /**
     * Taken from the first request code 22 result while still empty, and never overwritten after
     * that.
     */
    public String mPagingid;
    /**
     * Set to 0 while data.totalPage (or hasNext) shows more recommendation pages and to 1 once the
     * last page is in; showFooter picks the load-more footer or the end state from it.
     */
    private int mStatus;
    /**
     * Stays true until a foreground refresh runs. initData, goShoppingCart, onPause, onStop,
     * logout and the search jump set it again, so the next onResume or fromBackToForeground
     * reloads exactly once.
     */
    private boolean isBackgroundStatus = true;

    /**
     * Created in onCreate before any view exists and shared with the list view, both click
     * listeners and the presenter; most row updates go through it.
     */
    protected ShopCartMainAdapter shopAdapter;
    private LayoutInflater inflater;
    private TextView rightEdit;
    private TextView rightHistory;
    private AutoScaleTextView tvSaveMoney;
    private AutoScaleTextView tvNeedPay;//需要支付
    private Button btnConfirm;

    private PullToRefreshLayout listContainer;
    private ShopCartListView contentListView;
    private ImageView mIvTop;//返回到最顶部

    private CheckBox cbSelectCouponGome;
    private TextView tvCouponDetailGome;//使用优惠券
    private TextView tvDiscountDetailGome;//优惠金额
    private TextView btnDiscountDetailGome;//优惠明细
    private LinearLayout liCouponInfo;

    private CheckBox selectAllGoodsCheck;//全选checkBox
    private Button btOneClickRecommend;//一键推荐
    private Button btContinueSelection;//继续选款

    /**
     * Moves from cart_initialize_status to cart_goods_status or cart_empty_status only through
     * updateCartViewStatus; load more and bind-view code 16 use it to tell the recommender whether
     * the cart has goods.
     */
    private StatusViewShopCart mLastCartStatus = StatusViewShopCart.cart_initialize_status;//记录展示状态
    /**
     * Divisions per level, filled by the selector's level picks or copied from the saved location
     * by initDivision; a finished pick turns all four into an InventoryDivision chain.
     */
    private Division oneLevelDivision;
    private Division twoLevelDivision;
    private Division threeLevelDivision;
    private Division fourLevelDivision;
    /**
     * Current delivery location. It is reread from LocationHelper on each visible reset and
     * resume, and replaced by the selector callbacks.
     */
    protected InventoryDivision mInventoryDivision;
    /**
     * LocationHelper singleton, assigned when either title bar is built; it stores the chosen
     * address and preference division and reports cookie updates.
     */
    private LocationHelper divisionUtils;
    /**
     * Chain built by setFourDivision: each level's parentDivision points to the level above, and
     * countySideDivision is the leaf handed to setPreferenceDivision.
     */
    private InventoryDivision provinceDivision;
    private InventoryDivision cityDivision;
    private InventoryDivision countyDivision;
    private InventoryDivision countySideDivision;
    /**
     * Id of the saved address picked from the recent list, or empty after a manual four-level
     * pick.
     */
    private String addressId = "";
    private View shopCartBagTitleAddress;
    private RelativeLayout rlRecommendedObject;
    private TextView tvRecommended;
    private TextView tvAddressDetail;

    private View layoutBottomBagNormal;
    private TextView shoppingCartBagDiscountDetail;//查看优惠详情
    private LinearLayout discountDetailDialogViewGome;
    private LinearLayout discountDetailDialogViewStaff;
    private LinearLayout discountDetailDialogRootView;
    private AutoScaleTextView tvShoppingCartBagExpect;
    private RelativeLayout rlShoppingCartBagExpect;//预计优惠layout
    private RelativeLayout rlShoppingCartBagBottomCheckTop;
    private RelativeLayout rlShopCartBagNormalRight;
    private AutoScaleTextView tvTotalPrice;//底部总共金额
    private TextView tvProductAmount;//商品总金额
    private TextView tvDiscountPreview;//优惠预计
    private TextView tvMemberDiscount;//会员折扣
    private TextView tvManjian;//满减
    private TextView tvManzhe;//满折
    private RelativeLayout rlCarriageContainer;//运费说明
    private RelativeLayout layoutDiscountDetailTabGome;

    private RelativeLayout tvTitleLayout;

    private View layoutBottomNormal;

    private TextView editMoveFavoriteBtn;
    private TextView editRemoveBatchBtn;
    private CheckBox editSelectAllCheck;

    private View layout_bottom_edit;
    private View layoutNormalBottomLeftView;
    private View rlShopCartNormalRight;

    private ShopCartEditStatusClickLis editModelActionLis;
    private ShopCartNormalClickLis mNormalClickLis;
    public TextView mTvNewGoodsTip;//新商品提示语

    private TextView shoppingCartBagExpect;//优惠金额

    private RelativeLayout mIvReceivingAddress;
    private ImageView mIvIconVideoGuide;

    public LinearLayout mBiJiaView;

    private TextView mCommonTitleAddress;//配送至

    public TextView mTvBjTitle;//比价标题

    public ImageView mIvClose;//比价关闭itemView

    private RecHomeMsgMarkerView mHomeMsgMarkerView;

    private Animation mGomeDiscountDetailDialogAnimationIn;
    private Animation mGomeDiscountDetailDialogAnimationOut;
    private TextView tvGomeDiscountDetailDialogAllDetail;//优惠明细
    private TextView tvGomeDiscountDetailDialogTitle;//底部弹出标题
    private TextView tvDiscountTip;//底部弹出优惠提示
    private TextView tvDiscountHead;//底部弹出优惠头部提示
    private LinearLayout layoutGomeDiscountDetailDialogDetail;

    /**
     * Holds the settlement-type dialog opened by openJieSuanDialog so closeDialog can dismiss it
     * after a choice.
     */
    private Dialog discountDetailDialog;
    /**
     * Copied from mResult.commonDataVo right before each order-fill request; if no cart has been
     * bound, the value from the previous request is sent.
     */
    public DictionaryBean commonData;

    /**
     * Opens the address selector from the title-bar address area.
     */
    private View.OnClickListener clickFourAddressListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAddress();
        }
    };

    /**
     * Select-all callback attached to the adapter on the first bind of a filled cart and removed
     * when an empty cart is bound.
     */
    private AllCheckMonitor mAllCheckListener = new AllCheckMonitor(this);
    public List<Integer> mReduceList = new ArrayList<>();
    /**
     * Row index selected after a price-reduction jump; it equals the size of displayItems when no
     * row matches.
     */
    public int mReduceSelectionPosition = 0;

    /**
     * One dispatcher for both broadcast actions. The integer extra picks the branch, and unknown
     * codes fall to the default and are ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if ("shoppingcart_action_bind_view".equals(action)) {
                // A missing code yields -1, which matches no case.
                int bindViewCode = intent.getIntExtra("shopcart_bind_view_code", -1);
                switch (bindViewCode) {
                    case 114:
                        showAddress();
                        break;
                    case 11: {
                        int goodsType = intent.getIntExtra("shopcart_request_goods_type", -1);
                        bindShopCartNullData(goodsType);
                        break;
                    }
                    case 12: {
                        // Code 12 only refreshes the enabled state of the edit buttons; codes 13
                        // and 14 also redraw the list.
                        boolean hasSelected = shopAdapter.hasSelected();
                        editRemoveBtnEnable(hasSelected);
                        editMoveToFavoriteBtnEnable(hasSelected);
                        break;
                    }
                    case 13:
                    case 14: {
                        int goodsType = intent.getIntExtra("shopcart_request_goods_type", -1);
                        boolean hasSelected = shopAdapter.hasSelected();
                        editRemoveBtnEnable(hasSelected);
                        editMoveToFavoriteBtnEnable(hasSelected);
                        shopAdapter.notifyDataSetChanged();
                        break;
                    }
                    case 15: {
                        int goodsType = intent.getIntExtra("shopcart_request_goods_type", -1);
                        // Code 15 binds a cart that has goods; the model travels as a Parcelable
                        // extra.
                        ShopCartModel cartModel = intent.getParcelableExtra("shopcart_cart_model");
                        bindShopCartData(cartModel, goodsType);
                        break;
                    }
                    case 16:
                        // Recommendations are fetched only while mIsResetGuess is true. A reload
                        // that kept the page counters skips this once, and the flag is restored
                        // below in every case.
                        if (mIsResetGuess) {
                            productIDs = intent.getStringExtra("productIDs");
                            skuIDs = intent.getStringExtra("skuIDs");
                            if (!ChannelChecker.isMendianChannel(context)) {
                                getRecommendGoodsData(StatusViewShopCart.cart_goods_status == mLastCartStatus, productIDs, skuIDs);
                            }
                        }
                        mIsResetGuess = true;
                        break;
                    case 17:
                        // Leaves edit mode, drops the new-goods flag and reloads the whole cart.
                        handleNormalStatus();
                        mIsHasNewGoods = false;
                        loadShopCartData();
                        break;
                    case 18: {
                        // Shows a QR code dialog; when it closes, request-data code 112 is
                        // broadcast, which reloads the cart.
                        QrCodeShowDialog qrCodeShowDialog = new QrCodeShowDialog(context, 1);
                        qrCodeShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent requestIntent = new Intent();
                                requestIntent.putExtra("shopcart_request_current_code", 112);
                                BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", requestIntent);
                            }
                        });
                        qrCodeShowDialog.show();
                        break;
                    }
                    // Codes 200 to 210 map one to one onto login, the promotion page, scrolling to
                    // the bottom, the settlement chooser, select all, the freight page, the shop
                    // page, the home tab, favorites, settlement and a coupon visibility refresh.
                    case 200:
                        loginAction();
                        break;
                    case 201: {
                        String title = intent.getStringExtra("promote_title_txt");
                        String url = intent.getStringExtra("urlPromote");
                        HybridNavigator.openWapSalesWithName(getActivity(), title, url, "");
                        break;
                    }
                    case 202:
                        scrollToBottom();
                        break;
                    case 203:
                        openJieSuanDialog();
                        break;
                    case 204:
                        selectAllGoods(intent.getIntExtra("eventViewId", -1));
                        break;
                    case 205: {
                        String freightUrl = intent.getStringExtra("shopcart_cart_freightUrl");
                        HybridNavigator.openWapSalesWithName(getActivity(), mContext.getString(R.string.shoopng_cart_yuefei_top_navagate_title), freightUrl, "");
                        break;
                    }
                    case 206: {
                        intent.getStringExtra("merchantId");
                        intent.getStringExtra("shopType");
                        String bbcShopUrl = intent.getStringExtra("bbcShopUrl");
                        // The shop page opens only when a URL was sent.
                        if (!TextUtils.isEmpty(bbcShopUrl)) {
                            HybridNavigator.openWapSales(getContext(), bbcShopUrl);
                        }
                        break;
                    }
                    case 207:
                        goToGuangGuang();
                        break;
                    case 208:
                        goGoodsFavorite();
                        break;
                    case 209:
                        goAccountAndToOrderFill();
                        break;
                    case 210:
                        if (shopAdapter != null && shopAdapter.recommendHelper != null) {
                            shopAdapter.recommendHelper.refreshCouponVisibility();
                        }
                        break;
                    case 211: {
                        // Builds product-detail parameters from the extras; the optional ids are
                        // copied only when non-empty and are otherwise left untouched on the new
                        // param.
                        String activityId = intent.getStringExtra("activityId");
                        String goodsNo = intent.getStringExtra("goodsNo");
                        String skuId = intent.getStringExtra("skuID");
                        String fromPage = intent.getStringExtra("fromPage");
                        String measureData = intent.getStringExtra("measureData");
                        String meiDianId = intent.getStringExtra("meiDianId");
                        String fanliKeyId = intent.getStringExtra("fanliKeyId");
                        String storeCode = intent.getStringExtra("storeCode");
                        String shopId = intent.getStringExtra("shopId");
                        boolean isPresell = intent.getBooleanExtra("isPresell", false);
                        ProductDetailParam param = new ProductDetailParam();
                        param.goodsNo = goodsNo;
                        param.activityId = activityId;
                        param.skuId = skuId;
                        param.intcmp = measureData;
                        param.isPresell = isPresell;
                        if (!TextUtils.isEmpty(shopId)) {
                            param.shopId = shopId;
                        }
                        if (!TextUtils.isEmpty(meiDianId)) {
                            param.mid = meiDianId;
                        }
                        if (!TextUtils.isEmpty(fanliKeyId)) {
                            param.kid = fanliKeyId;
                        }
                        if (!TextUtils.isEmpty(storeCode)) {
                            param.storeId = storeCode;
                        }
                        // Guess-you-like items get their own previous-page label; other items set
                        // itemFlag from activityType only when they carry an activity id.
                        if ("PAGE_GUESSLIKE".equals(fromPage)) {
                            param.prePageName = context.getString(R.string.appMeas_shoppingCart_guess_you_like);
                            ProductDetailJump.openProductDetail(getActivity(), param);
                            break;
                        }
                        if (!TextUtils.isEmpty(activityId)) {
                            param.itemFlag = intent.getStringExtra("activityType");
                            param.prePageName = context.getString(R.string.appMeas_shoppingCart);
                            ProductDetailJump.openProductDetail(getActivity(), param);
                            break;
                        }
                        param.prePageName = context.getString(R.string.appMeas_shoppingCart);
                        ProductDetailJump.openProductDetail(getActivity(), param);
                        break;
                    }
                    case 212:
                        // The error code defaults to 13 when the sender gives none.
                        showErrorView(intent.getIntExtra("errorCode", 13));
                        break;
                    case 213:
                        jumpToSwapOrSearch(intent);
                        break;
                    case 214: {
                        // The order type defaults to 110 when missing and is passed both as the
                        // type and inside the measurement map.
                        int orderType = intent.getIntExtra("orderType", 110);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(MeasureKeys.PRE_PAGE_NAME, "购物流程:普通:购物车页");
                        map.put("ordertype_parm", orderType);
                        OrderJump.startOrderActivity(getActivity(), orderType, map, 0);
                        break;
                    }
                    default:
                        break;
                }
            } else if ("shoppingcart_action_request_data".equals(action)) {
                // Request-data codes turn broadcasts into presenter requests; each passes true as
                // the first argument and forwards the sender's requestType, defaulting to -1.
                switch (intent.getIntExtra("shopcart_request_current_code", -1)) {
                    case 102: {
                        // Code 102 always asks for recommendations as if the cart had goods.
                        intent.getStringExtra("locationCode");
                        String productIds = intent.getStringExtra("productIDs");
                        String skuIds = intent.getStringExtra("skuIDs");
                        if (!ChannelChecker.isMendianChannel(context)) {
                            getRecommendGoodsData(true, productIds, skuIds);
                        }
                        break;
                    }
                    case 103: {
                        ArrayList servicesInfos = intent.getParcelableArrayListExtra("servicesInfos");
                        // The warranty dialog opens only when the service list is non-empty.
                        if (!ListUtils.isEmpty(servicesInfos)) {
                            yanbaoHelper = new WarrantyHelper(mContext, intent.getStringExtra("goodsCommerceItemId"), intent.getStringExtra("goodsCount"), intent.getStringExtra("shopId"));
                            yanbaoHelper.showWarrantyDialog(getActivity(), servicesInfos);
                        }
                        break;
                    }
                    case 104: {
                        // Codes 104 and 105 differ only in the second argument, 23 or 24, and in
                        // whether the value-added service list is passed.
                        ArrayList addValuedServices = intent.getParcelableArrayListExtra("addValuedService");
                        ArrayList commerceItemIds = intent.getParcelableArrayListExtra("commerceItemIdArrayList");
                        String shopId = intent.getStringExtra("shopId");
                        getPresenter().requestWarrantyAbout(true, 23, null, commerceItemIds, null, null, null, null, addValuedServices, shopId);
                        break;
                    }
                    case 105: {
                        String shopId = intent.getStringExtra("shopId");
                        ArrayList commerceItemIds = intent.getParcelableArrayListExtra("commerceItemIdArrayList");
                        getPresenter().requestWarrantyAbout(true, 24, null, commerceItemIds, null, null, null, null, null, shopId);
                        break;
                    }
                    case 106:
                    case 108: {
                        // Codes 106 and 108 share one handler.
                        String chStatusCode = intent.getStringExtra("chStatusCode");
                        String shippingId = intent.getStringExtra("shippingId");
                        String bbcShopId = intent.getStringExtra("bbcShopId");
                        String commerceItemId = intent.getStringExtra("commerceItemId");
                        int requestType = intent.getIntExtra("requestType", -1);
                        getPresenter().requestSelectGoods(true, chStatusCode, shippingId, bbcShopId, commerceItemId, requestType);
                        break;
                    }
                    case 107: {
                        String proId = intent.getStringExtra("proId");
                        String shippingId = intent.getStringExtra("shippingId");
                        int requestType = intent.getIntExtra("requestType", -1);
                        String commerceItemId = intent.getStringExtra("commerceItemID");
                        String businessType = intent.getStringExtra("businessType");
                        String shopId = intent.getStringExtra("shopId");
                        String shopType = intent.getStringExtra("shopType");
                        // Cart version from the last bound model, or empty before any bind.
                        String version = mResult != null ? mResult.version : "";
                        ArrayList applyShopPromBeanList = intent.getParcelableArrayListExtra("applyShopPromBeanList");
                        getPresenter().requestShopPromotionChoose(true, proId, shippingId, commerceItemId, businessType, shopId, shopType, version, applyShopPromBeanList, requestType);
                        break;
                    }
                    case 109: {
                        // The map comes from the extras bundle; a missing "map" entry skips the
                        // request.
                        ShopCartMap shopCartMap = (ShopCartMap) intent.getExtras().get("map");
                        if (shopCartMap != null) {
                            Map<String, String> params = shopCartMap.getMap();
                            int requestType = intent.getIntExtra("requestType", -1);
                            getPresenter().requestModifyGoodsCount(true, params, requestType);
                        }
                        break;
                    }
                    case 110: {
                        // A non-empty goodQuantity is wrapped in a one-element list, so "3"
                        // becomes ["3"] under the key goodQuantity before the delete request.
                        ConcurrentHashMap goodsParam = (ConcurrentHashMap) intent.getSerializableExtra("goodsParam");
                        int requestType = intent.getIntExtra("requestType", -1);
                        String goodQuantity = intent.getStringExtra("goodQuantity");
                        if (!TextUtils.isEmpty(goodQuantity)) {
                            List<String> quantityList = new ArrayList<>();
                            quantityList.add("" + goodQuantity);
                            goodsParam.put("goodQuantity", quantityList);
                        }
                        getPresenter().requestDeleteGoods(true, goodsParam, requestType);
                        break;
                    }
                    case 111: {
                        List goodsParam = (List) intent.getSerializableExtra("goodsParam");
                        int requestType = intent.getIntExtra("requestType", -1);
                        getPresenter().requestMoveGoodsFavorite(true, goodsParam, requestType);
                        break;
                    }
                    case 112:
                        // Code 112 is the common reload request sent after dialogs close and
                        // address changes.
                        loadShopCartData();
                        break;
                    case 113: {
                        HashMap goodsParam = (HashMap) intent.getSerializableExtra("goodsParam");
                        int requestType = intent.getIntExtra("requestType", -1);
                        getPresenter().requestDeleteGoodsBatch(true, goodsParam, requestType);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    public static NewShopCartFragment newInstance() {
        // Returns a fragment with an empty argument bundle.
        Bundle bundle = new Bundle();
        NewShopCartFragment fragment = new NewShopCartFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // GRouter and EventProxy registrations made here are undone in onDestroy. The adapter
        // exists before any view, so getViews can attach it.
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        mNormalClickLis = new ShopCartNormalClickLis(mContext);
        shopAdapter = new ShopCartMainAdapter(getActivity(), this);
        GRouter.getInstance().register(this);
        EventProxy.getDefault().register(this);

        // Staff mode fetches recommendation info for the logged-in user with bizType "1" at once;
        // that callback either reloads the cart directly or through the location cookie update.
        if (mArbitrage) {
            getRecObjInfo(GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId(), "1");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the presenter to the adapter as its recommendation callback.
        shopAdapter.setRecommendCallback(getPresenter());
    }

    @Override
    protected void initData(boolean isReset, boolean isVisibleToUser) {
        // Only a reset while visible reloads and rereads the location; the discount panel is
        // hidden on every call.
        mIsVisble = isVisibleToUser;
        if (isReset && isVisibleToUser) {
            isBackgroundStatus = true;
            loadData();
            mInventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
            initDivision(mInventoryDivision);
        }
        if (discountDetailDialogRootView != null) {
            discountDetailDialogRootView.setVisibility(View.GONE);//每次显示该片段都需要重置弹出的优惠明细
        }
    }

    public void loadData() {
        // Refreshes the title address, lets the module processor check for a user change, then
        // calls fromBackToForeground, which does nothing unless isBackgroundStatus is set.
        if (fromAuthorizeActivityResult) {
            fromAuthorizeActivityResult = false;
            return;
        }
        if (mCommonTitleAddress != null && !TextUtils.isEmpty(getAddress())) {
            mCommonTitleAddress.setText(String.format("配送至：%s", getAddress()));
        }
        getPresenter().getModuleProcessor().isChangeUser();
        fromBackToForeground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static pendingItemId outlives this instance, so it is cleared here.
        ShopCartMainAdapter.pendingItemId = null;
        if (shopAdapter != null) {

            shopAdapter.dismissCountDialog();
        }

        GRouter.getInstance().unregister(this);

        EventProxy.getDefault().unregister(this);
    }

    public void setReduceCmId(String cmId) {
        this.mCmId = cmId;
    }

    public void setReducePromId(String promId) {
        this.mPromId = promId;
    }


    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    @Override
    public ShopCartPresenter createPresenter() {
        return new ShopCartPresenter(getActivity());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sc_shopping_cart_new_home;
    }

    @Override
    public void getViews(View contentView) {
        // Views are built in order: title bar first, which in normal mode also finds
        // mIvReceivingAddress used below as the list header, then the list, then the bottom bar.
        // tvTitleLayout has to exist before the post below.
        if (mArbitrage) {
            initShoppingCartBagTitleBarLayout(contentView);
        } else {
            initTitleBarLayout();
        }
        setErrorView(getActivity(), contentView.findViewById(R.id.content_view), true);
        listContainer = (PullToRefreshLayout) ShopTextUtils.findViewById(contentView, R.id.shop_cart_list_container);

        ShopTextUtils.findViewById(contentView, R.id.shop_cart_normal_layout);

        contentListView = (ShopCartListView) ShopTextUtils.findViewById(contentView, R.id.shopping_cart_store_list);

        rlCarriageContainer = (RelativeLayout) ShopTextUtils.findViewById(contentView, R.id.rl_carriage_container);

        // The same adapter is wired into the list view, its helper and the normal click listener;
        // onFontChangeEvent repeats this wiring.
        contentListView.setmPresenter(getPresenter());
        shopAdapter.setListView(contentListView);
        shopAdapter.setHeaderView(mIvReceivingAddress);
        contentListView.setAdapter(shopAdapter);
        contentListView.setShopCartMainAdapter(shopAdapter);
        mNormalClickLis.setShopCartAdapter(shopAdapter);

        mTvNewGoodsTip = (TextView) ShopTextUtils.findViewById(contentView, R.id.tv_refresh);
        mIvTop = (ImageView) ShopTextUtils.findViewById(contentView, R.id.shop_cart_top_img);
        mIvTop.setVisibility(View.GONE);
        mIvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentListView.setSelection(0);
                mIvTop.setVisibility(View.GONE);
            }
        });
        mTvNewGoodsTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopCartData();
            }
        });
        contentListView.setIsLazy(true);
        // A pull refresh disables the list until onSuccess, onFail or onCancel re-enables it. Load
        // more advances mCurrentPage before asking the recommend helper for the next page.
        contentListView.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadShopCartData();
                contentListView.setEnabled(false);
            }

            @Override
            public void onLoadMore() {
                mCurrentPage++;
                shopAdapter.recommendHelper.requestShopCartData(mLastCartStatus == StatusViewShopCart.cart_goods_status, productIDs, skuIDs);
            }
        });
        initNormalBottomView();
        // Posted so the title bar has been measured; its height becomes the recommend helper's top
        // margin.
        tvTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                shopAdapter.recommendHelper.setTopMargin(tvTitleLayout.getMeasuredHeight());
                shopAdapter.recommendHelper.setBottomMargin(0);
            }
        });

        mBiJiaView = (LinearLayout) contentView.findViewById(R.id.ll_bijia);
        mTvBjTitle = (TextView) contentView.findViewById(R.id.tv_bijianotify);
        mIvClose = (ImageView) contentView.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().requestBiJiaClose(true);
            }
        });
        // Tapping the comparison banner asks the adapter to refresh recommendations.
        mBiJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopAdapter.refreshRecommend();
            }
        });

    }

    private void getRecObjInfo(String userId, String bizType) {
        // Fetches who the cart is recommended to in the group, with bizType "1" for the logged-in
        // user and "2" for a picked member. With an address list, the first address fills the
        // header, the group model, the saved address and a four-level location chain, and the cart
        // reloads from the cookie-update callback. Without one, the group model is filled from
        // whatever info exists and the cart reloads at once. Errors and failures only run the base
        // callback handling.
        ShopCartApiService cartApiService = HttpApi.getInstance().create(ShopCartApiService.class);
        GetRecObjectRequest requset = new GetRecObjectRequest();
        requset.userId = userId;
        requset.bizType = bizType;
        requset.groupId = mGroupId;
        cartApiService.getRecObjInfo(requset).enqueue(new ApiCallback<GetRecObjInfoResponse>() {

            @Override
            protected void onSuccess(GetRecObjInfoResponse body) {
                GetRecObjInfoResponse obj = body;

                if (null != obj) {
                    mGetRecObjInfo = obj.data;
                }

                // recommendedId and the search keyword change only when the response carries a
                // userId.
                if (null != mGetRecObjInfo && !TextUtils.isEmpty(mGetRecObjInfo.userId)) {
                    recommendedId = mGetRecObjInfo.userId;
                    shopAdapter.setSearchKeyword(recommendedId);
                }

                if (null != obj && null != obj.data && !ListUtils.isEmpty(obj.data.addressList)) {

                    mShopCartBagAddressInfo = obj.data.addressList.get(0);
                    // The header joins city, county and town names with no separator, such as
                    // CityCountyTown.
                    String cityNameAddress = mShopCartBagAddressInfo.cityName + mShopCartBagAddressInfo.countyName + mShopCartBagAddressInfo.townName;
                    tvAddressDetail.setText(cityNameAddress);

                    if (!TextUtils.isEmpty(obj.data.nickName)) {
                        tvRecommended.setText(obj.data.nickName);
                    }

                    GroupInfoModel groupInfoModel = new GroupInfoModel();
                    groupInfoModel.groupId = mGroupId;
                    groupInfoModel.userId = GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId();
                    if (null != member) {
                        groupInfoModel.userId = member.userId;
                    }
                    groupInfoModel.userCount = mGetRecObjInfo.userCount;
                    groupInfoModel.userName = mGetRecObjInfo.nickName;
                    // The group model's address puts the state name in front; the saved address
                    // built next also appends the street address.
                    groupInfoModel.addressName = mShopCartBagAddressInfo.stateName + mShopCartBagAddressInfo.cityName + mShopCartBagAddressInfo.countyName + mShopCartBagAddressInfo.townName;
                    groupInfoModel.getRecObjInfo = obj.data;
                    shopAdapter.setUserGroupModel(groupInfoModel);

                    String address = mShopCartBagAddressInfo.stateName + mShopCartBagAddressInfo.cityName + mShopCartBagAddressInfo.countyName + mShopCartBagAddressInfo.townName + mShopCartBagAddressInfo.address;
                    divisionUtils.saveAddress(mShopCartBagAddressInfo.addressId, address, mShopCartBagAddressInfo.address);
                    // Levels 1 to 4 are built top down with each child pointing at its parent, so
                    // the town node carries the whole chain.
                    InventoryDivision inventoryProvinceDivisions = new InventoryDivision(1);
                    inventoryProvinceDivisions.divisionCode = mShopCartBagAddressInfo.state;
                    inventoryProvinceDivisions.divisionName = mShopCartBagAddressInfo.stateName;
                    InventoryDivision inventoryCityDivision = new InventoryDivision(2);
                    inventoryCityDivision.divisionCode = mShopCartBagAddressInfo.city;
                    inventoryCityDivision.divisionName = mShopCartBagAddressInfo.cityName;
                    inventoryCityDivision.parentDivision = inventoryProvinceDivisions;
                    InventoryDivision inventoryCountyDivision = new InventoryDivision(3);
                    inventoryCountyDivision.divisionCode = mShopCartBagAddressInfo.county;
                    inventoryCountyDivision.divisionName = mShopCartBagAddressInfo.countyName;
                    inventoryCountyDivision.parentDivision = inventoryCityDivision;
                    InventoryDivision inventoryTownDivision = new InventoryDivision(4);
                    inventoryTownDivision.divisionCode = mShopCartBagAddressInfo.town;
                    inventoryTownDivision.divisionName = mShopCartBagAddressInfo.townName;
                    inventoryTownDivision.parentDivision = inventoryCountyDivision;

                    // The listener is registered before the preference division is set, and its
                    // callback is where this branch reloads the cart.
                    divisionUtils.setCookieUpdateListener(new CookieUpdateListener() {
                        @Override
                        public void onCookieUpdate(boolean isSucess) {
                            loadShopCartData();
                        }
                    });
                    divisionUtils.setPreferenceDivision(inventoryTownDivision);

                } else {
                    GroupInfoModel groupInfoModel = new GroupInfoModel();
                    groupInfoModel.groupId = mGroupId;
                    groupInfoModel.userId = GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId();
                    if (null != member) {
                        groupInfoModel.userId = member.userId;
                    }
                    if (null != mGetRecObjInfo) {
                        groupInfoModel.userCount = mGetRecObjInfo.userCount;
                        groupInfoModel.userName = mGetRecObjInfo.nickName;
                    }
                    shopAdapter.setUserGroupModel(groupInfoModel);
                    // Without addresses the cart reloads here directly, since no location cookie
                    // is written.
                    loadShopCartData();
                }
            }

            @Override
            protected void onError(String errorCode, String message, GetRecObjInfoResponse body) {
                super.onError(errorCode, message, body);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
            }
        });
    }

    private void initTitleBarLayout() {
        // Normal-mode title bar: the message entry and video-guide icon appear only when messages
        // are not hidden, and the address area opens the selector.
        divisionUtils = LocationHelper.getInstance(getActivity());
        mInventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();

        View titleView = inflater.inflate(R.layout.sc_shopcart_titlebar, null);
        ImageView titlebar_back_btn = (ImageView) titleView.findViewById(R.id.common_title_btn_back);

        mHomeMsgMarkerView = (RecHomeMsgMarkerView) titleView.findViewById(R.id.sc_top_msg_view);
        mHomeMsgMarkerView.setVisibility(AccountManager.getInstance().isMessageHidden() ? View.GONE : View.VISIBLE);
        mHomeMsgMarkerView.setOnStartActivityListener(this);
        mHomeMsgMarkerView.setOnClickShopCartView(this);


        mIvReceivingAddress = (RelativeLayout) titleView.findViewById(R.id.rl_address);
        mIvIconVideoGuide = (ImageView) titleView.findViewById(R.id.iv_icon_video_guide);
        mIvIconVideoGuide.setVisibility(AccountManager.getInstance().isMessageHidden() ? View.GONE : View.VISIBLE);
        if (!AccountManager.getInstance().isMessageHidden()) {
            mIvIconVideoGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the isMendianChannel case a logged-out user gets the QR code dialog,
                    // whose close triggers a reload; everyone else gets the video-guide request.
                    if (ChannelChecker.isMendianChannel(getContext()) && !GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                        QrCodeShowDialog qrCodeShowDialog = new QrCodeShowDialog(mContext, 1);
                        qrCodeShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent();
                                intent.putExtra("shopcart_request_current_code", 112);
                                BroadcastHelper.sendBroadcast2(mContext, "shoppingcart_action_request_data", intent);
                            }
                        });
                        qrCodeShowDialog.show();
                    } else {
                        VideoGuideServiceRequest request = new VideoGuideServiceRequest();
                        request.entry = "shoppingguide";
                        CustomerServiceHelper.requestVideoGuide(getActivity(), request);
                    }
                }
            });
        }

        mCommonTitleAddress = (TextView) titleView.findViewById(R.id.common_title_address);
        mIvReceivingAddress.setVisibility(View.VISIBLE);

        // The back button is wired only when the host activity's topBarBackShow is true; otherwise
        // it stays hidden.
        if (getActivity() instanceof NewShopCartActivity || mArbitrage) {
            topBarBackShow = ((NewShopCartActivity) getActivity()).topBarBackShow;
            if (topBarBackShow) { // 是否显示返回按钮
                titlebar_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
        }

        mIvReceivingAddress.setOnClickListener(clickFourAddressListener);
        titlebar_back_btn.setVisibility(topBarBackShow ? View.VISIBLE : View.GONE);

        rightEdit = (TextView) titleView.findViewById(R.id.common_title_btn_right);

        rightEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopAdapter != null) {
                    shopAdapter.dismissLongClickMask();
                }
                handleEditStatus();
            }
        });
        addTitleCustom(titleView);
        tvTitleLayout = (RelativeLayout) ShopTextUtils.findViewById(mRootView, R.id.common_top_layout);
        // 44dp is converted to pixels with the display density, for example 132 px at density 3.0,
        // and the bar is pushed down by mStatusHeight.
        tvTitleLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        ((FrameLayout.LayoutParams) tvTitleLayout.getLayoutParams()).topMargin = mStatusHeight;

        initDivision(mInventoryDivision);
    }

    private void initShoppingCartBagTitleBarLayout(View contentView) {
        // Staff-mode title bar: back is always shown, a history button opens the group's history,
        // and the recommended-person row opens the member picker whose result arrives under
        // REQUEST_CODE_JUMP_SELECT_MEMBER.
        divisionUtils = LocationHelper.getInstance(getActivity());
        mInventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
        View titleView = inflater.inflate(R.layout.sc_shopcartbag_titlebar, null);
        ImageView titlebar_back_btn = (ImageView) titleView.findViewById(R.id.common_title_btn_back);
        titlebar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titlebar_back_btn.setVisibility(View.VISIBLE);
        rlRecommendedObject = (RelativeLayout) contentView.findViewById(R.id.rl_recommended_object);
        tvRecommended = (TextView) contentView.findViewById(R.id.tv_recommended_name);
        tvAddressDetail = (TextView) contentView.findViewById(R.id.tv_detail_address);
        rightEdit = (TextView) titleView.findViewById(R.id.common_title_btn_edit);
        rightHistory = (TextView) titleView.findViewById(R.id.common_title_btn_history);
        rightEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopAdapter != null) {
                    shopAdapter.dismissLongClickMask();
                }
                handleEditStatus();
            }
        });

        rightHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shopAdapter) {
                    shopAdapter.dismissLongClickMask();
                }
                GRouter.getInstance().build("/guide_GuideHistoryActivity")

                        .withString("groupId", mGroupId).navigation((Activity) getContext());
            }
        });

        rlRecommendedObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current member's id, or an empty string when none is picked.
                String selectedUserId = "";
                if (null != member) {
                    selectedUserId = member.userId;
                }
                GRouter.getInstance().build("/im/GroupCustomerMemberActivity")

                        .withString("groupId", mGroupId)
                        .withString("selectedUserId", selectedUserId).navigation(NewShopCartFragment.this, REQUEST_CODE_JUMP_SELECT_MEMBER);
            }
        });
        addTitleCustom(titleView);
        tvTitleLayout = (RelativeLayout) ShopTextUtils.findViewById(mRootView, R.id.common_top_layout);
        tvTitleLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        ((FrameLayout.LayoutParams) tvTitleLayout.getLayoutParams()).topMargin = mStatusHeight;
        initDivision(mInventoryDivision);
    }


    /*普通模式底部栏*/
    private void initNormalBottomView() {
        // Finds the normal bottom bar and splits it by mArbitrage: the staff variant shows
        // one-click recommend, continue selection and its discount panel, the other shows the pay
        // amount and confirm. The bar starts hidden, and bindShopCartData shows it.
        layoutBottomNormal = ShopTextUtils.findViewById(mRootView, R.id.shop_cart_normal_layout);

        layoutNormalBottomLeftView = ShopTextUtils.findViewById(mRootView, R.id.normal_bottom_left_layout);
        rlShopCartNormalRight = ShopTextUtils.findViewById(mRootView, R.id.rl_shop_cart_normal_right);

        if (Build.VERSION.SDK_INT >= 11) {
            layoutBottomNormal.setAlpha(0.95f);
        }
        selectAllGoodsCheck = (CheckBox) ShopTextUtils.findViewById(mRootView, R.id.shopp_cart_selectall_checkbox);
        selectAllGoodsCheck.setOnClickListener(mNormalClickLis);
        tvNeedPay = (AutoScaleTextView) ShopTextUtils.findViewById(mRootView, R.id.goodstotalprice_down);
        btnConfirm = (Button) ShopTextUtils.findViewById(mRootView, R.id.bt_confirm);
        btnConfirm.setOnClickListener(mNormalClickLis);
        tvSaveMoney = (AutoScaleTextView) ShopTextUtils.findViewById(mRootView, R.id.shopping_cart_amount_save_data);
        layoutBottomNormal.setVisibility(View.GONE);
        layoutNormalBottomLeftView.setOnClickListener(mNormalClickLis);

        shoppingCartBagExpect = (TextView) ShopTextUtils.findViewById(mRootView, R.id.shopping_cart_bag_expect);
        btOneClickRecommend = (Button) ShopTextUtils.findViewById(mRootView, R.id.bt_one_click_recommend);//一键推荐
        btContinueSelection = (Button) ShopTextUtils.findViewById(mRootView, R.id.bt_continue_selection);//继续选款
        tvShoppingCartBagExpect = (AutoScaleTextView) ShopTextUtils.findViewById(mRootView, R.id.shopping_cart_bag_expect);
        rlShoppingCartBagExpect = (RelativeLayout) ShopTextUtils.findViewById(mRootView, R.id.rl_shopping_cart_bag_expect);
        rlShoppingCartBagBottomCheckTop = (RelativeLayout) ShopTextUtils.findViewById(mRootView, R.id.rl_shopping_cart_bag_bottom_check_top);
        rlShopCartBagNormalRight = (RelativeLayout) ShopTextUtils.findViewById(mRootView, R.id.rl_shop_cart_bag_normal_right);
        tvTotalPrice = (AutoScaleTextView) ShopTextUtils.findViewById(mRootView, R.id.tv_total_price);
        shoppingCartBagDiscountDetail = (TextView) ShopTextUtils.findViewById(mRootView, R.id.shopping_cart_bag_discount_detail);
        discountDetailDialogRootView = (LinearLayout) ShopTextUtils.findViewById(mRootView, R.id.rl_discount_detail_dialog_view);
        discountDetailDialogViewGome = (LinearLayout) ShopTextUtils.findViewById(mRootView, R.id.layout_gome_discount_detail_dialog);
        discountDetailDialogViewStaff = (LinearLayout) ShopTextUtils.findViewById(mRootView, R.id.spc_discount_detail_dialog);
        discountDetailDialogViewGome.setVisibility(mArbitrage ? View.GONE : View.VISIBLE);
        discountDetailDialogViewStaff.setVisibility(mArbitrage ? View.VISIBLE : View.GONE);

        tvProductAmount = (TextView) ShopTextUtils.findViewById(mRootView, R.id.tv_product_amount);
        tvDiscountPreview = (TextView) ShopTextUtils.findViewById(mRootView, R.id.tv_discount_preview);
        tvMemberDiscount = (TextView) ShopTextUtils.findViewById(mRootView, R.id.tv_member_discount);
        tvManjian = (TextView) ShopTextUtils.findViewById(mRootView, R.id.tv_manjian);
        tvManzhe = (TextView) ShopTextUtils.findViewById(mRootView, R.id.tv_manzhe);
        tvNeedPay.setVisibility(mArbitrage ? View.GONE : View.VISIBLE);
        btnConfirm.setVisibility(mArbitrage ? View.GONE : View.VISIBLE);

        tvSaveMoney.setVisibility(mArbitrage ? View.GONE : View.VISIBLE);
        btnConfirm.setVisibility(mArbitrage ? View.GONE : View.VISIBLE);
        rlShopCartNormalRight.setVisibility(mArbitrage ? View.GONE : View.VISIBLE);
        btOneClickRecommend.setVisibility(mArbitrage ? View.VISIBLE : View.GONE);
        btContinueSelection.setVisibility(mArbitrage ? View.VISIBLE : View.GONE);
        layoutBottomNormal.setBackgroundColor(mArbitrage ? getResources().getColor(R.color.white) : getResources().getColor(R.color.spc_color_F8F8F8));
        // Toggles the staff discount panel and swaps the arrow icon; setBounds is needed because
        // setCompoundDrawables draws a drawable with the bounds it already has.
        shoppingCartBagDiscountDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discountDetailDialogRootView.getVisibility() == View.VISIBLE) {
                    discountDetailDialogRootView.setVisibility(View.GONE);
                    Drawable dImg = getResources().getDrawable(R.drawable.spc_shopcart_bag_bottom_discount_detail_down);
                    dImg.setBounds(0, 0, dImg.getMinimumWidth(), dImg.getMinimumHeight());
                    shoppingCartBagDiscountDetail.setCompoundDrawables(null, null, dImg, null);

                } else {
                    discountDetailDialogRootView.setVisibility(View.VISIBLE);
                    Drawable dImg = getResources().getDrawable(R.drawable.spc_shopcart_bag_bottom_discount_detail_up);
                    dImg.setBounds(0, 0, dImg.getMinimumWidth(), dImg.getMinimumHeight());

                    shoppingCartBagDiscountDetail.setCompoundDrawables(null, null, dImg, null);
                }
            }
        });
        btOneClickRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recommends only when the last bound cart has at least one selected item;
                // otherwise a toast asks for a selection.
                if (mResult != null && mResult.selectTotalCount > 0) {
                    recommendAll();
                } else {
                    ToastUtils.showText("请选择商品后推荐");
                }
            }
        });

        btContinueSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User type "15" opens a web page built from the fixed prefix, "&groupId=" and the
                // group id; any other type just closes the activity.
                if ("15".equals(GShopcartInitConfig.getInstance().getUserProvider().getUserType())) {
                    String uri = String.format("%s%s%s", getVideoUserTypeStringPrefix(), "&groupId=", mGroupId);
                    GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", uri).navigation(getActivity());
                } else {
                    getActivity().finish();
                }

            }
        });

        selectAllGoodsCheck.setBackgroundResource(mArbitrage ? R.drawable.sc_check_btn_bg_shoppingcart_bag_selector : R.drawable.sc_check_btn_bg_shoppingcart_selector);

        // 拦截点击，避免穿透到下层
        discountDetailDialogViewGome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The root panel likewise consumes its own taps.
        discountDetailDialogRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initGomeDiscountDetailView(final ShopCartModel result) {
        // Rebuilds the discount tab for each bound cart. It is hidden in staff mode or when
        // isShowBagInfo is not affirmative; otherwise its views are looked up again and their
        // listeners replaced with ones that capture this result.
        layoutDiscountDetailTabGome = (RelativeLayout) ShopTextUtils.findViewById(mRootView, R.id.layout_gome_discount_detail);
        if (mArbitrage) { //职员版

            layoutDiscountDetailTabGome.setVisibility(View.GONE);
        } else {
            if (result != null && !TextUtils.isEmpty(result.isShowBagInfo) && TextConverter.isAffirmative(result.isShowBagInfo)) {
                layoutDiscountDetailTabGome.setVisibility(View.VISIBLE);
                cbSelectCouponGome = (CheckBox) ShopTextUtils.findViewById(layoutDiscountDetailTabGome, R.id.cb_select_coupon);
                tvCouponDetailGome = (TextView) ShopTextUtils.findViewById(layoutDiscountDetailTabGome, R.id.tv_coupon_detail);
                tvDiscountDetailGome = (TextView) ShopTextUtils.findViewById(layoutDiscountDetailTabGome, R.id.tv_discount_detail);
                btnDiscountDetailGome = (TextView) ShopTextUtils.findViewById(layoutDiscountDetailTabGome, R.id.btn_discount_detail);
                liCouponInfo = (LinearLayout) ShopTextUtils.findViewById(layoutDiscountDetailTabGome, R.id.li_coupon_info);

                btnDiscountDetailGome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A visible panel slides out and is hidden when the out animation ends; a
                        // hidden one is made visible first so the in animation can be seen.
                        if (discountDetailDialogRootView.getVisibility() == View.VISIBLE) {
                            discountDetailDialogViewGome.startAnimation(mGomeDiscountDetailDialogAnimationOut);
                        } else {
                            discountDetailDialogRootView.setVisibility(View.VISIBLE);
                            discountDetailDialogViewGome.startAnimation(mGomeDiscountDetailDialogAnimationIn);
                        }
                    }
                });
                // The last coupon state is kept when bagInfo or its coupon is missing.
                if (result.bagInfo != null && result.bagInfo.coupon != null) {

                    promList = result.bagInfo.coupon.promList;
                    selected = result.bagInfo.coupon.selected;
                }
                cbSelectCouponGome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the box shows the coupon mutex title, when there is one, before
                        // any request.
                        if (isChecked) { //勾选时提示优惠券互斥信息
                            if (result.bagInfo != null && result.bagInfo.coupon != null && result.bagInfo.coupon.couponMutex != null && !TextUtils.isEmpty(result.bagInfo.coupon.couponMutex.title)) {

                                ToastUtils.showText(result.bagInfo.coupon.couponMutex.title);
                            }
                        }
                        // Binding later calls setChecked with the server state, so this comparison
                        // keeps that call from sending a request; only a change that disagrees
                        // with selected calls selectDiscount.
                        if (isChecked != TextConverter.isAffirmative(selected)) {
                            selectDiscount(promList);
                        }
                    }
                });

                ShopTextUtils.findViewById(discountDetailDialogViewGome, R.id.tv_gome_discount_detail_dialog_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        discountDetailDialogViewGome.startAnimation(mGomeDiscountDetailDialogAnimationOut);
                    }
                });
                layoutGomeDiscountDetailDialogDetail = (LinearLayout) ShopTextUtils.findViewById(discountDetailDialogViewGome, R.id.layout_gome_discount_detail_dialog_detail);
                tvGomeDiscountDetailDialogAllDetail = (TextView) ShopTextUtils.findViewById(discountDetailDialogViewGome, R.id.tv_dialog_bottom_total_discount);
                tvGomeDiscountDetailDialogTitle = (TextView) ShopTextUtils.findViewById(discountDetailDialogViewGome, R.id.tv_gome_discount_detail_dialog_title);
                tvDiscountHead = (TextView) ShopTextUtils.findViewById(discountDetailDialogViewGome, R.id.tv_discount_head);

                tvDiscountTip = (TextView) ShopTextUtils.findViewById(discountDetailDialogViewGome, R.id.tv_discount_tip);

                if (!TextUtils.isEmpty(result.bagInfo.isShowCoupon) && TextConverter.isAffirmative(result.bagInfo.isShowCoupon)) { //显示优惠券

                    tvCouponDetailGome.setVisibility(View.VISIBLE);
                    cbSelectCouponGome.setVisibility(View.VISIBLE);

                    // Both alignment rules are zeroed before one is added, so the coupon info ends
                    // aligned right when the coupon shows and left when it does not, never both.
                    RelativeLayout.LayoutParams container = (RelativeLayout.LayoutParams) liCouponInfo.getLayoutParams();

                    container.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
                    container.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                    container.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    liCouponInfo.setLayoutParams(container);
                } else { //不显示优惠券

                    tvCouponDetailGome.setVisibility(View.GONE);
                    cbSelectCouponGome.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams container = (RelativeLayout.LayoutParams) liCouponInfo.getLayoutParams();

                    container.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
                    container.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
                    container.addRule(RelativeLayout.ALIGN_PARENT_LEFT); //使liCouponInfo居左
                    liCouponInfo.setLayoutParams(container);
                }

                // Texts are filled before the animations are loaded; the button listener reads the
                // animation fields only when clicked.
                initGomeDiscountDetailDialogDetail(result);

                initGomeDiscountDetailDialogAnimation();
            } else {
                layoutDiscountDetailTabGome.setVisibility(View.GONE);
            }
        }
    }

    private void initGomeDiscountDetailDialogDetail(ShopCartModel result) {
        // Fills totals, header and tip, then rebuilds one row per promotionDetail, hiding any row
        // text that is empty. Coupon text falls back to "￥0.00"; a selected coupon with a price
        // gets the reduce background, while one with couponDesc shows that description instead.
        if (result == null) {
            return;
        }
        ShopCartBagInfo bagInfo = result.bagInfo;
        tvGomeDiscountDetailDialogAllDetail.setText(bagInfo.totalDiscount);
        tvGomeDiscountDetailDialogTitle.setText(bagInfo.discountsHead);
        btnDiscountDetailGome.setText(bagInfo.discountsHead);
        tvDiscountHead.setText("共优惠");
        tvDiscountTip.setText(bagInfo.discountsTip);

        if (layoutGomeDiscountDetailDialogDetail != null) {

            // All rows are removed first so repeated binds do not stack rows.
            layoutGomeDiscountDetailDialogDetail.removeAllViews();

            List<ShopCartBagInfo.PromotionDetail> promotionDetailList = bagInfo.promotionDetail;

            if (!ListUtils.isEmpty(promotionDetailList)) {

                for (ShopCartBagInfo.PromotionDetail promotionDetail : promotionDetailList) {

                    View discountDetailDiscountTipView = View.inflate(mContext, R.layout.sc_shop_cart_dialog_discount_detail_item, null);

                    TextView tv_key = (TextView) discountDetailDiscountTipView.findViewById(R.id.tv_key);
                    TextView tv_value = (TextView) discountDetailDiscountTipView.findViewById(R.id.tv_value);
                    TextView tvTip = (TextView) discountDetailDiscountTipView.findViewById(R.id.tv_tip);

                    setTextContent(tv_key, promotionDetail.lab);
                    setTextContent(tv_value, promotionDetail.amount);
                    setTextContent(tvTip, promotionDetail.tip);

                    layoutGomeDiscountDetailDialogDetail.addView(discountDetailDiscountTipView);
                }
            }
        }
        if (bagInfo.coupon != null && !TextUtils.isEmpty(bagInfo.coupon.couponPrice)) {
            tvCouponDetailGome.setText(bagInfo.coupon.couponPrice);
        } else {
            tvCouponDetailGome.setText("￥0.00");
        }
        if (bagInfo.coupon != null && TextConverter.isAffirmative(bagInfo.coupon.selected) && !TextUtils.isEmpty(bagInfo.coupon.couponPrice)) { //选中时设置优惠减的背景

            tvCouponDetailGome.setBackgroundResource(R.drawable.sc_icon_coupon_reduce);
            tvCouponDetailGome.setPadding(DensityUtils.dipTopx(getContext(), 4), 0, DensityUtils.dipTopx(getContext(), 30), 0);
        } else if (bagInfo.coupon != null && !TextUtils.isEmpty(bagInfo.coupon.couponDesc)) {

            tvCouponDetailGome.setText(bagInfo.coupon.couponDesc);
            tvCouponDetailGome.setBackgroundResource(R.drawable.spc_icon_coupon_bg);
            tvCouponDetailGome.setPadding(DensityUtils.dipTopx(getContext(), 4), 0, DensityUtils.dipTopx(getContext(), 15), 0);
            tvCouponDetailGome.invalidate();
        }

        cbSelectCouponGome.setChecked(bagInfo.coupon != null && TextConverter.isAffirmative(bagInfo.coupon.selected));
        // The coupon info line shows only when coupon.totalDiscount is present, formatted as
        // 优惠减:value.
        if (bagInfo.coupon != null && !TextUtils.isEmpty(bagInfo.coupon.totalDiscount)) {

            liCouponInfo.setVisibility(View.VISIBLE);

            String strMoneyDetail = String.format("优惠减:%s", bagInfo.coupon.totalDiscount);
            tvDiscountDetailGome.setText(strMoneyDetail);
        } else {
            liCouponInfo.setVisibility(View.GONE);
            tvDiscountDetailGome.setText("");
        }

        tvGomeDiscountDetailDialogTitle.setText(bagInfo.discountsHead);
    }

    private void setTextContent(TextView tv, String key) {
        // Empty text hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(key)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(key);
        }
    }

    private String getVideoUserTypeStringPrefix() {
        // Returns one of two fixed page prefixes, chosen by whether
        // EnvironmentConfig.getEnvironment() is 0.
        if (EnvironmentConfig.getEnvironment() != 0) {
            return "https://m.shop.example/category.html?input_focus=01";
        } else {
            return "http://m.shop-uat.example/category.html?input_focus=01";
        }
    }

    /*一键推荐*/
    private void recommendAll() {
        // Builds the one-click recommend request. Location ids come from walking parentDivision
        // three times from the current division, so that division is expected to be at town level.
        // The recommended person is the picked member, else the recommendation info, and the
        // seller fields come from the user provider.
        InventoryDivision inventory = LocationHelper.getInstance(mContext).getInventoryDivision();
        RecommendAllRequest request = new RecommendAllRequest();
        if (null != inventory) {
            request.townId = inventory.divisionCode;
            request.districtId = inventory.parentDivision.divisionCode;
            request.cityId = inventory.parentDivision.parentDivision.divisionCode;
            request.provinceId = inventory.parentDivision.parentDivision.parentDivision.divisionCode;
        }

        request.groupId = mGroupId;
        if (null != member) {
            request.recommendedName = member.nickName;
            request.recommendedId = member.userId;
        } else if (null != mGetRecObjInfo) {
            request.recommendedName = mGetRecObjInfo.nickName;
            request.recommendedId = mGetRecObjInfo.userId;
        }
        request.sellerId =  GShopcartInitConfig.getInstance().getUserProvider().getUserId();
        request.sellerName = GShopcartInitConfig.getInstance().getUserProvider().getUserNick();
        request.sellerJob = GShopcartInitConfig.getInstance().getUserProvider().getUserTypeDesc();
        request.shopNo = GShopcartInitConfig.getInstance().getUserProvider().getShopId();
        request.recommendedRecordId = "";
        // No callback is passed, so no result is handled here.
        RecommendAllManager.getInstance().recommend(request, null);
    }

    private List<ShoppingCart_Recently_address> convertToAddress(List<ShopCartBagAddressInfo> addressList) {
        // Maps each bag address field for field into a recent-address entry; an empty or null list
        // yields an empty list.
        List<ShoppingCart_Recently_address> addresss = new ArrayList<>();
        if (!ListUtils.isEmpty(addressList)) {
            for (ShopCartBagAddressInfo item : addressList) {
                ShoppingCart_Recently_address address = new ShoppingCart_Recently_address();
                address.provinceId = item.state;
                address.provinceName = item.stateName;
                address.cityId = item.city;
                address.cityName = item.cityName;
                address.districtId = item.county;
                address.districtName = item.countyName;
                address.townId = item.town;
                address.townName = item.townName;
                address.id = item.addressId;
                address.address = item.address;
                address.isDefault = TextConverter.isAffirmative(item.isDefault);

                addresss.add(address);
            }
        }
        return addresss;
    }

    public void showAddress() {
        // Opens the four-level address selector. Level picks and recent-address picks both rebuild
        // the division chain, update the title and lead to a cart reload; staff mode also
        // refreshes the adapter's group model.
        mInventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
        // With no saved division, coordinates are resolved asynchronously and the title updates
        // when a division arrives; the selector below is built straight away from whatever
        // mInventoryDivision holds.
        if (null == mInventoryDivision) {
            //定位新地址
            LocationHelper.locateByCoordinates(getActivity(), AppState.getInstance().latitude, AppState.getInstance().longitude, true, new InventoryDivisionListener() {
                @Override
                public void onInventoryDivision(LevelFourLocation levelFour, InventoryDivision inventoryDiv) {
                    if (null != inventoryDiv) {
                        //刷新配送地址
                        mInventoryDivision = inventoryDiv;

                        initDivision(mInventoryDivision);
                    }
                }
            });
        } else {
            initDivision(mInventoryDivision);
        }

        AddressSelector addressSelector = AddressSelector.newInstanceWithCallback(getActivity(), true, new ItemCheckListener() {
            @Override
            public void onItemChecked(boolean finished, int level, Division division) {
                // Each level pick overwrites that level's division; only a finished pick builds
                // the chain.
                if (level == 1) {
                    oneLevelDivision = division;
                } else if (level == 2) {
                    twoLevelDivision = division;
                } else if (level == 3) {
                    threeLevelDivision = division;
                } else if (level == 4) {
                    fourLevelDivision = division;
                }
                if (finished) {
                    // Levels go in order 1 to 4 because each setFourDivision call links to the
                    // objects built by the level before it.
                    setFourDivision(1, oneLevelDivision);
                    setFourDivision(2, twoLevelDivision);
                    setFourDivision(3, threeLevelDivision);
                    setFourDivision(4, fourLevelDivision);


                    // The cookie callback broadcasts request-data code 112, so the cart reloads
                    // after the new location is stored.
                    divisionUtils.setCookieUpdateListener(new CookieUpdateListener() {
                        @Override
                        public void onCookieUpdate(boolean isSucess) {
                            Intent intent = new Intent();
                            intent.putExtra("shopcart_request_current_code", 112);
                            BroadcastHelper.sendBroadcast2(getActivity(), "shoppingcart_action_request_data", intent);
                        }
                    });

                    divisionUtils.setPreferenceDivision(countySideDivision);
                    if (mArbitrage) {
                        GroupInfoModel groupInfoModel = new GroupInfoModel();
                        groupInfoModel.groupId = mGroupId;
                        groupInfoModel.userId = GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId();
                        if (null != member) {
                            groupInfoModel.userId = member.userId;
                        }
                        if (null != mGetRecObjInfo) {
                            groupInfoModel.userCount = mGetRecObjInfo.userCount;
                            groupInfoModel.userName = mGetRecObjInfo.nickName;
                        }
                        // The group address is the four level names joined, province, city, county
                        // and town.
                        groupInfoModel.addressName = oneLevelDivision.divisionName + twoLevelDivision.divisionName + threeLevelDivision.divisionName + fourLevelDivision.divisionName;
                        shopAdapter.setUserGroupModel(groupInfoModel);
                    }
                    mInventoryDivision = countySideDivision;
                    // A manual pick clears addressId, unlike the recent-address path, which reads
                    // it from LocationHelper.
                    addressId = "";
                    initDivision(mInventoryDivision);
                }
            }

            @Override
            public void onItemCheckedError(Division division) {
            }
        }, new AddressCheckListener() {
            @Override
            //选择常用地址后，立即刷新购物车
            public void onAddressCheck(Division provinceDivision, Division cityDivision, Division countyDivision, Division countySideDivision) {
                // Choosing a recent address rebuilds the chain the same way but broadcasts the
                // reload directly instead of waiting for a cookie callback.
                setFourDivision(1, provinceDivision);
                setFourDivision(2, cityDivision);
                setFourDivision(3, countyDivision);
                setFourDivision(4, countySideDivision);

                mInventoryDivision = NewShopCartFragment.this.countySideDivision;
                addressId = divisionUtils.getAddressId();
                if (mArbitrage) {
                    GroupInfoModel groupInfoModel = new GroupInfoModel();
                    groupInfoModel.groupId = mGroupId;
                    groupInfoModel.userId = GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId();
                    if (null != member) {
                        groupInfoModel.userId = member.userId;
                    }
                    groupInfoModel.userId = GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId();
                    if (null != member) {
                        groupInfoModel.userId = member.userId;
                    }
                    if (null != mGetRecObjInfo) {
                        groupInfoModel.userCount = mGetRecObjInfo.userCount;
                        groupInfoModel.userName = mGetRecObjInfo.nickName;
                    }
                    groupInfoModel.addressName = provinceDivision.divisionName + cityDivision.divisionName + countyDivision.divisionName + countySideDivision.divisionName;
                    shopAdapter.setUserGroupModel(groupInfoModel);
                }
                initDivision(mInventoryDivision);

                Intent intent = new Intent();
                intent.putExtra("shopcart_request_current_code", 112);

                BroadcastHelper.sendBroadcast2(getActivity(), "shoppingcart_action_request_data", intent);
            }
        }).setCancelVisible(true).setTitle("配送至");
        // The selector opens on the cascade of the current division.
        addressSelector.setDivisions(Division.getDivisionListForCascadeArea(mInventoryDivision));
        addressSelector.setFirstLevelSelectable(true);
        if (mArbitrage) {

            // In staff mode the recent list depends on the recommendation info: more than one user
            // with no nickname, or no info at all, relocates and leaves the list empty; otherwise
            // the group's addresses are offered. Only the other branch calls show().
            if (null != mGetRecObjInfo && !TextUtils.isEmpty(mGetRecObjInfo.userCount)) {
                if (Integer.valueOf(mGetRecObjInfo.userCount) > 1 && TextUtils.isEmpty(mGetRecObjInfo.nickName)) {
                    divisionUtils.clearAndRelocate(mContext);
                    divisionUtils.clearAddress();
                    addressSelector.setRecentAddresses((List) null);
                } else {
                    addressSelector.setRecentAddresses(convertToAddress(mGetRecObjInfo.addressList));
                }
            } else {
                divisionUtils.clearAndRelocate(mContext);
                addressSelector.setRecentAddresses((List) null);
            }
        } else {
            addressSelector.show();
        }
    }

    private String getAddress() {
        // Prefers the division's addr_name, then the stored suffix for a logged-in user only, then
        // empty. A null division is first refilled from LocationHelper, so this call can change
        // mInventoryDivision.
        String address = "";

        if (mInventoryDivision == null) {
            /*为空的时候重新赋值*/
            mInventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
        }

        if (mInventoryDivision != null && !TextUtils.isEmpty(mInventoryDivision.addr_name)) {
            address = mInventoryDivision.addr_name;
        } else {
            String strPref = "";

            if (divisionUtils != null) {
                strPref = divisionUtils.getAddressSuffix();
            }

            if (!TextUtils.isEmpty(strPref) && GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                address = strPref;
            }
        }

        address = String.format("%s", address);
        return address;
    }

    public void initDivision(InventoryDivision inventoryDivision) {
        // Recurses up the parent chain before finishing its own level, storing a Division per
        // level and writing the title before and after. For a town at level 4 the calls run 4, 3,
        // 2, 1 and unwind, so the level-4 call writes the title last. Level 2 with a name falls
        // back to that name when no address text exists.
        if (inventoryDivision == null) return;

        // Read once, so both title writes in this call use the same text.
        String cookie = getAddress();

        int level = inventoryDivision.divisionLevel;
        String sublevel = inventoryDivision.divisionCode;

        int parnetLevel = level;
        InventoryDivision inventoryDivisionParent = inventoryDivision.parentDivision;
        if (!TextUtils.isEmpty(inventoryDivision.divisionName) && inventoryDivision.divisionLevel == 2) {
            if (mCommonTitleAddress != null) {
                if (!TextUtils.isEmpty(getAddress())) {

                    mCommonTitleAddress.setText(String.format("配送至：%s", cookie));
                } else {

                    mCommonTitleAddress.setText(String.format("配送至：%s", inventoryDivision.divisionName));
                }
            }
        } else {
            if (mCommonTitleAddress != null && !TextUtils.isEmpty(getAddress())) {
                mCommonTitleAddress.setText(String.format("配送至：%s", cookie));
            }
        }

        //加载上一级的
        if (parnetLevel > 1 && null != inventoryDivisionParent) {

            initDivision(inventoryDivisionParent);
        }
        // The Division is stored by reference before the empty-code fix below, so the stored level
        // object also ends with the placeholder name "请选择" and code "*".
        Division division = new Division(inventoryDivision.divisionName, sublevel);
        division.level = level;

        setDivisionFromPreference(level, division);
        if (TextUtils.isEmpty(sublevel)) {
            division.divisionName = "请选择";
            division.divisionCode = "*";
        }
        if (!TextUtils.isEmpty(inventoryDivision.divisionName) && inventoryDivision.divisionLevel == 2) {
            if (mCommonTitleAddress != null) {
                if (!TextUtils.isEmpty(getAddress())) {
                    mCommonTitleAddress.setText(String.format("配送至：%s", cookie));
                } else {
                    mCommonTitleAddress.setText(String.format("配送至：%s", inventoryDivision.divisionName));
                }
            }
        } else {
            if (mCommonTitleAddress != null && !TextUtils.isEmpty(getAddress())) {
                mCommonTitleAddress.setText(String.format("配送至：%s", cookie));
            }
        }
    }


    public void setDivisionFromPreference(int type, Division cacheDivision) {
        // Only non-null divisions replace the stored one; levels outside 1 to 4 are ignored.
        switch (type) {
            case 1:
                if (cacheDivision != null) {
                    oneLevelDivision = cacheDivision;
                }
                break;

            case 2:
                if (cacheDivision != null) {
                    twoLevelDivision = cacheDivision;
                }
                break;
            case 3:
                if (cacheDivision != null) {
                    threeLevelDivision = cacheDivision;
                }
                break;
            case 4:
                if (cacheDivision != null) {
                    fourLevelDivision = cacheDivision;
                }
                break;
        }
    }

    private void setFourDivision(int type, Division division) {
        // Level 1 rebuilds the whole chain with empty lower levels, level 2 rebuilds city and
        // below under the current province, and levels 3 and 4 fill their own node and relink the
        // parents. After calls for 1 to 4, walking parentDivision up from countySideDivision
        // reaches the province.
        String code = division.divisionCode;
        String name = division.divisionName;

        switch (type) {
            case 1:
                provinceDivision = new InventoryDivision(1);
                provinceDivision.divisionCode = code;
                provinceDivision.divisionName = name;
                cityDivision = new InventoryDivision(2);
                cityDivision.parentDivision = provinceDivision;
                countyDivision = new InventoryDivision(3);
                countyDivision.parentDivision = cityDivision;
                countySideDivision = new InventoryDivision(4);
                countySideDivision.parentDivision = countyDivision;
                break;
            case 2:
                cityDivision = new InventoryDivision(2);
                cityDivision.divisionCode = code;
                cityDivision.divisionName = name;
                cityDivision.parentDivision = provinceDivision;
                countyDivision = new InventoryDivision(3);
                countyDivision.parentDivision = cityDivision;
                countySideDivision = new InventoryDivision(4);
                countySideDivision.parentDivision = countyDivision;
                break;
            case 3:
                cityDivision.parentDivision = provinceDivision;
                countyDivision = new InventoryDivision(3);
                countyDivision.divisionCode = code;
                countyDivision.divisionName = name;
                countyDivision.parentDivision = cityDivision;
                countySideDivision = new InventoryDivision(4);
                countySideDivision.parentDivision = countyDivision;
                break;
            case 4:
                cityDivision.parentDivision = provinceDivision;
                countyDivision.parentDivision = cityDivision;
                countySideDivision = new InventoryDivision(4);
                countySideDivision.divisionCode = code;
                countySideDivision.divisionName = name;
                countySideDivision.parentDivision = countyDivision;
                break;
        }
    }

    private void initEditBottomView() {
        // The lookups run once; later calls skip everything at this null check. Staff mode uses
        // the bag delete button, hides the other one and hides move-to-favorites.
        if (layout_bottom_edit == null) {
            layout_bottom_edit = mRootView.findViewById(R.id.shop_cart_edit_layout);

            if (Build.VERSION.SDK_INT >= 11 && !mArbitrage) {
                layout_bottom_edit.setAlpha(0.95f);
            }
            editSelectAllCheck = (CheckBox) layout_bottom_edit.findViewById(R.id.edit_selectall_checkbox);
            editMoveFavoriteBtn = (TextView) mRootView.findViewById(R.id.edit_goods_move_favorite);
            if (mArbitrage) {
                editRemoveBatchBtn = (TextView) layout_bottom_edit.findViewById(R.id.edit_bt_delete_bag_confirm);
                layout_bottom_edit.findViewById(R.id.edit_bt_delete_confirm).setVisibility(View.GONE);

            } else {
                editRemoveBatchBtn = (TextView) layout_bottom_edit.findViewById(R.id.edit_bt_delete_confirm);
                layout_bottom_edit.findViewById(R.id.edit_bt_delete_bag_confirm).setVisibility(View.GONE);
            }

            editModelActionLis = new ShopCartEditStatusClickLis(mContext, shopAdapter);

            editSelectAllCheck.setBackgroundResource(AccountManager.getInstance().staffVersion ? R.drawable.sc_check_btn_bg_shoppingcart_bag_selector : R.drawable.sc_check_btn_bg_shoppingcart_selector);
            editSelectAllCheck.setOnClickListener(editModelActionLis);
            editMoveFavoriteBtn.setOnClickListener(editModelActionLis);
            editRemoveBatchBtn.setOnClickListener(editModelActionLis);
            layout_bottom_edit.findViewById(R.id.edit_bottom_left_layout).setOnClickListener(editModelActionLis);
            /*职员版不支持移入收藏*/
            editMoveFavoriteBtn.setVisibility(mArbitrage ? View.GONE : View.VISIBLE);
        }
    }

    public void goShoppingCart() {
        // Only marks the next resume as a return from the background.
        isBackgroundStatus = true;

    }

    @Override
    public void bindData() {


    }

    @Override
    public void onSuccess(ShopCartModel data, SimpleTaskListener.AssistModel vo) {
        // Maps each request code to an operation status and, for cart-changing results, lets the
        // module processor redraw with the current mode. After the switch, the list-loading
        // statuses finish the pull refresh, and an empty cart leaves edit mode and hides the edit
        // button. Codes with no case keep status 101.
        currentOperateStatus = 101; /*重置状态*/
        mLastData = data;
        switch (vo.requestCode) {
            case 11:
                currentOperateStatus = 102;
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                break;
            case 12:
                currentOperateStatus = 103;
                // Request code 12 clears pending edited counts before redrawing.
                if (null != shopAdapter.goodsCountMap) {
                    shopAdapter.goodsCountMap.clear();
                }

                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                break;
            case 13:
                currentOperateStatus = 104;
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                ToastUtils.showText("删除成功");
                break;
            case 14:
                currentOperateStatus = 105;
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                break;
            case 18:
                currentOperateStatus = 107;
                getPresenter().getModuleProcessor().goToOrderFillProcess(data, vo);
                break;
            case 19:
                currentOperateStatus = 106;
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                ToastUtils.showText("收藏成功");
                break;
            case 20:
                currentOperateStatus = 108;
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                break;
            case 21:
                currentOperateStatus = 113;
                break;
            case 22:
                currentOperateStatus = 109;
                // Recommendation pages apply only in normal mode; a page-1 result that arrives
                // after later pages were loaded is dropped.
                if (92 == shopCartStatus) {
                    if (1 == vo.currentLoadPage && mCurrentLoadPage > vo.currentLoadPage) {
                        return;
                    }
                    mCurrentLoadPage = vo.currentLoadPage;
                    // Pages past totalPage are ignored; for example mCurrentPage 4 with totalPage
                    // 3 adds nothing.
                    if (mCurrentPage > data.totalPage) return;
                    if (mCurrentPage == 1) {//首次加载
                        shopAdapter.setRecommendModel(data);
                        showFooter();
                    } else {

                        shopAdapter.buildRecommendRows(data, true);
                    }
                    if (TextUtils.isEmpty(mPagingid)) {
                        mPagingid = data.pagingid;
                    }
                    if (data != null) {
                        // With totalPage 3, page 2 gives status 0 and keeps load more on, and page
                        // 3 gives status 1.
                        mStatus = (data.totalPage > mCurrentPage) ? 0 : 1;
                        contentListView.setHasMore(data.totalPage > mCurrentPage);
                        contentListView.onLoadMoreComplete(true);
                    }

                }
                break;
            case 23:
                currentOperateStatus = 111;

                yanbaoHelper.dismissDialog();
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                break;
            case 24:
                currentOperateStatus = 112;

                yanbaoHelper.dismissDialog();
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                break;
            case 25:
                // Code 25 only flags new goods and posts the global cart count; the tip appears
                // later through newGoodsTipView.
                mIsHasNewGoods = true;
                EventUtils.post(new ShopcartEvent(ShoppingCartManager.cartCount));
                break;
            case 26:
                // Code 26 removes the reduced-price group from the displayed rows and redraws.
                shopAdapter.recommendHelper.removeGroup(shopAdapter.displayItems, shopAdapter.reducePriceModel);
                shopAdapter.notifyDataSetChanged();
                break;
            case 27:/*删除单个商品*/
                currentOperateStatus = 114;
                getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, data, vo);
                ToastUtils.showText("删除成功");
                break;
        }

        // For these four statuses the list is re-enabled after the pull refresh disabled it; when
        // both the normal and HaiWaiGou models are empty, edit mode ends and the edit button is
        // hidden.
        if (102 == currentOperateStatus || currentOperateStatus == 106 || currentOperateStatus == 104 || currentOperateStatus == 114) {
            if (null != contentListView && contentListView.getVisibility() == View.VISIBLE) {
                contentListView.onRefreshComplete();
            }
            contentListView.setEnabled(true);

            if (getPresenter().getModuleProcessor().isEmptyNormalModel() && getPresenter().getModuleProcessor().isEmptyHaiWaiGouModel()) {
                // handleNormalStatus runs only if the edit button was showing; the button is
                // hidden either way.
                if (rightEdit.getVisibility() == View.VISIBLE) {
                    handleNormalStatus();
                }
                rightEdit.setVisibility(View.GONE);
            }
        }

        // In the isMendianChannel case load more is switched off after every result.
        if (ChannelChecker.isMendianChannel(mContext)) {
            contentListView.setHasMore(false);
            contentListView.setNeedHasMore(true);
            contentListView.onRefreshComplete();
        }
    }

    @Override
    public void onFail(SimpleTaskListener.AssistModel vo) {
        // Uses the same request-code mapping as onSuccess, with failure toasts for deletes and
        // favorites.
        currentOperateStatus = 101; /*重置状态*/
        switch (vo.requestCode) {
            case 11:
                currentOperateStatus = 102;
                break;
            case 12:
                currentOperateStatus = 103;
                if (null != shopAdapter.goodsCountMap) {
                    shopAdapter.goodsCountMap.clear();
                }
                // Redraws mLastData so the counts shown before the failed update return; skipped
                // when no data has arrived yet.
                if (null != mLastData) getPresenter().getModuleProcessor().processGetCartDataSuccess(shopCartStatus, mLastData, vo);
                break;
            case 13:
                currentOperateStatus = 104;
                ToastUtils.showText("删除失败");
                break;
            case 14:
                currentOperateStatus = 105;
                break;
            case 18:
                currentOperateStatus = 107;
                // Request type 111 with this fail code opens OverseasAuthActivity under request
                // code 10000; the other fail code opens crossBorderJumpUrl when it is present.
                if (111 == vo.requestType && "E00_OVERSEA_UNAUTHORIZE".equalsIgnoreCase(vo.failCode)) {
                    Intent intent = new Intent(getActivity(), OverseasAuthActivity.class);
                    startActivityForResult(intent, 10000);
                }
                if ("2201100000D".equalsIgnoreCase(vo.failCode)) {
                    if (!TextUtils.isEmpty(vo.crossBorderJumpUrl))
                        SchemeRouter.open(getActivity(), vo.crossBorderJumpUrl);
                }
                break;
            case 19:
                currentOperateStatus = 106;
                // The generic toast shows only when the server gave no reason.
                if (TextUtils.isEmpty(vo.reason)) {
                    ToastUtils.showText("该商品暂不支持收藏");
                }
                break;
            case 21:
                currentOperateStatus = 113;
                break;
            case 22:
                currentOperateStatus = 109;
                break;
            case 23:
                currentOperateStatus = 111;
                break;
            case 24:
                currentOperateStatus = 112;
                break;
            case 27:
                currentOperateStatus = 114;
                ToastUtils.showText("删除失败");
                break;
        }
        // Statuses 109 and 113 skip error handling. cart_change_err shows a dialog that does not
        // close on outside taps and reloads on confirm; every other failure goes to
        // processGetCartDataFail.
        if (109 != currentOperateStatus && 113 != currentOperateStatus) {
            if ("cart_change_err".equals(vo.failCode)) {
                // No dialog is built once the activity is finishing.
                if (!getActivity().isFinishing()) {
                    Dialog dialog = DialogUtils.showDialog(getActivity(), "", vo.reason, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadShopCartData();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                }
            } else {
                //统一的请求异常处理
                getPresenter().getModuleProcessor().processGetCartDataFail(vo);
            }
        }
        // Only a failed full load ends the refresh and re-enables the list.
        if (102 == currentOperateStatus) {
            if (null != contentListView && contentListView.getVisibility() == View.VISIBLE) {
                contentListView.onRefreshComplete();
            }
            if (null != contentListView && !contentListView.isEnabled()) {
                contentListView.setEnabled(true);
            }

            if (getPresenter().getModuleProcessor().isEmptyNormalModel() && getPresenter().getModuleProcessor().isEmptyHaiWaiGouModel()) {
                rightEdit.setVisibility(View.GONE);
            }
        }

        if (ChannelChecker.isMendianChannel(mContext)) {
            contentListView.setHasMore(false);
            contentListView.setNeedHasMore(true);
            contentListView.onRefreshComplete();
        }
    }

    @Override
    public void onCancel(SimpleTaskListener.AssistModel vo) {
        // Only a cancelled request code 11 ends the refresh, re-enables the list and interrupts
        // the module processor.
        currentOperateStatus = 101; /*重置状态*/
        if (vo.requestCode == 11) {
            currentOperateStatus = 102;
        }
        if (102 == currentOperateStatus) {
            if (null != contentListView && contentListView.getVisibility() == View.VISIBLE) {
                contentListView.onRefreshComplete();
            }
            if (null != contentListView && !contentListView.isEnabled()) {
                contentListView.setEnabled(true);
            }

            getPresenter().getModuleProcessor().interrupt();

            if (getPresenter().getModuleProcessor().isEmptyNormalModel() && getPresenter().getModuleProcessor().isEmptyHaiWaiGouModel()) {
                rightEdit.setVisibility(View.GONE);
            }
        }

        if (ChannelChecker.isMendianChannel(mContext)) {
            contentListView.setHasMore(false);
            contentListView.setNeedHasMore(true);
            contentListView.onRefreshComplete();
        }
    }

    @Override
    public void repeatRequestCallback() {
        // Retries with a full reload.
        loadShopCartData();
    }


    @Override
    public void onStart() {
        // The receiver lives from onStart to onStop; codes broadcast while the fragment is stopped
        // are not handled here.
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("shoppingcart_action_bind_view");
        filter.addAction("shoppingcart_action_request_data");
        BroadcastHelper.registerReceiver2(mContext, filter, mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the fragment is visible and a background marker is set, then
        // rereads the location for the title.
        if (mIsVisble) {
            if (isBackgroundStatus) {
                loadData();
                mInventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
                initDivision(mInventoryDivision);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the next resume as a return from the background.
        isBackgroundStatus = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isBackgroundStatus = true;
        // Unregisters the receiver registered in onStart.
        BroadcastHelper.unregisterReceiver2(mContext, mMessageReceiver);
    }

    /**
     * 退出登录后清掉门店信息缓存，刷新购物车
     *
     * @param evt
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginOutEvent evt) {
        // Rows are cleared before the reload so the previous user's goods disappear, and
        // isBackgroundStatus is set so loadData actually reloads.
        if (shopAdapter != null) {
            if (null != shopAdapter.getStoreProcessor()) {
                shopAdapter.getStoreProcessor().dismissCouponHelper();
            }
            shopAdapter.displayItems.clear();
            shopAdapter.notifyDataSetChanged();
        }
        isBackgroundStatus = true;
        loadData();
        mInventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
        initDivision(mInventoryDivision);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectFourLevelAddressEvent event) {
        showAddress();
    }

    @RouteEvent(threadMode = com.cyroza.mobile.frame.router.ThreadMode.Main, uri = "font/change")
    public void onFontChangeEvent(Bundle bundle) {
        LogUtils.logError("care", "-----------shopping font event:");
        // Detaching and reattaching the adapter makes the ListView drop its recycled rows, so rows
        // are created again with the new font.
        if (this.shopAdapter != null) {
            shopAdapter.getDisplayItems().clear();

            contentListView.setAdapter(null);
            contentListView.setShopCartMainAdapter(null);
            mNormalClickLis.setShopCartAdapter(null);
        }
        this.contentListView.setAdapter(this.shopAdapter);
        contentListView.setShopCartMainAdapter(shopAdapter);

        mNormalClickLis.setShopCartAdapter(this.shopAdapter);

        loadData();

        this.shopAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBuyNow(AuthEvent evt) {
        // Auth event type 1 continues to settlement.
        if (evt != null && evt.type == 1) {
            goAccountAndToOrderFill();
        }
    }

    /*切换到编辑模式*/
    private void handleEditStatus() {
        // A second call in edit mode does nothing. Edit mode hides the footer, disables pull
        // refresh, turns the title button into "done", shows the edit bar (created on first use)
        // and resets its select-all and buttons to off.
        if (91 == shopCartStatus) {
            return;
        }
        shopCartStatus = 91;
        shopAdapter.setEditMode(true);
        hideFooter();
        shopAdapter.cartModeManager.notifyCartModeStatusChange(91);
        contentListView.setIsCanRefresh(listContainer, false);
        rightEdit.setText(getString(R.string.shopping_cart_accomplish));
        rightEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopAdapter != null) {
                    shopAdapter.dismissLongClickMask();
                }
                handleNormalStatus();
                // Returns without reloading when no request is pending and no counts changed;
                // edited counts are sent together with request type 110, otherwise the cart
                // reloads. A null goodsCountMap skips the early return and reloads.
                if (!editModelActionLis.consumePendingRequest() && shopAdapter.goodsCountMap != null && shopAdapter.goodsCountMap.size() == 0) {
                    return;
                }
                if (shopAdapter.goodsCountMap != null && shopAdapter.goodsCountMap.size() > 0) {
                    mIsHasNewGoods = false;
                    getPresenter().requestModifyGoodsCount(true, shopAdapter.goodsCountMap, 110);
                } else {
                    mIsHasNewGoods = false;
                    loadShopCartData();
                }
            }
        });
        initEditBottomView();
        if (layoutBottomNormal != null) {
            layoutBottomNormal.setVisibility(View.GONE);
        }
        if (layout_bottom_edit != null) {
            layout_bottom_edit.setVisibility(View.VISIBLE);
        }
        editSelectAllCheck.setChecked(false);
        editRemoveBtnEnable(false);
        editMoveToFavoriteBtnEnable(false);
        if (editModelActionLis != null) {
            editModelActionLis.setAdapter(shopAdapter);
        }
    }

    public void scrollToBottom() {
        contentListView.setSelection(contentListView.getBottom());
    }

    /*切换到普通模式*/
    private void handleNormalStatus() {
        // A second call in normal mode does nothing; otherwise the footer, pull refresh, title
        // button and normal bottom bar come back.
        if (92 == shopCartStatus) {
            return;
        }
        shopCartStatus = 92;
        shopAdapter.setEditMode(false);
        showFooter();
        shopAdapter.cartModeManager.notifyCartModeStatusChange(92);
        contentListView.setIsCanRefresh(listContainer, true);
        rightEdit.setText(getString(R.string.shopping_cart_edit));
        rightEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopAdapter != null) {
                    shopAdapter.dismissLongClickMask();
                }
                handleEditStatus();
            }
        });
        if (layoutBottomNormal != null) {
            layoutBottomNormal.setVisibility(View.VISIBLE);
        }
        if (layout_bottom_edit != null) {
            layout_bottom_edit.setVisibility(View.GONE);
        }
        // Staff and isMendianChannel modes have no recommendation pages, so load more is switched
        // off again.
        if (mArbitrage || ChannelChecker.isMendianChannel(mContext)) {
            contentListView.setHasMore(false);
            contentListView.setNeedHasMore(true);
            contentListView.onRefreshComplete();
        }
    }

    private void selectDiscount(List<ShopCartBagInfo.PromList> list) {
        // Sends the coupon choice as request-data code 107 with request type 110 and businessType
        // "1"; the receiver adds the cart version and calls requestShopPromotionChoose. An empty
        // list sends no bean list at all.
        ArrayList<ApplyShopPromBean> beanList = new ArrayList<>();
        Intent intent = new Intent();
        intent.putExtra("shopcart_request_current_code", 107);
        intent.putExtra("requestType", 110);
        intent.putExtra("businessType", "1");
        if (!ListUtils.isEmpty(list)) {
            for (ShopCartBagInfo.PromList prom : list) {
                ApplyShopPromBean bean = new ApplyShopPromBean();
                bean.couponUseStatus = prom.couponUseStatus;
                beanList.add(bean);
            }
        }
        if (!ListUtils.isEmpty(beanList)) {
            intent.putParcelableArrayListExtra("applyShopPromBeanList", beanList);
        }
        BroadcastHelper.sendBroadcast2(getActivity(), "shoppingcart_action_request_data", intent);
    }

    public void loginAction() {
        // Does nothing when no login manager is registered.
        if (LoginUtils.getLoginManagerInterface() != null) {
            LoginUtils.getLoginManagerInterface().startLogin(mContext, null, -1);
        }
    }

    private void editMoveToFavoriteBtnEnable(boolean enable) {
        // Does nothing until the edit bar exists or when the button already has the requested
        // state; a disabled button is drawn at alpha 0.3.
        if (editMoveFavoriteBtn == null) {
            return;
        }
        if (editMoveFavoriteBtn.isEnabled() == enable) {
            return;
        }
        if (enable) {
            if (Build.VERSION.SDK_INT >= 11) {
                editMoveFavoriteBtn.setAlpha(1.0f);
            } else {
                editMoveFavoriteBtn.setTextColor(-16777216);
            }
            editMoveFavoriteBtn.setEnabled(true);
        } else {
            if (Build.VERSION.SDK_INT >= 11) {
                editMoveFavoriteBtn.setAlpha(0.3f);
            } else {
                editMoveFavoriteBtn.setTextColor(getResources().getColor(R.color.sc_shopcart_btn_unable));
            }
            editMoveFavoriteBtn.setEnabled(false);
        }
    }

    private void editRemoveBtnEnable(boolean enable) {
        // Same guards as the favorite button; staff mode swaps background drawables, normal mode
        // swaps background colors.
        if (editRemoveBatchBtn == null) {
            return;
        }
        if (editRemoveBatchBtn.isEnabled() == enable) {
            return;
        }
        if (mArbitrage) {
            if (enable) {
                editRemoveBatchBtn.setBackgroundResource(R.drawable.spc_shopcart_bag_delete_bg);
                editRemoveBatchBtn.setEnabled(true);
            } else {
                editRemoveBatchBtn.setBackgroundResource(R.drawable.spc_shopcart_bag_delete_unable_bg);
                editRemoveBatchBtn.setEnabled(false);
            }
        } else if (enable) {
            editRemoveBatchBtn.setBackgroundColor(getResources().getColor(R.color.gtColorF20C59));
            editRemoveBatchBtn.setEnabled(true);
        } else {
            editRemoveBatchBtn.setBackgroundColor(getResources().getColor(R.color.sc_shopcart_btn_submit_or_delete_unable));
            editRemoveBatchBtn.setEnabled(false);
        }
    }

    private void updateCartViewStatus(StatusViewShopCart status) {
        // The only place mLastCartStatus changes.
        this.mLastCartStatus = status;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the given row and shows the comparison banner.
        contentListView.setSelection(position);
        mBiJiaView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startHomeMsgActivityForResult(Intent intent, int requestCode) {
        // A positive request code expects a result; zero or a negative code starts the activity
        // without one.
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void clickShopCartView() {
        // Same QR code path as the video-guide icon; otherwise the message page opens.
        if (ChannelChecker.isMendianChannel(getContext()) && !GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
            QrCodeShowDialog qrCodeShowDialog = new QrCodeShowDialog(mContext, 1);
            qrCodeShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent();
                    intent.putExtra("shopcart_request_current_code", 112);
                    BroadcastHelper.sendBroadcast2(mContext, "shoppingcart_action_request_data", intent);
                }
            });
            qrCodeShowDialog.show();
        } else {
            mHomeMsgMarkerView.jumpGomeMsg();
        }
    }

    private void restoreListViewPositionView(ListView listView) {
        // Selects the highlighted row, then clears the pending id and the index so the restore
        // runs only once.
        listView.setSelection(shopAdapter.highlightIndex);
        ShopCartMainAdapter.pendingItemId = null;
        shopAdapter.highlightIndex = -1;
    }

    @Override
    public void showHideTopView(boolean show) {
        // Visibility changes only when it differs from the requested state.
        if (show && mIvTop.getVisibility() != View.VISIBLE) {
            mIvTop.setVisibility(View.VISIBLE);
        } else if (!show && View.GONE != mIvTop.getVisibility()) {
            mIvTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBiJiaView(boolean hide) {
        getPresenter().hideBiJiaView(hide);
    }

    @Override
    public void newGoodsTipView() {
        // The tip is requested only in normal mode with new goods flagged.
        if (mIsHasNewGoods && 92 == shopCartStatus) {
            getPresenter().showNewGoodsTip();
        }
    }

    @Override
    public void setNewGoodsHide() {
        mIsHasNewGoods = false;
    }

    @Override
    public LinearLayout getBiJiaView() {
        return mBiJiaView;
    }

    @Override
    public TextView getNewGoodsTipView() {
        return mTvNewGoodsTip;
    }

    @Override
    public ShopCartMainAdapter getAdapter() {
        return shopAdapter;
    }

    /*有货时绑定购物车数据*/
    private void bindShopCartData(final ShopCartModel result, int goodsType) {
        // Draws a cart with goods: shows content and the bottom bar, rebuilds the discount tab and
        // the adapter groups, applies at most one scroll target in the order price-reduction jump,
        // add-on return, pending highlight, and then fills totals, buttons and the staff discount
        // panel.
        mResult = result;
        showContent();
        getPresenter().getModuleProcessor().statisticsBaChaLe(mPrePageName, result, goodsType);
        // An INVISIBLE edit button stays invisible; a GONE one becomes visible.
        if (rightEdit.getVisibility() != View.INVISIBLE) {
            rightEdit.setVisibility(View.VISIBLE);
        }
        layoutBottomNormal.setVisibility(View.VISIBLE);

        rlCarriageContainer.setVisibility(TextConverter.isAffirmative(result.showFeight) ? View.VISIBLE : View.GONE);

        initGomeDiscountDetailView(result);
        rlCarriageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("shopcart_bind_view_code", 205);
                intent.putExtra("shopcart_cart_freightUrl", result.freightUrl);
                BroadcastHelper.sendBroadcast2(getContext(), "shoppingcart_action_bind_view", intent);
            }
        });

        // The first bind after the initial or empty state also attaches the select-all listener
        // and sets the comparison title.
        if (mLastCartStatus == StatusViewShopCart.cart_initialize_status || mLastCartStatus == StatusViewShopCart.cart_empty_status) {
            updateCartViewStatus(StatusViewShopCart.cart_goods_status);

            shopAdapter.setCartListener(mAllCheckListener);
            shopAdapter.refreshGroups(true, result);

            mTvBjTitle.setText(getResources().getString(R.string.shopping_cart_bj_next));
        } else {
            shopAdapter.refreshGroups(true, result);
        }

        if (null != shopAdapter.getStoreProcessor()) {
            shopAdapter.getStoreProcessor().setCouponGroups(shopAdapter.getDisplayItems());
        }

        // position counts rows up to the matching commerceItemID; with no match it ends at
        // displayItems.size() and emptyPromotion stays true.
        if (!TextUtils.isEmpty(mCmId) && null != shopAdapter.displayItems) {
            int position = 0;
            boolean emptyPromotion = true;
            for (GroupInfoModel item : shopAdapter.displayItems) {
                if (item.goodsItemInfoModel != null) {
                    if (mCmId.equals(item.goodsItemInfoModel.commerceItemID)) {
                        emptyPromotion = false;
                        break;
                    }
                }
                position++;
            }
            boolean promotionPrice = false;
            for (GroupInfoModel item : shopAdapter.displayItems) {
                if (!ListUtils.isEmpty(item.generalPromotions)) {
                    for (ShopCartModel.PromotionModel promoItem : item.generalPromotions) {
                        if (!TextUtils.isEmpty(mPromId) && mPromId.equals(promoItem.promId)) {
                            promotionPrice = true;
                            break;
                        }
                    }
                }
                if (promotionPrice) {
                    break;
                }
            }
            mReduceSelectionPosition = position;
            contentListView.post(new Runnable() {
                @Override
                public void run() {
                    contentListView.setSelection(mReduceSelectionPosition);
                    mCmId = "";
                }
            });
            // No matching row gives a "lost" toast whose wording depends on mPromId; a matching
            // row whose promotion is gone gives the ended toast.
            if (emptyPromotion) {
                if (TextUtils.isEmpty(mPromId)) {
                    ToastUtils.showText("由于太久没有认领， 降价商品已走失");
                } else {
                    ToastUtils.showText("由于太久没有认领， 促销商品已走失");
                }
            } else if (!TextUtils.isEmpty(mPromId) && !promotionPrice) {
                ToastUtils.showText("商品降价(活动)已结束，下次记得快点出手哦");
            }
        } else if (!ListUtils.isEmpty(coudanGoodsList)) {//凑单返回
            if (!ListUtils.isEmpty(result.shopCartInfoList)) {
                List<ShopCartModel.GoodsTypePromotion> list = result.shopCartInfoList.get(0).normalCartGroups;
                if (!ListUtils.isEmpty(list)) {
                    // Only the first goods of the first normal group of the first shop is checked
                    // against the returned add-on list; the list is cleared whenever that group
                    // list is non-empty.
                    boolean hasCoudanGoods = coudanGoodsList.contains(list.get(0).itemList.get(0).goodsNo);
                    if (hasCoudanGoods) {
                        contentListView.post(new Runnable() {
                            @Override
                            public void run() {
                                contentListView.setSelection(contentListView.getTop());
                            }
                        });
                    }
                    coudanGoodsList = null;
                }
            }
        } else if (!TextUtils.isEmpty(ShopCartMainAdapter.pendingItemId)) {
            int firstVisiblePosition = contentListView.getFirstVisiblePosition();
            int lastVisiblePosition = contentListView.getLastVisiblePosition();
            int highLightIndex = shopAdapter.highlightIndex;
            // The highlighted row is restored only when it lies outside the visible range, after a
            // 20 ms delay.
            if (highLightIndex < firstVisiblePosition || highLightIndex > lastVisiblePosition) {
                RestoreListViewPosition rest = new RestoreListViewPosition();
                mRootView.postDelayed(rest, 20);
            }
            ShopCartMainAdapter.pendingItemId = null;
        }

        // With no shop count the left select-all area keeps its space but is hidden and disabled.
        if (shopAdapter.getGomeShopCount() <= 0) {
            layoutNormalBottomLeftView.setVisibility(View.INVISIBLE);
            layoutNormalBottomLeftView.setEnabled(false);
        } else {
            layoutNormalBottomLeftView.setVisibility(View.VISIBLE);
            layoutNormalBottomLeftView.setEnabled(true);
            boolean selectAllCheck = "Y".equals(result.cartIsAllSelected);
            selectAllGoodsCheck.setChecked(selectAllCheck);
        }
        // Bottom totals come from the module processor's bundle; sumAmount is shown with a ￥
        // prefix.
        Bundle infoBundle = getPresenter().getModuleProcessor().getCalculateBottomSettle(result);
        String sumAmount = infoBundle.getString("sumAmount");
        int sumSelectCount = infoBundle.getInt("sumSelectCount");
        infoBundle.getString("joinInfo");

        tvSaveMoney.setVisibility(View.GONE);
        tvNeedPay.setText("￥" + sumAmount);

        // A server checkoutDesc replaces the default label, which would read like 结算(2) for two
        // selected items.
        if (null != mResult && !TextUtils.isEmpty(mResult.checkoutDesc)) {
            btnConfirm.setText(mResult.checkoutDesc);
        } else {
            btnConfirm.setText(getString(R.string.shopping_cart_settle_accounts) + "(" + sumSelectCount + ")");
        }
        // Confirm is enabled when either count is positive; for example 0 plus 2 enables it.
        boolean isClickConfirm = (sumSelectCount + result.selectTotalCount) > 0;
        btnConfirm.setEnabled(isClickConfirm);
        String countSelectTotalCount = "";

        // Counts above 99 are capped: 120 shows 一键推荐(99+), 5 shows 一键推荐(5).
        if (result.selectTotalCount <= 99) {
            countSelectTotalCount = "(" + result.selectTotalCount + ")";
        } else {
            countSelectTotalCount = "" + "(99+)";
        }
        btOneClickRecommend.setText(String.format("一键推荐%s", countSelectTotalCount));

        if (mArbitrage) {
            if (null != result.bagInfo) {
                // Staff discount lines hide when their value is empty; the expected-discount row
                // hides when totalDiscount is empty.
                rlShoppingCartBagExpect.setVisibility(!TextUtils.isEmpty(result.bagInfo.totalDiscount) ? View.VISIBLE : View.GONE);
                tvShoppingCartBagExpect.setText("预计优惠：-" + result.bagInfo.totalDiscount);
                tvTotalPrice.setText("￥" + sumAmount);
                tvProductAmount.setText(result.bagInfo.totalPrice);
                tvDiscountPreview.setText("-" + result.bagInfo.totalDiscount);
                tvMemberDiscount.setText("会员折扣：-" + result.bagInfo.vipMemberDiscount);
                tvManjian.setText("满减：-" + result.bagInfo.manjianDiscount);
                tvManzhe.setText("满折：-" + result.bagInfo.manzheDiscount);
                tvManzhe.setVisibility(TextUtils.isEmpty(result.bagInfo.manzheDiscount) ? View.GONE : View.VISIBLE);
                tvManjian.setVisibility(TextUtils.isEmpty(result.bagInfo.manjianDiscount) ? View.GONE : View.VISIBLE);
                tvMemberDiscount.setVisibility(TextUtils.isEmpty(result.bagInfo.vipMemberDiscount) ? View.GONE : View.VISIBLE);
            }
        }
        rlShoppingCartBagBottomCheckTop.setVisibility(mArbitrage ? View.VISIBLE : View.GONE);
        rlShopCartBagNormalRight.setVisibility(mArbitrage ? View.VISIBLE : View.GONE);

        // Only the first global info is toasted, and only when its key is giftPrompt.
        if (null != result.globalInfos && result.globalInfos.size() > 0 && "giftPrompt".equalsIgnoreCase(result.globalInfos.get(0).key)) {
            ToastUtils.showText(result.globalInfos.get(0).value);
        }

        // The bottom bar follows the adapter's static cartMode rather than shopCartStatus.
        if (91 == ShopCartMainAdapter.cartMode) {
            if (null != layout_bottom_edit) {
                layout_bottom_edit.setVisibility(View.VISIBLE);
            }
            if (null != layoutBottomNormal) {
                layoutBottomNormal.setVisibility(View.GONE);
            }
        } else {
            if (null != layout_bottom_edit) {
                layout_bottom_edit.setVisibility(View.GONE);
            }
            if (null != layoutBottomNormal) {
                layoutBottomNormal.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindShopCartNullData(int flag) {
        // Draws an empty cart: hides the edit button and both bottom bars, detaches the select-all
        // listener and rebuilds the groups from null.
        showContent();
        updateCartViewStatus(StatusViewShopCart.cart_empty_status);
        if (null != rightEdit && rightEdit.getVisibility() == View.VISIBLE) {
            rightEdit.setVisibility(View.GONE);
        }
        if (null != layoutBottomNormal && layoutBottomNormal.getVisibility() == View.VISIBLE) {
            layoutBottomNormal.setVisibility(View.GONE);
        }
        if (null != layout_bottom_edit && layout_bottom_edit.getVisibility() == View.VISIBLE) {
            layout_bottom_edit.setVisibility(View.GONE);
        }
        shopAdapter.setCartListener((SelectAllListener) null);
        shopAdapter.refreshGroups(true, null);
    }

    public void goGoodsFavorite() {
        CollectBridge.openMyCollect(getActivity(), "from_shopping_cart");
    }

    public void selectAllGoods(int viewId) {
        // Left-area taps toggle the checkbox first and then act as a checkbox tap. Edit mode
        // selects locally in the adapter. Normal mode sends the toggled value to the module
        // processor and flips the box back, for example true is requested and the box shows false
        // until the next bind sets it from cartIsAllSelected.
        boolean fromEditLeftView = false;
        if (viewId == R.id.edit_bottom_left_layout) {
            editSelectAllCheck.toggle();
            fromEditLeftView = true;
        }
        if (viewId == R.id.edit_selectall_checkbox || fromEditLeftView) {
            if (91 == shopCartStatus) {
                shopAdapter.setAllSelected(editSelectAllCheck.isChecked());
            }
        } else {
            boolean fromNormalLeftView = false;
            if (viewId == R.id.normal_bottom_left_layout) {
                selectAllGoodsCheck.toggle();
                fromNormalLeftView = true;
            }
            if (viewId == R.id.shopp_cart_selectall_checkbox || fromNormalLeftView) {
                if (92 == shopCartStatus) {
                    boolean allSelected = selectAllGoodsCheck.isChecked();
                    getPresenter().getModuleProcessor().selectAllGoodsNormalModel(allSelected);
                    selectAllGoodsCheck.setChecked(!allSelected);
                }
            }
        }
    }

    public void goAccountAndToOrderFill() {
        getPresenter().getModuleProcessor().goSettleAccounts();
    }

    /*去结算弹层*/
    public void openJieSuanDialog() {
        // Builds a settlement-type chooser from the module processor's list for the current shop
        // name; JieSuanAdapter reports the chosen index through onClickBtn.
        View view = inflater.inflate(R.layout.sc_shop_cart_jiesuan_dialog, null);
        ListView lvJieSuan = (ListView) ShopTextUtils.findViewById(view, R.id.lv_jiesuan);

        discountDetailDialog = DialogUtils.showViewDialog(getActivity(), view, getString(R.string.shoopng_cart_multiple_type_settlement_choose), true);
        List<JieSuanModel> models = getPresenter().getModuleProcessor().getJieSuanListData(shopAdapter.bbcShopName);
        JieSuanAdapter adapter = new JieSuanAdapter(mContext, models, this);
        lvJieSuan.setAdapter(adapter);
    }

    private void closeDialog() {
        if (null != discountDetailDialog) {
            discountDetailDialog.dismiss();
            discountDetailDialog = null;
        }
    }

    @Override
    public void onClickBtn(int id) {
        // Index 0 requests order fill with type 111 and index 1 with 110, both with the latest
        // commonDataVo; the dialog closes for any index.
        if (null != mResult) {
            commonData = mResult.commonDataVo;
        }
        switch (id) {
            case 0:
                getPresenter().requestGoToOrderFill(111, commonData);
                break;
            case 1:
                getPresenter().requestGoToOrderFill(110, commonData);
                break;
        }
        closeDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 10001 is checked before any request code and wins over them; it marks the
        // next loadData to skip and goes straight to order fill with type 111.
        if (10001 == resultCode) {
            fromAuthorizeActivityResult = true;
            if (null != mResult) {
                commonData = mResult.commonDataVo;
            }
            getPresenter().requestGoToOrderFill(111, commonData);
        } else if (requestCode == REQUEST_CODE_COUDAN_PAGER) {
            if (null != data) {
                // Add-on results only store the list; the following bind uses it.
                coudanGoodsList = data.getStringArrayListExtra("coudanGoodsList");
            }
        } else if (requestCode == REQUEST_CODE_JUMP_99_MEMBER) {
            loadShopCartData();
        } else if (requestCode == REQUEST_CODE_JUMP_SELECT_MEMBER) {
            if (null != data) {
                member = (Member) data.getSerializableExtra("member");
                if (null != member) {
                    // A picked member uses bizType "2"; an empty pick goes back to the logged-in
                    // user with "1". A null intent leaves everything unchanged.
                    getRecObjInfo(member.userId, "2");
                } else {
                    getRecObjInfo(GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId(), "1");
                }
            }

        } else if (requestCode == 119) {
            // Request code 119 opens the message page only if the user is now logged in and
            // messages are not hidden.
            if (null != mHomeMsgMarkerView && GShopcartInitConfig.getInstance().getUserProvider().isLogin() && !AccountManager.getInstance().isMessageHidden()) {
                mHomeMsgMarkerView.jumpGomeMsg();
            }
        }
    }


    /**
     * 跳转至凑单或搜索页
     *
     * @param data
     */
    private void jumpToSwapOrSearch(Intent data) {
        // Copies the add-on extras into one bundle. Staff mode opens CoudanListActivity, others
        // the search page with isBackgroundStatus set; both use REQUEST_CODE_COUDAN_PAGER so the
        // returned goods list lands in coudanGoodsList.
        Intent it = new Intent(mContext, CoudanListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("promotionId", data.getStringExtra("promotionId"));
        bundle.putString("isGome", data.getStringExtra("isGome"));
        bundle.putInt("pagetype", 2);
        bundle.putString("activityId", data.getStringExtra("activityId"));
        bundle.putBoolean("isKdp", data.getBooleanExtra("isKdp", false));
        bundle.putString("isZp", data.getStringExtra("isZp"));
        bundle.putString("storeId", data.getStringExtra("storeId"));
        bundle.putString("shopType", data.getStringExtra("shopType"));
        bundle.putString("promType", data.getStringExtra("promType"));
        bundle.putString("reqType", data.getStringExtra("reqType"));
        bundle.putString("recommendedId", data.getStringExtra("recommendedId"));
        bundle.putStringArrayList("relCommIds", data.getStringArrayListExtra("relCommIds"));
        it.putExtras(bundle);

        if (AccountManager.getInstance().staffVersion) {
            startActivityForResult(it, REQUEST_CODE_COUDAN_PAGER);
        } else {
            isBackgroundStatus = true;
            GRouter.getInstance().build("/search/openSearchListActivity").with(bundle).navigation(getActivity(), REQUEST_CODE_COUDAN_PAGER);
        }
    }

    /*加载猜你喜欢推荐商品*/
    private void getRecommendGoodsData(boolean isGoodsStatus, String productId, String skuId) {
        // Requests one page of ten recommendations in non-staff mode. An empty-cart call first
        // broadcasts request-data code 101. Results apply only in normal mode: page 1 replaces the
        // rows, later pages append, and hasNext drives the footer.
        if (mArbitrage) {
            return;
        }
        if (!isGoodsStatus) {
            Intent intent = new Intent();
            intent.putExtra("shopcart_request_current_code", 101);
            BroadcastHelper.sendBroadcast2(mContext, "shoppingcart_action_request_data", intent);
        }
        RecRequestParams params = new RecRequestParams();
        // Both ids present selects the first box id; otherwise the second.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(skuId)) {
            params.boxid = RecRequestTask.GREC2031100;
        } else {
            params.boxid = RecRequestTask.GREC2033100;
        }
        params.currentPage = String.valueOf(mCurrentLoadPage);
        params.skuId = skuId;
        params.productId = productId;
        params.pageSize = "10";
        if (!TextUtils.isEmpty(mRequestId)) {
            params.requestId = mRequestId;
        }
        new RecRequestTask(getActivity(), false, params) {
            @Override
            public void onPost(boolean isSuccess, RecResponse response, String message) {
                super.onPost(isSuccess, response, message);
                if (isSuccess && response != null) {
                    NewShopCartFragment.this.mRequestId = response.requestId;
                    boolean hasNext = response.hasNext;
                    // The response's currentPage string is parsed; see mCurrentLoadPage for the
                    // stale page-1 guard.
                    int currentPage = Integer.valueOf(response.currentPage);
                    if (92 == shopCartStatus) {
                        if (1 == currentPage && mCurrentLoadPage > currentPage) {
                            return;
                        }
                        mCurrentLoadPage = currentPage;
                        ShopCartModel model = new ShopCartModel();
                        model.goodsList = response.goodsList;
                        model.moduleId = response.moduleId;
                        if (mCurrentPage == 1) {
                            shopAdapter.setRecommendModel(model);
                            showFooter();
                        } else {
                            shopAdapter.buildRecommendRows(model, true);
                        }
                        if (response != null) {
                            mStatus = hasNext ? 0 : 1;
                            contentListView.setHasMore(hasNext);
                            contentListView.onLoadMoreComplete(true);
                        }
                        // Advanced after the page is applied so the next request asks for the
                        // following page.
                        mCurrentLoadPage++;
                        updateViewExposure();
                    }
                }
            }
        }.exec();
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // After 200 ms, hiding triggers exposure type 1, clears the last visible view map and
        // marks the fragment invisible; showing marks it visible and triggers type 0.
        super.onHiddenChanged(hidden);
        if (contentListView == null) {
            return;
        }
        contentListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hidden) {
                    TrackerFrameLayout trackerFrameLayout = onViewReExposure(1);
                    if (trackerFrameLayout != null) {
                        trackerFrameLayout.getLastVisibleViewMap().clear();
                    }
                    ExposureTracker.setFragmentVisibility(NewShopCartFragment.this, false);
                } else {
                    ExposureTracker.setFragmentVisibility(NewShopCartFragment.this, true);
                    onViewReExposure(0);
                }
            }
        }, 200);
    }

    private void updateViewExposure() {
        // Marks the fragment visible and re-triggers exposure 200 ms after a recommendation page
        // is added.
        if (contentListView == null) {
            return;
        }
        contentListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExposureTracker.setFragmentVisibility(NewShopCartFragment.this, true);
                onViewReExposure(0);
            }
        }, 200);
    }

    private TrackerFrameLayout onViewReExposure(int type) {
        // Looks for a TrackerFrameLayout as the first child of the window's content view and
        // triggers exposure on it. It returns null when there is no root or no such layout, and
        // any exception is printed and swallowed.
        TrackerFrameLayout trackerFrameLayout = null;
        try {
            if (mRootView == null) {
                return null;
            }
            ViewGroup rootView = (ViewGroup) mRootView.getRootView().findViewById(android.R.id.content);
            if (rootView != null && rootView.getChildCount() > 0) {
                View view = rootView.getChildAt(0);
                if (view instanceof TrackerFrameLayout) {
                    trackerFrameLayout = (TrackerFrameLayout) view;
                    ExposureManager.getInstance().triggerExposure(type, trackerFrameLayout, trackerFrameLayout.commonInfo, trackerFrameLayout.getLastVisibleViewMap());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackerFrameLayout;
    }

    /**
     * Select-all callback that holds the fragment through a WeakReference, so the adapter keeping
     * this listener does not keep the fragment reachable; it mirrors the flag into the edit
     * checkbox only in edit mode.
     */
    static class AllCheckMonitor implements SelectAllListener {
        private WeakReference<NewShopCartFragment> outObj;

        AllCheckMonitor(NewShopCartFragment c) {
            outObj = new WeakReference<NewShopCartFragment>(c);
        }

        @Override
        public void onAllItemSelected(boolean flag) {
            if (null != outObj && null != outObj.get()) {
                if (91 == outObj.get().shopCartStatus) {
                    if (null != outObj.get().editSelectAllCheck) {
                        outObj.get().editSelectAllCheck.setChecked(flag);
                    }
                }
            }
        }
    }

    /**
     * 当从后台进入前台
     */
    public void fromBackToForeground() {
        // Runs at most once per background marker. When mCurrentLoadPage is above 1 the
        // recommendation pages are kept; offline shows error view 12, online returns to normal
        // mode and reloads.
        if (isBackgroundStatus) {
            isBackgroundStatus = false;
            if (mCurrentLoadPage > 1) {
                mIsResetGuess = false;//不重置猜你喜欢
            }
            // 无网络时展示错误页
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showErrorView(12);
            } else {
                handleNormalStatus();
                loadShopCartData();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode back returns to normal mode and is consumed; the cart reloads only when a
        // pending edit request was consumed, keeping recommendation pages when more than one was
        // loaded.
        if (91 == shopCartStatus) {
            handleNormalStatus();
            if (!editModelActionLis.consumePendingRequest()) {
                return true;
            }
            if (mCurrentLoadPage > 1) {
                mIsResetGuess = false;//不重置猜你喜欢
            }
            loadShopCartData();
            return true;
        }
        return super.onBackPressed();
    }

    private void goToGuangGuang() {
        HomeNavigator.openHomeTab(getActivity(), 0);
    }

    private void hideFooter() {
        // Hides the footer and disables both has-more flags while editing.
        contentListView.hideFooterView();
        contentListView.setHasMore(false);
        contentListView.setNeedHasMore(false);
        contentListView.onRefreshComplete();
    }

    private void showFooter() {
        // Status 1 shows the end-of-list footer and redraws; otherwise load more stays enabled.
        // The refresh is finished in both cases.
        if (mStatus == 1) {
            contentListView.setNeedHasMore(true);
            contentListView.setHasMore(false);
            contentListView.onLoadMoreComplete(true);
            contentListView.setFooterState(1);
            shopAdapter.notifyDataSetChanged();
        } else {
            contentListView.setHasMore(true);
            contentListView.setNeedHasMore(true);

        }
        contentListView.onRefreshComplete();
    }

    public void loadShopCartData() {
        // Resets both page counters unless mIsResetGuess asked to keep them. Non-staff mode
        // requests the cart directly; staff mode first picks the recommended id and passes it to
        // the adapter as the search keyword.
        if (mIsResetGuess) {
            mCurrentPage = 1;
            mCurrentLoadPage = 1;
        }

        EventUtils.post(new ShopCartEmptyEvent());


        if (!AccountManager.getInstance().staffVersion) {
            getPresenter().requestGetShopCartData(true, 110);
        } else {
            CartQueryRequest request = new CartQueryRequest();
            // Recommended id priority: the picked member, then the recommendation info's userId,
            // then the logged-in user.
            if(null == member) {
                if(null != mGetRecObjInfo && !TextUtils.isEmpty(mGetRecObjInfo.userId)) {
                    request.recommendedId = mGetRecObjInfo.userId;
                } else {
                    request.recommendedId = GShopcartInitConfig.getInstance().getUserProvider().getGomeUserId();
                }
            } else {
                request.recommendedId = member.userId;
            }
            recommendedId = request.recommendedId;
            if(null != shopAdapter) shopAdapter.setSearchKeyword(recommendedId);

            getPresenter().requestGetShopCartData(true, request, 110);
        }
    }

    private void initGomeDiscountDetailDialogAnimation() {

        // Only the out animation has a listener: when it ends the root panel is hidden, so closing
        // waits for the slide to finish.
        mGomeDiscountDetailDialogAnimationIn = AnimationUtils.loadAnimation(mContext, R.anim.discount_detail_bottom_dialog_in);
        mGomeDiscountDetailDialogAnimationOut = AnimationUtils.loadAnimation(mContext, R.anim.discount_detail_bottom_dialog_out);

        mGomeDiscountDetailDialogAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != discountDetailDialogRootView)
                    discountDetailDialogRootView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean isGMClickPv() {
        return true;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Posted with a delay by bindShopCartData so the list has laid out before the highlighted row
     * is selected.
     */
    class RestoreListViewPosition implements Runnable {

        @Override
        public void run() {

            restoreListViewPositionView(contentListView);
        }
    }

    /**
     * Page state recorded in mLastCartStatus; it starts at cart_initialize_status and is changed
     * only by the two bind methods.
     */
    public enum StatusViewShopCart {
        cart_initialize_status,//初始化页面情况
        cart_goods_status,//有货页
        cart_empty_status //空页面情况
    }


    public interface ICartShowStatus {
        void cartShowStatusChange(StatusViewShopCart mStatus);
    }

}
