/*
 * Gathers device and session details and turns a log line into a JSON payload for a remote log
 * server over OkHttp. A single lazily created instance holds the state. Setters store the app name
 * and the conference and stream ids, and set_NetTypeAndPhoneMac stores the network type and MAC.
 * Post_Log then joins those fields, the local IP, the message, a type code and a timestamp into
 * one pipe-separated string. Fields that were never set appear as the text "null" in that string,
 * so the setters should run before any log is posted.
 */
package com.dalmevan.sessionsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//打印日志的类
public class  RemoteLog {
    /**
     * Post_Log only builds a request when this client is non-null.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile RemoteLog Instance = null;
    /**
     * Picks the URL scheme in Post_Log: https when true, http when false.
     */
    private boolean crypto = false;
    private String source = "client";
    private String net_type = null;
    private String time = null;
    private String app = null;
    private String conferid = null;
    private String streamid = null;
    /**
     * Filled from Build when the instance is created, so these values are fixed for the life of
     * the process.
     */
    private String phone_model = Build.BRAND + " " + Build.MODEL;
    private String phone_location = "lasa";
    private String phone_system = Build.VERSION.RELEASE;
    private String phone_mac = null;
    private String ip_addr = null;
    private String error_content = null;
    private String code = null;

    private RemoteLog() {
    }

    //单例模式生成实例
    public static RemoteLog getInstance() {
        // The first check avoids taking the lock on every call; the second, inside the lock, stops
        // two threads that both saw null from each creating an instance.
        if (Instance == null) {
            synchronized (RemoteLog.class) {
                if (Instance == null) {
                    Instance = new RemoteLog();
                }
            }
        }
        return Instance;
    }

    //检测网络状态
    @SuppressLint("MissingPermission")
    private String set_Net_Type(Context activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network, a type that is neither WiFi nor mobile, and an unlisted mobile
        // subtype all give "no network".
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {//WiFi
                net_type = "WIFI";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//mobile
                int network_type;
                network_type = netInfo.getSubtype();

                // Sorts mobile subtypes into generations; for example LTE gives "4G" and HSPA
                // gives "3G".
                switch (network_type) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        net_type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        net_type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        net_type = "4G";
                        break;
                    default:
                        net_type = "no network";
                        break;

                }
            } else {
                net_type = "no network";
            }
        } else {
            net_type = "no network";
        }
        return net_type;
    }

    //设置APPName
    public String set_AppName(String app) {
        this.app = app;
        return this.app;
    }

    //Post必要的信息
    public void set_AppName_ConferID_StreamID(String app, String conferid, String streamid) {
        this.app = app;
        this.conferid = conferid;
        this.streamid = streamid;
    }

    //获取当地网络地址
    private String getPhoneLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumeration = networkInterface.getInetAddresses(); enumeration.hasMoreElements(); ) {
                    InetAddress inetAddress = enumeration.nextElement();
                    // Returns the first address, in interface enumeration order, that is neither
                    // loopback nor link-local; it may be IPv4 or IPv6.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        ip_addr = inetAddress.getHostAddress().toString();
                        return ip_addr;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        // With no match or on a SocketException the result is null and ip_addr keeps any value
        // cached by an earlier call.
        return null;
    }

    //获取MAC值
    @SuppressLint("MissingPermission")
    private String setWlanId(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        // Stored in phone_mac, which phoneInfo puts into every log body.
        phone_mac = wi.getMacAddress();
        return phone_mac;
    }

    //获取当前网络环境
    public void set_NetTypeAndPhoneMac(Context activity) {
        // Fills net_type and phone_mac, so it must run before Post_Log for them to appear in logs.
        set_Net_Type(activity);
        setWlanId(activity);
    }

    //获取APP详细信息
    private String phoneInfo() {
        String phone_info;
        // Refreshes ip_addr on each log; the return value is not used because the field is read
        // below.
        getPhoneLocalIpAddress();
        // Field order is fixed: source, network, app, conference, stream, model, location, OS
        // version, MAC, IP; a null field is written as "null".
        phone_info = source + "|" + net_type + "|" + app + "|" + conferid + "|" + streamid + "|" + phone_model + "|" + phone_location + "|" + phone_system + "|" + phone_mac + "|" + ip_addr;
        return phone_info;
    }

    //将日志与APP详细信息组装成请求
    public void Post_Log(String logInfo, int type)
    {
        try
        {
            //Code参考值
            //21:麦克风启动失败
            //31:摄像头启动失败
            //32:摄像头异常
            //40:发送未加入房间
            //41:发送未加入视频流
            //111:麦克风被电话转移
            //112:麦克风被电话恢复
            //113:麦克风被其它APP抢兆
            //114:麦克风被其它APP恢复
            //121:视频参数不支持
            //122:不支持硬件编码
            //123:不支持硬件解码
            //141:网络断开连接

            if(mOkHttpClient != null) {

                MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
                // The payload is a JSON array holding one object that has an empty "headers"
                // object and a "body" string.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("headers", new JSONObject());
                time = String.valueOf(System.currentTimeMillis());
                // The body appends the message, type code and current epoch milliseconds to the
                // device string, for example "...|camera failed|31|" followed by the time.
                jsonObject.put("body", phoneInfo() + "|" + logInfo + "|" + type + "|" + time);
                jsonArray.put(jsonObject);

                String jsonString = jsonArray.toString();
                Log.i("Example.SessionSDK_Log", "jsonString: " + jsonString);
                // The scheme follows the crypto flag.
                String URL = RemoteLog.this.crypto ? "https://" : "http://";
                URL = URL + "203.0.113.18:8082";
                Request request = new Request.Builder()
                        .url(URL)
                        .post(RequestBody.create(mediaType, jsonString))
                        .build();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //可以主动调用，用来打印日志
    public boolean bPrintLog(String logInfo,int type){

        // Goes through the singleton rather than this, and always reports true whatever happens
        // while the payload is built.
        RemoteLog.getInstance().Post_Log(logInfo,type);
        return true;
    }
}
