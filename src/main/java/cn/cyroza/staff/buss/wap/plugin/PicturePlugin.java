/*
 * Supplies the app-side parts of the shared picture plugin. Camera capture goes through
 * TakePhotoManager, while gallery picking and optional cropping go through the media picker. It
 * also provides the download target path and the request headers for downloads. Camera and crop
 * results arrive in onActivityResult and, like picker callbacks, are passed to the base class's
 * result processors. The WebView user agent is captured once at startup so download requests can
 * reuse it.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.scheme.HostWhiteList;

import com.cyroza.mcp.wap.plugin.BasePicturePlugin;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.compress.CropFiles;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.utils.CropLauncher;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

public class PicturePlugin extends BasePicturePlugin {

    private TakePhotoManager mTakePhotoManager;
    private String mUserAgentString;

    @Override
    public void initialize(CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);
        mTakePhotoManager = new TakePhotoManager(cordova.getActivity());
        // WebView settings are read on the UI thread; until this runnable runs, mUserAgentString
        // stays null.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUserAgentString = ((WebView) webView.getView()).getSettings().getUserAgentString();
                Logger2.logDebug("PicturePlugin", "downLoadmUserAgentString:" + mUserAgentString);
            }
        });
    }

    @Override
    public void openCamera() {
        startCamera();
    }

    @Override
    public void openPhotoAlbum(int maxCount) {
        pickFromGallery(maxCount);
    }

    @Override
    public DownloadParams getDownloadParams() {
        return new StallDownloadParams();
    }

    private void startCamera() {
        mTakePhotoManager.takePhoto();
    }

    private void pickFromGallery(final int maxCount) {
        // The picker's own camera is hidden, and the crop settings come from the base class fields
        // isCrop, mCropRatioX and mCropRatioY.
        PickerBuilder builderr = new PickerBuilder.Builder()
                .setMaxCount(maxCount)
                .setShowCamera(false)
                .setCrop(isCrop)
                .setDestinationDirectoryPath(CropFiles.getCropDirectory(cordova.getActivity()).getAbsolutePath())
                .setAspectRatioX(mCropRatioX)
                .setAspectRatioY(mCropRatioY)
                .setFreeStyleCropEnabled(false)
                .builder();
        PhotoPickerLauncher.getInstance().pick(cordova.getActivity(), builderr, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isOriginal, List<String> list, boolean isVideo) {
                // More than one allowed picture makes the result a list; e.g. maxCount 1 gives
                // false and 9 gives true.
                processPicsAndCallBackResult(list, maxCount > 1);
            }

            public void onPhotoCamer(String path) {

            }

            @Override
            public void onPhotoCrop(String path) {
                processPicAndCallBackResult(path);
            }

            @Override
            public void onPhotoVedio(String videoPath, long duration) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Without a pending picture request, every result is ignored.
        if (getPicCallbackContext() == null) {
            return;
        }
        // Request code 5 with RESULT_OK is the camera return. With cropping on, the photo is sent
        // to the cropper as a single image, and the crop result comes back to this method.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            String photoPath = mTakePhotoManager.getPhotoPath();
            if (isCrop) {
                PickerBuilder builder = new PickerBuilder.Builder()
                        .setMaxCount(1)
                        .setShowCamera(false)
                        .setCrop(isCrop)
                        .setDestinationDirectoryPath(CropFiles.getCropDirectory(cordova.getActivity()).getAbsolutePath())
                        .setAspectRatioX(mCropRatioX)
                        .setAspectRatioY(mCropRatioY)
                        .setFreeStyleCropEnabled(false)
                        .builder();
                // Registers this plugin so the crop activity's result reaches this method.
                cordova.setActivityResultCallback(this);
                CropLauncher.startCrop(photoPath, builder, cordova.getActivity());
            } else {
                processPicAndCallBackResult(photoPath);
            }

        } else if (resultCode == 4) {
            // Result code 4 is handled as a finished crop whatever the request code, taking the
            // path from the crop_path extra.
            processPicAndCallBackResult(intent.getExtras().getString("crop_path"));
        }
    }

    class StallDownloadParams implements DownloadParams {

        @Override
        public String getAbsolutePath(String type, URL url) {
            // Builds base/ExampleApp/download/<type>/<millis>.<type> under external storage, e.g.
            // type "jpg" at 1700 ms gives .../download/jpg/1700.jpg. An empty or null type goes to
            // .../download/default/<millis> with no extension.
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String destFileDir;
            if (TextUtils.isEmpty(type)) {
                destFileDir = basePath + "/ExampleApp/download/" + "default/" + System.currentTimeMillis();
            } else {
                destFileDir = basePath + "/ExampleApp/download/" + type + "/" + System.currentTimeMillis() + "." + type;
            }
            return destFileDir;
        }

        @Override
        public void processConnection(HttpURLConnection httpURLConnection) {
            //白名单域名的请求附带cookie和UA
            String cookieStr = SbussCache.getInstance().getString("cookie");
            String currentUrlHost = httpURLConnection.getURL().getHost();
            // The cached cookie and the WebView user agent are added only when a cookie is cached,
            // the host is known and HostWhiteList allows that host; other hosts get neither.
            if (!TextUtils.isEmpty(cookieStr) && !TextUtils.isEmpty(currentUrlHost) && HostWhiteList.isHostAllowed(cordova.getActivity(), currentUrlHost)) {
                httpURLConnection.addRequestProperty("Cookie", cookieStr);
                httpURLConnection.setRequestProperty("User-Agent", mUserAgentString);
            }
        }

    }

}
