/*
 * Runs the staff-app barcode scanner. It requests camera and storage permissions on every start,
 * and only when both are granted does it build its views, read the entry source from the intent,
 * attach the capture fragment and have the presenter set up the title bar, function views,
 * listeners and result callback. Codes arrive two ways: from the camera through the configured
 * callback, or from one gallery image passed to ZxingManager.decode. Both routes end in
 * ScanDecodeCallback, which hands the result to handleGomeBusiness. In result mode it instead
 * returns the decoded text to the caller with RESULT_OK and finishes.
 */
package cn.cyroza.staff.buss.scan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.scan.R;
import cn.cyroza.staff.buss.scan.parse.ParsedBarcode;
import cn.cyroza.staff.buss.scan.parse.ParsedBarcodeFactory;
import cn.cyroza.staff.buss.scan.handler.ScanResultHandler;
import cn.cyroza.staff.buss.scan.ui.presenter.ScanPresenter;
import cn.cyroza.staff.buss.scan.ui.qrcode.ScanView;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.frame.gscan.CaptureFragment;
import com.cyroza.mobile.frame.gscan.ZxingConfiguration;
import com.cyroza.mobile.frame.gscan.ZxingManager;
import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.zxing.Result;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

@IActivity(value = "/SScan/CaptureActivity", html = "/lg_home_scanner.html")
public class ScanCaptureActivity extends BaseMvpActivity<ScanView, ScanPresenter<ScanView>> implements View.OnClickListener, ScanView {
    /**
     * Set only in onDestroy; errorTipsShow checks it so no popup is inflated for a destroyed
     * activity.
     */
    private boolean isDestroy = false;
    /**
     * Read from the "needScanResult" extra in judgeSource, defaulting to false. When true, decoded
     * text goes back to the calling activity instead of being handled here.
     */
    private boolean needScanResult;
    private CaptureFragment mCaptureFragment;
    private TitleBar mTitleBar;
    private LinearLayout mBackView;
    private ImageView mHistoryIv, mLightIv, mGalleryIv;
    private TextView mInputBarcodeTv;
    private LinearLayout mProcessingView;
    private PickerBuilder pickerBuilder;  //图片选择组件
    private boolean isPopupWindowShow = false;
    private String mFrom;  //当前页面来源渠道
    /**
     * Static so the static ScanDecodeCallback can read it. It is shared by every instance and
     * holds whatever the most recent judgeSource computed.
     */
    private static boolean isFromBill = false;  //是否页面来源渠道是开票页面


