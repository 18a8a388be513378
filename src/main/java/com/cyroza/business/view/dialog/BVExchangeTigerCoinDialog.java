/*
 * A bottom-anchored dialog fragment with two tabs: a task list for earning coins and an exchange
 * list for spending them, with the user's coin balance shown above. onAttach creates a
 * BVTigerCoinPresenter bound to this fragment. onCreateView builds the views, opens the tab given
 * in the arguments, and asks the presenter for sign-in, sign-in info and account data. The
 * overridden CoinTaskListener methods receive the loaded data and fill the adapters and texts. The
 * task list is kept in workInfos, with the sign-in entry, when there is one, in front. The
 * presenter is released in onDestroyView, and queued handler work is cleared in onDestroy.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.R;
import com.cyroza.business.view.adapter.CoinExhangeAdapter;
import com.cyroza.business.view.adapter.CoinWorkAdapter;
import com.cyroza.business.view.bean.BVCoinsWorkInfoVO;
import com.cyroza.business.view.bean.CoinsExchangeConfigInfoVO;
import com.cyroza.business.view.bean.CoinsExchangeVO;
import com.cyroza.business.view.bean.ExchangeRes;
import com.cyroza.business.view.bean.SignInfoRes;
import com.cyroza.business.view.presenter.BVTigerCoinPresenter;
import com.cyroza.business.view.view.CoinTaskListener;
import com.cyroza.ecmall.core.widget.utils.WeakHandler;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.rtmp.api.bean.ProductInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BVExchangeTigerCoinDialog extends DialogFragment implements View.OnClickListener, CoinTaskListener {
    /**
     * Both URLs are fixed once when the class loads, from BusinessViewManager's enabled flag, so
     * changing the flag later does not change them.
     */
    public static final String workRulesUrl = BusinessViewManager.getInstance().isEnabled() ? "https://prom.m.shop.example/gcms/MobsaleDZp6JVjyIA6.html" : "http://prom.m.shop-uat.example/gcms/PopsaleENrKOZtxna6.html";
    public static final String exchangeRulesUrl = BusinessViewManager.getInstance().isEnabled() ? "https://prom.m.shop.example/gcms/Mobsale2zOaXtKie3u.html" : "http://prom.m.shop-uat.example/gcms/PopsaleMvWgIoYlqc1.html";

    private int contentType;//0:赚小虎币列表 1：兑小虎币列表
    private BVTigerCoinPresenter presenter;
    private Context context;
    private View rootView;
    private ImageView exchangeButton;
    private RelativeLayout workLayout;
    private RelativeLayout exchangeLayout;
    private TextView rulesText;
    private TextView goldCoinText;
    private TextView coinVacanciesText;
    private CoinWorkAdapter workAdapter;
    boolean shortVideo;//短视频入口标识，默认false
    private CoinExhangeAdapter exchangeAdapter;
    private WeakHandler handler;
    /**
     * Created lazily so that onResume, which posts to it, and onDestroy, which clears it, always
     * use the same handler whichever runs first.
     */
    public WeakHandler getHandler() {
        if (handler == null) {
            handler = new WeakHandler();
        }
        return handler;
    }

    /**
     * The arguments go in a Bundle so they survive the fragment being recreated; onCreate reads
     * them back with defaults of 0 and false.
     */
    public static BVExchangeTigerCoinDialog newInstance(int contentType,boolean shortVideo) {
        BVExchangeTigerCoinDialog fragment = new BVExchangeTigerCoinDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("contentType", contentType);
        bundle.putBoolean("isShortVideo", shortVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before onCreateDialog builds the dialog, or the style would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bv_dialogFullScreen_floating);
        if (getArguments() != null) {
            contentType = getArguments().getInt("contentType", 0);
            shortVideo = getArguments().getBoolean("isShortVideo", false);
        }
    }
    /**
     * Static so any dialog can use it. It does nothing below Android P or when the dialog or its
     * window is null; otherwise it lets content extend into the display cutout on the short edges.
     */
    public static void applyDisplayCutout(Dialog targetDialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && targetDialog != null && targetDialog.getWindow() != null) {
            targetDialog.getWindow().addFlags(0x200);
            WindowManager.LayoutParams lp = targetDialog.getWindow().getAttributes();
            //横屏时向两边扩展， 竖屏时，上下允许扩展
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            targetDialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for adapters, layout managers and scheme jumps. The presenter must
        // exist before onCreateView, because initViews and loadData both call it.
        this.context = context;
        initPresenter();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // loadData runs after initViews because switchTab in initViews has already requested the
        // first tab's list, and the callbacks write into the views found there.
        rootView = inflater.inflate(R.layout.bv_ec_exchange_tiger_coin_dialog, container, false);
        initViews(rootView);
        loadData();
        return rootView;
    }

    private void initPresenter() {
        // Guarded so that a repeated attach keeps the current presenter; after onDestroyView
        // clears it, the next attach creates a fresh one.
        if (presenter == null) {
            presenter = new BVTigerCoinPresenter(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Removes the window animation when the fragment stops; onResume puts the bottom
            // animation back after a delay.
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // After 300 ms the bottom style, including its animation, is applied again. The posted
        // task checks the dialog and window again, because either may be gone by the time it runs.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog() != null && getDialog().getWindow() != null) {
                    applyWindowStyle(getDialog().getWindow());
                }
            }
        }, 300L);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Has to be called before the dialog's content is set, as requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            applyDisplayCutout(dialog);
            // The cutout mode is set first, and then the bottom layout parameters are written on
            // top of the same attributes.
            applyWindowStyle(window);
        }
        return dialog;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed style task still queued from onResume so it cannot run after the
        // fragment is destroyed.
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Anchors the window to the bottom with no decor padding, the bottom animation style and a 60%
     * dim behind it. It is used both when the dialog is built and on every resume.
     */
    private void applyWindowStyle(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.bv_DialogBottomAnim;
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Unregistered when the view goes away, so the presenter is released together with the
            // views its callbacks write to.
            presenter.unregister();
            presenter = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // Committing an empty transaction and running pending ones flushes any earlier
                // show, so isAdded reflects it and a quick second show returns early instead of
                // adding the fragment twice.
                manager.beginTransaction().commitAllowingStateLoss();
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

    private void initViews(View layout) {
        exchangeButton = layout.findViewById(R.id.bv_exchange_btn);
        workLayout = layout.findViewById(R.id.bv_tiger_worklist);
        // workList is the package-private field declared further down; it is set here so that
        // initWorkList can attach the adapter to it.
        workList = workLayout.findViewById(R.id.rcl_coin_worklist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        workList.setLayoutManager(layoutManager);
        exchangeButton.setOnClickListener(this);
        rulesText = layout.findViewById(R.id.bv_tv_rules);
        rulesText.setOnClickListener(this);
        goldCoinText = layout.findViewById(R.id.bv_gold_coin_Num);
        coinVacanciesText = layout.findViewById(R.id.tv_tiger_coin_vacancies);
        coinVacanciesText.setText(Html.fromHtml("<u>小虎币余额</>"));
        layout.findViewById(R.id.bv_image_delete).setOnClickListener(this);
        coinVacanciesText.setOnClickListener(this);
        // Both adapters are created before switchTab, because switchTab asks the presenter for
        // data whose callbacks fill these adapters.
        initExchangeList(layout);
        initWorkList(layout);
        switchTab(contentType);
    }

    private void initWorkList(View layout) {
        workAdapter = new CoinWorkAdapter(context);
        // Passes on the shortVideo argument read in onCreate.
        workAdapter.setInFieldHome(shortVideo);
        workAdapter.setItemClickListener(new CoinWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ProductInfo bean, int position) {

            }

            @Override
            public void closeDialog() {
                // Lets an item in the task list close this dialog, with state loss allowed.
                dismissAllowingStateLoss();
            }
        });
        workList.setAdapter(workAdapter);
    }

    private void initExchangeList(View layout) {
        exchangeLayout = layout.findViewById(R.id.bv_tiger_exchange);
        RecyclerView exchangeList = exchangeLayout.findViewById(R.id.rcl_coin_exchange);
        exchangeAdapter = new CoinExhangeAdapter(context);
        exchangeList.setAdapter(exchangeAdapter);
        exchangeList.setLayoutManager(new LinearLayoutManager(context));
    }

    private void updateExchangeList(List<CoinsExchangeConfigInfoVO> giftList) {
        if (exchangeAdapter != null) {
            exchangeAdapter.setItems(giftList);
        }
    }

    @Override
    public void onExchangeConfigLoaded(List<CoinsExchangeConfigInfoVO> giftList, long totalNum) {
        updateExchangeList(giftList);
        // Groups digits in threes and shows no decimals; for example, 1234567 becomes 1,234,567 in
        // a locale that uses commas as separators.
        String totalString = new DecimalFormat(",###,###").format(new BigDecimal(totalNum));
        goldCoinText.setText(totalString);
    }

    RecyclerView workList;

    @Override
    public void onWorkInfoLoaded(List<BVCoinsWorkInfoVO> datas) {
        // Rebuilds the same list in place: first the sign-in entry, if addSignInfo has made one,
        // then the loaded tasks. Null or empty data leaves only the sign-in entry.
        if (workInfos == null) {
            workInfos = new ArrayList<>();
        } else {
            workInfos.clear();
        }
        if (signWorkInfo != null) {
            workInfos.add(signWorkInfo);
        }
        if (!ListUtils.isEmpty(datas)) {
            workInfos.addAll(datas);
        }
        workAdapter.setWorkList(workInfos);
    }

    /**
     * Stores the tab, switches the button image to the one for the other tab, and asks the
     * presenter to reload the list being shown. Any value other than 1 is treated as the task tab.
     */
    private void switchTab(int type) {
        contentType = type;
        exchangeButton.setImageResource(contentType == 1 ? R.drawable.bv_exchange_task_btn : R.drawable.bv_exchange_coin_btn);
        if (contentType == 1) {
            exchangeLayout.setVisibility(View.VISIBLE);
            workLayout.setVisibility(View.GONE);
            presenter.refreshExchangeList();
        } else {
            workLayout.setVisibility(View.VISIBLE);
            presenter.refreshTaskList();
            exchangeLayout.setVisibility(View.GONE);

        }
    }

    private void loadData() {
        // The three requests are made one after another; this code does not wait for one result
        // before starting the next.
        presenter.signIn();
        presenter.refreshSignInfo();
        presenter.refreshUserAccount();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // A tap that comes too soon after the previous one is tracked but otherwise ignored.
        if (CheckFastClick.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.bv_exchange_btn) {
            // Toggles between 0 and 1; the rules link below then follows whichever tab is current.
            switchTab(contentType == 0 ? 1 : 0);
        } else if (id == R.id.bv_tv_rules) {
            jumpToUrl(contentType == 0 ? workRulesUrl : exchangeRulesUrl);
        } else if (id == R.id.tv_tiger_coin_vacancies) {
            // The balance text opens a detail page from one of two hosts, picked by the same flag
            // as the rules links.
            jumpToUrl(BusinessViewManager.getInstance().isEnabled() ? "https://hd.m.shop.example/coin_detail.html" : "http://hd.m.shop-uat.example/coin_detail.html");
        } else if (id == R.id.bv_image_delete) {
            dismissAllowingStateLoss();
        }
        // Every click that is not a fast repeat is tracked after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSignInListLoaded(List<SignInfoRes.DataBean.SignInfoListDTO> list) {
        addSignInfo(list);
    }

    /**
     * The sign-in entry is kept so that onWorkInfoLoaded can put it back in front when it rebuilds
     * workInfos.
     */
    BVCoinsWorkInfoVO signWorkInfo;
    private List<BVCoinsWorkInfoVO> workInfos;

    private void addSignInfo(List<SignInfoRes.DataBean.SignInfoListDTO> signInfoList) {
        // A null or empty list changes nothing, so an earlier sign-in entry stays where it is.
        if (ListUtils.isEmpty(signInfoList)) {
            return;
        }
        signWorkInfo = new BVCoinsWorkInfoVO();
        signWorkInfo.signInfoListDTOS = signInfoList;
        if (workInfos == null) {
            workInfos = new ArrayList<>();
            workInfos.add(signWorkInfo);
        } else {
            // When the list already exists, the new entry goes in at index 0, so the sign-in row
            // appears above the tasks.
            workInfos.add(0, signWorkInfo);
        }
        workAdapter.setWorkList(workInfos);
    }

    @Override
    public void onSignInInfoLoaded(SignInfoRes.DataBean data, String msg) {
        // A non-empty message replaces the balance text.
        if (!TextUtils.isEmpty(msg)) {
            goldCoinText.setText(msg);
        }
        // signGoldCoins is a string. The reward popup appears only when it parses to a positive
        // long: "20" shows it, "0" does not. A non-numeric value throws and is ignored, and so is
        // any failure while showing the popup.
        if (data != null && data.signGoldCoins != null && context != null) {
            try {
                long signCoins = Long.parseLong(data.signGoldCoins);
                if (signCoins > 0) {
                    BVTigerCoinGetDialog.newInstance(String.valueOf(data.signGoldCoins)).show(getFragmentManager(), "BVTigerCoinGetDialog");
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * An empty url does nothing; otherwise the scheme navigator opens it and this dialog closes.
     */
    private void jumpToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context, url);
        dismissAllowingStateLoss();
    }

    @Override
    public void onExchangeSuccess(ExchangeRes res) {
        if (res == null) {
            return;
        }
        CoinsExchangeVO data = res.data;
        if (data == null) {
            return;
        }
        // Status -1 opens the response's url, or an empty string when there is none, and leaves
        // this dialog open. Statuses -2 and -3 only show the message. Any other status opens the
        // result dialog with the exchange type and data.
        if (data.exchangeStatus == -1) {
            Log.e("CoinDialog", "未实名认证，跳转实名认证页面");
            String url = data.url;
            url = TextUtils.isEmpty(url) ? "" : url;
            BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context, url);
        } else if (data.exchangeStatus == -2 || data.exchangeStatus == -3) {
            ToastUtils.showLong(data.msg);
        } else {
            BVExchangeTigerCoinStateDialog.newInstance(res.data.exchangeType, res.data).show(getFragmentManager(), "BVExchangeTigerCoinStateDialog");
        }
    }

    @Override
    public void onSignInFailed(String message) {
        // A failed sign-in shows its message where the balance would normally be.
        goldCoinText.setText(message);
    }

    @Override
    public void onRefresh() {
        // Setting 1 first means the toggle below always lands on 0, so a refresh always shows and
        // reloads the task list.
        contentType = 1;
        switchTab(contentType == 0 ? 1 : 0);
    }

    @Override
    public void onCoinsFailed(String message) {

    }

    @Override
    public void onSwitchChanged(boolean refresh) {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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

    /**
     * With a space of 8, every item gets 8 below it and the first item also gets 8 above, so
     * neighbouring items are separated by a single gap.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Add top margin only for the first item to avoid double space between items
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) == 0)
                outRect.top = space;
        }
    }


    public interface OnGiftItemClickListener {
        void onGiftItemClick();
    }
}
