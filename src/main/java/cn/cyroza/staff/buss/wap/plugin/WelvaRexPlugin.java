/*
 * Runs the face liveness check for the web page. execute reads optional WelvaRexParams, checks
 * storage and camera permissions on Android 6.0 and above, builds the detector configuration
 * through LivenessConfigFactory and starts LFLivenessManager. Each outcome, including a missing
 * permission or a null configuration, becomes a WelvaRexJsResult. handleResult fills it with the
 * detector's code and, on success, the captured face images as Base64.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.wap.welvarex.LivenessConfigFactory;
import cn.cyroza.staff.buss.wap.welvarex.bean.WelvaRexJsResult;
import cn.cyroza.staff.buss.wap.welvarex.bean.WelvaRexParams;

import com.alibaba.fastjson.JSON;
import com.welvarex.sdk.bean.LivenessFrame;
import com.welvarex.sdk.detect.LivenessResult;
import com.welvarex.ui.LFLivenessBuilder;
import com.welvarex.ui.LFLivenessListener;
import com.welvarex.ui.LFLivenessManager;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * @ClassName: WelvaRexPlugin
 * @Description:
 */
public class WelvaRexPlugin extends CordovaPlugin {

    /**
     * Runs liveness detection and always answers with a WelvaRexJsResult through the success
     * callback; resultCode carries the outcome.
     */
    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        if ("beginFaceDetect".equals(action)) {
            WelvaRexParams welvaRexParams = null;
            // Parse failures are swallowed and leave welvaRexParams null; it is still passed on to
            // the builder factory.
            try {
                String params = args.optString(0);
                if (null != params) {
                    welvaRexParams = JSON.parseObject(params, WelvaRexParams.class);
                }
            } catch (Exception e) {
                //do nothing
            }
            //如果用户使用6.0以上版本使用时 ，需要赋予照相机权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查存储写入权限
                boolean readExternalStorageFlag = (cordova.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED);
                // This flag tests WRITE_EXTERNAL_STORAGE; if that permission is not granted, the
                // reply is code "1004" and detection never starts. Below Android 6.0 no permission
                // is checked.
                if (!readExternalStorageFlag) {
                    WelvaRexJsResult welvaRexJsResult = new WelvaRexJsResult("1004");
                    callbackContext.successJsonString(JSON.toJSONString(welvaRexJsResult));
                    return true;
                }
                //检查照相机权限
                boolean cameraPermissionFlag = (cordova.getActivity().checkSelfPermission(Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED);
                // A missing camera permission gets the same "1004" reply.
                if (!cameraPermissionFlag) {
                    WelvaRexJsResult welvaRexJsResult = new WelvaRexJsResult("1004");
                    callbackContext.successJsonString(JSON.toJSONString(welvaRexJsResult));
                    return true;
                }
            }

            LFLivenessBuilder lfLivenessBuilder = LivenessConfigFactory.buildLivenessBuilder(cordova.getActivity(), welvaRexParams, EnvironmentConfig.isDebugBuild());
            // A null builder from the factory is reported as code "1099".
            if (null == lfLivenessBuilder) {
                WelvaRexJsResult welvaRexJsResult = new WelvaRexJsResult("1099");
                callbackContext.successJsonString(JSON.toJSONString(welvaRexJsResult));
                return true;
            }

            // The listener keeps the callback and answers it once detection finishes, after
            // execute has already returned true.
            LFLivenessManager.getInstance().startDetect(lfLivenessBuilder, new LFLivenessListener() {
                @Override
                public void onDetectFinish(LivenessResult livenessResult) {
                    handleResult(livenessResult,callbackContext);
                }
            });

            return true;
        } else {
            return super.execute(action, args, callbackContext);
        }

    }

    private void handleResult(LivenessResult result,CallbackContext callbackContext) {
        WelvaRexJsResult welvaRexJsResult = new WelvaRexJsResult();
        //errorCode为 1000 时表示检测成功
        int errorCode = (result != null) ? result.getErrorCode() : 1004;
        // Face images are added only on success; for other codes arrLFImage stays the empty list
        // it was created with.
        if (result != null && errorCode == 1000) {
            ArrayList<LivenessFrame> frameArrayList = result.getFrameArrayList();
            for (LivenessFrame livenessFrame : frameArrayList) {
                byte[] faceImage = livenessFrame.getFaceImage();
                // Base64.DEFAULT inserts line breaks into long output, so the page receives
                // wrapped Base64 text.
                WelvaRexJsResult.ArrLFImageBean e = new WelvaRexJsResult.ArrLFImageBean(Base64.encodeToString(faceImage, Base64.DEFAULT));
                welvaRexJsResult.arrLFImage.add(e);
            }
        }
        // resultCode is the detector's code as text, e.g. 1000 becomes "1000".
        welvaRexJsResult.resultCode = String.valueOf(errorCode);
        callbackContext.successJsonString(JSON.toJSONString(welvaRexJsResult));
    }


}
