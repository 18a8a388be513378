package cn.cyroza.staff.buss.createorder;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import server.CreateorderPaths;
import server.OrdersPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
     * the order cannot be placed. The demo phone chosen on the IMEI list is kept by the server and
     * shown chosen when the list opens again. An order is built from the guide list, with its build
     * file and extended warranty, and kept by the server. (One test: the app keeps its state in statics, so a second
     * test method would start it twice.)
     */
    @Test
    public void createOrderScreens() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        Activity screen = StartHost.walk(home, List.of("open /SCreord/MemberScoreActivity"));
        assertTrue(screen instanceof MemberScoreActivity);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("会员积分"));
        assertTrue(shown, shown.contains("总计：¥ 1.00"));
        assertFalse(((Button) screen.findViewById(R.id.bt_create_order)).isEnabled());

        screen = StartHost.walk(screen, List.of("open /SCreord/YangJiImeiListActivity"));
        assertTrue(screen instanceof YangJiIMEIListActivity);
        assertFalse(((Button) screen.findViewById(R.id.btn_ac_confirm)).isEnabled());
        stay("tap 860001000000029");
        screen = StartHost.walk(screen, List.of("tap 确定", "open /SCreord/YangJiImeiListActivity"));
        assertTrue(screen instanceof YangJiIMEIListActivity);
        assertEquals(List.of("860001000000029"), checked(screen));
        assertTrue(((Button) screen.findViewById(R.id.btn_ac_confirm)).isEnabled());

        // a member's new address: saving with no name gets the app's message; the area is picked
        // level by level from the server's divisions; the server takes the address, the screen closes
        screen = StartHost.walk(screen, List.of("open /SAccount/AddressActivity?get_new_address_key=U1001"));
        assertTrue(screen instanceof AddressActivity);
        stay("tap 保存");
        assertEquals("请输入收货人姓名", StartHost.toastText());
        stay("type et_consignee 李四", "type et_number 13800001111");
        screen = StartHost.walk(screen, List.of("tap rl_region", "tap 北京", "tap 北京市", "tap 朝阳区", "tap 建外街道"));
        assertEquals("北京北京市朝阳区建外街道", ((TextView) screen.findViewById(R.id.tv_show_region)).getText().toString());
        stay("type et_detail_region 建国路88号");
        Activity after = StartHost.walk(screen, List.of("tap 保存"));
        assertTrue(screen.isFinishing());
        assertFalse(after instanceof AddressActivity);

        // fold reduction: the promotion chosen and confirmed is applied by the server, and shown
        // applied when the screen opens again
        String fold = "open /sshopList/FoldReductionActivity?customerId=C1001&buinessType=1&customerType=1";
        screen = StartHost.walk(after, List.of(fold));
        assertTrue(screen instanceof FoldReductionActivity);
        assertEquals(List.of(), selectedPromotions(screen));
        stay("tap 满1000减100");
        Activity back = StartHost.walk(screen, List.of("tap 确定"));
        assertTrue(screen.isFinishing());
        screen = StartHost.walk(back, List.of(fold));
        assertEquals(List.of("满1000减100"), selectedPromotions(screen));

        // build an order: the guide list's 开单 opens the order form with the goods put in the
        // cart; its price changed and one more counted, the total follows; submitted, the server keeps the order and
        // hands it to the orders part
        Activity form = StartHost.walk(screen, List.of("open /guide/GuideListActivity", "tap 开单"));
        assertTrue(form instanceof CreateOrderActivity);
        assertEquals("2799.00", ((TextView) form.findViewById(R.id.tv_total_price)).getText().toString());
        // its price changed: under the goods' limit price refused, 2899 kept by the server
        stay("tap 改价", "type et_inputprices 2700", "tap 确定");
        assertEquals("不能低于限价¥2799.0", StartHost.toastText());
        stay("tap 改价", "type et_inputprices 2899");
        screen = StartHost.walk(form, List.of("tap 确定", "tap btnIncrease"));
        assertEquals("5798.00", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
        // its build file: the consignee's name emptied gets the app's message; named again, the
        // consignee and the customer's self pick are saved and the order form shows the delivery
        screen = StartHost.walk(form, List.of("tap 未建档"));
        assertTrue(screen instanceof CreateOrderBuildFileActivity);
        stay("type et_order_create_file_addressee ", "tap creord_button");
        assertEquals("请输入收货人姓名", StartHost.toastText());
        stay("type et_order_create_file_addressee 李四");
        screen = StartHost.walk(screen, List.of("tap creord_button"));
        assertTrue(screen == form);
        assertTrue(texts(screen), texts(screen).contains("顾客自提"));
        // its extended warranty: an option's price under its floor is refused; at 180.00 it is
        // confirmed, kept in the cart by the server and counted on the form's row and total
        screen = StartHost.walk(form, List.of("tap 未选择"));
        assertTrue(screen instanceof YanBaoSelectActivity);
        stay("tap 特惠 延长保修1年 ¥199.00", "tap 改价", "type et_inputprices 100", "tap 确定");
        assertEquals("不能低于限价¥159.00", StartHost.toastText());
        stay("tap 改价", "type et_inputprices 180", "tap 确定");
        screen = StartHost.walk(screen, List.of("tap 确定"));
        assertTrue(screen == form);
        assertTrue(texts(screen), texts(screen).contains("延长保修1年  180.00  2"));
        assertEquals("6158.00", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
        // the shop manager's coupon of 100 with the manager's password: taken off the total
        StartHost.walk(form, List.of("tap 店长券可用"));
        stay("type money_et 100", "type pwd_et 888888");
        screen = StartHost.walk(form, List.of("tap 使用", "tap 确定"));
        assertTrue(screen == form);
        assertTrue(texts(screen), texts(screen).contains("店长券 -¥100.00"));
        assertEquals("6058.00", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
        StartHost.walk(screen, List.of("tap 提交订单"));
        assertTrue(screen.isFinishing());
        List<Map<String, Object>> orders = StartHost.server.part(CreateorderPaths.class).orders();
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("1000001 2 6058.00 李四:13800001111:建国路88号", order.get("skuNo") + " " + order.get("count") + " "
                + order.get("amount") + " " + order.get("consignee"));
        assertTrue(OrdersPaths.of(StartHost.server).order((String) order.get("orderId")) != null);

        // a screen insurance order, as the web page's link opens it: the goods of its sku are
        // queried from the server and shown
        screen = StartHost.walk(screen, List.of("open /SCreord/SpbCreateOrderActivity?=1000001&selleBillType=1&categoryCode=SJ"));
        assertTrue(screen instanceof SpbCreordActivity);
        assertTrue(texts(screen), texts(screen).contains("55英寸智能液晶电视\n商品编码：1000001"));

        // down payment goods: a day of the sale picked, the sku's goods shown at the down payment price
        screen = StartHost.walk(screen, List.of("open /SCreord/DpdActivity"));
        assertTrue(screen instanceof DpdActivity);
        stay("tap iv_arrow", "tap 2026年12月16日[周三]", "tap tv_select_option_sure", "type et_good_code 1000001");
        screen = StartHost.walk(screen, List.of("tap btn_query"));
        assertEquals("2026-12-16", ((TextView) screen.findViewById(R.id.tv_ac_time)).getText().toString());
        assertTrue(texts(screen), texts(screen).contains("2799.00\n全额订金 55英寸智能液晶电视\n标价：¥2999.00"));
        // ordered: the form shows the goods at that price with their price tag and the sale day
        form = StartHost.walk(screen, List.of("tap btn_order"));
        assertTrue(form instanceof CreateOrderActivity);
        assertTrue(texts(form), texts(form).contains("2799.00\n全额订金\n价签价：2999.00\n转售销售日期：2026-12-16"));
        // the form's member: the member row opens the member-card inquiry, whose chosen member
        // (result 100) comes back into the form
        stay("tap rl_have_contact");
        StartHost.walk(form, List.of("tap 确认"));
        stay("type et_inquire_search 13900000001");
        screen = StartHost.walk(form, List.of("tap 查询", "tap 确定"));
        assertTrue(screen == form);
        assertEquals("13900000001  李四", ((TextView) screen.findViewById(R.id.text_userPhone)).getText().toString());
        // submitted, the server keeps the order at the down payment price
        StartHost.walk(screen, List.of("tap 提交订单"));
        assertTrue(screen.isFinishing());
        order = orders.get(orders.size() - 1);
        assertEquals("1000001 1 2799.00", order.get("skuNo") + " " + order.get("count") + " " + order.get("amount"));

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

    /**
     * Walk steps (type ID TEXT, tap WHAT) that open no screen and wait for no server, without the
     * walk's wait of 3 s for a screen to open: the shown view of the top window that holds one, a
     * row of a list through the list's own click.
     */
    private static void stay(String... steps) {
        for (String step : steps) {
            String[] words = step.split(" ", 3);
            String what = step.substring(words[0].length() + 1);
            View v = shown(words[0].equals("type") ? null : what, words[0].equals("type") ? words[1] : what);
            if (words[0].equals("type")) {
                // the EditText of that id, or the one inside a field view of that id (LoginEditTextView)
                for (View in : all(v)) {
                    if (in instanceof EditText) {
                        v = in;
                        break;
                    }
                }
                v.requestFocus();
                ((EditText) v).setText(words.length > 2 ? words[2] : "");
            } else {
                tap(v);
            }
            StartHost.idle(300);
        }
    }

    /** The shown view of the top window that holds one whose text is {@code text}, else whose id name is {@code idName}. */
    private static View shown(String text, String idName) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            for (View v : all(windows.get(i))) {
                if (v.isShown() && (text != null && v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())
                        || v.getId() > 0 && idName.equals(name(v)))) {
                    return v;
                }
            }
        }
        throw new AssertionError("nothing shown as " + idName);
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    /** A finger's tap: the view or the nearest ancestor that takes clicks; a list's row through the list. */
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
