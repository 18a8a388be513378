/*
 * A centered dialog fragment that shows the result of one coin exchange. newInstance stores the
 * exchange type and the exchange object in the arguments, and onCreate reads them back.
 * onCreateView then finds the views, and bindExchangeData chooses a success or failure layout from
 * exchangeStatus. Depending on the state, the action button may open the response url, may post an
 * ExchangeCloseEvent on the default EventBus before closing, or may have no listener at all. The
 * close text only dismisses the dialog.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.CoinsExchangeVO;
import com.cyroza.business.view.bean.ExchangeCloseEvent;
import com.cyroza.business.view.presenter.BVTigerCoinPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * Centered result dialog for one exchange. Its data comes from the exchangeData that newInstance
 * puts in the arguments.
 */
public class BVExchangeTigerCoinStateDialog extends DialogFragment implements View.OnClickListener {
    private int contentType;
    private BVTigerCoinPresenter presenter;
    private TextView contentText;
    private TextView earnText;
    private TextView titleText;
    private TextView buttonText;
    private ImageView titleIcon;
    private TextView closeText;
    private TextView failedText;
    private TextView tipsText;
    /**
     * Read from the arguments Bundle, so each dialog binds the data its own newInstance call
     * passed, also when it is restored.
     */
    private CoinsExchangeVO exchangeData;
    private Context context;

    public static BVExchangeTigerCoinStateDialog newInstance(int type, CoinsExchangeVO cd) {
        BVExchangeTigerCoinStateDialog fragment = new BVExchangeTigerCoinStateDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("contentType", type);
        bundle.putSerializable("exchangeData", cd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, before onCreateDialog builds the dialog, for the full-screen style to
        // take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bv_dialogFullScreen);
        if (getArguments() != null) {
            contentType = getArguments().getInt("contentType");
            // Cast back from Serializable. A missing entry gives null, and bindExchangeData then
            // leaves every view as it is in the layout.
            exchangeData = (CoinsExchangeVO) getArguments().getSerializable("exchangeData");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.bv_ec_exchange_tiger_coin_state_dialog, container, false);
        initViews(rootView);
        // Binding comes after initViews because the state methods write into the views found
        // there.
        bindExchangeData(exchangeData);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Centers the window with no decor padding, a 60% dim and a scale animation style.
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.6f;
            lp.windowAnimations = R.style.TigerGiftDialogScaleAnim;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // Flushes pending transactions first, so that isAdded sees an earlier show of this
                // instance and a second call returns early.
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

        contentText = layout.findViewById(R.id.bv_exchange_result_content_tv);
        earnText = layout.findViewById(R.id.bv_exchange_result_earn_tv);
        titleText = layout.findViewById(R.id.exchange_result_title_tv);
        buttonText = layout.findViewById(R.id.bv_exchange_result_bt_tv);
        titleIcon = layout.findViewById(R.id.bv_exchange_result_title_iv);
        closeText = layout.findViewById(R.id.bv_exchange_status_close_tv);
        failedText = layout.findViewById(R.id.bv_exchange_result_failed_tv);
        tipsText = layout.findViewById(R.id.bv_tiger_coin_exchange_tips);
        // Only the close text uses this class as its listener; the action button's listener is set
        // separately for each state.
        closeText.setOnClickListener(this);
    }


    public void bindExchangeData(CoinsExchangeVO cd) {
        if (cd == null) {
            return;
        }
        // Status 1 means success, and statuses 2 and -1 mean failure. Any other status binds
        // nothing, so the layout's defaults stay in place.
        if (cd.exchangeStatus == 1) {
            showSuccessState(cd);
        } else if (cd.exchangeStatus == 2 || cd.exchangeStatus == -1) {
            showFailedState(cd);
        }
    }

    private void showFailedState(CoinsExchangeVO cd) {
        int exchangeStatus = cd.exchangeStatus;
        buttonText.setText(cd.buttonName);
        // Only status 2 makes the button post the close event and dismiss the dialog; for status
        // -1 the button shows its name but gets no listener here.
        if (exchangeStatus == 2) {
            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EventBus.getDefault().post(new ExchangeCloseEvent());
                    dismissAllowingStateLoss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Every occurrence of titleHighlight in content is wrapped in a colored font tag before
        // the text is parsed as HTML. For content "cost 50 coins" with highlight "50", only "50"
        // is colored.
        String uncolored = cd.titleHighlight;
        String content = cd.content;
        content = TextUtils.isEmpty(content) ? "" : content;
        if (uncolored != null) {
            content = content.replace(uncolored, "<font color=#D17D00>" + uncolored + "</font>");
        }
        failedText.setText(Html.fromHtml(content));
        failedText.setVisibility(View.VISIBLE);
        titleIcon.setImageResource(R.drawable.bv_exchange_failed);
    }

    private void showSuccessState(CoinsExchangeVO cd) {
        buttonText.setText(cd.buttonName);
        String url = cd.url;
        // Without a url, no listener is set here, so a tap on the button does nothing.
        if (!TextUtils.isEmpty(url)) {
            buttonText.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    BusinessViewManager.getInstance().getSchemeNavigator().schemeJump(context, url);
                    dismissAllowingStateLoss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        String title = cd.title;
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        titleText.setVisibility(View.VISIBLE);
        String content = cd.content;
        contentText.setText(TextUtils.isEmpty(content) ? "" : content);
        contentText.setVisibility(View.VISIBLE);
        String earn = cd.earn;
        earn = TextUtils.isEmpty(earn) ? "" : earn;
        // Types 1 and 2 show "+" and earn with a tip of their own. Type 3 shows "x" and earn with
        // an icon on the left and leaves the tip as laid out. Any other type shows "+" and earn
        // with an empty tip. For example, type 3 with earn "5" shows x5.
        int exchangeType = cd.exchangeType;
        if (exchangeType == 1) {
            titleIcon.setImageResource(R.drawable.bv_exchange_tools_success);
            earnText.setText("+" + earn);
            earnText.setVisibility(View.VISIBLE);
            tipsText.setText("*如兑换失败，小虎币原路退回");
            tipsText.setVisibility(View.VISIBLE);
        } else if (exchangeType == 2) {
            titleIcon.setImageResource(R.drawable.bv_exchange_tools_success);
            earnText.setText("+" + earn);
            earnText.setVisibility(View.VISIBLE);
            tipsText.setText("可前往 我的 - 真快乐豆 查看");
            tipsText.setVisibility(View.VISIBLE);
        } else if (exchangeType == 3) {
            titleIcon.setImageResource(R.drawable.bv_exchange_tools_success);
            earnText.setText("x" + earn);
            Drawable left = getResources().getDrawable(R.drawable.bv_exchange_tools_food);
            earnText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            // Leaves a 1 dp gap, converted to pixels, between the icon and the text.
            earnText.setCompoundDrawablePadding(com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil.dip2px(context, 1));
            earnText.setVisibility(View.VISIBLE);
        } else {
            titleIcon.setImageResource(R.drawable.bv_exchange_tools_success);
            earnText.setText("+" + earn);
            earnText.setVisibility(View.VISIBLE);
            tipsText.setText("");
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other view that reach this listener are only tracked.
        if (id == R.id.bv_exchange_status_close_tv) {
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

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
