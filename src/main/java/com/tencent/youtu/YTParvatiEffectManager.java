/*
 * Applies per-frame GL effects (skin smoothing and whitening, face beauty, face transform and
 * material stickers) to an input texture and returns a rendered output texture. Callers set levels
 * through addEffect and a sticker path through addSticker. Each doRender call, under mLock, first
 * runs updateFilter, which creates filters on demand and frees those that have been idle too long.
 * It then resizes the output texture, runs face detection and rebuilds the filter chain in a fixed
 * order. After release(), doRender returns its input unchanged. doRender and release call GLES20,
 * so they need a current GL context.
 */
package com.tencent.youtu;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tencent.aekit.api.standard.AEModule;
import com.tencent.aekit.api.standard.ai.AEDetector;
import com.tencent.aekit.api.standard.ai.AIManager;
import com.tencent.aekit.api.standard.filter.AEFaceBeauty;
import com.tencent.aekit.api.standard.filter.AEFaceTransform;
import com.tencent.aekit.api.standard.filter.AESticker;
import com.tencent.aekit.api.standard.filter.YTSmooth;
import com.tencent.aekit.openrender.AEFilterChain;
import com.tencent.aekit.openrender.util.GlUtil;
import com.tencent.aekit.plugin.core.AEDetectorType;
import com.tencent.aekit.plugin.core.AIAttr;
import com.tencent.aekit.plugin.core.AIInput;
import com.tencent.aekit.plugin.core.AIParam;
import com.tencent.ttpic.audio.AudioDataManager;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.PTSegAttr;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;
import com.tencent.ttpic.openapi.model.VideoMaterial;
import com.tencent.ttpic.openapi.plugin.AICtrl;
import com.tencent.ttpic.openapi.ttpicmodule.AEDependencyManager;
import com.tencent.ttpic.openapi.ttpicmodule.AEMaterialExtender;
import com.tencent.ttpic.openapi.ttpicmodule.handdetector.PTHandDetector;
import com.tencent.ttpic.openapi.ttpicmodule.segment.PTSegmenter;
import com.tencent.ttpic.openapi.util.VideoFilterUtil;
import com.tencent.ttpic.openapi.util.VideoSDKMaterialParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class YTParvatiEffectManager {
    private static final String TAG = "YTParvatiEffectManager";

    /**
     * smoothLevel and whitenLevel are written by addEffect without a lock and read on the render
     * thread. The sign of whitenLevel picks the whiten type, and its absolute value is the
     * strength.
     */
    private int smoothLevel = 0;
    private int whitenLevel = 0;
    /**
     * Idle counters. updateFilter increments each one every frame and resets it to 0 while its
     * effect is active. With the limit at 20, a filter whose counter was reset on frame N is
     * cleared on frame N+21, the first frame where the counter reaches 21.
     */
    private int smoothBlankFrameCount = 0;
    /**
     * Holds the last level set for each beauty type. beautyLevel is kept in step with the plain
     * sum of these values.
     */
    private HashMap<BeautyRealConfig.TYPE, Integer> beautyEffectMap = new HashMap<>();
    private int beautyLevel = 0;
    private int beautyBlankFrameCount = 0;
    /**
     * transLevel is kept as the sum of absolute values, because transform levels may be negative.
     * It is above zero whenever some entry is nonzero.
     */
    private HashMap<BeautyRealConfig.TYPE, Integer> transEffectMap = new HashMap<>();
    private int transLevel = 0;
    private int transBlankFrameCount = 0;
    /**
     * This field is public and static, so changing it affects every instance.
     */
    public static int RELEASE_FRAME_LIMIT = 20;
    /**
     * Set by addSticker and consumed once by the next updateFilter.
     */
    private boolean needUpdateSticker = false;
    private String mLastStickerPath = "";
    private String mStickerPath = "";
    private AESticker mSticker;
    /**
     * Replaced by each detectFrame call. faceAttr and segAttr below are read out of it.
     */
    public AIAttr mAiAttr = null;
    private AIParam mAiParam = new AIParam();
    private AICtrl mAiCtrl = new AICtrl();
    private PTFaceAttr faceAttr;
    private PTSegAttr segAttr;
    /**
     * 美颜对象
     */
    private AEFaceBeauty mFaceBeauty;
    private AEFaceTransform mFaceTrans;
    /**
     * 磨皮和美白对象
     */
    private YTSmooth mSmooth;
    /**
     * AI检测器
     */
    private AEDetector mAEDetector;

    private int lastFrameWidth = 0;
    private int lastFrameHeight = 0;
    /**
     * A one-element array because glDeleteTextures takes an array. -1 means no texture has been
     * allocated.
     */
    private int[] outputTextureID = {-1};
    /**
     * mLock keeps release from running in the middle of a frame. mEffectMapLock guards the two
     * maps between addEffect and updateFilter.
     */
    private final Object mLock = new Object();
    private final Object mEffectMapLock = new Object();

    /**
     * Once set, this flag is never cleared, so the instance cannot render again.
     */
    private boolean hasReleased = false;

    private AEFilterChain mEffectChain = new AEFilterChain();

    public YTParvatiEffectManager() {
        mEffectChain.init();
    }

    /**
     * Example for target 3: the map holds B=-20 and transLevel is 20. addEffect(B, 10) makes
     * transLevel 20 + (10 - 20) = 10. Any unlisted targetFilter value is ignored.
     */
    public void addEffect(YTParvatiConfig.Effect effect, int level) {
        // targetFilter: 0 = smooth, 1 = whiten, 2 = face beauty, 3 = face transform
        switch (effect.targetFilter) {
            case 0:
                smoothLevel = level;
                break;
            case 1:
                whitenLevel = level;
                break;
            case 2:
                synchronized (mEffectMapLock) {
                    // A type that has never been set counts as 0, so the first call adds its full
                    // level.
                    int before = beautyEffectMap.get(effect.innerType) != null ? beautyEffectMap.get(effect.innerType) : 0;
                    beautyLevel += (level - before);
                    beautyEffectMap.put(effect.innerType, level);
                }
                break;
            case 3:
                synchronized (mEffectMapLock) {
                    int before = transEffectMap.get(effect.innerType) != null ? transEffectMap.get(effect.innerType) : 0;
                    transLevel += (Math.abs(level) - Math.abs(before));
                    transEffectMap.put(effect.innerType, level);
                }
                break;
        }
    }

    /**
     * A null or empty path means the sticker should be removed. Setting "a" twice does not reload
     * it. Setting "a" and then "b" and "b" again before a frame still reloads once, because the
     * flag is OR-ed.
     */
    public void addSticker(String stickerPath) {
        this.mLastStickerPath = this.mStickerPath;
        this.mStickerPath = stickerPath == null ? "" : stickerPath;
        // The sticker is reloaded when the path differs from the previous call; a pending reload
        // stays pending until the next frame.
        this.needUpdateSticker = this.needUpdateSticker || !this.mLastStickerPath.equals(this.mStickerPath);
    }

    /**
     * Runs once per frame, before detection, and its order matters. The sticker is updated first
     * because it may create mFaceBeauty and mAEDetector, which the later checks then see.
     */
    private void updateFilter() {
        smoothBlankFrameCount++;
        beautyBlankFrameCount++;
        transBlankFrameCount++;
        // The flag is cleared before loading. If dependencies are missing, the load is not retried
        // until the path changes again.
        if (needUpdateSticker) {
            needUpdateSticker = false;
            updateSticker();
        }
        // An existing mSmooth keeps this branch live even when both levels are 0. Its settings are
        // then left as they were while the idle counter runs toward release.
        if (mSmooth != null || smoothLevel > 0 || whitenLevel > 0) {
            if (mSmooth == null) {
                Log.e(TAG, "updateFilter: smooth inited");
                mSmooth = new YTSmooth();
                mSmooth.apply();
            }
            if (smoothLevel > 0 || whitenLevel > 0) {
                smoothBlankFrameCount = 0;
                mSmooth.setWhitenType(whitenLevel > 0 ? 1 : -1);
                mSmooth.setWhitenLevel(Math.abs(whitenLevel));
                mSmooth.setSmoothLevel(smoothLevel);
            }
        }
        if (mFaceBeauty != null || beautyLevel > 0) {
            if (mFaceBeauty == null) {
                Log.e(TAG, "updateFilter: facebeauty inited");
                mFaceBeauty = new AEFaceBeauty();
                mFaceBeauty.apply();
            }
            if (beautyLevel > 0) {
                beautyBlankFrameCount = 0;
                synchronized (mEffectMapLock) {
                    // Every entry is pushed each frame, including zeros, so a type set back to 0
                    // is also reset on the filter.
                    for (Map.Entry<BeautyRealConfig.TYPE, Integer> entry : beautyEffectMap.entrySet()) {
                        mFaceBeauty.setFaceBeautyLevel(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        if (mFaceTrans != null || transLevel > 0) {
            if (mFaceTrans == null) {
                Log.e(TAG, "updateFilter: facetrans inited");
                mFaceTrans = new AEFaceTransform();
                mFaceTrans.apply();
            }
            if (transLevel > 0) {
                transBlankFrameCount = 0;
                synchronized (mEffectMapLock) {
                    for (Map.Entry<BeautyRealConfig.TYPE, Integer> entry : transEffectMap.entrySet()) {
                        mFaceTrans.setFaceTransformLevel(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        // An active sticker keeps the beauty and transform counters at 0, so those filters are not
        // released while the sticker exists.
        if (mSticker != null) {
            transBlankFrameCount = 0;
            beautyBlankFrameCount = 0;
        }
        // The detector is needed only by face-based filters and stickers. Smoothing works without
        // it.
        if ((beautyLevel + transLevel) > 0 || mSticker != null) {
            if (mAEDetector == null) {
                Log.e(TAG, "updateFilter: detector");
                mAEDetector = new AEDetector();
                mAEDetector.init();
            }
        }
        // Runs after this frame's resets, so an effect active this frame is never freed.
        checkFilterAndRelease();
    }

    /**
     * The detector is freed only once no transform, beauty filter or sticker is left.
     */
    private void checkFilterAndRelease() {
        if (smoothBlankFrameCount > RELEASE_FRAME_LIMIT && mSmooth != null) {
            Log.e(TAG, "checkFilterAndRelease: smooth release");
            mSmooth.clear();
            mSmooth = null;
        }
        if (beautyBlankFrameCount > RELEASE_FRAME_LIMIT && mFaceBeauty != null) {
            Log.e(TAG, "checkFilterAndRelease: mFaceBeauty release");
            mFaceBeauty.clear();
            mFaceBeauty = null;
        }
        if (transBlankFrameCount > RELEASE_FRAME_LIMIT && mFaceTrans != null) {
            Log.e(TAG, "checkFilterAndRelease: mFaceTrans release");
            mFaceTrans.clear();
            mFaceTrans = null;
        }
        if (mFaceTrans == null && mFaceBeauty == null && mSticker == null) {
            if (mAEDetector != null) {
                Log.e(TAG, "checkFilterAndRelease: mAEDetector release");
                mAEDetector.clear();
                mAEDetector = null;
            }
        }
    }

    /**
     * Returns the output texture id, or tex unchanged after release. The returned id is owned by
     * this object and is reused for every frame of the same size.
     */
    public int doRender(int tex, int frameWidth, int frameHeight, int frameCount) {
        synchronized (mLock) {
            if (hasReleased) {
                return tex;
            }
            updateFilter();
            updateOutputTex(frameWidth, frameHeight);

            // When no detector exists this is tex itself. Otherwise the detector's output texture
            // becomes the chain's input.
            int currentTex = detectFrame(tex, frameWidth, frameHeight, frameCount);

            // The chain is rebuilt every frame, so only filters whose conditions hold on this
            // frame are applied.
            mEffectChain.clearFilterList();

            if (smoothLevel > 0 || (whitenLevel > 0 && mSmooth != null)) {
                mEffectChain.add(mSmooth);
            }

            if (mSticker != null) {
                mSticker.setAIAttr(mAiAttr);
                // faceAttr is current here because a non-null mSticker makes updateFilter create
                // mAEDetector, so detectFrame ran this frame.
                mSticker.updateVideoSize(frameWidth, frameHeight, this.faceAttr.getFaceDetectScale());
                mSticker.setFaceAttr(this.faceAttr);
                mSticker.setSegAttr(this.segAttr);
                AudioDataManager.getInstance().resetPermission();
                mEffectChain.add(mSticker.getBeforeTransFilter());
            }

            // Face beauty is added whenever a sticker exists, even at beautyLevel 0, because
            // updateSticker puts the sticker's lips LUT on mFaceBeauty.
            if (beautyLevel > 0 || mSticker != null) {
                if (mFaceBeauty != null) {
                    mFaceBeauty.setVideoSize(frameWidth, frameHeight, faceAttr.getFaceDetectScale());
                    mFaceBeauty.setFaceAttr(faceAttr);
                    mEffectChain.add(mFaceBeauty);
                }
            }

            if (transLevel > 0) {
                if (mFaceTrans != null) {
                    mFaceTrans.setFaceStatus(faceAttr.getAllFacePoints(), faceAttr.getAllFaceAngles(), faceAttr.getFaceStatusList(), faceAttr.getFaceDetectScale(), faceAttr.getRotation());
                    mEffectChain.add(mFaceTrans);
                }
            }

            // Appended last, so this part of the sticker is drawn after the face transform.
            if (mSticker != null) {
                mEffectChain.add(mSticker.getAfterTransFilter());
            }

            mEffectChain.process(currentTex, this.outputTextureID[0], frameWidth, frameHeight);

            return this.outputTextureID[0];
        }
    }

    /**
     * The scale shrinks detection input so its smaller side is about 180 px, or uses 1/6. For
     * 1280x720, 720/6 = 120 ≤ 180, so the scale is max(180/1280, 180/720) = 0.25. For 1920x1440,
     * both sixths exceed 180, so it is 1/6.
     */
    private int detectFrame(int tex, int frameWidth, int frameHeight, int frameCount) {
        if (mAEDetector == null) {
            return tex;
        }
        float scale = (((float) frameWidth) / 6.0f <= 180.0f || ((float) frameHeight) / 6.0f <= 180.0f) ? Math.max(180.0f / ((float) frameWidth), 180.0f / ((float) frameHeight)) : 0.16666667f;
        boolean shouldDectectHand = mSticker != null && mSticker.checkStickerType(AESticker.STICKER_TYPE.GESTURE_STICKER);
        boolean shouldSegment = mSticker != null && mSticker.checkStickerType(AESticker.STICKER_TYPE.SEGMENT_STICKER);
        if (shouldDectectHand) {
            // Hand and segment detectors are installed only when the current sticker needs them,
            // and this runs every frame they are needed.
            AIManager.installDetector(PTHandDetector.class);
        }
        if (shouldSegment) {
            AIManager.installDetector(PTSegmenter.class);
        }
        int screenRotation = VideoFilterUtil.get4DirectionAngle(mAEDetector.getRotation());
        mAiParam.update(frameWidth, frameHeight, screenRotation);
        mAiParam.setModuleParam(AEDetectorType.FACE.value, "phoneRoll", Float.valueOf(90.0f));
        mAiParam.setModuleParam(AEDetectorType.FACE.value, "scale", Float.valueOf(scale));
        mAiParam.setModuleParam(AEDetectorType.HAND.value, "scale", Float.valueOf(scale));
        // The face module is always on. The hand and segment modules follow the sticker type.
        mAiCtrl.switchModule(AEDetectorType.FACE.value, true);
        mAiCtrl.switchModule(AEDetectorType.HAND.value, shouldDectectHand);
        mAiCtrl.switchModule(AEDetectorType.SEGMENT.value, shouldSegment);
        AIInput aiInput = new AIInput();
        aiInput.setInputTexture(tex);
        this.mAiAttr = mAEDetector.detectFrame(aiInput, this.mAiParam, this.mAiCtrl);
        this.faceAttr = (PTFaceAttr) mAiAttr.getFaceAttr();
        // segAttr stays null unless a segment sticker is active.
        this.segAttr = (mSticker != null && mSticker.checkStickerType(AESticker.STICKER_TYPE.SEGMENT_STICKER)) ? (PTSegAttr) mAiAttr.getRealtimeData(AEDetectorType.SEGMENT.value) : null;
        return this.mAiAttr.getOutTexture();
    }

    /**
     * 根据视频的尺寸更新输出纹理
     */
    private void updateOutputTex(int frameWidth, int frameHeight) {
        //分辨率发生变化时重新创建纹理
        if (lastFrameWidth != frameWidth || lastFrameHeight != frameHeight) {
            // On the first call lastFrameWidth and lastFrameHeight are 0, so any real size creates
            // a texture. Later calls delete the old texture before making one at the new size.
            if (outputTextureID[0] != -1) {
                GLES20.glDeleteTextures(1, outputTextureID, 0);
            }

            this.lastFrameWidth = frameWidth;
            this.lastFrameHeight = frameHeight;

            //创建 color buffer
            outputTextureID[0] = GlUtil.createTexture(lastFrameWidth, lastFrameHeight, GLES20.GL_RGBA);
        }
    }

    /**
     * An empty path clears the sticker. If dependencies are missing, the previous sticker, if any,
     * stays in place.
     */
    private void updateSticker() {
        Log.e(TAG, "updateSticker: " + mStickerPath);
        if (mStickerPath.length() == 0) {
            if (mSticker != null) {
                mSticker.clear();
                mSticker = null;
            }
            Log.e(TAG, "checkFilterAndRelease: sticker release");
            return;
        }

        Log.e(TAG, "updateFilter: sticker inited");
        VideoMaterial videoMaterial = VideoSDKMaterialParser.parseVideoMaterial(mStickerPath, "params", AEMaterialExtender.getRenderExtension());
        if (checkDependency(videoMaterial)) {
            if (mFaceBeauty == null) {
                Log.e(TAG, "updateFilter: facebeauty inited");
                mFaceBeauty = new AEFaceBeauty();
                mFaceBeauty.apply();
            }
            // The material's lips LUT is applied through the face beauty filter at alpha 100, and
            // the idle counter is reset so the new filter is not freed at once.
            mFaceBeauty.setLipsLut(videoMaterial.getDataPath() + File.separator + videoMaterial.getLipsLutPath());
            mFaceBeauty.setLipsLutAlpha(100);
            beautyBlankFrameCount = 0;
            if (mAEDetector == null) {
                Log.e(TAG, "updateFilter: detector");
                mAEDetector = new AEDetector();
                mAEDetector.init();
            }
            // The old sticker is cleared before the new one replaces it.
            if (mSticker != null) {
                mSticker.clear();
                mSticker = null;
            }
            // The sticker shares the detector's face detector, so mAEDetector must be created
            // first.
            mSticker = new AESticker(videoMaterial, mAEDetector.getFaceDetector().getFaceDetector());
            mSticker.apply();
        }
    }

    /**
     * Returns true only when no dependency of the material is unloaded. Otherwise the missing ones
     * are shown in a toast and false is returned.
     */
    private boolean checkDependency(VideoMaterial videoMaterial) {
        AEDependencyManager.getInstance().setMaterialDependencies(videoMaterial.getDependencies());
        int uncompleteCount = AEDependencyManager.getInstance().getUnloadedDependenciesCount();
        if (uncompleteCount > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Toast needs a Looper on the calling thread, so this runs on the main
                    // thread.
                    String notice = "未加载模块:" + AEDependencyManager.getInstance().getNotLoadedDependencies().toString();
                    Toast.makeText(AEModule.getContext(), notice, Toast.LENGTH_LONG).show();
                }
            });
        }

        return uncompleteCount <= 0;
    }


    /**
     * Runs under mLock, so it waits for any frame in progress. After it, doRender only passes its
     * input through. It deletes GL textures, so it needs the GL context.
     */
    public void release() {
        synchronized (mLock) {
            hasReleased = true;
            if (mSmooth != null) {
                mSmooth.clear();
                mSmooth = null;
            }
            if (mFaceBeauty != null) {
                mFaceBeauty.clear();
                mFaceBeauty = null;
            }
            if (mFaceTrans != null) {
                mFaceTrans.clear();
                mFaceTrans = null;
            }
            if (mSticker != null) {
                mSticker.clear();
                mSticker = null;
            }
            if (mAEDetector != null) {
                mAEDetector.clear();
                mAEDetector = null;
            }
            if (outputTextureID[0] != -1) {
                GLES20.glDeleteTextures(1, outputTextureID, 0);
                outputTextureID[0] = -1;
            }
            mEffectChain.destroy();
        }
    }
}
