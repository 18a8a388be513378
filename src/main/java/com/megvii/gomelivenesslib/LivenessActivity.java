/*
 * Runs a face liveness check as an Android screen, then sends the captured face data to a remote
 * service either to open an account or to confirm a payment, chosen by the "params_pagetype" extra
 * (1 or 2). Camera preview frames go to the Detector, which calls back into this class for each
 * frame, each finished action and each failure. Frame callbacks drive the prompts and the
 * countdown, and they start the action sequence once face quality first passes. After the last
 * action, background tasks Base64-encode the captured images and send a signed, encrypted request
 * through Retrofit. Shared flags and a single tip-dialog field tie the loading dialogs, network
 * callbacks and retry paths together, and every exit path sets an activity result before
 * finishing.
 */
package com.megvii.gomelivenesslib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.mx.zalrefen.GCommonDialog;
import com.cyroza.mobile.frame.util.DateUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.gutils.crypto.AesCipher;
import com.cyroza.mobile.frame.gsecret.Base64Util;
import com.cyroza.mobile.frame.gutils.encrypt.EncryptUtils;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoPayForResponse;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoRequestBean;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoResponse;
import com.megvii.gomelivenesslib.gome.constant.BaiTiaoURL;
import com.megvii.gomelivenesslib.gome.services.BaiTiaoConfirmPaymentTask;
import com.megvii.gomelivenesslib.gome.services.BaiTiaoServices;
import com.megvii.gomelivenesslib.gome.util.UploadPhoneFingerPrint;
import com.megvii.gomelivenesslib.util.ConUtil;
import com.megvii.gomelivenesslib.util.DialogUtil;
import com.megvii.gomelivenesslib.util.ICamera;
import com.megvii.gomelivenesslib.util.IDetection;
import com.megvii.gomelivenesslib.util.IMediaPlayer;
import com.megvii.gomelivenesslib.util.Screen;
import com.megvii.gomelivenesslib.util.SensorUtil;
import com.megvii.gomelivenesslib.view.CircleProgressBar;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.mx.ixtero.MApiEmall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活体检测页面
 *
 */
