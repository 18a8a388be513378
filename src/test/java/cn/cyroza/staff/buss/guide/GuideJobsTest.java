package cn.cyroza.staff.buss.guide;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
import cn.cyroza.staff.buss.guide.historylist.ui.activity.GuideRecomHistoryDetailActivity;
import cn.cyroza.staff.buss.guide.newproductreservation.ui.activity.SubNewProductPurchaseIntentionActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideImActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
     * The jobs in turn (the app starts once a test class): a goods collected on the guide pager,
     * kept by the server, and its collecting cancelled; the guide list, sorted by price from
     * the cheapest, then the recommended tab only, narrowed to one brand by the filter; a search by
     * key word, kept in the history, one with no result (the empty state) and a category of the
     * tree; the recommendation history's detail and its recommending again, and the guide IM's
     * goods pages; the warranty cart's deposit row opening the deposit screen, more than the
     * scanned deposit refused and part of it used (the cart pays the rest), then its promotion's
     * rule chosen instead (it takes more off); the shop list holding
     * the goods recommended again, one unselected (its amount
     * leaves the total) and all selected again, both removed (the empty state); the staff search
     * listing that customer and opening its shop list, the accurate search finding nobody; the subscription charge's rules from the server and its purchase intention (a
     * deposit type and an intention class) chosen; the new-product
     * reservation's purchase intention, chosen and saved.
     */
    @Test
    public void guideJobs() throws Exception {
        Activity home = home();
        guideList(home);
        searchHistoryEmptyStateAndCategory(home);
        historyDetailRecommendAgainAndGuideIm(home);
        shopListCoupons(home);
        allowanceIdentity(home);
        useDeposit(home);
        shopListSelectAndRemove(home);
        staffSearch(home);
        subscriptionRulesAndReservationIntentions(home);
    }

    private static void guideList(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /guide/GuidePagerActivity?type_jmp_guide=1", "tap 收藏", "back",
                "open /guide/GuidePagerActivity?type_jmp_guide=1"));
        assertTrue(texts(screen).contains("已收藏"));
        screen = StartHost.walk(screen, List.of("tap 已收藏"));
        assertFalse(texts(screen).contains("已收藏"));

        screen = StartHost.walk(screen, List.of("back", "open /guide/GuideListActivity"));
        assertTrue(screen instanceof GuideListActivity);
        assertTrue(texts(screen).contains("65英寸超高清电视"));

        screen = StartHost.walk(screen, List.of("tap 价格"));
        String sorted = texts(screen);
        assertTrue(sorted.indexOf("43英寸全高清电视") < sorted.indexOf("1.5匹变频挂式空调"));
        assertTrue(sorted.indexOf("1.5匹变频挂式空调") < sorted.indexOf("55英寸智能液晶电视"));

        screen = StartHost.walk(screen, List.of("tap 店长推荐"));
        assertTrue(texts(screen).contains("3匹立式柜机空调"));
        assertFalse(texts(screen).contains("65英寸超高清电视"));

        screen = StartHost.walk(screen, List.of("tap 筛选", "tap 星河", "tap 确定", "tap 综合"));
        assertTrue(texts(screen).contains("55英寸智能液晶电视"));
        assertFalse(texts(screen).contains("3匹立式柜机空调"));
    }

    private static void searchHistoryEmptyStateAndCategory(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /guide/GuideSearchActivity", "type et_search 电视", "tap 搜索"));
        assertTrue(screen instanceof GuideListActivity);
        assertTrue(texts(screen).contains("43英寸全高清电视"));
        assertFalse(texts(screen).contains("十字对开门冰箱"));

        screen = StartHost.walk(screen, List.of("back", "open /guide/GuideSearchActivity"));
        assertTrue(texts(screen).contains("历史搜索\n清空"));
        screen = StartHost.walk(screen, List.of("type et_search 洗衣机", "tap 搜索"));
        assertTrue(texts(screen).contains("暂无相关商品"));

        screen = StartHost.walk(screen, List.of("back", "open /category/CategoryListActivity", "tap 冰箱"));
        assertTrue(screen instanceof GuideListActivity);
        assertTrue(texts(screen).contains("十字对开门冰箱"));
        assertFalse(texts(screen).contains("55英寸智能液晶电视"));
    }

    private static void historyDetailRecommendAgainAndGuideIm(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /guide_GuideHistoryActivity"));
        assertTrue(texts(screen).contains("套购商品共3件"));
        screen = StartHost.walk(screen, List.of("tap gu_history_item_detail_view"));
        assertTrue(screen instanceof GuideRecomHistoryDetailActivity);
        assertTrue(texts(screen).contains("8197.00"));
        StartHost.walk(screen, List.of("tap 再次推荐(3)"));
        assertEquals("一键推荐成功", toastText());

        screen = StartHost.walk(screen, List.of("back", "back", "open /guide_GuideImActivity"));
        assertTrue(screen instanceof GuideImActivity);
        assertTrue(texts(screen).contains("品类热销"));
    }

    private static void shopListCoupons(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /sshopList/ShopListActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(texts(screen).contains("1张可用"));
        assertTrue(texts(StartHost.walk(screen, List.of("tap 优惠券"))).contains("saleCartUseCouponPage"));

        CouponRequest request = new CouponRequest();
        request.setCustomerId("C0001");
        request.setBusinessType("1");
        request.setCustomerType("1");
        screen = StartHost.open(new Intent(screen, ShopCartCouponActivity.class)
                .putExtra(ShopCartCouponActivity.COUPON_INTENT_DATA, (android.os.Parcelable) request));
        assertTrue(texts(screen).contains("商品金额未满10000元"));
        screen = StartHost.walk(screen, List.of("tap 满2000减100"));
        assertEquals(Activity.RESULT_OK, ((ShopCartCouponActivity) screen).mDefaultResultCode);
        screen = StartHost.walk(screen, List.of("tap 满10000减500", "tap 确定",
                "open /sshopList/ShopListActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(texts(screen).contains("满2000减100"));
        assertFalse(texts(screen).contains("满10000减500"));
        assertTrue(texts(screen).contains("¥7497.00"));

        screen = StartHost.open(new Intent(screen, ShopCartCouponActivity.class)
                .putExtra(ShopCartCouponActivity.COUPON_INTENT_DATA, (android.os.Parcelable) request));
        screen = StartHost.walk(screen, List.of("tap 满2000减100", "tap 确定",
                "open /sshopList/ShopListActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(texts(screen).contains("¥7597.00"));
    }

    private static void allowanceIdentity(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /sshopList/ShopListActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(texts(screen).contains("补贴比例15%"));
        screen = StartHost.walk(screen, List.of("tap 去申请"));
        assertTrue(screen instanceof ChooseTypesIdentityActivity);
        assertTrue(texts(screen).contains("请选择顾客申请补贴的证件类型"));
        assertFalse(screen.findViewById(R.id.tv_identity_ok).isEnabled());
        screen = StartHost.walk(screen, List.of("tap 身份证", "tap 确定"));
        assertTrue(screen instanceof NameAuthenticationActivity);
        StartHost.walk(screen, List.of("tap 提交"));
        assertEquals("真实姓名不能为空", toastText());
        StartHost.walk(screen, List.of("type et_name_content 张三", "tap 提交"));
        assertEquals("身份证号码不能为空", toastText());
        StartHost.walk(screen, List.of("type et_idcard_content 110101199001011234", "tap 提交"));
        assertEquals("请上传身份证", toastText());
        StartHost.walk(screen, List.of("back", "back"));
    }

    private static void useDeposit(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /sshopList/ExtendWarrantyActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(texts(screen).contains("可用定金¥700.00"));
        screen = StartHost.walk(screen, List.of("tap rl_usedj"));
        assertTrue(screen instanceof UseDepositActivity);
        assertTrue(texts(screen).contains("700.00\n"));
        StartHost.walk(screen, List.of("tap 直接抵扣货款", "type et_input_account 900", "tap tv_ok"));
        assertEquals("使用的订金金额不能超出了500.00，请修改", toastText());
        screen = StartHost.walk(screen, List.of("tap 直接抵扣货款", "type et_input_account 300", "tap tv_ok"));
        assertTrue(texts(screen).contains("已使用定金¥300.00\n"));
        assertTrue(texts(screen).contains("¥7297.00"));
        screen = StartHost.walk(screen, List.of("tap rl_usedj", "tap 定金300抵500"));
        assertTrue(texts(screen).contains("定金¥300.00抵¥500.00"));
        screen = StartHost.walk(screen, List.of("tap 确定"));
        assertTrue(texts(screen).contains("已使用定金¥300.00抵¥500.00"));
        assertTrue(texts(screen).contains("¥7097.00"));
        StartHost.walk(screen, List.of("back"));
    }

    private static void shopListSelectAndRemove(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /sshopList/ShopListActivity?businessType=1&customerId=C0001&customerType=1"));
        assertTrue(texts(screen).contains("55英寸智能液晶电视"));
        assertTrue(texts(screen).contains("¥7597.00"));
        screen = StartHost.walk(screen, List.of("tap iv_goods_select"));
        assertTrue(texts(screen).contains("2件\n"));
        assertTrue(texts(screen).contains("¥4798.00"));
        screen = StartHost.walk(screen, List.of("tap iv_all"));
        assertTrue(texts(screen).contains("¥7597.00"));
        screen = StartHost.walk(screen, List.of("tap 删除", "tap 删除"));
        assertFalse(texts(screen).contains("55英寸智能液晶电视"));
        assertTrue(texts(screen).contains("¥4798.00"));
        screen = StartHost.walk(screen, List.of("tap 删除", "tap 删除"));
        assertTrue(texts(screen).contains("购物车空空如也"));
        StartHost.walk(screen, List.of("back"));
    }

    private static void staffSearch(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /sshopList/StaffSearchActivity"));
        assertTrue(texts(screen).contains("C0001\n"));
        screen = StartHost.walk(screen, List.of("tap rl_staffsearch_list_item_container"));
        assertTrue(screen instanceof cn.cyroza.staff.buss.guidelist.ui.activity.ShopListActivity);
        screen = StartHost.walk(screen, List.of("back", "tap et_search", "type et_search ZZ9", "tap 搜索"));
        assertTrue(texts(screen).contains("抱歉，没有找到相关内容"));
        StartHost.walk(screen, List.of("back", "back"));
    }

    private static void subscriptionRulesAndReservationIntentions(Activity home) throws Exception {
        Activity screen = StartHost.walk(home, List.of("open /guide/SubscriptionChargeActivity", "tap 查看充值方式说明"));
        assertTrue(dialogTexts(screen).contains("订金充值到会员账户，下单时可抵扣货款。"));
        screen = StartHost.walk(screen, List.of("back", "tap 添加", "tap 门店订金", "tap tv_to_select_intention", "tap 空调",
                "tap 确定", "tap 保存"));
        assertTrue(texts(screen).contains("门店订金"));
        assertTrue(texts(screen).contains("空调"));
        screen = StartHost.walk(screen, List.of("back", "open /guide/NewProductReservationActivity", "tap 添加"));
        assertTrue(screen instanceof SubNewProductPurchaseIntentionActivity);
        screen = StartHost.walk(screen, List.of("tap tv_intention_name", "tap 预留新品", "tap 确定",
                "type et_brand_name 星河", "type et_marque X100", "tap 保存"));
        assertTrue(texts(screen).contains("订金购买意向\n"));
        assertTrue(texts(screen).contains("预留新品"));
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

    private static String dialogTexts(Activity screen) {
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
