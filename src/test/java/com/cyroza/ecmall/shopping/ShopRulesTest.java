package com.cyroza.ecmall.shopping;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.dialog.BVInputTextMsgDialog;
import com.cyroza.business.view.util.DurationFormatUtil;
import com.cyroza.ecmall.business.addressManage.bean.Fence;
import com.cyroza.ecmall.business.addressManage.ui.LocationActivity;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.adapter.DivisionAreaHotAdapter;
import com.cyroza.ecmall.business.bigphoto.listener.ViewPagerChangeListener;
import com.cyroza.ecmall.business.bridge.mine.MineBridgeNavigator;
import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentActivityBean;
import com.cyroza.ecmall.business.cashierdesk.ui.adapter.ActivityPhotoFloorAdapter;
import com.cyroza.ecmall.business.customerservice.CustomerServiceHelper;
import com.cyroza.ecmall.business.passworddialog.PassWordDialog;
import com.cyroza.ecmall.business.passworddialog.VerifyingPassWordFragment;
import com.cyroza.ecmall.business.product.widget.OrderServiceDialog;
import com.cyroza.ecmall.business.share.loading.MessageLoadingDialog;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.shelveswidget.decoration.HomeItemDecoration;
import com.cyroza.ecmall.shopping.shopcart.ShopCartInvalidPinLeiItemProcessor;
import com.cyroza.ecmall.shopping.shopcart.ShopCartMainAdapter;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.cart.ShopTextUtils;
import com.cyroza.ecmall.shopping.shopcart.view.GoodsCountView;
import com.cyroza.ecmall.shopping.shopcart.view.ShopCartCountDialog;
import com.cyroza.mobile.login.LoginManagerInter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.mx.ixtero.MApiEmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart's count stepper and count dialog, its text cut by width and the video red packet's countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopRulesTest {

    /**
     * The cart row's stepper: a decrease stops at 1 and at the least one may buy; an increase stops at the stock (件, or 套 for a set, with the
     * set's stock) and tells it, sending no change; at the most one may buy it tells that and sends the count
     * unchanged.
     */
    @Test
    public void cartCountStepper() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.init(app);
        List<Integer> sent = new ArrayList<>();
        GoodsCountView stepper = new GoodsCountView(app, null);
        stepper.setmCountChangeListener(new GoodsCountView.CountChangeListener() {
            @Override
            public void actionCallBack(int position, boolean isTaoZhuang, int iBuyCount) {
                sent.add(iBuyCount);
            }

            @Override
            public void startTimerCountDown(int buyCount, int maxBuyCount, String commerceItemID) {
            }

            @Override
            public void addToModifySet(String commerceItemID, int buyCount) {
            }

            @Override
            public void stopTimerCountDown() {
            }

            @Override
            public void showDialog(int position, boolean isTaoZhuang, int max, int current, String commerceItemID, int inventory, int coordinateNum, int miniNum) {
            }
        });
        stepper.mMaxCount = 4;
        stepper.mInventoryCount = 3;
        stepper.initSeletedCount(1);
        stepper.mDBtn.performClick();
        stepper.mIBtn.performClick();
        stepper.mIBtn.performClick();
        stepper.mIBtn.performClick();
        assertEquals(List.of(2, 3), sent);
        assertEquals("库存紧张，仅可购买3件哦", toast());
        stepper.mInventoryCount = 10;
        stepper.mIBtn.performClick();
        stepper.mIBtn.performClick();
        assertEquals(List.of(2, 3, 4, 4), sent);
        assertEquals("您最多只能购买4件哦！", toast());
        stepper.setmIsTaoZhuang(true);
        stepper.mCoordinateInventoryNum = 4;
        stepper.mIBtn.performClick();
        assertEquals("库存紧张，仅可购买4套哦", toast());
        stepper.mDBtn.performClick();
        assertEquals(List.of(2, 3, 4, 4, 3), sent);
        stepper.setMiniNum(3);
        stepper.mDBtn.performClick();
        assertEquals(List.of(2, 3, 4, 4, 3), sent);
    }

    /** The cart's count dialog: a count typed above the stock, the stock above the most one may buy, comes back to that most. */
    @Test
    public void cartCountDialogMost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.init(activity.getApplication());
        ShopCartCountDialog dialog = new ShopCartCountDialog(activity, null);
        dialog.stockCount = 120;
        dialog.setMaxCount(99);
        dialog.setCurrentCount(1);
        dialog.showDialog();
        EditText count = ShadowDialog.getLatestDialog().findViewById(com.cyroza.ecmall.shoppingcart.R.id.edit_dialog_countshow);
        count.setText("150");
        assertEquals("99", count.getText().toString());
        assertEquals("您最多只能购买99件哦！", toast());
    }

    /** An invalid goods' attribute text cut by width (ShopTextUtils.splitByWidth): each piece fits, together the whole text. */
    @Test
    public void textSplitByWidth() {
        android.graphics.Paint paint = new android.graphics.Paint();
        String text = "颜色：白色；尺码：XL；版本：标准版";
        int width = (int) (paint.measureText(text) / 3);
        StringBuilder all = new StringBuilder();
        for (String piece : ShopTextUtils.splitByWidth(text, paint, width)) {
            if (piece != null) {
                assertTrue(piece, paint.measureText(piece) <= width);
                all.append(piece);
            }
        }
        assertEquals(text, all.toString());
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return StartHost.toastText();
    }

    /**
     * Hours drop out of every form; the seconds pad to two digits only after minutes; the clock always shows the
     * minutes, the short clock and the Chinese form only when there are any; the last five seconds run to 5.999.
     */
    @Test
    public void countdownTexts() {
        assertEquals("2分05秒", DurationFormatUtil.formatChineseDuration(3_725_000));
        assertEquals("5秒", DurationFormatUtil.formatChineseDuration(5_000));
        assertEquals("1:05", DurationFormatUtil.formatClockDuration(65_000));
        assertEquals("0:05", DurationFormatUtil.formatClockDuration(5_000));
        assertEquals("1:05", DurationFormatUtil.formatShortClockDuration(65_000));
        assertEquals("5", DurationFormatUtil.formatShortClockDuration(5_999));
        assertTrue(DurationFormatUtil.isUnderFiveSeconds(5_999));
        assertFalse(DurationFormatUtil.isUnderFiveSeconds(6_000));
        assertFalse(DurationFormatUtil.isUnderFiveSeconds(65_000));
        assertTrue(DurationFormatUtil.isUnderFiveSeconds(3_603_000));
    }

    /** The big photo's pager: a drag past the last picture by more than 30% of a page asks once for the jump to more. */
    @Test
    public void bigPhotoPullPastLast() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> jumps = new ArrayList<>();
        ViewPagerChangeListener pager = new ViewPagerChangeListener(new androidx.viewpager.widget.ViewPager(app),
                new android.widget.TextView(app), List.of("p1", "p2"), null);
        pager.setMoreJumpCallback(() -> jumps.add("more"));
        pager.onPageScrolled(1, 0.2f, 20);
        pager.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING);
        assertEquals(List.of(), jumps);
        pager.onPageScrolled(1, 0.5f, 50);
        pager.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING);
        pager.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING);
        assertEquals(List.of("more"), jumps);
    }

    /** The comment input: the keyboard shown and then closed by the user closes the input too. */
    @Test
    public void commentInputClosesWithKeyboard() {
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        BVInputTextMsgDialog input = new BVInputTextMsgDialog();
        input.show(activity.getSupportFragmentManager(), "input");
        shadowOf(Looper.getMainLooper()).idle();
        View root = input.getView().findViewById(com.cyroza.business.view.R.id.rl_inputdlg_view);
        // the device's visible frame (here the display's) short of the keyboard's 200 px, then whole again
        org.robolectric.shadows.ShadowDisplay display = shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay());
        display.setHeight(270);
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.isAdded());
        display.setHeight(470);
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(input.isAdded());
    }

    /** The division selector's hot cities put in place of others: the old tags announced removed, the new ones inserted. */
    @Test
    public void hotCitiesReplaced() {
        DivisionAreaHotAdapter adapter = new DivisionAreaHotAdapter(RuntimeEnvironment.getApplication());
        List<String> notices = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                notices.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notices.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notices.add("removed " + start + "+" + count);
            }
        });
        adapter.replaceAreas(areas("北京市", "上海市"));
        adapter.replaceAreas(areas("广州市", "深圳市", "天津市"));
        assertEquals(List.of("inserted 0+2", "removed 0+2", "inserted 0+3"), notices);
    }

    /**
     * The location picker opened with the shopping flow's fences: a circle whose radius is missing is skipped, the
     * screen stays (on a device an exception uncaught on any thread ends the app).
     */
    @Test
    public void fenceWithoutRadiusSkipped() {
        Fence.Coordinate center = new Fence.Coordinate();
        center.lat = "39.9";
        center.lng = "116.3";
        Fence fence = new Fence();
        fence.drawingMode = "circle";
        fence.coordinates = List.of(center);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                    .putParcelableArrayListExtra("location_match_fences", new ArrayList<>(List.of(fence)));
            Robolectric.buildActivity(LocationActivity.class, intent).setup();
            StartHost.idle(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        assertEquals(List.of(), crashes);
    }

    /** A topic, and the new friends, opened from a view's context, a wrapper around the screen and not the screen itself, start their pages plainly. */
    @Test
    public void topicOpenedFromWrappedContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopicBridgeParam param = new TopicBridgeParam();
        param.topicId = "T1";
        TopicJump.openTopicDetail(new android.content.ContextWrapper(activity), param);
        assertEquals("T1", shadowOf(activity).getNextStartedActivity().getStringExtra("topicId"));
        MineBridgeNavigator.openFriendListDefault(new android.content.ContextWrapper(activity));
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
    }

    /** The payment success floor's pictures set again, fewer of them: the list shows just the new ones. */
    @Test
    public void paymentFloorSetAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        activity.setContentView(list);
        ActivityPhotoFloorAdapter adapter = new ActivityPhotoFloorAdapter(activity);
        list.setAdapter(adapter);
        PaymentActivityBean bean = new PaymentActivityBean();
        adapter.setBeans(List.of(bean, bean, bean));
        shadowOf(Looper.getMainLooper()).idle();
        adapter.setBeans(List.of(bean));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
    }

    /** A consultation's chat opened again for the session stored: the chat gets the session's label flag and skill. */
    @Test
    public void customerChatKeepsLabelAndSkill() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] field : new Object[][]{{"imSession", "S1"}, {"showLabel", 1}, {"skill", "after_sale"}}) {
            java.lang.reflect.Field stored = CustomerServiceHelper.class.getDeclaredField((String) field[0]);
            stored.setAccessible(true);
            stored.set(null, field[1]);
        }
        CustomerServiceHelper.openCompositeChat(activity, "S1", "shop01");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, chat.getIntExtra("showLabel", 0));
        assertEquals("after_sale", chat.getStringExtra("skill"));
    }

    /** The pay password dialog: the password typed, the business page set on it takes the input's place with the password and its time. */
    @Test
    public void passwordDialogGoesOnToVerifying() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PassWordDialog dialog = new PassWordDialog();
        VerifyingPassWordFragment verifying = new VerifyingPassWordFragment();
        dialog.setContentFragment(verifying);
        dialog.show(activity.getSupportFragmentManager(), "password");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.inputFinish("encrypted", "1700000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verifying.isAdded());
        assertEquals("encrypted", verifying.getArguments().getString("passowrd"));
    }

    /** The booking dialog's submit with a phone of the wrong form: the form's toast, and no login asked for. */
    @Test
    public void orderServiceBadPhoneAsksNoLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.init(activity.getApplication());
        if (!Fresco.hasBeenInitialized()) { // the dialog's picture view; the pipeline as the app sets it for this host
            Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        }
        List<String> logins = new ArrayList<>();
        LoginUtils.setLoginManagerInterface(new LoginManagerInter() {
            public String getUserId() { return null; }
            public String getUserName() { return null; }
            public void startLogin(Context context, Bundle params, int requestCode) { logins.add("login"); }
            public void startLogin(Fragment fragment, Bundle params, int requestCode) { logins.add("login"); }
        });
        MApiEmall.instance().initBaseUrl("http://localhost/"); // nothing is sent
        MApiEmall.instance().initOkHttpClient(new okhttp3.OkHttpClient());
        try {
            new OrderServiceDialog(activity).toggleDialog(true);
            Dialog shown = ShadowDialog.getLatestDialog();
            ((EditText) shown.findViewById(com.cyroza.ecmall.business.product.R.id.order_service_dialog_phone_num)).setText("12345");
            shown.findViewById(com.cyroza.ecmall.business.product.R.id.order_service_dialog_btn).performClick();
            assertEquals("请输入正确的手机号码", toast());
            assertEquals(List.of(), logins);
        } finally {
            LoginUtils.setLoginManagerInterface(null);
            MApiEmall.instance().initBaseUrl(null);
            MApiEmall.instance().initOkHttpClient(null);
        }
    }

    /** The share module's loading dialog shown for the first time with a message: the message stands in it. */
    @Test
    public void loadingDialogShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLoadingDialog dialog = MessageLoadingDialog.createWithMessage(activity, "正在生成海报", true, null);
        TextView title = dialog.findViewById(com.cyroza.ecmall.business.share.R.id.common_loading_title);
        assertEquals("正在生成海报", title.getText().toString());
    }

    /** The shelves' spacing (HomeItemDecoration) with no start position set: each row of a list gets the divider's size above it. */
    @Test
    public void shelfItemSpacing() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.addItemDecoration(new HomeItemDecoration(RecyclerView.VERTICAL, 0, 8));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(app)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);
        assertEquals(8, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(8, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));
    }

    /** An invalid suit's box tapped in the cart's edit mode (91): it ticks, the cart does not crash. */
    @Test
    public void invalidSuitBoxTapped() throws Exception {
        ShopCartInvalidPinLeiItemProcessor processor = new ShopCartInvalidPinLeiItemProcessor(RuntimeEnvironment.getApplication());
        View row = processor.createView();
        GroupInfoModel suit = new GroupInfoModel();
        suit.isTaoZhuang = true;
        java.lang.reflect.Method bind = ShopCartInvalidPinLeiItemProcessor.class.getDeclaredMethod("bindPinLei",
                row.getClass(), GroupInfoModel.class, GroupInfoModel.class, int.class);
        bind.setAccessible(true);
        ShopCartMainAdapter.cartMode = 91;
        try {
            bind.invoke(processor, row, suit, null, 0);
        } finally {
            ShopCartMainAdapter.cartMode = 92;
        }
        View box = row.findViewById(com.cyroza.ecmall.shoppingcart.R.id.ch_taozhuanggoods_select);
        box.performClick();
        assertTrue(((android.widget.Checkable) box).isChecked());
    }

    private static List<AreaResponse.Area> areas(String... names) {
        List<AreaResponse.Area> areas = new ArrayList<>();
        for (String name : names) {
            AreaResponse.Area area = new AreaResponse.Area();
            area.name = name;
            areas.add(area);
        }
        return areas;
    }
}
