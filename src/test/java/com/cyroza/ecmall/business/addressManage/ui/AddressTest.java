package com.cyroza.ecmall.business.addressManage.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.album.bean.ImageItem;
import com.cyroza.ecmall.business.album.ui.PreviewActivity;
import com.cyroza.ecmall.business.bigphoto.R;
import com.cyroza.ecmall.business.bigphoto.bean.CommentEntity;
import com.cyroza.ecmall.business.bigphoto.bean.CommentPictureUrl;
import com.cyroza.ecmall.business.bigphoto.ui.BigPhotoShowActivity;
import com.cyroza.ecmall.business.bridge.shopcard.JumpCheckStandPaymentSuccessParams;
import com.cyroza.ecmall.business.cashierdesk.ui.PaymentSuccessActivity;
import com.cyroza.ecmall.setting.address.ui.activity.MyAddressActivity;
import com.cyroza.ecmall.shopping.shopcart.coudan.CoudanListActivity;
import com.cyroza.ecmall.shopping.shopcart.overseaauthentication.OverseasAuthActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import cn.cyroza.staff.StartHost;
import server.ShopPaths;

import static cn.cyroza.staff.StartHost.soon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consignee addresses' screens, from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /** Both jobs in one run: the app (its one-time HTTP set-up) starts once a test class. */
    @Test
    public void consigneeAddressJobs() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        // the comments are a dialog over home: shown while home is the screen on top
        videoComments(home);
        locationPicker(home);
        addConsigneeAddress();
        consigneeList();
        overseasAuthorization(home);
        cartDiscount(home);
        makeUpList(home);
        makeUpGift(home);
        makeUpExchange(home);
        bigPhoto(home);
        albumPreview(home);
        paymentSuccess(home);
        cart(home);
        cartEmptied(home);
        invoiceAuthorization(home);
        bindAccount(home);
        videoGuide(home);
    }

    /**
     * A web page's video guide in store S001 (shop-videoguide.walk): in a store with neither a guide
     * nor a customer service the app tells the busy line; with its guide staff02's service open, the
     * server makes the guide's group, the guide its owner, the app offers the call or the chat with the
     * guide named, and the chat opens on that group; closed, the store's customer service takes it
     * (videoSwitch 0, shop-videoguide-service.walk): its consultation's chat opens.
     */
    private void videoGuide(Activity home) throws Exception {
        List<String> walk = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-videoguide.walk")));
        walk.removeIf(step -> step.startsWith("#"));
        server.StaffPaths staff = StartHost.server.part(server.StaffPaths.class);
        server.ImServer im = StartHost.server.part(server.ImPaths.class).im();
        Activity page = StartHost.go(home, walk.subList(0, 1));
        StartHost.stay(page, List.of(walk.get(1).replace("S001", "S002")));
        assertTrue(soon(() -> "全程导购忙线中，请稍等待".equals(StartHost.toastText())));
        assertEquals(null, im.existingGroup("vg_100001_100002"));
        StartHost.stay(page, walk.subList(1, 2));
        // the server sets the owner last, once its members are in
        assertTrue(soon(() -> im.existingGroup("vg_100001_100002") != null && im.existingGroup("vg_100001_100002").owner != 0));
        assertEquals(100002, im.existingGroup("vg_100001_100002").owner);
        assertEquals(java.util.Set.of(100001L, 100002L), java.util.Set.copyOf(im.existingGroup("vg_100001_100002").members));
        assertTrue(soon(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && StartHost.views(org.robolectric.shadows.ShadowDialog
                .getLatestDialog().getWindow().getDecorView()).stream().anyMatch(v -> v instanceof TextView && "李四".contentEquals(((TextView) v).getText()))));
        Activity chat = StartHost.go(page, walk.subList(2, 3));
        assertTrue(chat instanceof com.cyroza.im.chat.chat.ui.ChatActivity);
        assertEquals("vg_100001_100002", chat.getIntent().getStringExtra("groupId"));
        chat.finish();
        staff.answer("/staffmobile/profile/video/getGuideCategoryInfo", java.util.Map.of("operFlag", "down"), "staff02", null);
        Activity service = StartHost.go(StartHost.top(page), walk.subList(1, 2));
        assertTrue(service instanceof com.cyroza.im.customerservice.chat.view.CustomerServiceChatActivity);
        assertEquals("cs_shop01_100001 shop01", service.getIntent().getStringExtra("groupId") + " " + service.getIntent().getStringExtra("orgi"));
    }

    /**
     * The web page's account binding: isInstall answers Y for an app on the phone and N for one that
     * is not; without QQ the page gets a toast and no answer; without WeChat its download is offered.
     */
    private void bindAccount(Activity home) throws Exception {
        List<String> walk = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-bindaccount.walk")));
        walk.removeIf(step -> step.startsWith("#"));
        Activity page = StartHost.go(home, walk.subList(0, 1));
        android.webkit.WebView web = (android.webkit.WebView) StartHost.views(page.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.webkit.WebView).findFirst().get();
        StartHost.stay(page, walk.subList(1, 2));
        assertTrue(soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("{\"isInstall\":\"Y\"}")));
        StartHost.stay(page, walk.subList(2, 3));
        assertTrue(soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("{\"isInstall\":\"N\"}")));
        StartHost.stay(page, walk.subList(3, 4));
        assertEquals("抱歉！您没有安装QQ客户端", StartHost.toastText());
        StartHost.stay(page, walk.subList(4, 5));
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing() && StartHost.views(offer.getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && "您尚未安装微信，是否马上下载安装？".contentEquals(((TextView) v).getText())));
    }

    /**
     * A web page asks for WeChat's invoice card authorization: without an authUrl the page is
     * answered success N; with one the request goes to WeChat and the page is answered only by
     * WeChat's result, which never comes here.
     */
    private void invoiceAuthorization(Activity home) throws Exception {
        List<String> walk = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-invoiceauth.walk")));
        walk.removeIf(step -> step.startsWith("#"));
        Activity page = StartHost.go(home, walk.subList(0, 1));
        StartHost.stay(page, walk.subList(1, 2));
        android.webkit.WebView web = (android.webkit.WebView) StartHost.views(page.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.webkit.WebView).findFirst().get();
        assertTrue(soon(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("{\"success\":\"N\"}")));
        String answered = shadowOf(web).getLastEvaluatedJavascript();
        StartHost.stay(page, walk.subList(2, 3));
        StartHost.idle(500);
        assertEquals(answered, shadowOf(web).getLastEvaluatedJavascript());
    }

    /**
     * The cart page, opened as the guide page's top cart button opens it: the account's cart from
     * the server drawn as rows, its goods under their store with their prices and counts; + on a
     * row sends the new count a second later, and the cart answered shows it; the promotion row's 去凑单
     * opens the make-up list of its promotion; a tap on the count opens
     * the count dialog, whose 确定 sends the count typed. In edit mode a ticked
     * row lets 删除 delete it after the confirm, on the server and the page; back in the plain cart
     * a row unticked stays not chosen on the server, and a row's long-press mask deletes it.
     */
    private void cart(Activity home) throws Exception {
        List<String> walk = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-cart.walk")));
        walk.removeIf(step -> step.startsWith("#"));
        int tap = walk.indexOf("tap btn_increase_count");
        Activity screen = StartHost.go(home, walk.subList(0, tap));
        assertTrue(screen.getClass().getSimpleName(), screen instanceof com.cyroza.ecmall.shopping.shopcart.NewShopCartActivity);
        assertTrue(soon(() -> texts(screen).contains("远山不锈钢保温杯")));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("城南自营店\n") && shown.contains("晨光电水壶1.7升") && shown.contains("张三"));
        assertTrue(shown, shown.contains("¥89.00"));
        assertEquals("1", shownCounts(screen).get(0));
        // a goods tapped opens its page in the app, the mall's web page of it: the mall's account follows the staff login
        StartHost.stay(screen, List.of("tap 晨光电水壶1.7升"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(page), page.getComponent() != null && page.getComponent().getClassName().endsWith(".WapSalesActivity")
                && page.getStringExtra("activityHtmlUrl").endsWith("/wap/product-1-sku1.html"));
        Activity list = StartHost.go(screen, List.of("tap single_item_promotion_container"));
        assertTrue(list instanceof CoudanListActivity);
        assertTrue(soon(() -> "晨光电水壶1.7升".equals(firstText(list, com.cyroza.ecmall.shoppingcart.R.id.category_productlist_list_item_title))));
        // the reduction counts the cart's goods of it (1, 3) with those added on the make-up lists (4, 5), and offers no gift
        assertTrue(soon(() -> firstText(list, com.cyroza.ecmall.shoppingcart.R.id.tv_cart_settlement_info).startsWith("小计:¥566.70")));
        assertEquals(View.GONE, list.findViewById(com.cyroza.ecmall.shoppingcart.R.id.tv_get_zp_btn).getVisibility());
        list.finish();
        int edit = walk.indexOf("tap 编辑");
        int done = walk.indexOf("tap 完成");
        ShopPaths shop = StartHost.server.part(ShopPaths.class);
        StartHost.stay(screen, walk.subList(tap, edit));
        assertTrue(soon(() -> Integer.valueOf(2).equals(shop.carts.get("staff01").get("1"))));
        assertTrue(soon(() -> "2".equals(shownCounts(screen).get(0))));
        List<String> count = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-cart-count.walk")));
        count.removeIf(step -> step.startsWith("#") || step.startsWith("open"));
        StartHost.stay(screen, count);
        assertTrue(soon(() -> Integer.valueOf(3).equals(shop.carts.get("staff01").get("1"))));
        assertTrue(soon(() -> "3".equals(shownCounts(screen).get(0))));
        // 99 kettles, the stock: the make-up list's add of one more is refused (shop-coudan-stock.walk)
        List<String> stock = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-coudan-stock.walk")));
        stock.removeIf(step -> step.startsWith("#") || step.startsWith("open"));
        int row = stock.indexOf("tap single_item_promotion_container");
        StartHost.stay(screen, stock.subList(0, row));
        assertTrue(soon(() -> Integer.valueOf(99).equals(shop.carts.get("staff01").get("1"))));
        Activity made = StartHost.go(screen, stock.subList(row, row + 1));
        steps(made, stock.subList(row + 1, stock.size()));
        assertTrue(soon(() -> "商品库存不足，最多可购买99件".equals(StartHost.toastText())));
        assertFalse(shop.coudanCart.getOrDefault("staff01", java.util.Map.of()).containsKey("1"));
        made.finish();
        View delete = screen.findViewById(com.cyroza.ecmall.shoppingcart.R.id.edit_bt_delete_bag_confirm);
        StartHost.stay(screen, walk.subList(edit, edit + 1));
        assertFalse(delete.isEnabled());
        StartHost.stay(screen, walk.subList(edit + 1, edit + 2));
        assertTrue(delete.isEnabled());
        StartHost.stay(screen, walk.subList(edit + 2, done));
        assertTrue(soon(() -> !texts(screen).contains("晨光电水壶1.7升")));
        assertEquals(java.util.Map.of("3", 2), shop.carts.get("staff01"));
        int hold = walk.indexOf("hold tv_goods_name_txt");
        StartHost.stay(screen, walk.subList(done, hold));
        assertTrue(soon(() -> shop.unselected.getOrDefault("staff01", java.util.Set.of()).contains("3")));
        assertTrue(soon(() -> !((android.widget.CheckBox) screen.findViewById(com.cyroza.ecmall.shoppingcart.R.id.ch_goods_select)).isChecked()));
        StartHost.stay(screen, walk.subList(hold, walk.size()));
        assertTrue(soon(() -> !texts(screen).contains("远山不锈钢保温杯")));
        assertTrue(shop.carts.get("staff01").isEmpty());
        shop.carts.get("staff01").put("2", 1);
        Activity cart = StartHost.go(home, List.of("open /openNewShopCartActivity"));
        // the delivery address row: city, county and town of the store's place
        assertTrue(soon(() -> texts(cart).contains("北京市石景山区鲁谷街道")));
        // the customer bar's tap asks the router for the group's member picker (in no file of the build): the cart stays
        StartHost.stay(cart, List.of("tap rl_recommended_object"));
        assertFalse(cart.isFinishing());
        // the store row's 领券 (shop-cart-coupon.walk): the store's coupon taken; given back for the empty cart's
        StartHost.stay(cart, List.of("tap 领券", "tap 立即领取"));
        assertTrue(soon(() -> shop.cartCouponTaken.contains("staff01")));
        StartHost.stay(cart, List.of("wait 1", "tap 关闭"));
        shop.cartCouponTaken.remove("staff01");
        // the member prices and exchange group of a goods that has them (shop-cart-prices-exchange.walk)
        StartHost.stay(cart, List.of("tap iv_select_price", "tap 会员价"));
        assertTrue(soon(() -> "V2-0".equals(shop.vipChosen.getOrDefault("staff01", java.util.Map.of()).get("2"))));
        assertTrue(soon(() -> texts(cart).contains("¥139.00") && texts(cart).contains("去换购")));
        // every row chosen: 全选 is ticked
        assertTrue(((android.widget.CheckBox) cart.findViewById(com.cyroza.ecmall.shoppingcart.R.id.shopp_cart_selectall_checkbox)).isChecked());
        // the discount detail and the bottom bar's total (the cart's bagInfo): the member price takes 20.00 off the
        // dryer's 159.00, and the total is the chosen rows' sum less what the detail takes off
        assertTrue(soon(() -> "会员折扣：-20.00".equals(firstText(cart, com.cyroza.ecmall.shoppingcart.R.id.tv_member_discount))));
        assertEquals(String.format("￥%.2f", Double.parseDouble(firstText(cart, com.cyroza.ecmall.shoppingcart.R.id.tv_product_amount))
                + Double.parseDouble(firstText(cart, com.cyroza.ecmall.shoppingcart.R.id.tv_discount_preview))),
                firstText(cart, com.cyroza.ecmall.shoppingcart.R.id.tv_total_price));
        Activity coudan = StartHost.go(cart, List.of("tap single_item_promotion_container"));
        assertTrue(coudan instanceof CoudanListActivity);
        // the exchange promotion's make-up list counts no reduction
        assertTrue(texts(coudan), soon(() -> texts(coudan).matches("(?s).*(满300元加价换购，还差|已满300元，可加价换购).*")));
        shop.carts.get("staff01").clear();
    }

    /**
     * The staff cart's 预计优惠 (shop-cart-discount.walk): none short of the reduction, the server's total discount
     * left empty; the kettle's count raised to reach it shows the 50.00 taken off; set back, none again.
     */
    private void cartDiscount(Activity home) throws Exception {
        List<String> walk = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-cart-discount.walk")));
        walk.removeIf(step -> step.startsWith("#"));
        Activity cart = StartHost.go(home, walk.subList(0, 1));
        View expect = cart.findViewById(com.cyroza.ecmall.shoppingcart.R.id.rl_shopping_cart_bag_expect);
        assertTrue(soon(() -> "￥188.80".equals(firstText(cart, com.cyroza.ecmall.shoppingcart.R.id.tv_total_price))));
        assertEquals(View.GONE, expect.getVisibility());
        StartHost.stay(cart, walk.subList(1, 4));
        assertTrue(soon(() -> "预计优惠：-50.00".equals(firstText(cart, com.cyroza.ecmall.shoppingcart.R.id.shopping_cart_bag_expect))));
        assertEquals(View.VISIBLE, expect.getVisibility());
        StartHost.stay(cart, walk.subList(4, walk.size()));
        assertTrue(soon(() -> expect.getVisibility() == View.GONE));
        cart.finish();
    }

    /**
     * The cart emptied in edit mode (全选, 删除, 确定): the server's cart holds nothing and the page
     * shows the empty cart's CMS buttons and coupon; 立即领取 takes the coupon for the account once.
     */
    private void cartEmptied(Activity home) throws Exception {
        List<String> walk = new java.util.ArrayList<>(Files.readAllLines(Paths.get("src/test/resources/walks/shop-cart-empty.walk")));
        walk.removeIf(step -> step.startsWith("#"));
        int take = walk.indexOf("tap 立即领取");
        ShopPaths shop = StartHost.server.part(ShopPaths.class);
        Activity screen = StartHost.go(home, walk.subList(0, 1));
        StartHost.stay(screen, walk.subList(1, take));
        assertTrue(soon(() -> texts(screen).contains("去逛逛\n限时抢购") && texts(screen).contains("立即领取")));
        assertTrue(shop.carts.get("staff01").isEmpty() && shop.coudanCart.get("staff01").isEmpty());
        assertFalse(shop.cartCouponTaken.contains("staff01"));
        StartHost.stay(screen, walk.subList(take, walk.size()));
        assertTrue(soon(() -> texts(screen).contains("去凑单")));
        assertTrue(shop.cartCouponTaken.contains("staff01"));
    }

    /** The counts of the cart's shown goods rows, top to bottom. */
    private static List<String> shownCounts(Activity screen) {
        List<String> counts = new java.util.ArrayList<>();
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v.getId() == com.cyroza.ecmall.shoppingcart.R.id.tv_countshow && v.isShown()) {
                counts.add(((TextView) v).getText().toString());
            }
        }
        return counts;
    }

    /**
     * A video's comments, opened as the video pages open them: the server's comments counted in the
     * title; a comment written is kept (and counted) and shown first, its like counts for the
     * account, held it opens its report page, and the account's own comment is deleted after the confirm;
     * closed, the page hands its host the count.
     */
    private void videoComments(Activity home) throws Exception {
        com.cyroza.business.view.dialog.BVCommentDialog dialog = new com.cyroza.business.view.dialog.BVCommentDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("videoid", "V1001");
        dialog.setArguments(args);
        List<String> closed = new java.util.ArrayList<>();
        dialog.setOnCommentCloseListener(closed::add);
        dialog.show(((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager(), "comments");
        int title = com.cyroza.business.view.R.id.titleTv;
        assertTrue(soon(() -> dialog.getView() != null && "2条评论".equals(((TextView) dialog.getView().findViewById(title)).getText().toString())));
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-comments.walk"));
        int like = walk.indexOf("tap praise_layout");
        ShopPaths shop = StartHost.server.part(ShopPaths.class);
        StartHost.stay(home, walk.subList(0, walk.indexOf("tap 发送")));
        StartHost.stay(home, walk.subList(walk.indexOf("tap 发送"), like));
        assertTrue(soon(() -> "3条评论".equals(((TextView) dialog.getView().findViewById(title)).getText().toString())));
        assertEquals("讲解很清楚", shop.comments.get("V1001").get(0).content);
        StartHost.stay(home, walk.subList(like, like + 1));
        assertTrue(soon(() -> shop.comments.get("V1001").get(0).praisers.contains("staff01")));
        // a reply liked keeps its like when its row is bound again (a scroll, a refresh)
        java.util.function.Supplier<List<View>> hearts = () -> StartHost.views(dialog.getView()).stream()
                .filter(v -> v.getId() == com.cyroza.business.view.R.id.comment_praise_icon).collect(java.util.stream.Collectors.toList());
        int rows = hearts.get().size();
        StartHost.stay(home, List.of("tap comment_item_layout", "type zb_chat_input_content 同意", "tap 发送"));
        assertTrue(soon(() -> hearts.get().size() == rows + 1));
        StartHost.stay(home, List.of("tap praise_layout#2"));
        assertTrue(soon(() -> hearts.get().get(1).isSelected()));
        ((androidx.recyclerview.widget.RecyclerView) dialog.getView().findViewById(com.cyroza.business.view.R.id.commentListRv)).getAdapter().notifyDataSetChanged();
        StartHost.stay(home, List.of("wait 1"));
        assertTrue(hearts.get().get(1).isSelected());
        StartHost.stay(home, walk.subList(like + 1, like + 2));
        Activity report = StartHost.go(home, walk.subList(like + 2, like + 3));
        assertTrue(report.getIntent().getStringExtra("activityHtmlUrl").matches(".*reportType=4&reportedId=c\\d+&workName=" + android.net.Uri.encode("讲解很清楚")));
        StartHost.stay(report, walk.subList(like + 3, like + 4));
        StartHost.stay(home, walk.subList(like + 4, walk.size()));
        assertTrue(soon(() -> shop.comments.get("V1001").size() == 2));
        assertEquals("2条评论", ((TextView) dialog.getView().findViewById(title)).getText().toString());
        dialog.dismiss();
        assertTrue(soon(() -> List.of("2").equals(closed)));
    }

    /**
     * The payment success page, opened as the cashier hands it an order: the paid order's state,
     * amount and the server's floors (one of a templet the page does not know, an empty row, not a
     * crash); back is swallowed, 完成 closes it. An unpaid order gets
     * 待付款 and the refresh button.
     */
    private void paymentSuccess(Activity home) throws Exception {
        JumpCheckStandPaymentSuccessParams params = new JumpCheckStandPaymentSuccessParams();
        params.orderId = "1002";
        Intent intent = new Intent(home, PaymentSuccessActivity.class);
        intent.putExtra(PaymentSuccessActivity.PAYMENT_SUCCESS_PARAMS, params);
        Activity screen = StartHost.open(intent);
        int hint = com.cyroza.ecmall.core.business.R.id.tv_payment_success_hint;
        assertTrue(soon(() -> texts(screen).contains("付款成功专享")));
        assertEquals("付款成功", firstText(screen, hint));
        assertEquals("¥3699.00", firstText(screen, com.cyroza.ecmall.core.business.R.id.tv_payment_amount));
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-payment-success.walk"));
        StartHost.stay(screen, walk.subList(0, walk.size() - 1));
        assertFalse(screen.isFinishing());
        StartHost.stay(screen, walk.subList(walk.size() - 1, walk.size()));
        assertTrue(soon(screen::isFinishing));
        params.orderId = "1001";
        intent.putExtra(PaymentSuccessActivity.PAYMENT_SUCCESS_PARAMS, params);
        Activity unpaid = StartHost.open(intent);
        assertTrue(soon(() -> texts(unpaid).contains("刷新页面")));
        assertEquals("待付款", firstText(unpaid, hint));
        unpaid.finish();
    }

    /**
     * The upload list's preview of three pictures of the phone, opened as the list opens it: the
     * picture shown is deleted after the confirm dialog; back hands the deleted index back.
     */
    private void albumPreview(Activity home) throws Exception {
        java.util.ArrayList<ImageItem> pictures = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            java.io.File file = new java.io.File(home.getCacheDir(), "upload" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.imagePath = file.getPath();
            pictures.add(item);
        }
        Intent intent = new Intent(home, PreviewActivity.class);
        intent.putExtra("request_preview_big_pic_name", pictures);
        intent.putExtra("request_preview_big_pic_position", 0);
        Activity screen = StartHost.open(intent);
        assertEquals("1/3", firstText(screen, com.cyroza.ecmall.business.album.R.id.preview_count_tv));
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-album-preview.walk"));
        steps(screen, walk.subList(0, walk.size() - 1));
        assertTrue(soon(() -> "1/2".equals(firstText(screen, com.cyroza.ecmall.business.album.R.id.preview_count_tv))));
        // the dots follow the pictures left
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(com.cyroza.ecmall.business.album.R.id.viewGroup)).getChildCount());
        StartHost.stay(screen, walk.subList(walk.size() - 1, walk.size()));
        assertTrue(soon(screen::isFinishing));
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals(List.of(0), shadowOf(screen).getResultIntent().getIntegerArrayListExtra(PreviewActivity.KEY_DELETE_POSITIONS));
    }

    /**
     * The big photo of a comment's pictures, opened at the second of three: the counter, the
     * comment's stars and text; the back arrow closes it. A plain picture list counts in the page's
     * title. (Opened without follow, which pages a pager to its end as for a guide.)
     */
    private void bigPhoto(Activity home) throws Exception {
        CommentEntity comment = new CommentEntity();
        comment.appraiseGrade = "4";
        comment.appraiseSummary = "水壶烧水很快";
        comment.showPicturesArray = new java.util.ArrayList<>();
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        for (String name : new String[]{"p1", "p2", "p3"}) {
            CommentPictureUrl picture = new CommentPictureUrl();
            picture.pictureUrl = "https://store.example/pic/" + name + ".jpg";
            comment.showPicturesArray.add(picture);
            urls.add(picture.pictureUrl);
        }
        BigPhotoShowActivity.jumptoBigPhoto(home, comment, 2);
        Activity screen = openStarted(home);
        assertEquals("2/3", firstText(screen, R.id.pd_photo_view_scroll_num_tv));
        assertEquals("水壶烧水很快", firstText(screen, R.id.pd_photo_view_product_info_tv));
        assertEquals(4f, ((android.widget.RatingBar) screen.findViewById(R.id.pd_photo_view_rating_bar)).getRating(), 0f);
        StartHost.stay(screen, Files.readAllLines(Paths.get("src/test/resources/walks/shop-bigphoto.walk")));
        assertTrue(soon(screen::isFinishing));
        BigPhotoShowActivity.jumptoBigPhoto(home, urls, 2);
        screen = openStarted(home);
        assertEquals("2/3", firstText(screen, R.id.pd_photo_view_page_num_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.pd_photo_view_product_info_ly).getVisibility());
        screen.finish();
        // a comment without pictures: the page tells so, and opens without a crash
        BigPhotoShowActivity.jumptoBigPhoto(home, new CommentEntity(), 1);
        Activity empty = openStarted(home);
        assertEquals("您选择图片已不存在!!", StartHost.toastText());
        empty.finish();
    }

    private static Activity openStarted(Activity from) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return StartHost.open(started.intent);
    }

    /** The make-up list of an exchange promotion past its amount: the goods ticked are taken. */
    private void makeUpExchange(Activity home) throws Exception {
        Intent intent = new Intent(home, CoudanListActivity.class);
        intent.putExtra("pagetype", 2);
        intent.putExtra("promotionId", "P300001");
        intent.putExtra("promType", "JJHG_Promotion");
        Activity screen = startedForResult(home, intent);
        steps(screen, Files.readAllLines(Paths.get("src/test/resources/walks/shop-coudan-exchange.walk")));
        assertTrue(soon(() -> java.util.Set.of("hg1").equals(StartHost.server.part(ShopPaths.class).coudanExchange.get("staff01"))));
        assertTrue(soon(() -> "成功加入购物车".equals(StartHost.toastText())));
    }

    /**
     * The make-up list of a gift promotion: 领取赠品 shows once the subtotal reaches it; the gift
     * ticked in its dialog is taken by the server and the dialog closes.
     */
    private void makeUpGift(Activity home) throws Exception {
        Intent intent = new Intent(home, CoudanListActivity.class);
        intent.putExtra("pagetype", 2);
        intent.putExtra("promotionId", "P259879");
        intent.putExtra("isZp", "lzp");
        Activity screen = startedForResult(home, intent);
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-coudan-gift.walk"));
        int sort = walk.indexOf("tap 价格");
        int open = walk.indexOf("tap 领取赠品");
        int title = com.cyroza.ecmall.shoppingcart.R.id.category_productlist_list_item_title;
        // each sort and each add waits for the server's answer before the next step
        assertTrue(soon(() -> "晨光电水壶1.7升".equals(firstText(screen, title))));
        StartHost.stay(screen, walk.subList(sort, sort + 1));
        assertTrue(soon(() -> "木叶桌面收纳盒".equals(firstText(screen, title))));
        StartHost.stay(screen, walk.subList(sort + 1, sort + 2));
        assertTrue(soon(() -> "明湖护眼台灯".equals(firstText(screen, title))));
        for (int add = sort + 2; add < open; add++) {
            int n = add - sort - 1;
            StartHost.stay(screen, walk.subList(add, add + 1));
            assertTrue(soon(() -> Integer.valueOf(n).equals(StartHost.server.part(ShopPaths.class).coudanCart.get("staff01").get("5"))));
        }
        assertTrue(soon(() -> screen.findViewById(com.cyroza.ecmall.shoppingcart.R.id.tv_get_zp_btn).getVisibility() == View.VISIBLE));
        steps(screen, walk.subList(open, walk.size()));
        assertTrue(soon(() -> "gift1".equals(StartHost.server.part(ShopPaths.class).coudanGift.get("staff01"))));
        assertTrue(soon(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing)));
        assertTrue(soon(() -> "成功加入购物车".equals(StartHost.toastText())));
    }

    /**
     * The cart's make-up list, opened as the cart page's 去凑单 opens it: the server's goods in its
     * order; a category picked in the filter lists its goods alone, by price after 价格; the first
     * row's cart button adds the cheapest to the account's make-up goods and the bottom line shows
     * its subtotal.
     */
    private void makeUpList(Activity home) throws Exception {
        Intent intent = new Intent(home, CoudanListActivity.class);
        intent.putExtra("pagetype", 2);
        intent.putExtra("promotionId", "P259878");
        Activity screen = startedForResult(home, intent);
        assertTrue(screen instanceof CoudanListActivity);
        int title = com.cyroza.ecmall.shoppingcart.R.id.category_productlist_list_item_title;
        assertTrue(soon(() -> "晨光电水壶1.7升".equals(firstText(screen, title))));
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-coudan.walk"));
        int sort = walk.indexOf("tap 价格");
        int add = walk.indexOf("tap btn_buygoods_tocart");
        steps(screen, walk.subList(0, sort));
        android.widget.ListView list = screen.findViewById(com.cyroza.ecmall.shoppingcart.R.id.listview);
        assertTrue(soon(() -> list.getAdapter().getCount() == 2));
        assertEquals("生活日用", firstText(screen, com.cyroza.ecmall.shoppingcart.R.id.tv_category));
        StartHost.stay(screen, walk.subList(sort, add));
        assertTrue(soon(() -> "木叶桌面收纳盒".equals(firstText(screen, title))));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(StartHost.server.part(ShopPaths.class).coudanCart.getOrDefault("staff01", java.util.Map.of()).isEmpty());
        StartHost.stay(screen, walk.subList(add, walk.size()));
        assertTrue(soon(() -> java.util.Map.of("4", 1).equals(StartHost.server.part(ShopPaths.class).coudanCart.get("staff01"))));
        assertTrue(soon(() -> firstText(screen, com.cyroza.ecmall.shoppingcart.R.id.tv_cart_settlement_info).startsWith("小计:¥29.90")));
        assertTrue(soon(() -> "成功加入购物车".equals(StartHost.toastText())));
    }

    // Steps that open a screen go through StartHost.go, steps on the screen through stay (or steps,
    // for what the server fills in); the checks wait for the server's answers.

    /** The screen that the app was asked to open (by startActivityForResult), opened as go opens it. */
    private static Activity startedForResult(Activity from, Intent intent) throws Exception {
        from.startActivityForResult(intent, 1);
        return StartHost.go(from, List.of("# the caller's start"));
    }

    /** Takes the steps on the screen, each once the view it names is shown (within 5 s). */
    private static void steps(Activity screen, List<String> steps) throws Exception {
        for (String step : steps) {
            for (int t = 0; ; t++) {
                try {
                    StartHost.stay(screen, List.of(step));
                    break;
                } catch (AssertionError e) {
                    if (t >= 50 || !String.valueOf(e.getMessage()).contains("': no such view on ")) {
                        throw e;
                    }
                    StartHost.idle(100);
                }
            }
        }
    }

    /**
     * The screen below, once the screen closed (on the server's answer), the closed screen's result
     * handed to it: StartHost's top, as walk finds it after a step.
     */
    private static Activity closed(Activity screen) throws Exception {
        assertTrue(screen.getClass().getSimpleName() + ": " + StartHost.toastText(), soon(screen::isFinishing));
        return StartHost.top(screen);
    }

    /** The text of the first view with the id, null while the screen shows none yet. */
    private static String firstText(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString().trim();
    }

    /**
     * The cart's overseas purchase authorization, opened as the cart opens it: 授权 without the
     * notice ticked is refused with the app's message; ticked, the server keeps the authorization
     * and the screen closes with OVERSEA_AUTH_SUCESS_RESULT_CODE.
     */
    private void overseasAuthorization(Activity home) throws Exception {
        OverseasAuthActivity.jump(home);
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-overseasauth.walk"));
        int tick = walk.indexOf("tap shouquanxuzhi_checkbox");
        Activity screen = StartHost.go(home, List.of("# the cart's jump"));
        assertTrue(screen instanceof OverseasAuthActivity);
        StartHost.stay(screen, walk.subList(0, tick));
        assertTrue(StartHost.toastText().endsWith("海外购授权须知"));
        assertFalse(StartHost.server.part(ShopPaths.class).overseasAuthorized.contains("staff01"));
        StartHost.stay(screen, walk.subList(tick, walk.size()));
        assertTrue(soon(screen::isFinishing));
        assertEquals(OverseasAuthActivity.OVERSEA_AUTH_SUCESS_RESULT_CODE, shadowOf(screen).getResultCode());
        assertTrue(StartHost.server.part(ShopPaths.class).overseasAuthorized.contains("staff01"));
    }

    /**
     * The location picker by its router path: a key word finds the places of the city shown
     * (北京市 before a fix, so not the Nanjing one), the clear icon empties the list; the place
     * tapped comes back matched to its address divisions and the picker closes.
     */
    private void locationPicker(Activity home) throws Exception {
        Activity picker = StartHost.go(home, List.of("open /address/locationActivity"));
        assertTrue(picker instanceof LocationActivity);
        StartHost.stay(picker, List.of("type ba_location_et_input 星辰"));
        assertTrue(soon(() -> texts(picker).contains("星辰电器(马甸店)")));
        assertFalse(texts(picker), texts(picker).contains("南京"));
        // the clear icon empties the key word: the list is cleared without a request
        StartHost.stay(picker, List.of("tap ba_location_x_iv"));
        assertFalse(texts(picker).contains("星辰电器(马甸店)"));

        steps(picker, List.of("type ba_location_et_input 星辰", "tap 星辰电器(鲁谷店)"));
        assertTrue(soon(picker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ShoppingCart_Recently_address address = (ShoppingCart_Recently_address) result.getSerializableExtra("location_match_address");
        assertEquals("11010700", address.districtId);
        assertEquals("鲁谷街道", address.townName);
        assertEquals("星辰电器(鲁谷店)", address.address);
    }

    /**
     * A consignee address added from My addresses: saving with the name empty gets the app's
     * message; the area is chosen level by level in the division selector (the server's
     * divisions); the server keeps the address, ticked as the one default, and My addresses lists it
     * with the mobile sent. Edited addresses are kept in their place, and My addresses opened again
     * shows them, the new one still the default and filled with what was sent.
     */
    private void addConsigneeAddress() throws Exception {
        Activity screen = StartHost.open(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class));
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-address.walk"));
        int firstSave = walk.indexOf("tap bt_payment_confrim");
        screen = StartHost.go(screen, walk.subList(firstSave - 1, firstSave));
        assertTrue(screen instanceof ConsigneeAddressAddOrEditActivity);
        int area = walk.indexOf("tap ly_selectAddress");
        int detail = walk.indexOf("type et_detail_address 鲁谷路74号");
        int edit = walk.indexOf("tap 编辑");
        // the checks before sending, in their order: the first failing field gets its message
        List<String> told = new java.util.ArrayList<>();
        for (int i = firstSave; i < detail; i++) {
            steps(screen, walk.subList(i, i + 1));
            if (i == area + 4) {
                // each level of the division selector once the server's divisions show
                TextView divisions = screen.findViewById(cn.cyroza.staff.R.id.et_address_select);
                assertTrue(soon(() -> "北京北京市石景山区鲁谷街道".equals(divisions.getText().toString())));
            }
            if (walk.get(i).equals("tap bt_payment_confrim")) {
                told.add(StartHost.toastText());
            }
        }
        assertEquals(List.of("请输入收货人姓名", screen.getString(cn.cyroza.staff.R.string.baddress_shopping_goods_order_consinfo_name_ren),
                "请输入手机号码", "请输入正确的手机号码", "请选择所在地区", "请输入详细地址", "请填写更详细的地址"), told);
        assertFalse(screen.isFinishing());
        StartHost.stay(screen, walk.subList(detail, edit));
        screen = closed(screen);
        assertTrue(screen instanceof MyAddressActivity);
        Activity addresses = screen;
        assertTrue(texts(screen), soon(() -> texts(addresses).contains("王五") && texts(addresses).contains("13900002222")));
        // the new one the only default: its row offers no 设为默认, the other two do
        assertEquals("false false true", defaults(screen));
        assertEquals(2, texts(screen).split("设为默认\n", -1).length - 1);

        // the first one edited: the screen opens filled with it; the place picked in the location
        // picker gives its area and street; it is saved in its place
        screen = StartHost.go(screen, walk.subList(edit, edit + 1));
        assertEquals("张三", ((TextView) screen.findViewById(cn.cyroza.staff.R.id.address_user_name_edit_text)).getText().toString());
        StartHost.stay(screen, walk.subList(edit + 1, edit + 2));
        Activity picker = StartHost.go(screen, walk.subList(edit + 2, edit + 3));
        int second = walk.indexOf("tap my_gome_address_edit#2");
        steps(picker, walk.subList(edit + 3, second - 1));
        assertTrue(soon(picker::isFinishing));
        StartHost.stay(screen, walk.subList(second - 1, second));
        screen = closed(screen);
        assertTrue(screen instanceof MyAddressActivity);
        android.widget.ListView list = screen.findViewById(cn.cyroza.staff.R.id.mygome_address_listView1);
        assertTrue(soon(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && "张三丰".equals(((ShoppingCart_Recently_address) list.getAdapter().getItem(0)).consignee)));
        assertEquals(3, list.getAdapter().getCount());
        ShoppingCart_Recently_address first = (ShoppingCart_Recently_address) list.getAdapter().getItem(0);
        assertEquals("张三丰", first.consignee);
        assertEquals("德胜街道", first.townName);
        assertEquals("星辰电器(马甸店)", first.address);
        assertEquals("39.9707 116.3852", first.lat + " " + first.lng);

        // the second given only a new name: saved with the area it had (the server's division ids)
        screen = StartHost.go(screen, walk.subList(second, second + 1));
        StartHost.stay(screen, walk.subList(second + 1, walk.size()));
        closed(screen).finish();
        // My addresses opened again: the server's book as edited, the added one the default
        Activity again = StartHost.open(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class));
        assertTrue(soon(() -> texts(again).contains("李小四")));
        String shown = texts(again);
        assertTrue(shown, shown.contains("上海上海市徐汇区天平路街道衡山路2号") && shown.contains("北京北京市西城区德胜街道星辰电器(马甸店)"));
        assertEquals("false false true", defaults(again));
        Activity added = StartHost.go(again, List.of("tap my_gome_address_edit#3"));
        assertEquals("王五 13900002222 北京北京市石景山区鲁谷街道 鲁谷路74号", String.join(" ",
                firstText(added, cn.cyroza.staff.R.id.address_user_name_edit_text), firstText(added, cn.cyroza.staff.R.id.address_user_phone_edit_text),
                firstText(added, cn.cyroza.staff.R.id.et_address_select), firstText(added, cn.cyroza.staff.R.id.et_detail_address)));
        assertTrue(((android.widget.CheckBox) added.findViewById(cn.cyroza.staff.R.id.cb_setCheck)).isChecked());
        // a malformed phone typed on the edit screen, which checks it only once the field is touched:
        // the server refuses the save (shop-address-refused.walk), the screen shows why and stays
        List<String> refused = Files.readAllLines(Paths.get("src/test/resources/walks/shop-address-refused.walk"));
        refused.removeIf(step -> step.startsWith("#"));
        StartHost.stay(added, refused.subList(1, 3));
        assertTrue(soon(() -> "收货人信息不完整".equals(StartHost.toastText())));
        assertFalse(added.isFinishing());
        added.finish();
        again.finish();
    }

    /** The default flags of My addresses' rows, as the server listed them. */
    private static String defaults(Activity screen) {
        android.widget.ListAdapter rows = ((android.widget.ListView) screen.findViewById(cn.cyroza.staff.R.id.mygome_address_listView1)).getAdapter();
        StringBuilder flags = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            flags.append(i == 0 ? "" : " ").append(((ShoppingCart_Recently_address) rows.getItem(i)).isDefault);
        }
        return flags.toString().trim();
    }

    /**
     * The consignee list (nothing in the first commit opens it): the account's addresses from the
     * server; a row's 删除, after the confirm, deletes it on the server, and the list shows the rest;
     * a row's 设为默认 makes it the server's one default.
     */
    private void consigneeList() throws Exception {
        Activity screen = StartHost.open(new Intent(RuntimeEnvironment.getApplication(), ConsigneeAddressListActivity.class));
        assertTrue(soon(() -> texts(screen).contains("张三丰") && texts(screen).contains("王五")));
        android.widget.ListView list = screen.findViewById(cn.cyroza.staff.R.id.lv_address);
        assertEquals(3, list.getAdapter().getCount());
        List<String> walk = Files.readAllLines(Paths.get("src/test/resources/walks/shop-consignee-list.walk"));
        int setDefault = walk.indexOf("tap 设为默认");
        StartHost.stay(screen, walk.subList(0, setDefault));
        assertTrue(soon(() -> !texts(screen).contains("张三丰") && texts(screen).contains("王五")));
        assertEquals(2, list.getAdapter().getCount());
        // 设为默认 on the other row: the server's one default moves to it, and the list shows it so
        StartHost.stay(screen, walk.subList(setDefault, walk.size()));
        assertTrue(soon(() -> list.getAdapter().getCount() == 2 && ((ShoppingCart_Recently_address) list.getAdapter().getItem(0)).isDefault
                && !((ShoppingCart_Recently_address) list.getAdapter().getItem(1)).isDefault));
        assertEquals(texts(screen), 2, texts(screen).split("设为默认\n", -1).length);
        screen.finish();
    }

    static String texts(Activity screen) {
        StringBuilder all = new StringBuilder();
        for (View v : StartHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                all.append(((TextView) v).getText()).append('\n');
            }
        }
        return all.toString();
    }
}
