/*
 * Runs one liveness check on a single camera frame and records the outcome on a fresh
 * LivenessFrame, which is handed to DetectController on the main thread when callbacks are
 * allowed. detect crops and converts the preview and runs the face model. It then gates the frame
 * on face presence, face count, landmark position, brightness, blur, head pose and distance, and
 * finally branches on the requested motion to a per-motion check. The model objects come from the
 * DetectController singleton and are locked around each run. Input buffers, output arrays and the
 * frame are fields of this task, so detect must set them up before any helper reads them.
 * Rejections store an error code and message on the frame through showErrorTip, and success stores
 * code 0 through showSuccessTip.
 */
package com.welvarex.sdk.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.welvarex.sdk.bean.FrameImage;
import com.welvarex.sdk.bean.LivenessFrame;
import com.welvarex.sdk.transformation.AffineJNI;
import com.welvarex.sdk.utils.LFBitmapUtils;
import com.welvarex.ui.enums.LFLivenessComplexity;
import com.welvarex.ui.enums.LFLivenessMotion;
import com.welvarex.ui.util.FrameCrop;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.tensorflow.liteliveness.c;

/**
 * Implements Runnable so the whole frame check can run off the main thread; each run replaces
 * currentFrame, so one instance carries one frame result at a time.
 */
public class DetectTask implements Runnable {

    private static final int DIM_BATCH_SIZE = 1;
    private static final int DIM_PIXEL_SIZE = 3;
    /**
     * Face model input is 160 by 160 RGB, so its float buffer takes 1*160*160*3*4 = 307200 bytes.
     */
    private static final int DIM_IMG_SIZE_X = 160;
    private static final int DIM_IMG_SIZE_Y = 160;
    /**
     * Pose and eye crops are scaled to 64 by 64, so each of their buffers takes 1*64*64*3*4 =
     * 49152 bytes.
     */
    private static final int DIM_IMG_SIZE_X_64 = 64;
    private static final int DIM_IMG_SIZE_Y_64 = 64;
    /**
     * Maps each 0..255 channel to -1..1: 255 gives (255-127.5)/127.5 = 1.0 and 0 gives -1.0.
     */
    private static final float IMAGE_MEAN = 127.5f;
    private static final float IMAGE_STD = 127.5f;

    /**
     * Mean 0 and std 1 leave pose and eye pixels as raw 0..255 floats, e.g. a channel of 200 is
     * written as 200.0.
     */
    private static final float POSE_IMAGE_MEAN = 0.0f;
    private static final float POSE_IMAGE_STD = 1.0f;

    /**
     * Brightness bounds for the face crop: a score below 70 rejects with code 8, above 250 with
     * code 7, and 70..250 inclusive passes.
     */
    private static final int BRIGHT_HIGH_THRESHOLD = 250;
    private static final int BRIGHT_LOW_THRESHOLD = 70;

    private Context mContext;
    private DetectParam mParam;
    private LivenessFrame currentFrame;

    /**
     * Model handles fetched from DetectController in detect; every call on them sits in a
     * synchronized block on the same object, so tasks holding the same object wait for each other.
     */
    private c mTfLiveFaceLite;

    private c mTfLivePoseLite;
    private c mTfLiveEyeLite;

    /**
     * Direct, native-order float input buffers allocated anew in each detect call; the convert
     * methods return early while they are still null.
     */
    private ByteBuffer mImgDataPose = null;
    private ByteBuffer mImgDataEyes = null;
    private ByteBuffer mImgData;
    /**
     * Pixel scratch arrays sized for exactly one 160x160 or 64x64 image; getPixels writes
     * width*height ints, so any bitmap passed in must be no larger than that.
     */
    private int[] mIntValues = new int[DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y];
    private int[] mIntValuesPose = new int[DIM_IMG_SIZE_X_64 * DIM_IMG_SIZE_Y_64];
    private int[] mIntValuesEyes = new int[DIM_IMG_SIZE_X_64 * DIM_IMG_SIZE_Y_64];

    //face detect model output
    private HashMap<Integer, Object> mOutputs = new HashMap<Integer, Object>();
    //pose estimation model output
    private HashMap<Integer, Object> mOutputsPose = new HashMap<Integer, Object>();
    //eye open/close estimation model output
    private HashMap<Integer, Object> mOutputsEyes = new HashMap<Integer, Object>();
    //face detect model output array
    private float[] mBoxes = null;
    private float[] mKeyPoints = null;
    private float[] mClasses = null;
    private float[] mAnchors = null;
    //pose estimation model output array
    private float[][] mPoses = null;
    //eye open/close estimation model
    private float[][] mEyes = null;

    /**
     * Per-frame thresholds for blink, mouth, shake and nod, taken from the param at the start of
     * detect.
     */
    private LFLivenessComplexity mComplexity;
    /**
     * Not final: set to 1 once isContinuedBlur(5) reports true, and it stays 1 for later checks in
     * this instance.
     */
    private float BLUR_THRESHOLD = 0.95f;

    /**
     * Keeps the param only; models, buffers and the frame are set up later by run and detect.
     */
    public DetectTask(DetectParam param) {
        mParam = param;
    }

