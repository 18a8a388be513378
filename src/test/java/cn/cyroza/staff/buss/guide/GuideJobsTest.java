package cn.cyroza.staff.buss.guide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import android.content.Intent;

import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.daogouche.coupon.ui.activity.ShopCartCouponActivity;
import cn.cyroza.staff.buss.guidelist.ui.activity.ChooseTypesIdentityActivity;
import cn.cyroza.staff.buss.guidelist.ui.activity.NameAuthenticationActivity;
import cn.cyroza.staff.buss.guidelist.ui.activity.UseDepositActivity;
import cn.cyroza.staff.buss.shoplist.R;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.videoguide.constant.VideoGuideConstants;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.permission.VideoFloatView;
import cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity;
import cn.cyroza.staff.buss.guide.historylist.ui.activity.GuideRecomHistoryDetailActivity;
import cn.cyroza.staff.buss.guide.newproductreservation.ui.activity.SubNewProductPurchaseIntentionActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideImActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideListActivity;

import static cn.cyroza.staff.StartHost.soon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The shopping guide's jobs, each from the start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    private static Activity home() throws Exception {
        return StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
    }

    /**
     * The jobs in turn (the app starts once a test class): the guide pager's tool sheet listing the
     * server's entries, a goods' estimated revenue; a goods collected on the guide pager,
     * kept by the server, and its collecting cancelled; the guide list, sorted by price from
     * the cheapest, narrowed to the goods in stock by the filter's special condition, then the
     * recommended tab only, narrowed to one brand by the filter, then to one category, then to one award; a search by
     * key word, kept in the history, one with no result (the empty state) and a category of the tree's second top
     * category, its name drawn whole, and a brand logo of the first (its brand's goods alone); the recommendation history's detail and its recommending again, and the guide IM's
     * goods pages (the category page's goods of a category narrowed by its brand filter); the history searched by dates (an end time needed; from now on none); the
     * shop list's add-buy and full-reduction rows (the latter opening its sale cart page); the warranty cart's deposit row opening the deposit screen, more than the
     * scanned deposit refused and part of it used (the cart pays the rest), then its promotion's
     * rule chosen instead (it takes more off), then part of the cashier's deposit used instead, then
     * none (不使用定金: the cart pays all), then part of the cashier's deposit used again, taken off the
     * shop list of the same goods and its order, and spent with it; the shop list holding
     * the goods recommended again, one unselected (its amount
     * leaves the total) and all selected again, both removed (the empty state); the staff search
     * listing that customer and opening its shop list, the accurate search finding nobody; the subscription charge's rules from the server and its purchase intention (a
     * deposit type and an intention class) chosen, the charge refused without a member and above a
     * million, and the charge of a member made (the cashier asks for it); the new-product reservation's purchase intention, chosen with a goods picture uploaded
     * and deleted again, saved, and the reservation made likewise (sent with no picture, with the deposit type that the server marks); a member's coins taking ¥5.00 off the shop
     * list, its submit refused with a wrong code and made with the one sent to the member; the coins left
     * (500) offered on the member's warranty cart of the guide cart's goods and taking ¥5.00 off; a company's
     * invoice saved from the warranty cart's invoice row, shown on the row, then a VAT one (its form's message without the bank account), shown on both carts' rows, and kept as its submitted order's; the
     * cart page's chosen goods recommended to its group in one go (sent into the group as a package), none chosen refused; a goods put in the
     * guide cart from the guide list opened from a chat, one out of stock refused; the video guide call screen without a push (its
     * icons drawn, no goods card nor hang-up); a video guide call put through by a
     * push, showing the customer and the goods asked about, holding the camera until hung up; left for
     * the goods to recommend, going on in a float window over the app that brings the call back; a goods
     * recommended on the way, listed by the call's recommend button.
     */
    @Test
    public void guideJobs() throws Exception {
        Activity home = home();
        guideList(home);
        searchHistoryEmptyStateAndCategory(home);
        historyDetailRecommendAgainAndGuideIm(home);
        historyByDates(home);
        Activity shopList = shopListCoupons(home);
        allowanceIdentity(shopList);
        cashierDepositAndNoneUsed(useDeposit(home));
        depositTakenOffGuideCartOrder(home);
        staffSearch(home);
        shopListSelectAndRemove(home);
        subscriptionRulesAndReservationIntentions(home);
        shopListMemberCoins(home);
        warrantyCartMemberCoins(home);
        warrantyCartInvoice(home);
        cartRecommendAll(home);
        bagAddAndOutOfStockRefused(home);
        videoGuideCallHungUp(home);
    }

    private static void videoGuideCallHungUp(Activity home) throws Exception {
        // opened without a push: its controls drawn, no goods card (nor its 开单) and no hang-up
        Activity bare = StartHost.go(home, List.of("open /SVideoGuide/VideoGuideActivity"));
        assertTrue(soon(() -> bare.findViewById(cn.cyroza.staff.buss.videoguide.R.id.iv_change_camera).getWidth() > 0));
        assertFalse(bare.findViewById(cn.cyroza.staff.buss.videoguide.R.id.btn_push_product_create_order).isShown()
                || bare.findViewById(cn.cyroza.staff.buss.videoguide.R.id.ll_hungup).isShown());
        StartHost.stay(bare, List.of("back"));
        IMPushInfo push = new com.google.gson.Gson().fromJson("{pushType:4,videoNumber:'V1215001',nickName:'王芳',"
                + "provinceName:'北京',cityName:'北京市',areaName:'朝阳区',categoryName:'电视',brandName:'星河',"
                + "source:1,goodsName:'65英寸超高清电视',goodsSkuNumber:'1000123'}", IMPushInfo.class);
        Intent pushed = new Intent(home, VideoGuideActivity.class).putExtra(VideoGuideConstants.intentKey, push);
        Activity call = StartHost.open(pushed);
        assertTrue(shows(call, "顾客：王芳\n"));
        assertTrue(texts(call).contains("北京北京市朝阳区\n咨询品类：电视\n咨询品牌：星河\n"));
        assertTrue(texts(call).contains("65英寸超高清电视\n库存：1000123\n"));
        // the call holds the camera and stands for the orders made during it
        assertTrue(UserSessionManager.getInstance().isExtraFlag());
        assertEquals("V1215001", UserSessionManager.getInstance().videoInfo.videoId);
        // joined, the cover goes after 2 s; left for the goods to recommend (the overlay allowed in
        // the system's settings), the call's video shows in a float window over the guide pager
        StartHost.idle(2500);
        ShadowSettings.setCanDrawOverlays(true);
        Activity pager = StartHost.go(call, List.of("tap iv_recommend_goods"));
        assertTrue(soon(() -> floatWindow() != null));
        View video = VideoGuideManager.getInstance().getVideoView();
        assertSame(floatWindow(), video.getRootView());
        // in the call, a goods row's button recommends the goods (the first row's) to the customer
        assertTrue(shows(pager, "\n推荐\n"));
        StartHost.stay(pager, List.of("tap 推荐"));
        assertTrue(soon(() -> "已推送".equals(StartHost.toastText())));
        // a tap on it brings the call screen back with the customer and the video; the window goes
        long now = android.os.SystemClock.uptimeMillis();
        floatWindow().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        floatWindow().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Activity back = StartHost.follow(pager);
        assertTrue(back instanceof VideoGuideActivity);
        assertTrue(shows(back, "顾客：王芳\n"));
        assertNull(floatWindow());
        assertSame(back.getWindow().getDecorView(), video.getRootView());
        // the recommend button lists the goods recommended during the call
        assertTrue(soon(() -> back.findViewById(cn.cyroza.staff.buss.videoguide.R.id.ll_recommend).isShown()));
        StartHost.stay(back, List.of("tap ll_recommend"));
        assertTrue(soon(() -> dialogTexts().contains("55英寸智能液晶电视\n1000001\n¥2999.00\n")));
        ShadowDialog.getLatestDialog().dismiss();
        // left again, the window comes back; the push opened again and hung up, it goes
        StartHost.stay(back, List.of("tap iv_change_size"));
        assertTrue(soon(() -> floatWindow() != null));
        call = StartHost.open(pushed);
        StartHost.stay(call, List.of("tap ll_hungup"));
        assertTrue(call.isFinishing());
        assertNull(floatWindow());
        assertFalse(UserSessionManager.getInstance().isExtraFlag());
        assertFalse(UserSessionManager.getInstance().videoInfo.inVideo);
        ShadowSettings.setCanDrawOverlays(false);
    }

    /** The video guide call's float window, if shown. */
    private static View floatWindow() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window instanceof VideoFloatView) {
                return window;
            }
        }
        return null;
    }

    // Steps that open a screen go through go (it opens the screen the app asks for), steps that
    // keep to the screen, or close it, through stay; the checks wait for the server's answers.

    private static void guideList(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /guide/GuidePagerActivity?type_jmp_guide=1"));
        assertTrue(shows(screen, "收藏"));
        StartHost.stay(screen, List.of("tap 工具"));
        assertTrue(soon(() -> dialogTexts().contains("订单管理\n会员开卡\n视频导购\n")));
        // a hot goods with neither limit price nor reward: its 详情 shows the estimated revenue
        StartHost.stay(screen, List.of("tap 关闭", "tap 导购热销", "tap 详情"));
        assertTrue(soon(() -> dialogTexts().contains("预估收益\n65.98\n业绩\n32.99\n拓客\n16.50\n")));
        StartHost.stay(screen, List.of("tap 我知道了", "tap 收藏"));
        screen = StartHost.go(screen, List.of("open /guide/GuidePagerActivity?type_jmp_guide=1"));
        assertTrue(shows(screen, "已收藏"));
        Activity pager = StartHost.stay(screen, List.of("tap 已收藏"));
        // on the page shown (the pages beside it keep their goods until loaded again)
        assertTrue(soon(() -> !onScreen(pager, "已收藏")));

        Activity list = StartHost.go(pager, List.of("open /guide/GuideListActivity"));
        assertTrue(list instanceof GuideListActivity);
        assertTrue(shows(list, "65英寸超高清电视"));

        StartHost.stay(list, List.of("tap 价格"));
        assertTrue(soon(() -> texts(list).indexOf("43英寸全高清电视") < texts(list).indexOf("1.5匹变频挂式空调")
                && texts(list).indexOf("1.5匹变频挂式空调") < texts(list).indexOf("55英寸智能液晶电视")));

        // the drawer's special condition (the server's 仅看有货, sent in specialOption): the goods out of stock go
        StartHost.walk(list, List.of("tap 筛选"));
        StartHost.stay(list, List.of("tap 仅看有货"));
        StartHost.walk(list, List.of("tap 确定"));
        StartHost.stay(list, List.of("tap 综合"));
        assertTrue(shows(list, "十字对开门冰箱"));
        assertTrue(gone(list, "43英寸全高清电视"));

        StartHost.stay(list, List.of("tap 店长推荐"));
        assertTrue(shows(list, "3匹立式柜机空调"));
        assertTrue(gone(list, "65英寸超高清电视"));

        StartHost.walk(list, List.of("tap 筛选"));
        // 确定 closes the drawer, whose closing (run as the screen is drawn: walk shows it) hands
        // the choice to the list
        StartHost.stay(list, List.of("tap 星河"));
        StartHost.walk(list, List.of("tap 确定"));
        assertTrue(gone(list, "3匹立式柜机空调"));
        StartHost.stay(list, List.of("tap 综合"));
        assertTrue(shows(list, "55英寸智能液晶电视"));
        assertTrue(gone(list, "3匹立式柜机空调"));
        // the drawer's categories (the server's, of the goods found): 星河 off, 空调 on, sent as filterId
        StartHost.walk(list, List.of("tap 筛选"));
        StartHost.stay(list, List.of("tap 星河", "tap 空调"));
        StartHost.walk(list, List.of("tap 确定"));
        StartHost.stay(list, List.of("tap 综合"));
        assertTrue(shows(list, "3匹立式柜机空调"));
        assertTrue(gone(list, "55英寸智能液晶电视"));
        // the drawer's award (订单奖: the server's of the goods found), sent as awardId
        StartHost.walk(list, List.of("tap 筛选"));
        StartHost.stay(list, List.of("tap 热销单品"));
        StartHost.walk(list, List.of("tap 确定"));
        StartHost.stay(list, List.of("tap 综合"));
        assertTrue(shows(list, "1.5匹变频挂式空调"));
        assertTrue(gone(list, "3匹立式柜机空调"));
    }

    /** The guide list opened from a chat (enumFrom 2): 加入套购 fills the guide cart, a goods out of stock is refused. */
    private static void bagAddAndOutOfStockRefused(Activity home) throws Exception {
        Activity list = StartHost.go(home, List.of("open /guide/GuideListActivity?enumFrom=2"));
        assertTrue(shows(list, "无货\n43英寸全高清电视"));
        StartHost.stay(list, List.of("tap 加入套购"));
        assertTrue(soon(() -> "成功加入套购袋".equals(toastText())));
        String count = ((TextView) list.findViewById(cn.cyroza.staff.buss.guide.R.id.gu_cart_count_tv)).getText().toString();
        StartHost.stay(list, List.of("tap guide_orderlist_product_add#3"));
        assertTrue(soon(() -> "商品无货：43英寸全高清电视".equals(toastText())));
        assertEquals(count, ((TextView) list.findViewById(cn.cyroza.staff.buss.guide.R.id.gu_cart_count_tv)).getText().toString());
    }

    private static void searchHistoryEmptyStateAndCategory(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /guide/GuideSearchActivity"));
        StartHost.stay(screen, List.of("type et_search 电视"));
        screen = StartHost.go(screen, List.of("tap 搜索"));
        assertTrue(screen instanceof GuideListActivity);
        assertTrue(shows(screen, "43英寸全高清电视"));
        assertFalse(texts(screen).contains("十字对开门冰箱"));

        screen = StartHost.go(screen, List.of("open /guide/GuideSearchActivity"));
        assertTrue(shows(screen, "历史搜索\n清空"));
        StartHost.stay(screen, List.of("type et_search 洗衣机"));
        screen = StartHost.go(screen, List.of("tap 搜索"));
        assertTrue(shows(screen, "暂无相关商品"));

        // the tree: a category's name drawn whole in its cell; the second top category's groups, its category's goods
        Activity tree = StartHost.go(screen, List.of("open /category/CategoryListActivity"));
        assertTrue(soon(() -> views(tree.getWindow().getDecorView()).stream().anyMatch(v -> v instanceof TextView
                && "冰箱".equals(((TextView) v).getText().toString()) && v.getWidth() >= ((TextView) v).getPaint().measureText("冰箱"))));
        StartHost.stay(tree, List.of("tap 生活电器"));
        assertTrue(shows(tree, "清洁电器\n") && gone(tree, "大家电"));
        screen = StartHost.go(tree, List.of("tap 吸尘器"));
        assertTrue(screen instanceof GuideListActivity);
        assertTrue(shows(screen, "无线手持吸尘器"));
        assertFalse(texts(screen).contains("55英寸智能液晶电视"));
        // the first top category's brand group: the second logo, 远山, lists that brand's TV alone
        StartHost.stay(screen, List.of("back"));
        StartHost.stay(tree, List.of("tap 家用电器"));
        screen = StartHost.go(tree, List.of("tap ll_category_brand_item#2"));
        assertTrue(shows(screen, "65英寸超高清电视"));
        assertFalse(texts(screen).contains("55英寸智能液晶电视"));
    }

    private static void historyDetailRecommendAgainAndGuideIm(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /guide_GuideHistoryActivity"));
        assertTrue(shows(screen, "套购商品共3件") && shows(screen, "\n再次推荐\n"));
        // the record's goods side by side: the second's price shows beside the first's
        Activity history = screen;
        assertTrue(soon(() -> onScreen(history, "2999.00") && onScreen(history, "2599.00")));
        screen = StartHost.go(screen, List.of("tap gu_history_item_detail_view"));
        assertTrue(screen instanceof GuideRecomHistoryDetailActivity);
        // the record's goods reach 满5000减200: 8197.00 less its reduction
        assertTrue(shows(screen, "7997.00") && shows(screen, "预计优惠：-200.00") && shows(screen, "导购员 张三 为 王先生 推荐的套购商品"));
        // its 优惠明细: the popup's panel, labelled
        StartHost.stay(screen, List.of("tap 优惠明细"));
        assertTrue(soon(() -> windowTexts().contains("优惠明细\n商品总额\n8197.00\n优惠总额\n200.00\n")));
        StartHost.stay(screen, List.of("back", "tap 再次推荐(3)"));
        assertTrue(soon(() -> "一键推荐成功".equals(toastText())));

        Activity im = StartHost.go(screen, List.of("open /guide_GuideImActivity"));
        assertTrue(im instanceof GuideImActivity);
        // the category page: a category's goods, narrowed to one brand by the page's own filter drawer
        StartHost.stay(im, List.of("tap 品类热销", "tap 空调"));
        assertTrue(soon(() -> onScreen(im, "3匹立式柜机空调")));
        StartHost.walk(im, List.of("tap 电视", "tap 筛选", "tap 星河", "tap 确定", "tap 综合"));
        assertTrue(soon(() -> onScreen(im, "43英寸全高清电视") && !onScreen(im, "65英寸超高清电视")));
    }

    private static final String SHOP_LIST = "open /sshopList/ShopListActivity?businessType=1&customerId=C0001&customerType=1";

    /** Returns the shop list, opened again after the coupons. */
    private static Activity shopListCoupons(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of(SHOP_LIST));
        Activity list = screen;
        assertTrue(shows(screen, "1张可用") && shows(screen, "导购车（C0001）") && soon(() -> nameDrawnDark(list)));
        // the goods' add-buy (its goods' promotion) and full-reduction (reached by the selected goods) rows
        assertTrue(shows(screen, "加99元换购壁挂支架"));
        Activity page = StartHost.go(screen, List.of("tap rl_mjmz"));
        assertTrue(shows(page, "saleCartMjmzPage"));
        StartHost.stay(page, List.of("back"));
        assertTrue(shows(StartHost.go(screen, List.of("tap 优惠券")), "saleCartUseCouponPage"));

        CouponRequest request = new CouponRequest();
        request.setCustomerId("C0001");
        request.setBusinessType("1");
        request.setCustomerType("1");
        Activity coupons = StartHost.open(new Intent(screen, ShopCartCouponActivity.class)
                .putExtra(ShopCartCouponActivity.COUPON_INTENT_DATA, (android.os.Parcelable) request));
        assertTrue(shows(coupons, "商品金额未满10000元"));
        StartHost.stay(coupons, List.of("tap 满2000减100"));
        assertTrue(soon(() -> ((ShopCartCouponActivity) coupons).mDefaultResultCode == Activity.RESULT_OK));
        StartHost.stay(coupons, List.of("tap 满10000减500", "tap 确定"));
        screen = StartHost.go(coupons, List.of(SHOP_LIST));
        assertTrue(shows(screen, "满2000减100"));
        assertFalse(texts(screen).contains("满10000减500"));
        assertTrue(texts(screen).contains("¥7497.00"));

        screen = StartHost.open(new Intent(screen, ShopCartCouponActivity.class)
                .putExtra(ShopCartCouponActivity.COUPON_INTENT_DATA, (android.os.Parcelable) request));
        assertTrue(shows(screen, "满2000减100"));
        StartHost.stay(screen, List.of("tap 满2000减100", "tap 确定"));
        screen = StartHost.go(screen, List.of(SHOP_LIST));
        assertTrue(shows(screen, "¥7597.00"));
        return screen;
    }

    private static void allowanceIdentity(Activity shopList) throws Exception {
        assertTrue(shows(shopList, "补贴比例15%"));
        Activity screen = StartHost.go(shopList, List.of("tap 去申请"));
        assertTrue(screen instanceof ChooseTypesIdentityActivity);
        assertTrue(shows(screen, "请选择顾客申请补贴的证件类型"));
        assertTrue(shows(screen, "身份证"));
        assertFalse(screen.findViewById(R.id.tv_identity_ok).isEnabled());
        StartHost.stay(screen, List.of("tap 身份证"));
        screen = StartHost.go(screen, List.of("tap 确定"));
        assertTrue(screen instanceof NameAuthenticationActivity);
        StartHost.stay(screen, List.of("tap 提交"));
        assertEquals("真实姓名不能为空", toastText());
        StartHost.stay(screen, List.of("type et_name_content 张三", "tap 提交"));
        assertEquals("身份证号码不能为空", toastText());
        StartHost.stay(screen, List.of("type et_idcard_content 110101199001011234", "tap 提交"));
        assertEquals("请上传身份证", toastText());
        // the ID card's two sides from the camera (its picture cut in the crop page), uploaded; saved,
        // the shop list's row shows the name and the masked number that the server keeps
        String camera = "pick src/test/resources/walks/orders-returnpicture.png";
        assertTrue(StartHost.walk(screen, List.of("tap 身份证人像面", "tap 拍照", camera, "tap 完成",
                "tap 身份证国徽面", "tap 拍照", camera, "tap 完成", "tap 提交")) == shopList);
        assertTrue(shows(shopList, "张三\n") && shows(shopList, "110101********1234"));
        // its 修改 opens the application as kept (its number, its pictures shown); a changed name saved shows
        Activity form = StartHost.go(shopList, List.of("tap 修改", "tap 确定"));
        assertTrue(shows(form, "110101199001011234") && soon(() -> ((android.widget.ImageView) form.findViewById(R.id.ll_idcard_info)
                .findViewById(R.id.iv_img_upload)).getDrawable() != null));
        // a number cut short is refused by the server, the form stays
        StartHost.stay(form, List.of("type et_idcard_content 1101011990", "tap 提交"));
        assertTrue(soon(() -> "身份证号码有误".equals(toastText())) && !form.isFinishing());
        // another name with the number authenticated as 张三's is refused; with its own number it is saved
        StartHost.stay(form, List.of("type et_idcard_content 110101199001011234", "type et_name_content 张三丰", "tap 提交"));
        assertTrue(soon(() -> "姓名与身份证号码不一致".equals(toastText())) && !form.isFinishing());
        assertTrue(StartHost.walk(form, List.of("type et_idcard_content 110101199203041235", "tap 提交")) == shopList);
        assertTrue(shows(shopList, "张三丰\n") && shows(shopList, "110101********1235"));
        // its 取消 cancels the application: the row offers it again
        StartHost.stay(shopList, List.of("tap 取消"));
        assertTrue(shows(shopList, "补贴比例15%") && gone(shopList, "110101********1234"));
    }

    /** Returns the warranty cart. */
    private static Activity useDeposit(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /sshopList/ExtendWarrantyActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(shows(screen, "可用定金¥700.00"));
        screen = StartHost.go(screen, List.of("tap rl_usedj"));
        assertTrue(screen instanceof UseDepositActivity);
        assertTrue(shows(screen, "700.00\n"));
        StartHost.stay(screen, List.of("tap 直接抵扣货款"));
        // the amount's input bar names its button
        assertTrue(soon(() -> dialogTexts().contains("确定\n")));
        StartHost.stay(screen, List.of("type et_input_account 900", "tap tv_ok"));
        assertEquals("使用的订金金额不能超出了500.00，请修改", toastText());
        screen = StartHost.stay(screen, List.of("tap 直接抵扣货款", "type et_input_account 300", "tap tv_ok"));
        assertTrue(shows(screen, "已使用定金¥300.00\n"));
        assertTrue(shows(screen, "¥7297.00"));
        screen = StartHost.go(screen, List.of("tap rl_usedj"));
        assertTrue(shows(screen, "定金300抵500"));
        StartHost.stay(screen, List.of("tap 定金300抵500"));
        assertTrue(shows(screen, "定金¥300.00抵¥500.00"));
        screen = StartHost.stay(screen, List.of("tap 确定"));
        assertTrue(shows(screen, "已使用定金¥300.00抵¥500.00"));
        assertTrue(shows(screen, "¥7097.00"));
        return screen;
    }

    private static void cashierDepositAndNoneUsed(Activity warrantyCart) throws Exception {
        Activity screen = StartHost.go(warrantyCart, List.of("tap rl_usedj"));
        assertTrue(shows(screen, "定金300抵500"));
        StartHost.stay(screen, List.of("tap 收银台定金"));
        assertTrue(gone(screen, "定金300抵500"));
        screen = StartHost.stay(screen, List.of("tap 直接抵扣货款", "type et_input_account 150", "tap tv_ok"));
        assertTrue(shows(screen, "已使用定金¥150.00\n"));
        assertTrue(shows(screen, "¥7447.00"));
        screen = StartHost.go(screen, List.of("tap rl_usedj"));
        assertTrue(shows(screen, "150.00\n"));
        screen = StartHost.stay(screen, List.of("tap 不使用定金", "tap 确定"));
        assertTrue(shows(screen, "可用定金¥700.00"));
        assertTrue(shows(screen, "¥7597.00"));
    }

    private static void shopListSelectAndRemove(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of(SHOP_LIST));
        assertTrue(shows(screen, "55英寸智能液晶电视"));
        assertTrue(texts(screen).contains("¥7597.00"));
        StartHost.stay(screen, List.of("tap iv_goods_select"));
        assertTrue(shows(screen, "¥4798.00"));
        StartHost.stay(screen, List.of("tap iv_all"));
        assertTrue(shows(screen, "¥7597.00"));
        StartHost.stay(screen, List.of("tap 删除", "tap 删除"));
        assertTrue(gone(screen, "55英寸智能液晶电视"));
        assertTrue(shows(screen, "2件\n"));
        assertTrue(shows(screen, "¥4798.00"));
        StartHost.stay(screen, List.of("tap 删除", "tap 删除"));
        assertTrue(shows(screen, "购物车空空如也"));
    }

    private static void historyByDates(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /guide_GuideHistoryActivity"));
        // the picker's own 确定 (its buttons named in its layout)
        StartHost.stay(screen, List.of("tap gu_history_recommend_time_start", "tap 确定", "tap gu_tv_history_recommend_seach"));
        assertEquals("请选择结束时间后搜索", toastText());
        StartHost.stay(screen, List.of("tap gu_history_recommend_time_end", "tap tv_positive", "tap gu_tv_history_recommend_seach"));
        assertTrue(shows(screen, "暂无推荐记录"));
    }

    private static void depositTakenOffGuideCartOrder(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /sshopList/ExtendWarrantyActivity?businessType=1&customerId=C0001&customerType=1", "tap rl_usedj"));
        StartHost.stay(screen, List.of("tap 收银台定金", "tap 直接抵扣货款", "type et_input_account 150", "tap tv_ok"));
        screen = StartHost.go(screen, List.of(SHOP_LIST));
        assertTrue(shows(screen, "已使用定金¥150.00\n"));
        Activity list = screen;
        String paid = "定金抵扣\n-¥150.00\n实付金额\n¥7447.00";
        assertTrue(soon(() -> texts(list).contains(paid) || StartHost.scrollDown(list) && texts(list).contains(paid)));
        StartHost.stay(screen, List.of("tap 提交订单"));
        screen = StartHost.go(screen, List.of("tap 确定"));
        assertTrue(shows(screen, "¥7447.00"));
        screen = StartHost.go(screen, List.of("open /guide_GuideHistoryActivity", "tap gu_history_item_detail_view"));
        StartHost.stay(screen, List.of("tap 再次推荐(3)"));
        screen = StartHost.go(screen, List.of("open /sshopList/ExtendWarrantyActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(shows(screen, "可用定金¥550.00"));
    }

    private static void shopListMemberCoins(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /guide_GuideHistoryActivity", "tap gu_history_item_detail_view"));
        StartHost.stay(screen, List.of("tap 再次推荐(3)"));
        screen = StartHost.go(screen, List.of("open /sshopList/ShopListActivity?businessType=1&customerId=M88001&customerType=1"));
        assertTrue(shows(screen, "共1000个真快乐币，本单可用1000个，100个抵1元"));
        StartHost.stay(screen, List.of("tap iv_beaufybean"));
        assertTrue(shows(screen, "¥7587.00"));
        StartHost.stay(screen, List.of("tap tv_select_bean", "type et_bean 500", "tap 确定"));
        assertTrue(shows(screen, "¥7592.00"));
        StartHost.stay(screen, List.of("tap 提交订单", "tap 确定", "tap 获取验证码", "type et_bean 111111", "tap 确定"));
        assertTrue(soon(() -> "验证码错误".equals(toastText())));
        StartHost.stay(screen, List.of("tap 提交订单", "tap 确定", "type et_bean 246810"));
        screen = StartHost.go(screen, List.of("tap 确定"));
        assertTrue(shows(screen, "手机号：13900000001"));
        assertTrue(shows(screen, "共3件商品"));
        assertTrue(shows(screen, "¥7592.00"));
    }

    private static void warrantyCartMemberCoins(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /guide_GuideHistoryActivity", "tap gu_history_item_detail_view"));
        StartHost.stay(screen, List.of("tap 再次推荐(3)"));
        screen = StartHost.go(screen, List.of("open /sshopList/ExtendWarrantyActivity?businessType=1&customerId=M88001&customerType=1"));
        assertTrue(shows(screen, "共500个真快乐币，本单可用500个，100个抵1元"));
        StartHost.stay(screen, List.of("tap iv_beaufybean", "tap tv_select_bean", "type et_bean 500", "tap 确定"));
        assertTrue(shows(screen, "¥7592.00"));
    }

    private static void warrantyCartInvoice(Activity home) throws Exception {
        // the carts that the steps before left open would each take the row's event too
        for (Activity open : new java.util.ArrayList<>(cn.cyroza.staff.buss.base.ui.ActivityStack.getInstance().activities)) {
            if (open instanceof cn.cyroza.staff.buss.extendwarranty.ui.activity.ExtendWarrantyActivity) {
                open.finish();
            }
        }
        Activity cart = StartHost.go(home, List.of("open /sshopList/ExtendWarrantyActivity?businessType=1&customerId=C0001&customerType=1"));
        Activity screen = StartHost.go(cart, List.of("tap 不开发票"));
        StartHost.stay(screen, List.of("tap 单位", "type et_invoice_title 星河电器有限公司", "type et_invoice_taxno 91110000MA01XY2Z3K",
                "type et_invoice_phone 13800000000", "tap 确定"));
        assertTrue(shows(cart, "星河电器有限公司\n电子发票（单位）\n"));
        // the VAT one instead: without the bank account the app's message; kept, both carts' rows show it,
        // the shop list's opening the sale cart's invoice page
        screen = StartHost.go(cart, List.of("tap 星河电器有限公司"));
        StartHost.stay(screen, List.of("tap 增值税专用发票", "type et_invoice_company 星河电器有限公司", "type et_invoice_number 91110000MA01XY2Z3K",
                "type et_invoice_address 北京市朝阳区建国路1号", "type et_invoice_phone 01065000000", "type et_invoice_bank 城东银行朝阳支行", "tap 确定"));
        assertTrue(soon(() -> "银行账号不能为空，请填写后提交".equals(toastText())));
        // the receiver's phone cut short, which the form does not check, is refused by the server
        StartHost.stay(screen, List.of("type et_invoice_banknumber 6222000011112222", "type et_invoice_name 张三",
                "type et_invoice_userphone 1380000", "type et_invoice_detailaddress 北京市朝阳区建国路1号", "tap 确定"));
        assertTrue(soon(() -> "收票人手机号格式不正确".equals(toastText())));
        StartHost.stay(screen, List.of("type et_invoice_userphone 13800000000", "tap 确定"));
        assertTrue(shows(cart, "星河电器有限公司\n增值税专用发票\n"));
        Activity shopList = StartHost.go(cart, List.of("open /sshopList/ShopListActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(shows(shopList, "星河电器有限公司\n增值税专用发票\n"));
        Activity page = StartHost.go(shopList, List.of("tap rl_invoice"));
        assertTrue(shows(page, "flutter://saleCartInvoicePage"));
        StartHost.stay(page, List.of("back"));
        StartHost.stay(shopList, List.of("back"));
        screen = StartHost.go(cart, List.of("tap 提交订单"));
        assertTrue(shows(screen, "订单号："));
        String order = texts(screen).split("订单号：")[1].split("\n")[0];
        screen = StartHost.go(screen, List.of("open /sshopList/InvoiceActivity?ORDERID=" + order + "&shippingGroupId=S" + order));
        assertTrue(shows(screen, "星河电器有限公司\n") && screen.findViewById(R.id.et_invoice_title).isEnabled());
        // a new invoice of the order, which has one, is refused; its change (existFlag 0) is saved
        Activity form = StartHost.stay(screen, List.of("tap 确定"));
        assertTrue(soon(() -> "该订单已开具发票".equals(toastText())) && !form.isFinishing());
        screen = StartHost.go(form, List.of("open /sshopList/InvoiceActivity?ORDERID=" + order + "&shippingGroupId=S" + order + "&existFlag=0"));
        StartHost.stay(screen, List.of("tap 确定"));
        assertTrue(soon(() -> "发票保存成功".equals(toastText())));
        // the company's title code (its taxpayer number) scanned: the server finds the title, the invoice screen opens
        screen = StartHost.walk(cart, List.of("open /sshopList/CodeScanningResultActivity?scancode_result=91110000MA01XY2Z3K"));
        assertTrue(screen instanceof cn.cyroza.staff.buss.guidelist.ui.activity.InvoiceActivity);
    }

    private static void cartRecommendAll(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /openNewShopCartActivity?ShoppingCartBag_groupId=g20002"));
        StartHost.stay(screen, List.of("tap 一键推荐(3)"));
        assertTrue(soon(() -> "一键推荐成功".equals(toastText())));
        server.ImServer im = StartHost.server.part(server.ImPaths.class).im();
        assertTrue(soon(() -> im.messages("g20002").stream().anyMatch(m -> "[套购商品]".equals(m.getMsgBody())
                && m.getExtra().contains("\"totalPrice\":\"188.80\""))));
        // with none chosen the server refuses it
        StartHost.stay(screen, List.of("tap ch_goods_select", "tap ch_goods_select#2", "tap 一键推荐(0)"));
        assertTrue(soon(() -> "请选择商品后推荐".equals(toastText())));
    }

    private static void staffSearch(Activity home) throws Exception {
        Activity screen = StartHost.go(home, List.of("open /sshopList/StaffSearchActivity"));
        assertTrue(shows(screen, "C0001\n"));
        // the row's goods (their count) and when the customer's shop list was first opened
        TextView count = screen.findViewById(R.id.tv_staffsearch_goodsCount);
        assertTrue(soon(() -> count.isShown() && "3".equals(count.getText().toString())));
        assertTrue(shows(screen, new java.text.SimpleDateFormat("yyyy-MM-dd ").format(new java.util.Date())));
        screen = StartHost.go(screen, List.of("tap rl_staffsearch_list_item_container"));
        assertTrue(screen instanceof cn.cyroza.staff.buss.guidelist.ui.activity.ShopListActivity);
        screen = StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap et_search"));
        StartHost.stay(screen, List.of("type et_search ZZ9", "tap 搜索"));
        assertTrue(shows(screen, "抱歉，没有找到相关内容"));
    }

    private static void subscriptionRulesAndReservationIntentions(Activity home) throws Exception {
        // opened without the charge screen's home info, its intention row has no list to choose from: the screen stays
        Activity bare = StartHost.go(home, List.of("open /guide/PurchaseIntentionActivity"));
        assertSame(bare, StartHost.walk(bare, List.of("tap tv_to_select_intention")));
        StartHost.stay(bare, List.of("back"));
        Activity screen = StartHost.go(home, List.of("open /guide/SubscriptionChargeActivity"));
        assertTrue(shows(screen, "查看充值方式说明"));
        StartHost.stay(screen, List.of("tap 查看充值方式说明"));
        assertTrue(soon(() -> dialogTexts().contains("订金充值到会员账户，下单时可抵扣货款。")));
        StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap 添加"));
        assertTrue(shows(screen, "门店订金"));
        StartHost.stay(screen, List.of("tap 门店订金"));
        screen = StartHost.go(screen, List.of("tap tv_to_select_intention"));
        assertTrue(shows(screen, "空调"));
        screen = StartHost.stay(screen, List.of("tap 空调", "tap 确定", "type et_sub_remark 周末上门量房", "tap 保存"));
        assertTrue(screen instanceof cn.cyroza.staff.buss.guide.subscriptioncharge.ui.activity.SubscriptionChargeActivity);
        assertTrue(shows(screen, "门店订金"));
        assertTrue(shows(screen, "空调"));
        // greyed out without a member (a tap does nothing); the member from the member-card inquiry, then
        // more than a million refused; nothing to charge (0) greys it out; with an amount the charge goes to the cashier to be paid
        View chargeButton = screen.findViewById(R.id.tv_charge);
        assertFalse(chargeButton.isEnabled());
        screen = memberFromInquiry(screen);
        StartHost.stay(screen, List.of("type et_charge_money 2000000", "tap 立即充值"));
        assertEquals("最大可充值100万订金，请修改", toastText());
        StartHost.stay(screen, List.of("type et_charge_money 0"));
        assertFalse(chargeButton.isEnabled());
        // an amount counts where decimals are written with a comma (de-DE) too
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            StartHost.stay(screen, List.of("type et_charge_money 500"));
            assertTrue(chargeButton.isEnabled());
        } finally {
            java.util.Locale.setDefault(locale);
        }
        StartHost.stay(screen, List.of("type et_charge_money 500", "tap 立即充值"));
        screen = StartHost.go(screen, List.of("tap 提交"));
        assertTrue(shows(screen, "待支付：\n¥500.00") && shows(screen, "门店订金"));
        // the charge keeps the deposit type, the intention and the remark chosen on the intention screen
        java.util.Map<String, String> charge = StartHost.server.part(server.GuidePaths.class).charges("staff01").get(0);
        assertEquals("d1 周末上门量房", charge.get("depositCode") + " " + charge.get("remark"));
        assertTrue(charge.get("categoryInfo").contains("i2"));
        screen = StartHost.go(screen, List.of("open /guide/NewProductReservationActivity"));
        assertTrue(shows(screen, "添加"));
        screen = StartHost.go(screen, List.of("tap 添加"));
        assertTrue(screen instanceof SubNewProductPurchaseIntentionActivity);
        screen = StartHost.go(screen, List.of("tap tv_intention_name"));
        assertTrue(shows(screen, "预留新品"));
        screen = StartHost.stay(screen, List.of("tap 预留新品", "tap 确定", "type et_brand_name 星河", "type et_marque X100",
                "pick src/test/resources/walks/orders-returnpicture.png"));
        // a goods picture from the device's pictures, uploaded (its row's error mark goes) and shown in the grid
        Activity picker = StartHost.go(screen, List.of("tap fiv"));
        assertTrue(soon(() -> picker.findViewById(R.id.v_selected) != null));
        Activity form = StartHost.stay(picker, List.of("tap v_selected", "tap 完成(1/5)"));
        assertTrue(soon(() -> {
            View row = ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.rv_new_product_image)).getChildAt(0);
            return row != null && row.findViewById(R.id.ll_error).getVisibility() == View.GONE && row.getHeight() > 0
                    && ((android.widget.ImageView) row.findViewById(R.id.fiv)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        }));
        // its 删除 takes it off again: the add tile alone stays, and the reservation goes without the picture
        StartHost.stay(form, List.of("tap ll_del"));
        assertTrue(soon(() -> {
            androidx.recyclerview.widget.RecyclerView grid = form.findViewById(R.id.rv_new_product_image);
            return grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.ll_del).getVisibility() == View.INVISIBLE;
        }));
        screen = StartHost.stay(form, List.of("tap 保存"));
        assertTrue(screen instanceof cn.cyroza.staff.buss.guide.newproductreservation.ui.activity.NewProductReservationActivity);
        assertTrue(shows(screen, "订金购买意向\n"));
        assertTrue(shows(screen, "预留新品"));
        screen = memberFromInquiry(screen);
        StartHost.stay(screen, List.of("type et_charge_money 200", "tap 提交预约"));
        screen = StartHost.go(screen, List.of("tap 提交"));
        assertTrue(shows(screen, "待支付：\n¥200.00") && shows(screen, "星河 X100"));
        List<java.util.Map<String, String>> made = StartHost.server.part(server.GuidePaths.class).charges("staff01");
        assertEquals("[] c1", made.get(made.size() - 1).get("productImage") + " " + made.get(made.size() - 1).get("depositCode"));
        // the member's second reservation of 星河 X100 is refused, the screen stays
        Activity again = StartHost.go(screen, List.of("open /guide/NewProductReservationActivity", "tap 添加", "tap tv_intention_name"));
        again = memberFromInquiry(StartHost.stay(again, List.of("tap 预留新品", "tap 确定", "type et_brand_name 星河", "type et_marque X100", "tap 保存")));
        StartHost.stay(again, List.of("type et_charge_money 200", "tap 提交预约", "tap 提交"));
        assertTrue(soon(() -> "该会员已预约星河 X100".equals(toastText())));
    }

    /** The member 13900000001 chosen on the member-card inquiry that the screen's member row opens; returns the screen. */
    private static Activity memberFromInquiry(Activity screen) throws Exception {
        Activity inquiry = StartHost.go(screen, List.of("tap tv_select_member"));
        StartHost.stay(inquiry, List.of("type et_inquire_search 13900000001", "tap 查询"));
        assertTrue(shows(inquiry, "M88 001"));
        screen = StartHost.stay(inquiry, List.of("tap 确定"));
        assertTrue(shows(screen, "李四　13900000001"));
        return screen;
    }

    /** Whether the first goods name (drawn by its own view in the colour its layout gives) is drawn dark, readable on the row's white. */
    private static boolean nameDrawnDark(Activity screen) {
        View name = screen.findViewById(R.id.mltx_gview_content_txt);
        if (name == null || name.getWidth() == 0) {
            return false;
        }
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(name.getWidth(), name.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        name.draw(new android.graphics.Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (android.graphics.Color.alpha(drawn.getPixel(x, y)) > 0 && android.graphics.Color.red(drawn.getPixel(x, y)) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity screen, String text) {
        return soon(() -> texts(screen).contains(text));
    }

    private static boolean gone(Activity screen, String text) {
        return soon(() -> !texts(screen).contains(text));
    }

    /** Whether a text shows within the screen (not on a pager's page beside the one shown). */
    private static boolean onScreen(Activity screen, String text) {
        for (View v : views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())
                    && text.equals(((TextView) v).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static String texts(Activity screen) {
        StringBuilder all = new StringBuilder();
        for (View v : views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                all.append(((TextView) v).getText()).append('\n');
            }
        }
        return all.toString();
    }

    /** The shown texts of all windows (a popup's too). */
    private static String windowTexts() {
        StringBuilder all = new StringBuilder();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            for (View v : views(window)) {
                if (v instanceof TextView && v.isShown()) {
                    all.append(((TextView) v).getText()).append('\n');
                }
            }
        }
        return all.toString();
    }

    private static String dialogTexts() {
        StringBuilder all = new StringBuilder();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                for (View v : views(d.getWindow().getDecorView())) {
                    if (v instanceof TextView) {
                        all.append(((TextView) v).getText()).append('\n');
                    }
                }
            }
        }
        return all.toString();
    }

    /** The text of the latest toast, whose view is the app's own. */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        for (View v : views(toast.getView())) {
            if (v instanceof TextView) {
                text.append(((TextView) v).getText());
            }
        }
        return text.toString();
    }

    public static List<View> views(View root) {
        List<View> all = new java.util.ArrayList<>();
        all.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(views(group.getChildAt(i)));
            }
        }
        return all;
    }
}