    /**************zxing*************/
    private Result rawResult;
    /**
     * Despite its name, this holds the ParsedBarcode built from the last raw result, not a
     * handler.
     */
    private ParsedBarcode scanResultHandler;
    /**
     * Created lazily on the first non-empty decode in handleGomeDecode and reused for every later
     * one.
     */
    private ScanResultHandler scanBarcodeHandler;
    /**
     * Set by onBackPressed while a gallery decode is in progress; the next decode result reads it,
     * drops the result and clears it.
     */
    private boolean isCancelIdentifyQR;  //用户是否取消了识别二维码
    /**
     * Becomes 1 only after both permissions are granted; onResume checks it so views are never
     * touched before initialisation created them.
     */
    private int mIsAllowPermisson = 0;  //0 or 1 相机和存储是否打开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_capture);
    }

    // 相机和存储的权限
    @Override
    protected void onStart() {
        // The permission request runs on every onStart, so the grant branch can set up the page
        // more than once; initFragment reuses the existing fragment for that reason.
        super.onStart();
        PermissionItem cameraItem = new PermissionItem(Manifest.permission.CAMERA);
        PermissionItem sdItem = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        new GomePermissionManager.Builder(new PermissionItem[]{cameraItem, sdItem})
                .setGomePermissionListener(new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        // Index 0 is the camera and index 1 is storage, matching the order of the
                        // PermissionItem array above.
                        if (grantResults != null && grantResults.length > 0) {
                            // 0 is PackageManager.PERMISSION_GRANTED, so this branch needs both
                            // permissions.
                            if (grantResults[0] == 0 && grantResults[1] == 0) {
                                mIsAllowPermisson = 1;
                                // judgeSource runs before setViewFromSource and setScanResult, so
                                // mFrom and needScanResult are set by the time anything reads
                                // them.
                                initView();
                                judgeSource();
                                initFragment();
                                getPresenter().initTitleBar2();  //初始化上方的返回箭头和闪光灯图标
                                getPresenter().initFunctionView2();
                                getPresenter().initListener2();
                                initSelectPhoto();
                                getPresenter().setScanResult();
                                setViewFromSource();
                            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(ScanCaptureActivity.this, Manifest.permission.CAMERA));
                                finish();
                            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(ScanCaptureActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                finish();
                            }
                        }
                    }
                }).builder().requestPermission(this);
    }

    // 判断页面入口来源
    private void judgeSource() {
        // The extra may be absent. Every comparison on mFrom puts the constant first, so a null
        // value just matches no source.
        mFrom = getIntent().getStringExtra("from");
        // True only for the two invoice entry points; hideView then hides the history icon and the
        // barcode-input button.
        isFromBill = ("guidecarInvoice".equals(mFrom) || "orderInvoice".equals(mFrom)) ? true : false;
        needScanResult = getIntent().getBooleanExtra("needScanResult", false);
    }

    // 根据入口来源设置布局
    private void setViewFromSource() {
        //如果是美易分页面
        if ("meiyifen".equals(mFrom)) {  //设置隐藏历史记录、相册、键入
            // The meiyifen entry hides history, gallery and typed input, leaving only the camera
            // scan and the torch.
            mHistoryIv.setVisibility(View.GONE);
            mGalleryIv.setVisibility(View.GONE);
            mInputBarcodeTv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mProcessingView = (LinearLayout) findViewById(R.id.sc_processing_loading_view);
    }

    private void initSelectPhoto() {
        // Caps the picker at one image; getLocalQRCodeImg accepts only a single-item selection.
        pickerBuilder = new PickerBuilder.Builder().setMaxCount(1).builder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsAllowPermisson == 1) {
            // Visibility is reapplied on each resume from the static isFromBill and mFrom.
            hideView(isFromBill);
            setInputBarcode();  //设置键入条码图标位置
        }
    }

    private void setInputBarcode() {
        // Fresh WRAP_CONTENT params replace the layout's own, so the top margin set below is the
        // only margin applied.
        mInputBarcodeTv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                mInputBarcodeTv.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Integer arithmetic. On a 1080×1920 screen, 5*1080/8 = 675, (1920+675)/2 = 1297, and +70
        // gives a top margin of 1367 px.
        params.setMargins(0, (metrics.heightPixels + 5 * metrics.widthPixels / 8) / 2 + 70, 0, 0);
        mInputBarcodeTv.setLayoutParams(params);
    }

    /**
     * 初始化扫码界面，保证页面重启的时候不重新初始化
     */
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment survives repeated grant callbacks; isAdded decides between adding it the
        // first time and just showing it later.
        if (mCaptureFragment == null) {
            mCaptureFragment = new CaptureFragment();
        }

        if (!mCaptureFragment.isAdded()) {
            transaction.add(R.id.sc_content, mCaptureFragment);
            transaction.disallowAddToBackStack();
        } else {
            transaction.show(mCaptureFragment);
        }
        //不支持在onSaveInstanceState后提交事务，所以不用commit()，否则会报错
        transaction.commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public ScanPresenter<ScanView> createPresenter() {
        return new ScanPresenter<>();
    }

    @Override
    public void initTitleBar() {
        mTitleBar = findViewById(R.id.sc_title_capture);

        // The back button comes from the left view the presenter inflated, and it doubles as the
        // title bar's left view.
        mBackView = getPresenter().getTitleLeftView().findViewById(R.id.sc_ly_back);

        // The title bar is transparent with no underline, and the default back arrow is replaced
        // by the custom left view.
        TitleBar.Builder builder = new TitleBar.Builder()
                .isShowUnderline(false)
                .titleBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                .leftViewVisiable(View.VISIBLE)
                .useDefaultLeftBackView(false)
                .leftView(mBackView)
                .rightView(getPresenter().getTitleRightView());

        mTitleBar.setTitleBarBuilder(builder);  //设置titleBar
        mLightIv = findViewById(R.id.sc_light_btn);
        mHistoryIv = findViewById(R.id.sc_history);
        mGalleryIv = findViewById(R.id.sc_gallery);
    }

    @Override
    public void initFunctionView() {
        mInputBarcodeTv = findViewById(R.id.sc_barcode_input_btn);
    }

    /**
     * 根据开发票页面入口来源隐藏几个view
     */
    private void hideView(boolean isFromBill) {
        // History is hidden for invoice entries and for meiyifen, and shown for every other
        // source.
        mHistoryIv.setVisibility(isFromBill || "meiyifen".equals(mFrom) ? View.GONE : View.VISIBLE);
        setInputBarcodeTvVisiable(!isFromBill);
    }

    private void setInputBarcodeTvVisiable(boolean visiable) {
        //如果是美易分页面
        if ("meiyifen".equals(mFrom)) {
            mInputBarcodeTv.setVisibility(View.GONE);
        } else {
            mInputBarcodeTv.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initListener() {
        mLightIv.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mHistoryIv.setOnClickListener(this);
        mGalleryIv.setOnClickListener(this);
        mInputBarcodeTv.setOnClickListener(this);
    }

    @Override
    public View initTitleLeftView() {
        return LayoutInflater.from(this).inflate(R.layout.sc_title_left_view, null);
    }

    @Override
    public View initTitleRightView() {
        return LayoutInflater.from(this).inflate(R.layout.sc_title_right_view, null);
    }

    @Override
    public void getLocalQRCodeImg() {
        new PhotoPickerLauncher().pick(this, pickerBuilder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean previewAction, List<String> public_pics, boolean original) {
                try {
                    // Preview actions are ignored, and so are selections that are empty or have
                    // more than one path; nothing is shown for them.
                    if (!previewAction && public_pics != null && public_pics.size() == 1) {
                        String imgPath = public_pics.get(0);
                        if (imgPath != null) {
                            getPresenter().decodeLocalQRCodeImg2(imgPath);
                        } else {
                            getPresenter().showErrorTips();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the decode hand-off is only printed, so the page stays
                    // open without feedback.
                    e.printStackTrace();
                }
            }

            public void onPhotoCamer(String s) {
            }

            @Override
            public void onPhotoCrop(String s) {

            }

            @Override
            public void onPhotoVedio(String s, long l) {
            }
        });
    }

    @Override
    public void decodeLocalQRCodeImg(String imgPath) {
        // The loading view also serves as the "decode in progress" flag that onBackPressed checks.
        mProcessingView.setVisibility(View.VISIBLE);
        ZxingManager.getZxing().decode(imgPath, new DecodeCallback() {
            @Override
            public boolean onDecodeResult(final DecodeResult decodeResult) {
                // The result is posted to the UI thread because everything that follows touches
                // views or shows dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProcessingView.setVisibility(View.GONE);
                        // A cancelled decode ends silently and clears the cancel flag, so later
                        // decodes are handled normally.
                        if (isCancelIdentifyQR) {
                            decodeResult.setErrorMessage("error");
                            isCancelIdentifyQR = false;
                            return;
                        }
                        // Only "success" and "error" are acted on; any other message just hides
                        // the loading view.
                        if (decodeResult.getErrorMessage().equals("success")) {
                            // true means the result was consumed, either handled or shown as an
                            // error dialog; in result mode the code goes back to the caller, as the
                            // camera's does. Else false falls through to the generic error tips.
                            if (new ScanDecodeCallback(ScanCaptureActivity.this, needScanResult).onDecodeResult(decodeResult) || needScanResult){
                                return;
                            }else{
                                getPresenter().showErrorTips();
                            }
                        } else if (decodeResult.getErrorMessage().equals("error")) {
                            getPresenter().showErrorTips();
                        }
                    }
                });
                // Returns immediately, before the posted UI work has run.
                return true;
            }

            @Override
            public void onDecodeStart() {
            }
        });
    }

    @Override
    public void errorTipsShow() {
        // Nothing is inflated after onDestroy. isPopupWindowShow keeps at most one popup at a
        // time; it is cleared when the popup is dismissed.
        if (!isDestroy) {
            if (isPopupWindowShow) {
                return;
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.sc_error_image_popupwindow, null);
                final PopupWindow popupWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                isPopupWindowShow = true;
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.sc_gray_background));
                // Clears the flag on every dismissal, including an outside touch, so the next
                // error can show a new popup.
                popupWindow.setOnDismissListener(() -> isPopupWindowShow = false);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        isPopupWindowShow = false;
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    // 是否需要扫码结果回调
    @Override
    public void scanResultSet() {
        // The callback captures needScanResult as it is now, so judgeSource must already have run.
        ZxingConfiguration configuration = new ZxingConfiguration.Builder()
                .addResultCallback(new ScanDecodeCallback(this, needScanResult))
                .build();
    }

    /**
     * Keeps the raw result and its parsed form in fields. In result mode it returns false without
     * handling, and the caller returns the text instead.
     */
    private boolean handleGomeBusiness(DecodeResult decodeResult, boolean isFromBill) {
        rawResult = decodeResult.getRawResult();
        scanResultHandler = ParsedBarcodeFactory.fromBarcode(this, rawResult);
        if (needScanResult) {
            return false;
        }
        return handleGomeDecode(rawResult, scanResultHandler, isFromBill);
    }

    private boolean handleGomeDecode(final Result rawResult, final ParsedBarcode scanResultHandler, final boolean isFromBill) {
        // Empty display text means nothing usable was parsed; an error dialog is shown and the
        // result counts as handled.
        if ("".equals(scanResultHandler.getDisplayText().toString())) {
            showErrorInfo();
            return true;
        } else {
            this.rawResult = rawResult;
            this.scanResultHandler = scanResultHandler;
            if (scanBarcodeHandler == null) {
                scanBarcodeHandler = getBarcodeHandler();
            }
            // The return value reports whether the handler consumed the result. isFromBill and
            // mFrom let it vary its handling by entry source.
            return scanBarcodeHandler.handleZxingResult(rawResult, scanResultHandler, false, isFromBill, mFrom);
        }

    }

    private ScanResultHandler getBarcodeHandler() {
        return new ScanResultHandler(this);
    }

    private void showErrorInfo() {
        // A non-cancelable dialog with only a confirm button, so the user must acknowledge it.
        new CommonDialogBuilder(this)
                .setMessage(getString(R.string.sc_can_not_recognize_image))
                .setTitle(getString(R.string.sc_prompt))
                .setCancelable(false)
                .setPositiveText(getString(R.string.sc_sure))

                .build().show();

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sc_history) {  //扫描历史记录跳转
            Intent intent = new Intent();
            intent.setClass(this,ScanHistoryActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.sc_gallery) {  //从相册获取二维码图片
            getPresenter().requestLocalQRCodeImg();
        } else if (v.getId() == R.id.sc_light_btn) {  //手电筒开关
            // After toggling, the icon's selected state is read back from the torch status rather
            // than flipped locally, so the two cannot drift.
            ZxingManager.getZxing().switchTorch();
            setTorchState(ZxingManager.getZxing().getTorchStatus());
        } else if (v.getId() == R.id.sc_barcode_input_btn) {  //机读条码录入
            // Typed barcode entry opens the search page through the router rather than handling
            // input here.
            GRouter.getInstance().build("/guide/GuideSearchActivity").navigation(this);
        } else if (v.getId() == R.id.sc_ly_back) {  //返回
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // When no gallery decode is running, back closes the page. Otherwise it only hides the
        // loading view and sets isCancelIdentifyQR, so the pending result is discarded. After
        // finish the view is still GONE, so the second branch does not run.
        if (mProcessingView.getVisibility() == View.GONE) {
            finish();
        }
        if (mProcessingView.getVisibility() == View.VISIBLE) {
            mProcessingView.setVisibility(View.GONE);
            isCancelIdentifyQR = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the icon's selected state is reset here; setTorchState makes no call to the torch
        // itself.
        setTorchState(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setTorchState(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setTorchState(false);
        isDestroy = true;
    }

    private void setTorchState(boolean isOn) {
        // mLightIv is null until initTitleBar has run, for example when permission was never
        // granted, so lifecycle callbacks must tolerate that.
        if (mLightIv != null) {
            mLightIv.setSelected(isOn);
        }
    }

    @Override
    public void setStatusbarColor() {
        int color = ContextCompat.getColor(this, android.R.color.black);
        // The status bar is set to black to match the camera preview.
        StatusBarHelper.setStatusBarColor(this, color, 0, false);
    }

    /**
     * Static, and it holds the activity only weakly, so a held callback does not keep the activity
     * alive. Once the activity is collected, results are dropped and false is returned.
     */
    static class ScanDecodeCallback implements DecodeCallback {
        boolean isNeedScanResult;
        WeakReference<ScanCaptureActivity> softReference;

        public ScanDecodeCallback(ScanCaptureActivity activity, boolean isNeedScanResult) {
            this.isNeedScanResult = isNeedScanResult;
            softReference = new WeakReference<>(activity);
        }

        @Override
        public void onDecodeStart() {

        }

        @Override
        public boolean onDecodeResult(DecodeResult decodeResult) {
            boolean isHandled = false;
            if (softReference.get() != null) {
                // Reads the static isFromBill, since this nested class has no access to instance
                // fields.
                isHandled =  softReference.get().handleGomeBusiness(decodeResult, isFromBill);
                // In result mode, handleGomeBusiness returned false. The raw text goes back under
                // "scanResultContent" with RESULT_OK, and the scanner closes.
                if (isNeedScanResult) {
                    Intent intent = new Intent();
                    intent.putExtra("scanResultContent", decodeResult.getRawResult().getText());
                    softReference.get().setResult(RESULT_OK, intent);
                    softReference.get().finish();
                }
            }
            return isHandled;
        }
    }
}
