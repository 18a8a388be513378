package cn.cyroza.staff.buss.order;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.MemberScoreActivity;
import cn.cyroza.staff.buss.inquire.ui.view.activity.InquireCardInfoActivity;
import cn.cyroza.staff.buss.qpcode.ui.activity.QRActivity;
import cn.cyroza.staff.buss.order.detail.activity.OrderDetailActivity;
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderAppointmentActivity;
import cn.cyroza.staff.buss.order.detail.record.ui.activity.OrderCreateFileActivity;
import cn.cyroza.staff.buss.order.list.ui.activity.OrderListActivity;
import cn.cyroza.staff.buss.order.list.ui.activity.OrderSearchResultActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnApplyFormActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnGoodsDetailsActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnGoodsDetailsLogisticsActivity;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnListActivityKo;
import cn.cyroza.staff.buss.returns.ui.activity.ReturnSearchResultActivity;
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
     * and its result, cancelling from the detail, the appointment and the order file of an item,
     * the staff's QR code, a return's goods details and the parcel it is sent back in, the return form,
     * the return list, the return search, the member-card inquiry, the naming of a card and the
     * inquiry of a web page.
     */
    @Test
    public void orderJobs() throws Exception {
        listByStateAndStore();
        searchGivesItsResult();
        cancelFromDetail();
        appointmentNeedsATimeThenShowsInDetail();
        orderFileNeedsADeliveryWayThenSaves();
        qrCodeOfTheServersToken();
        returnGoodsDetailsThenItsParcel();
        returnApplyNeedsAReasonThenMakesTheRequest();
        returnListLeadsToTheFormAndTheRequests();
        returnSearchByConsigneeMobile();
        memberCardInquiryHandsTheMemberBack();
        namelessCardIsNamedBeforeItIsHandedBack();
        webPageGetsTheMemberAndDefaultAddress();
    }

    /** The list by state, then by store: the unpaid tab holds 1001 alone, store 2 has no unpaid order. */
    private static void listByStateAndStore() throws Exception {
        Activity screen = walk("open /SOrder/OrderListActivity", "tap 待付款");
        assertTrue(screen instanceof OrderListActivity);
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("订单号：1001"));
        assertFalse(texts.contains("订单号：1002"));

        screen = StartHost.walk(screen, Arrays.asList("tap 切换门店", "tap 门店二", "tap 确定"));
        texts = texts(screen);
        assertTrue(texts.contains("门店二"));
        assertFalse(texts.toString(), texts.contains("订单号：1001"));
    }

    /** The search by order number gives the result page with that order alone. */
    private static void searchGivesItsResult() throws Exception {
        Activity screen = walk("open /SOrder/OrderListActivity", "tap im_right_search",
                "type or_et_input 1002", "tap 查询");
        assertTrue(screen instanceof OrderSearchResultActivity);
        List<String> texts = texts(screen);
        assertTrue(texts.contains("订单号：1002"));
        assertFalse(texts.contains("订单号：1001"));
    }

    /** Cancelling the unpaid order from its detail: it shows cancelled, with the reason, and moves to the 已取消 tab. */
    private static void cancelFromDetail() throws Exception {
        Activity screen = walk("open /SOrder/OrderDetailActivity?orderId=1001&shippingGroupId=S1001", "tap 取消订单", "tap 确定");
        assertTrue(screen instanceof OrderDetailActivity);
        assertEquals("订单已取消", StartHost.toastText());
        assertTrue(texts(screen).contains("订单已取消：其他"));
        assertFalse(texts(screen).contains("取消订单"));

        screen = StartHost.walk(screen, Arrays.asList("back", "open /SOrder/OrderListActivity", "tap 已取消"));
        assertTrue(texts(screen).contains("订单号：1001"));
    }

    /** The appointment of an item needs a service time; with one it is saved and the detail shows it. */
    private static void appointmentNeedsATimeThenShowsInDetail() throws Exception {
        Activity screen = walk("open /SOrder/OrderDetailActivity?orderId=1002&shippingGroupId=S1002", "tap 修改预约", "tap 保存");
        assertTrue(screen instanceof OrderAppointmentActivity);
        assertEquals("请选择服务时间", StartHost.toastText());

        screen = StartHost.walk(screen, Arrays.asList("tap rl_service_time", "tap 09:00-12:00", "tap 确定", "tap 保存"));
        assertTrue(screen instanceof OrderDetailActivity);
        assertTrue(texts(screen).stream().anyMatch(t -> t.startsWith("已预约安装 ")));
    }

    /** The order file needs a delivery way; filled in, it is saved. */
    private static void orderFileNeedsADeliveryWayThenSaves() throws Exception {
        Activity screen = walk("open /SOrder/OrderDetailActivity?orderId=1002&shippingGroupId=S1002", "tap 修改建档", "tap 保存");
        assertTrue(screen instanceof OrderCreateFileActivity);
        assertEquals("请选择配送方式", StartHost.toastText());

        screen = StartHost.walk(screen, Arrays.asList("tap rl_transport_type", "tap 送货上门", "tap rl_transport_time",
                "tap 09:00-12:00", "tap 确定", "tap rl_install_type", "tap 上门安装", "tap rl_install_time",
                "tap 09:00-12:00", "tap 确定", "tap 保存"));
        assertEquals("保存成功", StartHost.toastText());
        assertTrue(screen instanceof OrderDetailActivity);
    }

    /** The staff's QR code, drawn from the server's token. */
    private static void qrCodeOfTheServersToken() throws Exception {
        Activity screen = walk("open /SAccount/QRActivity");
        assertTrue(screen instanceof QRActivity);
        assertTrue(screen.findViewById(R.id.iv_qrcode_image).getBackground() instanceof BitmapDrawable);
    }

    /**
     * A return's goods details (goods, status, refund); its logistics need a number, and with a
     * company and a number the server keeps the parcel.
     */
    private static void returnGoodsDetailsThenItsParcel() throws Exception {
        Activity screen = walk("open /SReturn/ReturnGoodsDetailsActivity?returnRequestId=R20001");
        assertTrue(screen instanceof ReturnGoodsDetailsActivity);
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西门子洗衣机 WM12", "审核通过", "退款处理中", "¥4299.00")));

        screen = StartHost.walk(screen, Arrays.asList("tap btn_detail_deliver_enter", "tap rl_logistics_name", "tap 顺丰速运",
                "tap tv_select_option_sure", "tap 提交"));
        assertTrue(screen instanceof ReturnGoodsDetailsLogisticsActivity);
        assertEquals("请输入快递单号", StartHost.toastText());
        assertNull(OrdersPaths.of(StartHost.server).returnExpressNo("R20001"));

        StartHost.walk(screen, Arrays.asList("type et_logistics_number SF1234567890", "tap 提交"));
        assertEquals("保存成功", StartHost.toastText());
        assertEquals("SF1234567890", OrdersPaths.of(StartHost.server).returnExpressNo("R20001"));
    }

    /**
     * The return form of an order's item: without a reason the server refuses it with its message;
     * with one, after the refund is confirmed, the request is made and its goods details open.
     */
    private static void returnApplyNeedsAReasonThenMakesTheRequest() throws Exception {
        Activity screen = walk("open /SReturn/ReturnApplyFormActivity?orderId=1003&detailId=D10031&commerceItemId=CI10031&shipId=S1003&storeId=S002");
        assertTrue(screen instanceof ReturnApplyFormActivity);
        assertTrue(texts(screen).containsAll(Arrays.asList("西门子洗衣机 WM12", "¥4299.00", "订单号：S1003")));

        screen = StartHost.walk(screen, Arrays.asList("tap 提交", "tap 确认提交"));
        assertEquals("请选择退换货原因", StartHost.toastText());

        screen = StartHost.walk(screen, Arrays.asList("tap rl_re_apply_form_reason", "tap 顾客不想要了", "tap tv_select_option_sure",
                "tap 提交", "tap 确认提交"));
        assertTrue(screen instanceof ReturnGoodsDetailsActivity);
        assertTrue(texts(screen).containsAll(Arrays.asList("退换货单号：R20002", "待店长审核")));
        assertEquals("顾客不想要了", OrdersPaths.of(StartHost.server).returnReason("R20002"));
    }

    /** The return list: orders with goods left to return lead to their form; the requests tab to a request's goods details. */
    private static void returnListLeadsToTheFormAndTheRequests() throws Exception {
        Activity screen = walk("open /SReturn/ReturnListActivityKo");
        assertTrue(screen instanceof ReturnListActivityKo);
        assertTrue(texts(screen).containsAll(Arrays.asList("门店一", "格力空调 KFR-35", "配送单号 : S1002")));
        assertFalse(texts(screen).contains("退换货单号 : R20002"));

        screen = StartHost.walk(screen, Arrays.asList("tap tv_re_product_button"));
        assertTrue(screen instanceof ReturnApplyFormActivity);
        assertTrue(texts(screen).contains("订单号：S1002"));

        screen = StartHost.walk(screen, Arrays.asList("back", "tap 切换门店", "tap 门店二", "tap tv_switch_submit", "tap 退换货记录"));
        assertTrue(texts(screen).contains("退换货单号 : R20002"));
        screen = StartHost.walk(screen, Arrays.asList("tap 进度查询"));
        assertTrue(screen instanceof ReturnGoodsDetailsActivity);
    }

    /** The search from the requests of the chosen store, by the consignee's mobile: the result lists that consignee's requests. */
    private static void returnSearchByConsigneeMobile() throws Exception {
        Activity screen = StartHost.walk(home, Arrays.asList("back", "tap im_right_search", "type re_et_input_view 13900000001", "tap 搜索"));
        assertTrue(screen instanceof ReturnSearchResultActivity);
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("门店二", "13900000001", "退换货单号 : R20001", "退换货单号 : R20002")));
    }

    /** The member-card inquiry from the points screen's member row: an unknown mobile is refused, a member's card is handed back. */
    private static void memberCardInquiryHandsTheMemberBack() throws Exception {
        Activity screen = walk("open /SCreord/MemberScoreActivity", "tap rl_no_contact", "type et_inquire_search 13900000099", "tap 查询");
        assertTrue(screen instanceof InquireCardInfoActivity);
        assertEquals("未查询到会员卡信息", StartHost.toastText());
        assertFalse(texts(screen).contains("确定"));

        screen = StartHost.walk(screen, Arrays.asList("type et_inquire_search 13900000001", "tap 查询"));
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("李四", "M88 001")));
        screen = StartHost.walk(screen, Arrays.asList("tap 确定"));
        assertTrue(screen instanceof MemberScoreActivity);
        assertTrue(texts(screen).containsAll(Arrays.asList("13900000001 李四", "当前美豆：0")));
    }

    /** A card with no holder's name: 确定 asks for it, a name under two Chinese characters is refused, the server keeps the given one. */
    private static void namelessCardIsNamedBeforeItIsHandedBack() throws Exception {
        Activity screen = walk("open /SCreord/MemberScoreActivity", "tap rl_no_contact", "type et_inquire_search 13900000003", "tap 查询",
                "tap btn_ac_confirm", "type et_ac_dialog_name 赵", "tap 确定");
        assertTrue(screen instanceof InquireCardInfoActivity);
        assertEquals("请输入2到30个汉字的姓名", StartHost.toastText());

        screen = StartHost.walk(screen, Arrays.asList("type et_ac_dialog_name 赵六", "tap 确定"));
        assertTrue(screen instanceof MemberScoreActivity);
        assertTrue(texts(screen).contains("13900000003 赵六"));
    }

    /** The inquiry as a web page opens it (card and address): the member's default address is chosen, the page gets both as JSON. */
    private static void webPageGetsTheMemberAndDefaultAddress() throws Exception {
        Activity screen = walk("open /member_search.html?p1=card&p2=address", "type et_inquire_search 13900000001", "tap 查询");
        assertTrue(texts(screen).contains("[默认地址] 北京市朝阳区建国路1号"));
        StartHost.walk(screen, Arrays.asList("tap btn_ac_confirm"));
        assertEquals(6180, Shadows.shadowOf(screen).getResultCode());
        String result = Shadows.shadowOf(screen).getResultIntent().getStringExtra("resultData");
        assertTrue(result, result.contains("\"cardNumber\":\"M88001\"") && result.contains("\"address\":\"北京市朝阳区建国路1号\""));
    }

    private static Activity home;

    /** Home, with the test account (logged in once), then the steps. */
    public static Activity walk(String... steps) throws Exception {
        if (home == null) {
            home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        }
        return StartHost.walk(home, Arrays.asList(steps));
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
}
