package cn.cyroza.staff.buss.cashier;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.cashier.bean.response.PreOrderResponse;
import cn.cyroza.staff.buss.cashier.ui.activity.OrderSucessActivity;
import cn.cyroza.staff.buss.cashier.ui.activity.PayCompleteListener;
import cn.cyroza.staff.buss.cashier.ui.activity.PaySucess;
import cn.cyroza.staff.home.ui.GomeStaffHomeActivity;

import com.dornezo.gomepaybsdk.activity.GomePayBSDK;
import server.OrdersPaths;

import static cn.cyroza.staff.buss.order.OrdersTest.texts;
import static cn.cyroza.staff.buss.order.OrdersTest.go;
import static cn.cyroza.staff.buss.order.OrdersTest.home;
import static cn.cyroza.staff.buss.order.OrdersTest.reveal;
import static cn.cyroza.staff.buss.order.OrdersTest.stay;
import static cn.cyroza.staff.buss.order.OrdersTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cashier: collecting an order's payment through the pay SDK, against the stand-in server and its pay gateway. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashierTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /** The jobs in turn (the app starts once a test class): the payment, the paid order's 取消发货, a booked order's deposit and balance, then the pay result's branches. */
    @Test
    public void cashierJobs() throws Exception {
        payThenSuccessPageAndOrderPaid();
        cancelShipRefundsThePaidOrderOnce();
        depositPaidThenTheBalanceIsAsked();
        payResultBranches();
        refusedOrderFreesTheSuccessPage();
    }

    /**
     * A booked order (1010: its deposit 500.00, then the balance 2699.00 of 3699.00) pays its deposit from its row (支付定金):
     * the row then asks the balance, 待付尾款： ¥2699.00, and the detail keeps the deposit paid, 定金：¥500.00; its 支付尾款 offers
     * the booked goods' models, and the balance's cashier is a trade of its own, not taken as paid with the deposit's: the order stays unpaid.
     */
    private static void depositPaidThenTheBalanceIsAsked() throws Exception {
        OrdersPaths.of(StartHost.server).addOrder("1010", java.util.Map.of("store", "S001", "state", "pay", "amount", "3699.00",
                "items", "CI10101:3000001:十字对开门冰箱:3699.00:1", "deposit", "500.00", "balance", "2699.00"));
        Activity sdk = StartHost.walk(stay(go(home(), "open /SOrder/OrderListActivity"), "tap 待付款"), Arrays.asList("tap 支付定金"));
        assertTrue(texts(sdk).contains("￥500.00"));
        try (InputStream in = new URL(StartHost.server.baseUrl() + "epos/qr/PAY1010").openStream()) {
            in.readAllBytes();
        }
        idle(1500); // the server learns of the payment from the gateway
        Activity list = stay(go(home(), "open /SOrder/OrderListActivity"), "tap 待付款");
        until("the balance asked", () -> texts(list).contains("待付尾款：") && texts(list).contains("¥2699.00"));
        Activity detail = go(home(), "open /SOrder/OrderDetailActivity?orderId=1010&shippingGroupId=S1010");
        reveal(detail, "定金：");
        assertTrue(texts(detail).toString(), texts(detail).contains("¥500.00"));
        // its 支付尾款: the model choice offers the goods it was booked with, 区域总仓 chosen, and the cashier opens
        Activity balance = StartHost.walk(detail, Arrays.asList("tap 支付尾款", "tap 区域总仓", "tap 确定"));
        assertTrue(texts(balance).contains("￥2699.00"));
        idle(1500);
        Activity unpaid = stay(go(home(), "open /SOrder/OrderListActivity"), "tap 待付款");
        until("the balance still due", () -> texts(unpaid).contains("订单号：1010"));
    }

    /**
     * Collecting 1001 from its row of the unpaid tab (立即支付, through the cashier's page): the pay
     * SDK shows the order's amount; once the customer has paid its QR code, the pay result page
     * shows the amount taken, and the order moves to the 待提货 tab.
     */
    private static void payThenSuccessPageAndOrderPaid() throws Exception {
        Activity list = stay(go(home(), "open /SOrder/OrderListActivity"), "tap 待付款");
        until("1001 unpaid", () -> texts(list).contains("订单号：1001"));
        // the cashier's page opens the pay SDK by itself
        Activity screen = StartHost.walk(list, Arrays.asList("tap 立即支付"));
        assertTrue(screen instanceof GomePayBSDK);
        assertTrue(texts(screen).contains("￥3997.00"));

        try (InputStream in = new URL(StartHost.server.baseUrl() + "epos/qr/PAY1001").openStream()) {
            in.readAllBytes();
        }
        // the SDK asks for the trade's status every 3 s
        for (int t = 0; t < 150 && Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; t++) {
            idle(100);
        }
        screen = StartHost.follow(screen);
        assertTrue(screen instanceof PaySucess);
        assertTrue(texts(screen).contains("¥3997.00"));

        Activity paid = stay(go(screen, "open /SOrder/OrderListActivity"), "tap 待提货");
        until("1001 under 待提货", () -> texts(paid).contains("订单号：1001"));

        // asked again, the paid order's pre-order is refused: the server's message, the page closed
        Activity again = go(home(), "open /SCaier/PayOrderActivity?orderid=1001");
        until("the second payment refused", () -> "订单待提货，无需支付".equals(StartHost.toastText()) && again.isFinishing());
    }

    /**
     * The paid 1001's 取消发货 from its row of 待提货: cancelled with a refund. Its detail, opened before and not reloaded
     * on its return from the add-on split's rule page, still offers it: a second cancel is refused.
     */
    private static void cancelShipRefundsThePaidOrderOnce() throws Exception {
        Activity detail = go(home(), "open /SOrder/OrderDetailActivity?orderId=1001&shippingGroupId=S1001");
        until("取消发货 offered", () -> texts(detail).contains("取消发货"));
        StartHost.stay(detail, Arrays.asList("tap iv_pay_item_help"));
        Activity rule = go(detail, "tap 加价换购分摊规则 >");
        Activity list = stay(go(rule, "open /SOrder/OrderListActivity"), "tap 待提货", "tap 取消发货", "tap 确定");
        until("cancelled with a refund", () -> "订单已取消，已发起退款".equals(StartHost.toastText()) && !texts(list).contains("订单号：1001"));
        stay(list, "back");
        stay(rule, "back");
        stay(detail, "tap 取消发货", "tap 确定");
        until("the second cancel refused", () -> "订单已取消，不能取消".equals(StartHost.toastText()));
    }

    /**
     * The order success page with its amount, and the pay result's branches: a failed payment
     * closes a page that asked for it, a second success report is ignored, and a success of
     * order type 02 seen from the success page goes home.
     */
    private static void payResultBranches() throws Exception {
        Activity screen = go(home(), "open /SCaier/OrderSucessActivity?orderid=1002");
        assertTrue(screen instanceof OrderSucessActivity);
        until("the amount", () -> texts(screen).contains("¥3699.00"));
        PreOrderResponse order = new PreOrderResponse();
        order.orderId = "1002";

        new PayCompleteListener(screen, order, true, null, "1002").onPayComplete(0, "{\"order_type\":\"01\"}");
        assertTrue(screen.isFinishing());

        Activity page = go(home(), "open /SCaier/OrderSucessActivity?orderid=1002");
        PayCompleteListener listener = new PayCompleteListener(page, order, false, null, "1002");
        listener.onPayComplete(1, "{\"order_type\":\"01\"}");
        Intent first = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PaySucess.class.getName(), first.getComponent().getClassName());
        listener.onPayComplete(1, "{\"order_type\":\"01\"}");
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        new PayCompleteListener(page, order, false, null, "1002").onPayComplete(1, "{\"order_type\":\"02\"}");
        Intent home = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(GomeStaffHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /** The success page of an order that the server refuses: its message shown, the page no longer held by the loading dialog. */
    private static void refusedOrderFreesTheSuccessPage() throws Exception {
        go(home(), "open /SCaier/OrderSucessActivity?orderid=9999");
        until("the refusal", () -> "订单不存在".equals(StartHost.toastText()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
