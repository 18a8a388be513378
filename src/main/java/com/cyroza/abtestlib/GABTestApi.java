/*
 * Fetches, verifies, stores and serves A/B experiment values through one shared instance. init
 * checks the config, sets up logging and the keys from the native library, and loads the last
 * stored response from preferences into expMap and comValuesMap. It then sends the server an
 * AES-encrypted request that describes the device and app. A response is saved back to preferences
 * only when its sn matches the HMAC-SHA1 of its exps, so its values reach the maps only through
 * initLocalAB on a later init. The flag and experiment getters read those maps and fall back to
 * the caller's default.
 */
package com.cyroza.abtestlib;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.abtestlib.http.ABCaseRequest;
import com.cyroza.abtestlib.http.ABCaseResponse;
import com.cyroza.abtestlib.http.ABConfigService;
import com.cyroza.abtestlib.http.ABOkHttpClientFactory;
import com.cyroza.abtestlib.http.ABTestApi;
import com.cyroza.abtestlib.http.DeviceUtil;
import com.cyroza.mobile.frame.gutils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GABTestApi {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static GABTestApi gabTestApi;

    /**
     * Both keys are filled by initAesHmacKey during init; the AES key encrypts requests and stored
     * data, and the HMAC key checks response signatures.
     */
    private String AES_KEY = "";
    private String HMAC_KEY = "";
    private static final String Tag = "GABTestApi";

    /**
     * Maps each experiment id to its component key/value pairs, filled only by initLocalAB.
     */
    private Map<String, Map<String, String>> expMap;
    private ABTestLog abTestLog;

    /**
     * Merged key/value pairs from all stored experiments, used by the flag getters that take no
     * experiment id.
     */
    private Map<String, String> comValuesMap;

    /**
     * Both maps are created here rather than in init, so getters called before init find empty
     * maps and return their defaults.
     */
    public static GABTestApi getInstance() {
        if (gabTestApi == null) {
            synchronized (GABTestApi.class) {
                if (gabTestApi == null) {
                    gabTestApi = new GABTestApi();
                    gabTestApi.comValuesMap = new HashMap<>(0);
                    gabTestApi.expMap = new HashMap<>(0);
                }
            }
        }
        return gabTestApi;
    }

    private GABTestApi() {
    }

    public void init(Context context, GABTestConfig abTestConfig) {
        OkHttpClient okHttpClient = ABOkHttpClientFactory.getInstance().newHttps();
        init(context, okHttpClient, abTestConfig);
    }

    /**
     * The order matters: the log must exist before any logging, the keys before local data is
     * decrypted, and initLocalAB must set lastmd5 before initConfig builds the request. The base
     * URL and client must also be set before the request is sent.
     */
    public void init(Context context, OkHttpClient Okhttpclient, GABTestConfig abTestConfig) {
        checkConfig(abTestConfig);
        initLog(abTestConfig);
        initAesHmacKey();
        initLocalAB(context, abTestConfig);
        initHttpApi(abTestConfig.getServerUrL(), Okhttpclient);
        initConfig(context, abTestConfig);
    }

    private void initLog(GABTestConfig abTestConfig) {
        abTestLog = new ABTestLog(abTestConfig.isEnableLog());
    }


    /**
     * Each missing field raises NullPointerException with its own message. An appversion of 0
     * counts as missing, appname only has to be non-null, and serverIp is required only when debug
     * is on.
     */
    private void checkConfig(GABTestConfig abTestConfig) {
        if (abTestConfig == null) {
            throw new NullPointerException("config is null");
        }
        if (abTestConfig.getAppkey() == null || abTestConfig.getAppkey().length() == 0) {
            throw new NullPointerException("appkey is null");
        }
        if (abTestConfig.getClientid() == null || abTestConfig.getClientid().length() == 0) {
            throw new NullPointerException("clientId is null");
        }
        if (abTestConfig.getAppversion() == 0) {
            throw new NullPointerException("appVersion is null");
        }
        if (abTestConfig.getAppname() == null) {
            throw new NullPointerException("appName is null");
        }
        if (abTestConfig.getChannelid() == null || abTestConfig.getChannelid().length() == 0) {
            throw new NullPointerException("channel is null");
        }
        if (abTestConfig.isDebug() && TextUtils.isEmpty(abTestConfig.getServerIp())) {
            throw new NullPointerException("debug is true,but serverip is null");
        }
    }


    /**
     * When nothing is stored or the stored data cannot be read, this returns without touching the
     * maps or lastmd5.
     */
    private void initLocalAB(Context context, GABTestConfig abTestConfig) {
        ABCaseResponse localConfigObj = getLocalConfig(context);
        if (localConfigObj == null) {
            return;
        }
        // Puts the stored response's md5 into the config so that createABCaseRequest sends it as
        // lastmd5 and marks apply as "Y".
        abTestConfig.setLastmd5(localConfigObj.getCurrentmd5());
        String exps = localConfigObj.getExps();
        if (exps == null || exps.length() == 0) {
            return;
        }
        List<ABCaseResponse.ExpsBean> expsBeans = JSONObject.parseArray(exps, ABCaseResponse.ExpsBean.class);
        // Only comValuesMap is cleared. Beans with null component values are skipped, and when two
        // experiments share a key, the one later in the list wins in comValuesMap.
        comValuesMap.clear();
        for (ABCaseResponse.ExpsBean bean : expsBeans) {
            if (bean == null || bean.getComponentsValues() == null) {
                continue;
            }
            expMap.put(bean.getExpId(), bean.getComponentsValues());
            comValuesMap.putAll(bean.getComponentsValues());
        }
    }

    private void initHttpApi(String serverUrL, OkHttpClient Okhttpclient) {
        ABTestApi.instance().initBaseUrl(serverUrL);
        ABTestApi.instance().initOkHttpClient(Okhttpclient);
    }


    //从服务器拿最新的ab case
    private void initConfig(final Context context, GABTestConfig abTestConfig) {
        // The request is serialized to JSON, then AES-encrypted and Base64-encoded before it is
        // sent.
        ABCaseRequest caseRequest = createABCaseRequest(context, abTestConfig);
        String req = JSONObject.toJSONString(caseRequest);
        abTestLog.d(Tag, "req  = " + req);

        String encryptReq = AESUtils.encryptToBase64(req, AES_KEY);
        abTestLog.d(Tag, "req-aes-base64 = " + encryptReq);

        requestConfig(context, encryptReq);
    }

    private void requestConfig(final Context context, String encryptReq) {
        ABConfigService server = ABTestApi.instance().getServiceV2(ABConfigService.class);
        // The call is asynchronous, so init returns before any response arrives and the maps keep
        // the locally loaded values.
        server.requestABCaseList(encryptReq).enqueue(
                new Callback<ABCaseResponse>() {
                    @Override
                    public void onResponse(Call<ABCaseResponse> call, Response<ABCaseResponse> response) {
                        // A non-success HTTP status or a body of another type is dropped without
                        // logging.
                        if (!response.isSuccessful() || !(response.body() instanceof ABCaseResponse)) {
                            return;
                        }
                        ABCaseResponse body = response.body();
                        if (body == null) {
                            abTestLog.e(Tag, "response obj is null");
                            return;
                        }
                        if (body.isSuccess()) {        //合法的response
                            String sn = body.getSn();
                            String exps = body.getExps();
                            // Only a response whose signature checks out is persisted; the
                            // in-memory maps are not updated here.
                            if (checkSn(sn, exps)) {        //sn校验成功
                                saveOrUpdateConfig(context, body);
                            }
                        } else {                       //不合法的response
                            // E002 is only logged. E001 wipes the stored config, so the next init
                            // finds no lastmd5 and sends apply "N".
                            if (E002.equals(body.getFailCode())) {
                                abTestLog.e(Tag, "E002 = " + body.getFailReason());
                            } else if (E001.equals(body.getFailCode())) {
                                abTestLog.e(Tag, "E001=" + body.getFailReason());
                                ABTestPreferences mPreferences = new ABTestPreferences(context);
                                mPreferences.clearABJson();
                            }
                        }
                    }

                    // A network failure leaves the stored config and the maps as they were.
                    @Override
                    public void onFailure(Call<ABCaseResponse> call, Throwable t) {
                    }
                }
        );
    }

    /**
     * Combines device details from DeviceUtil with the config fields. Numbers are sent as strings,
     * for example longitude 0.0 becomes "0.0".
     */
    private ABCaseRequest createABCaseRequest(Context context, GABTestConfig abTestConfig) {
        String model = DeviceUtil.getInstance(context).getMobileModel();
        String manufacturer = DeviceUtil.getInstance(context).getMobileManufacturer();

        ABCaseRequest caseRequest = new ABCaseRequest();
        caseRequest.setAppkey(abTestConfig.getAppkey());
        caseRequest.setClientid(abTestConfig.getClientid());
        caseRequest.setPhonemac(DeviceUtil.getInstance(context).getMacAddress());
        caseRequest.setChannelid(abTestConfig.getChannelid());
        caseRequest.setPhoneimei(DeviceUtil.getInstance(context).getImei());
        caseRequest.setSwidth(String.valueOf(DeviceUtil.getInstance(context).getScreenWidth()));
        caseRequest.setSheight(String.valueOf(DeviceUtil.getInstance(context).getScreenHeight()));
        caseRequest.setNetwork(NetworkUtils.getNetworkType(context));
        caseRequest.setPhonetype(manufacturer + "-" + model);
        caseRequest.setSystem(DeviceUtil.getInstance(context).getSystemVersion());
        caseRequest.setPlatform("Android");

        caseRequest.setVersioncode(String.valueOf(abTestConfig.getAppversion()));
        caseRequest.setVersionname(abTestConfig.getAppname());
        caseRequest.setLongitude(String.valueOf(abTestConfig.getLongitude()));
        caseRequest.setLatitude(String.valueOf(abTestConfig.getLatitude()));
        caseRequest.setExpids(abTestConfig.getExpids());
        caseRequest.setLastmd5(abTestConfig.getLastmd5());

        String lastMd5 = abTestConfig.getLastmd5();
        // apply is "N" when lastmd5 is null or empty (no stored response) and "Y" otherwise.
        boolean bFirst = TextUtils.isEmpty(lastMd5);
        caseRequest.setApply(bFirst ? "N" : "Y");
        return caseRequest;
    }

    /**
     * Reads the hex AES blob from preferences. If decryption throws, abBean stays null and is
     * still passed to the parser.
     */
    private ABCaseResponse getLocalConfig(Context context) {
        ABTestPreferences preferences = new ABTestPreferences(context);
        String json = preferences.getABJson();
        String abBean = null;
        try {
            abBean = AESUtils.decryptFromHex(json, AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        abTestLog.d(Tag, "local = " + abBean);
        try {
            // If parsing throws, the stored blob is cleared and null is returned, so unreadable
            // data is not retried on later launches.
            return JSONObject.parseObject(abBean, ABCaseResponse.class);       //生成新的ab请求时,必须要把localbeanobj的md5填上了
        } catch (Exception e) {
            e.printStackTrace();
            preferences.clearABJson();
        }
        return null;

    }

    /**
     * A missing sn or exps fails the check.
     */
    private boolean checkSn(String sn, String exps) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(exps)) {
            return false;
        }
        String sign = HmacSha1.sign(exps, HMAC_KEY);
        // HmacSha1.sign returns "" for a null key and null when the HMAC fails; both count as a
        // failed check.
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        abTestLog.d(Tag, "res-sn = " + sn);
        abTestLog.d(Tag, "res-hmac-sn=" + sign);
        // Both values are trimmed before comparing, so surrounding whitespace in sn does not cause
        // a mismatch.
        return sn.trim().equals(sign.trim());
    }


    private void saveOrUpdateConfig(Context context, ABCaseResponse abBeanObj) {
        // The whole response, md5 included, is stored as AES hex, the format that getLocalConfig
        // decrypts.
        String json = JSONObject.toJSONString(abBeanObj);    //存本地的时候保存所有数据
        String encryptToHex = AESUtils.encryptToHex(json, AES_KEY);
        ABTestPreferences pref = new ABTestPreferences(context);
        pref.putABJson(encryptToHex);

        abTestLog.d(Tag, "save-json = " + json);
    }


    private static final String E002 = "E002";
    private static final String E001 = "E001";


    private static final String TEST_TYPE = "test_type";

    /*
    取实验类型
     */
    public String getTEST_TYPE(final String expName, final String def) {
        if (expMap == null) {
            return def;
        }
        // The lookup key is the experiment id that initLocalAB stored.
        Map<String, String> varValueMap = expMap.get(expName);
        if (varValueMap != null) {
            return varValueMap.get(TEST_TYPE);
        }
        return def;
    }

    /*
   所有的testType上报到sensor
    */
    public String testType2Sensor() {
        // Builds "#id:type" for each experiment plus a closing "#". For example,
        // {e1:{test_type:A}} gives "#e1:A#". With several experiments the order follows HashMap
        // iteration, and a missing test_type appears as "null".
        if (expMap == null || expMap.size() == 0) return null;
        StringBuffer buffer = new StringBuffer();
        for (String s : expMap.keySet()) {
            Map<String, String> varValueMap = expMap.get(s);
            if (varValueMap != null) {
                String testType = varValueMap.get(TEST_TYPE);
                buffer.append("#");
                buffer.append(s + ":" + testType);
            }
        }
        if (buffer.length() == 0) {
            return null;
        }
        buffer.append("#");
        return buffer.toString();
    }

    /**
     * Returns the stored inner map itself, so changes the caller makes show up in later lookups.
     */
    public Map getAllVar(final String expId) {
        if (expMap == null) return null;
        if (expMap.get(expId) == null) {
            return null;
        }
        return expMap.get(expId);
    }

    /**
     * Looks up the merged map, so an experiment id is not needed; a missing key gives def.
     */
    public String getStringFlag(final String key, final String def) {
        try {
            String s = comValuesMap.get(key);
            return s != null ? s : def;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public String getStringFlag(final String expId, final String key, String def) {
        if (expMap != null) {
            Map<String, String> varValueMap = expMap.get(expId);
            if (varValueMap != null) {
                return varValueMap.get(key);
            }
        }
        return def;
    }

    /**
     * A missing key makes parseDouble throw NullPointerException and unparseable text throws
     * NumberFormatException; both are caught and def is returned. The other numeric getters follow
     * the same pattern.
     */
    public double getDoubleFlag(final String expId, final String key, double def) {
        try {
            if (expMap != null) {
                Map<String, String> varValueMap = expMap.get(expId);
                if (varValueMap != null) {
                    String s = varValueMap.get(key);
                    return Double.parseDouble(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Same parsing and fallback as the per-experiment version, but reads the merged comValuesMap.
     */
    public double getDoubleFlag(final String key, double def) {
        try {
            String s = comValuesMap.get(key);
            return Double.parseDouble(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public float getFloatFlag(final String expId, final String key, float def) {
        try {
            if (expMap != null) {
                Map<String, String> varValueMap = expMap.get(expId);
                if (varValueMap != null) {
                    String s = varValueMap.get(key);
                    return Float.parseFloat(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public float getFloatFlag(final String key, float def) {
        try {
            String s = comValuesMap.get(key);
            return Float.parseFloat(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public int getIntegerFlag(final String expId, final String key, int def) {
        try {
            if (expMap != null) {
                Map<String, String> varValueMap = expMap.get(expId);
                if (varValueMap != null) {
                    String s = varValueMap.get(key);
                    return Integer.parseInt(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public int getIntegerFlag(final String key, int def) {
        try {
            String s = comValuesMap.get(key);
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public long getLongFlag(final String expId, final String key, long def) {
        try {
            if (expMap != null) {
                Map<String, String> varValueMap = expMap.get(expId);
                if (varValueMap != null) {
                    String s = varValueMap.get(key);
                    return Long.parseLong(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public long getLongFlag(final String key, long def) {
        try {
            String s = comValuesMap.get(key);
            return Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Boolean.parseBoolean does not throw: a missing key or any text other than "true" (case
     * ignored) gives false.
     */
    public boolean getBooleanFlag(final String expId, final String key, boolean def) {
        try {
            if (expMap != null) {
                Map<String, String> varValueMap = expMap.get(expId);
                if (varValueMap != null) {
                    String s = varValueMap.get(key);
                    return Boolean.parseBoolean(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Reads the merged map; a missing key or any text other than "true" gives false.
     */
    public boolean getBooleanFlag(final String key, boolean def) {
        try {
            String s = comValuesMap.get(key);
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Must run before any encryption, decryption or signature check, because those read these
     * fields.
     */
    private void initAesHmacKey() {
        AES_KEY = getAesKey();
        HMAC_KEY = getHmacKey();
    }

    /**
     * Implemented in the native library loaded by the static block below.
     */
    public native String getAesKey();

    public native String getHmacKey();

    static {
        // Loads the native library when the class is initialized; if it cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("gabtest");
    }

}
