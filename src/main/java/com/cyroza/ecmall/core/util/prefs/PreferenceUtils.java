/*
 * Static wrapper around one private SharedPreferences file. Callers must call getPreferences once
 * before the other accessors, since they read the static prefs field directly. Writes use
 * commit(), so they finish before the call returns. On top of this it stores Java-serialized
 * objects as Base64 strings, and caches a network-quality flag and a stored OAID string in
 * AppState fields.
 */
package com.cyroza.ecmall.core.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.gutils.codec.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceUtils {

    private static SharedPreferences prefs;

    /**
     * Opens the file on the first call and keeps it. Later contexts are ignored.
     */
    public static SharedPreferences getPreferences(Context c){
        if(prefs == null){
            prefs = c.getSharedPreferences("gome_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean getBoolean(String key, boolean defaultValue){
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue){
        return prefs.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value){
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    public static void remove(String key) {
        // Skips empty keys and keys that are absent, so no empty commit is made.
        if(!TextUtils.isEmpty(key) && prefs.contains(key)){
            SharedPreferences.Editor localEditor = prefs.edit();
            localEditor.remove(key);
            localEditor.commit();
        }

    }

    public static void putString(String key, String value){
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public static void putInt(String key, int value){
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    public static int getInt(String key,int defaultValue){
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Serializes t with ObjectOutputStream, Base64-encodes the bytes and stores the text under
     * key. Failures are only printed, so nothing is saved when t is not serializable.
     */
    public static <T> void saveObject(T t,String key) {
        LogUtils.logDebug("wwwww",key+"被保存了");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(t);
            String temp = new String(Base64Util.encode(baos.toByteArray()));
            putString(key, temp);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key) {
        try {
            // A missing key gives "", which decodes to no bytes. The stream constructor then
            // throws, so a missing key returns null.
            byte[] base64Bytes = Base64Util.decode(getString(key, ""));
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream( bais);
            // The cast is unchecked because of erasure, so a stored object of the wrong type fails
            // where the caller assigns the result, not here.
            T obj = (T) ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Preference key under which getOaid reads the stored OAID.
     */
    public static String  oaidKey ="gomeAdOaid";

    public static String oaidFailCodeKey ="gomeAdOaidFailCode";

    /**
     * AppState.netType caches the answer: -1 means unresolved, 1 means low quality and 2 means
     * not. Once it is resolved, the preference is not read again.
     */
    public static boolean isLowQuality(){
        boolean needRequest = false;
        try {
            if(AppState.getInstance().netType != -1){
                needRequest = AppState.getInstance().netType == 1;
                LogUtils.logDebug("PreferenceUtils","已经查询过直接使用"+needRequest);
                return needRequest;
            }else{
                // Reads the stored "low_quality" flag, which defaults to false, and then writes it
                // back into netType as 1 or 2.
                needRequest = getBoolean("low_quality",false);
            }
            LogUtils.logDebug("PreferenceUtils","第一次查询"+needRequest);
            if(needRequest){
                AppState.getInstance().netType = 1;
                LogUtils.logDebug("PreferenceUtils","设置查询1");
            }else{
                AppState.getInstance().netType = 2;
                LogUtils.logDebug("PreferenceUtils","设置查询2");
            }
        } catch (Exception e) {
        }
        return needRequest;
    }

    /**
     * Uses AppState.city as the in-memory cache for the OAID. It calls getPreferences itself, so
     * it works before other setup. An empty stored value leaves the cache empty, and preferences
     * are read again on the next call.
     */
    public static String getOaid(Context context){
        String oaidText;
        if(TextUtils.isEmpty(AppState.getInstance().city)){
            getPreferences(context);
            oaidText = getString(oaidKey, "");
            AppState.getInstance().city = oaidText;
            LogUtils.logDebug("CountUtil", "获取到从本地"+oaidText);
        }else{
            LogUtils.logDebug("CountUtil", "获取到从内存");
            return AppState.getInstance().city;
        }
        return oaidText;
    }

}
