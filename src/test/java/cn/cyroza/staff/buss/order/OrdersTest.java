package cn.cyroza.staff.buss.order;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.BooleanSupplier;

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
     * the return list, the return search, the member-card inquiry, the naming of a card, the binding
     * of a card and the inquiry of a web page.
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
        unboundCardIsBoundWithTheSmsCode();
        webPageGetsTheMemberAndDefaultAddress();
    }

    /** The list by state, then by store: the unpaid tab holds 1001 alone, store 2 has no unpaid order. */
    private static void listByStateAndStore() throws Exception {
        Activity screen = walk("open /SOrder/OrderListActivity");
        assertTrue(screen instanceof OrderListActivity);
        inScreen(screen, "tap 待付款");
        until("the unpaid tab holds 1001 alone", () -> texts(screen).contains("订单号：1001") && !texts(screen).contains("订单号：1002"));

        inScreen(screen, "tap 切换门店", "tap 门店二");
        StartHost.walk(screen, Arrays.asList("tap 确定"));
        List<String> texts = texts(screen);
        assertTrue(texts.contains("门店二"));
        assertFalse(texts.toString(), texts.contains("订单号：1001"));
    }

    /** The search by order number gives the result page with that order alone. */
    private static void searchGivesItsResult() throws Exception {
        Activity screen = walk("open /SOrder/OrderListActivity", "tap im_right_search");
        inScreen(screen, "type or_et_input 1002");
        screen = StartHost.walk(screen, Arrays.asList("tap 查询"));
        assertTrue(screen instanceof OrderSearchResultActivity);
        List<String> texts = texts(screen);
        assertTrue(texts.contains("订单号：1002"));
        assertFalse(texts.contains("订单号：1001"));
    }

    /** Cancelling the unpaid order from its detail: it shows cancelled, with the reason, and moves to the 已取消 tab. */
    private static void cancelFromDetail() throws Exception {
        Activity screen = walk("open /SOrder/OrderDetailActivity?orderId=1001&shippingGroupId=S1001");
        assertTrue(screen instanceof OrderDetailActivity);
        inScreen(screen, "tap 取消订单", "tap 确定");
        until("the order cancelled", () -> "订单已取消".equals(StartHost.toastText()) && texts(screen).contains("订单已取消：其他"));
        assertFalse(texts(screen).contains("取消订单"));

        Activity list = StartHost.walk(screen, Arrays.asList("open /SOrder/OrderListActivity"));
        inScreen(list, "tap 已取消");
        until("1001 under 已取消", () -> texts(list).contains("订单号：1001"));
    }

    /** The appointment of an item needs a service time; with one it is saved and the detail shows it. */
    private static void appointmentNeedsATimeThenShowsInDetail() throws Exception {
        Activity screen = walk("open /SOrder/OrderDetailActivity?orderId=1002&shippingGroupId=S1002", "tap 修改预约");
        assertTrue(screen instanceof OrderAppointmentActivity);
        inScreen(screen, "tap 保存");
        assertEquals("请选择服务时间", StartHost.toastText());

        inScreen(screen, "tap rl_service_time", "tap 09:00-12:00", "tap 确定");
        screen = StartHost.walk(screen, Arrays.asList("tap 保存"));
        assertTrue(screen instanceof OrderDetailActivity);
        assertTrue(texts(screen).stream().anyMatch(t -> t.startsWith("已预约安装 ")));
    }

    /** The order file of the same item (from its detail) needs a delivery way; filled in, it is saved. */
    private static void orderFileNeedsADeliveryWayThenSaves() throws Exception {
        Activity screen = walk("tap 修改建档");
        assertTrue(screen instanceof OrderCreateFileActivity);
        inScreen(screen, "tap 保存");
        assertEquals("请选择配送方式", StartHost.toastText());

        inScreen(screen, "tap rl_transport_type", "tap 送货上门", "tap rl_transport_time", "tap 09:00-12:00", "tap 确定",
                "tap rl_install_type", "tap 上门安装", "tap rl_install_time", "tap 09:00-12:00", "tap 确定");
        screen = StartHost.walk(screen, Arrays.asList("tap 保存"));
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

        screen = StartHost.walk(screen, Arrays.asList("tap btn_detail_deliver_enter"));
        assertTrue(screen instanceof ReturnGoodsDetailsLogisticsActivity);
        inScreen(screen, "tap rl_logistics_name", "tap 顺丰速运", "tap tv_select_option_sure", "tap 提交");
        assertEquals("请输入快递单号", StartHost.toastText());
        assertNull(OrdersPaths.of(StartHost.server).returnExpressNo("R20001"));

        inScreen(screen, "type et_logistics_number SF1234567890", "tap 提交");
        until("the parcel kept", () -> "保存成功".equals(StartHost.toastText()));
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

        inScreen(screen, "tap 提交", "tap 确认提交");
        until("the server's refusal", () -> "请选择退换货原因".equals(StartHost.toastText()));

        inScreen(screen, "tap rl_re_apply_form_reason", "tap 顾客不想要了", "tap tv_select_option_sure", "tap 提交");
        screen = StartHost.walk(screen, Arrays.asList("tap 确认提交"));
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

        Activity form = StartHost.walk(screen, Arrays.asList("tap tv_re_product_button"));
        assertTrue(form instanceof ReturnApplyFormActivity);
        assertTrue(texts(form).contains("订单号：S1002"));

        Activity list = StartHost.walk(form, Arrays.asList("back"));
        inScreen(list, "tap 切换门店", "tap 门店二", "tap tv_switch_submit", "tap 退换货记录");
        until("store 2's request", () -> texts(list).contains("退换货单号 : R20002"));
        screen = StartHost.walk(list, Arrays.asList("tap 进度查询"));
        assertTrue(screen instanceof ReturnGoodsDetailsActivity);
    }

    /** The search from the requests of the chosen store, by the consignee's mobile: the result lists that consignee's requests. */
    private static void returnSearchByConsigneeMobile() throws Exception {
        Activity screen = walk("back", "tap im_right_search");
        inScreen(screen, "type re_et_input_view 13900000001");
        screen = StartHost.walk(screen, Arrays.asList("tap 搜索"));
        assertTrue(screen instanceof ReturnSearchResultActivity);
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("门店二", "13900000001", "退换货单号 : R20001", "退换货单号 : R20002")));
    }

    /** The member-card inquiry from the points screen's member row: an unknown mobile is refused, a member's card is handed back. */
    private static void memberCardInquiryHandsTheMemberBack() throws Exception {
        Activity screen = walk("open /SCreord/MemberScoreActivity", "tap rl_no_contact");
        assertTrue(screen instanceof InquireCardInfoActivity);
        inScreen(screen, "type et_inquire_search 13900000099", "tap 查询");
        until("the server's refusal", () -> "未查询到会员卡信息".equals(StartHost.toastText()));
        assertFalse(texts(screen).contains("确定"));

        inScreen(screen, "type et_inquire_search 13900000001", "tap 查询");
        until("the member's card", () -> texts(screen).containsAll(Arrays.asList("李四", "M88 001")));
        Activity back = StartHost.walk(screen, Arrays.asList("tap 确定"));
        assertTrue(back instanceof MemberScoreActivity);
        assertTrue(texts(back).containsAll(Arrays.asList("13900000001 李四", "当前美豆：0")));
    }

    /**
     * A card with no holder's name, from the points screen's row of the member chosen above: 确定 asks
     * for the name, a name under two Chinese characters is refused, the server keeps the given one.
     */
    private static void namelessCardIsNamedBeforeItIsHandedBack() throws Exception {
        Activity screen = walk("tap rl_have_contact");
        assertTrue(screen instanceof InquireCardInfoActivity);
        inScreen(screen, "type et_inquire_search 13900000003", "tap 查询");
        until("the card", () -> texts(screen).contains("M88 003"));
        inScreen(screen, "tap btn_ac_confirm", "type et_ac_dialog_name 赵", "tap 确定");
        assertEquals("请输入2到30个汉字的姓名", StartHost.toastText());

        inScreen(screen, "type et_ac_dialog_name 赵六");
        Activity back = StartHost.walk(screen, Arrays.asList("tap 确定"));
        assertTrue(back instanceof MemberScoreActivity);
        assertTrue(texts(back).contains("13900000003 赵六"));
    }

    /**
     * A card not yet bound to its holder's mobile, from the points screen's member row: chosen at
     * once, it needs the SMS code; a wrong code is refused, the code sent binds it and it is handed back.
     */
    private static void unboundCardIsBoundWithTheSmsCode() throws Exception {
        Activity screen = walk("tap rl_have_contact");
        inScreen(screen, "type et_inquire_search 13900000004", "tap 查询");
        until("the unbound card", () -> texts(screen).containsAll(Arrays.asList("M88 004", "未升级")));
        inScreen(screen, "tap btn_ac_confirm", "tap 确定");
        assertEquals("请输入短信验证码", StartHost.toastText());

        inScreen(screen, "tap tv_ac_get_verification_code");
        until("the code sent", () -> "验证码已发送至139****0004".equals(StartHost.toastText()));
        inScreen(screen, "type et_ac_verification_code_text 135790", "tap 确定");
        until("the wrong code refused", () -> "短信验证码错误".equals(StartHost.toastText()));
        inScreen(screen, "type et_ac_verification_code_text " + StartHost.server.config().getProperty("sms.testCode"), "tap 确定");
        until("the card bound", () -> "会员卡绑定成功".equals(StartHost.toastText()) && !texts(screen).contains("未升级")
                && texts(screen).contains("M88 004"));
        Activity back = StartHost.walk(screen, Arrays.asList("tap 确定"));
        assertTrue(back instanceof MemberScoreActivity);
        assertTrue(texts(back).contains("13900000004 孙七"));
    }

    /** The inquiry as a web page opens it (card and address): the member's default address is chosen, the page gets both as JSON. */
    private static void webPageGetsTheMemberAndDefaultAddress() throws Exception {
        Activity screen = walk("open /member_search.html?p1=card&p2=address");
        inScreen(screen, "type et_inquire_search 13900000001", "tap 查询");
        until("the default address", () -> texts(screen).contains("[默认地址] 北京市朝阳区建国路1号"));
        inScreen(screen, "tap btn_ac_confirm");
        until("the page closed", screen::isFinishing);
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

    /**
     * Steps that open no other screen (typing, a tab, a choice in a dialog), on the screen or a dialog
     * or popup above it: each as soon as its view shows (an answer of the server may bring it), with
     * no wait for a next screen after it.
     */
    private static void inScreen(Activity screen, String... steps) {
        for (String step : steps) {
            System.out.println("-- " + step);
            String[] words = step.split("\\s+", 3);
            boolean type = words[0].equals("type");
            String what = type ? words[1] : step.substring(words[0].length()).trim();
            View v = shown(screen, what, type);
            for (int t = 0; v == null; t += 100) {
                if (t >= 10000) {
                    throw new AssertionError("step '" + step + "': no such view on " + screen.getClass().getSimpleName());
                }
                StartHost.idle(100);
                v = shown(screen, what, type);
            }
            if (type) {
                v.requestFocus();
                ((EditText) v).setText(words.length > 2 ? words[2] : "");
            } else {
                tap(v);
            }
            StartHost.idle(100);
        }
    }

    /** Lets the app run until the condition holds (the server's answer shown), at most 10 s. */
    private static void until(String what, BooleanSupplier condition) {
        for (int t = 0; !condition.getAsBoolean(); t += 100) {
            if (t >= 10000) {
                throw new AssertionError("not shown: " + what);
            }
            StartHost.idle(100);
        }
    }

    /**
     * The shown view, in the window on top first (dialogs, popups, then the screen): a field whose id
     * name is WHAT; else a text WHAT, or else the view whose id name is WHAT.
     */
    private static View shown(Activity screen, String what, boolean field) {
        List<View> windows = new ArrayList<>();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = all.indexOf(screen.getWindow().getDecorView()); i >= 0 && i < all.size(); i++) {
            windows.add(0, all.get(i));
        }
        for (int pass = field ? 1 : 0; pass < 2; pass++) {
            for (View window : windows) {
                for (View v : StartHost.views(window)) {
                    if (!v.isShown()) {
                        continue;
                    }
                    if (pass == 0 ? v instanceof TextView && what.equals(((TextView) v).getText().toString().trim())
                            : v.getId() > 0 && what.equals(idName(v)) && (!field || v instanceof EditText)) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /** A tap as a finger's: the view or the nearest ancestor that takes clicks; a row of a list through the list's own click. */
    private static void tap(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable() && at.isEnabled() || at.getParent() instanceof RecyclerView) {
                at.performClick();
                return;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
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
}
