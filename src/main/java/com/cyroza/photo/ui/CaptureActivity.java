/*
 * Hosts a camera preview on a TextureView with two tabbed child pages, a QR scanner and a
 * photo-buy page, each loaded by class name so either may be absent. onCreate builds the views and
 * the camera manager, then initChildFragment adds the pages and asks the server whether the
 * photo-buy tab may show; handlerPageSelect picks the starting tab once that answer, an error or
 * an offline check arrives. The camera opens in startPreview only after the camera permission is
 * granted, either when the surface becomes available or on resume when the surface already exists,
 * and it closes in onPause. replaceFragment shows one page, hides the other and hands the shown
 * page the shared camera manager.
 */
package com.cyroza.photo.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.camera.AutoFitTextureView;
import com.cyroza.photo.camera.CameraManager2;
import com.cyroza.photo.data.bean.PhotoBuyVisibleResponse;
import com.cyroza.photo.data.shopping.PhotoShoppingApi;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaptureActivity extends AbsSubActivity implements TextureView.SurfaceTextureListener, View.OnClickListener {

    private static final String TAG = "Capture.Activity";
    /**
     * Keys into mFragments and the values mCurrentKey takes once a tab is selected.
     */
    public static final int FRAGMENT_KEY_SCAN_QR = 111;
    public static final int FRAGMENT_KEY_PHOTO_BUY = 112;
    /**
     * -1 matches no page, so the first replaceFragment call with a loaded page always switches,
     * and onBackPressed treats this state as no tab chosen.
     */
    private int mCurrentKey = -1;
    private AutoFitTextureView mSurfaceView;
    private CameraManager2 mCameraManager;

    protected Intent mIntent;
    private RelativeLayout scanTabGroupView;
    private TextView rbScanQr, rbPhotoBuy;
    private ImageView mCaptureBack;

    private FragmentManager mFragmentManager;
    private BaseFragment scanFragment, pbFragment;
    private SparseArrayCompat<BaseFragment> mFragments;
    /**
     * Set once a preview has been started on the surface and cleared when the surface is
     * destroyed; restartCamera uses it to start the preview itself when no surface callback will
     * come.
     */
    private boolean surfaceInitialized;
    /**
     * Cleared by disallowInitParentFragment; while true, Back with no tab chosen returns to the
     * scan page instead of leaving.
     */
    private boolean initParentFragment = true;
    private boolean stateEnable; // 控制fragment的切换 当为true的时候才执行否则不执行
    private boolean initView;
    private boolean permissionSetting; // 用于是否跳转到权限设置页后快速返回对摄像头的检查处理。
    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    private Dialog cameraTipDialog = null;
    /**
     * Kept so onDestroy can unsubscribe and the reply cannot reach views of a destroyed activity.
     */
    private Subscription mVisibleSubscription;

    // 为2时默认打开拍购页面
    private String schemeType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_photo);
        mIntent = getIntent();
        mFragments = new SparseArrayCompat<>();
        // Created before the surface listener is attached, because a surface callback can start
        // the preview with it.
        mCameraManager = new CameraManager2(getApplication());
        mFragmentManager = getSupportFragmentManager();
        mSurfaceView = (AutoFitTextureView) findViewById(R.id.preview_view);
        mSurfaceView.setSurfaceTextureListener(this);
        scanTabGroupView = (RelativeLayout) findViewById(R.id.scan_tab_group_view);
        rbScanQr = (TextView) findViewById(R.id.rb_scan_qr);
        rbPhotoBuy = (TextView) findViewById(R.id.rb_photo_buy);
        mCaptureBack = (ImageView) findViewById(R.id.capture_back);
        mCaptureBack.setOnClickListener(this);
        rbScanQr.setOnClickListener(this);
        rbPhotoBuy.setOnClickListener(this);
        // Stays hidden until the visibility reply says otherwise.
        rbPhotoBuy.setVisibility(View.GONE);
        surfaceInitialized = false;
        initView = true;
        // Must follow the findViewById calls, since it reads the preview height and changes the
        // tab views.
        initChildFragment();
        setScreen();
    }

    private void initChildFragment() {
        // initView makes this run once; it is set false at the end.
        if (initView) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // 初始化扫一扫
            try {
                String className = "com.cyroza.photo.scan.ui.page.ScanFragment";
                // Loading by name lets the page be missing from the class path; any failure leaves
                // scanFragment null and it is simply not added.
                Class clazz = getClassLoader().loadClass(className);
                scanFragment = (BaseFragment) clazz.newInstance();
                Bundle scanBundle = new Bundle();
                scanBundle.putParcelable("com.cyroza.photo.scan.EXTRA_INTENT", mIntent);
                scanFragment.setBundle(scanBundle);
                mFragments.put(FRAGMENT_KEY_SCAN_QR, scanFragment);
                transaction.add(R.id.preview_container_view, scanFragment);
            } catch (Exception e) {
                // 降级了扫描
            }
            try {
                String className = "com.cyroza.photo.photobuy.ui.page.PhotoBuyFragment";
                Class clazz = getClassLoader().loadClass(className);
                pbFragment = (BaseFragment) clazz.newInstance();
                Bundle pbBundle = new Bundle();
                pbBundle.putParcelable("com.cyroza.photo.photobuy.EXTRA_INTENT", mIntent);
                // Before the first layout getHeight returns 0, so this value can be 0;
                // replaceFragment passes the height again at each switch to photo-buy.
                pbBundle.putInt("IMG_HEIGHT", mSurfaceView.getHeight());
                pbFragment.setBundle(pbBundle);
                mFragments.put(FRAGMENT_KEY_PHOTO_BUY, pbFragment);
                transaction.add(R.id.preview_container_view, pbFragment);
            } catch (Exception e) {
                // 降级了拍购
            }
            // Both pages share one container: photo-buy starts hidden and scan shown, while
            // mCurrentKey stays -1 until a tab is selected.
            if (pbFragment != null) {
                transaction.hide(pbFragment);
            }
            if (scanFragment != null) {
                transaction.show(scanFragment);
            }
            // commitAllowingStateLoss does not throw if state was already saved, though the
            // transaction can then be lost on restore.
            transaction.commitAllowingStateLoss();
            // Starts tab selection, which may finish later on the main thread when the server
            // replies.
            requestPhotoBuyVisibleState();
            initView = false;
        }
    }

    private void handlerPageSelect(){
        // A launch Uri such as ...?type=2 sets schemeType to "2", which opens photo-buy below.
        Uri uri = mIntent.getData();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                schemeType = type;
            }
        }
        // 来源为102或url参数type为2时，默认打开拍购页面
        if (getIntent().getIntExtra("scanFrom", 0) == 102 || schemeType.equals("2")) {
            // selectPhotoBuy falls back to scan while rbPhotoBuy is hidden, so this yields scan
            // unless the server marked the tab visible.
            selectPhotoBuy();
        } else {
            selectScanQr();
        }
    }

    private void requestPhotoBuyVisibleState() {
        int scanFrom = getIntent().getIntExtra("scanFrom", 0);
        // For scanFrom 104 or 101 the scan tab is chosen at once, no request is sent and the
        // photo-buy tab stays hidden.
        if (scanFrom == 104
                || scanFrom == 101) {
            selectScanQr();
        } else {
            // 判断拍购是否可见
            if (NetworkUtils.isNetworkAvailable(this)) {
                final CaptureActivity activity = this;
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where the views are changed.
                mVisibleSubscription = MApiEmall.instance().
                        getService(PhotoShoppingApi.class, AppConfig2.SERVER_URL + "/").fetchShoppingVisible().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe((PhotoBuyVisibleResponse response) -> {
                    // The tab is shown only for isSuccess "Y" with non-null data whose visible
                    // flag is true; any other reply still picks a page.
                    if (response.isSuccess.equals("Y") && response.getData() != null) {
                        if (response.getData().isPhotoShoppingVisible()) {
                            activity.rbPhotoBuy.setVisibility(View.VISIBLE);
                        }

                    }
                    // Called after visibility is settled so selectPhotoBuy sees the final state;
                    // the error path does the same with the tab hidden.
                    handlerPageSelect();
                }, (Throwable throwable) -> {
                    activity.rbPhotoBuy.setVisibility(View.GONE);
                    handlerPageSelect();
                });
            } else {
                handlerPageSelect();
            }
            // Runs right after the request is sent, hiding the tab of each page whose class cannot
            // be loaded.
            try {
                String classNamePB = "com.cyroza.photo.photobuy.ui.page.PhotoBuyFragment";
                getClassLoader().loadClass(classNamePB);
            } catch (ClassNotFoundException e) {
                rbPhotoBuy.setVisibility(View.GONE);
            }
            try {
                String classNamePB = "com.cyroza.photo.scan.ui.page.ScanFragment";
                getClassLoader().loadClass(classNamePB);
            } catch (ClassNotFoundException e) {
                rbScanQr.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        // stateEnable gates the show/hide commits in replaceFragment; it is true from
        // onStart/onResume until onSaveInstanceState/onStop.
        stateEnable = true;
        super.onResume();
        // Reopens the camera that onPause closed.
        restartCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stateEnable = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before super saves state, so replaceFragment commits no transaction after that.
        stateEnable = false;

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        stateEnable = false;
        super.onStop();
    }

    private void checkPreview(boolean isSurfaceInitialized, SurfaceTexture surface) {
        // Skips the start when a preview is already running on this surface.
        if (!isSurfaceInitialized) {
            /** 检查摄像头权限 **/
            startPreview(surface);
        }
    }
    @Override
    protected void onPause() {
        // The camera is released on every pause; restartCamera opens it again on resume.
        closeCamera();
        super.onPause();
    }

    private void closeCamera() {
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
    }

    private void restartCamera() {
        if (mCameraManager == null) {
            mCameraManager = new CameraManager2(getApplication());
        }
        // The scan intent's framing and camera id are reapplied on every resume, before any
        // preview starts.
        setCameraParameters();
        // permissionSetting covers a return from the permission settings page, where the surface
        // still exists but no preview was ever started, so surfaceInitialized is false.
        if (surfaceInitialized || permissionSetting) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // onSurfaceTextureAvailable() won't be called, so init mCameraManager here.
            startPreview(mSurfaceView.getSurfaceTexture());
        }
    }

    private void setCameraParameters() {
        // Apply the framing size and camera requested by the scan intent.
        if (mIntent != null && "com.google.zxing.client.android.SCAN".equals(mIntent.getAction())) {
            if (mIntent.hasExtra("SCAN_WIDTH") && mIntent.hasExtra("SCAN_HEIGHT")) {
                int width = mIntent.getIntExtra("SCAN_WIDTH", 0);
                int height = mIntent.getIntExtra("SCAN_HEIGHT", 0);
                // Both sizes must be positive, e.g. SCAN_WIDTH 600 with SCAN_HEIGHT 0 leaves the
                // framing unchanged.
                if (width > 0 && height > 0) {
                    mCameraManager.setManualFramingRect(width, height);
                }
            }
            if (mIntent.hasExtra("SCAN_CAMERA_ID")) {
                int cameraId = mIntent.getIntExtra("SCAN_CAMERA_ID", -1);
                // The -1 default means no camera id was given, so nothing is requested.
                if (cameraId >= 0) {
                    mCameraManager.setRequestedCameraId(cameraId);
                }
            }
        }
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        // 初始化相机
        final CaptureActivity activity = this;
        // The callback runs when the request resolves; only one permission is asked for, so only
        // grantResults[0] is checked, and an empty result does nothing.
        checkCameraPermission((permissions, grantResults) -> {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (surfaceTexture == null) {
                        throw new IllegalStateException("No SurfaceHolder provided");
                    }
                    // Cleared once granted, so later resumes depend on surfaceInitialized alone.
                    activity.permissionSetting = false;
                    // Returns early if the camera is already open, e.g. when both onResume and the
                    // surface callback reach this point; the current page is then not
                    // re-initialized.
                    if (activity.mCameraManager.isOpen()) {
                        return;
                    }
                    try {
                        if (!activity.mCameraManager.isPreviewing()) {
                            activity.mCameraManager.openDriver(surfaceTexture);
                            activity.mCameraManager.startPreview2();
                            activity.mCameraManager.setAutoFocus(true);
                            // x and y are passed in swapped order, e.g. a 1920x1080 camera
                            // resolution gives setAspectRatio(1080, 1920).
                            activity.mSurfaceView.setAspectRatio(activity.mCameraManager.getCameraResolution().y
                                    , activity.mCameraManager.getCameraResolution().x
                            );
                            activity.surfaceInitialized = true;
                        }
                        // The current page gets the opened camera and a resume; while mCurrentKey
                        // is -1 no page is found and nothing is passed.
                        BaseFragment currentFragment = activity.mFragments.get(activity.mCurrentKey);
                        if (currentFragment != null) {
                            currentFragment.initCamera(activity.mCameraManager);
                            currentFragment.onResume();
                        }
                    } catch (IOException ioe) {
                        // Any failure to open or start shows the camera prompt dialog, and closing
                        // it finishes the activity.
                        activity.displayFrameworkBugMessageAndExit();
                    } catch (RuntimeException e) {
                        activity.mCameraManager.clearCamera();
                        activity.displayFrameworkBugMessageAndExit();
                    }
                } else if (PackageManager.PERMISSION_DENIED == grantResults[0]) {
                    // On denial the camera permission message is shown as a toast and the screen
                    // closes.
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(activity, Manifest.permission.CAMERA));
                    activity.finish();
                }
            }
        });
    }

    private void checkCameraPermission(PermissionCallback permissionCallback){
        PermissionItem[] permissionItems = new PermissionItem[1];
        permissionItems[0] = new PermissionItem(Manifest.permission.CAMERA);
        final CaptureActivity activity = this;
        // The settings listener sets permissionSetting when the user is sent to the settings page,
        // so restartCamera starts the preview on return.
        new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionSettingListener(() -> activity.permissionSetting = true)
                .setGomePermissionListener(permissionCallback)
                .builder().request(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of these three requestCode/resultCode pairs reselects the current tab;
        // replaceFragment ignores an unchanged key, so this mostly resets tab text sizes, or falls
        // to scan when photo-buy is current but its tab is hidden.
        if (404 == resultCode && 0 == requestCode) {
            setTapState();
        } else if (1 == resultCode && 0 == requestCode) {
            setTapState();
        } else if (0 == resultCode && 12 == requestCode) {
            setTapState();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the visibility reply from reaching views after destruction.
        if (mVisibleSubscription != null) {
            mVisibleSubscription.unsubscribe();
            mVisibleSubscription = null;
        }
        // Detaching the listener keeps surface callbacks from starting a preview on a destroyed
        // activity.
        mSurfaceView.setSurfaceTextureListener(null);
        dismissDialog();
        if (mFragments != null) {
            if (scanFragment != null) {
                scanFragment = null;
            }

            if (pbFragment != null) {
                pbFragment = null;
            }
            mFragments.clear();
            mFragments = null;
        }
    }

    private void dismissDialog() {
        if (cameraTipDialog != null&&cameraTipDialog.isShowing()) {
            cameraTipDialog.dismiss();
            cameraTipDialog = null;
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        try {
            // The dialog is shown only while the camera is not open, and any exception while
            // building it is swallowed, which leaves the activity running.
            if (!mCameraManager.isOpen()) {
                final CaptureActivity activity = this;
                cameraTipDialog = DialogUtils.showDialog(this, getString(R.string.scan_prompt)
                , PermissionMessageBuilder.buildPermissionMessage(this, Manifest.permission.CAMERA), getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        activity.cameraTipDialog = null;
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                });
                // Any key event, Back included, dismisses the dialog and finishes; returning false
                // does not consume the key.
                cameraTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        activity.cameraTipDialog = null;
                        activity.finish();
                        return false;
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        checkPreview(surfaceInitialized, surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Cleared so the next available surface starts a new preview; returning false tells
        // TextureView not to release the SurfaceTexture itself.
        surfaceInitialized = false;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void replaceFragment(int key) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        BaseFragment currentFragment = mFragments.get(key);
        // An absent page or the key already shown changes nothing here, but mCurrentKey is still
        // set below.
        if (currentFragment != null && mCurrentKey != key) {
            if (key == FRAGMENT_KEY_PHOTO_BUY) {
                if (pbFragment != null) {
                    Bundle pbBundle = new Bundle();
                    pbBundle.putParcelable("com.cyroza.photo.photobuy.EXTRA_INTENT", mIntent);
                    // Height is read again at each switch rather than reusing the value taken in
                    // onCreate.
                    pbBundle.putInt("IMG_HEIGHT", mSurfaceView.getHeight());
                    pbFragment.setBundle(pbBundle);
                    // While stateEnable is false no show/hide is committed, yet the page still
                    // receives initCamera and onResume below.
                    if (stateEnable) {
                        if (scanFragment != null) {
                            transaction.hide(scanFragment);
                        }
                        transaction.show(pbFragment).commitAllowingStateLoss();
                    }
                }
            } else {
                if (scanFragment != null) {
                    Bundle scanBundle = new Bundle();
                    scanBundle.putParcelable("com.cyroza.photo.scan.EXTRA_INTENT", mIntent);
                    scanFragment.setBundle(scanBundle);
                    if (stateEnable) {
                        if (pbFragment != null) {
                            transaction.hide(pbFragment);
                        }
                        transaction.show(scanFragment).commitAllowingStateLoss();
                    }
                }
            }
            // The newly shown page takes over the shared camera manager, and a direct onResume
            // restarts its work.
            currentFragment.initCamera(mCameraManager);
            currentFragment.onResume();
        }
        // Set even when the page is missing, e.g. selecting scan with no scan page loaded leaves
        // mCurrentKey at 111.
        mCurrentKey = key;
    }

    /**
     * 返回时不再切回扫码页
     */
    protected void disallowInitParentFragment() {
        this.initParentFragment = false;
    }

    public CameraManager2 getCameraManager() {
        return mCameraManager;
    }


    @Override @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_scan_qr) { // 扫码
            selectScanQr();
        } else if (id == R.id.rb_photo_buy) { // 拍购
            selectPhotoBuy();
        } else if (id == R.id.capture_back) { // 返回
            this.onBackPressed();
        }
        // The click is reported to analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectPhotoBuy() {
        // A hidden photo-buy tab redirects to the scan page.
        if(rbPhotoBuy.getVisibility() == View.VISIBLE){
            // The selected tab's text is 18 and the other's is 15; selectScanQr reverses these
            // sizes.
            rbScanQr.setTextSize(15);
            rbPhotoBuy.setTextSize(18);
            replaceFragment(FRAGMENT_KEY_PHOTO_BUY);
        }else{
            selectScanQr();
        }
    }

    private void selectScanQr() {
        rbScanQr.setTextSize(18);
        rbPhotoBuy.setTextSize(15);
        replaceFragment(FRAGMENT_KEY_SCAN_QR);
    }
    @Override
    public void onBackPressed() {
        // Only while no tab is chosen (mCurrentKey still -1) and disallowInitParentFragment has
        // not been called does Back show the tab bar and switch to scan instead of leaving.
        if (initParentFragment && mCurrentKey != FRAGMENT_KEY_SCAN_QR && mCurrentKey != FRAGMENT_KEY_PHOTO_BUY) {
            scanTabGroupView.setVisibility(View.VISIBLE);
            replaceFragment(FRAGMENT_KEY_SCAN_QR);
        } else {
            // Otherwise the activity finishes unless the scan page's onBackPressed returns true,
            // and the scan page decides even while photo-buy is current.
            if (mFragments.get(FRAGMENT_KEY_SCAN_QR) == null) {
                finish();
            } else {
                BaseFragment scanFragment = mFragments.get(FRAGMENT_KEY_SCAN_QR);
                if (scanFragment != null && !scanFragment.onBackPressed()) {
                    finish();
                }
            }
        }
    }

    /**
     * 按当前tab重新选中页面
     */
    private void setTapState() {
        // Any other key, -1 included, goes through selectPhotoBuy, which drops to scan while its
        // tab is hidden.
        if (mCurrentKey == FRAGMENT_KEY_SCAN_QR) {
            selectScanQr();
        } else {
            selectPhotoBuy();
        }
    }

    @Override
    protected void setCutoutScreen(boolean isCutout) {
        // Always passes true, whatever argument the caller gives.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar() {
        // Transparent status bar with light icons over the camera preview.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    private void setScreen() {
        // The tab bar and back button are pushed down by the cutout's top height; the layout
        // params are changed in place before the first layout, so no relayout request is made.
        int cutoutTopHeight = CutoutViewUtils.getCutoutTopHeight(this);
        FrameLayout.LayoutParams titleFlp = (FrameLayout.LayoutParams) scanTabGroupView.getLayoutParams();
        titleFlp.topMargin = cutoutTopHeight;
        FrameLayout.LayoutParams backFlp = (FrameLayout.LayoutParams)mCaptureBack.getLayoutParams();
        backFlp.topMargin = cutoutTopHeight;
    }
}
