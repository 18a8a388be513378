/*
 * Applies a downloaded home top skin. As the download callback, it unzips the archive into the
 * given folder, decodes a fixed set of top-bar PNGs into a SkinBean, hands that bean to the top
 * change listener and saves the folder path in the skin preferences. A missing archive or a failed
 * download instead overwrites the saved path with an empty string and deletes the contents of the
 * top-skin cache folder. Screen width and height are read from device info at construction, and
 * only the application context is stored.
 */
package com.cyroza.ecmall.business.homeskin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.cyroza.ecmall.business.cms.response.BottomColumnTemplet;
import com.cyroza.ecmall.business.homeskin.SkinSharedPreference.SharePreferenceKeyEnum;
import com.cyroza.ecmall.business.homeskin.SkinSharedPreference.SharedPreferenceName;
import com.cyroza.ecmall.business.utils.CacheDirHelper;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;

import java.io.File;

public class HomeSkinManager implements HomeDownLoadSkinTask.SkinDownLoadResultCallback {
    private int screenWidth;
    private int screenHeight;
    private Context context;
    private HomeDownLoadSkinTask downloadTask = null;
    private SkinTopChangeListener topChangeListener;
    private SkinSharedPreference preferences;

    private HomeSkinManager(Context context) {
        this.context = context.getApplicationContext();
        screenWidth = DeviceInfo.getInstance(this.context).getScreenWidth();
        screenHeight = DeviceInfo.getInstance(this.context).getScreenHeight();
        initPreferences();
    }

    private void initPreferences(){
        preferences = new SkinSharedPreference(context,SharedPreferenceName.home_skin_config);
    }

    /**
     * 加载本地图片
     */
    public static Bitmap decodeBitmap(String path) {
        // Returns null when the path is not an existing regular file, so an image missing from the
        // skin folder leaves that SkinBean field null.
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            Options opts = new Options();
            // Full-size decode in RGB_565, which uses 2 bytes per pixel instead of 4 and drops the
            // alpha channel.
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inSampleSize = 1;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(path, opts);
        }
        return null;
    }

    public interface SkinTopChangeListener{
        void updateTopSkinUI(SkinBean skinBean);
    }

    public interface SkinBottomChangeListener{
    }

    @Override
    public void downLoadSuccess(String zipPath, String unZipDest, BottomColumnTemplet templet) {
        File zipFile = new File(zipPath);
        if(zipFile.exists() && zipFile.isFile()){
            // The unzip result is not checked here; applyTopSkin then decodes whichever expected
            // images the folder holds.
            SkinFileUtils.unzip(zipPath, unZipDest);
            applyTopSkin(unZipDest);
        }else{
            clearTopSkin();
        }
    }

    @Override
    public void downLoadFail() {
        clearTopSkin();
    }

    /**
     * 上部皮肤
     */
    public void applyTopSkin(String unZipDest) {
        File tempFile = new File(unZipDest);
        // If the folder is missing, nothing is sent to the listener and the saved path keeps its
        // old value.
        if(tempFile.exists() && tempFile.isDirectory()) {
            Bitmap top_message = decodeBitmap(unZipDest + "/top_message.png");
            Bitmap top_scan = decodeBitmap(unZipDest + "/top_scan.png");
            Bitmap top_bg = decodeBitmap(unZipDest + "/top_bg.png");
            Bitmap top_shopcart = decodeBitmap(unZipDest + "/top_shopcart.png");
            Bitmap top_msg = decodeBitmap(unZipDest + "/top_msg.png");
            Bitmap top_category = decodeBitmap(unZipDest + "/top_category.png");
            Bitmap top_address = decodeBitmap(unZipDest + "/top_address.png");
            Bitmap top_change = decodeBitmap(unZipDest + "/top_change.png");
            Bitmap top_search = decodeBitmap(unZipDest + "/top_search.png");
            SkinBean skinBean = new SkinBean();
            skinBean.top_bg = top_bg;
            skinBean.top_message = top_message;
            skinBean.top_scan = top_scan;
            skinBean.top_shopcart = top_shopcart;
            skinBean.top_msg = top_msg;
            skinBean.top_category = top_category;
            skinBean.top_address = top_address;
            skinBean.top_change = top_change;
            skinBean.top_search = top_search;
            if(topChangeListener != null){
                topChangeListener.updateTopSkinUI(skinBean);
            }
            // Saved after the listener call, so the preference only points at a folder that passed
            // the directory check.
            preferences.putString(SharePreferenceKeyEnum.HOME_SKIN_TOP_PATH_KEY,unZipDest);
        }
    }

    /**
     * 移除上部皮肤
     */
    public void clearTopSkin(){
        preferences.putString(SharePreferenceKeyEnum.HOME_SKIN_TOP_PATH_KEY,"");
        // Deletes the entries in the HomeTopSkin folder under the home skin cache directory,
        // keeping only an entry whose name equals the second argument.
        SkinFileUtils.deleteOthers(CacheDirHelper.getHomeSkinDir(context) + "HomeTopSkin", "");
    }
}
