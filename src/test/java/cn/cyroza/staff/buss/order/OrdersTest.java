package cn.cyroza.staff.buss.order;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.mobile.frame.gscan.CaptureFragment;
import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.bill.BillListActivity;
import cn.cyroza.staff.buss.bill.creposter.ui.activity.CreaterPosterActivity;
import cn.cyroza.staff.buss.bill.goods.ui.activity.MyProductsListActivity;
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.MemberScoreActivity;
import cn.cyroza.staff.buss.inquire.ui.view.activity.InquireCardInfoActivity;
import cn.cyroza.staff.buss.qpcode.ui.activity.QRActivity;
import cn.cyroza.staff.buss.returns.adapter.ApplyFormGridImageAdapter;
import cn.cyroza.staff.buss.returns.adapter.ReturnDetailImageAdapter;
import cn.cyroza.staff.buss.order.detail.activity.OrderDetailActivity;
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderAppointmentActivity;
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderCreateFileActivity;
import cn.cyroza.staff.buss.order.list.ui.activity.OrderChoiceTypeActivity;
import cn.cyroza.staff.buss.order.list.ui.activity.OrderListActivity;
import cn.cyroza.staff.buss.order.list.ui.activity.OrderSearchResultActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnAndExchangeDetailActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnApplyFormActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnAuditListActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnGoodsDetailsActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnGoodsDetailsLogisticsActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnListActivityKo;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnManageListActivityKo;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnSearchActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnSearchResultActivity;
import cn.cyroza.staff.buss.scan.bean.BarcodeResult;
import cn.cyroza.staff.buss.scan.dao.manager.ScanHistoryManager;
import cn.cyroza.staff.buss.scan.ui.activity.ScanCaptureActivity;
import cn.cyroza.staff.buss.scan.ui.activity.ScanHistoryActivity;
import cn.cyroza.staff.buss.scan.ui.activity.ScanResultActivity;
import cn.cyroza.staff.buss.scan.ui.activity.ScanTextActivity;
import server.OrdersPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The orders' jobs, each from home as the app's pages open them, against the stand-in server and
 * the orders of its configuration (1001 unpaid in store 1, 1002 in delivery in store 1, 1003 done
 * in store 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * The jobs in turn (the app starts once a test class): the list by state and store, the search
     * and its result, cancelling from the detail, an order's shipping history, the appointment and the order file of an item,
     * the staff's QR code, a return's goods details and the parcel it is sent back in, the return form,
     * the after-sales lists, the return list, the return search, the member-card inquiry, the naming of a card, the binding
     * of a card and the inquiry of a web page (also with an address that the Flutter address page added); then
     * the after-sales handling: a passed return dealt with, delivery
     * cancels agreed and not, a refused delivery, a waiting request withdrawn; a goods code's result and the scan history (the newest 20 of more);
     * a poster made from collected goods; a poster's video sent in sections, the poster previewed from the list; an
     * order's after-sales tip; a warranty's agreement sent; an order on its way refused (拒收); an appointment of an order cancelled meanwhile; goods sold on an employee card and a member that the search does not find; the gift and add-on splits, a pre-sale order's final payment
     * and the web page's temporary card with the address that the Flutter address page adds.
     */
    @Test
    public void orderJobs() throws Exception {
        listByStateAndStore();
        listRowOffersTheReturnOrItsTip();
        searchGivesItsResult();
        giftAndAddOnSplitsShowWhatTheyTakeOff();
        finalPaymentChoosesAModelThenPaysTheBalance();
        unknownOrderDetailIsRefused();
        cancelFromDetail();
        shippingHistoryOpensItsFlutterPage();
        appointmentNeedsATimeThenShowsInDetail();
        orderFileNeedsADeliveryWayThenSaves();
        qrCodeOfTheServersToken();
        returnGoodsDetailsThenItsParcel();
        returnAuditNeedsAChoiceAndAReasonThenPasses();
        manageListsTheAuditedReturnAndTheDeliveryCancel();
        returnApplyNeedsAReasonThenMakesTheRequest();
        returnListLeadsToTheFormAndTheRequests();
        returnSearchByConsigneeMobile();
        returnSearchTellsOfAnUnknownMember();
        returnFromTheOrderDetail();
        returnAskedAgainIsRefused();
        returnAuditTurnedDownClosesTheReturn();
        memberCardInquiryHandsTheMemberBack();
        namelessCardIsNamedBeforeItIsHandedBack();
        unboundCardIsBoundWithTheSmsCode();
        webPageGetsTheMemberAndDefaultAddress();
        webPageGetsTheAddressAddedOnTheFlutterPage();
        temporaryCardForTheWebPage();
        returnDealNeedsTheFreightChoiceThenGoesOn();
        deliveryCancelNeedsAChoiceAndAReasonThenCancels();
        refusedDeliveryIsHandledWithAReason();
        cancelNotAgreedKeepsTheOrder();
        waitingRequestIsWithdrawn();
        scanHistoryKeepsWhatTheResultFound();
        scanHistoryListsTheNewestScans();
        posterMadeFromCollectedGoods();
        posterVideoSentInSectionsThenPreviewed();
        afterSalesTipOpensItsPage();
        warrantyAgreementNeedsAMailbox();
        rejectedOnItsWayOnce();
        appointmentOfAnOrderCancelledMeanwhileIsRefused();
        cardOfTheGoodsAndAnUnknownMember();
    }

    /** The appointment of a paid order's goods (1009's) open while the list's 取消发货 cancels the order: its 保存 is refused. */
    private static void appointmentOfAnOrderCancelledMeanwhileIsRefused() throws Exception {
        OrdersPaths.of(StartHost.server).addOrder("1009", java.util.Map.of("store", "S001", "state", "pick", "items", "CI10091:100002:美的微波炉 M1:499.00:1",
                "member", "M88002:13900000002:王五", "consignee", "王五:13900000002:北京市海淀区中关村大街2号"));
        Activity appointment = go(go(home(), "open /SOrder/OrderDetailActivity?orderId=1009&shippingGroupId=S1009"), "tap 修改预约");
        Activity list = stay(go(appointment, "open /SOrder/OrderListActivity"), "tap 待提货", "tap 取消发货", "tap 确定");
        until("1009 cancelled", () -> "订单已取消，已发起退款".equals(StartHost.toastText()));
        stay(list, "back");
        stay(appointment, "tap rl_service_time", "tap 09:00-12:00", "tap 确定", "tap 保存");
        until("its appointment refused", () -> "订单已取消，不能修改建档或预约".equals(StartHost.toastText()));
    }

    /**
     * 拒收 of an order on its way (1008, with an add-on buy) from a second detail: cancelled and refunded. The first detail,
     * not reloaded on its return from the add-on split's rule page, still offers it: a second 拒收 is refused. The goods of the cancelled order: their return form is refused.
     */
    private static void rejectedOnItsWayOnce() throws Exception {
        OrdersPaths.of(StartHost.server).addOrder("1008", java.util.Map.of("store", "S001", "state", "ship", "member", "M88002:13900000002:王五",
                "items", "CI10081:100002:美的微波炉 M1:499.00:1", "barters", "CI10081:微波炉置物架 J1:99.00:1:30.00:69.00:30.00"));
        String open = "open /SOrder/OrderDetailActivity?orderId=1008&shippingGroupId=S1008";
        Activity stale = go(home(), open);
        reveal(stale, "iv_pay_item_help");
        stay(stale, "tap iv_pay_item_help");
        Activity rule = go(stale, "tap 加价换购分摊规则 >");
        Activity detail = stay(go(rule, open), "tap 拒收", "tap 确定");
        until("refused on its way", () -> "订单已成功拒收".equals(StartHost.toastText()) && texts(detail).contains("顾客拒收，订单已取消"));
        stay(detail, "back");
        stay(rule, "back");
        stay(stale, "tap 拒收", "tap 确定");
        until("the second refusal refused", () -> "订单已取消，不能拒收".equals(StartHost.toastText()));
        Activity form = go(home(), "open /SReturn/ReturnApplyFormActivity?orderId=1008&detailId=CI10081&commerceItemId=CI10081&shipId=S1008&storeId=S001");
        until("its goods' return refused", () -> texts(form).contains("加载失败") && !texts(form).contains("提交"));
    }

    /**
     * An order's after-sales tip (1003's, from the server) above its detail opens the web page with the tip's address,
     * which the first commit puts under a hidden (empty) name.
     */
    private static void afterSalesTipOpensItsPage() throws Exception {
        Activity detail = go(home(), "open /SOrder/OrderDetailActivity?orderId=1003&shippingGroupId=S1003");
        Activity page = go(detail, "tap 签收已超过7天，退换货须经店长审核");
        assertTrue(page instanceof cn.cyroza.staff.buss.wap.ui.activity.BaseWapActivity);
        assertTrue(page.getIntent().getStringExtra("").endsWith("/order/tip/1003.html"));
        stay(page, "back");
    }

    /**
     * A goods item given a warranty (order 1003's, bought from its detail) offers its agreement (质保协议): the
     * dialog stays open while no mailbox is given; with one, the server keeps where it went and the dialog closes.
     */
    private static void warrantyAgreementNeedsAMailbox() throws Exception {
        Activity detail = go(home(), "open /SOrder/OrderDetailActivity?orderId=1003&shippingGroupId=S1003");
        Activity choice = go(detail, "tap 购买质保");
        stay(choice, "tap 特惠 延长保修1年 ¥199.00");
        go(go(choice, "tap 确定"), "tap 提交订单");
        Activity again = go(home(), "open /SOrder/OrderDetailActivity?orderId=1003&shippingGroupId=S1003");
        stay(again, "tap 质保协议", "tap 发送");
        StartHost.idle(1000);
        assertTrue(shown(again, "发送延保协议"));
        stay(again, "type et_order_detail_dialog_email lisi@example.com", "tap 发送");
        until("the agreement sent", () -> "lisi@example.com".equals(OrdersPaths.of(StartHost.server).agreementSentTo("1003", "CI10031"))
                && !shown(again, "发送延保协议"));
    }

    /**
     * The list by state, then by store: under the account's store (门店一, its positionCode S001) the unpaid tab holds 1001
     * alone, not store 2's 1005; store 2's holds the pre-sale 1005, its goods alone labelled, its balance asked, and not 1001;
     * its mall orders (商城订单) none, with the tip.
     */
    private static void listByStateAndStore() throws Exception {
        Activity screen = go(home(), "open /SOrder/OrderListActivity");
        assertTrue(screen instanceof OrderListActivity);
        stay(screen, "tap 待付款");
        until("the unpaid tab holds 1001 alone", () -> texts(screen).contains("订单号：1001") && !texts(screen).contains("订单号：1002"));
        assertFalse("store 2's order under 门店一", texts(screen).contains("订单号：1005"));

        stay(screen, "tap 切换门店", "tap 门店二", "tap 确定");
        until("store 2 chosen", () -> texts(screen).contains("门店二") && texts(screen).contains("订单号：1005"));
        List<String> texts = texts(screen);
        assertFalse(texts.toString(), texts.contains("订单号：1001"));
        assertEquals("the pre-sale order's goods alone labelled", 1, java.util.Collections.frequency(texts, "预售"));
        assertTrue("its deposit paid, it asks its balance", texts.contains("待付尾款：") && texts.contains("¥4999.00"));

        stay(screen, "tap 商城订单");
        StartHost.idle(1000);
        assertFalse("the stores' orders as the mall's", texts(screen).toString().contains("订单号："));
        assertTrue("none: the tip", shown(screen, "暂无订单"));
    }

    /**
     * A row's own 退换货 (Return_Apply): store 2's 1003, done and all of it asked back already (R20001), shows the server's
     * tip under 退货确认; store 1's 1002, on its way with its goods left to return, opens the return form for that goods.
     * The buttons by id, as the tab 退换货 has the same text.
     */
    private static void listRowOffersTheReturnOrItsTip() throws Exception {
        Activity screen = stay(go(home(), "open /SOrder/OrderListActivity"), "tap 切换门店", "tap 门店二", "tap 确定", "tap 已完成");
        until("1003 done", () -> texts(screen).contains("订单号：1003"));
        stay(screen, "tap tv_button1");
        until("the tip", () -> shown(screen, "退货确认") && shown(screen, "该订单商品已全部申请退换货，请在退换货单中查看"));
        stay(screen, "back", "tap 切换门店", "tap 门店一", "tap 确定", "tap 待收货");
        until("1002 on its way", () -> texts(screen).contains("订单号：1002"));
        Activity form = go(screen, "tap tv_button3");
        assertTrue(form instanceof ReturnApplyFormActivity);
        until("its goods", () -> texts(form).containsAll(Arrays.asList("订单号：S1002", "格力空调 KFR-35")));
        stay(form, "back");
    }

    /** The detail of a number that no order has: the server's refusal as a toast, and the detail's error view. */
    private static void unknownOrderDetailIsRefused() throws Exception {
        Activity detail = go(home(), "open /SOrder/OrderDetailActivity?orderId=9999&shippingGroupId=S9999");
        until("refused", () -> "订单不存在".equals(StartHost.toastText()) && texts(detail).contains("加载失败"));
        detail.finish();
    }

    /**
     * The search by order number gives the result page with that order alone; then by each other field (the four
     * inputs share one id), under the list's store 门店一: the member found by his mobile (his card's order 1001, not 门店二's
     * 1003), the member cleared and the category 空调 alone (冰箱 and 洗衣机 tapped off: 1002, not 门店二's 1005), the brand
     * 海尔 with 冰箱 and 洗衣机 (1001).
     */
    private static void searchGivesItsResult() throws Exception {
        Activity screen = go(home(), "open /SOrder/OrderListActivity", "tap im_right_search");
        stay(screen, "type or_et_input 1002");
        Activity result = go(screen, "tap 查询");
        assertTrue(result instanceof OrderSearchResultActivity);
        until("1002 found", () -> texts(result).contains("订单号：1002"));
        assertFalse(texts(result).contains("订单号：1001"));

        stay(result, "back");
        stay(screen, "type or_et_input#1", "type or_et_input#2 13900000001", "tap or_tv_search#2");
        until("the member found", () -> shown(screen, "李四"));
        Activity byMember = go(screen, "tap 查询");
        until("his order of 门店一", () -> texts(byMember).contains("订单号：1001"));
        assertFalse(texts(byMember).contains("订单号：1002") || texts(byMember).contains("订单号：1003"));
        stay(byMember, "back");
        stay(screen, "tap 清除", "tap or_et_input#3", "tap 冰箱", "tap 洗衣机", "tap 确定");
        Activity byCategory = go(screen, "tap 查询");
        until("the air conditioner's order of 门店一", () -> texts(byCategory).contains("订单号：1002"));
        assertFalse(texts(byCategory).contains("订单号：1001") || texts(byCategory).contains("订单号：1005"));
        stay(byCategory, "back");
        stay(screen, "type or_et_input#4 海尔", "tap or_tv_search#4", "tap 确定", "tap or_et_input#3", "tap 空调", "tap 确定");
        Activity byBrand = go(screen, "tap 查询");
        until("the brand's order", () -> texts(byBrand).contains("订单号：1001"));
        assertFalse(texts(byBrand).contains("订单号：1003"));
    }

    /**
     * The detail of the unpaid order: a goods code tapped shows its attributes (商品信息: name, brand); cancelled, it
     * shows cancelled, with the reason, and moves to the 已取消 tab.
     */
    private static void cancelFromDetail() throws Exception {
        Activity screen = go(home(), "open /SOrder/OrderDetailActivity?orderId=1001&shippingGroupId=S1001");
        assertTrue(screen instanceof OrderDetailActivity);
        stay(screen, "tap 100001");
        until("the goods' attributes", () -> shown(screen, "商品信息") && shown(screen, "海尔冰箱 BCD-216") && shown(screen, "海尔"));
        stay(screen, "back");
        stay(screen, "tap 取消订单", "tap 确定");
        until("the order cancelled", () -> "订单已取消".equals(StartHost.toastText()) && texts(screen).contains("订单已取消：其他"));
        assertFalse(texts(screen).contains("取消订单"));
        assertFalse("the state in words, not its code", texts(screen).contains("state_cancel"));

        Activity list = go(screen, "open /SOrder/OrderListActivity");
        // the tab strip's end brought into view by its arrow; the row's state reads 已取消 too
        stay(list, "tap iv_or_tab_button", "tap 已取消");
        until("1001 under 已取消", () -> texts(list).contains("订单号：1001") && !texts(list).contains("订单号：1002"));
    }

    /**
     * An order's gift split (1003's 赠品分摊) and add-on buy split (1001's 加价换购分摊): each row's help icon opens the
     * table of the main goods' gifts (add-on buys) with what each takes off them.
     */
    private static void giftAndAddOnSplitsShowWhatTheyTakeOff() throws Exception {
        Activity gifts = go(home(), "open /SOrder/OrderDetailActivity?orderId=1003&shippingGroupId=S1003");
        reveal(gifts, "iv_pay_item_help");
        stay(gifts, "tap iv_pay_item_help");
        until("the gift's share", () -> shown(gifts, "分摊") && shown(gifts, "洗衣机底座 D1") && shown(gifts, "x1") && shown(gifts, "-199.00"));
        stay(gifts, "back");
        Activity addOns = go(home(), "open /SOrder/OrderDetailActivity?orderId=1001&shippingGroupId=S1001");
        reveal(addOns, "iv_pay_item_help");
        stay(addOns, "tap iv_pay_item_help");
        until("the add-on's share", () -> shown(addOns, "换购价") && shown(addOns, "微波炉置物架 J1") && shown(addOns, "69.00") && shown(addOns, "共30.00元需分摊"));
        stay(addOns, "back");
    }

    /**
     * A pre-sale order's 支付尾款 (1005) opens the model choice: 仓库 sorts the models by store house; one chosen shows
     * above 确定 and, confirmed, is kept, and the cashier collects the final payment (the balance, not the order's total).
     */
    private static void finalPaymentChoosesAModelThenPaysTheBalance() throws Exception {
        Activity choice = go(go(home(), "open /SOrder/OrderDetailActivity?orderId=1005&shippingGroupId=S1005"), "tap 支付尾款");
        stay(choice, "tap 仓库");
        until("sorted by store house", () -> texts(choice).indexOf("区域总仓") >= 0 && texts(choice).indexOf("区域总仓") < texts(choice).indexOf("门店仓"));
        stay(choice, "tap 美的空调 KFR-50 金色");
        assertTrue(((OrderChoiceTypeActivity) choice).getMTvType().isShown());
        // the cashier's page opens the pay SDK by itself
        Activity pay = StartHost.walk(choice, Arrays.asList("tap 确定"));
        assertTrue(texts(pay).contains("￥4999.00"));
    }

    /** The appointment of an item needs a service time; with one it is saved and the detail shows it. */
    /** The detail's 配送历史 opens the Flutter page of the order's shipping and installation, given the order. */
    private static void shippingHistoryOpensItsFlutterPage() throws Exception {
        Activity page = go(home(), "open /SOrder/OrderDetailActivity?orderId=1002&shippingGroupId=S1002", "tap 配送历史");
        assertTrue(texts(page).contains("flutter://ordershippingandinstallpage"));
        assertEquals("S1002", ((java.util.Map<?, ?>) page.getIntent().getSerializableExtra("params")).get("shippingGroupId"));
        stay(page, "back");
    }

    /** 1002's appointment needs a time; a service store and a time chosen, it is saved, and opened again it shows the store kept. */
    private static void appointmentNeedsATimeThenShowsInDetail() throws Exception {
        Activity screen = go(home(), "open /SOrder/OrderDetailActivity?orderId=1002&shippingGroupId=S1002", "tap 修改预约");
        assertTrue(screen instanceof OrderAppointmentActivity);
        stay(screen, "tap 保存");
        assertEquals("请选择服务时间", StartHost.toastText());

        stay(go(screen, "tap rl_service_store"), "tap 城北旗舰店");
        stay(screen, "tap rl_service_time", "tap 09:00-12:00", "tap 确定");
        stay(screen, "tap 保存");
        screen = below(screen);
        assertTrue(screen instanceof OrderDetailActivity);
        Activity detail = screen;
        until("the appointment in the detail", () -> texts(detail).stream().anyMatch(t -> t.startsWith("已预约安装 ")));
        Activity again = go(detail, "tap 修改预约");
        until("the store kept", () -> texts(again).contains("城北旗舰店\n海淀区中关村大街1号"));
        stay(again, "back");
    }

    /**
     * The order file of the same item (from its detail) shows its order's region (1002's, 海淀区); it needs a delivery way; a region picked
     * (朝阳区 三里屯街道) and the form filled in, it is saved, and the file opened again shows that region; saved again with
     * 暂不安装 (a reason, no install time), the detail names that method. The
     * detail shows the order's VAT invoice row (its company's details and who receives it, each after its label).
     */
    private static void orderFileNeedsADeliveryWayThenSaves() throws Exception {
        Activity screen = go(home(), "tap 修改建档");
        assertTrue(screen instanceof OrderCreateFileActivity);
        Activity file = screen;
        until("its order's own region", () -> texts(file).contains("北京  北京市  海淀区  中关村街道"));
        stay(screen, "tap 保存");
        assertEquals("请选择配送方式", StartHost.toastText());
        stay(screen, "tap rl_record_address", "tap 海淀区", "tap 朝阳区", "tap 三里屯街道");

        stay(screen, "tap rl_transport_type", "tap 送货上门", "tap rl_transport_time", "tap 09:00-12:00", "tap 确定",
                "tap rl_install_type", "tap 上门安装", "tap rl_install_time", "tap 09:00-12:00", "tap 确定");
        stay(screen, "tap 保存");
        screen = below(screen);
        assertEquals("保存成功", StartHost.toastText());
        assertTrue(screen instanceof OrderDetailActivity);
        Activity detail = screen;
        Activity again = go(detail, "tap 修改建档");
        until("the region kept", () -> texts(again).contains("北京  北京市  朝阳区  三里屯街道"));
        stay(again, "tap rl_transport_type", "tap 送货上门", "tap rl_transport_time", "tap 09:00-12:00", "tap 确定",
                "tap rl_install_type", "tap 暂不安装", "tap rl_no_install_cause", "tap 顾客不想要了", "tap 保存");
        below(again);
        until("the install method's name", () -> StartHost.views(detail.getWindow().getDecorView()).stream().anyMatch(v ->
                v.getId() == R.id.tv_order_detail_goods_install_method && "暂不安装".equals(((TextView) v).getText().toString())));
        reveal(detail, "91110108MA01XH2K3Q");
        assertTrue(texts(detail).containsAll(Arrays.asList("增值税专用发票", "北京星河商贸有限公司", "纳税人识别号：", "开户银行：",
                "工商银行北京知春路支行", "邮寄收件电话：", "13900000002")));
    }

    /** The staff's QR code, drawn from the server's token. */
    private static void qrCodeOfTheServersToken() throws Exception {
        Activity screen = go(home(), "open /SAccount/QRActivity");
        assertTrue(screen instanceof QRActivity);
        until("the QR code drawn", () -> screen.findViewById(R.id.iv_qrcode_image).getBackground() instanceof BitmapDrawable);
    }

    /**
     * A return's goods details (goods, status, refund); its logistics need a number, and with a
     * company and a number the server keeps the parcel.
     */
    private static void returnGoodsDetailsThenItsParcel() throws Exception {
        Activity details = go(home(), "open /SReturn/ReturnGoodsDetailsActivity?returnRequestId=R20001");
        assertTrue(details instanceof ReturnGoodsDetailsActivity);
        until("the goods, status and refund", () -> texts(details).containsAll(Arrays.asList("西门子洗衣机 WM12", "审核通过", "退款处理中", "¥4299.00")));

        Activity screen = go(details, "tap btn_detail_deliver_enter");
        assertTrue(screen instanceof ReturnGoodsDetailsLogisticsActivity);
        stay(screen, "tap rl_logistics_name", "tap 顺丰速运", "tap tv_select_option_sure", "tap 提交");
        assertEquals("请输入快递单号", StartHost.toastText());
        assertNull(OrdersPaths.of(StartHost.server).returnExpressNo("R20001"));

        stay(screen, "type et_logistics_number SF1234567890", "tap 提交");
        until("the parcel kept", () -> "保存成功".equals(StartHost.toastText()));
        assertEquals("SF1234567890", OrdersPaths.of(StartHost.server).returnExpressNo("R20001"));
    }

    /**
     * The audit list's return waiting for the store manager, its detail (type 100): without a choice, then without a
     * reason, the app refuses it; passed with a reason and confirmed, the server records it, the detail closes and the
     * list shows it has none left (暂无数据, with no error view).
     */
    private static void returnAuditNeedsAChoiceAndAReasonThenPasses() throws Exception {
        Activity list = go(home(), "open /SReturn/ReturnAuditActivity");
        assertTrue(list instanceof ReturnAuditListActivity);
        until("the waiting return", () -> texts(list).containsAll(Arrays.asList("退换货单号 : R20002", "去审核")));
        // a store switch shows that store's list in place of the shown one: store 2 has none waiting, store 1 its one
        stay(list, "tap 切换门店", "tap 门店二", "tap tv_switch_submit");
        until("store 2's empty list alone", () -> texts(list).contains("暂无数据") && !texts(list).contains("去审核"));
        stay(list, "tap 切换门店", "tap 门店一", "tap tv_switch_submit");
        until("store 1's one row alone", () -> java.util.Collections.frequency(texts(list), "去审核") == 1 && !texts(list).contains("暂无数据"));
        Activity screen = go(list, "tap 去审核");
        assertTrue(screen instanceof ReturnAndExchangeDetailActivity);
        until("the return", () -> texts(screen).containsAll(Arrays.asList("待审核", "R20002", "商品与描述不符", "美的微波炉 M1", "审核金额", "¥499.00")));

        stay(screen, "tap 提交");
        assertEquals("请选择审核是否通过", StartHost.toastText());
        stay(screen, "tap 同意", "tap 提交");
        assertEquals("请填写审核原因", StartHost.toastText());
        assertEquals("待店长审核", OrdersPaths.of(StartHost.server).returnStatus("R20002"));

        stay(screen, "type et_return_apply_form_problem_desc 商品完好", "tap 提交", "tap 确认提交");
        until("the audit recorded", () -> "审核通过".equals(OrdersPaths.of(StartHost.server).returnStatus("R20002")) && screen.isFinishing());
        until("the list empty, with no error view", () -> texts(list).contains("暂无数据"));
        assertFalse(texts(list).toString(), texts(list).contains("加载失败"));
    }

    /**
     * The after-sales lists: the return passed by the audit waits to be dealt with, order 1002's delivery the customer
     * asked to cancel is under 配送取消, and no delivery was refused (暂无数据, with no error view).
     */
    private static void manageListsTheAuditedReturnAndTheDeliveryCancel() throws Exception {
        Activity screen = go(home(), "open /SReturn/ReturnManageActivity");
        assertTrue(screen instanceof ReturnManageListActivityKo);
        until("the audited return", () -> texts(screen).containsAll(Arrays.asList("退换货单号 : R20002", "去处理")));
        Activity detail = go(screen, "tap 去处理");
        assertTrue(detail instanceof ReturnAndExchangeDetailActivity);
        until("the return to deal with", () -> texts(detail).containsAll(Arrays.asList("商品与描述不符", "美的微波炉 M1", "¥499.00")));
        assertFalse(texts(detail).toString(), texts(detail).contains("加载失败"));
        detail.finish();
        stay(screen, "tap 配送取消");
        until("the delivery cancel", () -> texts(screen).containsAll(Arrays.asList("配送单号 : S1002", "格力空调 KFR-35", "¥3699.00")));
        stay(screen, "tap 配送拒收");
        until("no refused delivery", () -> texts(screen).contains("暂无数据"));
        assertFalse(texts(screen).toString(), texts(screen).contains("加载失败"));
    }

    /**
     * Dealing with the audited return R20002 (去处理): 同意补发 with a reason still needs the freight choice below
     * the fold; with it, the refund is confirmed (实退金额) and the server moves the return on; its goods details' history
     * shows the store's answer with the reason. The other audited return (R20001) refused (不同意补发) is closed (已取消), not moved on.
     */
    private static void returnDealNeedsTheFreightChoiceThenGoesOn() throws Exception {
        Activity screen = go(home(), "open /SReturn/ReturnManageActivity");
        until("the audited return", () -> texts(screen).contains("退换货单号 : R20002"));
        Activity detail = go(screen, "tap 去处理");
        stay(detail, "tap 同意补发", "type et_return_apply_form_problem_desc 同意补发新品", "tap 提交");
        assertEquals("请选择是否退还运费", StartHost.toastText());
        reveal(detail, "退还运费");
        stay(detail, "tap 退还运费", "tap 提交");
        until("the refund to confirm", () -> shown(detail, "实退金额") && shown(detail, "¥499.00"));
        // the pickup address: the order's region, then its address line to edit
        reveal(detail, "北京市朝阳区建国路1号");
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("北京 北京市 朝阳区 建外街道", "北京市朝阳区建国路1号")));
        stay(detail, "tap 确认提交");
        until("the return dealt with", () -> "退换货处理中".equals(OrdersPaths.of(StartHost.server).returnStatus("R20002")) && detail.isFinishing());
        Activity goods = go(home(), "open /SReturn/ReturnGoodsDetailsActivity?returnRequestId=R20002");
        until("the store's answer in its history", () -> texts(goods).stream().anyMatch(t -> t.endsWith("同意：同意补发新品")));

        Activity again = stay(go(home(), "open /SReturn/ReturnManageActivity"), "tap 切换门店", "tap 门店二", "tap tv_switch_submit");
        until("the other audited return", () -> texts(again).contains("退换货单号 : R20001"));
        Activity refused = go(again, "tap 去处理");
        stay(refused, "tap 不同意补发", "type et_return_apply_form_problem_desc 洗衣机已安装使用", "tap 提交", "tap 确认提交");
        until("the return closed", () -> "已取消".equals(OrdersPaths.of(StartHost.server).returnStatus("R20001")) && refused.isFinishing());
        Activity closed = go(home(), "open /SReturn/ReturnGoodsDetailsActivity?returnRequestId=R20001");
        until("closed with the store's answer", () -> texts(closed).contains("已取消")
                && texts(closed).stream().anyMatch(t -> t.endsWith("不同意：洗衣机已安装使用")));
    }

    /**
     * Order 1002's delivery cancel (配送取消 → 去处理): the store must agree or not, then give a reason; agreed and
     * confirmed, the server cancels the order and the tab has nothing left; the order's detail shows its refund.
     */
    private static void deliveryCancelNeedsAChoiceAndAReasonThenCancels() throws Exception {
        Activity screen = go(home(), "open /SReturn/ReturnManageActivity");
        stay(screen, "tap 配送取消");
        until("the delivery cancel", () -> texts(screen).contains("配送单号 : S1002"));
        Activity detail = go(screen, "tap 去处理");
        until("the order's goods", () -> texts(detail).containsAll(Arrays.asList("格力空调 KFR-35", "王五")));
        stay(detail, "tap 提交");
        assertEquals("请勾选是否同意取消按钮", StartHost.toastText());
        reveal(detail, "同意取消");
        stay(detail, "tap 同意取消", "tap 提交");
        assertEquals("请选择取消原因", StartHost.toastText());
        stay(detail, "tap rl_re_apply_form_reason", "tap 顾客不想要了", "tap tv_select_option_sure", "tap 提交", "tap 确认提交");
        until("the order cancelled", () -> "cancel".equals(OrdersPaths.of(StartHost.server).orderState("1002")) && detail.isFinishing());
        until("no cancel left", () -> texts(screen).contains("暂无数据"));

        Activity order = go(screen, "open /SOrder/OrderDetailActivity?orderId=1002&shippingGroupId=S1002");
        reveal(order, "查看退款信息");
        stay(order, "tap 查看退款信息");
        until("its refund", () -> shown(order, "顾客不想要了") && shown(order, "退款中"));
    }

    /** An order of 王五's on its way, with a delivery request (reject or cancel) waiting. */
    private static void addShippedOrder(String id, String items, String request) {
        java.util.Map<String, String> f = new java.util.HashMap<>();
        f.put("state", "ship");
        f.put("member", "M88002:13900000002:王五");
        f.put("items", items);
        f.put("consignee", "王五:13900000002:北京市海淀区中关村大街2号");
        f.put("request", request);
        OrdersPaths.of(StartHost.server).addOrder(id, f);
    }

    /** A delivery refused at the door (配送拒收 → 去处理) needs a reason; with one, confirmed, the order is cancelled. */
    private static void refusedDeliveryIsHandledWithAReason() throws Exception {
        addShippedOrder("1004", "CI10041:400001:海尔洗碗机 W5:2599.00:1", "reject");
        Activity screen = go(home(), "open /SReturn/ReturnManageActivity");
        stay(screen, "tap 配送拒收");
        until("the refused delivery", () -> texts(screen).contains("配送单号 : S1004"));
        Activity detail = go(screen, "tap 去处理");
        reveal(detail, "rl_re_apply_form_reason");
        stay(detail, "tap 提交");
        assertEquals("请选择取消原因", StartHost.toastText());
        stay(detail, "tap rl_re_apply_form_reason", "tap 信息填写错误", "tap tv_select_option_sure", "tap 提交", "tap 确认提交");
        until("the order cancelled", () -> "cancel".equals(OrdersPaths.of(StartHost.server).orderState("1004")) && detail.isFinishing());
    }

    /** A delivery cancel the store does not agree to (不同意取消, a reason, 确认不同意取消？): handled, the order goes on. */
    private static void cancelNotAgreedKeepsTheOrder() throws Exception {
        addShippedOrder("1005", "CI10051:500001:美的电饭煲 R3:399.00:1", "cancel");
        Activity screen = go(home(), "open /SReturn/ReturnManageActivity");
        stay(screen, "tap 配送取消");
        until("the delivery cancel", () -> texts(screen).contains("配送单号 : S1005"));
        Activity detail = go(screen, "tap 去处理");
        reveal(detail, "不同意取消");
        stay(detail, "tap 不同意取消", "tap rl_re_apply_form_reason", "tap 重复下单", "tap tv_select_option_sure", "tap 提交");
        until("the plain confirm", () -> shown(detail, "确认不同意取消？"));
        stay(detail, "tap 确认提交");
        until("the request handled", () -> detail.isFinishing() && texts(screen).contains("暂无数据"));
        assertEquals("ship", OrdersPaths.of(StartHost.server).orderState("1005"));
    }

    /** A request still waiting for the manager (store 2's R20003) withdrawn from the records: 取消申请, then 确定取消. */
    private static void waitingRequestIsWithdrawn() throws Exception {
        Activity list = go(home(), "open /SReturn/ReturnListActivityKo");
        stay(list, "tap 切换门店", "tap 门店二", "tap tv_switch_submit", "tap 退换货记录");
        until("store 2's request", () -> texts(list).contains("退换货单号 : R20003"));
        stay(list, "tap 取消申请", "tap 确定取消");
        until("the request withdrawn", () -> "已取消".equals(OrdersPaths.of(StartHost.server).returnStatus("R20003")) && "取消成功".equals(StartHost.toastText()));
    }

    /**
     * The camera sees a goods code's link that the store doesn't know: the result page shows not
     * found. The scan history keeps the link with the code looked up; a tap opens it again; 清空
     * empties the history. A code of plain text opens the text page.
     */
    private static void scanHistoryKeepsWhatTheResultFound() throws Exception {
        Activity capture = go(home(), "open /SScan/CaptureActivity");
        assertTrue(capture instanceof ScanCaptureActivity);
        Activity result = see(capture, "https://store.example/p.html?p1=9999999");
        assertTrue(result instanceof ScanResultActivity);
        until("not found", () -> texts(result).contains("没有找到编码为9999999的商品"));
        stay(result, "back");
        Activity history = go(capture, "tap sc_history");
        assertTrue(history instanceof ScanHistoryActivity);
        until("the row with the code", () -> texts(history).contains("未找到商品") && texts(history).contains("商品编码：9999999"));
        Activity again = go(history, "tap 未找到商品");
        until("not found again", () -> texts(again).contains("没有找到编码为9999999的商品"));
        stay(again, "back");
        stay(history, "tap 清空", "tap 确定");
        until("the history emptied", () -> texts(history).contains("暂无扫描记录"));

        Activity text = see(go(home(), "open /SScan/CaptureActivity"), "Store 1, cashier 3");
        assertTrue(text instanceof ScanTextActivity);
        assertTrue(texts(text).contains("Store 1, cashier 3"));
    }

    /** Of 21 scans, the scan history lists the newest 20, the latest first. */
    private static void scanHistoryListsTheNewestScans() throws Exception {
        for (int i = 1; i <= 21; i++) {
            BarcodeResult scan = new BarcodeResult();
            scan.text = "扫描 " + i;
            scan.timestamp = i * 60000L;
            ScanHistoryManager.addScanHistoryData(scan, true);
        }
        Activity history = go(home(), "open /SScan/CaptureActivity", "tap sc_history");
        until("the latest scan first", () -> texts(history).contains("扫描 21") && !texts(history).contains("扫描 1"));
        ScanHistoryManager.clearScanHistory();
    }

    /**
     * The web page's inquiry for a card: 使用临时卡 gets a temporary card from the server; its page replaces the search;
     * the address that the Flutter address page adds goes to the web page.
     */
    private static void temporaryCardForTheWebPage() throws Exception {
        Activity inquiry = go(home(), "open /member_search.html?p1=card&p2=address");
        stay(inquiry, "tap cb_ac_check");
        until("the temporary card's page", () -> shown(inquiry, "临时卡") && shown(inquiry, "新增收货地址") && !shown(inquiry, "et_inquire_search"));
        // the Flutter address page tells native of the address it added: the inquiry hands it to the web page
        Activity address = go(inquiry, "tap iv_ac_add_icon");
        assertTrue(texts(address).contains("flutter://addAddressPage"));
        stay(address, "flutter NativeFlutterEvent {\"uri\":\"/address/add\",\"name\":\"王五\",\"provinceId\":\"11000000\",\"address\":\"建国路2号\"}");
        until("the inquiry closed", inquiry::isFinishing);
        assertEquals(6180, Shadows.shadowOf(inquiry).getResultCode());
        String result = Shadows.shadowOf(inquiry).getResultIntent().getStringExtra("resultData");
        assertTrue(result, result.contains("\"name\":\"王五\"") && result.contains("\"address\":\"建国路2号\""));
        stay(address, "back");
    }

    /**
     * A goods item collected on the guide pages shows in my products (the poster list's 商品海报); its poster's editor
     * refuses an activity without an end date (a new start date clears it), then creates the poster: the editor and my
     * products close, the list's 有效 tab shows it; deleted, it is gone.
     */
    private static void posterMadeFromCollectedGoods() throws Exception {
        Activity guide = go(home(), "open /guide/GuidePagerActivity?type_jmp_guide=1");
        stay(guide, "tap 收藏", "back");
        Activity bills = go(home(), "open /posterlistActivity");
        assertTrue(bills instanceof BillListActivity);
        Activity products = go(bills, "tap 商品海报");
        assertTrue(products instanceof MyProductsListActivity);
        until("the collected goods", () -> texts(products).contains("55英寸智能液晶电视"));
        Activity editor = go(products, "tap bill_product_add");
        assertTrue(editor instanceof CreaterPosterActivity);
        until("the goods and the staff's card", () -> texts(editor).contains("¥2799.00") && texts(editor).contains("张三"));
        stay(editor, "type bill_cre_poster_title 周末特卖", "tap bill_cre_poster_begin_time", "tap 完成", "tap bill_cre_creat");
        assertEquals("活动起止时间不能为空", StartHost.toastText());

        stay(editor, "tap bill_cre_poster_end_time", "tap 完成", "tap bill_cre_creat");
        until("the editor and my products closed", () -> editor.isFinishing() && products.isFinishing());
        assertEquals(bills, StartHost.top(products));
        stay(bills, "tap 有效");
        until("the poster listed", () -> texts(bills).contains("周末特卖"));
        stay(bills, "tap 删除", "tap 确定");
        until("the poster deleted", () -> "删除成功".equals(StartHost.toastText()) && !texts(bills).contains("周末特卖"));
    }

    /**
     * The video picked for a poster: one over 50 MB refused; else it goes to the server in sections of 100 KB
     * (3 for 250,000 bytes) and shows sent; removed, the server drops it; the poster made keeps it, and the list's 预览 opens the poster's page, which plays it.
     * A picture added before it, cut on the crop screen, is uploaded, shown on the poster and kept on its page.
     */
    private static void posterVideoSentInSectionsThenPreviewed() throws Exception {
        Activity bills = go(home(), "open /posterlistActivity");
        Activity editor = go(go(bills, "tap 商品海报"), "tap bill_product_add");
        // a picture of the device: tapped in the picker's grid, cut on the crop screen, uploaded; the poster shows it
        Activity photos = go(stay(editor, "type bill_cre_poster_title 门店视频", "pick src/test/resources/walks/orders-returnpicture.png"), "tap 添加图片");
        stay(StartHost.go(photos, Arrays.asList("tap orders-returnpicture.png")), "tap 完成");
        until("the picture shown", () -> shown(editor, "bill_material_image"));
        stay(editor, "tap 添加视频");
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_PICK, picker.intent.getAction());
        java.io.File video = java.io.File.createTempFile("poster", ".mp4");
        try (java.io.RandomAccessFile large = new java.io.RandomAccessFile(video, "rw")) {
            large.setLength(51L * 1024 * 1024);
        }
        android.content.Intent picked = new android.content.Intent().setData(android.net.Uri.fromFile(video));
        Shadows.shadowOf(editor).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, picked);
        until("the video refused", () -> "上传视频需小于50M".equals(StartHost.toastText()));
        assertNull(OrdersPaths.of(StartHost.server).video("v1"));

        java.nio.file.Files.write(video.toPath(), new byte[250000]);
        Shadows.shadowOf(editor).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, picked);
        until("the video sent", () -> texts(editor).contains("视频上传成功"));
        assertEquals("[250000, 250000]", Arrays.toString(OrdersPaths.of(StartHost.server).video("v1")));
        stay(editor, "tap bill_material_video_image_delete");
        until("the video dropped", () -> OrdersPaths.of(StartHost.server).video("v1") == null);
        Shadows.shadowOf(editor).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, picked);
        until("the video sent again", () -> OrdersPaths.of(StartHost.server).video("v2") != null && texts(editor).contains("视频上传成功"));

        stay(editor, "tap bill_cre_creat");
        until("the editor closed", editor::isFinishing);
        StartHost.top(editor);
        Activity page = go(bills, "tap 预览");
        String url = page.getIntent().getStringExtra("wap_url");
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>门店视频</h1>") && html.contains("<img src=\"" + StartHost.server.baseUrl() + "poster/img/") && html.contains("<video src=\"" + StartHost.server.baseUrl() + "video/v2.mp4\""));
        }
    }

    /** The host's part: the scan page's camera opens and sees the QR code of TEXT; the screen that the app opens. */
    private static Activity see(Activity screen, String text) throws Exception {
        SurfaceView surface = screen.findViewById(com.cyroza.mobile.frame.gscan.R.id.gscan_preview_view);
        for (SurfaceHolder.Callback c : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        screen.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        CaptureFragment fragment = (CaptureFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(cn.cyroza.staff.buss.scan.R.id.sc_content);
        until("the camera open", () -> fragment.getManager().isOpen());
        StartHost.idle(600);
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(fragment.getManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                nv21[((size.height - side) / 2 + y) * size.width + (size.width - side) / 2 + x] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(nv21);
        return StartHost.follow(screen);
    }

    /** Scrolls the screen's lists until the view (a text or an id name) shows. */
    public static void reveal(Activity screen, String what) {
        until("'" + what + "' scrolled into view", () -> shown(screen, what) || StartHost.scrollDown(screen) && shown(screen, what));
    }

    /**
     * The return form of an order's item: without a reason the server refuses it with its message;
     * with one, after the refund is confirmed, the request is made and its goods details open. A
     * picture of the device added through the app's photo picker is sent, and the request keeps it.
     */
    private static void returnApplyNeedsAReasonThenMakesTheRequest() throws Exception {
        // store 2's 1003 is all asked back (R20001): the request is made for 李四's goods of another order received there
        OrdersPaths.of(StartHost.server).addOrder("1007", java.util.Map.of("store", "S002", "state", "done", "member", "M88001:13900000001:李四",
                "items", "CI10071:700001:西门子烘干机 WT7:3999.00:1", "consignee", "李四:13900000001:北京市朝阳区建国路1号"));
        Activity screen = go(home(), "open /SReturn/ReturnApplyFormActivity?orderId=1007&detailId=D10071&commerceItemId=CI10071&shipId=S1007&storeId=S002");
        assertTrue(screen instanceof ReturnApplyFormActivity);
        until("the item", () -> texts(screen).containsAll(Arrays.asList("西门子烘干机 WT7", "¥3999.00", "订单号：S1007")));

        stay(screen, "tap 提交", "tap 确认提交");
        until("the server's refusal", () -> "请选择退换货原因".equals(StartHost.toastText()));

        stay(go(stay(screen, "pick src/test/resources/walks/orders-returnpicture.png"), "tap fiv"), "tap v_selected", "tap 完成(1/5)");
        stay(screen, "tap rl_re_apply_form_reason", "tap 顾客不想要了", "tap tv_select_option_sure", "tap 提交");
        Activity details = go(screen, "tap 确认提交");
        assertTrue(details instanceof ReturnGoodsDetailsActivity);
        until("the request", () -> texts(details).containsAll(Arrays.asList("退换货单号：R20003", "待店长审核")));
        assertEquals("顾客不想要了", OrdersPaths.of(StartHost.server).returnReason("R20003"));
        String picture = OrdersPaths.of(StartHost.server).returnPictures("R20003");
        try (java.io.InputStream in = new java.net.URL(picture).openStream()) {
            assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/walks/orders-returnpicture.png")), in.readAllBytes()));
        }
    }

    /** The return list: orders with goods left to return lead to their form; the requests tab to a request's goods details. */
    private static void returnListLeadsToTheFormAndTheRequests() throws Exception {
        Activity screen = go(home(), "open /SReturn/ReturnListActivityKo");
        assertTrue(screen instanceof ReturnListActivityKo);
        until("store 1's orders", () -> texts(screen).containsAll(Arrays.asList("门店一", "格力空调 KFR-35", "配送单号 : S1002")));
        assertFalse(texts(screen).contains("退换货单号 : R20003"));

        Activity form = go(screen, "tap tv_re_product_button");
        assertTrue(form instanceof ReturnApplyFormActivity);
        until("the order's form", () -> texts(form).contains("订单号：S1002"));

        Activity list = stay(form, "back");
        stay(list, "tap 切换门店", "tap 门店二", "tap tv_switch_submit", "tap 退换货记录");
        until("store 2's request", () -> texts(list).contains("退换货单号 : R20003"));
        assertTrue(go(list, "tap 进度查询") instanceof ReturnGoodsDetailsActivity);
    }

    /**
     * An item returned from its order's detail (1002's goods, on their way: 退换货) through its form, with a pickup time,
     * a reason and the problem: the request keeps them, its goods details show the pickup time and the staff who made it, and the detail, shown
     * again, lists the request, whose number opens its goods details. Goods on their way offer no exchange; goods received
     * (1006, 已完成) are exchanged (换货), sent with no refund to confirm, and their goods details show the exchange, with
     * no refund total nor progress. The audit list names the staff who made the request.
     */
    private static void returnFromTheOrderDetail() throws Exception {
        Activity detail = go(home(), "open /SOrder/OrderDetailActivity?orderId=1002&shippingGroupId=S1002");
        Activity form = go(detail, "tap 退换货");
        assertTrue(form instanceof ReturnApplyFormActivity);
        stay(form, "tap 上门取件时间", "tap 13:00-18:00", "tap 确定", "tap rl_re_apply_form_reason", "tap 顾客不想要了",
                "tap tv_select_option_sure", "type et_return_apply_form_problem_desc 遥控器没有反应", "tap 提交");
        assertFalse(shown(form, "换货"));
        Activity details = go(form, "tap 确认提交");
        assertTrue(details instanceof ReturnGoodsDetailsActivity);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        until("the request with its pickup time and its staff", () -> texts(details).containsAll(Arrays.asList("退换货单号：R20004", "待店长审核", day + " 13:00-18:00", "张三", "导购员", "100001")));
        assertEquals("遥控器没有反应", OrdersPaths.of(StartHost.server).returnProblem("R20004"));
        stay(details, "back");
        reveal(detail, "R20004");
        assertTrue(texts(detail).containsAll(Arrays.asList("退货", "待店长审核")));
        assertTrue(go(detail, "tap R20004") instanceof ReturnGoodsDetailsActivity);
        Activity audit = go(home(), "open /SReturn/ReturnAuditActivity");
        until("the request with its applicant", () -> texts(audit).contains("申请人姓名: 张三"));

        java.util.Map<String, String> f = new java.util.HashMap<>();
        f.put("state", "done");
        f.put("member", "M88002:13900000002:王五");
        f.put("items", "CI10061:600001:美的烤箱 T2:899.00:1");
        f.put("consignee", "王五:13900000002:北京市海淀区中关村大街2号");
        OrdersPaths.of(StartHost.server).addOrder("1006", f);
        Activity received = go(home(), "open /SOrder/OrderDetailActivity?orderId=1006&shippingGroupId=S1006");
        Activity exchange = go(received, "tap 退换货");
        stay(exchange, "tap 换货", "tap rl_re_apply_form_reason", "tap 商品质量问题", "tap tv_select_option_sure",
                "type et_return_apply_form_problem_desc 烤箱门关不严");
        Activity goods = go(exchange, "tap 提交");
        assertTrue(goods instanceof ReturnGoodsDetailsActivity);
        until("the exchange", () -> texts(goods).containsAll(Arrays.asList("退换货单号：R20005", "换货", "待店长审核")));
        until("no refund for an exchange", () -> goods.findViewById(R.id.layout_detail_progress).getVisibility() == android.view.View.GONE
                && goods.findViewById(R.id.rl_detail_refund_total).getVisibility() == android.view.View.GONE);
    }

    /**
     * Goods all asked back (1002's, by R20004): a form opened for them again is refused by the server at once, its error view
     * up and no 提交; a form opened before the last of them was asked back (1008's) is refused on 提交, in the form's dialog.
     */
    private static void returnAskedAgainIsRefused() throws Exception {
        Activity again = go(home(), "open /SReturn/ReturnApplyFormActivity?orderId=1002&detailId=D10021&commerceItemId=CI10021&shipId=S1002&storeId=S001");
        until("refused at once", () -> texts(again).contains("加载失败") && !shown(again, "提交"));
        OrdersPaths.of(StartHost.server).addOrder("1008", java.util.Map.of("state", "done", "items", "CI10081:800001:美的风扇 F1:199.00:1"));
        String form = "open /SReturn/ReturnApplyFormActivity?orderId=1008&detailId=D10081&commerceItemId=CI10081&shipId=S1008&storeId=S001";
        Activity before = go(home(), form);
        Activity first = go(before, form);
        stay(first, "tap rl_re_apply_form_reason", "tap 顾客不想要了", "tap tv_select_option_sure", "tap 提交");
        stay(go(first, "tap 确认提交"), "back");
        stay(before, "tap rl_re_apply_form_reason", "tap 顾客不想要了", "tap tv_select_option_sure", "tap 提交", "tap 确认提交");
        until("refused on 提交", () -> shown(before, "该商品可退换数量不足，请在退换货单中查看"));
    }

    /**
     * A waiting return turned down by the manager (不同意 with a reason) is closed at the server: its goods details show
     * 已取消 and the answer, and no refund progress; a parcel sent back for it is refused.
     */
    private static void returnAuditTurnedDownClosesTheReturn() throws Exception {
        Activity screen = go(go(home(), "open /SReturn/ReturnAuditActivity"), "tap 去审核");
        until("the return", () -> texts(screen).stream().anyMatch(t -> t.matches("R\\d+")));
        String id = texts(screen).stream().filter(t -> t.matches("R\\d+")).findFirst().get();
        stay(screen, "tap 不同意", "type et_return_apply_form_problem_desc 商品已拆封使用", "tap 提交", "tap 确认提交");
        until("the return closed", () -> "已取消".equals(OrdersPaths.of(StartHost.server).returnStatus(id)) && screen.isFinishing());
        Activity goods = go(home(), "open /SReturn/ReturnGoodsDetailsActivity?returnRequestId=" + id);
        until("closed with the answer", () -> texts(goods).contains("已取消")
                && texts(goods).stream().anyMatch(t -> t.endsWith("审核未通过：商品已拆封使用")));
        StartHost.idle(1000);
        assertFalse(texts(goods).contains("退款处理中"));
        // nothing to send back for a closed return: its parcel is refused (the logistics screen's toast gives the server's reason)
        stay(go(goods, "tap btn_detail_deliver_enter"), "tap rl_logistics_name", "tap 顺丰速运", "tap tv_select_option_sure",
                "type et_logistics_number SF1234567890", "tap 提交");
        until("the parcel refused", () -> "退换货单已取消，无需寄回商品".equals(StartHost.toastText()));
        assertNull(OrdersPaths.of(StartHost.server).returnExpressNo(id));
    }

    /** The search from the requests of the chosen store, by the consignee's mobile: the result lists that consignee's requests. */
    private static void returnSearchByConsigneeMobile() throws Exception {
        Activity screen = go(stay(home(), "back"), "tap im_right_search");
        stay(screen, "type re_et_input_view 13900000001");
        Activity result = go(screen, "tap 搜索");
        assertTrue(result instanceof ReturnSearchResultActivity);
        until("the consignee's requests", () -> texts(result).containsAll(Arrays.asList("门店二", "13900000001", "退换货单号 : R20001", "退换货单号 : R20003")));
    }

    /** The search's member lookup by a mobile that no member has: the toast 未查询到会员信息, the search still up. */
    private static void returnSearchTellsOfAnUnknownMember() throws Exception {
        Activity screen = go(stay(go(home(), "open /SReturn/ReturnListActivityKo"), "tap 退换货记录"), "tap im_right_search");
        assertTrue(screen instanceof ReturnSearchActivity);
        View member = screen.findViewById(R.id.re_search_member);
        ((TextView) member.findViewById(R.id.re_et_input_information)).setText("13000000000");
        member.findViewById(R.id.re_tv_search).performClick();
        until("no member", () -> "未查询到会员信息".equals(StartHost.toastText()));
        assertFalse(screen.isFinishing());
    }

    /** The member-card inquiry from the points screen's member row: an unknown mobile is refused, a member's card is handed back. */
    private static void memberCardInquiryHandsTheMemberBack() throws Exception {
        Activity screen = go(home(), "open /SCreord/MemberScoreActivity", "tap rl_no_contact");
        assertTrue(screen instanceof InquireCardInfoActivity);
        stay(screen, "type et_inquire_search 13900000099", "tap 查询");
        until("the server's refusal", () -> "未查询到会员卡信息".equals(StartHost.toastText()));
        assertFalse(texts(screen).contains("确定"));

        stay(screen, "type et_inquire_search 13900000001", "tap 查询");
        until("the member's card", () -> texts(screen).containsAll(Arrays.asList("李四", "M88 001")));
        stay(screen, "tap 确定");
        Activity back = below(screen);
        assertTrue(back instanceof MemberScoreActivity);
        until("the member on the points screen", () -> texts(back).containsAll(Arrays.asList("13900000001 李四", "当前美豆：0")));
    }

    /**
     * A card with no holder's name, from the points screen's row of the member chosen above: 确定 asks
     * for the name, a name under two Chinese characters is refused, the server keeps the given one.
     */
    private static void namelessCardIsNamedBeforeItIsHandedBack() throws Exception {
        Activity screen = go(home(), "tap rl_have_contact");
        assertTrue(screen instanceof InquireCardInfoActivity);
        stay(screen, "type et_inquire_search 13900000003", "tap 查询");
        until("the card", () -> texts(screen).contains("M88 003"));
        stay(screen, "tap btn_ac_confirm", "type et_ac_dialog_name 赵", "tap 确定");
        assertEquals("请输入2到30个汉字的姓名", StartHost.toastText());

        stay(screen, "type et_ac_dialog_name 赵六");
        stay(screen, "tap 确定");
        Activity back = below(screen);
        assertTrue(back instanceof MemberScoreActivity);
        until("the named member", () -> texts(back).contains("13900000003 赵六"));
    }

    /**
     * A card not yet bound to its holder's mobile, from the points screen's member row: chosen at
     * once, it needs the SMS code; a second code while the first is out needs the picture code (a wrong one
     * refused); a wrong SMS code is refused, the code sent binds it and it is handed back.
     */
    private static void unboundCardIsBoundWithTheSmsCode() throws Exception {
        Activity screen = go(home(), "tap rl_have_contact");
        stay(screen, "type et_inquire_search 13900000004", "tap 查询");
        until("the unbound card", () -> texts(screen).containsAll(Arrays.asList("M88 004", "未升级")));
        stay(screen, "tap btn_ac_confirm", "tap 确定");
        assertEquals("请输入短信验证码", StartHost.toastText());

        stay(screen, "tap tv_ac_get_verification_code");
        until("the code sent", () -> "验证码已发送至139****0004".equals(StartHost.toastText()));
        // the dialog closed and opened again: a second code while the first is out needs the picture code
        stay(screen, "tap iv_ac_dialog_close", "tap btn_ac_confirm", "tap tv_ac_get_verification_code");
        until("the picture code's picture", () -> shown(screen, "iv_ac_verification_pic"));
        stay(screen, "type et_ac_verification_code_pic 0000", "tap tv_ac_get_verification_code");
        until("a wrong picture code refused", () -> "图形验证码错误".equals(StartHost.toastText()));
        stay(screen, "type et_ac_verification_code_pic " + StartHost.server.config().getProperty("captcha.testCode"), "tap tv_ac_get_verification_code");
        until("the code sent again", () -> "验证码已发送至139****0004".equals(StartHost.toastText()));
        stay(screen, "type et_ac_verification_code_text 135790", "tap 确定");
        until("the wrong code refused", () -> "短信验证码错误".equals(StartHost.toastText()));
        stay(screen, "type et_ac_verification_code_text " + StartHost.server.config().getProperty("sms.testCode"), "tap 确定");
        until("the card bound", () -> "会员卡绑定成功".equals(StartHost.toastText()) && !texts(screen).contains("未升级")
                && texts(screen).contains("M88 004"));
        stay(screen, "tap 确定");
        Activity back = below(screen);
        assertTrue(back instanceof MemberScoreActivity);
        until("the bound member", () -> texts(back).contains("13900000004 孙七"));
    }

    /** The inquiry as a web page opens it (card and address): the member's default address is chosen, the page gets both as JSON. */
    private static void webPageGetsTheMemberAndDefaultAddress() throws Exception {
        Activity screen = go(home(), "open /member_search.html?p1=card&p2=address");
        stay(screen, "type et_inquire_search 13900000001", "tap 查询");
        until("the default address", () -> texts(screen).contains("[默认地址] 北京市朝阳区建国路1号"));
        stay(screen, "tap btn_ac_confirm");
        until("the page closed", screen::isFinishing);
        assertEquals(6180, Shadows.shadowOf(screen).getResultCode());
        String result = Shadows.shadowOf(screen).getResultIntent().getStringExtra("resultData");
        assertTrue(result, result.contains("\"cardNumber\":\"M88001\"") && result.contains("\"address\":\"北京市朝阳区建国路1号\""));
    }

    /** A member's card for the web page with the address that its 新增收货地址 (the Flutter address page) added. */
    private static void webPageGetsTheAddressAddedOnTheFlutterPage() throws Exception {
        Activity screen = go(home(), "open /member_search.html?p1=card&p2=address");
        stay(screen, "type et_inquire_search 13900000001", "tap 查询");
        Activity address = go(screen, "tap 新增收货地址");
        stay(address, "flutter NativeFlutterEvent {\"uri\":\"/address/add\",\"name\":\"李四\",\"provinceId\":\"11000000\",\"address\":\"建国路8号\"}");
        until("the page closed", screen::isFinishing);
        assertEquals(6180, Shadows.shadowOf(screen).getResultCode());
        String result = Shadows.shadowOf(screen).getResultIntent().getStringExtra("resultData");
        assertTrue(result, result.contains("\"cardNumber\":\"M88001\"") && result.contains("\"address\":\"建国路8号\""));
        stay(address, "back");
    }

    private static Activity home;

    /** Home, with the test account (logged in once). */
    public static Activity home() throws Exception {
        if (home == null) {
            home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        }
        return home;
    }

    /**
     * Steps that each open one screen (an open, a tap that starts one), through StartHost.go: each
     * tap or typing once its view shows (an answer of the server may bring it).
     */
    public static Activity go(Activity screen, String... steps) throws Exception {
        for (String step : steps) {
            screen = StartHost.go(whenShown(screen, step), Arrays.asList(step));
        }
        return screen;
    }

    /**
     * Steps that keep to the screen on top or close it (typing, a tab, a choice in a dialog or popup
     * above it, back), through StartHost.stay: each tap or typing once its view shows.
     */
    public static Activity stay(Activity screen, String... steps) throws Exception {
        for (String step : steps) {
            screen = StartHost.stay(whenShown(screen, step), Arrays.asList(step));
        }
        return screen;
    }

    /** The screen below, once the screen closed (it may close on the server's answer), given its result. */
    private static Activity below(Activity screen) {
        until(screen.getClass().getSimpleName() + " closed", screen::isFinishing);
        return StartHost.top(screen);
    }

    /** Lets the app run until the condition holds (the server's answer shown), at most 10 s. */
    public static void until(String what, BooleanSupplier condition) {
        for (int t = 0; !condition.getAsBoolean(); t += 100) {
            if (t >= 10000) {
                throw new AssertionError("not shown: " + what);
            }
            StartHost.idle(100);
        }
    }

    /**
     * The screen, once the view that the step taps or types into shows on it or on a window above it
     * (screens, dialogs, popups): a text WHAT or a view whose id name is WHAT.
     */
    private static Activity whenShown(Activity screen, String step) {
        String[] words = step.trim().split("\\s+", 3);
        if (words.length > 1 && (words[0].equals("tap") || words[0].equals("type"))) {
            // ID#N (the N-th of several views of one id): a view of that id
            String what = (words[0].equals("type") ? words[1] : step.trim().substring(4).trim()).replaceAll("^(\\w+)#\\d+$", "$1");
            until("the view of '" + step + "'", () -> shown(screen, what));
        }
        return screen;
    }

    private static boolean shown(Activity screen, String what) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = Math.max(0, windows.indexOf(screen.getWindow().getDecorView())); i < windows.size(); i++) {
            for (View v : StartHost.views(windows.get(i))) {
                if (v.isShown() && (v instanceof TextView && what.equals(((TextView) v).getText().toString().trim())
                        || v.getId() > 0 && what.equals(idName(v)))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Two large pictures (1600 px square, red then blue) compressed one after the other, as the return form and a
     * return's detail do when they send them: each goes to a file of its own, which still holds its own picture.
     */
    @Test
    @Config(application = android.app.Application.class)
    public void largePicturesCompressedToFilesOfTheirOwn() throws Exception {
        String[] pictures = new String[2];
        for (int i = 0; i < 2; i++) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(1600, 1600, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? android.graphics.Color.RED : android.graphics.Color.BLUE);
            java.io.File f = java.io.File.createTempFile("picture", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures[i] = f.getPath();
        }
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ApplyFormGridImageAdapter form = new ApplyFormGridImageAdapter(context, () -> { });
        ReturnDetailImageAdapter detail = new ReturnDetailImageAdapter(context, () -> { });
        String[][] compressed = {{form.compressImage(pictures[0], 800, 800), form.compressImage(pictures[1], 800, 800)},
                {detail.compressImage(pictures[0], 800, 800), detail.compressImage(pictures[1], 800, 800)}};
        for (String[] two : compressed) {
            assertTrue(two[0].endsWith(".png") && !two[0].equals(pictures[0]));
            int first = android.graphics.BitmapFactory.decodeFile(two[0]).getPixel(0, 0);
            assertTrue(Integer.toHexString(first), android.graphics.Color.red(first) > 200 && android.graphics.Color.blue(first) < 50);
        }
    }

    /**
     * Goods sold on an employee card (1011's) show the card's number, then its value; a member looked up in the search by
     * a mobile that no member has is told so (未查询到会员信息), and one looked up then is found.
     */
    private static void cardOfTheGoodsAndAnUnknownMember() throws Exception {
        OrdersPaths.of(StartHost.server).addOrder("1011", java.util.Map.of("store", "S001", "state", "pay", "items", "CI10111:100002:美的微波炉 M1:499.00:1",
                "card", "GC0001:礼品卡500元"));
        Activity detail = go(home(), "open /SOrder/OrderDetailActivity?orderId=1011&shippingGroupId=S1011");
        reveal(detail, "GC0001");
        assertTrue(texts(detail).toString(), texts(detail).indexOf("GC0001") + 1 == texts(detail).indexOf("礼品卡500元"));
        Activity search = stay(go(home(), "open /SOrder/OrderListActivity", "tap im_right_search"), "type or_et_input#2 13900000099", "tap or_tv_search#2");
        until("no member", () -> "未查询到会员信息".equals(StartHost.toastText()));
        stay(search, "type or_et_input#2 13900000001", "tap or_tv_search#2");
        until("the member found", () -> shown(search, "李四"));
    }
}
