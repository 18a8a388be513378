/*
 * Displays a QR code whose image and state are driven by a presenter through the view contract.
 * onCreate inflates the layout, styles the status bar, asks the presenter to create the code, and
 * wires the refresh area and title bar. The presenter reaches back through getQRCodeView and
 * getContetView for the views it fills, toggles the loading dialog, and sets the expiry tip.
 * Tapping refresh resets the success and error panels before a new code is requested.
 */
package cn.cyroza.staff.buss.qpcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.qpcode.presenter.QRCodePresenter;
import cn.cyroza.staff.buss.qpcode.ui.contract.IQRContract;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@IActivity("/SAccount/QRActivity")
public class QRActivity extends BaseMvpActivity<IQRContract.IQRCView,IQRContract.IQRCPresenter> implements IQRContract.IQRCView {

    /**
     * Stores the new presenter in the inherited presenter field, which init uses to request the
     * first code.
     */
    @NonNull
    @Override
    public IQRContract.IQRCPresenter createPresenter() {
        presenter = new QRCodePresenter();
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init and initTitle, because both look up views in it by
        // id.
        setContentView(R.layout.ac_activity_qrcode);
        StatusBarHelper.setStatusBar(this, -1, 0, true);
        init();
        initTitle();
    }


    private void initTitle(){
        TitleBar titleBar = findViewById(R.id.tb_code_ac_info_title);
        titleBar.setTitleBarBuilder(new TitleBar.Builder()
                .isShowUnderline(false)
                .leftViewClick(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }));
    }
    private void init(){
        presenter.createQRCode();
        RelativeLayout rlFresh = findViewById(R.id.rl_fresh);
        rlFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Shows the success panel and hides the error panel before asking for a new code,
                // so an earlier error state disappears while the refresh runs.
                LinearLayout llSuccess = findViewById(R.id.ll_qrcode_container_success);
                llSuccess.setVisibility(View.VISIBLE);
                ImageView imageView = findViewById(R.id.iv_qrcode_image);
                // All four channels are zero, so the value is 0, a fully transparent background
                // for the image.
                int strokeColor = (0 << 24) | (0 << 16) | (0 << 8) | 0;
                imageView.setBackgroundColor(strokeColor);
                LinearLayout llError = findViewById(R.id.ll_qrcode_container_error);
                llError.setVisibility(View.GONE);
                presenter.freshQRCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public static void show(Context context){
        Intent intent = new Intent(context, QRActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ImageView getQRCodeView() {
        return findViewById(R.id.iv_qrcode_image);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showOverTimeTip(int minute) {
        // Puts the minute count into the format string resource, replacing the whole tip text on
        // each call.
        TextView textView = findViewById(R.id.tv_result);
        textView.setText(String.format(getResources().getString(R.string.ac_code_bottom_name), minute));
    }

    @Override
    public View getContetView() {
        return findViewById(R.id.ll_qrcode_container);
    }
}
