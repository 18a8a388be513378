/*
 * Shows a bottom-anchored gift panel where the user picks a gift and sends it with one of two
 * currencies, backed by a GiftPresenter that answers through the GiftListener callbacks. onCreate
 * reads the content and account arguments and registers for EventBus. onCreateView binds the
 * views, sizes the window to full width by 320 dp and asks the presenter for the gift list. When
 * the list arrives, it is split into pages of eight BVGiftFragments in a ViewPager with tabs, and
 * both coin balances are queried for the bottom bar. The selected gift and its currency start at
 * the first gift and change through BVGiftItemEvent. Sending spends coins directly for
 * currencyType 0, or for currencyType 1 creates an order and hands it to a routed PayInterface.
 * Success, whether from onGiftCompleted or a SwitchState event, refreshes the balances.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVGiftCoinResponse;
import com.cyroza.business.view.bean.BVGiftListBean;
import com.cyroza.business.view.bean.BVGiftOrderResponse;
import com.cyroza.business.view.bean.BVGiftResponse;
import com.cyroza.business.view.bean.event.BVGiftItemEvent;
import com.cyroza.business.view.fragment.BVGiftFragment;
import com.cyroza.business.view.presenter.GiftPresenter;
import com.cyroza.mobile.widget.view.util.DisplayUtil;
import com.cyroza.business.view.view.GiftListener;
import com.cyroza.ecmall.router.state.SwitchState;
import com.cyroza.ecmall.router.business.PayInterface;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏弹窗
 */
public class BVGiftDialog extends DialogFragment implements View.OnClickListener, GiftListener {
    private Context context;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Rebuilt on every onGiftLoaded, one fragment per page of at most eight gifts.
     */
    private List<BVGiftFragment> fragments;

    private GiftPresenter presenter;

    private ImageView bottomIcon;
    private TextView bottomNumText;
    private TextView bottomGetText;

    /**
     * The currently selected gift. Both values are seeded from the first gift in buildFragments
     * and replaced by onGiftItemClickEvent. currencyType 0 routes the buttons to the tiger path
     * and 1 to the gome path; any other value makes both buttons do nothing.
     */
    private int giftId;
    private int currencyType;

    /**
     * Balance text from onGiftCoinLoaded: asset type 1 fills tigerCoinNum and type 2 fills
     * gomeCoinNum. These are shown for currencyType 0 and 1 respectively.
     */
    private String tigerCoinNum;
    private String gomeCoinNum;
    /**
     * Only a type-1 balance response sets this; jumpToScheme does nothing while it is empty.
     */
    private String tigerGameUrl;

    private int contentType;
    private String liveAccountId;
    private String userId;
    private String contentId;

    private OnGiftBigAnimListener bigAnimListener;
    /**
     * Notified after onGiftCompleted when it is non-null.
     */
    private OnGiftItemClickListener itemClickListener;

