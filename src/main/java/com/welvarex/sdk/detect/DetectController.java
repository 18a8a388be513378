/*
 * Runs liveness sessions through a shared singleton. start resets the per-session state, puts
 * NO_POSE before the requested motions, loads the three models, builds a small thread pool and
 * announces the first step. Camera frames enter through addFrame, which tags each with the current
 * motion and an increasing id and hands it to the pool as a DetectTask. Analyzed frames come back
 * through refreshResult, which feeds LivenessResult, advances steps and ends the session on
 * timeout, face loss or completion. start must run before addFrame, since the id counter and the
 * executor are created there.
 */
package com.welvarex.sdk.detect;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import com.welvarex.sdk.bean.FrameImage;
import com.welvarex.sdk.bean.LivenessFrame;
import com.welvarex.sdk.compress.DataCompressor;
import com.welvarex.sdk.utils.LFBitmapUtils;
import com.welvarex.ui.LFLivenessBuilder;
import com.welvarex.ui.enums.LFLivenessComplexity;
import com.welvarex.ui.enums.LFLivenessMotion;
import com.welvarex.ui.listener.DetectListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.tensorflow.liteliveness.c;

public class DetectController {
    /**
     * Uses half the cores, at least one, e.g. 8 cores gives a pool of 4 threads.
     */
    private static final int CORE_COUNT = Math.max(1, Runtime.getRuntime().availableProcessors()/2);

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DetectController instance;

    /**
     * Recreated by start, so frame ids restart at 1 each session; refreshResult drops ids below 6.
     */
    private AtomicInteger atomicInteger;
    private Context mContext;
    private c mTfLiveFaceLite;
    private c mTfLivePoseLite;
    private c mTfLiveEyeLite;
    private LFLivenessComplexity mComplexity;
    private DetectListener detectListener;
    private LivenessResult livenessResult;


    private ArrayList<LFLivenessMotion> mMotionList = new ArrayList<>();
    public volatile boolean nodUp;
    public volatile boolean nodDown;
    public volatile boolean shakeLeft;
    public volatile boolean shakeRight;
    /**
     * Time the last motion passed; addFrame ignores frames for 900 ms after it.
     */
    private long actionSuccessTime = 0;
    /**
     * Start of the 10 s timeout window, set by start and moved forward each time a motion passes.
     */
    private long actionOutTime = 0;
    /**
     * Motions passed so far; its size is the index in mMotionList of the motion being checked, and
     * a repeat success for the same motion does not advance it.
     */
    private Set<LFLivenessMotion> motionSet = new HashSet<>();

    boolean isDebug;
    /**
     * Cleared when the session ends by timeout, interruption or completion, so results still
     * arriving from the pool are dropped.
     */
    volatile boolean isCanCallBack = true;

    private ThreadPoolExecutor executor;
    /**
     * A Vector so blur scores can be appended and read from different threads.
     */
    private Vector<Double> blurArr = new Vector<>();

    private DetectController() {
    }

