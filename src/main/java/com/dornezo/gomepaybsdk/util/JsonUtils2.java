package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonUtils2 json 辅助类
 */
public class JsonUtils2 {

    private static Gson gson = null;

    static {
        // The static initializer is the only assignment, so gson is built once and is non-null
        // from then on. Dates use the given pattern both when reading and when writing.
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
    }

    /**
     * 解析返回结果中的返回码.
     * 没有code字段但包含data_sign或data_verify时，视为"00"。
     *
     * @param sSrc 返回结果.
     * @return 返回码.
     */
    public static String parseResultCode(String sSrc) {
        // The result is "" when the input is empty or not a JSON object.
        String resultCode = "";
        if (!TextUtils.isEmpty(sSrc)) {
            try {
                JSONObject object = new JSONObject(sSrc);
                resultCode = object.optString("code");
                // A missing or empty code counts as success "00" when a data_sign or data_verify
                // key is present.
                if (TextUtils.isEmpty(resultCode)) {
                    if (object.has("data_sign") || object.has("data_verify")) {
                        resultCode = "00";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * 获取返回结果中的错误信息。
     *
     * @param sSrc 返回结果。
     * @return 错误信息。
     */
    public static String getErrorText(String sSrc) {
        String ret_msg = "";
        if (!CommonUtils2.isEmpty(sSrc)) {
            try {
                JSONObject object = new JSONObject(sSrc);
                // Keys are checked in the order err_text, Message, op_err_msg. getString throws
                // when op_err_msg is also absent, and the catch below then leaves "".
                // parseErrorText uses a different key order and spelling.
                if (object.has("err_text")) {
                    ret_msg = object.getString("err_text");
                } else if (object.has("Message")) {
                    ret_msg = object.getString("Message");
                } else {
                    ret_msg = object.getString("op_err_msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret_msg;
    }

    /**
     * 获取返回结果中的错误信息。为空时，返回null。
     *
     * @param sSrc 返回结果。
     * @return 返回错误信息。
     */
    public static String getErrorMessage(String sSrc) {
        return getErrorMessageOr(sSrc, null);
    }

    /**
     * 获取返回结果中的错误信息。为空时，返回预设值。
     *
     * @param sSrc   返回结果。
     * @param defVal 预设的默认值
     * @return 返回结果中的错误信息或者预设值。
     */
    public static String getErrorMessageOr(String sSrc, String defVal) {
        if (CommonUtils2.isEmpty(sSrc)) {
            return defVal;
        }
        return parseErrorText(sSrc, defVal);
    }

    /**
     * 解析错误信息。
     *
     * @param sSrc   返回结果。
     * @param defVal 预设的默认值
     * @return 返回错误信息中的字符串或者预设值。
     */
    private static String parseErrorText(String sSrc, String defVal) {
        JSONObject object;
        // defVal survives only when parsing throws. Once the JSON parses, optString yields "" for
        // an absent key, so getErrorMessage returns null only for empty or unparseable input.
        String message = defVal;
        try {
            object = new JSONObject(sSrc);
            if (object.has("errtext")) {
                message = object.optString("errtext");
            } else if (object.has("Message")) {
                message = object.optString("Message");
            } else if (object.has("op_err_msg")) {
                message = object.optString("op_err_msg");
            } else {
                message = object.optString("err_text");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 获取返回结果中指定字段的字符串。
     *
     * @param sSrc  返回结果
     * @param field 指定字段名
     * @return 返回指定字段的字符串，为空时返回“”。
     */
    public static String getStringField(String sSrc, String field) {
        if (!CommonUtils2.isEmpty(sSrc)) {
            try {
                JSONObject object = new JSONObject(sSrc);
                // optString returns "" for an absent key. For a nested object or array it returns
                // the JSON text, which getObjectField and getListField parse again.
                return object.optString(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * 获取返回结果中指定字段的对象。
     *
     * @param sSrc  返回结果
     * @param field 指定字段名
     * @param cls   返回类对象。
     * @return 对应的字段的对象，为空时返回null。
     */
    public static <T> T getObjectField(String sSrc, String field, Class<T> cls) {
        String sItem = getStringField(sSrc, field);
        if (!CommonUtils2.isEmpty(sItem)) {
            return fromJson(sItem, cls);
        }

        return null;
    }

    /**
     * 获取返回结果中指定字段的对象列表。
     *
     * @param sSrc  返回结果。
     * @param cls   列表中的类对象。
     * @param field 指定字段名
     * @return 返回指定字段名的对象类表，无值时返回null。
     */
    public static <T> List<T> getListField(String sSrc, Class<T> cls, String field) {
        String sItem = getStringField(sSrc, field);
        if (!CommonUtils2.isEmpty(sItem)) {
            return parseJsonArray(sItem, cls);
        }
        return null;
    }

    /**
     * This behaves exactly like getListField.
     */
    public static <T> List<T> getTypedListField(String sSrc, Class<T> cls, String field) {
        String sItem = getStringField(sSrc, field);
        if (!CommonUtils2.isEmpty(sItem)) {
            return parseJsonArray(sItem, cls);
        }
        return null;
    }

    /**
     * 获取指定字端的对象数据。
     *
     * @param sSrc  返回结果。
     * @param field 指定字段。
     * @return 返回键值对象。
     */
    public static <T> Map<String, T> getMapField(String sSrc, String field) {
        Map<String, T> map = null;
        String sItem = getStringField(sSrc, field);
        if (!CommonUtils2.isEmpty(sItem)) {
            map = fromJsonToMap(sItem);
        }
        return map;
    }

    /**
     * 把对象转换为Json串
     * gson初始化失败时返回null.
     *
     * @param obj 需要转换的对象
     * @return String 转换后的字符串
     */
    public static String toJson(Object obj) {
        // gson is never null after static initialization, so the null branches here and below are
        // not taken.
        return gson != null ? gson.toJson(obj) : null;
    }

    /**
     * 把Json串转换为对象
     * gson初始化失败时返回null.
     *
     * @param sJson Json串
     * @param cls   对象类型
     * @return 实际对象的类型
     */
    public static <T> T fromJson(String sJson, Class<T> cls) {
        return gson != null ? gson.fromJson(sJson, cls) : null;
    }

    /**
     * 把Json串转换为对象列表。
     *
     * @param sJson json串。
     * @param cls   对象类型。
     * @return 对象列表。
     */
    public static <T> List<T> parseJsonArray(String sJson, Class<T> cls) {
        // The shared gson is used here, so the date pattern set above also applies to list
        // elements. Input that is not a JSON array returns null.
        Gson gson = JsonUtils2.gson;
        List<T> datas = new ArrayList<T>();
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        com.google.gson.JsonElement root = parser.parse(sJson);
        if (root == null || !root.isJsonArray()) {
            return null;
        }
        com.google.gson.JsonArray Jarray = root.getAsJsonArray();
        for (com.google.gson.JsonElement element : Jarray) {
            T bean = gson.fromJson(element, cls);
            datas.add(bean);
        }
        return datas;
    }

    /**
     * 把Json串转换为列表，每项为Map对象列表。
     * gson初始化失败时返回null.
     *
     * @param json json串
     * @return 返回对象列表
     */
    public static <T> List<Map<String, T>> fromJsonToListOfMaps(String json) {
        // T is erased at runtime, so values come back as Gson's defaults: numbers as Double and
        // objects as maps.
        return gson != null ? gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {
        }.getType()) : null;
    }

    /**
     * 把Json串转换为Map列表。
     * gson初始化失败时返回null.
     *
     * @param json json串
     * @return 返回对象Map
     */
    public static <T> Map<String, T> fromJsonToMap(String json) {
        return gson != null ? gson.fromJson(json, new TypeToken<Map<String, T>>() {
        }.getType()) : null;
    }

    public static Map<String, String> fromJsonToStringMap(String json) {
        try {
            // Values are read as String, so a numeric or boolean value arrives as its text. Any
            // parse failure returns null.
            return gson != null ? gson.<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType()) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 读取asset 目录下文件内容的，文件类型为文本。
     */
    public static  String readAssetText(Context context, String fileName){
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        BufferedReader br = null;
        try {
            // Lines are rejoined with "\n" and the final trim drops the trailing newline. On
            // IOException any partial text is discarded and "" is returned.
            br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            sb.delete(0, sb.length());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString().trim();
    }
}
