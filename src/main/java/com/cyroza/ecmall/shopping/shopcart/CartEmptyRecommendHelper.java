/*
 * Builds and binds the views a shopping cart list shows when the cart is empty: the empty-cart
 * panel with its configurable buttons and one recommended coupon, a not-logged-in tip, a price
 * notice row, a guess header, and two-column rows of recommended products. Each holder view is an
 * inner class that inflates its layout with the shared inflater and sends clicks back to helper
 * methods. Those methods either call the presenter (add to cart, close the notice, scroll) or send
 * a local broadcast carrying an integer code for the cart screen to handle. Creating the
 * empty-cart panel registers the helper on the event bus and posts an event, and the handler for
 * that event binds the panel on the main thread. The coupon state in currentTicket, couponReqId
 * and couponToken is shared by coupon loading, claiming and risk verification.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.account.AccountManager;
import com.cyroza.channel.ChannelChecker;
import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.coupon.CouponLabelUtils;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.business.recommend.BigDataMinaUtil;
import com.cyroza.ecmall.business.recommend.bean.PromotionLabel;
import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;
import com.cyroza.ecmall.business.recommend.utils.RecLableSetUtils;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.business.utils.PromotionUrl;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.util.InventoryDivisionListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shelveswidget.utils.CmsUrlRequestFactory;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.shopcart.bean.GetRecCouponInfoResponse;
import com.cyroza.ecmall.shopping.shopcart.bean.GetRecCouponObjectRequest;
import com.cyroza.ecmall.shopping.shopcart.bean.ShopCartCmsFloorModule;
import com.cyroza.ecmall.shopping.shopcart.bean.ShopCartCmsUrlResponse;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.coudan.CoudanListActivity;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjectRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.QueryShopCouponResponse;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.event.ShopCartEmptyEvent;
import com.cyroza.ecmall.shopping.shopcart.service.ShopCartApiService;
import com.cyroza.ecmall.shopping.shopcart.voucher.task.VoucherPullRequest;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.PullVoucherResponse;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.VoucherEntity;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.safe.GDXRisk;
import com.cyroza.mobile.frame.safe.RiskScene;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.bigscreen.QrCodeShowDialog;
import com.cyroza.viewtracker.exposure.ExposureTracker;
import com.prirora.dalmevan.ad.manger.MXAdsInstance;
import com.mx.ixtero.MApiEmall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * P is the cart presenter type. Each helper keeps one presenter and one activity. The empty-cart,
 * price and no-login holders are created lazily and then reused, while recommend and guess holders
 * are created new on every call.
 */
public class CartEmptyRecommendHelper<P extends ShopCartPresenter> {

    private final String sourceCode = "E005";


    private String pageCode = "";

    private static boolean enabled = true;
    private int bottomMargin;
    private int topMargin;
    public P presenter;
    public AddShopCartParamsBean addCartParams;

    private LayoutInflater inflater;
    public CartEmptyRecommendHelper<P>.PriceHolderView priceHolderView;
    private boolean eventRegistered = false;
    private CartEmptyRecommendHelper<P>.CartEmptyHolderView cartEmptyHolderView;
    /**
     * Index of the next entry in scrollPositions that scrollToNextItem will scroll to. Both fields
     * are public, so code outside this class can fill the list and move the index.
     */
    public int scrollIndex = 0;
    public List<Integer> scrollPositions = new ArrayList<Integer>();
    private Activity activity;
    private CartEmptyRecommendHelper<P>.GuessHolderView guessHolderView;

    private String promoteUrl;
    /**
     * Default title sent by sendPromoteIntent. bindCartEmptyData replaces it only when the cart
     * model gives a non-empty prometionTitle.
     */
    private String promoteTitle = "促销活动";

    /**
     * Last price text passed to PriceHolderView.bindViewData. It is kept here on the helper, not
     * on the holder.
     */
    private String priceText;
    private CartEmptyRecommendHelper<P>.NoLoginTipeHolderView noLoginHolderView;
    private View noLoginView;

    /**
     * Height in pixels given to both product images of a recommend row. It is computed once in the
     * constructor from the screen width.
     */
    private int itemImageSize;

    private int itemPadding;

    /**
     * One listener shared by the empty panel's three buttons and its promote title. loadGoButtons
     * later swaps the listeners on two of those buttons.
     */
    private ShopCartNormalClickLis clickListener;

    /**
     * Stays null until locateAndRequest finds a division. loadGoButtons passes it to the CMS
     * request as it is, so the button request can be built before any location is known.
     */
    private InventoryDivision inventoryDivision;
    /**
     * couponToken and couponReqId are copied into each voucher claim request. A claim response
     * with isReceive "6" sets the request id, and risk verification sets the token. Both are
     * emptied again once the verified retry has been started.
     */
    public String couponToken;
    public String couponReqId;

    /**
     * Coupon from the last successful loadCouponData response. The claim click listener and
     * refreshCouponVisibility read it. handleVoucherResult edits this same object's ticketState
     * after a claim.
     */
    private QueryShopCouponResponse.ShopTicketBean.TicketInfosBean currentTicket;

