/*
 * Serves the picture features of a Cordova web page: saving a remote image, picking from the
 * camera or album, and returning local images by path. execute dispatches four actions. save
 * checks storage permission and hands the URL to DownLoaderImageTask with the subclass's
 * DownloadParams, while the picture actions show an ActionSheet, check permissions and call the
 * subclass's openCamera or openPhotoAlbum. File paths then go to processPicAndCallBackResult or
 * processPicsAndCallBackResult, which read and encode the files on a worker thread and post the
 * list to PicHandler. PicHandler sends a Gson-serialized PictrueResult with result 0 to
 * mPicCallbackContext, which each picture action overwrites.
 */
package com.cyroza.mcp.wap.plugin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.mcp.wap.plugin.bean.PictrueInfo;
import com.cyroza.mcp.wap.plugin.bean.PictrueResult;
import com.cyroza.mcp.wap.util.DownLoaderImageTask;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.cyroza.mcp.wap.util.GWapUtils;
import com.cyroza.mcp.wap.view.ActionSheet;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照/图库插件 拍照/图库jsApi接口
 */
public abstract class BasePicturePlugin extends CordovaPlugin {

    private static final String TAG = "BasePicturePlugin";

    /**
     * 权限校验，关闭窗口重新授权
     */
    public static final String RESULT_CODE_FAILED_PERMISSION_CAMERA_STORAGE = "3";
    /**
     * Sent as result when only storage is denied, by processCamera, processPhoto and
     * getLocalImageByName.
     */
    public static final String RESULT_CODE_FAILED_PERMISSION_STORAGE = "4";
    /**
     * Sent when only the camera is denied; "3" above is sent when both camera and storage are
     * denied.
     */
    public static final String RESULT_CODE_FAILED_PERMISSION_CAMERA = "5";