    // 人脸距离计算
    private float calcFaceDistance(FaceCoordinateData faceCoordinateData) {
        // Returns -1 when there is no data or no coordinate list.
        if (faceCoordinateData == null ||
                faceCoordinateData.faceCoordinates == null) {
            return -1;
        }

        // Positions 0..3 of the list hold the scaled box and position k from 4 on holds
        // faceResult[k+3]*500, so these are faceResult[10] and faceResult[30] scaled; e.g. 60 and
        // 205 give 145. The list has at least 4 + 42 entries here, so index 27 exists.
        int L_eye = faceCoordinateData.faceCoordinates.get(7);
        int R_eye = faceCoordinateData.faceCoordinates.get(27);

        return Math.abs(R_eye - L_eye);
    }

    /**
     * Writes Image data into a {@code ByteBuffer}.
     */
    private void convertBitmapToByteBuffer(Bitmap bitmap) {
        if (mImgData == null) {
            return;
        }
        // Rewind so each call overwrites the buffer from position 0; without it the next putFloat
        // past the fixed capacity would throw BufferOverflowException.
        mImgData.rewind();
        // Reads the pixels row by row into mIntValues; the loop then walks exactly 160*160
        // entries, so the bitmap is expected to be the 160x160 resize.
        bitmap.getPixels(mIntValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < DIM_IMG_SIZE_X; ++i) {
            for (int j = 0; j < DIM_IMG_SIZE_Y; ++j) {
                final int val = mIntValues[pixel++];
                // Writes R, G, B in that order from the packed ARGB int, dropping alpha; e.g.
                // 0xFF804020 gives R 128 -> 0.0039, G 64 -> -0.498, B 32 -> -0.749.
                mImgData.putFloat((((val >> 16) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                mImgData.putFloat((((val >> 8) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                mImgData.putFloat(((val & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
            }
        }
    }

    /**
     * Same layout as the face conversion but for 64x64 eye crops and with no scaling; it reuses
     * mImgDataEyes, so each eye must be run through the model before the next conversion.
     */
    private void convertBitmapToByteBufferEye(Bitmap bitmap) {
        if (mImgDataEyes == null) {
            return;
        }
        mImgDataEyes.rewind();

        bitmap.getPixels(mIntValuesEyes, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < DIM_IMG_SIZE_X_64; ++i) {
            for (int j = 0; j < DIM_IMG_SIZE_Y_64; ++j) {
                final int val = mIntValuesEyes[pixel++];
                mImgDataEyes.putFloat((((val >> 16) & 0xFF) - POSE_IMAGE_MEAN) / POSE_IMAGE_STD);
                mImgDataEyes.putFloat((((val >> 8) & 0xFF) - POSE_IMAGE_MEAN) / POSE_IMAGE_STD);
                mImgDataEyes.putFloat(((val & 0xFF) - POSE_IMAGE_MEAN) / POSE_IMAGE_STD);
            }
        }
    }

    /**
     * Writes Image data into a {@code ByteBuffer}.
     */
    private void convertBitmapToByteBufferGesture(Bitmap bitmap) {
        // Fills the pose input the same way as the eye buffer, from a 64x64 crop with raw 0..255
        // channel values.
        if (mImgDataPose == null) {
            return;
        }
        mImgDataPose.rewind();

        bitmap.getPixels(mIntValuesPose, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        for (int i = 0; i < DIM_IMG_SIZE_X_64; ++i) {
            for (int j = 0; j < DIM_IMG_SIZE_Y_64; ++j) {
                final int val = mIntValuesPose[pixel++];
                mImgDataPose.putFloat((((val >> 16) & 0xFF) - POSE_IMAGE_MEAN) / POSE_IMAGE_STD);
                mImgDataPose.putFloat((((val >> 8) & 0xFF) - POSE_IMAGE_MEAN) / POSE_IMAGE_STD);
                mImgDataPose.putFloat(((val & 0xFF) - POSE_IMAGE_MEAN) / POSE_IMAGE_STD);
            }
        }
    }

    /**
     * Returns true only when the motion check passes. Re-creates all output arrays and input
     * buffers and re-registers them in the output maps, so the model calls below always see this
     * call's arrays.
     */
    private boolean detect(DetectParam param) {

        currentFrame.addLog("\u5f00\u59cb\u68c0\u6d4b");
        long initstart, initend, cripend;

        initstart = System.currentTimeMillis();
        // Motion and id go onto the frame first so even early rejections are reported against the
        // right motion.
        currentFrame.setMotion(param.getMotion());
        currentFrame.setId(param.getId());

        LFLivenessMotion motion = param.getMotion();
        CameraData cameraData = param.getCameraData();
        currentFrame.setOriginImage(cameraData.getOriginImage());
        mComplexity = param.getComplexity();
        mContext = param.getContext();

        //初期化人脸识别模型
        mTfLiveFaceLite = DetectController.getInstance().getFaceLite();
        // Fixed output sizes; map keys 0..3 fix the order of these arrays, the same order in which
        // they are passed to precessDetections.
        mBoxes = new float[2160];
        mKeyPoints = new float[22680];
        mClasses = new float[1080];
        mAnchors = new float[2160];
        mOutputs.put(0, mBoxes);
        mOutputs.put(1, mKeyPoints);
        mOutputs.put(2, mClasses);
        mOutputs.put(3, mAnchors);
        // 1*160*160*3 floats of 4 bytes each, in native byte order so the floats are laid out as
        // the platform stores them.
        mImgData = ByteBuffer.allocateDirect(DIM_BATCH_SIZE * DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y * DIM_PIXEL_SIZE * 4);
        mImgData.order(ByteOrder.nativeOrder());

        //初期化姿态识别模型
        mTfLivePoseLite = DetectController.getInstance().getPoseLite();
        // Pose output is one row of three values; the checks read index 0, logged as shake, and
        // index 1, logged as nod.
        mPoses = new float[1][3];
        mOutputsPose.put(0, mPoses);
        mImgDataPose = ByteBuffer.allocateDirect(DIM_BATCH_SIZE * DIM_IMG_SIZE_X_64 * DIM_IMG_SIZE_Y_64 * DIM_PIXEL_SIZE * 4);
        mImgDataPose.order(ByteOrder.nativeOrder());

        //初期化眼睛识别模型
        mTfLiveEyeLite = DetectController.getInstance().getEyeLite();
        // Eye output is one row of two values reused for both eyes, so callers copy the left
        // result out before the right run.
        mEyes = new float[1][2];
        mOutputsEyes.put(0, mEyes);
        mImgDataEyes = ByteBuffer.allocateDirect(DIM_BATCH_SIZE * DIM_IMG_SIZE_X_64 * DIM_IMG_SIZE_Y_64 * DIM_PIXEL_SIZE * 4);
        mImgDataEyes.order(ByteOrder.nativeOrder());

        initend = System.currentTimeMillis();
        currentFrame.recordTime("模型初始化", initstart, initend);

        // Crops the preview frame to the detect rectangle as NV21 data, which is turned into an
        // RGBA bitmap next with height passed before width.
        FrameImage picture = FrameCrop.getInstance().getClipBitmap(mContext,
                cameraData.mPreviewCallbackData,
                cameraData.previewSize,
                cameraData.mDetectRect);

        final Bitmap bmp = LFBitmapUtils.NV21ToRGBABitmap(picture.getImage(), picture.getHeight(),
                picture.getWidth());

        cripend = System.currentTimeMillis();
        currentFrame.recordTime("原图裁剪", initend, cripend);

        currentFrame.addLog("\u6a21\u578b\u521d\u59cb\u5316\u6210\u529f");

        //获得缩放后160*160的图
        long rbstart, rbend, fpend;
        rbstart = System.currentTimeMillis();

        // The face model always gets the 160x160 resize, while later crops and coordinates use the
        // full-size bmp.
        final Bitmap bmpResized = LFBitmapUtils.getResizedBitmap(bmp, DIM_IMG_SIZE_X, DIM_IMG_SIZE_Y);

        rbend = System.currentTimeMillis();
        currentFrame.recordTime("ResizedBitmap", rbstart, rbend);

        //将数据放到ByteBuffer
        convertBitmapToByteBuffer(bmpResized);
        fpend = System.currentTimeMillis();
        currentFrame.recordTime("人脸模型数据准备", rbend, fpend);

        //人脸检测
        long fvend, fv2end, jniStart, jniEnd;
        float[] faceResult = null;
        // The lock covers only the model call; the timestamp taken before it measures how long
        // this task waited on another task using the same object.
        synchronized (mTfLiveFaceLite) {
            fvend = System.currentTimeMillis();
            currentFrame.recordTime("模型锁等待", fpend, fvend);
            mTfLiveFaceLite.a(new Object[]{mImgData}, mOutputs);
            fv2end = System.currentTimeMillis();
            currentFrame.recordTime("人脸模型耗时", fvend, fv2end);
        }
        jniStart = System.currentTimeMillis();
        // Turns the four output arrays into faceResult; the code below needs index 1 above 0.99,
        // scales 3..6 as a normalized box and reads from 7 on as landmark x,y pairs.
        faceResult = AffineJNI.precessDetections(2, 540, 0.2f,
                mBoxes, mKeyPoints, mClasses, mAnchors);

        jniEnd = System.currentTimeMillis();
        currentFrame.recordTime("JNI faceResult", jniStart, jniEnd);

        // The raw result is kept on the frame only in debug mode.
        if (DetectController.getInstance().isDebug) {
            currentFrame.setFaceResult(faceResult);
        }

        String errorMessage;
        // A value of 0.99 or less at index 1 drops to the no-face branch with code 3 and progress
        // 0.
        if (faceResult[1] > 0.99f) {
            // More than 49 values means a second face entry. For SHAKE_HEAD it rejects with code 4
            // only when at least 98 values exist and index 51 is above 0.25; BLINK, OPEN_MOUTH and
            // NOD_HEAD reject any second face; other motions only log it.
            if (faceResult.length > 49) {
                if (motion == LFLivenessMotion.SHAKE_HEAD) {
                    if (faceResult.length >= 98 && faceResult[51] > 0.25) {
                        errorMessage = "检测到多个人脸";
                        currentFrame.addLog(errorMessage);
                        return showErrorTip(4, errorMessage);
                    }
                } else {
                    if (motion == LFLivenessMotion.BLINK || motion == LFLivenessMotion.OPEN_MOUTH || motion == LFLivenessMotion.NOD_HEAD) {
                        errorMessage = "检测到多个人脸";
                        currentFrame.addLog(errorMessage);
                        return showErrorTip(4, errorMessage);
                    } else {
                        currentFrame.addLog("检测到多个人脸");
                    }
                }
                currentFrame.setFaceProgress(25);
            }
            // faceInRect needs at least 49 values and six landmark coordinates inside 0.02..0.95,
            // which also keeps every faceResult index up to 48 used below within bounds.
            if (faceInRect(faceResult)) {
                currentFrame.setFaceProgress(50);
                int imageWidth = bmp.getWidth();
                int imageHeight = bmp.getHeight();
                // Box corners are normalized, so scaling by the full bitmap size gives pixels;
                // e.g. width 480 and xmin 0.25 give 120.
                float xmin = faceResult[3] * imageWidth;
                float ymin = faceResult[4] * imageHeight;
                float xmax = faceResult[5] * imageWidth;
                float ymax = faceResult[6] * imageHeight;

                //重新计算人脸距离
                ArrayList<Integer> faceCoordinates = new ArrayList<>();
                // Coordinates are stored as ints on a 0..500 scale, e.g. 0.31 becomes 155, and
                // FaceCoordinateUtils keeps them by frame id for the speed checks.
                faceCoordinates.add((int) (faceResult[3] * 500));
                faceCoordinates.add((int) (faceResult[4] * 500));
                faceCoordinates.add((int) (faceResult[5] * 500));
                faceCoordinates.add((int) (faceResult[6] * 500));
                // Appends each landmark pair; with 49 values the loop runs for i = 7, 9, ..., 47
                // and adds 42 numbers.
                for (int i = 7; i + 1 < faceResult.length; i = i + 2) {
                    int x = (int) (faceResult[i] * 500);
                    int y = (int) (faceResult[i + 1] * 500);
                    faceCoordinates.add(x);
                    faceCoordinates.add(y);
                }
                FaceCoordinateData faceCoordinateData = new FaceCoordinateData(param.getId(), faceCoordinates, System.currentTimeMillis());
                FaceCoordinateUtils.addFaceCoordinate(faceCoordinateData);

                // The crop needs positive integer width and height; a box that truncates to 0
                // either way rejects with code 12 instead.
                if (((int) (xmax - xmin)) > 0 && ((int) (ymax - ymin)) > 0) {

                    final Bitmap bitmapForFace = Bitmap.createBitmap(bmp, (int) (xmin),
                            (int) (ymin), (int) (xmax - xmin), (int) (ymax - ymin));
                    long bstart = System.currentTimeMillis();
                    // Brightness is measured on the face crop only, not on the whole frame.
                    long brightScore = LFBitmapUtils.getBrightScore(LFBitmapUtils.getByteArrayByBitmap(bitmapForFace), bitmapForFace.getWidth(), bitmapForFace.getHeight());
                    long bend = System.currentTimeMillis();
                    currentFrame.recordTime("亮度值检测", bstart, bend);
                    if (brightScore < BRIGHT_LOW_THRESHOLD) {
                        currentFrame.addLog("光线过暗"
                                + " 亮度值:" + brightScore);
                        return showErrorTip(8, "光线过暗");
                    } else if (brightScore > BRIGHT_HIGH_THRESHOLD) {
                        currentFrame.addLog("光线过量"
                                + " 亮度值:" + brightScore);
                        return showErrorTip(7, "过线过亮");
                    } else {
                        currentFrame.addLog("亮度检测正常 亮度值:" + brightScore);
                    }

                    long bless = System.currentTimeMillis();
                    // Each blur score is recorded on the controller before the threshold test, so
                    // rejected frames still count toward isContinuedBlur.
                    double blurScore = getBlurScore(bitmapForFace);
                    DetectController.getInstance().addBlur(blurScore);

                    long blest = System.currentTimeMillis();
                    currentFrame.recordTime("模糊值检测", bless, blest);

                    currentFrame.addLog("获得人脸图片");
                    currentFrame.addLog("人脸模糊值:" + blurScore);

                    currentFrame.setBlurScore(blurScore);
                    currentFrame.setFaceImage(LFBitmapUtils.getBytesByBitmap(bitmapForFace));
                    // Once the threshold is 1, a score of 0.97 that failed against 0.95 passes.
                    boolean isContinuedBlur = DetectController.getInstance().isContinuedBlur(5);
                    if (isContinuedBlur) {
                        BLUR_THRESHOLD = 1;
                    }
                    currentFrame.addLog("BLUR_THRESHOLD" + BLUR_THRESHOLD);

                    if (blurScore > BLUR_THRESHOLD) {
                        return showErrorTip(19, "图片过于模糊");
                    }

                    long getFrontHeadPosestart, getFrontHeadPoseend;
                    getFrontHeadPosestart = System.currentTimeMillis();
                    // Derives a crop for the pose model from faceResult; anything but exactly four
                    // values rejects as no face with code 3.
                    float[] poseResult = AffineJNI.headPoseEstimationProcess(faceResult, 1);
                    getFrontHeadPoseend = System.currentTimeMillis();
                    currentFrame.recordTime("JNI 获取姿态结果", getFrontHeadPosestart, getFrontHeadPoseend);

                    if (poseResult == null || poseResult.length != 4) {
                        currentFrame.addLog("姿态模型异常" + Arrays.toString(poseResult));
                        return showErrorTip(3, "未发现人脸");
                    }
                    currentFrame.addLog("姿态模型数据正常");

                    long gpstart, gpend, gv2end, jniStart2End;
                    gpstart = System.currentTimeMillis();

                    // poseResult holds normalized corners; e.g. width 400 with 0.2 and 0.8 gives x
                    // 80 and crop width 240. The rectangle must lie inside bmp with positive size
                    // or createBitmap throws.
                    int xmin1 = (int) (bmp.getWidth() * poseResult[0]);
                    int ymin1 = (int) (bmp.getHeight() * poseResult[1]);
                    float poseWidth = poseResult[2] * bmp.getWidth() - poseResult[0] * bmp.getWidth();
                    float poseHeight = poseResult[3] * bmp.getHeight() - poseResult[1] * bmp.getHeight();

                    final Bitmap bmpGesture = Bitmap.createBitmap(bmp, xmin1,
                            ymin1, (int) poseWidth, (int) poseHeight);
                    gpend = System.currentTimeMillis();
                    currentFrame.recordTime("获取姿态图", gpstart, gpend);

                    final Bitmap bmpGestureResized = LFBitmapUtils.getResizedBitmap(bmpGesture, DIM_IMG_SIZE_X_64, DIM_IMG_SIZE_Y_64);
                    gpstart = System.currentTimeMillis();
                    convertBitmapToByteBufferGesture(bmpGestureResized);
                    gpend = System.currentTimeMillis();
                    currentFrame.recordTime("姿态模型数据准备", gpstart, gpend);

                    //姿态识别
                    synchronized (mTfLivePoseLite) {
                        gv2end = System.currentTimeMillis();
                        currentFrame.recordTime("姿态模型锁", gpend, gv2end);
                        // Passes mOutputsPose, whose key 0 is mPoses; every motion check reads
                        // mPoses, so this call must come before the switch.
                        mTfLivePoseLite.a(new Object[]{mImgDataPose}, mOutputsPose);
                        jniStart2End = System.currentTimeMillis();
                        currentFrame.recordTime("姿态模型锁", gv2end, jniStart2End);
                    }

                    // Each eye x is the mean of three landmark x values, and the gap is put on the
                    // 0..500 scale, e.g. 0.62 - 0.40 gives 110.
                    float eyeLx = (faceResult[19] + faceResult[21] + faceResult[39]) / 3;
                    float eyeRx = (faceResult[23] + faceResult[25] + faceResult[41]) / 3;
                    float eyeGap = (eyeRx - eyeLx) * 500;

                    //重新计算人脸距离

                    float faceGap = calcFaceDistance(faceCoordinateData);


                    currentFrame.addLog("眼间距(横向):" + eyeGap);
                    currentFrame.addLog("眼间距(纵向)" + faceGap);

                    // Both spacings must agree to reject: above 160 and 180 gives code 6, below 80
                    // and 100 gives code 5, and mixed values such as 170 and 150 pass.
                    if (eyeGap > 160 && faceGap > 180) {
                        currentFrame.addLog("手机距离过大");
                        return showErrorTip(6, "请离远一点");
                    }
                    if (eyeGap < 80 && faceGap < 100) {
                        currentFrame.addLog("手机距离过小");
                        return showErrorTip(5, "请离近一点");
                    }
                    currentFrame.addLog("手机距离正常");
                    //准备完成
                    switch (motion) {
                        case NO_POSE:
                            return detectNoPose(faceResult, bmp);
                        case BLINK:
                            return detectEyes(bmp, faceResult);
                        case OPEN_MOUTH:
                            return detectOpenMouth(faceResult);
                        case SHAKE_HEAD:
                            return detectShakeHead();
                        case NOD_HEAD:
                            return detectNodHead();
                        default:
                            return false;
                    }
                } else {
                    currentFrame.addLog("前置------只有部分人脸");
                    return showErrorTip(12, "模型人脸数据计算错误");
                }
            } else {
                errorMessage = "只有部分人脸";
                currentFrame.addLog(errorMessage);
                currentFrame.setFaceProgress(25);
                return showErrorTip(12, errorMessage);
            }
        } else {
            errorMessage = "没有发现人脸";
            currentFrame.addLog(errorMessage);
            currentFrame.setFaceProgress(0);
            return showErrorTip(3, errorMessage);
        }
    }

    /**
     * Passes only when both eyes' index-1 output exceeds the blink threshold in this same frame.
     * Speed above 30 rejects with code 18, and shake or nod beyond 20 either way with code 14.
     */
    private boolean detectEyes(Bitmap bmp, float[] faceResult) {
        currentFrame.setFaceProgress(75);
        currentFrame.addLog("开始眨眼检测-------");

        double faceSpeed = FaceCoordinateUtils.calcFaceSpeed(currentFrame.getId());
        currentFrame.addLog("人脸速度:" + faceSpeed);
        if (faceSpeed > 30) {
            currentFrame.addLog("人脸速度过快:" + faceSpeed);
            return showErrorTip(18, "模型人脸数据计算错误");
        }
        if (Math.abs(mPoses[0][0]) > 20f || Math.abs(mPoses[0][1]) > 20f) {
            currentFrame.addLog("没有正对屏幕 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            return showErrorTip(14, "眨眼—失败   请正对屏幕");
        }

        int imageWidth = bmp.getWidth();
        int imageHeight = bmp.getHeight();
        // The eye crop is centred on one landmark and sized from two landmark spans times 1.2 and
        // 1.6; e.g. width 400 and a span of 0.1 give 48 px, centred at 0.4*400 = 160, so x starts
        // at 136.
        double L_eyewidth = (faceResult[11] - faceResult[7]) * imageWidth * 1.2;
        double L_eyeheight = (faceResult[40] - faceResult[10]) * imageHeight * 1.6;
        final Bitmap bmpLE = Bitmap.createBitmap(bmp, (int) (faceResult[39] * imageWidth - L_eyewidth / 2), (int) (faceResult[40] * imageHeight - L_eyeheight / 2),
                (int) L_eyewidth, (int) L_eyeheight);
        final Bitmap bmpLEResized = LFBitmapUtils.getResizedBitmap(bmpLE, DIM_IMG_SIZE_X_64, DIM_IMG_SIZE_Y_64);
        convertBitmapToByteBufferEye(bmpLEResized);

        //双眼识别
        synchronized (mTfLiveEyeLite) {
            mTfLiveEyeLite.a(new Object[]{mImgDataEyes}, mOutputsEyes);
        }
        // Copies the left eye result out of mEyes because the right eye run below reuses mEyes.
        float[][] eyes = new float[1][2];
        for (int i = 0; i < mEyes.length; i++) {
            System.arraycopy(mEyes[i], 0, eyes[i], 0, mEyes[i].length);
        }
        double R_eyewidth = (faceResult[17] - faceResult[13]) * imageWidth * 1.2;
        double R_eyeheight = (faceResult[42] - faceResult[16]) * imageHeight * 1.6;
        final Bitmap bmpRE = Bitmap.createBitmap(bmp, (int) (faceResult[41] * imageWidth - R_eyewidth / 2), (int) (faceResult[42] * imageHeight - R_eyeheight / 2),
                (int) R_eyewidth, (int) R_eyeheight);
        final Bitmap bmpREResized = LFBitmapUtils.getResizedBitmap(bmpRE, DIM_IMG_SIZE_X_64, DIM_IMG_SIZE_Y_64);
        convertBitmapToByteBufferEye(bmpREResized);

        //双眼识别
        synchronized (mTfLiveEyeLite) {
            mTfLiveEyeLite.a(new Object[]{mImgDataEyes}, mOutputsEyes);
        }

        // height is the left eye's index-1 value; the right eye's is still in mEyes[0][1].
        float height = eyes[0][1];
        currentFrame.setCloseEyeValue(height);
        currentFrame.setCloseEyeThreshold(mComplexity.getBlinkValue());

        if (mEyes[0][1] > mComplexity.getBlinkValue() && height > mComplexity.getBlinkValue()) {
            currentFrame.addLog("眨眼动作成功  闭眼值" + height);
            currentFrame.setActionSuccess(true);
            currentFrame.setFaceProgress(100);
            showSuccessTip(0, "眨眼-成功   闭眼概率:" + height);
            return true;
        } else {
            currentFrame.addLog("眨眼检测失败 闭眼值" + height);
            return showErrorTip(13, "眨眼-失败   闭眼概率:" + height);
        }

    }

    /**
     * Accepts a still, frontal face with a closed mouth and both eyes open. Speed above 10 rejects
     * with code 18; nod outside -18..12 or shake beyond 12 rejects with code 14 and progress 50; a
     * mouth angle above the threshold, or either eye's index-0 value at or below the blink
     * threshold, rejects with code 17.
     */
    private boolean detectNoPose(float[] faceResult, Bitmap bmp) {

        currentFrame.addLog("开始正脸检测-------");

        double faceSpeed = FaceCoordinateUtils.calcFaceSpeed(currentFrame.getId());
        currentFrame.addLog("人脸速度:" + faceSpeed);
        if (faceSpeed > 10) {
            currentFrame.addLog("人脸速度过快:" + faceSpeed);
            return showErrorTip(18, "模型人脸数据计算错误");
        }

        if (mPoses[0][1] < -18f || mPoses[0][1] > 12f || Math.abs(mPoses[0][0]) > 12f) {
            currentFrame.addLog("没有正对屏幕 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            currentFrame.setFaceProgress(50);
            return showErrorTip(14, "正脸-失败   请正对屏幕");
        } else {
            currentFrame.setFaceProgress(75);

            //检测张嘴
            float[] mouthAry = new float[42];
            // Takes faceResult[7..48], 42 values, which faceInRect has already guaranteed exist.
            System.arraycopy(faceResult, 7, mouthAry, 0, mouthAry.length);
            float mouth_angle = AffineJNI.getOpenMouthDegrees(mouthAry);
            currentFrame.setMouthValue(mouth_angle);
            currentFrame.setMouthThreshold(mComplexity.getMouthValue());
            if (mouth_angle > mComplexity.getMouthValue()) {
                currentFrame.addLog("张嘴值过大 张嘴值:" + mouth_angle);
                return showErrorTip(17, "正脸-失败   张嘴值:" + mouth_angle);
            }

            long eys2dstart, eys2dend, eys2lockend, eys2modelend;

            int imageWidth = bmp.getWidth();
            int imageHeight = bmp.getHeight();
            double L_eyewidth = (faceResult[11] - faceResult[7]) * imageWidth * 1.2;
            double L_eyeheight = (faceResult[40] - faceResult[10]) * imageHeight * 1.6;
            final Bitmap bmpLE = Bitmap.createBitmap(bmp, (int) (faceResult[39] * imageWidth - L_eyewidth / 2), (int) (faceResult[40] * imageHeight - L_eyeheight / 2),
                    (int) L_eyewidth, (int) L_eyeheight);

            final Bitmap bmpLEResized = LFBitmapUtils.getResizedBitmap(bmpLE, DIM_IMG_SIZE_X_64, DIM_IMG_SIZE_Y_64);

            eys2dstart = System.currentTimeMillis();
            convertBitmapToByteBufferEye(bmpLEResized);
            eys2dend = System.currentTimeMillis();
            currentFrame.recordTime("眨眼模型数据准备:", eys2dstart, eys2dend);

            //双眼识别
            synchronized (mTfLiveEyeLite) {
                eys2lockend = System.currentTimeMillis();
                currentFrame.recordTime("眨眼模型锁:", eys2dend, eys2lockend);
                mTfLiveEyeLite.a(new Object[]{mImgDataEyes}, mOutputsEyes);
                eys2modelend = System.currentTimeMillis();
                currentFrame.recordTime("眨眼模型耗时:", eys2lockend, eys2modelend);
            }
            float[][] eyes = new float[1][2];
            for (int i = 0; i < mEyes.length; i++) {
                System.arraycopy(mEyes[i], 0, eyes[i], 0, mEyes[i].length);
            }
            double R_eyewidth = (faceResult[17] - faceResult[13]) * imageWidth * 1.2;
            double R_eyeheight = (faceResult[42] - faceResult[16]) * imageHeight * 1.6;
            final Bitmap bmpRE = Bitmap.createBitmap(bmp, (int) (faceResult[41] * imageWidth - R_eyewidth / 2), (int) (faceResult[42] * imageHeight - R_eyeheight / 2),
                    (int) R_eyewidth, (int) R_eyeheight);
            final Bitmap bmpREResized = LFBitmapUtils.getResizedBitmap(bmpRE, DIM_IMG_SIZE_X_64, DIM_IMG_SIZE_Y_64);

            convertBitmapToByteBufferEye(bmpREResized);

            //双眼识别
            synchronized (mTfLiveEyeLite) {
                mTfLiveEyeLite.a(new Object[]{mImgDataEyes}, mOutputsEyes);
            }

            // Here index 0 is compared per eye, left from the copy and right from mEyes, while the
            // left index 1 is only recorded.
            float leftheight = eyes[0][0];
            float rightheight = mEyes[0][0];
            float height = eyes[0][1];

            currentFrame.setCloseEyeValue(height);
            if (leftheight <= mComplexity.getBlinkValue()) {
                currentFrame.addLog("眨眼检测失败 睁眼值(左):" + leftheight);
                return showErrorTip(17, "正脸—失败   左眼:" + leftheight);
            }
            if (rightheight <= mComplexity.getBlinkValue()) {
                currentFrame.addLog("眨眼检测失败 睁眼值(右):" + rightheight);
                return showErrorTip(17, "正脸—失败   右眼:" + rightheight);
            }
            currentFrame.addLog("眨眼检测失败 闭眼:" + height);
            currentFrame.setActionSuccess(true);
            currentFrame.addLog("正脸动作结束");
            currentFrame.setFaceProgress(100);
            showSuccessTip(0, "正脸-成功");
            return true;
        }
    }

    /**
     * Succeeds once both directions have been seen, possibly in different frames, because the
     * flags live on the DetectController singleton. A nod value above 10 rejects the frame before
     * any flag is set.
     */
    private boolean detectShakeHead() {
        currentFrame.setFaceProgress(75);
        currentFrame.addLog("开始摇头检测-------");
        float nodValue = mPoses[0][1];
        float shakeValue = mPoses[0][0];
        currentFrame.setShakeValue(shakeValue);

        if (nodValue > 10f) {
            currentFrame.addLog("摇头时点头了 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            return showErrorTip(10, "点头-失败   点头值:" + nodValue);
        }

        // The sign picks the flag: with a threshold of 15, -18 sets shakeLeft, 18 sets shakeRight
        // and -10 sets neither.
        if (shakeValue < 0 && Math.abs(shakeValue) > mComplexity.getShakeHeadValue()) {
            currentFrame.addLog("摇头向右 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            DetectController.getInstance().shakeLeft = true;
        }

        if (shakeValue > 0 && Math.abs(shakeValue) > mComplexity.getShakeHeadValue()) {
            currentFrame.addLog("摇头向左 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            DetectController.getInstance().shakeRight = true;
        }

        if (DetectController.getInstance().shakeLeft && DetectController.getInstance().shakeRight) {
            currentFrame.addLog("摇头动作成功 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            currentFrame.setActionSuccess(true);
            currentFrame.setFaceProgress(100);
            showSuccessTip(0, "摇头-成功   摇头值:" + shakeValue);
            return true;
        } else {
            currentFrame.addLog("摇头动作不全 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            // A frame that has seen only one side so far returns false with code 10, but any flag
            // it set stays for later frames.
            return showErrorTip(10, "摇头-失败   点头值:" + nodValue);
        }
    }


    /**
     * Same two-flag scheme as shaking: a positive nod above the complexity threshold sets nodUp, a
     * negative nod beyond 5 sets nodDown, and a shake magnitude above 25 rejects first.
     */
    private boolean detectNodHead() {
        currentFrame.setFaceProgress(75);
        currentFrame.addLog("开始点头检测-------");
        float nodValue = mPoses[0][1];
        float shakeValue = Math.abs(mPoses[0][0]);
        currentFrame.setNodValue(nodValue);
        if (shakeValue > 25f) {
            currentFrame.addLog("点头时摇头了 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            return showErrorTip(10, "点头-失败   点头值:" + nodValue);
        }

        if (nodValue > 0 && Math.abs(nodValue) > mComplexity.getNodHeadValue()) {
            DetectController.getInstance().nodUp = true;
        }

        // The downward bound is a fixed 5 rather than the complexity value, so -6 sets nodDown
        // whatever the threshold.
        if (nodValue < 0 && Math.abs(nodValue) > 5f) {
            DetectController.getInstance().nodDown = true;
        }

        if (DetectController.getInstance().nodUp && DetectController.getInstance().nodDown) {
            currentFrame.addLog("点头动作成功 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            currentFrame.setActionSuccess(true);
            currentFrame.setFaceProgress(100);
            showSuccessTip(0, "点头-成功   点头值" + nodValue);
            return true;
        } else {
            currentFrame.addLog("点头动作不全 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            return showErrorTip(10, "点头-失败   点头值:" + nodValue);
        }
    }

    /**
     * Speed above 30 rejects with code 18, and shake beyond 20 or nod beyond 15 with code 14; the
     * mouth angle must then reach the threshold, equality counting as success, or the frame fails
     * with code 9.
     */
    private boolean detectOpenMouth(float[] faceResult) {
        currentFrame.setFaceProgress(75);
        currentFrame.addLog("开始张嘴检测-------");

        double faceSpeed = FaceCoordinateUtils.calcFaceSpeed(currentFrame.getId());
        currentFrame.addLog("人脸速度:" + faceSpeed);
        if (faceSpeed > 30) {
            currentFrame.addLog("人脸速度过快:" + faceSpeed);
            return showErrorTip(18, "模型人脸数据计算错误");
        }

        if (Math.abs(mPoses[0][0]) > 20f || Math.abs(mPoses[0][1]) > 15f) {
            currentFrame.addLog("没有正对屏幕 点头值:" + mPoses[0][1] + "摇头值:" + mPoses[0][0]);
            return showErrorTip(14, "张嘴—失败   请正对屏幕");
        }

        //检测张嘴
        float[] mouthAry = new float[42];
        System.arraycopy(faceResult, 7, mouthAry, 0, mouthAry.length);

        float mouth_angle = AffineJNI.getOpenMouthDegrees(mouthAry);
        currentFrame.setMouthValue(mouth_angle);
        currentFrame.setMouthThreshold(mComplexity.getMouthValue());
        if (mouth_angle < mComplexity.getMouthValue()) {
            currentFrame.addLog("张嘴检测失败 value=" + mouth_angle);
            return showErrorTip(9, "张嘴-失败   张嘴值:" + mouth_angle);
        } else {
            currentFrame.addLog("张嘴动作成功 value=" + mouth_angle);
            currentFrame.setActionSuccess(true);
            currentFrame.setFaceProgress(100);
            showSuccessTip(0, "张嘴-成功   张嘴值:" + mouth_angle);
            return true;
        }
    }

    /**
     * Checks three landmark x,y pairs at indices 7/8, 17/18 and 37/38; e.g. x 0.01 at index 7
     * fails, and detect rejects with code 12 and progress 25.
     */
    private boolean faceInRect(float[] faceResult) {
        if (faceResult == null || faceResult.length < 49) {
            return false;
        } else {
            if (faceResult[7] < 0.02f || faceResult[7] > 0.95f ||
                    faceResult[8] < 0.02f || faceResult[8] > 0.95f ||
                    faceResult[17] < 0.02f || faceResult[17] > 0.95f ||
                    faceResult[18] < 0.02f || faceResult[18] > 0.95f ||
                    faceResult[37] < 0.02f || faceResult[37] > 0.95f ||
                    faceResult[38] < 0.02f || faceResult[38] > 0.95f) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the bitmap's bytes and size to AffineJNI; detect treats a result above BLUR_THRESHOLD
     * as too blurry.
     */
    private double getBlurScore(Bitmap bitmap) {
        return AffineJNI.getBitmapBlurScore(LFBitmapUtils.getByteArrayByBitmap(bitmap), bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Stores the code and message on the frame and always returns false, so callers can write
     * return showErrorTip(...).
     */
    private boolean showErrorTip(int error_code, String message) {

        LFDetectError error = new LFDetectError(error_code, message);
        currentFrame.setLivessError(error);
        return false;
    }

    /**
     * Uses the same error type with code 0 for success, so the frame holds one result slot for
     * both outcomes.
     */
    private void showSuccessTip(int code, String message) {
        LFDetectError error = new LFDetectError(code, message);
        currentFrame.setLivessError(error);
    }

    /**
     * Creates a fresh LivenessFrame before detect so the helpers never see an earlier frame's
     * data; detect's boolean is dropped because the result lives on the frame.
     */
    @Override
    public void run() {
        long start, end;
        start = System.currentTimeMillis();

        currentFrame = new LivenessFrame();
        currentFrame.setCurrentTimeMillis(System.currentTimeMillis());

        detect(mParam);

        end = System.currentTimeMillis();
        currentFrame.recordTime("此帧总耗时", start, end);
        // The frame is delivered on the main looper only when the controller allows callbacks;
        // otherwise nothing receives it.
        if (DetectController.getInstance().isCanCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DetectController.getInstance().refreshResult(currentFrame);
                }
            });
        }
    }

}