    public CartEmptyRecommendHelper(Activity activity, P presenter) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.presenter = presenter;
        clickListener = new ShopCartNormalClickLis(this.activity);
        // Example: on a 1080 px wide screen at density 3, the 20 dp padding is 60 px, so each
        // image is (1080 - 60) / 2 = 510 px high.
        itemPadding = DensityUtils2.dpToPx(this.activity, 20.0F);
        itemImageSize = (DensityUtils2.getScreenWidth(this.activity) - itemPadding) / 2;
    }


    /**
     * Which layout this panel inflates depends on bag mode at the moment it is built. In bag mode
     * only the choose link is looked up, and every button and coupon field stays null. That is why
     * bindViewData and bindCartEmptyData check bag mode again before using those fields.
     */
    class CartEmptyHolderView extends HolderView {

        private View cartEmptyLayout;
        private Button shopping_cart_go_button;
        private Button goQingGouBtn;
        private Button shopping_cart_look_button;
        private TextView tv_shop_promote_title;
        private TextView tv_shopping_cart_bag_choose;

        TextView tv_coupon_title;
        LinearLayout item_coupon;
        RelativeLayout product_voucher_info_main_ll;
        RelativeLayout rl_coupon_belong_to_goods;
        LinearLayout ly_coupon_leftbg;
        TextView tv_copon_name;
        TextView money_mark_Textview;
        TextView tv_copon_sub_useDesc;

        TextView tvGoodsAmount;
        TextView tvGoToCoudan;
        TextView money_Textview;
        TextView tv_money_symbol;
        TextView tv_money_last_amount;

        ImageView ivCouponStatusStamp;

        LabelTextView name_TextView;
        TextView tv_coupon_second_name;

        TextView time_TextView;
        TextView voucher_btn;

        public CartEmptyHolderView(Context context) {
            super(context);
            if (!AccountManager.getInstance().isBagMode) {
                View root = inflater.inflate(R.layout.sc_shopping_cart_no_good, this);
                cartEmptyLayout = root.findViewById(R.id.topLayout);

                // The favorite, go-walk and rush-buy buttons start with the shared click listener.
                // loadGoButtons may replace the listeners on the go-walk and rush-buy buttons once
                // the CMS data arrives.
                shopping_cart_look_button = (Button) root.findViewById(R.id.bt_cart_empty_favorite);
                shopping_cart_look_button.setOnClickListener(clickListener);
                shopping_cart_go_button = (Button) root.findViewById(R.id.bt_cart_empty_go_walk);
                shopping_cart_go_button.setOnClickListener(clickListener);
                goQingGouBtn = (Button) root.findViewById(R.id.bt_cart_empty_qianggou);
                goQingGouBtn.setOnClickListener(clickListener);
                tv_shop_promote_title = (TextView) root.findViewById(R.id.tv_cart_empty_promote_title);

                tv_coupon_title = (TextView) root.findViewById(R.id.tv_coupon_title);
                item_coupon = (LinearLayout) root.findViewById(R.id.item_coupon);
                product_voucher_info_main_ll = (RelativeLayout) root.findViewById(R.id.rl_coupon_root);
                rl_coupon_belong_to_goods = (RelativeLayout) root.findViewById(R.id.rl_coupon_belong_to_goods);
                ly_coupon_leftbg = (LinearLayout) root.findViewById(R.id.ly_coupon_leftbg);
                tv_copon_name = (TextView) root.findViewById(R.id.tv_copon_name);
                money_mark_Textview = (TextView) root.findViewById(R.id.tv_copon_useDesc);
                tv_copon_sub_useDesc = (TextView) root.findViewById(R.id.tv_copon_sub_useDesc);
                tvGoodsAmount = (TextView) root.findViewById(R.id.tv_shop_cart_coupon_belong_to_goods_amount);
                tvGoToCoudan = (TextView) root.findViewById(R.id.tv_goto_coudan);
                money_Textview = (TextView) root.findViewById(R.id.tv_coupon_price);
                tv_money_symbol = (TextView) root.findViewById(R.id.tv_money_symbol);
                tv_money_last_amount = (TextView) root.findViewById(R.id.tv_money_last_amount);
                name_TextView = (LabelTextView) root.findViewById(R.id.tv_copon_Desc);
                tv_coupon_second_name = (TextView) root.findViewById(R.id.tv_coupon_second_name);
                time_TextView = (TextView) root.findViewById(R.id.tv_copon_useDate);
                voucher_btn = (TextView) root.findViewById(R.id.voucher_btn);
                ivCouponStatusStamp = (ImageView) root.findViewById(R.id.iv_coupon_status_stamp);

            } else {
                View root = inflater.inflate(R.layout.sc_shopping_cart_bag_no_good, this);
                tv_shopping_cart_bag_choose = (TextView) root.findViewById(R.id.tv_shopping_cart_bag_choose);
                // In bag mode the choose link does nothing except finish the hosting activity.
                tv_shopping_cart_bag_choose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        }

        /**
         * cartEmptyLayout comes only from the non-bag layout, so call this only when the panel was
         * built outside bag mode. requestLayout makes the new height take effect on the next
         * layout pass.
         */
        public void adjustLayoutHeight(int height) {
            ViewGroup.LayoutParams lp = cartEmptyLayout.getLayoutParams();
            lp.height = height;
            cartEmptyLayout.setLayoutParams(lp);
            requestLayout();
        }

        /**
         * In the store channel the coupon section is hidden and no button request is made. In
         * every other channel each call starts a new CMS button request, and the coupon is fetched
         * only for a logged-in user. Otherwise the coupon title and card are hidden.
         */
        public void bindViewData() {
            // 购物袋模式下未加载优惠券控件
            if (!AccountManager.getInstance().isBagMode) {
                if (ChannelChecker.isMendianChannel(activity)) {
                    tv_coupon_title.setVisibility(View.GONE);
                    item_coupon.setVisibility(View.GONE);
                } else {
                    loadGoButtons(shopping_cart_go_button, goQingGouBtn);
                    if (GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                        loadCouponData(this);
                    } else {
                        tv_coupon_title.setVisibility(View.GONE);
                        item_coupon.setVisibility(View.GONE);
                    }
                }
            }

        }

        /**
         * A "Y" flag shows markedWords and stores the promotion URL and title for
         * sendPromoteIntent. A "N" flag hides the title and removes its click listener. A null
         * model or any other flag value leaves the title as it was.
         */
        public void bindCartEmptyData(ShopCartModel data) {

            if (!AccountManager.getInstance().isBagMode) {
                if (data != null && "Y".equals(data.hasPrometion)) {
                    tv_shop_promote_title.setText(data.markedWords);
                    tv_shop_promote_title.setVisibility(View.VISIBLE);
                    promoteUrl = data.prometionURL;
                    if (!TextUtils.isEmpty(data.prometionTitle)) {
                        promoteTitle = data.prometionTitle;
                    }
                    tv_shop_promote_title.setOnClickListener(clickListener);
                } else if (data != null && "N".equals(data.hasPrometion)) {
                    tv_shop_promote_title.setVisibility(View.GONE);
                    tv_shop_promote_title.setOnClickListener(null);
                }
            }

        }


    }

    /**
     * The bus registration and the event post happen only when the panel is first created, because
     * the field is non-null after that. The panel is assigned before the post, so the main-thread
     * handler onEventMainThread finds it when it calls bindViewData. The eventRegistered flag also
     * stops a second registration of the same helper.
     */
    public CartEmptyRecommendHelper<P>.CartEmptyHolderView getCartEmptyHolderView() {
        if (cartEmptyHolderView == null) {
            cartEmptyHolderView = new CartEmptyHolderView(activity);
            if (!eventRegistered) {
                EventUtils.register(this);
                EventUtils.post(new ShopCartEmptyEvent());
                eventRegistered = true;
            }
        }
        return cartEmptyHolderView;
    }


    /**
     * 加载空购物车按钮文案，一个显示左边按钮，两个则都显示
     */
    public void loadGoButtons(final Button shopping_cart_go_button, final Button goQingGouBtn) {

        // Asks the promotion service for the channel's CMS configuration, using the current
        // inventory division and the device channel. Only the first template's dataList is read.
        // If the response failed, was not successful, or had no templates, both buttons are
        // hidden. Each shown button opens its floor's scheme in a hybrid page.
        MApiEmall.instance().getService(ShopCartApiService.class, PromotionUrl.getPromotionBaseUrl())
                .getChannelCmsUrl(CmsUrlRequestFactory.buildCmsUrlRequest(inventoryDivision, DeviceInfo.getInstance(activity).getChannel()))
                .enqueue(new Callback<ShopCartCmsUrlResponse>() {
                    @Override
                    public void onResponse(Call<ShopCartCmsUrlResponse> call, Response<ShopCartCmsUrlResponse> response) {
                        ShopCartCmsUrlResponse data = null;
                        if (response != null && response.isSuccessful()) {
                            data = response.body();
                        }
                        if (null != data && !ListUtils.isEmpty(data.templetList)) {
                            ShopCartCmsFloorModule module = data.templetList.get(0);
                            if (ListUtils.isEmpty(module.dataList)) {
                                shopping_cart_go_button.setVisibility(View.GONE);
                                goQingGouBtn.setVisibility(View.GONE);
                                return;
                            }

                            // Example: a dataList of one floor shows the left button with that
                            // floor's remark and hides the right one. A list of three floors fills
                            // both buttons from entries 0 and 1 and ignores entry 2.
                            if (module.dataList.size() == 1) {//购物车取第一个
                                final GetRecObjectRequest.ShopCartFloor leftShopCartFloor = module.dataList.get(0);
                                shopping_cart_go_button.setText(leftShopCartFloor.remark);
                                shopping_cart_go_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HybridNavigator.openWapSales(activity, leftShopCartFloor.scheme);
                                    }
                                });

                                shopping_cart_go_button.setVisibility(View.VISIBLE);
                                goQingGouBtn.setVisibility(View.GONE);
                            } else if (module.dataList.size() > 1) {
                                final GetRecObjectRequest.ShopCartFloor leftShopCartFloor = module.dataList.get(0);
                                final GetRecObjectRequest.ShopCartFloor rightShopCartFloor = module.dataList.get(1);
                                shopping_cart_go_button.setText(leftShopCartFloor.remark);
                                shopping_cart_go_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HybridNavigator.openWapSales(activity, leftShopCartFloor.scheme);
                                    }
                                });

                                goQingGouBtn.setText(rightShopCartFloor.remark);
                                goQingGouBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HybridNavigator.openWapSales(activity, rightShopCartFloor.scheme);
                                    }
                                });
                                shopping_cart_go_button.setVisibility(View.VISIBLE);
                                goQingGouBtn.setVisibility(View.VISIBLE);
                            } else {
                                shopping_cart_go_button.setVisibility(View.GONE);
                                goQingGouBtn.setVisibility(View.GONE);
                            }
                        } else {
                            shopping_cart_go_button.setVisibility(View.GONE);
                            goQingGouBtn.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ShopCartCmsUrlResponse> call, Throwable t) {
                        shopping_cart_go_button.setVisibility(View.GONE);
                        goQingGouBtn.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Created once and then reused. bindPriceHolder reads this field, so this getter has to run
     * before it.
     */
    public CartEmptyRecommendHelper<P>.PriceHolderView getPriceHolderView() {
        if (priceHolderView == null) {
            priceHolderView = new PriceHolderView(activity);
        }
        return priceHolderView;
    }

    /**
     * Replaces the helper's activity with the one given. Later image loads, broadcasts, navigation
     * and risk checks then use this activity.
     */
    public CartEmptyRecommendHelper<P>.RecommendHolderView createRecommendHolder(Activity activity) {
        this.activity = activity;
        return new RecommendHolderView(activity);
    }

    /**
     * A new guess holder is made on each call. The field keeps only the most recent one.
     */
    public CartEmptyRecommendHelper<P>.GuessHolderView createGuessHolder() {
        guessHolderView = new GuessHolderView(activity);
        return guessHolderView;
    }

    public void bindRecommendHolder(CartEmptyRecommendHelper<P>.RecommendHolderView holder, int position, GroupInfoModel model) {
        holder.bindViewData(holder, position, model);
    }

    public void removeGroup(List<GroupInfoModel> list, GroupInfoModel model) {
        list.remove(model);
    }

    /**
     * The binding runs through the cached priceHolderView, so getPriceHolderView must have created
     * it first. The holder argument is the view that receives the text and the click listeners.
     */
    public void bindPriceHolder(CartEmptyRecommendHelper<P>.PriceHolderView holder, String price, GroupInfoModel model) {
        priceHolderView.bindViewData(holder, price, model);
    }


    /**
     * Created once. Its constructor sets noLoginView, which refreshLoginState reads, so that
     * method calls this getter first.
     */
    public CartEmptyRecommendHelper<P>.NoLoginTipeHolderView getNoLoginHolderView() {
        if (noLoginHolderView == null) {
            noLoginHolderView = new NoLoginTipeHolderView(activity);
        }
        return noLoginHolderView;
    }

    /**
     * Scrolls to the position at scrollIndex, then advances the index. When the last position has
     * been used, the price view is hidden, with true passed only when the list held exactly one
     * position. Example: with positions [4, 9], the first call scrolls to 4 and the index becomes
     * 1. The second call scrolls to 9, the index becomes 2, which equals the size, and
     * hideBiJiaView(false) runs. Further calls do nothing until the index or the list changes.
     */
    public void scrollToNextItem() {
        if (scrollIndex < scrollPositions.size()) {
            presenter.getView().scrollToPosition(scrollPositions.get(scrollIndex));
            scrollIndex++;
            if (scrollIndex == scrollPositions.size()) {
                if (scrollIndex == 1) {
                    presenter.getView().hideBiJiaView(true);
                } else {
                    presenter.getView().hideBiJiaView(false);
                }
            }
        }
    }

    public void setBottomMargin(int margin) {
        bottomMargin = margin;
    }

    public void setTopMargin(int margin) {
        topMargin = margin;
    }


    /**
     * Sends bind-view code 201 with the promotion title and URL. It does nothing until
     * bindCartEmptyData has stored a non-empty promotion URL.
     */
    public void sendPromoteIntent() {

        if (!TextUtils.isEmpty(promoteUrl)) {
            Intent intent = new Intent();
            intent.putExtra("shopcart_bind_view_code", 201);
            intent.putExtra("promote_title_txt", promoteTitle);
            intent.putExtra("urlPromote", promoteUrl);
            BroadcastHelper.sendBroadcast2(activity, "shoppingcart_action_bind_view", intent);
        }

    }

    /**
     * Only inflates a fixed layout. It has no fields and no binding method.
     */
    class GuessHolderView extends HolderView {

        public GuessHolderView(Context context) {
            super(context);
            inflater.inflate(R.layout.sc_shopcart_guess_layout, this);

        }
    }

    /**
     * A one-line notice row with a close icon and an "open" link. Its text and click target come
     * from the GroupInfoModel passed to bindViewData.
     */
    class PriceHolderView extends HolderView {

        public TextView tvPrice;
        public ImageView ivClose;
        public TextView tvToOpen;

        public PriceHolderView(Context context) {
            super(context);
            final View root = inflater.inflate(R.layout.sc_shopcart_bijia_item, this);
            tvPrice = (TextView) root.findViewById(R.id.tv_bijianotify);
            ivClose = (ImageView) root.findViewById(R.id.iv_close);
            tvToOpen = (TextView) root.findViewById(R.id.tv_to_open);
        }

        /**
         * When the model has a member tip, the tip replaces the price text and the close icon is
         * hidden. The open link is shown whenever an H5 URL exists. A click on the row opens that
         * URL for a result with request code 12. With no URL and no tip, a click moves to the next
         * scroll position. A tip without a URL makes the click do nothing.
         */
        public void bindViewData(final CartEmptyRecommendHelper<P>.PriceHolderView holder, String priceText, final GroupInfoModel groupModel) {
            CartEmptyRecommendHelper.this.priceText = priceText;
            holder.tvPrice.setText(CartEmptyRecommendHelper.this.priceText);

            holder.ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon asks the presenter to close the notice, passing true.
                    presenter.requestBiJiaClose(true);
                }
            });

            //开通会员提示
            if (!TextUtils.isEmpty(groupModel.openMemberTip)) {
                ivClose.setVisibility(View.GONE);
                tvToOpen.setVisibility(TextUtils.isEmpty(groupModel.openMemberH5Url) ? View.GONE : View.VISIBLE);
                holder.tvPrice.setText(groupModel.openMemberTip);
            } else {
                ivClose.setVisibility(View.VISIBLE);
                tvToOpen.setVisibility(TextUtils.isEmpty(groupModel.openMemberH5Url) ? View.GONE : View.VISIBLE);
            }
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(groupModel.openMemberH5Url)) {
                        HybridNavigator.openWapSalesForResult(activity, 12, groupModel.openMemberH5Url);
                    } else if (TextUtils.isEmpty(groupModel.openMemberTip)) {
                        scrollToNextItem();
                    }
                }
            });
        }
    }

    /**
     * The tip panel shown to users who are not logged in. In the store channel a click shows the
     * QR code dialog, and dismissing that dialog broadcasts a data request with code 112. In other
     * channels a click broadcasts bind-view code 200.
     */
    class NoLoginTipeHolderView extends HolderView {

        public NoLoginTipeHolderView(Context context) {
            super(context);
            View view = inflater.inflate(R.layout.sc_shopping_cart_not_login, this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ChannelChecker.isMendianChannel(context)){
                        QrCodeShowDialog dialog = new QrCodeShowDialog(activity, 1);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent();
                                intent.putExtra("shopcart_request_current_code", 112);
                                BroadcastHelper.sendBroadcast2(activity, "shoppingcart_action_request_data", intent);
                            }
                        });
                        dialog.show();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("shopcart_bind_view_code", 200);
                        BroadcastHelper.sendBroadcast2(activity, "shoppingcart_action_bind_view", intent);
                    }
                }
            });
            // Kept so refreshLoginState can show or hide the inner panel without looking it up
            // again.
            noLoginView = view.findViewById(R.id.shopping_cart_no_good_not_login_rl);
        }
    }

    /**
     * One row of two product cells, left and right, used for recommended goods. A row bound from a
     * single item leaves the right cell invisible.
     */
    class RecommendHolderView extends HolderView {

        public LinearLayout llAll;

        public RelativeLayout rlLeft;
        public FrescoDraweeView leftImg;
        public ProductPriceTagView leftUniteTagView;

        public LabelTextView tvLeft;
        public RelativeLayout rlRight;
        public FrescoDraweeView rightImg;
        public ProductPriceTagView rightUniteTagView;

        public LabelTextView tvRight;
        public TextView ivLeftFlag;
        public TextView ivRightFlag;

        public TextView tvLeftPrice;
        public TextView tvRightPrice;
        public ImageView ivLeftAdd;
        public ImageView ivRightAdd;

        public TextView tvLeftYanXuanTag;
        public TextView tvRightYanXaunTag;

        public RelativeLayout rlShopInfoLeft;
        public RelativeLayout rlShopInfoRight;
        public FrescoDraweeView ivShopImageLeft;
        public FrescoDraweeView ivShopImageRight;
        public TextView tvShopNameLeft;
        public TextView tvShopNameRight;
        public GomeVipTagView leftGomeVipTagView;
        public GomeVipTagView rightGomeVipTagView;
        public LinearLayout llPromLabelContainerLeft;
        public LinearLayout llPromLabelContainerRight;

        public RecommendHolderView(Context context) {
            super(context);
            View root = inflater.inflate(R.layout.sc_shopcart_recommand_goods_layout, this);
            llAll = (LinearLayout) root.findViewById(R.id.recommend_layout);
            rlLeft = (RelativeLayout) root.findViewById(R.id.rl_left);
            rlRight = (RelativeLayout) root.findViewById(R.id.rl_right);
            leftImg = (FrescoDraweeView) root.findViewById(R.id.fresco_left);
            leftUniteTagView = (ProductPriceTagView) root.findViewById(R.id.left_product_price_tag_view);
            rightUniteTagView = (ProductPriceTagView) root.findViewById(R.id.right_product_price_tag_view);
            rlShopInfoLeft = (RelativeLayout) root.findViewById(R.id.rl_shop_info_left);
            rlShopInfoRight = (RelativeLayout) root.findViewById(R.id.rl_shop_info_right);
            ivShopImageLeft = (FrescoDraweeView) root.findViewById(R.id.iv_shop_image_left);
            ivShopImageRight = (FrescoDraweeView) root.findViewById(R.id.iv_shop_image_right);
            tvShopNameLeft = (TextView) root.findViewById(R.id.tv_shop_name_left);
            tvShopNameRight = (TextView) root.findViewById(R.id.tv_shop_name_right);
            leftGomeVipTagView = (GomeVipTagView) root.findViewById(R.id.gomeVipTagView_left);
            rightGomeVipTagView = (GomeVipTagView) root.findViewById(R.id.gomeVipTagView_right);
            llPromLabelContainerLeft = (LinearLayout) root.findViewById(R.id.ll_prom_label_container_left);
            llPromLabelContainerRight = (LinearLayout) root.findViewById(R.id.ll_prom_label_container_right);
            rightImg = (FrescoDraweeView) root.findViewById(R.id.fresco_right);
            tvLeft = (LabelTextView) root.findViewById(R.id.tv_left);
            tvRight = (LabelTextView) root.findViewById(R.id.tv_right);
            tvLeftPrice = (TextView) root.findViewById(R.id.tv_leftprice);
            tvLeftYanXuanTag = (TextView) root.findViewById(R.id.tv_left_yanxuantag);
            tvRightPrice = (TextView) root.findViewById(R.id.tv_rightprice);
            tvRightYanXaunTag = (TextView) root.findViewById(R.id.tv_right_yanxuantag);
            ivLeftAdd = (ImageView) root.findViewById(R.id.tv_leftadd);
            ivRightAdd = (ImageView) root.findViewById(R.id.tv_rightadd);
            ivLeftFlag = (TextView) root.findViewById(R.id.iv_goods_leftflag_icon);
            ivRightFlag = (TextView) root.findViewById(R.id.iv_goods_rightflag_icon);

            // Both images are set to the height computed in the helper's constructor. bindViewData
            // sets the same heights again on every bind.
            leftImg.getLayoutParams().height = itemImageSize;
            rightImg.getLayoutParams().height = itemImageSize;
        }

        /**
         * Returns without binding when the model is null or has no goods. Exactly two goods give
         * the paired layout. Any other count, whether one or three or more, binds only the first
         * item and makes the right cell invisible.
         */
        public void bindViewData(CartEmptyRecommendHelper<P>.RecommendHolderView holder, int position, GroupInfoModel model) {
            if (model == null || ListUtils.isEmpty(model.goodsList)) {
                return;
            }
            final List<RecItemResponse> similarProductInfoList = model.goodsList;
            if (ListUtils.isEmpty(similarProductInfoList)) {
                return;
            }
            if (similarProductInfoList.size() == 2) {//成对展现
                holder.ivLeftFlag.setVisibility(View.VISIBLE);
                holder.ivRightFlag.setVisibility(View.VISIBLE);

                RecItemResponse leftInfo = similarProductInfoList.get(0);
                RecItemResponse rightInfo = similarProductInfoList.get(1);

                // Ad impressions are reported here for both items. Each report is skipped when
                // that item has no impressionUrl.
                reportImpression(leftInfo);
                reportImpression(rightInfo);

                trackModuleView(holder.rlLeft, model, leftInfo);
                trackModuleView(holder.rlRight, model, rightInfo);

                // An item counts as lacking group-price data when it is null or when either of its
                // two group descriptions is empty. The group tag is skipped only when both items
                // lack it.
                boolean isLeftNeedRefreshGroup = (leftInfo == null)
                        || TextUtils.isEmpty(leftInfo.groupPriceDesc)
                        || TextUtils.isEmpty(leftInfo.patchGroupDesc);
                boolean isRightNeedRefreshGroup = (rightInfo == null)
                        || TextUtils.isEmpty(rightInfo.groupPriceDesc)
                        || TextUtils.isEmpty(rightInfo.patchGroupDesc);
                final boolean isSkipGroupTag = isLeftNeedRefreshGroup && isRightNeedRefreshGroup;

                // The same test for member-99 data: a missing price description or tag name
                // counts. The tag is skipped only when both items lack it.
                boolean isLeftN99NeedRefresh = (leftInfo == null)
                        || TextUtils.isEmpty(leftInfo.member99PriceDesc)
                        || TextUtils.isEmpty(leftInfo.getMember99TagName());
                boolean isRightN99NeedRefresh = (rightInfo == null)
                        || TextUtils.isEmpty(rightInfo.member99PriceDesc)
                        || TextUtils.isEmpty(rightInfo.getMember99TagName());
                final boolean isSkipN99Tag = isLeftN99NeedRefresh && isRightN99NeedRefresh;

                // Left flag: an empty promoType hides it. The group-buy and rush-buy types show
                // the marking price struck through. Any other type is mapped to a label by
                // promTypeToStr, and a non-empty label is drawn by promlablePrice. When the mapped
                // label is empty, the left flag's visibility follows the right item instead. It
                // stays visible only if the right item is group-buy or rush-buy and has a marking
                // price.
                if (TextUtils.isEmpty(similarProductInfoList.get(0).promoType)) {
                    holder.ivLeftFlag.setVisibility(View.GONE);
                } else {
                    String PROMLABEL = RecLableSetUtils.promTypeToStr(similarProductInfoList.get(0).promoType);

                    if (TextUtils.isEmpty(similarProductInfoList.get(0).promoType)) {
                        if ("TUANPRICE".equals(rightInfo.promoType)
                                || "RUSHBUYPRICE".equals(rightInfo.promoType)) {
                            if (TextUtils.isEmpty(rightInfo.markingPriceDesc)) {
                                holder.ivLeftFlag.setVisibility(View.GONE);
                            } else {
                                holder.ivLeftFlag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.ivLeftFlag.setVisibility(View.GONE);
                        }
                    } else if ("TUANPRICE".equals(leftInfo.promoType)
                            || "RUSHBUYPRICE".equals(leftInfo.promoType)) {
                        holder.ivLeftFlag.setText(leftInfo.markingPriceDesc);
                        // setFlags replaces every paint flag with strike-through alone, so
                        // anti-aliasing has to be switched back on in the next line.
                        holder.ivLeftFlag.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.ivLeftFlag.getPaint().setAntiAlias(true);//抗锯齿
                        holder.ivLeftFlag.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(PROMLABEL)) {
                            if ("TUANPRICE".equals(rightInfo.promoType)
                                    || "RUSHBUYPRICE".equals(rightInfo.promoType)) {
                                if (TextUtils.isEmpty(rightInfo.markingPriceDesc)) {
                                    holder.ivLeftFlag.setVisibility(View.GONE);
                                } else {
                                    holder.ivLeftFlag.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.ivLeftFlag.setVisibility(View.GONE);
                            }
                        } else {
                            RecLableSetUtils.promlablePrice(holder.ivLeftFlag, PROMLABEL);
                            holder.ivLeftFlag.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The extra argument 8 is passed to both tag views only when neither item has
                // group data and neither has member-99 data. Otherwise the one-argument overload
                // is used.
                if (isSkipGroupTag && isSkipN99Tag) {
                    leftUniteTagView.setTagData(leftInfo, 8);
                    rightUniteTagView.setTagData(rightInfo, 8);
                } else {
                    leftUniteTagView.setTagData(leftInfo);
                    rightUniteTagView.setTagData(rightInfo);
                }

                // The right flag copies the left flag's visibility when it has no promotion of its
                // own, so the left flag has to be settled before this block runs.
                if (TextUtils.isEmpty(similarProductInfoList.get(1).promoType)) {
                    holder.ivRightFlag.setVisibility(holder.ivLeftFlag.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                } else {
                    String PROMLABEL = RecLableSetUtils.promTypeToStr(rightInfo.promoType);
                    if (TextUtils.isEmpty(rightInfo.promoType)) {
                        holder.ivRightFlag.setVisibility(holder.ivLeftFlag.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    } else if ("TUANPRICE".equals(rightInfo.promoType)
                            || "RUSHBUYPRICE".equals(rightInfo.promoType)) {
                        holder.ivRightFlag.setText(rightInfo.markingPriceDesc);
                        holder.ivRightFlag.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.ivRightFlag.getPaint().setAntiAlias(true);//抗锯齿
                        holder.ivRightFlag.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(PROMLABEL)) {
                            holder.ivRightFlag.setVisibility(holder.ivLeftFlag.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        } else {
                            RecLableSetUtils.promlablePrice(holder.ivRightFlag, PROMLABEL);
                            holder.ivRightFlag.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Heights are set again on each bind. The image requests below then load into
                // views of the size set in the constructor.
                holder.leftImg.getLayoutParams().height = itemImageSize;
                holder.rightImg.getLayoutParams().height = itemImageSize;

                ImageUtils.getInstance(activity).loadImage(leftInfo.productImgURL, holder.leftImg);
                ImageUtils.getInstance(activity).loadImage(rightInfo.productImgURL, holder.rightImg);

                bindLabel(holder.tvLeft, leftInfo);
                bindLabel(holder.tvRight, rightInfo);

                holder.rlLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecItemResponse item = similarProductInfoList.get(0);
                        openGuessItem(item);
                    }
                });

                // When neither item names a shop, both shop rows are removed. When only one does,
                // the empty side becomes INVISIBLE, so it keeps its space across from the filled
                // side.
                if (TextUtils.isEmpty(leftInfo.shopName) && TextUtils.isEmpty(rightInfo.shopName)) {
                    holder.rlShopInfoLeft.setVisibility(View.GONE);
                    holder.rlShopInfoRight.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(leftInfo.shopName)) {
                        holder.rlShopInfoLeft.setVisibility(View.VISIBLE);
                    } else {
                        holder.rlShopInfoLeft.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(rightInfo.shopName)) {
                        holder.rlShopInfoRight.setVisibility(View.VISIBLE);
                    } else {
                        holder.rlShopInfoRight.setVisibility(View.INVISIBLE);
                    }
                    holder.tvShopNameLeft.setText(leftInfo.shopName);
                    holder.tvShopNameRight.setText(rightInfo.shopName);
                    ImageUtils.getInstance(activity).loadImage(leftInfo.shopLogoUrl, holder.ivShopImageLeft);
                    ImageUtils.getInstance(activity).loadImage(rightInfo.shopLogoUrl, holder.ivShopImageRight);
                }
                // Promotion labels for each cell are added through RecLableSetUtils into that
                // cell's own container.
                ArrayList<PromotionLabel> leftLabel = leftInfo.promotionLabels;
                RecLableSetUtils.promlableAdd(getContext(), holder.llPromLabelContainerLeft, leftLabel);
                ArrayList<PromotionLabel> rightLabel = rightInfo.promotionLabels;
                RecLableSetUtils.promlableAdd(getContext(), holder.llPromLabelContainerRight, rightLabel);

                holder.rlRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecItemResponse item = similarProductInfoList.get(1);
                        openGuessItem(item);
                    }
                });

                // Each add button puts one unit of its own item into the cart through addToCart.
                holder.ivLeftAdd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(similarProductInfoList.get(0));
                    }
                });
                holder.ivRightAdd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(similarProductInfoList.get(1));
                    }
                });

                // A non-empty price description is drawn at size 12. Without one, the text 暂无售价 is
                // drawn at size 14.
                if (!TextUtils.isEmpty(leftInfo.priceDesc)) {
                    String leftPriceDesc = leftInfo.priceDesc;
                    RecPriceSetUtils.priceSetFontSize(holder.tvLeftPrice, leftPriceDesc, 12);
                } else {
                    RecPriceSetUtils.priceSetFontSize(holder.tvLeftPrice, "暂无售价", 14);
                }
                if (leftInfo.yanxuanTag != null && !TextUtils.isEmpty(leftInfo.yanxuanTag.desc)) {
                    holder.tvLeftYanXuanTag.setVisibility(View.VISIBLE);
                    holder.tvLeftYanXuanTag.setText(leftInfo.yanxuanTag.desc);
                } else {
                    holder.tvLeftYanXuanTag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rightInfo.priceDesc)) {
                    String rightPriceDesc = rightInfo.priceDesc;
                    RecPriceSetUtils.priceSetFontSize(holder.tvRightPrice, rightPriceDesc, 12);
                } else {
                    RecPriceSetUtils.priceSetFontSize(holder.tvRightPrice, "暂无售价", 14);
                }

                if (rightInfo.yanxuanTag != null && !TextUtils.isEmpty(rightInfo.yanxuanTag.desc)) {
                    holder.tvRightYanXaunTag.setVisibility(View.VISIBLE);
                    holder.tvRightYanXaunTag.setText(rightInfo.yanxuanTag.desc);
                } else {
                    holder.tvRightYanXaunTag.setVisibility(View.GONE);
                }

                // Shows the right cell again, because an earlier single-item bind of this holder
                // may have left it invisible.
                holder.rlRight.setVisibility(View.VISIBLE);

                // Items without a member-99 tag get empty strings, which clear whatever tag an
                // earlier bind left behind. The paired layout passes 4 as the extra argument.
                if (leftInfo.member99Tag != null) {
                    holder.leftGomeVipTagView.setGomeVipTag(leftInfo.member99Tag.name, leftInfo.member99Tag.desc, 4);
                } else {
                    holder.leftGomeVipTagView.setGomeVipTag("", "", 4);
                }
                if (rightInfo.member99Tag != null) {
                    holder.rightGomeVipTagView.setGomeVipTag(rightInfo.member99Tag.name, rightInfo.member99Tag.desc, 4);
                } else {
                    holder.rightGomeVipTagView.setGomeVipTag("", "", 4);
                }

            } else {    //单排展现
                // Single-item layout: it uses only the first item and the left cell. In this
                // branch no ad impression is reported.
                holder.ivLeftFlag.setVisibility(View.VISIBLE);
                RecItemResponse item = similarProductInfoList.get(0);

                trackModuleView(holder.rlLeft, model, item);

                // The refresh tests match the paired branch, but for one item. The tag is skipped
                // only when the item lacks both group and member-99 data.
                boolean isGroupTagNeedRefresh = TextUtils.isEmpty(item.groupPriceDesc) || TextUtils.isEmpty(item.patchGroupDesc);
                boolean isN99TagNeedRefresh = (null == item || TextUtils.isEmpty(item.member99PriceDesc) || TextUtils.isEmpty(item.getMember99TagName()));

                if (TextUtils.isEmpty(item.promoType)) {
                    holder.ivLeftFlag.setVisibility(View.GONE);
                } else {
                    String PROMLABEL = RecLableSetUtils.promTypeToStr(item.promoType);
                    if (TextUtils.isEmpty(item.promoType)) {
                        holder.ivLeftFlag.setVisibility(View.GONE);
                    } else if ("TUANPRICE".equals(item.promoType)
                            || "RUSHBUYPRICE".equals(item.promoType)) {
                        holder.ivLeftFlag.setText(item.markingPriceDesc);
                        holder.ivLeftFlag.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.ivLeftFlag.getPaint().setAntiAlias(true);//抗锯齿
                        holder.ivLeftFlag.setVisibility(View.VISIBLE);

                    } else {
                        if (TextUtils.isEmpty(PROMLABEL)) {
                            holder.ivLeftFlag.setVisibility(View.GONE);
                        } else {
                            RecLableSetUtils.promlablePrice(holder.ivLeftFlag, PROMLABEL);
                            holder.ivLeftFlag.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (item.member99Tag != null) {
                    // The single layout uses the two-argument setGomeVipTag, unlike the
                    // four-argument call in the paired layout.
                    holder.leftGomeVipTagView.setGomeVipTag(item.member99Tag.name, item.member99Tag.desc);
                } else {
                    holder.leftGomeVipTagView.setGomeVipTag("", "");
                }

                if (isGroupTagNeedRefresh && isN99TagNeedRefresh) {
                    leftUniteTagView.setTagData(item, 8);
                } else {
                    leftUniteTagView.setTagData(item);
                }

                ImageUtils.getInstance(activity).loadImage(item.productImgURL, holder.leftImg);

                bindLabel(holder.tvLeft, item);

                if (TextUtils.isEmpty(item.shopName)) {
                    holder.rlShopInfoLeft.setVisibility(View.GONE);
                } else {
                    holder.rlShopInfoLeft.setVisibility(View.VISIBLE);
                    holder.tvShopNameLeft.setText(item.shopName);
                    ImageUtils.getInstance(activity).loadImage(item.shopLogoUrl, holder.ivShopImageLeft);
                }
                RecLableSetUtils.promlableAdd(getContext(), holder.llPromLabelContainerLeft, item.promotionLabels);
                if (item.yanxuanTag != null && !TextUtils.isEmpty(item.yanxuanTag.desc)) {
                    holder.tvLeftYanXuanTag.setVisibility(View.VISIBLE);
                    holder.tvLeftYanXuanTag.setText(item.yanxuanTag.desc);
                } else {
                    holder.tvLeftYanXuanTag.setVisibility(View.GONE);
                }

                holder.rlLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecItemResponse item = similarProductInfoList.get(0);
                        openGuessItem(item);
                    }
                });
                // The price here comes straight from item.price, with no font sizing and no
                // placeholder, unlike the priceDesc handling in the paired layout.
                holder.tvLeftPrice.setText(item.price);
                holder.ivLeftAdd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(similarProductInfoList.get(0));
                    }
                });

                // The right cell is made INVISIBLE rather than GONE, so the left cell keeps half
                // the row.
                holder.rlRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds exposure tracking to the cell. The key is the module id followed directly by the item
     * position, so module "m1" with position 3 gives "m13". The item's intcmp is passed as the
     * fifth extra field.
     */
    private void trackModuleView(View moduleView, GroupInfoModel model, RecItemResponse item) {
        final String moduleId = model.moduleId;

        String extField5 = item.intcmp;
        ExposureTracker.bindView(moduleView, String.format("%s%s", moduleId, item.position),
                moduleId, String.valueOf(item.position)
                , item.moduleContent, item.moduleType, item.productDetailUrl, extField5
                , null, null);
    }

    /**
     * Sends the ad exposure only when the item carries an impression URL.
     */
    private void reportImpression(RecItemResponse item) {
        if (item == null || TextUtils.isEmpty(item.impressionUrl)) {
            return;
        }
        MXAdsInstance instance = MXAdsInstance.getInstance(activity);
        instance.adExposure(item.impressionUrl);
    }

    /**
     * Sends the ad click log only when the item carries a click URL. openGuessItem calls it after
     * its broadcast.
     */
    private void reportClick(RecItemResponse item) {
        if (item == null || TextUtils.isEmpty(item.clickUrl)) {
            return;
        }
        MXAdsInstance instance = MXAdsInstance.getInstance(activity);
        instance.kClickLogNotification(item.clickUrl);
    }

    /**
     * Builds the optional title label. With no tagName the label is null, and the text view shows
     * only the goods name. With tag colors the label uses a gradient from startColor to endColor.
     * Without them it uses the goods tag drawable. The label text is white in both cases.
     */
    private void bindLabel(final LabelTextView tv, final RecItemResponse item) {
        // Passes the item's own goodsTag back to setGoodsTag before the tag's fields are read
        // below.
        item.setGoodsTag(item.goodsTag);
        TextLabelBean labelBean = null;
        if (!TextUtils.isEmpty(item.tagName)) {
            labelBean = new TextLabelBean();
            if (item.goodsTag != null && !ListUtils.isEmpty(item.goodsTag.itemLabelColors)) {
                item.goodsTag.setItemLabelColors(item.goodsTag.itemLabelColors);
                labelBean.labelStartColor = item.goodsTag.startColor;
                labelBean.labelEndColor = item.goodsTag.endColor;
            } else {
                labelBean.labelBackgroudResource = R.drawable.bprd_tag_goods_shape;
            }
            labelBean.txColor = "#FFFFFF";
            labelBean.labelTitle = item.tagName;

        }
        tv.setLabelContentText(labelBean, item.goodsName);
    }

    /**
     * Asks the cart screen, through bind-view code 211, to open the product detail. The intent
     * carries product id, SKU, intcmp data and the guess-like source page. A shop id is added only
     * when it is non-empty. The ad click is reported after the broadcast.
     */
    public void openGuessItem(RecItemResponse item) {
        String extField5 = BigDataMinaUtil.getIntcmp(item);
        Intent intent = new Intent();
        intent.putExtra("shopcart_bind_view_code", 211);
        intent.putExtra("goodsNo", item.productId);
        intent.putExtra("skuID", item.skuId);
        intent.putExtra("measureData", extField5);
        intent.putExtra("fromPage", "PAGE_GUESSLIKE");
        if (!TextUtils.isEmpty(item.shopId)) {
            intent.putExtra("shopId", item.shopId);
        }
        BroadcastHelper.sendBroadcast2(activity, "shoppingcart_action_bind_view", intent);
        reportClick(item);
    }

    /**
     * Adds exactly one unit with goods type "0" and business type 1. The parameters replace the
     * public addCartParams field on each call before they go to the presenter.
     */
    public void addToCart(RecItemResponse item) {
        addCartParams = new AddShopCartParamsBean();
        addCartParams.number = 1;
        addCartParams.goodsType = "0";
        addCartParams.businessType = 1;
        addCartParams.goodsNo = item.productId;
        addCartParams.skuId = item.skuId;
        addCartParams.shopNo = item.shopId;
        addCartParams.skuNo = item.skuNo;
        presenter.requestAddToShopCart(addCartParams);
    }

    /**
     * 请求购物车数据
     */
    public void requestShopCartData(boolean isFirst, String gouIds, String skuIds) {
        // Calls that are not the first one send request code 101 first. After that, the goods
        // request goes out at once when a division is cached, or after locateAndRequest finds one.
        if (!isFirst) {
            Intent intent = new Intent();
            intent.putExtra("shopcart_request_current_code", 101);
            BroadcastHelper.sendBroadcast2(activity, "shoppingcart_action_request_data", intent);
        }
        if (inventoryDivision == null) {
            locateAndRequest(activity, gouIds, skuIds);
        } else {
            sendRequestIntent(gouIds, skuIds);
        }
    }

    private void sendRequestIntent(String gouIds, String skuIds) {
        // Sends request code 102 with the goods and SKU ids and the parent division's code. The
        // fixed code is used only when no division is known.
        String divisionCode = inventoryDivision != null ? inventoryDivision.parentDivision.divisionCode : "11011400";
        Intent intent = new Intent();
        intent.putExtra("productIDs", gouIds);
        intent.putExtra("skuIDs", skuIds);
        intent.putExtra("shopcart_request_current_code", 102);
        intent.putExtra("locationCode", divisionCode);
        BroadcastHelper.sendBroadcast2(activity, "shoppingcart_action_request_data", intent);
    }

    /**
     * Uses the division cached by LocationHelper when there is one. Otherwise it looks one up from
     * the coordinates held in AppState. In that case the goods request is sent only if the
     * callback returns a non-null division, so a failed lookup sends nothing.
     */
    private void locateAndRequest(Context context, final String gouIds, final String skuIds) {
        inventoryDivision = LocationHelper.getInstance(context).getInventoryDivision();
        if (inventoryDivision == null) {
            LocationHelper.locateByCoordinates(context, AppState.getInstance().latitude, AppState.getInstance().longitude, true,
                    new InventoryDivisionListener() {
                        @Override
                        public void onInventoryDivision(LevelFourLocation location, InventoryDivision division) {
                            if (division != null) {
                                inventoryDivision = division;
                                sendRequestIntent(gouIds, skuIds);
                            }
                        }
                    });
        } else {
            sendRequestIntent(gouIds, skuIds);
        }
    }

    /**
     * Requests one recommended coupon with business type "1". A successful response with a ticket
     * stores it as currentTicket and binds it before the section is shown. A successful response
     * without a ticket, or an unsuccessful one, clears currentTicket and hides the section. A
     * network failure hides the section but leaves currentTicket as it was.
     */
    public void loadCouponData(final CartEmptyHolderView holderView) {
        ShopCartApiService service = MApiEmall.instance().getService(ShopCartApiService.class, AppConfig2.SERVER_URL + "/");
        GetRecCouponObjectRequest params = new GetRecCouponObjectRequest();
        params.businessType = "1";
        service.getRecCoupon(params).enqueue(new Callback<GetRecCouponInfoResponse>() {
            @Override
            public void onResponse(Call<GetRecCouponInfoResponse> call, Response<GetRecCouponInfoResponse> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().ticketInfo != null) {
                        currentTicket = response.body().ticketInfo;
                        bindTicketView(response.body().ticketInfo, holderView);
                        holderView.tv_coupon_title.setVisibility(View.VISIBLE);
                        holderView.item_coupon.setVisibility(View.VISIBLE);
                    } else {
                        currentTicket = null;
                        holderView.tv_coupon_title.setVisibility(View.GONE);
                        holderView.item_coupon.setVisibility(View.GONE);
                    }
                } else {
                    currentTicket = null;
                    holderView.tv_coupon_title.setVisibility(View.GONE);
                    holderView.item_coupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetRecCouponInfoResponse> call, Throwable t) {
                holderView.tv_coupon_title.setVisibility(View.GONE);
                holderView.item_coupon.setVisibility(View.GONE);
            }
        });
    }

    private void bindTicketView(final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean couponTicketInfoBean, final CartEmptyHolderView holderView) {
        // The amount text, currency symbol and last amount are set only when non-empty, so empty
        // values keep whatever text the views already held.
        if (!TextUtils.isEmpty(couponTicketInfoBean.sumDesc)) {
            holderView.tvGoodsAmount.setText(couponTicketInfoBean.sumDesc);
        }
        // The button's tag holds the status stamp view.
        holderView.voucher_btn.setTag(holderView.ivCouponStatusStamp);
        TextLabelBean labelBean = buildVipLabel(couponTicketInfoBean);
        holderView.name_TextView.setLabelContentText(labelBean, couponTicketInfoBean.ticketName);
        holderView.name_TextView.setTypeface(Typeface.DEFAULT_BOLD);
        holderView.name_TextView.getTextView().setLineSpacing(0, 1.1f);
        if (TextUtils.isEmpty(couponTicketInfoBean.couponSecondName)) {
            holderView.tv_coupon_second_name.setVisibility(View.GONE);
        } else {
            holderView.tv_coupon_second_name.setVisibility(View.VISIBLE);
            holderView.tv_coupon_second_name.setText(couponTicketInfoBean.couponSecondName);
        }
        holderView.time_TextView.setText(couponTicketInfoBean.effectiveDate);  //效期
        holderView.rl_coupon_belong_to_goods.setVisibility(View.GONE);
        holderView.money_Textview.setText(couponTicketInfoBean.denomination);
        if (!TextUtils.isEmpty(couponTicketInfoBean.firstAmount)) {
            holderView.tv_money_symbol.setText(couponTicketInfoBean.firstAmount);
        }

        if (!TextUtils.isEmpty(couponTicketInfoBean.lastAmount)) {
            holderView.tv_money_last_amount.setText(couponTicketInfoBean.lastAmount);
        }

        holderView.money_mark_Textview.setText(couponTicketInfoBean.limitprice);
        holderView.tv_copon_sub_useDesc.setText(couponTicketInfoBean.maxDiscountPriceDesc);
        holderView.tv_copon_sub_useDesc.setVisibility(TextUtils.isEmpty(couponTicketInfoBean.maxDiscountPriceDesc) ? View.GONE : View.VISIBLE);

        // Ticket state "1" hides the claim button and shows the stamp, but only for a logged-in
        // user. A logged-out user's button is left untouched. State "0" and any unknown state show
        // 立即领取. State "-99" shows 继续领取. All three of those states enable the button.
        String couponStatus = couponTicketInfoBean.ticketState;
        if ("1".equals(couponStatus)) {
            if (GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                holderView.voucher_btn.setEnabled(false);
                holderView.voucher_btn.setVisibility(View.GONE);
                holderView.ivCouponStatusStamp.setVisibility(View.VISIBLE);
            }
        } else if ("0".equals(couponStatus)) {
            holderView.voucher_btn.setText("立即领取");
            holderView.voucher_btn.setVisibility(View.VISIBLE);
            holderView.ivCouponStatusStamp.setVisibility(View.GONE);
            holderView.voucher_btn.setEnabled(true);
        } else if ("-99".equals(couponStatus)) {//继续领取
            holderView.voucher_btn.setText("继续领取");
            holderView.voucher_btn.setVisibility(View.VISIBLE);
            holderView.ivCouponStatusStamp.setVisibility(View.GONE);
            holderView.voucher_btn.setEnabled(true);
        } else {
            holderView.voucher_btn.setText("立即领取");
            holderView.voucher_btn.setVisibility(View.VISIBLE);
            holderView.ivCouponStatusStamp.setVisibility(View.GONE);
            holderView.voucher_btn.setEnabled(true);
        }

        bindCouponLabel(holderView.product_voucher_info_main_ll, holderView.tv_copon_name, couponTicketInfoBean);
        // A button that handleVoucherResult has switched to 去凑单 keeps that result's listener.
        // Rebinding therefore does not turn it back into a claim button.
        if (!holderView.voucher_btn.getText().toString().trim().equals("去凑单")) {
            holderView.voucher_btn.setOnClickListener(ticketClickListener);
        }
    }

    /**
     * Reads currentTicket when the click happens, not when it is bound. An already-claimed ticket
     * (state "1") is ignored. A logged-out user is sent to login with request code -1, if a login
     * manager is available. Otherwise the ticket fields are copied into a VoucherEntity, and a
     * claim request is sent.
     */
    View.OnClickListener ticketClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean couponQueryBean = currentTicket;
            if (currentTicket != null) {
                if (!"1".equals(currentTicket.ticketState)) {    //1-已领取,0-未领取,-99-可重复领取
                    if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                        if (LoginUtils.getLoginManagerInterface() != null) {
                            LoginUtils.getLoginManagerInterface().startLogin(activity, null, -1);
                        }
                    } else {
                        VoucherEntity entity = new VoucherEntity();
                        entity.activeId = couponQueryBean.activeId;
                        entity.code = couponQueryBean.code;
                        entity.denomination = couponQueryBean.denomination;
                        entity.limitprice = couponQueryBean.limitprice;
                        entity.effectiveDate = couponQueryBean.effectiveDate;
                        entity.ticketName = couponQueryBean.ticketName;
                        entity.ticketState = couponQueryBean.ticketState;
                        pullVoucher(entity, couponQueryBean);
                    }
                }
            }
        }
    };

    /**
     * The VIP member label takes priority over declareInfo. When both are empty the label is null,
     * and only the ticket name is shown.
     */
    private TextLabelBean buildVipLabel(final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean couponTicketInfoBean) {
        TextLabelBean labelBean = null;
        if (!TextUtils.isEmpty(couponTicketInfoBean.vipMemberLabel)) {
            labelBean = new TextLabelBean();
            labelBean.labelBackgroudResource = R.drawable.sc_coupon_item_vip_member_tag_bg;
            labelBean.txColor = "#FFFFE3B5";
            labelBean.labelTitle = couponTicketInfoBean.vipMemberLabel;
        } else if (!TextUtils.isEmpty(couponTicketInfoBean.declareInfo)) {
            labelBean = new TextLabelBean();
            labelBean.labelBackgroudResource = R.drawable.sc_coupon_item_true_choice_tag_bg;
            labelBean.txColor = "#FFFFFF";
            labelBean.labelTitle = couponTicketInfoBean.declareInfo;
        }
        return labelBean;
    }

    /**
     * A null ticket leaves the views as they were. An empty coupon label makes the text INVISIBLE,
     * so it keeps its space. CouponLabelUtils then styles the text from the ticket type.
     */
    private void bindCouponLabel(RelativeLayout iv_tag, TextView coupon_tag_desc, QueryShopCouponResponse.ShopTicketBean.TicketInfosBean data) {
        if (data == null) return;
        String ticketType = data.ticketType;
        String couponLabel = "";
        if (!TextUtils.isEmpty(data.couponLabel)) {
            couponLabel = data.couponLabel;
        }
        coupon_tag_desc.setText(couponLabel);
        coupon_tag_desc.setVisibility(TextUtils.isEmpty(couponLabel) ? View.INVISIBLE : View.VISIBLE);
        CouponLabelUtils.bindTicketType(activity, ticketType, coupon_tag_desc);
    }

    /**
     * Sends the claim with the current couponReqId and couponToken. The result is handled only
     * when the response body is non-null, after the request's own onPost has run.
     */
    public void pullVoucher(final VoucherEntity entity, final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean couponTicketInfoBean) {
        if (entity == null) return;
        VoucherPullRequest request = new VoucherPullRequest(activity, true, entity, entity.code, "") {
            @Override
            public void onPost(boolean success, PullVoucherResponse data, String message) {
                super.onPost(success, data, message);
                if (data != null) {
                    handleVoucherResult(entity, success, data, message, couponTicketInfoBean);
                }
            }
        };
        request.setCouponReqId(couponReqId);
        request.setCouponToken(couponToken);
        request.exec();
    }

    /**
     * 处理领取优惠券结果
     */
    private void handleVoucherResult(VoucherEntity entity, boolean isSuccess, PullVoucherResponse data, String errMessage, final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketInfosBean) {
        // An isReceive value of "6" stores the returned request id and starts risk verification,
        // which claims again. A successful call with an affirmative status either marks the ticket
        // "-99" and shows 继续领取, when isAgain allows another claim, or marks it "1" and turns the
        // button into 去凑单 with a new listener. Both cases show the server message.
        if (data == null) return;
        if ("6".equals(data.isReceive)) {
            couponReqId = data.reqId;
            verifyRiskAndPull(entity, ticketInfosBean);
        } else if (TextConverter.isAffirmative(data.isSuccess)) {
            if (TextConverter.isAffirmative(data.status)) {
                if (TextConverter.isAffirmative(data.isAgain)) {//可再次领取
                    // ticketInfosBean is the object held in currentTicket when the click listener
                    // started the claim. Changing its state here also changes what
                    // refreshCouponVisibility rebinds later.
                    ticketInfosBean.ticketState = "-99";
                    if (cartEmptyHolderView != null) {
                        cartEmptyHolderView.voucher_btn.setText("继续领取");
                        cartEmptyHolderView.voucher_btn.setVisibility(View.VISIBLE);
                        cartEmptyHolderView.ivCouponStatusStamp.setVisibility(View.GONE);
                        cartEmptyHolderView.voucher_btn.setEnabled(true);
                    }
                } else {
                    ticketInfosBean.ticketState = "1";
                    if (cartEmptyHolderView != null) {
                        cartEmptyHolderView.voucher_btn.setEnabled(true);
                        cartEmptyHolderView.voucher_btn.setVisibility(View.VISIBLE);
                        cartEmptyHolderView.voucher_btn.setText("去凑单");
                        cartEmptyHolderView.ivCouponStatusStamp.setVisibility(View.VISIBLE);

                        cartEmptyHolderView.voucher_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A pop-type coupon with a shop URL opens that shop page. Every
                                // other coupon passes its ids, type and limit text as extras to
                                // the search list route, and that navigation happens only outside
                                // bag mode.
                                if ("pop".equals(ticketInfosBean.shopType) && !TextUtils.isEmpty(ticketInfosBean.shopUrl)) {
                                    //店铺之间
                                    HybridNavigator.openWapSales(activity, ticketInfosBean.shopUrl);
                                } else {
                                    //平台之间
                                    Intent intent = new Intent(activity, CoudanListActivity.class);
                                    Bundle extras = new Bundle();
                                    extras.putString("blueActivityId", ticketInfosBean.couponId);
                                    extras.putBoolean("fromTakeCouponDialog", true);
                                    extras.putString("reqType", "7");
                                    extras.putString("shopCouponType", ticketInfosBean.couponType);
                                    extras.putString("promotionTitle", ticketInfosBean.limitprice);
                                    extras.putString("shopType", ticketInfosBean.shopType);
                                    extras.putString("storeId", ticketInfosBean.shopId);
                                    intent.putExtras(extras);

                                    if (!AccountManager.getInstance().isBagMode) {
                                        GRouter.getInstance().build("/search/openSearchListActivity").with(extras).navigation(activity, 0);
                                    }
                                }

                            }
                        });
                    }
                }
                ToastUtils.showText(data.msgContent);
            } else {
                ToastUtils.showText(data.msgContent);
            }
        } else {
            // A failed call still marks the ticket as claimed when both status and isAgain are
            // affirmative. The toast appears only when there is a message to show.
            if (TextConverter.isAffirmative(data.status) && TextConverter.isAffirmative(data.isAgain)) {
                ticketInfosBean.ticketState = "1";
            }
            if (!TextUtils.isEmpty(data.msgContent)) {
                ToastUtils.showText(data.msgContent);
            }
        }
    }

    /**
     * Runs the risk check for voucher pulling. When the captcha passes, the token is stored and
     * the claim is sent again. pullVoucher copies couponReqId and couponToken into its request
     * before returning, so clearing them afterwards leaves that retry unchanged, while later
     * claims start without them.
     */
    public void verifyRiskAndPull(final VoucherEntity entity, final QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketInfosBean) {
        GDXRisk.verify(activity, RiskScene.PULL_VOUCHER, 0,
                new GDXRisk.CaptchaCallback() {
                    @Override
                    public void onCaptchaSuccess(Map map) {
                        couponToken = (String) map.get("token");
                        pullVoucher(entity, ticketInfosBean);
                        couponReqId = "";
                        couponToken = "";
                    }
                });
    }

    /**
     * Receives the event posted by getCartEmptyHolderView on the main thread. Because that method
     * assigns the panel before posting, the panel exists when this handler runs for that event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopCartEmptyEvent event) {
        cartEmptyHolderView.bindViewData();
    }

    /**
     * Does nothing in bag mode. When logged out, the coupon section is hidden. When logged in with
     * a stored ticket, the section is shown and rebound from currentTicket without a new request.
     * getCartEmptyHolderView may create the panel here, which registers the helper and posts the
     * bind event. When logged in with no ticket, the section is hidden.
     */
    public void refreshCouponVisibility() {
        if (!AccountManager.getInstance().isBagMode) {
            if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()) {
                if (cartEmptyHolderView != null) {
                    cartEmptyHolderView.tv_coupon_title.setVisibility(View.GONE);
                    cartEmptyHolderView.item_coupon.setVisibility(View.GONE);
                }
            } else if (currentTicket != null) {
                if (cartEmptyHolderView != null) {
                    cartEmptyHolderView.tv_coupon_title.setVisibility(View.VISIBLE);
                    cartEmptyHolderView.item_coupon.setVisibility(View.VISIBLE);
                }
                bindTicketView(currentTicket, getCartEmptyHolderView());
            } else {
                if (cartEmptyHolderView != null) {
                    cartEmptyHolderView.tv_coupon_title.setVisibility(View.GONE);
                    cartEmptyHolderView.item_coupon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Makes sure the no-login holder exists, so noLoginView is set. Visibility changes only when
     * it does not match the login state: a logged-in user hides a visible panel, and a logged-out
     * user shows a hidden one.
     */
    public void refreshLoginState(boolean isGoToCart) {
        getNoLoginHolderView();
        if (GShopcartInitConfig.getInstance().getUserProvider().isLogin() && noLoginView.getVisibility() == View.VISIBLE) {
            noLoginView.setVisibility(View.GONE);
        } else if (!GShopcartInitConfig.getInstance().getUserProvider().isLogin()
                && noLoginView.getVisibility() != View.VISIBLE) {
            noLoginView.setVisibility(View.VISIBLE);
        }
    }
}
