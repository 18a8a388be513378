/*
 * A DialogFragment that tells the user how many tiger coins were received, shown full screen,
 * centred, with a 60% dim and a scale animation. newInstance stores the amount both in the
 * fragment arguments and in a static field. onCreateView reads the arguments first and falls back
 * to the static value. Tapping anywhere on the content dismisses the dialog. show flushes pending
 * fragment transactions and skips adding a fragment that is already added. The lifecycle overrides
 * forward visibility and resume events to Sensors Data analytics.
 */
package com.cyroza.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cyroza.business.view.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BVTigerCoinGetDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private TextView coinNumView;
    /**
     * Static, so it is shared by all instances and holds whatever amount the latest newInstance
     * call passed; it is read only when arguments are absent.
     */
    private static String coinAmount;

    public static BVTigerCoinGetDialog newInstance(String amount) {
        Bundle args = new Bundle();
        BVTigerCoinGetDialog fragment = new BVTigerCoinGetDialog();
        args.putString("coin_amount", amount);
        fragment.setArguments(args);
        coinAmount = amount;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL combined with the full-screen theme lets the layout fill the window instead
        // of the default dialog frame.
        setStyle(STYLE_NORMAL, R.style.bv_dialogFullScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bv_ec_get_tiger_coin_dialog, container, false);
        initView(rootView);
        Bundle args = getArguments();
        // Arguments survive fragment recreation and are preferred; the static value is used only
        // when there is no arguments bundle.
        setCoinNum(args != null ? args.getString("coin_amount") : coinAmount);
        return rootView;
    }

    @NonNull @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside cancels the dialog, in addition to the click listener on the root view.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0,0,0,0);
            lp.gravity = Gravity.CENTER;
            // A dim of 0.6 darkens the content behind to 60%; windowAnimations takes a style
            // resource, not an animation id.
            lp.dimAmount = 0.6f;
            lp.windowAnimations = R.style.TigerGiftDialogScaleAnim;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // Committing an empty transaction and executing pending ones makes isAdded reflect
                // an earlier show still in the queue, so two quick calls add the fragment once.
                manager.beginTransaction().commitAllowingStateLoss();
                manager.executePendingTransactions();
            }

            if (!isAdded()) {
                super.show(manager, tag);

            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View rootView) {
        coinNumView = rootView.findViewById(R.id.get_coin_num);
        // The whole root view acts as the dismiss target.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCoinNum(String amount){
        // Requires initView to have set coinNumView first. The unit text is appended directly: "5"
        // gives "5小虎币", and null gives "null小虎币".
        coinNumView.setText(amount + "小虎币");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close view id dismisses, using the state-loss-tolerant variant; every click is
        // still reported to analytics.
        if(v.getId() == R.id.bv_exchange_status_close_tv){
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
