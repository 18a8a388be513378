/*
 * Runs a barcode and QR scanning screen: it ties a capture handler, the camera manager and the
 * viewfinder to the fragment lifecycle, and sends each decoded result either back to the calling
 * activity or on to a ScanHandler. onResume, which also runs when the fragment is shown again
 * through onHiddenChanged, builds a new CaptureFragmentHandler from decode formats, hints and a
 * character set taken from the launching Intent. onPause quits that handler and clears it. Results
 * from the live camera and from a gallery picture decoded on a background thread both pass through
 * handleDecode and handleGomeDecode. initCamera must supply cameraManager before onResume, because
 * the viewfinder, light manager and handler all receive it.
 */
package com.cyroza.photo.scan.ui.page;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.camera.CameraManager2;
import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.handler.CaptureFragmentHandler;
import com.cyroza.photo.scan.handler.ResetCaptureListener;
import com.cyroza.photo.scan.handler.ScanHandler;
import com.cyroza.photo.scan.handler.ScanHost;
import com.cyroza.photo.scan.handler.history.HistoryDao;
import com.cyroza.photo.scan.utils.QRCodeDecoder;
import com.cyroza.photo.ui.BaseFragment;
import com.cyroza.photo.zxing.AmbientLightManager;
import com.cyroza.photo.zxing.BeepManager;
import com.cyroza.photo.zxing.InactivityTimer;
import com.cyroza.photo.zxing.ViewfinderView;
import com.cyroza.photo.zxing.decode.DecodeFormatsParser;
import com.cyroza.photo.zxing.decode.DecodeHintsParser;
import com.cyroza.photo.zxing.result.ResultHandler;
import com.cyroza.photo.zxing.result.ResultHandlerFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ScanFragment extends BaseFragment implements View.OnClickListener, ScanHost {
    private static final String TAG = "ScanFragment";

    // 扫描来源
    private int mSourceCode = -1;

    /**
     * Read from the "isNeedResult" extra in onViewCreated and passed unchanged to
     * ScanHandler.handleZxingResult.
     */
    private boolean isNeedResult; // 扫获码是否需要返回结果数

    /**
     * Set by a back press while a gallery picture is being decoded; parseQRCodeSuccess reads it
     * and resets it.
     */
    private boolean isCancelIdentifyQR; // 是否停止识别二维码

    /**
     * Replaced on each onResume and nulled in onPause, so decodeOrStoreSavedBitmap and
     * restartPreviewAfterDelay must check for null before posting to it.
     */
    private CaptureFragmentHandler mCaptureHandler;

    private ImageView mHistoryBtn; // 扫码历史

    private ImageView mFlashLightBtn; // 闪光灯

    private ImageView mCaptureGallery; // 相册

    private InactivityTimer inactivityTimer;

    private BeepManager beepManager;

    private AmbientLightManager ambientLightManager;

    /**
     * Assigned only through initCamera; onClick checks it for null before switching the torch.
     */
    public CameraManager2 cameraManager;

    private boolean mFlashLightOn;

    /**
     * Recycled and cleared in onDestroy.
     */
    private Bitmap showPicBitmap = null;
    /**
     * Set in onDestroyView so that showErrorTips, which can run from a delayed picker callback,
     * does not inflate a popup after the view is gone.
     */
    private boolean isDestory = false;

    private LinearLayout mProcessingView;

    private TextView statusView;

    private ViewfinderView viewfinderView;

    private LinearLayout captureBottomLayout; // 底部控件

    /**
     * Lets showErrorTips keep a second error popup from stacking on an open one.
     */
    private boolean isPopupWindowShow = false;

    /**
     * Comes from the EXTRA_INTENT argument in onCreate or from setBundle, and supplies decode
     * settings, the prompt text and the scanFrom, isNeedResult and hideBarCodeInput extras.
     */
    private Intent mIntent;

    /**
     * Holds a result handed in while no capture handler exists, until decodeOrStoreSavedBitmap can
     * post it.
     */
    private Result savedResultToShow; // 待处理的解码结果

    /**
     * Non-null from a decode until the next resetStatusView; onBackPressed uses it to restart the
     * preview instead of leaving.
     */
    private Result lastResult;

    /**
     * Together with decodeHints and characterSet, cleared on every onResume before the intent is
     * read again, so settings from an earlier intent do not carry over.
     */
    private Collection<BarcodeFormat> decodeFormats;

    private Map<DecodeHintType, ?> decodeHints;

    private String characterSet;

    /**
     * Holds the last result passed on to ScanHandler, set together with resultHandler below.
     */
    Result rawResult; // 原始结果

    ResultHandler resultHandler; // 扫码结果

    /**
     * Created on first use through getBarcodeHandler and then reused.
     */
    ScanHandler barcodeHandler;

    /**
     * Bound to this fragment's restartPreviewAfterDelay, so invoking it restarts the preview
     * through the current capture handler.
     */
    public ResetCaptureListener mResetCaptureListener = this::restartPreviewAfterDelay;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArguments may be null when the fragment is created without arguments; setBundle can
        // still supply the intent later.
        if (mArguments != null) {
            mIntent = mArguments.getParcelable("com.cyroza.photo.scan.EXTRA_INTENT");
        }
    }


    @Override
    public void initCamera(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips setup when the fragment is detached or hidden, because onHiddenChanged also calls
        // this method directly.
        if (!isAdded() || !isVisible()) {
            return;
        }

        new HistoryDao(mActivity).trimHistory();

        if (null!=viewfinderView){
            viewfinderView.setCameraManager(cameraManager);
            viewfinderView.setHintText(statusView);
            viewfinderView.setBottomView(captureBottomLayout);
        }

        // Cleared so the handler is rebuilt below with the decode settings read from the current
        // intent.
        mCaptureHandler = null;

        resetStatusView();

        // These helpers are created once and kept; only start and stop follow resume and pause.
        if (null == inactivityTimer) {
            inactivityTimer = new InactivityTimer(mActivity);
        }
        if (null == beepManager) {
            beepManager = new BeepManager(mActivity);
        }
        if (null == ambientLightManager) {
            ambientLightManager = new AmbientLightManager(mActivity);
        }

        // With readAgain set to false, the defaults from R.xml.preferences are written only if
        // they have not been applied before, so user changes survive; updatePrefs then reads the
        // stored values.
        PreferenceManager.setDefaultValues(mActivity, R.xml.preferences, false);
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.start();

        decodeFormats = null;
        decodeHints = null;
        characterSet = null;

        // Formats, hints and the prompt are read only for the ZXing SCAN action, while
        // CHARACTER_SET is read for any action.
        if (null != mIntent) {
            String action = mIntent.getAction();
            if ("com.google.zxing.client.android.SCAN".equals(action)) {

                decodeFormats = DecodeFormatsParser.parse(mIntent);
                decodeHints = DecodeHintsParser.parse(mIntent);

                String prompt = mIntent.getStringExtra("PROMPT_MESSAGE");
                if (prompt != null) {
                    statusView.setText(prompt);
                }
            }

            characterSet = mIntent.getStringExtra("CHARACTER_SET");
        }

        if (mCaptureHandler == null) {
            mCaptureHandler = new CaptureFragmentHandler(this, decodeFormats,
                    decodeHints, characterSet, cameraManager);
        }
        // Passing null sends any result saved while the handler was missing; if nothing was saved,
        // no message is sent.
        decodeOrStoreSavedBitmap(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing are mapped to pause and resume, so the handler and timers stop while
        // the fragment is hidden.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    public CameraManager2 getCameraManager() {
        return cameraManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scan_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mProcessingView = (LinearLayout) view.findViewById(R.id.scan_processing_loading_view);

        statusView = (TextView) view.findViewById(R.id.scan_status_view);

        viewfinderView = (ViewfinderView) view.findViewById(R.id.scan_viewfinder_view);

        captureBottomLayout = (LinearLayout) view.findViewById(R.id.scan_bottom_ll);

        TextView barCodeInputTextView = (TextView) captureBottomLayout.findViewById(R.id.scan_barcode_input_btn);

        // Screens whose height is at most their width get set margins on the manual input button:
        // 15 dp above and 20 dp below.
        if (DensityUtils2.getScreenHeight(mActivity) <= DensityUtils2.getScreenWidth(mActivity)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barCodeInputTextView.getLayoutParams();
            layoutParams.topMargin = DensityUtils2.dip2px(mActivity, 15.0F);
            layoutParams.bottomMargin = DensityUtils2.dip2px(mActivity, 20.0F);
            barCodeInputTextView.setLayoutParams(layoutParams);
        }

        view.findViewById(R.id.scan_barcode_input_btn).setOnClickListener(this);

        mHistoryBtn = (ImageView) view.findViewById(R.id.scan_history);

        mFlashLightBtn = (ImageView) view.findViewById(R.id.scan_light_btn);

        mCaptureGallery = (ImageView) view.findViewById(R.id.scan_gallery);

        // The flash button stays INVISIBLE rather than GONE without flash hardware, so the bottom
        // bar keeps its layout space.
        boolean hasCameraFlash = mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        mFlashLightBtn.setVisibility(hasCameraFlash ? View.VISIBLE : View.INVISIBLE);
        mFlashLightBtn.setOnClickListener(hasCameraFlash ? this : null);

        if (null != mIntent) {
            // Without these extras, the source is -1 and isNeedResult is false, so every entry
            // button stays available.
            mSourceCode = mIntent.getIntExtra("scanFrom", -1);
            isNeedResult = mIntent.getBooleanExtra("isNeedResult", false);
            if (mIntent.getBooleanExtra("hideBarCodeInput", false)) {
                barCodeInputTextView.setVisibility(View.INVISIBLE);
                statusView.setText(R.string.scan_msg_qr_status);
            }
        }

        // 来源为101时隐藏历史、闪光灯和相册入口
        boolean isOther = mSourceCode != 101;
        mHistoryBtn.setVisibility(isOther ? View.VISIBLE : View.GONE);
        mHistoryBtn.setOnClickListener(isOther ? this : null);

        // Example: with source 104, isOther is true, so the history button is first shown and then
        // hidden here together with the manual input button, while the flash and gallery buttons
        // remain.
        if (mSourceCode == 104) {
            barCodeInputTextView.setVisibility(View.INVISIBLE);
            mHistoryBtn.setVisibility(View.GONE);
            mHistoryBtn.setOnClickListener(null);
        }

        // Recomputed from both the source and the hardware: source 101 gives GONE; otherwise the
        // button is VISIBLE only when the device has a flash and INVISIBLE when it does not.
        mFlashLightBtn.setVisibility(isOther ? (hasCameraFlash ? View.VISIBLE : View.INVISIBLE) : View.GONE);
        mFlashLightBtn.setOnClickListener(isOther && hasCameraFlash ? this : null);

        mCaptureGallery.setVisibility(isOther ? View.VISIBLE : View.GONE);
        mCaptureGallery.setOnClickListener(isOther ? this : null);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Nulling the handler makes decodeOrStoreSavedBitmap store results until the next onResume
        // creates a new handler.
        if (mCaptureHandler != null) {
            mCaptureHandler.quitSynchronously();
            mCaptureHandler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.stop();
        }
        if (ambientLightManager != null) {
            ambientLightManager.stop();
        }
        if (beepManager != null) {
            beepManager.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory at once; the field is nulled so it cannot be used again.
        if (showPicBitmap != null) {
            showPicBitmap.recycle();
            showPicBitmap = null;
        }
    }


    /**
     * 解码处理器已就绪时发送保存的解码结果，否则先保存起来。
     *
     * @param result A previously decoded barcode.
     */
    private void decodeOrStoreSavedBitmap(Result result) {
        // Example: a result R arrives with no handler, so it is stored. onResume then calls this
        // with null, the handler exists, and R is posted as scan_decode_succeeded and cleared.
        // With no handler, even a null argument overwrites the stored value.
        if (mCaptureHandler == null) {
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(mCaptureHandler, R.id.scan_decode_succeeded, savedResultToShow);
                mCaptureHandler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    /**
     * Also clears lastResult, so a later back press leaves the screen instead of restarting the
     * preview.
     */
    private void resetStatusView() {
        statusView.setText(R.string.scan_msg_default_status);
        if (mIntent != null) {
            if (mIntent.getBooleanExtra("hideBarCodeInput", false)) {
                statusView.setText(R.string.scan_msg_qr_status);
            }
        }
        showOrHideViewFinder(true);
        lastResult = null;
    }

    private void showOrHideViewFinder(boolean flag) {
        // 显示扫描框
        viewfinderView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The analytics click call after the branches runs for every click, whichever button was
        // pressed.
        int id = v.getId();
        if (id == R.id.scan_barcode_input_btn) {
            startActivity(new Intent(mActivity, BarcodeInputActivity.class));

        } else if (id == R.id.scan_light_btn) {
            //打开或关闭闪关灯
            mFlashLightOn = !mFlashLightOn;
            // The button's selected state flips even when cameraManager is null and no torch call
            // is made.
            mFlashLightBtn.setSelected(mFlashLightOn);
            if (cameraManager != null) {
                cameraManager.setTorch(mFlashLightOn);
            }

        } else if (id == R.id.scan_history) {
            startActivity(new Intent(mActivity, BarcodeHistoryActivity.class));

        } else if (id == R.id.scan_gallery) {
            getLocalQRCodePic();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }



    public void handleDecode(Result rawResult) {
        // Resets the inactivity countdown and records lastResult before the handler factory runs.
        // If the factory returns null, the result is dropped but lastResult stays set.
        inactivityTimer.onActivity();
        lastResult = rawResult;

        ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(mActivity, rawResult);
        if (null != resultHandler) {
            handleGomeDecode(rawResult, resultHandler, isNeedResult);
        }
    }

    private void handleGomeDecode(Result rawResult, ResultHandler resultHandler, boolean isNeedResult) {
        // Empty text shows an error dialog whose OK button restarts the preview.
        String text=resultHandler.getText().toString();
        if ("".equals(text)){
            showErrorInfo(getString(R.string.scan_can_not_recognize_image));
        }else if (mSourceCode == 101 ||
                mSourceCode == 104) {
            // 来源为101或104时直接返回扫码结果
            Intent data = new Intent();
            // Sources 101 and 104 get the raw text under "scanResult" with result code 1001, and
            // the activity closes without any further handling.
            data.putExtra("scanResult", text);
            mActivity.setResult(1001, data);
            mActivity.finish();
        } else {
            // The two fixed texts compared here show the scan_app_is_open message instead of being
            // passed on to ScanHandler.
            if (text.equals("https://app-download.example/down/") || text.equals("https://cli.im/7XlKV")) {
                showErrorInfo(getString(R.string.scan_app_is_open));
            } else {
                this.rawResult = rawResult;
                this.resultHandler = resultHandler;
                // Built through getBarcodeHandler, which subclasses may override, and only once
                // per fragment instance.
                if (null == barcodeHandler) {
                    barcodeHandler = getBarcodeHandler();
                }
                barcodeHandler.handleZxingResult(rawResult, resultHandler, false, isNeedResult);
            }
        }
    }

    private void showErrorInfo(String error) {
        // The OK button dismisses the dialog and restarts the preview with no delay, which also
        // resets the status text and the viewfinder.
        DialogUtils.showDialog(mActivity, getString(R.string.prompt), error, getString(R.string.button_ok),
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    restartPreviewAfterDelay(0L);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (mCaptureHandler != null) {
            // Only the restart message waits for delayMS; the status reset below runs at once,
            // even when no handler exists while paused.
            mCaptureHandler.sendEmptyMessageDelayed(R.id.scan_restart_preview, delayMS);
        }
        resetStatusView();
    }

    public void drawViewfinder() {
        viewfinderView.invalidate();
    }

    protected ScanHandler getBarcodeHandler() {
        // Protected so a subclass can supply its own ScanHandler.
        return new ScanHandler(mActivity, this);
    }

    /**
     * 根据扫描到的条码启动相应的操作。子类应该重写.
     */
    protected void handleBarcodeResult(BarcodeResult barcodeResult, boolean sendGaEvent) {
        Log.e(TAG, "复写本方法 ---> handleBarcodeResult");
    }

    @Override
    public boolean onBackPressed() {
        // The first back press after a result restarts the preview, and a back press during
        // gallery decoding hides the progress view and marks the pending decode as cancelled. Both
        // cases return false; any other back press goes to BaseFragment.
        if(null!=lastResult){
            restartPreviewAfterDelay(0);
            return false;
        }else if(mProcessingView.getVisibility()==View.VISIBLE){
            mProcessingView.setVisibility(View.GONE);
            isCancelIdentifyQR=true;
            return false;
        }else {
            return super.onBackPressed();
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            // Replaces mIntent; the new extras are read the next time onResume or onViewCreated
            // runs.
            mIntent = bundle.getParcelable("com.cyroza.photo.scan.EXTRA_INTENT");
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return mCaptureHandler;
    }

    /**
     * 从系统相册选取
     * 此方法执行前，先检查外部存储空间（相册）是否获取权限
     */
    private void getLocalQRCodePic(){
        // Only the first grant result is checked, matching the single permission requested in
        // checkPermission. A denial shows a toast with a message built for WRITE_EXTERNAL_STORAGE.
        PermissionCallback callback = (permissions, tGrantResults) -> {
            if (tGrantResults.length > 0 && tGrantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePicture();
            } else {
                String msg = PermissionMessageBuilder.buildPermissionMessage(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ToastUtils.showText(msg);
            }
        };
        checkPermission(callback);
    }

    /**
     * 选择二维码图片
     */
    private void choosePicture(){
        // Limits the picker to one picture, since only paths.get(0) is decoded.
        PickerBuilder pickerBuilder=new PickerBuilder.Builder().setMaxCount(1).builder();
        OnPhotoPickListener listener=new OnPhotoPickListener() {
            @Override
            public void onPhotoCrop(String s) {

            }

            @Override
            public void onPhotoVedio(String s, long l) {

            }

            public void onPhotoCamer(String s) {

            }

            @Override
            public void onPhotoPick(boolean b, List<String> paths, boolean b1) {
                // Waits 200 ms before acting. When the first flag is true nothing happens;
                // otherwise an empty list or an empty first path shows the error popup, and a
                // non-empty first path is decoded.
                new Handler().postDelayed(() -> {
                    if(!b){
                        if(ListUtils.isEmpty(paths) || TextUtils.isEmpty(paths.get(0))){
                            // 未选择二维码图片，弹出提示
                            showErrorTips();
                        } else {
                            // 解析二维码图片
                            parseQRCode(paths.get(0));
                        }
                    }
                },200);
            }
        };
        PhotoPickerLauncher.getInstance().pick(getContext(),pickerBuilder,listener);
    }

    private void checkPermission(PermissionCallback callback) {
        // A request for the single storage permission; setDialogCancel(true) makes the permission
        // dialog cancellable, and the callback receives the grant results.
        PermissionItem[] permissionItems = {
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        };
        GomePermissionManager manager = new GomePermissionManager.
                Builder(permissionItems).
                setGomePermissionListener(callback).
                setDialogCancel(true).builder();
        manager.request(mActivity);
    }

    private void parseQRCodeSuccess(Result result){
        // Runs on the UI thread, posted there by parseQRCode, so changing the view here is
        // allowed.
        mProcessingView.setVisibility(View.GONE);
        // After a cancel the result is dropped silently and the cancel flag cleared, so later
        // decodes are handled normally.
        if(isCancelIdentifyQR){
            isCancelIdentifyQR=false;
            return;
        }

        // A null result means the picture held no decodable code, so the error popup is shown.
        if(null!=result){
            handleDecode(result);
        }else{
            // 解析二维码失败
            showErrorTips();
        }
    }

    //解析二维码
    final void parseQRCode(final String photoPath){
        // The progress view stays visible while syncDecodeQRCode runs on a new thread. Its
        // callback moves the result back to the UI thread through runOnUiThread. An empty path
        // hides the view again without decoding.
        mProcessingView.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(photoPath)){
            new Thread(()->{
                QRCodeDecoder.DecodeQRCodeResultCallBack callBack = result -> {
                    mActivity.runOnUiThread(()->{
                        parseQRCodeSuccess(result);
                    });
                };
                QRCodeDecoder.syncDecodeQRCode(photoPath,callBack);
            }).start();
        } else {
            mProcessingView.setVisibility(View.GONE);
        }
    }

    // 显示提示框
    final void showErrorTips(){
        if(isDestory || mActivity==null){
            return;
        }
        // At most one popup is shown at a time. The flag is cleared when the popup is dismissed.
        if(isPopupWindowShow){
            return;
        }
        View view=LayoutInflater.from(mActivity).inflate(R.layout.scan_error_image_popupwindow,null);
        // A full-screen, focusable popup, so a tap anywhere dismisses it through the listeners
        // below.
        PopupWindow mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        isPopupWindowShow = true;

        // 设置popupWindow外部点击可消失
        mPopupWindow.setOutsideTouchable(true);
        // 实现PopupWindow外部可点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.scan_gray_background));
        // Clears the flag on every kind of dismissal, including outside touches, not only the
        // click handler below.
        mPopupWindow.setOnDismissListener(() -> isPopupWindowShow = false);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 点击popupWindow空旷处退出popupWindow
        view.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            isPopupWindowShow=false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone for showErrorTips, which may still be called from pending picker
        // or decode callbacks.
        isDestory = true;
    }
}