    /**
     * Crop settings filled from the isCrop, cropRatioX and cropRatioY arguments by
     * processPictureComponentArgs. They keep their previous values when a call passes no argument
     * object.
     */
    protected boolean isCrop;
    protected int mCropRatioX;
    protected int mCropRatioY;

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        // For save, a missing or malformed URL leaves url null, which is answered with result 1
        // and a reason instead of starting a download.
        URL url = null;
        if ("save".equals(action)) {
            try {
                url = new URL(args.optString(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url == null) {
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "1", "failReason", "图片地址有误"));
                return true;
            }
            final URL u = url;
            checkPermissions(new PermissionCallback() {
                @Override
                public void onGomePermission(String[] permissions, int[] grantResults) {
                    // Index 0 is read as the result for the single permission requested, storage.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // getDownloadParams comes from the subclass. Null means there is no save
                        // location, which is answered with result 1.
                        DownloadParams downloadParams = getDownloadParams();
                        if (downloadParams != null) {
                            new DownLoaderImageTask(cordova.getActivity(), u, downloadParams, callbackContext).execute();
                        } else {
                            callbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "1", "failReason", "下载失败，路径不存在"));
                        }

                    } else {
                        // Storage denied gives result 2 here, unlike the picture actions, which
                        // use 4.
                        callbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "2", "failReason", "无存储空间权限，请去应用权限管理里开启本应用手机存储权限，关闭应用再次尝试"));
                    }

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        } else if ("showPictureComponent".equals(action)) {
            // Stored so the camera, album, cancel and PicHandler replies can reach this caller
            // later.
            mPicCallbackContext = callbackContext;
            ActionSheet sheet = new ActionSheet(cordova.getActivity());
            sheet.setCheckedItem(-1);
            // This call also sets the crop fields. With no type argument the sheet shows both
            // entries.
            sheet.addMenuItem(processPictureComponentArgs(args.optJSONObject(0)));

            sheet.setMenuListener(new ActionSheet.MenuListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // Items are matched by their displayed text, so these strings must equal the
                    // ones built in processPictureComponentArgs. The album here always allows one
                    // picture, whatever maxCount says.
                    if (item.equals("拍照")) {
                        processCamera();
                    } else if (item.equals("手机相册")) {
                        processPhoto(1);
                    }
                }

                // Closing the sheet without a choice replies with result 1.
                @Override
                public void onCancel() {
                    // 如果用户主动取消操作
                    mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "1"));
                }
            });
            sheet.show();
            return true;
        } else if ("showPictureComponentEx".equals(action)) {
            mPicCallbackContext = callbackContext;
            final JSONObject data = args.optJSONObject(0);

            String[] items = processPictureComponentArgs(data);

            if (items != null && items.length >= 1) {

                // With a single entry (type 1 or 2) no sheet is shown and that action starts at
                // once.
                if (items.length == 1) {
                    showPictureComponentExAction(items[0], data);

                } else {
                    ActionSheet sheet = new ActionSheet(cordova.getActivity());
                    sheet.setCheckedItem(-1);
                    sheet.addMenuItem(items);

                    sheet.setMenuListener(new ActionSheet.MenuListener() {
                        @Override
                        public void onItemSelected(int position, String item) {
                            showPictureComponentExAction(item, data);
                        }

                        @Override
                        public void onCancel() {
                            // 如果用户主动取消操作
                            mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "1"));
                        }
                    });
                    sheet.show();
                }

            } else {
                mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "2"));
            }

            return true;
        } else if ("getLocalImageByName".equals(action)) {
            mPicCallbackContext = callbackContext;
            final JSONObject object = args.optJSONObject(0);
            // A missing object or fileNames array is answered with result 2 before any permission
            // request.
            if (object == null || object.optJSONArray("fileNames") == null) {
                mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "2"));
                return true;
            }

            final JSONArray fileNamesArray = object.optJSONArray("fileNames");

            checkPermissions(new PermissionCallback() {
                @Override
                public void onGomePermission(String[] permissions, int[] grantResults) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        List<String> list = new ArrayList<>();
                        // Each entry is read as a string. Empty or nonexistent paths are dropped
                        // later in processPicsAndCallBackResult.
                        for (int i = 0; i < fileNamesArray.length(); i++) {
                            list.add(fileNamesArray.optString(i));
                        }
                        // false asks for Base64 content as well as the path for every file.
                        processPicsAndCallBackResult(list, false);
                    } else {
                        mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", RESULT_CODE_FAILED_PERMISSION_STORAGE));
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return true;
        }

        return false;
    }

    private void showPictureComponentExAction(String item, JSONObject data) {
        if ("拍照".equals(item)) {
            processCamera();

        } else if ("手机相册".equals(item)) {
            // Example: maxCount 9 opens the album for up to 9 pictures. A missing key makes optInt
            // return 0, and 0 or a negative number is raised to 1.
            int maxCount = 1;
            if (data != null) {
                maxCount = data.optInt("maxCount");
            }

            if (maxCount < 1) {
                maxCount = 1;
            }
            processPhoto(maxCount);
        }
    }

    private String[] processPictureComponentArgs(JSONObject object) {
        String[] result = null;
        String type = null;
        if (object != null) {
            // Only a case-insensitive Y turns cropping on; a missing key defaults to N.
            isCrop = "Y".equalsIgnoreCase(object.optString("isCrop", "N"));
            mCropRatioX = object.optInt("cropRatioX", 0);
            mCropRatioY = object.optInt("cropRatioY", 0);
            type = object.optString("type");
        }

        if (!TextUtils.isEmpty(type)) {
            // Type 1 offers only the camera and type 2 only the album. Any other or empty type
            // falls through to both.
            switch (type) {
                case "1":
                    result = new String[]{"拍照"};
                    break;
                case "2":
                    result = new String[]{"手机相册"};
                    break;
            }

        }
        if (result == null) {
            result = new String[]{"拍照", "手机相册"};
        }
        return result;
    }


    private void processCamera() {
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                // grantResults is read in the order the permissions are passed below: storage
                // first, camera second.
                boolean writeExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean camera = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (!camera || !writeExternalStorage) {
                    // Example: camera denied and storage granted gives 5, both denied gives 3, and
                    // only storage denied gives 4.
                    String result = (!camera && !writeExternalStorage) ? RESULT_CODE_FAILED_PERMISSION_CAMERA_STORAGE :
                            (!camera ? RESULT_CODE_FAILED_PERMISSION_CAMERA : RESULT_CODE_FAILED_PERMISSION_STORAGE);
                    if (mPicCallbackContext != null) {
                        mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", result));
                    }
                } else {
                    // Registered before openCamera so that the camera activity's result is routed
                    // to this plugin.
                    cordova.setActivityResultCallback(BasePicturePlugin.this);
                    openCamera();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    private void processPhoto(final int maxCount) {
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoAlbum(maxCount);
                } else {
                    if (mPicCallbackContext != null) {
                        mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", RESULT_CODE_FAILED_PERMISSION_STORAGE));
                    }
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 权限校验
     *
     * @param includeCamera
     */
    private boolean checkPermission(boolean includeCamera) {
        // Below Android 6.0 permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (includeCamera) {
                return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            return true;
        }
    }

    /**
     * 打开相机
     */
    public abstract void openCamera();

    /**
     * 打开相册
     *
     * @param max 变为多图选择时，最大数量，默认是1
     */
    public abstract void openPhotoAlbum(int max);

    /**
     * Callback of the latest picture action. The permission callbacks, the sheet listeners and
     * PicHandler all share it, so a new action replaces the reply target of one still in progress.
     */
    private CallbackContext mPicCallbackContext;

    /**
     * The field is created together with the plugin, so messages are delivered on the Looper of
     * the thread that constructs the plugin, not on the worker threads.
     */
    private final Handler mPicHandler = new PicHandler(this);

    /** 处理图片保存和返回 */
    private static class PicHandler extends Handler {

        /**
         * Held weakly so that a queued message does not keep the plugin reachable. If the
         * reference has been cleared, the message is dropped.
         */
        private final WeakReference<BasePicturePlugin> reference;

        public PicHandler(BasePicturePlugin basePicturePlugin) {
            reference = new WeakReference<BasePicturePlugin>(basePicturePlugin);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference == null) return;

            BasePicturePlugin plugin = reference.get();
            if (plugin == null) return;

            CallbackContext callbackContext = plugin.getPicCallbackContext();
            // If no caller was stored, the list is discarded.
            if (callbackContext == null) return;

            @SuppressWarnings("unchecked")
            List<PictrueInfo> pics = (List<PictrueInfo>) msg.obj;
            // Result 0 is sent even when the list is empty because every path was skipped.
            PictrueResult pictrueResult = new PictrueResult("0", pics);
            callbackContext.successJsonString(new Gson().toJson(pictrueResult));
        }
    }

    public CallbackContext getPicCallbackContext() {
        return mPicCallbackContext;
    }

    /**
     * 处理拍照或者图片路径的结果
     *
     * @param path
     */
    public void processPicAndCallBackResult(final String path) {
        // An empty path or a missing file replies with result 2 at once, without starting a
        // thread.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (mPicCallbackContext != null) {
                mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "2"));
            }

            return;
        }

        // Compression and Base64 encoding run off the calling thread, and the result crosses back
        // through mPicHandler.
        new Thread() {

            @Override
            public void run() {
                PictrueInfo info = getPictrueInfo(path, false);
                List<PictrueInfo> pics = new ArrayList<>();
                pics.add(info);
                mPicHandler.sendMessage(mPicHandler.obtainMessage(1, pics));
            }
        }.start();
    }

    /**
     * 处理图片路径或者拍照结果
     *
     * @param imagePaths 图片路径
     * @param isSrcPic   是否只返回图片路径
     */
    public void processPicsAndCallBackResult(final List<String> imagePaths, final boolean isSrcPic) {
        // Only a null list is rejected. An empty list still produces a result 0 reply with no
        // pictures.
        if (imagePaths == null) {
            if (mPicCallbackContext != null) {
                mPicCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "2"));
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                List<PictrueInfo> pics = new ArrayList<>();
                for (String path : imagePaths) {
                    // Missing files are logged and left out, so the reply may hold fewer entries
                    // than the paths given.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        LOG.e(TAG, "文件不存在：" + path);
                        continue;
                    }
                    PictrueInfo info = getPictrueInfo(path, isSrcPic);
                    pics.add(info);
                }

                mPicHandler.sendMessage(mPicHandler.obtainMessage(1, pics));
            }
        }.start();
    }

    /**
     * 获取图片的保存地址和图片的Base64
     *
     * @param imagePath 图片路径
     * @param isSrcPic  是否只返回图片路径
     * @return 图片保存地址和图片的Base64
     */
    private PictrueInfo getPictrueInfo(String imagePath, boolean isSrcPic) {
        // Path-only mode skips reading the file and leaves the Base64 field null.
        if (isSrcPic) {
            return new PictrueInfo(imagePath, null);
        }

        // If compression returns null, the Base64 field is an empty string rather than null.
        byte[] bytes = GWapUtils.compressBitmap(imagePath, 100);
        String imgBase64 = "";
        if (bytes != null) {
            // Base64.DEFAULT wraps its output lines, so the string contains line breaks.
            imgBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return new PictrueInfo(imagePath, imgBase64);
    }

    /**
     * The body is empty, so activity results routed here by setActivityResultCallback have no
     * effect unless a subclass overrides this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    /**
     * Returning null makes save reply with result 1 and skip the download.
     */
    public abstract DownloadParams getDownloadParams();

    /**
     * Passed to DownLoaderImageTask. processConnection receives the HttpURLConnection, and
     * getAbsolutePath returns a path string for a host and URL.
     */
    public interface DownloadParams {
        void processConnection(HttpURLConnection conn);

        String getAbsolutePath(String host, URL url);
    }
}