    public static BVGiftDialog newInstance(int contentType, String liveAccountId, String userId, String contentId) {
        BVGiftDialog dialog = new BVGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("contentType", contentType);
        bundle.putString("liveAccountId", liveAccountId);
        bundle.putString("userId", userId);
        bundle.putString("contentId", contentId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置 全屏样式
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // EventBus rejects registering the same subscriber twice, hence the check. The matching
        // unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            contentType = getArguments().getInt("contentType");
            liveAccountId = getArguments().getString("liveAccountId");
            userId = getArguments().getString("userId");
            contentId = getArguments().getString("contentId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bv_gift_dialog, container, false);
        bindViews(view);
        requestGiftData();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background and zero dim leave the screen behind the bottom panel
            // fully visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.dimAmount = 0f;
            lp.windowAnimations = R.style.BVGiftDialogBottomAnim;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the presenter makes queryBalances and both send methods return early.
        // requestGiftData and reload create a new one when needed.
        presenter = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flushes pending transactions so a show still queued counts in isAdded(), returns early if
     * already added, and prints and swallows any exception.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        bottomIcon = view.findViewById(R.id.bv_gift_bottom_icon);
        bottomGetText = view.findViewById(R.id.bv_gift_bottom_get_icon);
        bottomNumText = view.findViewById(R.id.bv_gift_bottom_num);
        viewPager = view.findViewById(R.id.bv_gift_viewpager);
        tabLayout = view.findViewById(R.id.bv_gift_tab);
        // The get-coin view is both the label that refreshBottomBar updates and a click target
        // handled in onClick.
        view.findViewById(R.id.bv_gift_bottom_get_icon).setOnClickListener(this);
        view.findViewById(R.id.bv_gift_bottom_send_icon).setOnClickListener(this);
        // Runs from onCreateView, after onCreateDialog has already created the dialog whose window
        // is resized here.
        layoutDialogWindow();
    }


    private void requestGiftData() {
        if (presenter == null) {
            presenter = new GiftPresenter(this);
        }
        presenter.loadGiftList();
    }

    /**
     * Same as requestGiftData but public: reuses the presenter or creates a new one, then loads
     * the list again.
     */
    public void reload() {
        if (presenter == null) {
            presenter = new GiftPresenter(this);
        }
        presenter.loadGiftList();
    }

    private void layoutDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // -1 is MATCH_PARENT. The height is 320 dp turned into pixels for the current density.
            lp.width = -1;
            lp.height = DisplayUtil.dip2px(context, 320.0F);
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onGiftLoaded(BVGiftResponse.BVGiftBean bean) {
        // Runs before the null and isAdded check below. notifyGiftAnimations returns when the bean
        // is null or the fragment is added; otherwise it passes every non-empty animationUrl to
        // bigAnimListener.
        notifyGiftAnimations(bean);
        if (bean == null || !isAdded())
            return;
        // The balance requests start before the pages are built. Their answers arrive separately
        // through onGiftCoinLoaded.
        queryBalances();
        buildFragments(bean.recordList);
        viewPager.setAdapter(new GiftPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps every page alive; for example, 3 pages give a limit of 2. With no pages the value
        // is -1, which ViewPager replaces with its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setupWithViewPager(viewPager);
        if (!ListUtils.isEmpty(bean.recordList))
            viewPager.setCurrentItem(0);
    }

    @Override
    public void onGiftCoinLoaded(BVGiftCoinResponse.BVGiftCoinBean bean) {
        if (bean == null || !isAdded())
            return;
        // Asset types other than 1 and 2 change no field but still refresh the bottom bar.
        if (bean.type == 1) {
            tigerCoinNum = bean.assetTypeNum;
            tigerGameUrl = bean.tigerGameUrl;
        } else if (bean.type == 2) {
            gomeCoinNum = bean.assetTypeNum;
        }
        refreshBottomBar();
    }

    @Override
    public void onGiftCompleted() {
        onGiftSuccess();
        if (itemClickListener != null) {
            itemClickListener.onGiftItemClick();
        }
    }

    @Override
    public void onGiftOrderLoaded(BVGiftOrderResponse response) {
        if (response != null) {
            // The pay service is looked up from the router by key; if no service is found, the
            // order is silently dropped.
            PayInterface payInterface = (PayInterface) GRouter.getInstance().navigationService("uri_pay_interface");
            if (payInterface != null) {
                payInterface.pay(context, null, String.valueOf(contentType), contentId, response.orderId, 101);
            }
        }
    }

    @Override
    public void onGiftOrderFailed(String message) {
        ToastUtils.showToast(message, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onGiftFailed(String message) {
        ToastUtils.showToast(message, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onGiftRequestFailed(String code, String message) {
        ToastUtils.showToast(message, Gravity.CENTER, 0, 0);
        // After the toast, this one server code also opens tigerGameUrl when it is known.
        if ("100301".equals(code))
            jumpToScheme();
    }

    @Override
    public void onGiftError(String code, String message) {
        // Two error codes open a confirmation dialog that leads to a web page; every other code
        // only shows the message.
        if ("unAuthorized".equals(code)) {
            showAuthDialog("实名认证", "您还未实名认证，请先完成实名认证",
                    "去实名", "https://m.mall.example/gcoin_authentication.html");
        } else if ("needPassword".equals(code)) {
            showAuthDialog("设置支付密码", "您还未设置支付密码，请先设置支付密码",
                    "去设置", "https://m.mall.example/gcoin_setPwd.html");
        } else {
            ToastUtils.showToast(message, Gravity.CENTER, 0, 0);
        }
    }

    private void notifyGiftAnimations(BVGiftResponse.BVGiftBean bean) {
        if (bean == null || isAdded())
            return;
        if (bigAnimListener != null) {
            List<String> list = new ArrayList<>();
            for (BVGiftListBean listBean : bean.recordList) {
                if (!TextUtils.isEmpty(listBean.animationUrl)) {
                    list.add(listBean.animationUrl);
                }
            }
            bigAnimListener.onGiftAnimSuccess(list);
        }
    }

    /**
     * Page count is the list size divided by 8, rounded up, with at least one page. For example,
     * 17 gifts give 3 pages [0,8), [8,16) and [16,17), 16 gifts give 2 pages, and 5 gifts give 1
     * page [0,5). An empty list leaves no pages, keeps the previous giftId and currencyType, and
     * does not touch the tab visibility.
     */
    private void buildFragments(List<BVGiftListBean> list) {
        fragments = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            int totalCount = 1;
            if (list.size() >= 8) {
                totalCount = list.size() % 8 == 0 ? list.size() / 8 : list.size() / 8 + 1;
            }
            // Marks the first gift as selected so the first page shows it highlighted, matching
            // the giftId and currencyType set next.
            list.get(0).isSelected = true;
            giftId = list.get(0).id;
            currencyType = list.get(0).currency;
            for (int index = 0; index < totalCount; index++) {
                BVGiftFragment fragment = new BVGiftFragment();
                int start = index > 0 ? index * 8 : 0;
                int end = index == (totalCount - 1) ? list.size() : start + 8;
                fragment.setData(list.subList(start, end));
                fragments.add(fragment);
            }
            // A single page needs no tabs, so the tab strip is hidden; two or more pages show it.
            if (!ListUtils.isEmpty(fragments) && fragments.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.bv_gift_bottom_get_icon) {
            if (currencyType == 0) {
                jumpToScheme();
            } else if (currencyType == 1) {
                jumpToCurrencyPage();
            }
        } else if (view.getId() == R.id.bv_gift_bottom_send_icon) {
            if (currencyType == 0) {
                sendTigerGift();
            } else if (currencyType == 1) {
                sendGomeGift();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemClickEvent(BVGiftItemEvent event) {
        if (event == null)
            return;
        // A click on the gift that is already selected is ignored. Otherwise the event's type
        // becomes the new currencyType and the bottom bar switches to that currency.
        if (giftId != event.giftId) {
            giftId = event.giftId;
            currencyType = event.type;
            refreshBottomBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(SwitchState event) {
        // A SwitchState event with enabled true is treated as a finished payment, so balances are
        // reloaded and the success toast may show.
        if (event == null || !event.enabled)
            return;
        onGiftSuccess();
    }

    private void queryBalances() {
        if (presenter == null)
            return;
        // Asks for both balances, asset types 1 and 2, so the bottom bar can show either currency
        // without another request.
        presenter.loadGiftCoin(1);
        presenter.loadGiftCoin(2);
    }

    private void sendTigerGift() {
        if (presenter == null)
            return;
        // The tiger path spends coins at once; success comes back through onGiftCompleted.
        presenter.sendGift(liveAccountId, giftId, userId, contentType, contentId);
    }

    private void sendGomeGift() {
        if (presenter == null)
            return;
        // The gome path only creates an order; onGiftOrderLoaded then starts payment, and success
        // later arrives as a SwitchState event.
        presenter.giftOrder(liveAccountId, giftId, userId, contentType, contentId);
    }

    private void onGiftSuccess() {
        queryBalances();
        // For contentType 2 the balances are still refreshed, but no toast is shown.
        if (contentType != 2) {
            ToastUtils.showToast("赠送成功", Gravity.CENTER, 0, 0);
        }
    }

    private void refreshBottomBar() {
        // Defaults clear the bar for an unknown currencyType. num may also be null until the
        // matching balance has arrived.
        String tip = "", num = "";
        int icon = 0;
        if (currencyType == 0) {
            icon = R.drawable.bv_gift_tiger_coin;
            tip = "获取小虎币";
            num = tigerCoinNum;
        } else if (currencyType == 1) {
            icon = R.drawable.bv_gift_gome_coin;
            tip = "充值真快乐币";
            num = gomeCoinNum;
        }
        bottomIcon.setImageDrawable(icon != 0 ? context.getResources().getDrawable(icon) : null);
        bottomGetText.setText(tip);
        bottomNumText.setText(num);
    }

    private void jumpToScheme() {
        // Without a URL nothing happens and the panel stays open; with one, the panel closes after
        // navigating.
        if (!TextUtils.isEmpty(tigerGameUrl)) {
            BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context, tigerGameUrl);
            dismissAllowingStateLoss();
        }
    }

    private void jumpToCurrencyPage() {
        BusinessViewManager.getInstance().getSchemeNavigator().jumpCurrencyPageBridge(context);
        dismissAllowingStateLoss();
    }

    /**
     * The prompt cannot be cancelled by back or an outside touch. Cancel closes only the prompt;
     * the positive button opens jumpUrl and closes both the prompt and the gift panel.
     */
    private void showAuthDialog(String title, String message, String positive, final String jumpUrl) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeText("取消")
                .setPositiveText(positive)
                .setPositiveTextColor(ContextCompat.getColor(context, R.color.bv_gift_dialog_positive_color))
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context, jumpUrl);
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .build()
                .show();
    }

    public void setOnGiftBigAnimListener(OnGiftBigAnimListener listener) {
        this.bigAnimListener = listener;
    }

    /**
     * Serves the page fragments through the child fragment manager and holds the list it was
     * given, so a new list needs a new adapter, as onGiftLoaded does.
     */
    class GiftPagerAdapter extends FragmentPagerAdapter {
        private List<BVGiftFragment> fragments;

        public GiftPagerAdapter(FragmentManager fm, List<BVGiftFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public interface OnGiftBigAnimListener {
        /**
         * Receives the non-empty animation URLs collected from the loaded gift list.
         */
        void onGiftAnimSuccess(List<String> list);
    }

    public interface OnGiftItemClickListener {
        void onGiftItemClick();
    }

    /**
     * Like onResume, onViewCreated and setUserVisibleHint, this calls the super method and then
     * reports the event to SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
