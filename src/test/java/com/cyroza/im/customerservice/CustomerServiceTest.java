package com.cyroza.im.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyroza.im.appraise.VideoGuideAppraiseActivity;
import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.im.appraise.holder.VguAppraiseTagHolder;
import com.cyroza.im.customerservice.appraise.navigator.AppraiseNavigator;
import com.cyroza.im.customerservice.appraise.view.CustomerServiceAppraiseActivity;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardAppraise;
import com.cyroza.im.customerservice.chat.view.holder.ServiceAppraiseCardHolder;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.im.customerservice.chat.view.CustomerServiceChatActivity;
import com.cyroza.im.customerservice.chat.view.suspension.ProductDialog;
import com.cyroza.im.customerservice.chat.view.suspension.ProductDialogBuilder;
import com.cyroza.im.customerservice.product.MyProductActivity;
import com.cyroza.ecmall.business.bridge.im.product.ProductServiceLauncher;
import com.cyroza.ecmall.business.widget.suspension.launcher.SuspensionLauncher;
import com.mx.obverel.event.EventProxy;
import com.cyroza.mim.R;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.cyroza.staff.StartHost;
import server.ImPaths;
import server.ImServer;
import server.ImServicePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service screens against the stand-in server: a consultation's appraisal (stars,
 * tags, store visit, problem type) saved once and then shown read-only; a video guide's appraisal
 * from a chat's card (a level's tags, one needed), kept once per consultation; the chat's product
 * panel sending one of the customer's orders; a consultation from the IM page opening its chat, its
 * agent's countdown; one waiting for an agent, left with 结束排队.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    @Test
    public void customerServiceJobs() throws Exception {
        // im-cs-queue.walk: staff02's consultation waits while staff01's session keeps shop01's one agent,
        // 排到您：1号; leaving asks, and 结束排队 sends the notice that takes it out of the queue; then staff01 again
        List<String> queue = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/test/resources/walks/im-cs-queue.walk"));
        Activity queued = StartHost.walk(StartHost.login(StartHost.launch(), "staff01", "Staff#2024"), queue.subList(0, queue.size() - 2));
        assertTrue(shown(queued, "排到您：1号"));
        // the card's speaker, the service (getEveryCustomerAvatar), named above it
        TextView speaker = queued.findViewById(R.id.tv_user_name);
        assertTrue(StartHost.soon(() -> speaker.isShown() && "城南自营店客服".contentEquals(speaker.getText())));
        ImServer im = StartHost.server.part(ImPaths.class).im();
        assertTrue(im.queued("cs_shop01_100002"));
        queued = StartHost.walk(queued, queue.subList(queue.size() - 2, queue.size()));
        assertTrue(StartHost.soon(() -> !im.queued("cs_shop01_100002")));
        Activity home = StartHost.walk(queued, List.of("open /SAccount/SettingActivity", "tap btn_ac_logout", "tap 退出",
                "type et_user_name staff01", "type et_password Staff#2024", "tap btn_login"));

        // built as the customer-service chat builds it on an order event: 已购买 lists the
        // customer's orders from the server (the cart's page its shops); a product's row, confirmed, sends its order
        SentOrders sent = new SentOrders();
        EventProxy.getDefault().register(sent);
        SuspensionLauncher.withHelper(new ProductDialogBuilder(), ProductDialog.class)
                .setFragmentManager(((FragmentActivity) home).getSupportFragmentManager()).setBackTouchable(true).setSelectedTab(0).build(home);
        assertTrue(shown(home, "已购买"));
        assertTrue(shown(home, "远山牌吸尘器"));
        assertTrue(shown(home, "已取消"));
        assertTrue(shown(home, "城南自营店"));
        StartHost.stay(home, List.of("tap 星河牌电饭煲", "tap 是"));
        EventProxy.getDefault().unregister(sent);
        assertEquals(1, sent.orders.size());
        assertEquals("7100001", sent.orders.get(0).orderId);
        assertEquals("598.00", sent.orders.get(0).goodsPrice);

        // 我的商品, as the chat's footprint send opens it by its host: the orders (我的订单) and the
        // footprints (我的浏览) from the server
        home.startActivity(ProductServiceLauncher.createProductServiceIntent(home, 0));
        Activity products = StartHost.follow(home);
        assertEquals(MyProductActivity.class, products.getClass());
        assertTrue(shown(products, "我的商品"));
        assertTrue(shown(products, "已取消"));
        StartHost.stay(products, List.of("tap 我的浏览"));
        assertTrue(shown(products, "晨光牌电水壶"));

        // the IM web page's send plugin (config.xml): a card without its group is answered N; an
        // order card (type 94) for group g20002 goes out on the IM connection
        Activity page = StartHost.go(home, List.of("open http://m.mall.example/hybrid.html?id=activity&uri_index=aW5kZXguaHRtbA%3D%3D&from=im"));
        WebView web = (WebView) StartHost.views(page.getWindow().getDecorView()).stream().filter(v -> v instanceof WebView).findFirst().get();
        StartHost.stay(page, List.of("call ImSendMsgPlugin sendMessage {\"msgType\":\"94\",\"groupChatType\":\"1\",\"extra\":\"{}\"}"));
        assertTrue(StartHost.soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("[{\"success\":\"N\"}]")));
        StartHost.stay(page, List.of("call ImSendMsgPlugin sendMessage {\"msgType\":\"94\",\"groupId\":\"g20002\",\"groupChatType\":\"1\","
                + "\"extra\":\"{\\\"orderId\\\":\\\"7100001\\\",\\\"orderStatus\\\":\\\"已完成\\\"}\"}"));
        assertTrue(StartHost.soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("[{\"success\":\"Y\"}]")));
        assertTrue(StartHost.soon(() -> im.messages("g20002").stream().anyMatch(m -> m.getMsgType() == 94 && m.getExtra().contains("7100001"))));
        // a card that is not JSON is answered N
        StartHost.stay(page, List.of("call ImSendMsgPlugin sendMessage 星河牌电饭煲"));
        assertTrue(StartHost.soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("[{\"success\":\"N\"}]")));

        // shop-videoguide.walk's video guide call (the store S001's guide): its entrance dialog as wide as a dialog's
        // window at least, not squeezed into its close icon's column
        StartHost.stay(page, List.of("call ImSendMsgPlugin startVideoShoppingGuide {\"stid\":\"S001\"}"));
        assertTrue(StartHost.soon(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.cyroza.im.customerservice.dialog.VideoGuideEntranceDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() > page.getWindow().getDecorView().getWidth() / 2));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // the page's consultCustomerService: the server's session for the service shop01 opens the
        // customer-service chat by its host, named as the service's name from the server
        Activity service = StartHost.go(page, List.of("call ImSendMsgPlugin consultCustomerService {\"orgi\":\"shop01\",\"entry\":\"composite\"}"));
        assertEquals(CustomerServiceChatActivity.class, service.getClass());
        assertTrue(shown(service, "城南自营店客服"));
        // a text sent there goes out on the IM connection as a customer-service message (1282),
        // which the stand-in keeps
        StartHost.stay(service, List.of("type et_chat 电饭煲什么时候发货", "tap btn_send"));
        assertTrue(StartHost.soon(() -> im.customerMessages("cs_shop01_100001").stream().anyMatch(m -> m.getMsgBody().equals("电饭煲什么时候发货"))));
        // kept once (the conversation's other message is the hidden notice the chat sends on opening)
        assertEquals(1, im.customerMessages("cs_shop01_100001").stream().filter(m -> m.getMsgBody().equals("电饭煲什么时候发货")).count());
        // and shows as the chat's row, with no failure mark
        assertTrue(shown(service, "电饭煲什么时候发货"));
        assertFalse(service.findViewById(R.id.iv_msg_status).isShown());
        // im-cs-agent.walk: the agent's countdown (329) shows over the messages; the session's end stops it (329, status 0)
        StartHost.stay(service, List.of("agent cs_shop01_100001 countdown 60 #countDownDuration#秒内未回复将结束本次服务"));
        TextView countDown = service.findViewById(R.id.im_chat_countdown_content);
        assertTrue(StartHost.soon(() -> countDown.isShown() && countDown.getText().toString().matches("\\d+秒内未回复将结束本次服务")));
        // a second countdown replaces the first: once it has run out, the first writes no more seconds
        StartHost.stay(service, List.of("agent cs_shop01_100001 countdown 10 再次#countDownDuration#秒"));
        assertTrue(StartHost.soon(() -> countDown.getText().toString().matches("再次\\d+秒")));
        StartHost.stay(service, List.of("wait 15"));
        assertTrue(countDown.getText().toString().startsWith("再次"));
        // the session's 结束服务, confirmed, ends it at the stand-in: the chat shows so and the appraisal card, whose
        // appraisal (type 402) is kept
        StartHost.stay(service, List.of("tap 结束服务", "tap 结束服务"));
        assertTrue(shown(service, "本次服务已结束"));
        assertTrue(shown(service, "请对本次服务进行评价"));
        assertFalse(countDown.isShown());
        StartHost.stay(service, List.of("tap 回复及时", "tap 提交评价"));
        assertTrue(StartHost.soon(() -> im.customerMessages("cs_shop01_100001").stream().anyMatch(m -> m.getMsgType() == 402 && m.getExtra().contains("s1"))));

        Intent forConsult = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceAppraiseActivity.class)
                .putExtra("currentConsultId", "c7001");
        Activity appraise = StartHost.open(forConsult);
        assertTrue(shown(appraise, "请对本次服务进行评价"));

        // 提交评价 without stars: the server refuses it and the screen stays
        StartHost.stay(appraise, List.of("tap 提交评价"));
        assertTrue(StartHost.soon(() -> "请对本次服务进行评分".equals(StartHost.toastText())));
        assertFalse(appraise.isFinishing());

        // four stars show that level's label and tags; one tag, the store visit with its stars, and
        // 未解决 with a note are sent; the screen closes with its result
        ((ViewGroup) appraise.findViewById(R.id.ratingbar_service_service_appraise)).getChildAt(3).performClick();
        assertTrue(shown(appraise, "满意"));
        StartHost.stay(appraise, List.of("tap 回复及时", "tap 是"));
        ((ViewGroup) appraise.findViewById(R.id.ratingbar_service_whether_to_store)).getChildAt(4).performClick();
        StartHost.stay(appraise, List.of("tap 未解决", "type et_commont_problem_is_solved 安装时间没有确定", "tap 提交评价"));
        assertTrue(StartHost.soon(appraise::isFinishing));
        Map<String, String> saved = StartHost.server.part(ImServicePaths.class).appraisal("c7001");
        assertEquals("4", saved.get("serviceScore"));
        assertTrue(saved.get("serviceTypes").contains("回复及时"));
        assertEquals("1", saved.get("storeFlag"));
        assertEquals("5", saved.get("storeScore"));
        assertEquals("2", saved.get("problemType"));
        assertEquals("安装时间没有确定", saved.get("content"));
        assertNull(StartHost.server.part(ImServicePaths.class).appraisal("c7002"));

        // opened again: read-only, the saved answers shown, no 提交评价
        Activity again = StartHost.open(forConsult);
        assertTrue(shown(again, "在线咨询服务"));
        assertTrue(shown(again, "未解决"));
        assertTrue(shown(again, "安装时间没有确定"));
        assertFalse(again.findViewById(R.id.bt_commit_appraise).isShown());

        // the video guide's appraisal, as a chat's appraisal card opens it: the levels with 一般
        // chosen and its tags; 提交评价 without a tag is refused on the screen; 满意's tag sent
        // closes it; the same consultation again gets the server's reason
        AppraiseNavigator.startVideoGuideAppraise(again, "6", 100002L, "g20002", "c8001", 102);
        Activity guide = StartHost.follow(again);
        assertEquals(VideoGuideAppraiseActivity.class, guide.getClass());
        StartHost.stay(guide, List.of("tap 提交评价"));
        assertEquals("请选择评价标签", StartHost.toastText());
        StartHost.stay(guide, List.of("tap 满意", "tap 态度热情", "tap 提交评价"));
        assertTrue(StartHost.soon(guide::isFinishing));
        Map<String, String> kept = StartHost.server.part(ImServicePaths.class).guideAppraisal("c8001");
        assertEquals("5", kept.get("appriseCode"));
        assertEquals("[\"t52\"]", kept.get("selectTags"));
        assertEquals("100002", kept.get("inviterUserId"));
        AppraiseNavigator.startVideoGuideAppraise(home, "6", 100002L, "g20002", "c8001", 102);
        StartHost.stay(StartHost.follow(home), List.of("tap 讲解一般", "tap 提交评价"));
        assertTrue(StartHost.soon(() -> "你已经评价过".equals(StartHost.toastText())));
        assertEquals("5", StartHost.server.part(ImServicePaths.class).guideAppraisal("c8001").get("appriseCode"));

        // a configuration with a single level: that level is chosen and its tags shown
        VguAppraiseTagBean tag = new VguAppraiseTagBean();
        tag.code = "t52";
        tag.label = "态度热情";
        VguAppraiseTagBean level = new VguAppraiseTagBean();
        level.code = "5";
        level.label = "满意";
        level.tagList = new ArrayList<>(List.of(tag));
        VguAppraiseTagHolder holder = new VguAppraiseTagHolder(home, new android.widget.LinearLayout(home),
                new androidx.recyclerview.widget.RecyclerView(home));
        holder.bindTags(new ArrayList<>(List.of(level)));
        assertTrue(level.isSelect);
        assertEquals(1, holder.adapter.getItemCount());
    }

    @Test
    @Config(application = android.app.Application.class)
    public void appraiseCardTagsFollowStar() throws Exception {
        // the chat's appraisal card: a tag checked at five stars, then four stars: that level's same tag shows
        // unchecked, as nothing is chosen for it
        Activity screen = org.robolectric.Robolectric.setupActivity(FragmentActivity.class);
        android.view.View card = screen.getLayoutInflater().inflate(R.layout.im_chat_msg_item_appraise_card, null);
        screen.setContentView(card);
        String level = "{\\\"level\\\":%d,\\\"commentitem\\\":[{\\\"id\\\":\\\"s1\\\",\\\"name\\\":\\\"回复及时\\\"}]}";
        com.cyroza.im.model.entity.XMessage m = new com.cyroza.im.model.entity.XMessage();
        m.setExtra("{\"extPara\":\"{\\\"comment\\\":[null,null,null," + String.format(level, 4) + "," + String.format(level, 5) + "]}\"}");
        new ServiceAppraiseCardHolder(screen, card).bind(new CardAppraise(m), 0);
        StartHost.stay(screen, List.of("tap 回复及时"));
        android.widget.CheckBox tag = card.findViewById(R.id.cb_tag);
        assertTrue(tag.isChecked());
        ((ViewGroup) card.findViewById(R.id.ratingbar_service)).getChildAt(3).performClick();
        StartHost.idle(200);
        assertFalse(((android.widget.CheckBox) card.findViewById(R.id.cb_tag)).isChecked());
    }

    /** The order sends that the product panel posts to the chat. */
    public static class SentOrders {
        final List<OrderExtra> orders = new ArrayList<>();

        @Subscribe
        public void on(SendOrderEvent event) {
            orders.add(event.orderExtra);
        }
    }

    /** Whether the screen shows the text, within a few seconds. */
    private static boolean shown(Activity screen, String text) {
        return StartHost.soon(() -> StartHost.views(screen.getWindow().getDecorView()).stream()
                .anyMatch(v -> v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())));
    }
}