public class LivenessActivity extends AbsSubActivity implements Camera.PreviewCallback,
        TextureView.SurfaceTextureListener, Detector.DetectionListener {
    /**
     * Background thread whose looper backs mHandler; reTryResetResource quits it and replaces it
     * with a new thread on each retry, and onDestroy quits it.
     */
    private HandlerThread mHandlerThread = new HandlerThread("videoEncoder");
    /**
     * Bound to mHandlerThread's looper, so any work posted here runs off the main thread; it is
     * recreated whenever the thread is replaced.
     */
    private Handler mHandler;
    /**
     * Created with the no-argument constructor in init(), which runs on the main thread, so its
     * posts update views safely; onPause clears every pending post.
     */
    private Handler mainHandler;

    private CircleProgressBar mCircleProgressBar;
    private TextureView camerapreview;
    private RelativeLayout timeOutRel;
    private TextView timeOutText;

    /**
     * 动作显示及动画展示View
     */
    private LinearLayout headViewLinear;

    /**
     * 1 routes the finished capture to the account-opening upload and 2 routes it to the payment
     * upload; the default of -1 (no extra) matches neither branch, so capture then ends with no
     * upload.
     */
    private int facetype;
    /**
     * Result holder used by handleResult; it is created only in handleStart, so handleResult needs
     * handleStart to have run first.
     */
    private JSONObject jsonObject;
    /**
     * Guard that lets handleStart run once per session; onResume and reTryResetResource clear it
     * so the next good-quality frame starts the sequence again.
     */
    private boolean isHandleStart;
    private int mWidth, mHeight;

    private RelativeLayout rootView;

    /**
     * 传感器监听类
     */
    private SensorUtil sensorUtil;

    private TextView promptText;

    /**
     * 脸部框渐变动画
     */
    private FaceMask mFaceMask;
    /**
     * 摄像头工具类
     */
    private ICamera mICamera;

    /**
     * 检测器
     */
    private Detector mDetector;
    private FaceQualityManager mFaceQualityManager;

    private ProgressBar mProgressBar;
    // 开始检测流程
    private Runnable mTimeoutRunnable = new Runnable() {
        // Posted by handleStart: it resets the detector session and then shows and voices step 0
        // after a 10 ms delay; the null check skips the prompt when no step list exists.
        public void run() {
            initDetecteSession();
            if (mIDetection.mDetectionSteps != null) {
                changeType(mIDetection.mDetectionSteps.get(0), 10);
            }
        }
    };

    // 音频播放类
    private IMediaPlayer mIMediaPlayer;


    // 弹出框工具类
    private DialogUtil mDialogUtil;

    // 活体检测的业务类
    private IDetection mIDetection;
    /**
     * Frame counter that throttles prompt text: faceOcclusion raises it on every frame, and a
     * prompt is written only when it passes 10, after which it drops back to 0, so prompts change
     * at most about once every 11 frames.
     */
    private int mFailFrame = 0;
    // 当前进入到检测流程的第几步
    private int mCurStep = 0;
    /**
     * True only while the TextureView's surface exists; doPreview refuses to start the camera
     * preview without it.
     */
    private boolean mHasSurface = false;



    private String mTitle;

    private TextView mTvMiddletitle;

    /**
     * Flow id from the caller; it is sent as reqMessageId and busiFlowId in the account-opening
     * request and passed to the fingerprint upload.
     */
    private String busiFlowId;//获取刷脸前给的流水号

    /**
     * Optional override for the account-opening upload holding a target URL and a scene type; it
     * stays null when the extra is missing or cannot be parsed, and the default endpoint is then
     * used.
     */
    public Map<String, String> mEasyCardInfo;

    private final String EASY_CARD_URL_KEY = "uploadUrl";
    private final String EASY_CARD_TYPE_KEY = "sceneType";

    /**
     * Declared but only the open and pay loading dialogs below are shown by this class.
     */
    private LoadingDialog2 dialog;

    /**
     * 开户/支付图片上传进行中的标记
     */
    private boolean OPEN_UPLOAP_DOING = false;
    /**
     * Cleared when the user cancels the payment loading dialog; the account-opening counterpart
     * OPEN_UPLOAP_DOING is what onPostExecute checks before uploading.
     */
    private boolean PAYFOR_UPLOAP_DOING = false;
    LoadingDialog2 openUploadDialog;
    LoadingDialog2 payForLoadDialog = null;
    /**
     * Set once a network result (success, failure or request-building error) has arrived, so that
     * cancelling the loading dialog afterwards no longer reports a timeout.
     */
    private boolean isOpenFinish;
    private boolean isPayFinish;
    /**
     * Encoded capture kept after the first account-opening attempt, so reTryUploadPic can resend
     * without capturing the face again.
     */
    String openDelta;
    String openImageBestData = null;
    String openImageEnvData = null;
    /**
     * Base64 images other than image_best and image_env, in the order the Detector's image map
     * iterates; the upload sends entries 0, 1 and 2 of this list.
     */
    List<String> openPicture = new ArrayList<>();

    //用于支付接口
    private String payTal;
    /**
     * Capture data and server image paths kept for the payment flow so that "continue payment" and
     * upload retries can reuse them.
     */
    private String payForDelta;
    private String bestBitmapStringForPay;
    private String envBitmapStringForPay;
    /**
     * Filled from the payment upload response and passed on to the confirm-payment task.
     */
    private String imageBestPath;
    private String imageEnvPath;
    private Activity mActivity;

    private String mOrderID;
    private String mOrderSource;
    /**
     * Order matters here: initParams reads the intent first, init finds the views (including the
     * title view from initGomeView), and initData then calls setTitle, which needs that title view
     * to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveness_layout);
        initParams();
        init();
        initData();
    }

    /**
     * Creates helpers and finds views; the camera preview is wired through the
     * SurfaceTextureListener, so preview and detection only start once the surface becomes
     * available.
     */
    private void init() {
        sensorUtil = new SensorUtil(this);
        Screen.initialize(this);
        // Created here on the main thread so posts from detector callbacks update views on the UI
        // thread.
        mainHandler = new Handler();
        // The thread must be started before getLooper() returns a looper for mHandler.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mIMediaPlayer = new IMediaPlayer(this);
        mDialogUtil = new DialogUtil(this);

        rootView = (RelativeLayout) findViewById(R.id.liveness_layout_rootRel);
        mIDetection = new IDetection(this, rootView);
        mFaceMask = (FaceMask) findViewById(R.id.liveness_layout_facemask);
        mICamera = new ICamera();
        promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
        camerapreview = (TextureView) findViewById(R.id.liveness_layout_textureview);
        // Registers this activity so onSurfaceTextureAvailable starts the preview and detection
        // once the TextureView has a surface.
        camerapreview.setSurfaceTextureListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.liveness_layout_progressbar);
        mProgressBar.setVisibility(View.INVISIBLE);
        headViewLinear = (LinearLayout) findViewById(R.id.liveness_layout_bottom_tips_head);
        headViewLinear.setVisibility(View.VISIBLE);
        timeOutRel = (RelativeLayout) findViewById(R.id.detection_step_timeoutRel);
        timeOutText = (TextView) findViewById(R.id.detection_step_timeout_garden);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.detection_step_timeout_progressBar);
        mIDetection.viewsInit();
        initGomeView();

    }


    /**
     * Builds the Detector with the default configuration and loads its model; a failed init only
     * shows a dialog and does not stop the screen.
     */
    private void initData() {
        setTitle();
        DetectionConfig config = new DetectionConfig.Builder().build();
        mDetector = new Detector(this, config);
        // The model comes from ConUtil.readModel; if init returns false the detector is left as it
        // is and the user sees the init-failed message.
        if (!mDetector.init(this, ConUtil.readModel(this), "")) {
            mDialogUtil.showDialog(getString(R.string.meglive_detect_initfailed));
        }

        // Animation setup runs on a plain background thread, so initData returns without waiting
        // for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mIDetection.animationInit();
            }
        }).start();
    }

    /**
     * Opens the camera each time the screen resumes; onPause closes it and finishes the activity,
     * so in practice this runs once per launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new session must run handleStart again, which is what begins the action steps.
        isHandleStart = false;
        int cameraId = 0;
        // Uses the front camera when one exists and otherwise id 0, which is CAMERA_FACING_BACK.
        if (ICamera.hasFrontFacingCamera()) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        // A null camera is treated as missing permission and leads to the dialog that links to the
        // app settings.
        Camera camera = mICamera.openCamera(this, cameraId);
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            mFaceMask.setFrontal(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            RelativeLayout.LayoutParams params = mICamera.getLayoutParam();
            camerapreview.setLayoutParams(params);
            mFaceMask.setLayoutParams(params);
            // The quality manager exists only when the camera opened, which is also the only case
            // in which frames reach faceOcclusion.
            mFaceQualityManager = new FaceQualityManager(0.5f, 0.5f);
            mIDetection.mCurShowIndex = -1;
        }else{
            // Without a camera no preview or detection starts; the dialog can only send the user
            // to settings or, on back, finish the screen.
            showOpenCarmeraDialog();
        }
    }

    /**
     * Runs on the first frame that passes the quality check: it swaps the header view for the
     * first action view, shows the countdown when the slide-out ends, and posts mTimeoutRunnable
     * to begin step 0.
     */
    private void handleStart() {
        // Later good frames call this again, so the flag keeps the animation and session start
        // from repeating.
        if (isHandleStart)
            return;
        isHandleStart = true;
        Animation rightinAnim = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
        Animation leftoutAnim = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);
        // The countdown area becomes visible only in the listener below, after this slide-out
        // animation finishes.
        headViewLinear.startAnimation(leftoutAnim);
        mIDetection.mAnimViews[0].setVisibility(View.VISIBLE);
        mIDetection.mAnimViews[0].startAnimation(rightinAnim);
        leftoutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Shows the countdown only after the header has slid away, so the two views do not
            // overlap on screen.
            @Override
            public void onAnimationEnd(Animation animation) {
                timeOutRel.setVisibility(View.VISIBLE);
            }
        });
        mainHandler.post(mTimeoutRunnable);
        // Fresh result object for this session, which handleResult writes into.
        jsonObject = new JSONObject();
    }

    /**
     * Resets the action sequence: IDetection rebuilds its step list first, because the detector is
     * then set to that list's first entry; it does nothing when the camera is not open.
     */
    private void initDetecteSession() {
        // With no open camera there are no frames, so the session is not reset.
        if (mICamera.mCamera == null) {
            return;
        }

        mProgressBar.setVisibility(View.INVISIBLE);
        // Must come before mDetectionSteps.get(0) below, because it produces the list that is
        // indexed.
        mIDetection.detectionTypeInit();
        mCurStep = 0;
        mDetector.reset();
        mDetector.changeDetectionType(mIDetection.mDetectionSteps.get(0));
    }

    /**
     * Camera callback for each preview frame; it computes the rotation for the detector and passes
     * the raw frame to it, and results return through onFrameDetected, onDetectionSuccess and
     * onDetectionFailed.
     */
    @Override
    public void onPreviewFrame(final byte[] imgData, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Worked example: a camera angle of 90 gives 360 - 90 = 270.
        int orientation = 360 - mICamera.getCameraAngle(LivenessActivity.this); // Camera旋转角度
        // For camera id 0, the back-facing constant, another 180 is subtracted, so an angle of 90
        // gives 270 - 180 = 90.
        if (mICamera.cameraId == 0) {
            orientation = orientation - 180; // cameraId为0时角度再减180
        }
        mDetector.doDetection(imgData, size.width, size.height, orientation);
    }

    /**
     * The Detector calls this when an action passes, and the returned type tells it what to detect
     * next; DONE ends detection.
     */
    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame img) {// 每一步动作结束
        mIMediaPlayer.reset();
        // Worked example with three steps: after the third pass mCurStep becomes 3, which equals
        // the size, so the upload path runs and DONE is returned.
        mCurStep++;
        // Clears the face frame so the mask does not keep showing the previous action's face.
        mFaceMask.setFaceInfo(null);
        // All actions are done: the captured data goes to the flow chosen by facetype; any other
        // facetype value does nothing.
        if (mCurStep == mIDetection.mDetectionSteps.size()) {
            // 1 sends the capture to the account-opening upload and 2 to the payment upload.
            if(1 == facetype){
                getLivenessData();
            }else if(2 == facetype){
                startUploadPic();
            }
        } else {
            changeType(mIDetection.mDetectionSteps.get(mCurStep), 10);
        }
        // Same test as above written as >=, so a count that ran past the end still yields DONE and
        // never an out-of-range get.
        return mCurStep >= mIDetection.mDetectionSteps.size() ? Detector.DetectionType.DONE : mIDetection.mDetectionSteps
                .get(mCurStep);
    }

    /**
     * Account-opening capture: it shows a cancelable loading dialog, encodes the Detector's images
     * off the main thread, then uploads them unless the user cancelled in the meantime.
     */
    private void getLivenessData() {// 获取activity所需数据
        new AsyncTask<String, String, String>() {

            // Runs on the main thread before encoding starts; it clears earlier extra images and
            // marks the upload as in progress.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                openPicture.clear();
                isOpenFinish = false;
                OPEN_UPLOAP_DOING = true;
                // Cancelling the dialog before a network result arrives turns into a "timed out,
                // retry" dialog that offers a network retry.
                openUploadDialog = LoadingDialog2.
                        showLoading(mActivity,null,true,new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // After a result has arrived (isOpenFinish true), cancelling no
                                // longer shows the failure dialog.
                                if(!isOpenFinish){
                                    OPEN_UPLOAP_DOING = false;
                                    dialog.dismiss();
                                    showUploadFailedDialogForOpen("网络请求超时，请重试",true);
                                }
                            }
                        });
            }

            // Runs in the background: it takes the Detector's delta and images, sorting image_best
            // and image_env into their own fields and the rest into openPicture.
            @Override
            protected String doInBackground(String... args) {
                FaceIDDataStruct livenessDataStruct = mDetector.getFaceIDDataStruct();
                openDelta = livenessDataStruct.delta;
                // Keys other than image_best and image_env are appended in map order, and the
                // upload later reads positions 0 to 2, so three such images are expected.
                for(String tag:livenessDataStruct.images.keySet()){
                    byte[] curValue = livenessDataStruct.images.get(tag);
                    if(tag.equals("image_best")){
                        openImageBestData = Base64Util.encodeBytes(curValue);
                    }else if(tag.equals("image_env")){
                        openImageEnvData = Base64Util.encodeBytes(curValue);
                    } else{
                        // Encoded data stays in the fields so reTryUploadPic can resend it without
                        // a new capture.
                        openPicture.add(Base64Util.encodeBytes(curValue));
                    }
                }
               return null;
            }

            // Back on the main thread, it uploads only if the loading dialog was not cancelled
            // while encoding ran.
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The cancel listener clears this flag, so a cancelled session shows the failure
                // dialog instead of uploading.
                if(OPEN_UPLOAP_DOING){
                    try{
                        // Sends the first three extra images in the order they were collected.
                        uploadPictureForOpenAnAccount(openDelta, openImageBestData,openImageEnvData,openPicture.get(0),openPicture.get(1),openPicture.get(2));
                    }catch(Exception e) {

                    }
                }else{
                    // Reached only after a cancel during encoding; Retry then calls reTryUploadPic
                    // with the data that was just encoded.
                    showUploadFailedDialogForOpen("网络请求超时，请重试",true);
                }
            }
        }.execute("");
    }

    /**
     * Maps each detector failure type to a user message; any type not listed keeps the generic
     * "capture failed" text, and every failure opens the retry/cancel dialog.
     */
    @Override
    public void onDetectionFailed(Detector.DetectionFailedType type) {
        String failCode = "人脸采集失败，请重试";
        switch (type) {
            case ACTIONBLEND:
                failCode = "请按提示完成规定动作";
                break;
            case NOTVIDEO:
                failCode = "请按提示完成动作";
                break;
            case TIMEOUT:
                failCode = "拍摄超时，请重试";
                break;
            case FACELOSTNOTCONTINUOUS:
                failCode = "人脸采集失败请重试";
                break;
            case FACENOTCONTINUOUS:
                failCode = "请按提示完成规定动作";
                break;
            case TOOMANYFACELOST:
                failCode = "未检测到人脸";
                break;
            default:
                break;
        }
        // The dialog also stops the action animation, and its Retry button restarts the whole
        // detection session.
        showFaceFailedDialog(failCode);
    }

    /**
     * Detector callback for each analysed frame; it updates prompts, the countdown and the face
     * mask, but does nothing else while the phone is not held upright.
     */
    @Override
    public void onFrameDetected(long time, final DetectionFrame img) {
        // Frames taken while the phone is tilted are skipped, so neither the quality check nor the
        // countdown runs for them.
        if (!sensorUtil.isVertical()) {// 判断手机是否为垂直
            // 检测不在垂直拿持状态时的处理
            if (sensorUtil.Y == 0 && Build.MANUFACTURER.equals("HUAWEI")) {
                // A Y reading of exactly 0 on that one manufacturer string gets the
                // motion-permission prompt, because an unreadable sensor looks the same as a
                // tilted phone.
                promptText.setText(R.string.meglive_getpermission_motion);
            } else {
                promptText.setText(R.string.meglive_phone_vertical);
            }
            return;
        }
        // Quality checks come first: a passing frame can call handleStart, which begins the action
        // steps.
        faceOcclusion(img);
        handleNotPass(time);
        mFaceMask.setFaceInfo(img);
    }

    /**
     * Checks eye and mouth occlusion before general quality; an occluded face returns early, so
     * handleStart cannot fire while the eyes or mouth are covered.
     */
    private void faceOcclusion(DetectionFrame img) {
        // Counted on every frame, including ones with no face, so the throttle in this method and
        // in faceInfoChecker advances steadily.
        mFailFrame++;
        if (img != null) {
            FaceInfo faceinfo = img.getFaceInfo();
            if (faceinfo != null) {
                // Occlusion above 0.5 for either eye counts as covered; worked example: a left-eye
                // score of 0.6 blocks the frame, while 0.4 on both eyes passes to the mouth check.
                if (faceinfo.eyeLeftOcclusion > 0.5 || faceinfo.eyeRightOcclusion > 0.5) {
                    // 双眼睁开
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        promptText.setText(R.string.meglive_keep_eyes_open);
                    }
                    return;
                } else if (faceinfo.mouthOcclusion > 0.5) {
                    // 张开嘴巴
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        promptText.setText(R.string.meglive_keep_mouth_open);
                    }
                    return;
                }
                // The too-large flag goes to IDetection here, separately from the FACE_TOO_LARGE
                // text that faceInfoChecker may show.
                boolean isFaceTooLarge = faceinfo.faceTooLarge;
                mIDetection.checkFaceTooLarge(isFaceTooLarge);
            }
        }
        // Repeats the null check because the occlusion branch above runs only when face info
        // exists, while the quality manager takes any non-null frame.
        if (img != null) {
            List<FaceQualityManager.FaceQualityErrorType> errorTypes = mFaceQualityManager.feedFrame(img);
            faceInfoChecker(errorTypes);
        }

    }

    /**
     * With an empty or null error list the face is good enough and handleStart runs; otherwise the
     * first error picks the prompt, and the text is shown at most about every 11 frames.
     */
    public void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> errorTypes) {

        // Both null and empty mean no quality problem.
        if (errorTypes == null || errorTypes.size() == 0){
            handleStart();
            return;
        }

        String text = "";
        // Only the first reported error is shown, so its position in the list decides which
        // problem the user hears about.
        FaceQualityManager.FaceQualityErrorType firstErrorType = errorTypes.get(0);


        // Not found, deviated position and incomplete face all share the "face not found" text.
        if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND) {
            text = getString(R.string.face_not_found);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED) {
            text = getString(R.string.face_not_found);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
            text = getString(R.string.face_not_found);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
            text = getString(R.string.face_too_dark);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
            text = getString(R.string.face_too_bright);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
            text = getString(R.string.face_too_small);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {
            text = getString(R.string.face_too_large);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {
            text = getString(R.string.face_too_blurry);

        } else if (firstErrorType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
            text = getString(R.string.face_out_of_rect);

        }

        // Shares the counter with faceOcclusion; a listed error type outside this chain leaves the
        // text empty, and an empty prompt is then written.
        if (mFailFrame > 10) {
            mFailFrame = 0;
            promptText.setText(text);
        }

    }

    /**
     * Packs a result string, its resource id, the delta and the image map into an OK result and
     * closes the screen; jsonObject must already exist, which only handleStart ensures.
     */
    private void handleResult(int resource, String delta, Map<String, byte[]> images) {
        String responseText = this.getResources().getString(resource);
        try {
            // Stores both the readable text and the numeric resource id so the caller can check
            // either one.
            jsonObject.put("result", responseText);
            jsonObject.put("resultcode", resource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", jsonObject.toString());
        bundle.putString("delta", delta);
        // The map goes through the Bundle as Serializable, so the map passed in has to be
        // serializable.
        bundle.putSerializable("images", (Serializable) images);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the next action and chooses the sound: step 0 plays that action's own prompt, while
     * later steps play "well done" and then hand the type to the player's completion listener.
     */
    public void changeType(Detector.DetectionType type, long delay) { // 变换动作
        mIDetection.changeType(type, delay);
        mFaceMask.setFaceInfo(null);
        // mCurStep is already advanced when onDetectionSuccess calls this, so 0 means only the
        // first action of a session.
        if (mCurStep == 0) {
            mIMediaPlayer.doPlay(mIMediaPlayer.getSoundRes(type));
        } else {
            // Sound for later steps is handed to the completion listener after "well done".
            mIMediaPlayer.doPlay(R.raw.meglive_well_done);
            mIMediaPlayer.setOnCompletionListener(type);
        }
    }

    /**
     * Turns the remaining time in milliseconds into the countdown display; worked example: 9500 ms
     * shows "9" and sets the progress to 95.
     */
    public void handleNotPass(long time) {// 更新倒计时显示
        if (time > 0) {
            final long curTime = time;
            // Posted to the main handler because the view updates need the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division rounds down, so 9999 ms shows "9", and the progress value
                    // is tenths of a second.
                    timeOutText.setText("" + (curTime / 1000));
                    mCircleProgressBar.setProgress((int) (curTime / 100));
                }
            });
        }
    }

    /**
     * Starts the preview and detection; reTryResetResource also calls it directly to restart after
     * a retry.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // Set before doPreview, which returns early while this flag is false.
            mHasSurface = true;
            doPreview();
            mDetector.setDetectionListener(this);
            mICamera.actionDetect(this);
        } catch (Exception e) {

        }
    }

    /**
     * After this the preview will not start until the surface is available again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mHasSurface = false;
        // Returning false tells TextureView that the SurfaceTexture will not be released here.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Starts the camera preview on the TextureView's surface, but only while a surface exists.
     */
    private void doPreview() {
        if (!mHasSurface) {
            return;
        }
        mICamera.startPreview(camerapreview.getSurfaceTexture());
    }


    /**
     * Leaving the screen ends it: pending posts are dropped, the camera and sound are released and
     * the activity finishes, so a session never resumes after a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback, including mTimeoutRunnable and countdown
        // updates, so none of them touch views after the pause.
        mainHandler.removeCallbacksAndMessages(null);
        mICamera.closeCamera();
        mIMediaPlayer.close();
        // Finishing here means any result already set with setResult is the one the caller
        // receives.
        finish();
    }

    /**
     * Frees the detector, dialogs, detection views and sensor, and stops the background thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The detector is null if onCreate never reached initData.
        if (mDetector != null) {
            mDetector.release();
        }
        mDialogUtil.onDestory();
        mIDetection.onDestroy();
        sensorUtil.release();
        if (mHandlerThread != null) {
            // quitSafely (API 18 and up) lets messages already due run before the looper stops;
            // older versions fall back to quit, which drops them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
        }

    }


    /**
     * Reads the launch parameters; when the intent has no extras, all of them keep their defaults,
     * including facetype -1.
     */
    private void initParams() {
        mActivity = this;
        // getExtras() is checked because the getters below only make sense when extras exist.
        if(getIntent()!=null&&getIntent().getExtras()!=null){//获取界面参数
            busiFlowId = getIntent().getStringExtra("params_busiFlowId");
            translateEasyCardInfo(getIntent().getStringExtra("params_easyCardInfo"));
            mTitle = getIntent().getStringExtra("params_title");
            // The -1 default means neither upload flow runs after capture.
            facetype = getIntent().getIntExtra("params_pagetype", -1);
            payTal = getIntent().getStringExtra("params_paytal");
            mOrderID = getIntent().getStringExtra("params_orderid");
            mOrderSource = getIntent().getStringExtra("params_ordersource");
        }
        // Account opening without a custom upload target also uploads a device fingerprint along
        // with busiFlowId.
        if(1 == facetype && mEasyCardInfo==null){//开户防作弊，传指纹
            uploadPhonePrint();
        }
    }

    /**
     * Parses the JSON in "params_easyCardInfo" into mEasyCardInfo; an empty string, null or
     * invalid JSON leaves the map null.
     */
    private void translateEasyCardInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                // Created only after the JSON parses, so a parse failure keeps mEasyCardInfo null
                // and the default endpoint stays in use.
                mEasyCardInfo = new HashMap<>();
                // optString returns an empty string for a missing key, so a valid JSON without
                // these keys still creates the map.
                mEasyCardInfo.put(EASY_CARD_URL_KEY, jsonObject.optString
                        (EASY_CARD_URL_KEY));
                mEasyCardInfo.put(EASY_CARD_TYPE_KEY,
                        jsonObject.optString(EASY_CARD_TYPE_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开户防作弊，传指纹
     */
    private void uploadPhonePrint() {
        // Hands the flow id to UploadPhoneFingerPrint; this runs during onCreate, before any
        // capture.
        UploadPhoneFingerPrint phonePrint = new UploadPhoneFingerPrint();
        phonePrint.upload(this,busiFlowId);
    }

    /**
     * Payment capture: it encodes the best and environment images in the background, then uploads
     * them only when both are present; other images are not used for payment.
     */
    private void startUploadPic() {//支付
        new AsyncTask<String,String,String>(){

            @Override
            protected String doInBackground(String... params) {
                FaceIDDataStruct livenessDataStruct = mDetector.getFaceIDDataStruct();
                payForDelta = livenessDataStruct.delta;
                // Only image_best and image_env are kept here, and they stay in fields for
                // reTryUploadPicForPay.
                for(String tag:livenessDataStruct.images.keySet()){
                    byte[] curValue = livenessDataStruct.images.get(tag);
                    if(tag.equals("image_best")){
                        bestBitmapStringForPay = Base64Util.encodeBytes(curValue);
                    }else if(tag.equals("image_env")){
                        envBitmapStringForPay = Base64Util.encodeBytes(curValue);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // With either image missing no request is sent and no dialog appears.
                if(!TextUtils.isEmpty(bestBitmapStringForPay) && !TextUtils.isEmpty(envBitmapStringForPay)){
                    uploadPictureForPay(bestBitmapStringForPay,envBitmapStringForPay);
                }
            }
        }.execute("");
    }

    /**
     * 开户去上传图片
     */
    public void uploadPictureForOpenAnAccount(String delta, String imageBest,String imageEnv,
                                              String image1, String image2, String image3){

        // Account opening: it builds a signed request with the encrypted capture payload, sends it
        // with Retrofit, and turns the reply into either an OK result or a retry dialog.
        final BaiTiaoServices baiTiaoServices = MApiEmall.instance().getService(BaiTiaoServices.class,
                BaiTiaoURL.SERVER_URL);
        // The same timestamp goes into reqTime and into the signature, so the two always agree.
        String dateTime = getReqTime();
        BaiTiaoRequestBean baiTiaoRequestBean = new BaiTiaoRequestBean();
        baiTiaoRequestBean.systemNo = "0001";
        baiTiaoRequestBean.reqTime = dateTime;
        baiTiaoRequestBean.version = "1.0";
        // The flow id also serves as the request message id.
        baiTiaoRequestBean.reqMessageId = busiFlowId;
        final JSONObject jsonObject = new JSONObject();
        try {
            // Payload fields are encrypted as one JSON string into encReqInfo; they are not sent
            // in plain form.
            jsonObject.put("reqType", "GFSMOBILE006");
            jsonObject.put("busiFlowId", busiFlowId);
            jsonObject.put("delta", delta);
            jsonObject.put("imageBest", imageBest);
            jsonObject.put("imageEnv", imageEnv);
            jsonObject.put("image1", image1);
            jsonObject.put("image2", image2);
            jsonObject.put("image3", image3);
            String key = "0001";
            String globalKey = "AES_KEY_16_CHARS";
            String md5key = "MD5_KEY_PLACEHOLDER";
            // The signature input joins the system number, the timestamp, the encrypted payload
            // and a second key, in that order; encrypting the same JSON with the same key again
            // below gives the value that was signed.
            String signString = key + dateTime + AesCipher.encrypt(jsonObject.toString(), globalKey) + md5key;
            String sign = EncryptUtils.digest(signString, "utf-8");
            baiTiaoRequestBean.sign = sign;
            // The encrypted payload is stored on the request bean that the service call sends.
            baiTiaoRequestBean.encReqInfo = AesCipher.encrypt(jsonObject.toString(), globalKey);
            Call<BaiTiaoResponse> baiTiaoResponseCall;
            // With no custom target the default endpoint is used; otherwise the scene type is
            // added and the URL from mEasyCardInfo replaces it.
            if (mEasyCardInfo == null) {
                baiTiaoResponseCall = baiTiaoServices.getOrderFillShippingWeight(baiTiaoRequestBean);
            } else {
                // sceneType is set only on this path.
                baiTiaoRequestBean.sceneType = mEasyCardInfo.get(EASY_CARD_TYPE_KEY);
                baiTiaoResponseCall = baiTiaoServices.getOrderFillShippingWeight(mEasyCardInfo.get
                        (EASY_CARD_URL_KEY), baiTiaoRequestBean);
            }
            // enqueue runs the call asynchronously and delivers the callbacks on the main thread,
            // so dialogs can be shown directly in them.
            baiTiaoResponseCall.enqueue(new Callback<BaiTiaoResponse>() {
                @Override
                public void onResponse(Call<BaiTiaoResponse> call, Response<BaiTiaoResponse> response) {
                    try {
                        // Marks the result as arrived first, so a late cancel of the loading
                        // dialog is ignored.
                        isOpenFinish = true;

                        if(openUploadDialog!=null&&openUploadDialog.isShowing()){
                            openUploadDialog.dismiss();
                        }
                        // Success needs an HTTP success code, a body and the body's own success
                        // flag; the caller then gets RESULT_OK with params_result true.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("params_result",true);
                            setResult(RESULT_OK,intent);
                            callFinish();
                        } else if(null != response.body() && !TextUtils.isEmpty(response.body().failReason)) {
                            showUploadFailedDialogForOpen(response.body().failReason,false);
                        }else{
                            // No usable body is treated as a network problem, and Retry resends
                            // the stored data.
                            showUploadFailedDialogForOpen("网络请求超时，请重试",true);
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFailure(Call<BaiTiaoResponse> call, Throwable t) {
                    try{
                        // Transport failure is handled like a timeout and offers a network retry.
                        isOpenFinish = true;
                        if(openUploadDialog!=null&&openUploadDialog.isShowing()){
                            openUploadDialog.dismiss();
                        }
                        showUploadFailedDialogForOpen("网络请求超时，请重试",true);
                    }catch(Exception e){

                    }
                }
            });
        } catch (JSONException e) {
            // Reached if building the JSON fails; no request is sent and the same timeout dialog
            // is shown.
            e.printStackTrace();
            isOpenFinish = true;
            if(openUploadDialog!=null&&openUploadDialog.isShowing()){
                openUploadDialog.dismiss();
            }
            showUploadFailedDialogForOpen("网络请求超时，请重试",true);
        }
    }

    /**
     * 14-digit local time in yyyyMMddHHmmss form, used as reqTime and in the signature.
     */
    private String getReqTime() {
        return DateUtils.format(new Date(), "yyyyMMddHHmmss");
    }
    /**
     * 支付
     */
    public void uploadPictureForPay(final String imageBestStr, String imageEnvStr){
        // Payment upload: it sends the two Base64 images in a signed request and, on success,
        // passes the returned server paths on to whiteBarConfirmPayment.
        final BaiTiaoServices baiTiaoServices = MApiEmall.instance().getService(BaiTiaoServices.class,
                BaiTiaoURL.SERVER_URL);
        // The timestamp is shared by the request and its signature, as in the account-opening
        // request.
        String dateTime = getReqTime();
        BaiTiaoRequestBean baiTiaoRequestBean = new BaiTiaoRequestBean();
        baiTiaoRequestBean.systemNo = "0001";
        baiTiaoRequestBean.reqTime = dateTime;
        baiTiaoRequestBean.version = "1.0";
        // Unlike the account-opening request, no reqMessageId is set and only the two images are
        // sent.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reqType", "GFSMOBILE038");
            jsonObject.put("imageBest", imageBestStr);
            jsonObject.put("imageEnv", imageEnvStr);
            String key = "0001";
            String globalKey = "AES_KEY_16_CHARS";
            String md5key = "MD5_KEY_PLACEHOLDER";
            String signString = key + dateTime + AesCipher.encrypt(jsonObject.toString(), globalKey) + md5key;
            String sign = EncryptUtils.digest(signString, "utf-8");
            baiTiaoRequestBean.sign = sign;
            baiTiaoRequestBean.encReqInfo = AesCipher.encrypt(jsonObject.toString(), globalKey);
            // Reset before each attempt; the cancel listener and the response handler both read
            // it.
            isPayFinish = false;
            // The loading dialog opens before the call is queued, so a cancel can arrive while the
            // request is still running.
            payForLoadDialog = LoadingDialog2.
                    showLoading(mActivity,null,true,new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling marks the payment attempt as finished, so a success that
                            // arrives later will not start confirmation.
                            if (!isPayFinish) {
                                PAYFOR_UPLOAP_DOING = false;
                                isPayFinish = true;
                                dialog.dismiss();
                                showUploadFailedDialogForPayFor("网络请求超时，请重试");
                            }
                        }
                    });
            // Payment always goes to the default endpoint; mEasyCardInfo is not used here.
            Call<BaiTiaoResponse> baiTiaoResponseCall = baiTiaoServices.getOrderFillShippingWeight( baiTiaoRequestBean);
            baiTiaoResponseCall.enqueue(new Callback<BaiTiaoResponse>() {
                @Override
                public void onResponse(Call<BaiTiaoResponse> call, final Response<BaiTiaoResponse> response) {
                    // The dialog is dismissed whatever the outcome, before the result is handled.
                    if(payForLoadDialog != null && payForLoadDialog.isShowing()){
                        payForLoadDialog.dismiss();
                    }
                    // Success needs an HTTP success code, a body and the body's success flag
                    // before the returned paths are read.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        // Paths not found in responseBody keep their previous values.
                        Map<String,String> pageDto = response.body().responseBody;
                        if (pageDto != null && pageDto.containsKey("imageBestPath"))
                            imageBestPath = pageDto.get("imageBestPath");
                        if (pageDto != null && pageDto.containsKey("imageEnvPath"))
                            imageEnvPath = pageDto.get("imageEnvPath");
                        // Skipped if the user cancelled the loading dialog, which set isPayFinish.
                        if (!isPayFinish)
                            whiteBarConfirmPayment(payTal,payForDelta,imageBestPath,imageEnvPath);
                    } else if(null != response.body() && !TextUtils.isEmpty(response.body().failReason)) {
                        showUploadFailedDialogForPayFor(response.body().failReason);
                    }else{
                        showUploadFailedDialogForPayFor("网络请求超时，请重试");
                    }
                }

                @Override
                public void onFailure(Call<BaiTiaoResponse> call, Throwable t) {
                    // Transport failure offers a retry with the stored images.
                    if(payForLoadDialog != null && payForLoadDialog.isShowing()){
                        payForLoadDialog.dismiss();
                    }
                    showUploadFailedDialogForPayFor("网络请求超时，请重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            if (payForLoadDialog != null && payForLoadDialog.isShowing()) {
                payForLoadDialog.dismiss();
            }
            showUploadFailedDialogForPayFor("网络请求超时，请重试");
        }
    }

    /**
     * Runs the confirm-payment task with the capture delta and server image paths and maps its
     * outcome to the activity result; a cancel inside the task asks whether to stop paying.
     */
    private void whiteBarConfirmPayment(String payTal,String delta,String imageBestPath, String imageEnvPath) {
        // Anonymous subclass: onPost handles the final result and onCancelDialog handles
        // cancelling the task's dialog.
        BaiTiaoConfirmPaymentTask payForTask = new BaiTiaoConfirmPaymentTask(mActivity){
            @Override
            public void onPost(boolean result, BaiTiaoPayForResponse payForResponse, String errString) {
                super.onPost(result, payForResponse, errString);
                Intent intent = new Intent();
                if(result){
                    // The activity address is forwarded only when the response has one that is not
                    // empty.
                    if (payForResponse.activityInfo != null && !TextUtils.isEmpty(payForResponse.activityInfo.address)){
                        intent.putExtra("activityaddress", payForResponse.activityInfo.address);
                    }

                    // Success reports RESULT_OK with params_result true.
                    intent.putExtra("params_result",true);
                    LivenessActivity.this.setResult(RESULT_OK,intent);
                    LivenessActivity.this.callFinish();
                }else{
                    //fail
                    String errorResult;
                    // Failure uses the server's reason when present and otherwise the "server
                    // busy" string.
                    if (payForResponse != null && !TextUtils.isEmpty(payForResponse.failReason)) {
                        errorResult = payForResponse.failReason;
                    } else {
                        errorResult = LivenessActivity.this.getString(R.string.baitiao_server_busy);
                    }
                    // params_ispayfail lets the caller tell a failed payment apart from a
                    // cancelled capture, since both use RESULT_CANCELED.
                    intent.putExtra("params_result", false);
                    intent.putExtra("params_failreason",errorResult);
                    intent.putExtra("params_ispayfail",true);
                    LivenessActivity.this.setResult(RESULT_CANCELED, intent);
                    LivenessActivity.this.callFinish();
                }
            }

            // Instead of closing straight away, the user is asked whether to cancel the payment.
            @Override
            public void onCancelDialog() {
                super.onCancelDialog();
                showCancelDialogForPayFor();
            }
        };
        // Inputs are set on the task before exec starts it.
        payForTask.payTal = payTal;
        payForTask.delta = delta;
        payForTask.imageBest = imageBestPath;
        payForTask.imageEnv = imageEnvPath;
        payForTask.orderId = mOrderID;
        payForTask.orderSource = mOrderSource;
        payForTask.exec();
    }

    /**
     * Confirmation dialog after the payment task is cancelled: Cancel ends with a RESULT_CANCELED
     * result, while "continue payment" runs the confirmation again with the stored delta and
     * paths.
     */
    private void showCancelDialogForPayFor(){
        // Overwrites the shared mTipDialog field, which the button callbacks dismiss.
        mTipDialog = new GCommonDialog.Builder(this)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        // Reports a cancelled payment to the caller and closes.
                        callFinish("取消了支付");
                    }
                })
                .setPositiveName("继续支付")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        // Reuses the stored values, so no upload is repeated when the user
                        // continues.
                        whiteBarConfirmPayment(payTal,payForDelta,imageBestPath,imageEnvPath);
                    }
                })
                .setCancelable(false)
                .setContent("是否要取消支付?")
                .build();
        // Neither touching outside nor the back key (setCancelable false) closes it, so a button
        // must be chosen.
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.show();
    }

    /**
     * Shared by all retry and confirmation dialogs; each one replaces the reference, and its
     * buttons dismiss whatever dialog the field holds when clicked.
     */
    GCommonDialog mTipDialog;


    /**
     * The back key ends the screen with a cancellation result and returns false; all other keys
     * keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always ends the flow here, even during an upload.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//退出的点击
            callFinish("用户点击了返回键，取消了face++认证");
        }else{
            return  super.onKeyDown(keyCode,event);
        }

        // Reached only after the back key.
        return false;
    }

    /**
     * Failure dialog for detection: Cancel ends with a cancellation result and Retry restarts
     * detection; the action animation stops while the dialog is open.
     */
    private void showFaceFailedDialog(String content){
        mTipDialog = new GCommonDialog.Builder(this)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        callFinish("取消了face++认证");
                    }
                })
                .setPositiveName("重试")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        reTryFace();
                    }
                })
                .setCancelable(false)
                .setContent(content)
                .build();
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.show();
        // Stops the animation so it does not keep running behind the modal dialog.
        mIDetection.stopAnimation();
    }

    /**
     * Failure dialog for account opening; reTryNet chooses whether Retry resends the stored
     * capture or starts a new face capture.
     */
    private void showUploadFailedDialogForOpen(String content, final boolean reTryNet){
        mTipDialog = new GCommonDialog.Builder(this)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        callFinish("取消了图片上传");
                    }
                })
                .setPositiveName("重试")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        // true resends the stored data; false, used when the server gave a reason,
                        // captures the face again.
                        if(reTryNet){
                            reTryUploadPic();
                        }else{
                            reTryFace();
                        }
                    }
                })
                .setCancelable(false)
                .setContent(content)
                .build();
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.show();
    }

    /**
     * Failure dialog for the payment upload; Retry resends the stored payment images.
     */
    private void showUploadFailedDialogForPayFor(String content){
        mTipDialog = new GCommonDialog.Builder(this)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        callFinish("取消了图片上传");
                    }
                })
                .setPositiveName("重试")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (null != mTipDialog &&
                                mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                        // Does nothing when either stored image is null, and the dialog is already
                        // dismissed at that point.
                        reTryUploadPicForPay();
                    }
                })
                .setCancelable(false)
                .setContent(content)
                .build();
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.show();
    }


    /**
     * Retrying detection always goes through reTryRelease.
     */
    private void reTryFace(){//重新识别流程
        reTryRelease();
    }

    /**
     * 此方法就是再次
     * 初始化的方法，就是人脸的动画等之类的。具体位置要做那些事情请参见initData()方法。
     */
    public void reTryRelease(){//重新识别
        // Full restart: the detector is reset and released, then reTryResetResource initialises it
        // again, and initDetecteSession restarts at step 0.
        if (mDetector != null) {
            mDetector.reset();
            mDetector.release();
        }
        // Set before the session restarts so the first action is voiced as step 0.
        mCurStep = 0;
        reTryResetResource();
        // Runs after the detector was initialised again in reTryResetResource, since it resets
        // that detector and sets its first action.
        initDetecteSession();
    }

    /**
     * 重新识别的初始化
     */
    private void reTryResetResource() {
        // Restores the detection views and slides the header back in, undoing what handleStart
        // changed.
        mIDetection.viewsInit();
        mIDetection.exitAni();
        resetAll();
        isHandleStart = false;
        // The old thread is stopped and a new one started, so mHandler points at a live looper.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread("videoEncoder");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // The detector released in reTryRelease is initialised here with the model again; a
        // failure only shows the init-failed dialog.
        if (!mDetector.init(this, ConUtil.readModel(this), "")) {
            mDialogUtil.showDialog(getString(R.string.meglive_detect_initfailed));
        }
        // Animation setup runs in the background again, as in initData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mIDetection.animationInit();
            }
        }).start();
        // Called directly to restart the preview, listener and actionDetect on the existing
        // surface; any exception there is caught inside that method.
        onSurfaceTextureAvailable(camerapreview.getSurfaceTexture(), mWidth, mHeight);// 重新开始预览和检测
    }
    /**
     * Slides the header back in and hides the countdown when the animation ends, the reverse of
     * handleStart.
     */
    private void resetAll() {
        Animation leftinAnim = AnimationUtils.loadAnimation(this, R.anim.liveness_leftin);
        headViewLinear.startAnimation(leftinAnim);
        leftinAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only after the slide-in finishes, matching handleStart, which shows it
                // after the slide-out.
                timeOutRel.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Resends payment images only when both are still stored; otherwise nothing happens.
     */
    private void reTryUploadPicForPay(){
        // Null checks only; empty strings were already kept from being uploaded by startUploadPic.
        if (bestBitmapStringForPay != null && envBitmapStringForPay != null) {
            uploadPictureForPay(bestBitmapStringForPay, envBitmapStringForPay);
        }
    }

    /**
     * Resends the stored account-opening data; if any part is missing the screen closes with a
     * cancellation result instead.
     */
    private void reTryUploadPic(){
        // An empty delta, best image, environment image or extra-image list means there is nothing
        // complete to resend.
        if (TextUtils.isEmpty(openDelta) ||
                TextUtils.isEmpty(openImageBestData) ||
                TextUtils.isEmpty(openImageEnvData) ||
                ListUtils.isEmpty(openPicture)){
            callFinish("重试上传图片失败");
        }else{
            // Same flags and cancelable loading dialog as in getLivenessData, so a cancel shows
            // the "upload failed" retry dialog.
            isOpenFinish = false;
            OPEN_UPLOAP_DOING = true;
            openUploadDialog = LoadingDialog2.
                    showLoading(mActivity,null,true,new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if(!isOpenFinish){
                                OPEN_UPLOAP_DOING = false;
                                dialog.dismiss();
                                showUploadFailedDialogForOpen("图片上传失败，请重试",true);
                            }
                        }
                    });
            // Uses the first three extra images, as the first attempt did.
            uploadPictureForOpenAnAccount(openDelta, openImageBestData,
                    openImageEnvData, openPicture.get(0),
                    openPicture.get(1),openPicture.get(2));
        }
    }


    /**
     * 回调调用者，关闭该页面
     */
    private void callFinish() {
        // Closes without setting a result, so the caller gets whatever setResult stored before, or
        // RESULT_CANCELED with no data if none was set.
        finish();
    }

    /**
     * 回调调用者，关闭该页面
     */
    private void callFinish(String result) {
        // Every cancel path reports params_result false plus a readable reason under
        // RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("params_result", false);
        intent.putExtra("params_failreason", result);
        setResult(RESULT_CANCELED, intent);
        callFinish();
    }

    /**
     * Used by the close button; it reports the same reason as the back key.
     */
    private void setBackLinster() {
        callFinish("用户点击了返回键，取消了face++认证");
    }

    /**
     * 设置UI上的Title
     */
    private void setTitle() {
        // Needs mTvMiddletitle, which initGomeView sets in init(); a missing title extra leaves
        // the text null.
        mTvMiddletitle.setText(mTitle);
    }

    /**
     * Used only on the camera-permission dialog: the first back press closes the screen without a
     * result, and held-key repeats are ignored.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // A repeat count of 0 means only the first press of the key acts.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                //监听物理返回键
                callFinish();
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Shown when the camera could not be opened; the dialog cannot be cancelled, its button opens
     * the app's settings page, and back closes the screen.
     */
    private void showOpenCarmeraDialog() {
        Dialog mDialog = DialogUtils.showDialog(this, "", "请打开你的手机摄像头权限！",
                "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        goSetting(mActivity);
                    }
                }, null,
                null, null, null,
                null, false, null);
        // Touch and cancel are turned off so the dialog's button and the back key listener are the
        // only exits.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // Without this the back key would be ignored, because the dialog is not cancelable.
        mDialog.setOnKeyListener(keylistener);
    }

    /**
     * 设置权限
     */
    private void goSetting(Context context) {
        // A "package:" URI with ACTION_APPLICATION_DETAILS_SETTINGS opens this app's own details
        // page, where permissions can be granted.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);

    }

    /**
     * Wires the close button to the cancel path and finds the title view that setTitle uses.
     */
    private void initGomeView() {
        this.findViewById(R.id.ly_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setBackLinster();
                    }
                });
        // Must run before initData, because setTitle dereferences this view.
        mTvMiddletitle = (TextView) findViewById(R.id.tv_middletitle);
    }


}