    public static DetectController getInstance() {
        if (null == instance) {
            synchronized (DetectController.class) {
                if (null == instance) {
                    instance = new DetectController();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the asset's byte range read-only and returns the mapping, or null on IOException;
     * openFd needs the asset stored uncompressed, otherwise it throws and null comes back. The
     * mapping stays valid after the stream and descriptor are closed.
     */
    private static MappedByteBuffer loadModelFile(Context context, String modelPath) {
        AssetFileDescriptor descriptor = null;
        FileInputStream inputStream = null;
        try {
            descriptor = context.getAssets().openFd(modelPath);
            inputStream = new FileInputStream(descriptor.getFileDescriptor());
            FileChannel channel = inputStream.getChannel();
            long startOffset = descriptor.getStartOffset();
            long declaredLength = descriptor.getDeclaredLength();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            byte[] array = new byte[buffer.remaining()];
            buffer.get(array, 0, array.length);
            return buffer;
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void addBlur(double blur) {
        blurArr.add(blur);
    }

    /**
     * Synchronized with refreshResult so the motion index and timing read here match the latest
     * result. Frames are dropped once every motion has passed and during the 900 ms after a
     * success.
     */
    public synchronized void addFrame(CameraData data) {
        if (motionSet.size() == mMotionList.size()) {
            return;
        }
        if (System.currentTimeMillis() - actionSuccessTime < 900) {
            return;
        }
        // The completed count picks the current motion: with NO_POSE and BLINK passed, size 2
        // selects mMotionList.get(2).
        int frameIndex = motionSet.size();
        DetectParam param = new DetectParam();
        param.setCameraData(data);
        param.setMotion(mMotionList.get(frameIndex));
        param.setComplexity(mComplexity);
        param.setId(atomicInteger.incrementAndGet());
        param.setContext(mContext);

        // With a queue of two and DiscardOldestPolicy, a busy pool drops the oldest waiting frame
        // instead of blocking the caller.
        executor.submit(new DetectTask(param));
    }

    public c getEyeLite() {
        return mTfLiveEyeLite;
    }

    public c getFaceLite() {
        return mTfLiveFaceLite;
    }

    public c getPoseLite() {
        return mTfLivePoseLite;
    }

    /**
     * Each model is created only while its field is still null, so later sessions on the singleton
     * reuse them; if loading fails, the constructor receives a null buffer.
     */
    public void initModel(Context context){
        if (mTfLiveFaceLite == null){
            MappedByteBuffer faceBuffer = loadModelFile(context, "live_face.model");
            mTfLiveFaceLite = new c(faceBuffer, null, 1);
        }

        if (mTfLivePoseLite == null){
            MappedByteBuffer poseBuffer = loadModelFile(context, "live_head_pose.model");
            mTfLivePoseLite = new c(poseBuffer, null, 2);
        }
        if (mTfLiveEyeLite == null) {
            MappedByteBuffer buffer = loadModelFile(context, "live_eye_pose.model");
            mTfLiveEyeLite = new c(buffer, null, 3);
        }
    }

    /**
     * True only when more than numFrames scores exist and each of the last numFrames is above
     * 0.98; e.g. with numFrames 3 and recent scores 0.97, 0.99, 0.995 the 0.97 makes it false.
     * Once one score fails, alwaysBlur stays false for the rest of the loop.
     */
    public boolean isContinuedBlur(int numFrames) {
        if (blurArr == null || blurArr.size() <= numFrames) {
            return false;
        }

        int size = blurArr.size();
        boolean alwaysBlur = true;
        for (int i = 1; i <= numFrames; i++) {
            if (alwaysBlur && blurArr.get(size - i) > 0.98) {
                alwaysBlur = true;
            } else {
                alwaysBlur = false;
            }
        }
        return alwaysBlur;
    }

    /**
     * Synchronized so steps, timers and listener calls happen one frame at a time. Ids 1 to 5 are
     * ignored, so the first five frames of a session never count.
     */
    synchronized void refreshResult(LivenessFrame frame) {
        if (frame == null) {
            return;
        }
        if (frame.getId() < 6) {
            return;
        }

        if (!isCanCallBack) {
            return;
        }

        // The window is measured from start or from the last passed motion, so each motion gets
        // its own 10 s.
        if (System.currentTimeMillis() - actionOutTime > 10000) {//10s time out
            isCanCallBack = false;
            if (detectListener != null) {
                detectListener.actionTimeOut(frame);
            }
            releaseSource();
            return;
        }

        // LivenessResult keeps only frames it judges usable, while every frame that gets this far
        // is still reported to the listener.
        livenessResult.addFrame(frame);

        if (detectListener != null) {
            detectListener.detectFrame(frame);
        }

        if (isDebug) {
            LivenessResultGrabber.addTask(frame);
        }

        // Both timers restart here: the 900 ms pause in addFrame and the 10 s window. The next
        // motion is announced only if one remains.
        if (frame.isActionSuccess()) {
            actionSuccessTime = System.currentTimeMillis();
            actionOutTime = System.currentTimeMillis();
            motionSet.add(frame.getMotion());
            int size = motionSet.size();
            if (size < mMotionList.size()){
                if (detectListener != null) {
                    detectListener.detectStep(mMotionList.get(size));
                }
            }
        } else {
            LFDetectError livessError = frame.getLivessError();
            // Losing the face or seeing several faces ends the session, but only outside the
            // NO_POSE step; during NO_POSE these errors just leave the step pending.
            if (livessError != null
                    && frame.getMotion() != LFLivenessMotion.NO_POSE
                    && (livessError.getErrorCode() == LFDetectError.CODE_MORE_THAN_ONE_FACE
                    || livessError.getErrorCode() == LFDetectError.CODE_NO_FACE)) {
                isCanCallBack = false;
                if (detectListener != null) {
                    detectListener.actionInterrupt(frame);
                }
                releaseSource();
                return;
            }
        }

        // All motions have passed, so the best stored frame for each motion is converted and
        // packed in the fixed order NO_POSE, blink, mouth, nod, shake, skipping motions that have
        // no frame.
        if (motionSet.size() == mMotionList.size()) {
            isCanCallBack = false;
            if (detectListener != null) {
                detectListener.actionDone(frame);
            }

            // data pack
            ArrayList<LivenessFrame> livenessFrames = new ArrayList<>();
            if (livenessResult.getFrameNoPose() != null) {
                livenessFrames.add(livenessResult.getFrameNoPose());
            }
            if (livenessResult.getFrameBlink() != null) {
                livenessFrames.add(livenessResult.getFrameBlink());
            }
            if (livenessResult.getFrameOpenMouth() != null) {
                livenessFrames.add(livenessResult.getFrameOpenMouth());
            }
            if (livenessResult.getFrameNodHead() != null) {
                livenessFrames.add(livenessResult.getFrameNodHead());
            }
            if (livenessResult.getFrameShakeHead() != null) {
                livenessFrames.add(livenessResult.getFrameShakeHead());
            }

            for (LivenessFrame livenessFrame : livenessFrames) {
                if (livenessFrame == null || livenessFrame.getOriginImage() == null) {
                    continue;
                }

                FrameImage originImage = livenessFrame.getOriginImage();
                byte[] dataByteArray = originImage.getImage();

                // The raw NV21 frame is rotated 270 degrees, so width and height swap in the
                // bitmap conversion. protoImage holds the face crop and image the full rotated
                // picture.
                byte[] rawByteArray = LFBitmapUtils.rotateYUV420Degree270(dataByteArray, originImage.getWidth(), originImage.getHeight());
                Bitmap rawBitmap = LFBitmapUtils.NV21ToRGBABitmap(rawByteArray, originImage.getHeight(), originImage.getWidth());
                Bitmap protoBitmap = LFBitmapUtils.getFaceBitmap(rawBitmap);
                byte[] protoByteArray = LFBitmapUtils.getBytesByBitmap(protoBitmap);
                livenessFrame.setProtoImage(protoByteArray);

                byte[] rawBytes = LFBitmapUtils.getBytesByBitmap(rawBitmap);
                livenessFrame.setImage(rawBytes);
            }
            // data pack end

            livenessResult.setFrameArrayList(livenessFrames);

            DataCompressor compressor = new DataCompressor();
            // The compressed package, built from these frames and the recorded video, is stored in
            // the result and saved before the listener gets detectFinish.
            byte[] data = compressor.compress(livenessFrames, LivenessResultGrabber.getVideoPath());
            livenessResult.setData(data);

            LivenessResultGrabber.saveLivenessEncryptionData(data);

            if (isDebug){
                LivenessResultGrabber.writeSelectFrame(livenessFrames);
            }

            if (detectListener != null) {
                detectListener.detectFinish(livenessResult);
            }
            releaseSource();
        }
    }

    /**
     * shutdown lets running and queued tasks finish but accepts no new ones; on the paths in
     * refreshResult isCanCallBack is already false, so their results are dropped, and the listener
     * is cleared.
     */
    public void releaseSource() {
        if (executor != null) {
            executor.shutdown();
        }

        blurArr.clear();
        detectListener = null;
    }

    /**
     * Resets session state first so the new motion list starts from a clean count. NO_POSE is
     * inserted at index 0, making facing the camera always the first step. If a native library
     * fails to load, detectException is reported and no executor is created.
     */
    public void start(LFLivenessBuilder builder, DetectListener detectListener) {

        actionOutTime = System.currentTimeMillis();
        isCanCallBack = true;
        mMotionList.clear();
        motionSet.clear();
        blurArr.clear();
        livenessResult = new LivenessResult();
        atomicInteger = new AtomicInteger(0);
        nodUp = false;
        nodDown = false;
        shakeLeft = false;
        shakeRight = false;
        this.detectListener = detectListener;
        mMotionList.addAll(builder.getMotionList());
        mMotionList.add(0, LFLivenessMotion.NO_POSE);
        mComplexity = builder.getComplexity();
        mContext = builder.getContext();
        isDebug = builder.isDebug();

        try {
            initModel(mContext);
        } catch (UnsatisfiedLinkError error) {
            detectListener.detectException();
            return;
        }

        // 初始化线程池
        executor = new ThreadPoolExecutor(CORE_COUNT, CORE_COUNT,
                100L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(2),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // Idle threads, core ones included, exit after the 100 ms keep-alive.
        executor.allowCoreThreadTimeOut(true);

        detectListener.detectStep(LFLivenessMotion.NO_POSE);
    }

}
