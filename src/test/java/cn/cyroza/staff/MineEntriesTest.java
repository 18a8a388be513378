package cn.cyroza.staff;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.cyroza.mobile.widget.view.picker.CustomDatePicker;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.cyroza.staff.buss.mine.ui.activity.OrderManagerActivity;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.utils.PushNotificationManager;
import cn.cyroza.staff.buss.push.ui.activity.RealOrderListActivity;
import cn.cyroza.staff.buss.opencard.ui.activity.OpenCardActivity;
import cn.cyroza.staff.buss.scheme.uri.PathCache;
import cn.cyroza.staff.buss.wap.ui.activity.BaseWapActivity;
import cn.cyroza.staff.flutter.support.SFlutterSingleTaskActivity;
import cn.cyroza.staff.home.receiver.GomeTransparentPushReceiver;
import cn.cyroza.staff.share.mshop.MShopShareActivity;
import cn.cyroza.staff.share.mshop.WXResultReceiver;
import cn.cyroza.staff.share.mshop.bean.entity.ShareResp;
import cn.cyroza.staff.share.mshop.utils.ShareFileUtils;
import cn.cyroza.staff.wxapi.WXEntryActivity;
import cn.cyroza.staff.home.ui.GomeStaffHomeActivity;

import static cn.cyroza.staff.MineTest.shows;
import static cn.cyroza.staff.StartHost.soon;
import static cn.cyroza.staff.MineTest.texts;
import static cn.cyroza.staff.MineTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine page's entries, the order manager and the member card, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineEntriesTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * From the mine page: the order manager shows each order type with the count of the server's orders; back home,
     * the asks to turn off 不保留活动 and for a permission taken back; the video
     * guide's service is switched on and off; a
     * member card opens with the code sent to the mobile, after a wrong one is refused, and the
     * same mobile cannot open a second one. Then the web, weex and Flutter pages, the transparent
     * launch screen and the on-site push.
     */
    @Test
    public void orderManagerOpenCardAndPages() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        // steps that open a screen go through go, steps that keep to the screen or close it through
        // stay; the checks wait for what the server fills in
        Activity screen = StartHost.go(home, List.of("open /home/GomeStaffHomeActivity?tab=3"));
        assertTrue(shows(screen, "订单管理"));
        screen = StartHost.go(screen, List.of("tap 订单管理"));
        assertTrue(screen instanceof OrderManagerActivity);
        // the server counts the orders and returns of staff01's store S001: 1001 to pay, none to pick up, 1002 on the way, R20002
        assertTrue(shows(screen, "待付款\n1\n待提货\n待收货\n1\n退换货\n1\n"));
        Settings.System.putInt(screen.getContentResolver(), "always_finish_activities", 1);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity mine = StartHost.stay(screen, List.of("back"));
        developmentOptionDialog(mine);
        permissionAsk(mine);
        videoGuide(mine);
        liveOrders(mine);
        callNotices(mine);
        customerCalled(mine);
        pickupTime(mine);

        Activity card = StartHost.go(mine, List.of("tap 会员开卡"));
        assertTrue(card instanceof OpenCardActivity);
        assertTrue(shows(card, "会员卡"));
        birthdayPicker(card);
        StartHost.stay(card, List.of("type et_member_name 李四四", "type et_phone_number 13900001111", "tap 获取验证码"));
        assertTrue(soon(() -> String.valueOf(StartHost.toastText()).startsWith("验证码已发送至")));
        StartHost.stay(card, List.of("type et_sms_verification 135790", "tap 开卡"));
        assertTrue(toast("验证码错误"));
        StartHost.stay(card, List.of("type et_sms_verification 246810", "tap 开卡"));
        assertTrue(toast("开卡成功"));
        assertTrue(soon(card::isFinishing));

        screen = StartHost.go(card, List.of("tap 会员开卡"));
        assertTrue(shows(screen, "会员卡"));
        StartHost.stay(screen, List.of("type et_member_name 李四四", "type et_phone_number 13900001111", "tap 获取验证码"));
        assertTrue(toast("该手机号已开卡"));
        webWeexAndFlutterPages(screen);

        // the transparent launch screen starts the launcher, which goes home with the session kept
        screen = StartHost.walk(home, List.of("open /GomeStaff/TransparentLaunchActivity"));
        assertTrue(screen instanceof GomeStaffHomeActivity);
        onsitePush(screen);
    }

    /**
     * The birthday's picker: a month picked, then the year changed, puts the month back to the
     * preset one, and the days follow that month's length.
     */
    private static void birthdayPicker(Activity card) throws Exception {
        StartHost.stay(card, List.of("tap tv_birthday"));
        CustomDatePicker picker = (CustomDatePicker) StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .stream().filter(v -> v instanceof CustomDatePicker).findFirst().get();
        NumberPicker year = picker.findViewById(com.cyroza.ecmall.widget.R.id.year_picker);
        NumberPicker month = picker.findViewById(com.cyroza.ecmall.widget.R.id.month_picker);
        NumberPicker day = picker.findViewById(com.cyroza.ecmall.widget.R.id.day_picker);
        int y = year.getValue();
        int m = month.getValue();
        year.setValue(y - 1);
        picker.onValueChange(year, y, y - 1);
        month.setValue(m == 2 ? 1 : 2);
        picker.onValueChange(month, m, month.getValue());
        year.setValue(y - 2);
        picker.onValueChange(year, y - 1, y - 2);
        assertEquals(m, month.getValue());
        assertEquals(java.time.YearMonth.of(y - 2, m).lengthOfMonth(), day.getMaxValue());
        StartHost.stay(card, List.of("back"));
    }

    /**
     * With the developer option 不保留活动 on, home asks on its return to turn it off: the ask
     * (ConfirmDialog) closes on 设置, which opens the developer settings.
     */
    private static void developmentOptionDialog(Activity home) throws Exception {
        assertTrue(soon(() -> dialogTexts(home).contains("不保留活动")));
        StartHost.stay(home, List.of("tap 设置"));
        assertFalse(dialogTexts(home).contains("不保留活动"));
        shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        Settings.System.putString(home.getContentResolver(), "always_finish_activities", null);
    }

    /**
     * A permission taken back: home asks for it on its return (ConfirmDialog); 好的 opens the
     * permission screen, and the permissions granted there close it and the ask.
     */
    private static void permissionAsk(Activity home) throws Exception {
        assertTrue(soon(() -> dialogTexts(home).contains("好的")));
        Activity ask = StartHost.go(home, List.of("tap 好的"));
        assertEquals("GomePermissionActivity", ask.getClass().getSimpleName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertTrue(ask.isFinishing());
        assertTrue(StartHost.top(home) == home);
        assertFalse(dialogTexts(home).contains("好的"));
    }

    static String dialogTexts(Activity screen) {
        StringBuilder all = new StringBuilder();
        for (View window : StartHost.windows(screen)) {
            for (View v : StartHost.views(window)) {
                if (v instanceof TextView && v.isShown()) {
                    all.append(((TextView) v).getText()).append('\n');
                }
            }
        }
        return all.toString();
    }

    /**
     * The video guide settings (the mine page's 视频导购): staff01's closed service shows the off
     * switch and no brands; the switch opens it, with the categories and brands staff01 is good at
     * (and personal information's 权限信息), and a second tap closes it again.
     */
    private static void videoGuide(Activity mine) throws Exception {
        Activity video = StartHost.go(mine, List.of("tap 视频导购"));
        ImageView toggle = video.findViewById(R.id.ac_guide_video_switch);
        View brands = video.findViewById(R.id.layout_video_guide_good_brand);
        assertTrue(soon(() -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.ac_ic_mine_video_guide_permission_off));
        assertFalse(brands.isShown());
        StartHost.stay(video, List.of("tap ac_guide_video_switch"));
        assertTrue(soon(() -> brands.isShown() && shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.ac_ic_mine_video_guide_permission_on));
        assertEquals(2, ((RecyclerView) video.findViewById(R.id.rv_ac_category_brand_list)).getAdapter().getItemCount());
        // personal information now lists the service under 权限信息, with the brands
        Activity info = StartHost.go(video, List.of("open /SAccount/PersonalInfoActivity"));
        assertTrue(MineTest.shows(info, "电视：海岚、星屏；冰箱：冰川"));
        StartHost.stay(info, List.of("back"));
        StartHost.stay(video, List.of("tap ac_guide_video_switch"));
        assertTrue(soon(() -> !brands.isShown()));
        StartHost.stay(video, List.of("back"));
    }

    /**
     * The live order list (实时抢单), as a link to its page opens it: the calls waiting in staff01's
     * store, each with its place and what the customer asks about; another store's call is not listed.
     */
    private static void liveOrders(Activity mine) throws Exception {
        Activity list = StartHost.go(mine, List.of("open /realOrderList.html"));
        assertTrue(list instanceof RealOrderListActivity);
        assertTrue(shows(list, "北京市北京市朝阳区"));
        assertTrue(texts(list).contains("电视-海岚"));
        assertTrue(texts(list).contains("1000002\n65英寸超高清电视"));
        assertFalse(texts(list).contains("徐汇区"));
        StartHost.stay(list, List.of("back"));
    }

    /**
     * The older delivery dialog from the return form's 上门取件时间 row (order 1002: the server asks for
     * a pickup time): the server's days and slots are listed, the chosen slot is handed back to the row;
     * the same from the deal form's row once the return is made and passed.
     */
    private static void pickupTime(Activity mine) throws Exception {
        Activity form = StartHost.go(mine, List.of("open /SReturn/ReturnApplyFormActivity?orderId=1002&detailId=D10021&commerceItemId=CI10021&shipId=S1002&storeId=S001"));
        assertTrue(shows(form, "上门取件时间"));
        StartHost.stay(form, List.of("tap 上门取件时间"));
        assertTrue(soon(() -> dialogTexts(form).contains("13:00-18:00")));
        StartHost.stay(form, List.of("tap 13:00-18:00", "tap 确定"));
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow + "13:00-18:00", ((TextView) form.findViewById(R.id.tv_re_create_file_give_type)).getText().toString());
        // the return made (R20003) and passed by the audit: its deal form (去处理) asks for the pickup time again (取货时间)
        StartHost.stay(form, List.of("tap rl_re_apply_form_reason", "tap 顾客不想要了", "tap tv_select_option_sure", "tap 提交"));
        StartHost.stay(StartHost.go(form, List.of("tap 确认提交")), List.of("back"));
        Activity audit = StartHost.go(mine, List.of("open /SReturn/ReturnAndExchangeDetailActivity?returnRequestId=R20003&storeId=S001"));
        StartHost.stay(audit, List.of("tap 同意", "type et_return_apply_form_problem_desc 商品完好", "tap 提交", "tap 确认提交"));
        assertTrue(soon(audit::isFinishing));
        Activity list = StartHost.go(mine, List.of("open /SReturn/ReturnManageActivity"));
        StartHost.stay(list, List.of("tap 退换货"));
        assertTrue(shows(list, "退换货单号 : R20003"));
        Activity deal = StartHost.go(list, List.of("tap 去处理"));
        assertTrue(shows(deal, "同意补发"));
        StartHost.stay(deal, List.of("tap 取货时间"));
        assertTrue(soon(() -> dialogTexts(deal).contains("13:00-18:00")));
        StartHost.stay(deal, List.of("tap 13:00-18:00", "tap 确定"));
        assertEquals(tomorrow + "13:00-18:00", ((TextView) deal.findViewById(R.id.tv_re_create_file_give_type)).getText().toString());
        StartHost.stay(StartHost.stay(deal, List.of("back")), List.of("back"));
    }

    /**
     * The video guide's pushes, handed to the push handler over the mine page: a call to grab
     * (type 1) slides in its notice with the customer's place, whose 全部通知 opens the live order
     * list; a call put through (type 4) shows the customer's card to answer, which its end (type
     * 7, the same video number) takes away; one answered opens the call screen until hung up; one
     * grabbed ends with its screen, and goes on past it left for 推荐商品 until its screen is closed.
     */
    private static void callNotices(Activity mine) throws Exception {
        Gson gson = new Gson();
        PushNotificationManager.getInstance().handlePush(gson.fromJson("{\"pushType\":1,\"videoNumber\":\"V900\","
                + "\"provinceName\":\"北京市\",\"cityName\":\"北京市\",\"areaName\":\"通州区\",\"categoryName\":\"冰箱\",\"brandName\":\"海岚\"}", IMPushInfo.class));
        assertTrue(shows(mine, "北京市北京市通州区"));
        assertTrue(texts(mine).contains("冰箱-海岚"));
        Activity list = StartHost.go(mine, List.of("tap 全部通知"));
        assertTrue(list instanceof RealOrderListActivity);
        StartHost.stay(list, List.of("back"));
        assertFalse(texts(mine).contains("北京市北京市通州区"));
        // these two through the push channel: the pass-through receiver hands them to the handler
        StartHost.stay(mine, List.of("push {\"pushType\":4,\"videoNumber\":\"V901\",\"nickName\":\"王小明\","
                + "\"createTime\":" + System.currentTimeMillis() + ",\"expireTime\":45000}"));
        assertTrue(shows(mine, "王小明"));
        assertTrue(texts(mine).contains("接听"));
        StartHost.stay(mine, List.of("push {\"pushType\":7,\"videoNumber\":\"V901\"}"));
        assertTrue(soon(() -> !texts(mine).contains("王小明")));
        // one put through while the app is away: a notice in the bar, and the card once the app is back
        StartHost.stay(mine, List.of("away", "push {\"pushType\":4,\"videoNumber\":\"V902\",\"nickName\":\"李小红\","
                + "\"createTime\":" + System.currentTimeMillis() + ",\"expireTime\":45000}"));
        assertFalse(texts(mine).contains("李小红"));
        StartHost.stay(mine, List.of("notice"));
        assertTrue(soon(() -> texts(mine).contains("李小红")));
        StartHost.stay(mine, List.of("push {\"pushType\":7,\"videoNumber\":\"V902\"}"));
        assertTrue(soon(() -> !texts(mine).contains("李小红")));
        // one answered: the server takes it as staff01's (its request's token from the native encoder) and the call
        // screen opens; the hang-up ends the call at the server
        StartHost.stay(mine, List.of("push {\"pushType\":4,\"videoNumber\":\"V903\",\"nickName\":\"赵小刚\",\"expireTime\":45000}"));
        Activity call = StartHost.go(mine, List.of("tap 接听"));
        assertTrue(call instanceof cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity);
        assertEquals("in staff01", StartHost.server.part(server.StaffPaths.class).videoCallState("V903"));
        StartHost.stay(call, List.of("tap ll_hungup"));
        assertTrue(soon(() -> "ended".equals(StartHost.server.part(server.StaffPaths.class).videoCallState("V903"))));
        // one grabbed on the live list ends with its screen (the record's finish), and the next grab opens its call screen
        Activity live = StartHost.go(mine, List.of("open /realOrderList.html"));
        StartHost.walk(live, List.of("tap sv_btn_grab_order", "grant", "tap 确定", "back"));
        assertTrue(soon(() -> "ended".equals(StartHost.server.part(server.StaffPaths.class).videoCallState("V1215101"))));
        Activity next = StartHost.go(StartHost.stay(live, List.of("tap sv_btn_grab_order")), List.of("tap 确定"));
        assertTrue(shows(next, "顾客：赵敏\n"));
        // left for 推荐商品 (the cover gone), it goes on: the goods rows recommend to its customer; its screen opened
        // again (as the float window opens it) and closed, it ends
        StartHost.idle(2500);
        Activity pager = StartHost.go(next, List.of("tap iv_recommend_goods"));
        assertTrue(shows(pager, "\n推荐\n"));
        StartHost.stay(StartHost.open(new Intent(pager, cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity.class)), List.of("back"));
        assertTrue(soon(() -> "ended".equals(StartHost.server.part(server.StaffPaths.class).videoCallState("V1215102"))));
        StartHost.stay(StartHost.stay(pager, List.of("back")), List.of("back"));
    }

    /**
     * A customer calls a guide at the store's large screen: the server's call comes over IM as a
     * command and shows its dialog over the screen; 接听 gives the call to staff01 and closes it; the
     * countdown closes one not taken.
     */
    private static void customerCalled(Activity mine) throws Exception {
        String task = StartHost.server.part(server.StaffPaths.class).customerCalls("B01");
        assertTrue(soon(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "3号展台有顾客呼叫导购".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(com.cyroza.mim.R.id.called_detail)).getText().toString())));
        StartHost.stay(mine, List.of("tap 接听"));
        assertTrue(soon(() -> "staff01".equals(StartHost.server.part(server.StaffPaths.class).callTakenBy(task))));
        assertTrue(soon(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // one that nobody takes closes when its countdown runs out
        String next = StartHost.server.part(server.StaffPaths.class).customerCalls("B01");
        assertTrue(soon(() -> ShadowDialog.getLatestDialog().isShowing()));
        StartHost.stay(mine, List.of("wait 31"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, StartHost.server.part(server.StaffPaths.class).callTakenBy(next));
    }

    /**
     * An on-site notice, as the push channel's service broadcasts it, slides its banner over the
     * current screen; a web page whose link asks for no notices keeps it away. The pass-through
     * broadcast reaches the staff app's receiver.
     */
    private static void onsitePush(Activity screen) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.cyroza.intent.action.pushonsite").setPackage(app.getPackageName())
                .putExtra("pushType", "11").putExtra("ransparent_msg",
                        "{\"pushType\":\"11\",\"msgType\":\"公告\",\"title\":\"门店通知\",\"body\":\"今晚盘点\"}");
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen).contains("门店通知"));
        assertTrue(texts(screen).contains("今晚盘点"));

        screen = StartHost.go(screen, List.of("open /wap/BaseWapActivity?wap_url=https://store.example/notice.html?noNotice=true"));
        assertTrue(screen instanceof BaseWapActivity);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        assertFalse(texts(screen).contains("门店通知"));
        webPageShare(screen);
        webPageUser(screen);
        webPagePlugins(screen);

        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.cyroza.intent.action.PUSH_TRANSPARENT").setPackage(app.getPackageName()), 0);
        assertEquals(GomeTransparentPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        weChatShareAnswer(app);
    }

    /**
     * A web page's share call (MShopSharePlugin): one picture with a mini program opens the share
     * screen with the picture (its height following its width), the channels and the description copied; WeChat is not installed,
     * so the friend channel says so and the screen closes. A picture share without a picture opens
     * nothing; several pictures show in a grid and go to the gallery for a friend.
     */
    private static void webPageShare(Activity page) throws Exception {
        String call = "call MShopSharePlugin mshopshare {\"type\":\"1\",\"title\":\"门店好物\",\"sharedesc\":\"今日特价\","
                + "\"miniprogram\":{\"miniprogram_username\":\"gh_store01\",\"miniprogram_hdimageurl\":\"https://img.store.example/1.jpg\"}}";
        Activity share = StartHost.go(page, List.of(call));
        assertTrue(share instanceof MShopShareActivity);
        View picture = share.findViewById(R.id.mshare_include_share_content_single_pic);
        assertTrue(picture.isShown());
        assertTrue(soon(() -> picture.getWidth() > 0 && picture.getWidth() * 426 / 290 == picture.getLayoutParams().height));
        assertTrue(share.findViewById(R.id.mshop_share_miniprograme).isShown());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今日特价", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        StartHost.stay(share, List.of("tap 微信好友"));
        assertTrue(toast("您还未安装微信"));
        assertTrue(soon(share::isFinishing));
        Activity screen = StartHost.stay(share, List.of("call MShopSharePlugin mshopshare {\"type\":\"0\",\"shareimageurllist\":[]}"));
        assertTrue(screen == page);
        StartHost.idle(1000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // several pictures: shown in the grid, no mini program; to a friend they are saved to the gallery
        File[] pictures = {new File(screen.getCacheDir(), "p1.png"), new File(screen.getCacheDir(), "p2.png")};
        for (File f : pictures) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Activity grid = StartHost.go(screen, List.of("call MShopSharePlugin mshopshare {\"type\":\"0\",\"sharedesc\":\"两张图\",\"shareimageurllist\":[\""
                + pictures[0] + "\",\"" + pictures[1] + "\"]}"));
        GridView pics = grid.findViewById(R.id.gv_share_pics);
        assertTrue(soon(() -> pics.getAdapter() != null && pics.getAdapter().getCount() == 2));
        assertFalse(grid.findViewById(R.id.mshop_share_miniprograme).isShown());
        int saved = ShareFileUtils.shareDir(grid).list().length;
        StartHost.stay(grid, List.of("tap 微信好友"));
        assertTrue(toast("图片已保存本地"));
        assertTrue(soon(() -> ShareFileUtils.shareDir(grid).list().length == saved + 2));
        StartHost.stay(grid, List.of("back"));
    }

    /** A web page asks the login plugin (LoginPlugin.getUserInfo) who is logged in: the staff member, store, post and mall user id. */
    private static void webPageUser(Activity page) throws Exception {
        StartHost.stay(page, List.of("call LoginPlugin getUserInfo"));
        WebView web = (WebView) StartHost.views(page.getWindow().getDecorView()).stream().filter(v -> v instanceof WebView).findFirst().get();
        soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("isLogined"));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative(\"walk\",true,1,[{\"isLogined\":true"));
        assertTrue(answer, answer.contains("\"storeName\":\"门店一\"") && answer.contains("\"profileId\":\"300001\"")
                && answer.contains("\"postCode\":\"DG01\""));
    }

    /**
     * A web page's own plugins: CryptoPlugin encrypts and signs its text; SharePlugin opens the share
     * menu, whose 复制链接 copies the server's short link and whose 好友 sends the page to a group chat; PicturePlugin's sheet
     * opens the photo picker for 手机相册; WelvaRexPlugin's face check ends without a detector (1004),
     * and parameters naming no motion get 1099.
     */
    private static void webPagePlugins(Activity page) throws Exception {
        WebView web = (WebView) StartHost.views(page.getWindow().getDecorView()).stream().filter(v -> v instanceof WebView).findFirst().get();
        StartHost.stay(page, List.of("call CryptoPlugin encrypt 13900000001"));
        soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("[{\"result\":\""));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("[{\"result\":\"") && !answer.contains("13900000001"));
        StartHost.stay(page, List.of("call CryptoPlugin sign 13900000001"));
        assertTrue(soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).matches("(?s).*\\{\"result\":\"[0-9a-f]{64}\"}.*")));
        StartHost.stay(page, List.of("call WelvaRexPlugin beginFaceDetect {\"token\":\"t20001\",\"sequence\":[\"BLINK\"]}"));
        assertTrue(soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("[{\"arrLFImage\":[],\"resultCode\":\"1004\"}]")));
        StartHost.stay(page, List.of("call WelvaRexPlugin beginFaceDetect {\"sequence\":[\"JUMP\"]}"));
        assertTrue(soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"resultCode\":\"1099\"")));

        Activity screen = StartHost.go(page, List.of("call SharePlugin showNativeShareComponent {\"universalParam\":{\"channelSelect\":"
                + "{\"channelList\":[\"wcfriend\",\"copylink\"],\"scenceCode\":\"01\"},\"source\":{\"source\":\"1\"},\"targetMessage\":"
                + "{\"type\":\"link\",\"title\":\"门店好物\",\"wapShareUrl\":\"https://store.example/goods.html\"}}}"));
        assertEquals("BBShare", screen.getClass().getSimpleName());
        Activity menu = StartHost.stay(screen, List.of("tap 复制链接"));
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(soon(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("https://s.store.example/")));
        assertTrue(soon(menu::isFinishing));
        // the menu's 好友 opens the forward screen by its address; the group chosen gets the page's card
        Activity forward = StartHost.go(page, List.of("call SharePlugin showNativeShareComponent {\"universalParam\":{\"channelSelect\":"
                + "{\"channelList\":[\"copylink\"],\"internalChannels\":[\"gfriend\"],\"scenceCode\":\"01\"},\"source\":{\"source\":\"1\"},"
                + "\"targetMessage\":{\"type\":\"link\",\"title\":\"门店好物\",\"wapShareUrl\":\"https://store.example/goods.html\"}}}", "tap 好友"));
        assertEquals("ChatMsgForwardActivity", forward.getClass().getSimpleName());
        assertTrue(StartHost.walk(forward, List.of("tap 门店一店长群(2)", "tap 确定")) == page);
        server.ImServer im = StartHost.server.part(server.ImPaths.class).im();
        assertTrue(soon(() -> im.messages("g20004").stream().anyMatch(m -> "[链接] 门店好物".equals(m.getMsgBody()))));
        // the poster scene: the poster's data comes from the stand-in, but the share bus's reply check (a hidden value) takes none
        StartHost.walk(page, List.of("call SharePlugin showNativeShareComponent {\"universalParam\":{\"channelSelect\":{\"channelList\":"
                + "[\"saveimage\"],\"scenceCode\":\"03\"},\"source\":{\"source\":\"1\",\"type\":\"product\",\"wapShareUrl\":\"https://store.example/item/1000001.html\",\"miniShareUrl\":\"pages/item\",\"sourceInfo\":{\"skuId\":\"1000001\"}},"
                + "\"targetMessage\":{\"type\":\"link\",\"title\":\"门店好物\"}},\"templateParam\":[{\"templateCode\":\"activity02\",\"targetChannelList\":[\"commonposters\"]}]}"));
        assertTrue(toast("数据加载失败，请稍后再试"));

        screen = StartHost.go(StartHost.stay(page, List.of("call PicturePlugin showPictureComponent")), List.of("tap 手机相册"));
        assertEquals("PhotoPickerActivity", screen.getClass().getSimpleName());
        StartHost.stay(screen, List.of("back"));
    }

    /**
     * WeChat's answer to a share, as its SDK sends it to the app's entry screen, reaches the share
     * screens' result receiver as a success, and the entry screen closes.
     */
    private static void weChatShareAnswer(Context app) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent answer = shadowOf((android.app.Application) app).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        ShareResp[] result = new ShareResp[1];
        app.registerReceiver(new WXResultReceiver(r -> result[0] = r), new IntentFilter("action_wechat_share"),
                Context.RECEIVER_NOT_EXPORTED);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, result[0].getResult());
        assertTrue(entry.isFinishing());
    }


    /**
     * The web page opens its link; a weex page that the server configures goes to its weex bundle,
     * which the stand-in engine cannot render, so it closes back to home; one that the server does
     * not configure opens as its web page; a Flutter page shows its url in the stand-in engine.
     */
    private static void webWeexAndFlutterPages(Activity screen) throws Exception {
        screen = StartHost.go(screen, List.of("open /home/GomeStaffHomeActivity",
                "open /wap/BaseWapActivity?wap_url=https://store.example/agreement.html"));
        assertTrue(screen instanceof BaseWapActivity);
        Activity wap = screen;
        assertTrue(soon(() -> loadedUrl(wap).contains("agreement.html")));

        screen = StartHost.walk(StartHost.stay(screen, List.of("back")), List.of("open /dynamic/weex?dynamic_weex_url=https://store.example/dy_promo/promo.html"));
        assertTrue(screen instanceof GomeStaffHomeActivity);
        // its link without the .html name goes the same way
        screen = StartHost.walk(screen, List.of("open /dynamic/weex?dynamic_weex_url=https://store.example/dy_promo/promo"));
        assertTrue(screen instanceof GomeStaffHomeActivity);
        screen = StartHost.walk(screen, List.of("open /dynamic/weex?dynamic_weex_url=https://store.example/dy_other/other.html"));
        assertTrue(screen instanceof BaseWapActivity);
        assertTrue(loadedUrl(screen).contains("dy_other/other.html"));

        screen = StartHost.go(StartHost.stay(screen, List.of("back")), List.of("open /dynamic/flutter/singleTask?url=flutter://staff/orders"));
        assertTrue(screen instanceof SFlutterSingleTaskActivity);
        assertTrue(shows(screen, "flutter://staff/orders"));
        // a Flutter page kept for a full link opens from that link
        PathCache.storeValue("https://store.example/cart.html", "flutter://staff/cart");
        screen = StartHost.go(StartHost.stay(screen, List.of("back")), List.of("open https://store.example/cart.html"));
        assertTrue(shows(screen, "flutter://staff/cart"));
    }

    private static String loadedUrl(Activity screen) {
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof WebView) {
                return String.valueOf(shadowOf((WebView) v).getLastLoadedUrl());
            }
        }
        return "";
    }
}
