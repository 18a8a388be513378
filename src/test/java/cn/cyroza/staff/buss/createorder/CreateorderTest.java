package cn.cyroza.staff.buss.createorder;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.cyroza.staff.R;
import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.address.ui.activity.AddressActivity;
import cn.cyroza.staff.buss.foldreduction.ui.activity.FoldReductionActivity;
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.CreateOrderActivity;
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.MemberScoreActivity;
import cn.cyroza.staff.buss.createorder.createrecord.ui.CreateOrderBuildFileActivity;
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.YangJiIMEIListActivity;
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams;
import cn.cyroza.staff.buss.createorder.suipingbao.ui.activity.SpbCreordActivity;
import cn.cyroza.staff.buss.createorder.ui.DpdActivity;
import cn.cyroza.staff.buss.createorder.yanbao.ui.activity.YanBaoSelectActivity;

import cn.cyroza.staff.buss.extendwarranty.ui.activity.ExtendWarrantyActivity;
import server.CreateorderPaths;
import server.OrdersPaths;

import static cn.cyroza.staff.StartHost.soon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The create-order screens that run, from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateorderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * Member points show the server's points product, its price and the total; without a member
     * the order cannot be placed, with one it is kept and shown to pay. A demo phone's IMEI code, chosen on the list that its order form opens, is kept by the server,
     * shown chosen when the list opens again and kept with the order. An order is built from the guide list, with its build
     * file and extended warranty, and kept by the server. (One test: the app keeps its state in statics, so a second
     * test method would start it twice.)
     */
    @Test
    public void createOrderScreens() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Activity screen = StartHost.go(home, List.of("open /SCreord/MemberScoreActivity"));
        assertTrue(screen instanceof MemberScoreActivity);
        Activity points = screen;
        assertTrue(texts(points), soon(() -> texts(points).contains("会员积分") && texts(points).contains("总计：¥ 1.00")));
        assertFalse(((Button) screen.findViewById(R.id.bt_create_order)).isEnabled());
        // its member from the member-card inquiry; a price that is no number (".") or under 0.01 refused, 5 taken; 立即下单 confirmed,
        // the server keeps the order and the order page that opens shows it to pay
        Activity pointsInquiry = StartHost.go(points, List.of("tap rl_no_contact"));
        StartHost.stay(pointsInquiry, List.of("type et_inquire_search 13900000001", "tap 查询"));
        assertTrue(soon(() -> shows("确定")));
        StartHost.stay(pointsInquiry, List.of("tap 确定"));
        assertTrue(texts(points), soon(() -> texts(points).contains("13900000001 李四")));
        StartHost.stay(points, List.of("tap bt_modify_price", "type et_inputprices .", "tap 确定"));
        assertEquals("不能低于限价¥0.01", StartHost.toastText());
        StartHost.stay(points, List.of("tap bt_modify_price", "type et_inputprices 0.001", "tap 确定"));
        assertEquals("不能低于限价¥0.01", StartHost.toastText());
        StartHost.stay(points, List.of("tap bt_modify_price", "type et_inputprices 5", "tap 确定", "tap 立即下单"));
        Activity pointsOrder = StartHost.go(points, List.of("tap 确定"));
        assertTrue(texts(pointsOrder), soon(() -> texts(pointsOrder).contains("待支付：\n¥5.00\n")
                && texts(pointsOrder).contains("手机号：13900000001") && texts(pointsOrder).contains("会员积分")));

        // a demo phone's order (the goods 4000001): 提交订单 stays off until the IMEI row's list has a code
        // chosen; the server keeps it, the form shows it, the list shows it chosen again and the order keeps it
        Activity demoGuides = StartHost.go(pointsOrder, List.of("open /guide/GuideListActivity?keyWord=4000001"));
        assertTrue(soon(() -> shows("开单")));
        Activity demoForm = StartHost.go(demoGuides, List.of("tap 开单"));
        TextView imei = demoForm.findViewById(R.id.creord_yangji_chuanma_content_tv);
        assertTrue(soon(() -> "未选择".equals(imei.getText().toString())));
        assertFalse(demoForm.findViewById(R.id.bt_create_order).isEnabled());
        Activity imeis = StartHost.go(demoForm, List.of("tap creord_yangji_chuanma_content_tv"));
        assertTrue(imeis instanceof YangJiIMEIListActivity);
        assertTrue(soon(() -> shows("860001000000029")));
        assertFalse(((Button) imeis.findViewById(R.id.btn_ac_confirm)).isEnabled());
        StartHost.stay(imeis, List.of("tap 860001000000029", "tap 确定"));
        assertTrue(soon(() -> "860001000000029".equals(imei.getText().toString()) && demoForm.findViewById(R.id.bt_create_order).isEnabled()));
        Activity again = StartHost.go(demoForm, List.of("tap creord_yangji_chuanma_content_tv"));
        assertTrue(soon(() -> List.of("860001000000029").equals(checked(again))));
        assertTrue(((Button) again.findViewById(R.id.btn_ac_confirm)).isEnabled());
        StartHost.stay(again, List.of("back"));
        Activity demoOrders = StartHost.go(demoForm, List.of("tap 提交订单"));
        List<Map<String, Object>> kept = StartHost.server.part(CreateorderPaths.class).orders();
        assertEquals("4000001 860001000000029", kept.get(kept.size() - 1).get("skuNo") + " " + kept.get(kept.size() - 1).get("imei"));
        // the next order's list no longer offers the code sold
        Activity nextForm = StartHost.go(StartHost.go(demoOrders, List.of("open /guide/GuideListActivity?keyWord=4000001")), List.of("tap 开单"));
        TextView nextImei = nextForm.findViewById(R.id.creord_yangji_chuanma_content_tv);
        assertTrue(soon(() -> "未选择".equals(nextImei.getText().toString())));
        Activity nextImeis = StartHost.go(nextForm, List.of("tap creord_yangji_chuanma_content_tv"));
        assertTrue(soon(() -> shows("860001000000011")));
        assertFalse(shows("860001000000029"));
        // the order that took it cancelled: the code is offered again
        StartHost.server.part(OrdersPaths.class).answer("/staffmobile/order/forward/cancel",
                Map.of("orderId", String.valueOf(kept.get(kept.size() - 1).get("orderId")), "cancelCode", "04"), "staff01", null);
        StartHost.stay(nextImeis, List.of("back"));
        Activity freed = StartHost.go(nextForm, List.of("tap creord_yangji_chuanma_content_tv"));
        assertTrue(soon(() -> shows("860001000000029")));
        // chosen again, and sold by another guide's order before this one is submitted: the submit is refused
        StartHost.stay(freed, List.of("tap 860001000000029", "tap 确定"));
        assertTrue(soon(() -> "860001000000029".equals(nextImei.getText().toString())));
        kept.add(Map.of("orderId", "elsewhere", "imei", "860001000000029"));
        StartHost.stay(nextForm, List.of("tap 提交订单"));
        assertTrue(soon(() -> shows("该IMEI码已售出，请重新选择")));
        kept.remove(kept.size() - 1);
        StartHost.stay(nextForm, List.of("tap 确定"));

        // a member's (李四, M88001) new address: saving with no name gets the app's message; the area is picked
        // level by level from the server's divisions; the server takes the address, the screen closes
        Activity address = StartHost.go(demoOrders, List.of("open /SAccount/AddressActivity?get_new_address_key=M88001"));
        assertTrue(address instanceof AddressActivity);
        StartHost.stay(address, List.of("tap 保存"));
        assertEquals("请输入收货人姓名", StartHost.toastText());
        StartHost.stay(address, List.of("type et_consignee 李四", "type et_number 13800001111", "tap rl_region"));
        for (String area : List.of("北京", "北京市", "朝阳区", "建外街道")) {
            assertTrue(area, soon(() -> shows(area)));
            StartHost.stay(address, List.of("tap " + area));
        }
        TextView region = address.findViewById(R.id.tv_show_region);
        assertTrue(soon(() -> "北京北京市朝阳区建外街道".equals(region.getText().toString())));
        StartHost.stay(address, List.of("type et_detail_region 建国路88号", "tap 保存"));
        assertTrue(soon(address::isFinishing));
        // for store delivery (the build file's), a district outside the store's city gets the app's dialog
        Activity storeAddress = StartHost.go(address, List.of("open /SAccount/AddressActivity?get_new_address_key=M88001&page_source_from_key=type_build_and_distribution"));
        StartHost.stay(storeAddress, List.of("type et_consignee 王五", "type et_number 13800002222", "tap rl_region"));
        for (String area : List.of("上海", "上海市", "浦东新区", "陆家嘴街道")) {
            assertTrue(area, soon(() -> shows(area)));
            StartHost.stay(storeAddress, List.of("tap " + area));
        }
        StartHost.stay(storeAddress, List.of("type et_detail_region 世纪大道100号", "tap 保存"));
        assertTrue(soon(() -> shows("该收货地址不支持门店配送，是否继续？")));
        StartHost.stay(storeAddress, List.of("tap 取消"));

        // fold reduction: the promotion chosen and confirmed is applied by the server, and shown
        // applied when the screen opens again
        String fold = "open /sshopList/FoldReductionActivity?customerId=C1001&buinessType=1&customerType=1";
        Activity promotions = StartHost.go(storeAddress, List.of(fold));
        assertTrue(address.isDestroyed());
        assertTrue(promotions instanceof FoldReductionActivity);
        assertTrue(soon(() -> shows("满1000减100")));
        assertEquals(List.of(), selectedPromotions(promotions));
        StartHost.stay(promotions, List.of("tap 满1000减100", "tap 确定"));
        assertTrue(soon(promotions::isFinishing));
        Activity applied = StartHost.go(promotions, List.of(fold));
        assertTrue(soon(() -> List.of("满1000减100").equals(selectedPromotions(applied))));
        // offline, the screen opens on its net error view; its 确定 then sends nothing and the screen stays
        ConnectivityManager connectivity = (ConnectivityManager) applied.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = StartHost.go(applied, List.of(fold));
        StartHost.stay(offline, List.of("tap 确定"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertFalse(offline.isFinishing());

        // build an order: the guide list's 开单 opens the order form with the goods put in the
        // cart; its price changed and one more counted, the total follows; submitted, the server keeps the order and
        // hands it to the orders part
        Activity guides = StartHost.go(applied, List.of("open /guide/GuideListActivity"));
        assertTrue(soon(() -> shows("开单")));
        Activity form = StartHost.go(guides, List.of("tap 开单"));
        assertTrue(form instanceof CreateOrderActivity);
        TextView total = form.findViewById(R.id.tv_total_price);
        assertTrue(total.getText().toString(), soon(() -> "2799.00".equals(total.getText().toString())));
        // the guide's reward that the server names for the goods: 提奖 opens its dialog
        StartHost.stay(form, List.of("tap 提奖"));
        assertTrue(soon(() -> shows("提奖金额：55.98（参考）")));
        StartHost.stay(form, List.of("tap 关闭"));
        // its price changed: under the goods' limit price refused, 2899 kept by the server
        StartHost.stay(form, List.of("tap 改价", "type et_inputprices 2700", "tap 确定"));
        assertEquals("不能低于限价¥2799.0", StartHost.toastText());
        StartHost.stay(form, List.of("tap 改价", "type et_inputprices 2899", "tap 确定"));
        assertTrue(total.getText().toString(), soon(() -> "2899.00".equals(total.getText().toString())));
        StartHost.stay(form, List.of("tap btnIncrease"));
        assertTrue(total.getText().toString(), soon(() -> "5798.00".equals(total.getText().toString())));
        // its remark: saved on the remark page, kept by the server and shown on the form loaded again
        screen = StartHost.go(form, List.of("tap 不能输入"));
        StartHost.stay(screen, List.of("type et_entrachRemark 周末送货上门", "tap 保存"));
        assertTrue(texts(form), soon(() -> texts(form).contains("其他：周末送货上门")));
        // its services: the service row opens the goods' service list; the one tapped is used; a guide's
        // gift is taken by its id (one the server does not hold refused) and shown under 员工赠送
        screen = StartHost.go(form, List.of("tap 未选择服务"));
        assertTrue(soon(() -> shows("免费上门安装")));
        StartHost.stay(screen, List.of("tap 免费上门安装", "tap 员工赠送", "type service_input_et G09", "tap 确认使用"));
        assertTrue(soon(() -> "服务不存在".equals(StartHost.toastText())));
        StartHost.stay(screen, List.of("tap 员工赠送", "type service_input_et G01", "tap 确认使用"));
        assertTrue(soon(() -> shows("旧机免费拆除")));
        StartHost.stay(screen, List.of("tap 确定"));
        assertTrue(texts(form), soon(() -> texts(form).contains("免费上门安装")));
        // its gift: the 促销 row opens the promotions, whose gift row opens the gift list; the gift ticked
        // comes back to the promotions, and confirmed there, the server keeps it and the form shows it
        screen = StartHost.go(form, List.of("tap 有赠品可选"));
        assertTrue(soon(() -> shows("请选择赠品")));
        Activity gifts = StartHost.go(screen, List.of("tap 赠品"));
        assertTrue(soon(() -> shows("迷你加湿器")));
        StartHost.stay(gifts, List.of("tap 迷你加湿器", "tap tv_gift_ok"));
        assertTrue(below(gifts) == screen);
        assertTrue(soon(() -> shows("迷你加湿器")));
        StartHost.stay(screen, List.of("tap promotion_confirm_btn"));
        assertTrue(below(screen) == form);
        assertTrue(texts(form), soon(() -> texts(form).contains("赠品：迷你加湿器")));
        // its stock: the goods information's stock dialog lists the server's storages; the one picked is
        // saved at once and shown on the form loaded again
        screen = StartHost.go(form, List.of("tap 仓库商品："));
        assertTrue(soon(() -> shows("区域总仓")));
        StartHost.stay(screen, List.of("tap 区域总仓"));
        assertTrue(texts(form), soon(() -> texts(form).contains("区域总仓") && texts(form).contains("城南自营店")));
        // a price change applied for on a stock row (no reason refused, nor a price not under the limit
        // price): kept pending by the server, the row then shows 调价审批中 and opens the application's
        // detail, where it is cancelled
        screen = StartHost.go(form, List.of("tap 仓库商品："));
        assertTrue(soon(() -> shows("申请调价")));
        Activity apply = StartHost.go(screen, List.of("tap 申请调价"));
        StartHost.stay(apply, List.of("type price_et 2999", "type num_et 1", "tap submit_apply_btn"));
        assertEquals("申请原因不能为空！", StartHost.toastText());
        StartHost.stay(apply, List.of("tap reason_select_tv", "tap 库存积压", "tap submit_apply_btn"));
        assertTrue(soon(() -> "申请价格应低于限价¥2799.00".equals(StartHost.toastText())));
        StartHost.stay(apply, List.of("type price_et 2599", "tap submit_apply_btn"));
        assertTrue(soon(apply::isFinishing));
        screen = StartHost.go(form, List.of("tap 仓库商品："));
        assertTrue(soon(() -> shows("调价审批中")));
        Activity pending = StartHost.go(screen, List.of("tap 调价审批中"));
        assertTrue(texts(pending), soon(() -> texts(pending).contains("2599") && texts(pending).contains("库存积压")));
        StartHost.stay(pending, List.of("tap 撤销申请", "tap 确定"));
        assertTrue(soon(pending::isFinishing));
        // one under the server's floor is turned down: its row offers 申请调价 again, the turned-down dialog first,
        // whose 确定 opens a new application
        screen = StartHost.go(form, List.of("tap 仓库商品："));
        assertTrue(soon(() -> shows("申请调价")));
        List<String> application = List.of("tap reason_select_tv", "tap 库存积压", "type price_et 2000", "type num_et 1", "tap submit_apply_btn");
        Activity low = StartHost.go(screen, List.of("tap 申请调价"));
        StartHost.stay(low, application);
        assertTrue(soon(low::isFinishing));
        screen = StartHost.go(form, List.of("tap 仓库商品："));
        assertTrue(soon(() -> shows("申请调价")));
        StartHost.stay(screen, List.of("tap 申请调价"));
        assertTrue(soon(() -> shows("调价申请已被驳回，确定后重新申请")));
        Activity reapply = StartHost.go(screen, List.of("tap 确定"));
        StartHost.stay(reapply, application);
        assertTrue(soon(reapply::isFinishing));
        // its build file: the consignee's name emptied gets the app's message; named again, the
        // consignee and the customer's self pick are saved and the order form shows the delivery
        screen = StartHost.go(form, List.of("tap 未建档"));
        assertTrue(screen instanceof CreateOrderBuildFileActivity);
        StartHost.stay(screen, List.of("type et_order_create_file_addressee ", "tap creord_button"));
        assertEquals("请输入收货人姓名", StartHost.toastText());
        StartHost.stay(screen, List.of("type et_order_create_file_addressee 李四", "tap creord_button"));
        screen = below(screen);
        assertTrue(screen == form);
        assertTrue(texts(form), soon(() -> texts(form).contains("顾客自提")));
        // its extended warranty: an option's price under its floor is refused; at 180.00 it is
        // confirmed, kept in the cart by the server and counted on the form's row and total
        screen = StartHost.go(form, List.of("tap 未选择"));
        assertTrue(screen instanceof YanBaoSelectActivity);
        assertTrue(soon(() -> shows("特惠 延长保修1年 ¥199.00")));
        StartHost.stay(screen, List.of("tap 特惠 延长保修1年 ¥199.00", "tap 改价", "type et_inputprices 100", "tap 确定"));
        assertEquals("不能低于限价¥159.00", StartHost.toastText());
        StartHost.stay(screen, List.of("tap 改价", "type et_inputprices 180", "tap 确定", "tap 确定"));
        screen = below(screen);
        assertTrue(screen == form);
        assertTrue(texts(form), soon(() -> texts(form).contains("延长保修1年  180.00  2")
                && "6158.00".equals(total.getText().toString())));
        // the shop manager's coupon of 100 with the manager's password: taken off the total
        screen = StartHost.go(form, List.of("tap 店长券可用"));
        StartHost.stay(screen, List.of("type money_et 100", "type pwd_et 888888", "tap 使用"));
        assertTrue(soon(() -> shows("¥100.00")));
        StartHost.stay(screen, List.of("tap 确定"));
        screen = below(screen);
        assertTrue(screen == form);
        assertTrue(texts(form), soon(() -> texts(form).contains("店长券 -¥100.00") && "6058.00".equals(total.getText().toString())));
        // a typed coupon and a customer's blue card, on their own tabs: a number the server does not
        // hold is refused, MQ2001 is used; the blue card of the mobile whose SMS code was checked is
        // used; both are taken off the total
        screen = StartHost.go(form, List.of("tap 店长券 -¥100.00"));
        // each tab's input row comes with the coupon list that the tab loads from the server
        StartHost.stay(screen, List.of("tap 美券"));
        assertTrue(soon(() -> shows("导购录入美券")));
        StartHost.stay(screen, List.of("type creord_input_code_et MQ0000", "tap 使用"));
        assertTrue(soon(() -> "券号不存在".equals(StartHost.toastText())));
        StartHost.stay(screen, List.of("type creord_input_code_et MQ2001", "tap 使用"));
        assertTrue(soon(() -> shows("满2000减200")));
        StartHost.stay(screen, List.of("tap 蓝卡"));
        assertTrue(soon(() -> shows("蓝卡支付")));
        StartHost.stay(screen, List.of("type creord_input_code_et 13900000002", "tap 查询"));
        assertTrue(soon(() -> shows("获取验证码")));
        StartHost.stay(screen, List.of("tap 获取验证码", "type et_ac_verification_code_text 246810", "tap 确定"));
        assertTrue(soon(() -> shows("客户卡号：13900000002")));
        StartHost.stay(screen, List.of("tap 确定"));
        screen = below(screen);
        assertTrue(texts(form), soon(() -> texts(form).contains("美券 -¥200.00") && texts(form).contains("蓝卡 -¥300.00")
                && "5558.00".equals(total.getText().toString())));
        // the settlement row: the goods, the coupons and card, the warranties and the manager's coupon apart
        assertEquals("数量 2 件　商品：5798.00　用券/卡：500.00　延保：360.00　店长券：100.00",
                ((TextView) form.findViewById(R.id.tv_settlement)).getText().toString());
        screen = StartHost.go(form, List.of("tap 提交订单"));
        assertTrue(form.isFinishing());
        List<Map<String, Object>> orders = StartHost.server.part(CreateorderPaths.class).orders();
        Map<String, Object> order = orders.get(orders.size() - 1);
        // the order keeps the warranty and the coupons and card chosen, and the orders list asks what the form showed
        assertEquals("W1Y:180.00 100.00|MQ2001|13900000002", order.get("warranty") + " " + order.get("coupons"));
        String couponOrder = (String) order.get("orderId");
        Activity ordered = screen;
        assertTrue(texts(ordered), soon(() -> texts(ordered).contains("¥5558.00\n")));
        assertEquals("1000001 2 5558.00 李四:13800001111:建国路88号 周末送货上门", order.get("skuNo") + " " + order.get("count") + " "
                + order.get("amount") + " " + order.get("consignee") + " " + order.get("remark"));
        assertTrue(OrdersPaths.of(StartHost.server).order((String) order.get("orderId")) != null);
        assertEquals("S01,G01 9000001 区域总仓", order.get("services") + " " + order.get("gifts") + " " + order.get("storage"));
        assertTrue(String.valueOf(order.get("delivery")), String.valueOf(order.get("delivery")).startsWith("顾客自提"));

        // a screen insurance order, as the web page's link opens it: the goods of its sku are
        // queried from the server and shown
        Activity insurance = StartHost.go(screen, List.of("open /SCreord/SpbCreateOrderActivity?=1000001&selleBillType=1&categoryCode=SJ&brandName=华为&mobileType=P40"));
        assertTrue(insurance instanceof SpbCreordActivity);
        assertTrue(texts(insurance), soon(() -> texts(insurance).contains("55英寸智能液晶电视\n商品编码：1000001")));
        // its member from the member-card inquiry: the goods go in the member's cart and the page asks
        // for the phone's papers; with the ID card and unique code but no picture it cannot be submitted
        Activity spbInquiry = StartHost.go(insurance, List.of("tap 选择会员"));
        StartHost.stay(spbInquiry, List.of("type et_inquire_search 13900000001", "tap 查询"));
        assertTrue(soon(() -> shows("确定")));
        StartHost.stay(spbInquiry, List.of("tap 确定"));
        assertTrue(below(spbInquiry) == insurance);
        assertTrue(texts(insurance), soon(() -> texts(insurance).contains("13900000001  李四") && shows("华为 P40")));
        StartHost.stay(insurance, List.of("type spb_et_user_idcard 110101199001011234", "type spb_et_goodsserial 860001000000029",
                "type spb_et_goodsprices 3999", "tap spb_checkbox"));
        assertFalse(insurance.findViewById(R.id.spb_bt_createord).isEnabled());
        // the day the phone was bought: the picker opens on today, the latest day it allows; 完成 shows it
        StartHost.stay(insurance, List.of("tap spb_tv_goodsbuytime", "tap 完成"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        assertEquals(today, ((TextView) insurance.findViewById(R.id.spb_tv_goodsbuytime)).getText().toString());
        // its picture, taken with the device's camera, is uploaded; then it is submitted and the server
        // keeps it with its papers
        StartHost.walk(insurance, List.of("tap iv_cameraImg", "pick src/test/resources/walks/orders-returnpicture.png"));
        assertTrue(soon(() -> insurance.findViewById(R.id.spb_bt_createord).isEnabled()));
        StartHost.go(insurance, List.of("tap spb_bt_createord"));
        assertTrue(soon(insurance::isFinishing));
        order = orders.get(orders.size() - 1);
        assertEquals("screen", order.get("kind"));
        assertTrue(String.valueOf(order.get("papers")), String.valueOf(order.get("papers")).contains("860001000000029")
                && String.valueOf(order.get("papers")).contains("\"buyTime\":\"" + today + "\"")
                && String.valueOf(order.get("papers")).contains("\"price\":\"3999\""));

        // an extended warranty order (bill type 7): its member's consignee shown, edited in the
        // address editor (request 1004) and saved with its papers; not submitted until the protocol
        // is ticked, then submitted and kept by the server with the edited consignee
        Activity warranty = StartHost.go(insurance, List.of("open /SCreord/SpbCreateOrderActivity?=1000001&selleBillType=7&categoryName=手机&childCategoryCode=SJ&brandName=华为"));
        assertTrue(texts(warranty), soon(() -> shows("华为  手机")));
        Activity warrantyInquiry = StartHost.go(warranty, List.of("tap 选择会员"));
        StartHost.stay(warrantyInquiry, List.of("type et_inquire_search 13900000001", "tap 查询"));
        assertTrue(soon(() -> shows("确定")));
        StartHost.stay(warrantyInquiry, List.of("tap 确定"));
        // the consignee's row is added when the server answers the member's cart
        java.util.function.Supplier<String> consignee = () -> {
            TextView row = warranty.findViewById(R.id.spb_tv_sandayanbao_address);
            return row == null ? "" : row.getText().toString();
        };
        assertTrue(texts(warranty), soon(() -> consignee.get().startsWith("李四  13900000001")));
        Activity editor = StartHost.go(warranty, List.of("tap spb_tv_sandayanbao_container"));
        // its area picked anew level by level, as on adding
        StartHost.stay(editor, List.of("type et_consignee 王五", "tap rl_region", "tap 北京", "tap 北京市", "tap 海淀区", "tap 中关村街道", "tap btn_confirm"));
        assertTrue(texts(warranty), soon(() -> consignee.get().startsWith("王五  13900000001\n北京 北京市 海淀区 中关村街道")));
        // its back arrow, the order filled, asks first: 取消 keeps the page
        StartHost.stay(warranty, List.of("tap title_bar_left_ll"));
        assertTrue(soon(() -> shows("退出后，开单所有信息均不保存")));
        StartHost.stay(warranty, List.of("tap 取消"));
        assertFalse(warranty.isFinishing());
        StartHost.stay(warranty, List.of("tap spb_bt_createord"));
        assertEquals("请阅读并勾选《延保协议》", StartHost.toastText());
        StartHost.stay(warranty, List.of("tap spb_checkbox"));
        StartHost.go(warranty, List.of("tap spb_bt_createord"));
        assertTrue(soon(warranty::isFinishing));
        order = orders.get(orders.size() - 1);
        assertEquals("warranty", order.get("kind"));
        assertTrue(String.valueOf(order.get("papers")), String.valueOf(order.get("papers")).contains("王五")
                && String.valueOf(order.get("papers")).contains("中关村街道"));

        // down payment goods: a day of the sale picked, the sku's goods shown at the down payment price
        Activity deposit = StartHost.go(insurance, List.of("open /SCreord/DpdActivity"));
        assertTrue(deposit instanceof DpdActivity);
        StartHost.stay(deposit, List.of("tap iv_arrow"));
        assertTrue(soon(() -> shows("2026年12月16日[周三]")));
        // goods without a limit price have no down payment price
        StartHost.stay(deposit, List.of("tap 2026年12月16日[周三]", "tap tv_select_option_sure", "type et_good_code 4000001", "tap btn_query"));
        assertTrue(soon(() -> "商品无活动价".equals(StartHost.toastText())));
        StartHost.stay(deposit, List.of("type et_good_code 1000001", "tap btn_query"));
        assertEquals("2026-12-16", ((TextView) deposit.findViewById(R.id.tv_ac_time)).getText().toString());
        assertTrue(texts(deposit), soon(() -> texts(deposit).contains("2799.00\n全额订金 55英寸智能液晶电视\n标价：¥2999.00")));
        // ordered: the form shows the goods at that price with their price tag and the sale day
        Activity form2 = StartHost.go(deposit, List.of("tap btn_order"));
        assertTrue(form2 instanceof CreateOrderActivity);
        assertTrue(texts(form2), soon(() -> texts(form2).contains("2799.00\n全额订金\n价签价：2999.00\n转售销售日期：2026-12-16")));
        // the form's member: the member row opens the member-card inquiry, whose chosen member
        // (result 100) comes back into the form
        StartHost.stay(form2, List.of("tap rl_have_contact"));
        Activity inquiry = StartHost.go(form2, List.of("tap 确认"));
        StartHost.stay(inquiry, List.of("type et_inquire_search 13900000001", "tap 查询"));
        assertTrue(soon(() -> shows("确定")));
        StartHost.stay(inquiry, List.of("tap 确定"));
        screen = below(inquiry);
        assertTrue(screen == form2);
        TextView member = form2.findViewById(R.id.text_userPhone);
        assertTrue(member.getText().toString(), soon(() -> "13900000001  李四".equals(member.getText().toString())));
        // the coupon and the blue card that the first order used are refused as used
        screen = StartHost.go(form2, List.of("tap 店长券可用"));
        StartHost.stay(screen, List.of("tap 美券"));
        assertTrue(soon(() -> shows("导购录入美券")));
        StartHost.stay(screen, List.of("type creord_input_code_et MQ2001", "tap 使用"));
        assertTrue(soon(() -> "该券已使用".equals(StartHost.toastText())));
        StartHost.stay(screen, List.of("tap 蓝卡"));
        assertTrue(soon(() -> shows("蓝卡支付")));
        StartHost.stay(screen, List.of("type creord_input_code_et 13900000002", "tap 查询"));
        assertTrue(soon(() -> "该客户号的蓝卡已使用".equals(StartHost.toastText())));
        // the order that used them cancelled (the orders list's 取消订单): the card is given back
        StartHost.server.part(OrdersPaths.class).answer("/staffmobile/order/forward/cancel", Map.of("orderId", couponOrder, "cancelCode", "04"), "staff01", null);
        StartHost.stay(screen, List.of("tap 查询"));
        assertTrue(soon(() -> shows("获取验证码")));
        StartHost.stay(screen, List.of("back", "back"));
        assertTrue(below(screen) == form2);
        // the promotions' coupon and bean sections: the goods carry two coupon promotions and the member
        // earns beans, each worked out by the server from what the cart pays; those chosen are taken
        screen = StartHost.go(form2, List.of("tap 有赠品可选"));
        assertTrue(soon(() -> shows("请选择赠豆")));
        StartHost.stay(screen, List.of("tap 请选择赠券"));
        assertTrue(soon(() -> shows("店铺券¥139") && shows("品类券¥83")));
        StartHost.stay(screen, List.of("tap 购买赠品类券", "tap 请选择赠豆", "tap 赠2799豆", "tap promotion_confirm_btn"));
        assertTrue(below(screen) == form2);
        assertTrue(texts(form2), soon(() -> texts(form2).contains("赠券：品类券¥83\n赠豆：赠2799豆")));
        // gifts sent by express: the gift list's row 请选择收货地址 opens the cart's consignee and the member's
        // address added above; the one ticked is the list's address
        screen = StartHost.go(form2, List.of("tap 赠券：品类券¥83"));
        Activity giftList = StartHost.go(screen, List.of("tap 赠品"));
        StartHost.stay(giftList, List.of("tap 快递配送"));
        assertTrue(soon(() -> shows("请选择收货地址")));
        Activity consignees = StartHost.go(giftList, List.of("tap 请选择收货地址"));
        assertTrue(texts(consignees), texts(consignees).contains("张三\n13800001111\n") && texts(consignees).contains("李四\n13800001111\n"));
        StartHost.stay(consignees, List.of("tap 李四"));
        // each row's state icon shows its placeholder (the loader was handed no image)
        assertEquals(2, all(consignees.getWindow().getDecorView()).stream().filter(v -> v.getId() == R.id.iv_consigneeadress_state
                && ((ImageView) v).getDrawable() != null).count());
        StartHost.stay(consignees, List.of("tap tv_chooseadrees_ok"));
        assertTrue(below(consignees) == giftList);
        assertTrue(texts(giftList), soon(() -> texts(giftList).contains("李四\n13800001111\n北京北京市朝阳区建国路88号")));
        // a gift ticked, then the address chosen again: the gifts loaded for it keep no tick of the list before
        StartHost.stay(giftList, List.of("tap 迷你加湿器"));
        Activity readdress = StartHost.go(giftList, List.of("tap rl_address_content"));
        StartHost.stay(readdress, List.of("tap 李四", "tap tv_chooseadrees_ok"));
        assertTrue(below(readdress) == giftList);
        assertTrue(soon(() -> ((cn.cyroza.staff.buss.promotion.ui.GiftActivity) giftList).getselectGiftInfos().isEmpty()));
        StartHost.stay(giftList, List.of("tap 迷你加湿器", "tap tv_gift_ok"));
        assertTrue(below(giftList) == screen);
        StartHost.stay(screen, List.of("tap promotion_confirm_btn"));
        assertTrue(below(screen) == form2);
        // submitted, the server keeps the order at the down payment price, with its coupon, beans and
        // gift sent to the address chosen, which its detail shows
        Activity memberOrders = StartHost.go(form2, List.of("tap 提交订单"));
        assertTrue(form2.isFinishing());
        // the orders list names the form's member
        assertTrue(texts(memberOrders), soon(() -> all(memberOrders.getWindow().getDecorView()).stream()
                .filter(v -> v.getId() == R.id.tv_order_title_member_card).findFirst()
                .map(v -> ((TextView) v).getText().toString()).orElse("").equals("会员：M88001")));
        order = orders.get(orders.size() - 1);
        assertEquals("1000001 1 2799.00", order.get("skuNo") + " " + order.get("count") + " " + order.get("amount"));
        Activity submitted = StartHost.go(StartHost.top(deposit), List.of("open /SOrder/OrderDetailActivity?orderId="
                + order.get("orderId") + "&shippingGroupId=S" + order.get("orderId")));
        assertTrue(texts(submitted), soon(() -> texts(submitted).contains("赠豆：赠2799豆\n") && texts(submitted).contains("赠券：品类券¥83\n")));
        StringBuilder seen = new StringBuilder(texts(submitted));
        while (StartHost.scrollDown(submitted)) {
            seen.append(texts(submitted));
        }
        assertTrue(seen.toString(), seen.indexOf("李四13800001111\n北京北京市朝阳区建外街道建国路88号\n") > 0
                && seen.indexOf("迷你加湿器\n") > 0);

        // the warranty of an ordered goods item (order 1003's washing machine): its detail's 购买质保 opens
        // the selection; chosen and confirmed, the member's warranty cart opens with it; 500 of the
        // member's coins pay ¥5.00, so the submit needs the code sent to the member (a wrong one refused);
        // submitted, it is an order of its own for that member, the coins taken from the balance
        Activity detail = StartHost.go(StartHost.top(deposit), List.of("open /SOrder/OrderDetailActivity?orderId=1003&shippingGroupId=S1003"));
        assertTrue(soon(() -> texts(detail).contains("购买质保\n")));
        Activity yanbao = StartHost.go(detail, List.of("tap 购买质保"));
        assertTrue(soon(() -> shows("特惠 延长保修1年 ¥199.00")));
        StartHost.stay(yanbao, List.of("tap 特惠 延长保修1年 ¥199.00"));
        Activity warrantyCart = StartHost.go(yanbao, List.of("tap 确定"));
        assertTrue(warrantyCart instanceof ExtendWarrantyActivity);
        assertTrue(texts(warrantyCart), soon(() -> texts(warrantyCart).contains("购买延保(李四M88001)\n") && shows("商品编码：W1Y")));
        StartHost.stay(warrantyCart, List.of("tap iv_beaufybean", "tap tv_select_bean", "type et_bean 500", "tap 确定"));
        TextView cartTotal = warrantyCart.findViewById(R.id.tv_ys_total_money);
        assertTrue(soon(() -> "¥194.00".equals(cartTotal.getText().toString())));
        int size = orders.size();
        StartHost.stay(warrantyCart, List.of("tap 提交订单", "type et_bean 135791", "tap 确定"));
        assertEquals(size, orders.size());
        StartHost.stay(warrantyCart, List.of("tap 提交订单", "tap 获取验证码", "type et_bean 246810"));
        Activity cashier = StartHost.go(warrantyCart, List.of("tap 确定"));
        order = orders.get(orders.size() - 1);
        assertEquals("extended M88001 194.00", order.get("kind") + " " + order.get("customerId") + " " + order.get("amount"));
        assertTrue(texts(cashier), soon(() -> texts(cashier).contains("待支付：\n¥194.00\n")));
        // the item's warranty submitted, its detail offers none again
        Activity detailAgain = StartHost.go(StartHost.top(deposit), List.of("open /SOrder/OrderDetailActivity?orderId=1003&shippingGroupId=S1003"));
        assertTrue(soon(() -> texts(detailAgain).contains("300001\n")));
        assertFalse(texts(detailAgain), texts(detailAgain).contains("购买质保\n"));

        // a service product's store and time: the form's row opens the store and time page, whose time
        // is refused before a store is picked; the store tapped on the server's store list and a time of
        // the dialog are saved by the server, the form shows them and the order keeps them
        Activity serviceGoods = StartHost.go(StartHost.top(deposit), List.of("open /guide/GuideListActivity?keyWord=2000002"));
        assertTrue(soon(() -> shows("开单")));
        Activity serviceForm = StartHost.go(serviceGoods, List.of("tap 开单"));
        assertTrue(soon(() -> shows("请选择服务门店及时间")));
        // submitted before, it is refused in the app's dialog and no order is made
        int orderCount = orders.size();
        StartHost.stay(serviceForm, List.of("tap 提交订单", "tap 确定"));
        assertEquals(orderCount, orders.size());
        Activity storeTime = StartHost.go(serviceForm, List.of("tap 请选择服务门店及时间"));
        StartHost.stay(storeTime, List.of("tap service_time_tv"));
        assertEquals("请先选择服务门店", StartHost.toastText());
        Activity stores = StartHost.go(storeTime, List.of("tap address_tv_container"));
        assertTrue(soon(() -> shows("城北旗舰店")));
        StartHost.stay(stores, List.of("tap 城北旗舰店"));
        assertTrue(below(stores) == storeTime);
        StartHost.stay(storeTime, List.of("tap service_time_tv"));
        assertTrue(soon(() -> shows("14:00-18:00")));
        StartHost.stay(storeTime, List.of("tap 14:00-18:00", "tap confirm_btn"));
        assertTrue(texts(serviceForm), soon(() -> texts(serviceForm).contains("城北旗舰店  12月16日14:00-18:00")));
        // submitted, the order keeps the store and the time
        Activity serviceOrders = StartHost.go(serviceForm, List.of("tap 提交订单"));
        order = orders.get(orders.size() - 1);
        assertEquals("2000002 ST02 2026-12-16-PM", order.get("skuNo") + " " + order.get("serviceStore") + " " + order.get("serviceSlot"));
        // a home service product's time: its row asks the server for the times; the one picked in the form's
        // time dialog is saved, the form shows it and the order keeps it
        Activity homeGoods = StartHost.go(serviceOrders, List.of("open /guide/GuideListActivity?keyWord=2000001"));
        assertTrue(soon(() -> shows("1.5匹变频挂式空调")));
        Activity homeForm = StartHost.go(homeGoods, List.of("tap 开单"));
        assertTrue(soon(() -> shows("请选择上门服务时间")));
        StartHost.stay(homeForm, List.of("tap 请选择上门服务时间"));
        assertTrue(soon(() -> shows("09:00-12:00")));
        StartHost.stay(homeForm, List.of("tap 09:00-12:00"));
        assertTrue(texts(homeForm), soon(() -> texts(homeForm).contains("上门服务  12月16日09:00-12:00")));
        Activity homeOrders = StartHost.go(homeForm, List.of("tap 提交订单"));
        order = orders.get(orders.size() - 1);
        assertEquals("2000001 2026-12-16-AM", order.get("skuNo") + " " + order.get("serviceSlot"));
        // goods booked: the goods information of goods the server lets book offers 预约送货 with the server's
        // booking; a storage picked and 确定, the server books the goods from it, the form shows the booking
        // and the submitted order keeps it
        Activity bookGoods = StartHost.go(homeOrders, List.of("open /guide/GuideListActivity?keyWord=3000001"));
        assertTrue(soon(() -> shows("十字对开门冰箱")));
        Activity bookForm = StartHost.go(bookGoods, List.of("tap 开单"));
        assertTrue(soon(() -> texts(bookForm).contains("仓库商品：")));
        Activity goodsInfo = StartHost.go(bookForm, List.of("tap 仓库商品："));
        StartHost.stay(goodsInfo, List.of("tap 预约送货"));
        assertTrue(texts(goodsInfo), soon(() -> texts(goodsInfo).contains("¥500.00\n定金可抵：¥1000.00\n尾款：¥2699.00\n")));
        StartHost.stay(goodsInfo, List.of("tap 请选择机型/仓库/供应商"));
        assertTrue(soon(() -> shows("区域总仓")));
        StartHost.stay(goodsInfo, List.of("tap 区域总仓", "tap 确定"));
        assertTrue(texts(bookForm), soon(() -> texts(bookForm).contains("区域总仓\n城南自营店\n预约送货 定金¥500.00\n")));
        Activity booked = StartHost.go(bookForm, List.of("tap 提交订单"));
        order = orders.get(orders.size() - 1);
        assertEquals("3000001 PS3000001", order.get("skuNo") + " " + order.get("presellId"));
        // the orders list asks the booked order's deposit, not its whole amount: 支付定金, ¥500.00, 待付定金：
        assertTrue(texts(booked), soon(() -> shows("支付定金") && shows("¥500.00") && shows("待付定金：")));
        // the booked order cancelled gives its unit back: the booking shows all 20 units left again
        StartHost.server.part(OrdersPaths.class).answer("/staffmobile/order/forward/cancel",
                Map.of("orderId", String.valueOf(order.get("orderId")), "cancelCode", "04"), "staff01", null);
        Activity rebook = StartHost.go(StartHost.go(booked, List.of("open /guide/GuideListActivity?keyWord=3000001")), List.of("tap 开单"));
        assertTrue(soon(() -> texts(rebook).contains("仓库商品：")));
        Activity rebookInfo = StartHost.go(rebook, List.of("tap 仓库商品："));
        StartHost.stay(rebookInfo, List.of("tap 预约送货"));
        assertTrue(soon(() -> "20".equals(((TextView) rebookInfo.findViewById(R.id.tv_pre_sell_number)).getText().toString())));
        StartHost.stay(rebookInfo, List.of("back", "back"));
        // goods reserved: 预定 shows the server's reservation; 确定 has the server reserve them, the form shows
        // the reservation and the goods information opens again on 预定 alone
        Activity reserveGoods = StartHost.go(booked, List.of("open /guide/GuideListActivity?keyWord=1000003"));
        assertTrue(soon(() -> shows("43英寸全高清电视")));
        Activity reserveForm = StartHost.go(reserveGoods, List.of("tap 开单"));
        assertTrue(soon(() -> texts(reserveForm).contains("仓库商品：")));
        // out of stock, the form shows 商品无货 and 提交订单 stays off until the goods are reserved
        assertTrue(texts(reserveForm), soon(() -> texts(reserveForm).contains("商品无货\n")));
        assertFalse(reserveForm.findViewById(R.id.bt_create_order).isEnabled());
        Activity reserveInfo = StartHost.go(reserveForm, List.of("tap 仓库商品："));
        StartHost.stay(reserveInfo, List.of("tap 预定"));
        assertTrue(texts(reserveInfo), soon(() -> texts(reserveInfo).contains("¥1499.00\n")));
        StartHost.stay(reserveInfo, List.of("tap 确定"));
        assertTrue(texts(reserveForm), soon(() -> texts(reserveForm).contains("预约购 预定价¥1499.00 2026-12-25到货\n")
                && !texts(reserveForm).contains("商品无货\n")));
        Activity reserved = StartHost.go(reserveForm, List.of("tap 仓库商品："));
        assertTrue(soon(() -> shows("到货后到店付全款")));
        assertFalse(texts(reserved), shows("现货配送"));
        StartHost.stay(reserved, List.of("back"));
        booked = StartHost.go(below(reserved), List.of("tap 提交订单"));
        order = orders.get(orders.size() - 1);
        assertEquals("1000003 RS1000003", order.get("skuNo") + " " + order.get("presellId"));
        // a suit: the goods information hands the suit goods to the suit screen, which lists each piece with
        // its storage; the mount's storage picked and 确定, the server keeps each piece's storage, and the form,
        // loaded again when the suit screen closes (not before), shows them
        Activity suitGoods = StartHost.go(booked, List.of("open /guide/GuideListActivity?keyWord=1000002"));
        assertTrue(soon(() -> shows("65英寸超高清电视")));
        Activity suitForm = StartHost.go(suitGoods, List.of("tap 开单"));
        assertTrue(soon(() -> texts(suitForm).contains("仓库商品：")));
        Activity suit = StartHost.walk(suitForm, List.of("tap 仓库商品："));
        assertTrue(texts(suit), soon(() -> texts(suit).contains("电视壁挂支架\n199.00\n电视壁挂支架\n门店仓\n")));
        StartHost.stay(suit, List.of("tap 电视壁挂支架"));
        assertTrue(soon(() -> shows("区域总仓")));
        StartHost.stay(suit, List.of("tap 区域总仓", "tap 确定"));
        assertTrue(texts(below(suit)), soon(() -> texts(suitForm).contains("套购 65英寸超高清电视\n65英寸超高清电视 门店仓，电视壁挂支架 区域总仓\n")));
        // a suit promotion: goods sold alone list the server's suit under 现货配送; the suit tapped opens the suit
        // screen, whose 确定 has the server keep it; the goods information closes with it, the form, loaded
        // again, shows the suit and the submitted order keeps it
        Activity promGoods = StartHost.go(suitForm, List.of("open /guide/GuideListActivity?keyWord=3000001"));
        Activity promForm = StartHost.go(promGoods, List.of("tap 开单"));
        assertTrue(soon(() -> texts(promForm).contains("仓库商品：")));
        Activity promInfo = StartHost.go(promForm, List.of("tap 仓库商品："));
        assertTrue(soon(() -> shows("十字对开门冰箱套装")));
        Activity promSuit = StartHost.go(promInfo, List.of("tap 十字对开门冰箱套装"));
        assertTrue(soon(() -> shows("冰箱防震底座")));
        StartHost.stay(promSuit, List.of("tap 确定"));
        assertTrue(texts(promForm), soon(() -> promInfo.isFinishing() && texts(promForm).contains("套购 十字对开门冰箱\n十字对开门冰箱 门店仓，冰箱防震底座 门店仓\n")));
        assertTrue(texts(promForm), texts(promForm).contains("\n3828.00\n"));
        Activity promOrdered = StartHost.go(promForm, List.of("tap 提交订单"));
        order = orders.get(orders.size() - 1);
        assertEquals("3000001 3000001", order.get("skuNo") + " " + order.get("suitId"));

        // the guide cart's promotions (source 2): the gift sent by express to the address ticked on the
        // consignee list is kept by the server, and the shop list's 促销 row lists it; submitted, the guide
        // cart's order keeps it: its detail lists every goods (the second below the first), the gift and the address
        List<String> walk = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/test/resources/walks/createorder-shoplist-gift.walk"));
        int submit = walk.indexOf("tap 提交订单");
        Activity shopList = StartHost.walk(promOrdered, walk.subList(0, submit));
        assertTrue(texts(shopList), soon(() -> texts(shopList).contains("促销\n有赠品可选\n赠品：迷你加湿器\n")));
        Activity done = StartHost.walk(shopList, walk.subList(submit, submit + 2));
        order = orders.get(orders.size() - 1);
        assertEquals("guide C0001", order.get("kind") + " " + order.get("customerId"));
        Activity guideOrder = StartHost.go(done, List.of("open /SOrder/OrderDetailActivity?orderId="
                + order.get("orderId") + "&shippingGroupId=S" + order.get("orderId")));
        StringBuilder shown = new StringBuilder(texts(guideOrder));
        while (StartHost.scrollDown(guideOrder)) {
            shown.append(texts(guideOrder));
        }
        assertTrue(shown.toString(), shown.indexOf("王五13900000003\n北京北京市海淀区中关村街道中关村大街2号\n") > 0 && shown.indexOf("迷你加湿器\n") > 0
                && shown.indexOf("1.5匹变频挂式空调\n") > 0);
        // the member's shop list (李四): the coupon and beans chosen on its promotions are kept, and its row lists them
        walk = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/test/resources/walks/createorder-shoplist-coupon.walk"));
        submit = walk.indexOf("tap 提交订单");
        Activity memberList = StartHost.walk(guideOrder, walk.subList(0, submit));
        assertTrue(texts(memberList), soon(() -> texts(memberList).contains("促销\n有赠品可选\n赠券：品类券¥83\n赠豆：赠2799豆\n")));
        // submitted, the order keeps them: its detail shows them under the goods
        done = StartHost.walk(memberList, walk.subList(submit, submit + 2));
        order = orders.get(orders.size() - 1);
        Activity memberOrder = StartHost.go(done, List.of("open /SOrder/OrderDetailActivity?orderId="
                + order.get("orderId") + "&shippingGroupId=S" + order.get("orderId")));
        assertTrue(texts(memberOrder), soon(() -> texts(memberOrder).contains("赠券：品类券¥83\n") && texts(memberOrder).contains("赠豆：赠2799豆\n")));
        // the shop list's 编辑 on a seller bill (source 2): the form shows that bill's goods and count, the order
        // keeps them, and back on the shop list the bill is gone
        walk = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/test/resources/walks/createorder-frombill.walk"));
        int edit = walk.indexOf("tap btn_edit#2");
        Activity billList = StartHost.walk(memberOrder, walk.subList(0, edit));
        Activity billForm = StartHost.go(billList, List.of("tap btn_edit#2"));
        assertTrue(texts(billForm), soon(() -> texts(billForm).contains("1.5匹变频挂式空调") && texts(billForm).contains("数量 2 件")));
        Activity billLeft = StartHost.walk(billForm, walk.subList(edit + 1, walk.size()));
        order = orders.get(orders.size() - 1);
        assertEquals("2000001 2", order.get("skuNo") + " " + order.get("count"));
        assertTrue(texts(billLeft), soon(() -> billLeft == billList && texts(billLeft).contains("55英寸智能液晶电视") && !texts(billLeft).contains("1.5匹变频挂式空调")));

        goodsInfoParamsSurviveTheParcel();
    }

    /**
     * The order form hands the goods information screen its goods, store, area and stock fields in
     * a parcel: each comes back under its own name (the reader once read one string too few, and
     * every field after the area moved up by one).
     */
    private static void goodsInfoParamsSurviveTheParcel() {
        JumpGoodInfoParams sent = new JumpGoodInfoParams("1", null, "100001", "P1", "S1", "1", "2",
                "org", "Y", "A007", "C1001", "1", "1", "11", "1101", "110105001", "110105",
                "goods", "store", "dealer", true, null, "src", "B1", "desc", "0", "I1",
                "Y", "item", "2026-12-14", "PN1", "N");
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        JumpGoodInfoParams read = JumpGoodInfoParams.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(sent, read);
    }

    /** The screen below, once the screen closed (it closes on the server's answer). */
    private static Activity below(Activity screen) {
        assertTrue(screen.getClass().getSimpleName(), soon(screen::isFinishing));
        return StartHost.top(screen);
    }

    /** Whether a window (a screen, dialog or popup) shows a view with this text. */
    private static boolean shows(String text) {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            for (View v : all(window)) {
                if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The promotions shown chosen. */
    private static List<String> selectedPromotions(Activity screen) {
        List<String> chosen = new ArrayList<>();
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v.getId() == R.id.root_desc && v.findViewById(R.id.iv_is_check).isSelected()) {
                chosen.add(((TextView) v.findViewById(R.id.tv_prom_desc)).getText().toString());
            }
        }
        return chosen;
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    private static String texts(Activity screen) {
        StringBuilder text = new StringBuilder();
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                text.append(((TextView) v).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** The IMEI codes whose row is checked. */
    private static List<String> checked(Activity screen) {
        List<String> codes = new ArrayList<>();
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v.getId() == R.id.creord_imei_item_parent && ((CheckBox) v.findViewById(R.id.creord_item_cb)).isChecked()) {
                codes.add(((TextView) v.findViewById(R.id.creord_imei_tv)).getText().toString());
            }
        }
        return codes;
    }
}
