/*
 * Sends HTTP requests with HttpURLConnection and returns the server's reply as a byte array, as
 * text, as a saved file or as an upload response. The public methods catch failures and log them
 * through ImLogger, returning null, "" or false instead of throwing. The three WithParams calls
 * first pass their URL through buildUrl, which appends fixed client fields and the app id to the
 * query string, and every request gets its connection from openConnection. The two JSON POST
 * helpers are static synchronized, so they share the class lock and run one at a time across
 * threads. GETs, uploads and downloads are not serialized, and the upload and download calls
 * report progress and outcome through an optional HttpListener.
 */
package com.cyroza.im.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.listener.HttpListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static methods, so no instance state exists; the one shared lock is the class monitor that
 * doPostBytes and doPostString both take.
 */
class HttpUtil {

    /**
     * 发送带有byte类型返回值的post请求
     *
     * @param url           请求的地址连接
     * @param paramsDataMap 请求参数集合
     * @return 返回记个请求成功后的值
     */
    public static byte[] postBytes(String url,
                                   Map<String, Object> paramsDataMap, Context context) {
        // The result stays null when the request throws or the reply is not 200, so callers must
        // treat null as failure; this path appends no query fields, unlike postBytesWithParams.
        byte[] data = null;
        try {
            data = doPostBytes(url, paramsDataMap, context);
        } catch (Exception ex) {
            ImLogger.logDebugWithThrowable("HttpUtil", ex);
        }
        return data;

    }

    /**
     * 发送带有byte类型返回值的post请求
     *
     * @param url               请求路径
     * @param urlParams         url的参数
     * @param paramsDataMap     body的参数
     * @return 返回记个请求成功后的值
     */
    public static byte[] postBytesWithParams(String url,
                                             Map<String, String> urlParams,
                                             Map<String, Object> paramsDataMap, Context context) {
        byte[] data = null;
        try {
            // When urlParams is non-null, buildUrl writes the four fixed fields into that map
            // itself, so the caller's map comes back changed.
            String urlWithParams = buildUrl(url, urlParams);
            data = doPostBytes(urlWithParams, paramsDataMap, context);
        } catch (Exception ex) {
            ImLogger.logDebugWithThrowable("HttpUtil", ex);
        }
        return data;

    }

    /**
     * Sends paramsDataMap as a JSON body and reads the whole 200 response into a byte array; any
     * other status gives null. Because it is static synchronized, it waits while doPostString or
     * another doPostBytes call holds the class lock.
     */
    private static synchronized byte[] doPostBytes(String url,
                                                   Map<String, Object> paramsDataMap, Context context) throws IOException {

        HttpURLConnection urlConnection = openConnection(new URL(url), context);
        urlConnection.setConnectTimeout(30 * 1000);
        urlConnection.setRequestMethod("POST");
        urlConnection.setReadTimeout(30 * 1000);
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        byte[] temp = null;
        StringBuilder sbStr = new StringBuilder();
        // 请求参数拼接请求Body
        if (paramsDataMap != null && paramsDataMap.size() > 0) {
            String paramsBodyJson = JSON.toJSONString(paramsDataMap);
            sbStr.append(paramsBodyJson);
        }
        // A null or empty map leaves the body as the empty string, so the POST is still sent, with
        // zero body bytes.
        String paramsBody = sbStr.toString();
        OutputStream data = urlConnection.getOutputStream();
        // getBytes() with no argument uses the platform default charset, which on Android is UTF-8
        // and so matches the declared Content-Type.
        data.write(paramsBody.getBytes());
        data.flush();
        data.close();

        sbStr.delete(0, sbStr.length());
        InputStream input = null;
        try {
            // getResponseCode blocks until the server answers; an IOException thrown here reaches
            // the caller only after the finally block has closed the stream and disconnected.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 按contentLength分配缓冲区，长度未知时使用默认大小
                int length = urlConnection.getContentLength();
                input = urlConnection.getInputStream();
                // For example, a Content-Length of 5000 gives a 5000-byte buffer, while an unknown
                // length (-1) or 0 falls back to 1024. The loop appends whatever each read
                // returns, so the buffer size only changes how many reads are needed.
                byte[] buffer = new byte[length > 0 ? length : 1024];
                ByteArrayOutputStream bosReturn = new ByteArrayOutputStream();
                int len = -1;
                while ((len = input.read(buffer)) != -1) {
                    bosReturn.write(buffer, 0, len);
                }
                temp = bosReturn.toByteArray();
                bosReturn.flush();
                bosReturn.close();
            }
        } finally {
            if (input != null) {
                input.close();
            }
            urlConnection.disconnect();
        }
        return temp;
    }

    /**
     * http request to the server, posts a JSON body and returns the response text
     *
     * @param url        The server address
     * @param urlParams  url parameters
     * @param paramsMap  Request body parameters
     * @return the response text, or "" on failure
     */
    public static String postStringWithParams(String url, Map<String, String> urlParams,
                                              Map<String, Object> paramsMap, Context context) {
        // buildUrl runs outside the try, so any exception it throws, such as from a null url,
        // leaves this method instead of being logged.
        String urlWithParams = buildUrl(url, urlParams);
        ImLogger.logDebug("bytePost" + " url : " + urlWithParams);
        String result = null;
        try {
            result = doPostString(urlWithParams, paramsMap, context);
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("HttpUtil", e);
        }

        // A failed request and a non-200 reply both arrive here as null, and an empty 200 body
        // arrives as "", so all three return "" and callers cannot tell them apart from the value
        // alone.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }

        return result;
    }

    /**
     * Sets up the request the same way as doPostBytes but decodes the 200 response as text; it
     * shares the class lock with doPostBytes.
     */
    private static synchronized String doPostString(String url,
                                                    Map<String, Object> paramsDataMap, Context context) throws IOException {
        // connection
        HttpURLConnection urlConnection = openConnection(new URL(url), context);
        urlConnection.setConnectTimeout(30 * 1000);
        urlConnection.setRequestMethod("POST");
        urlConnection.setReadTimeout(30 * 1000);
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        String temp = null;
        StringBuilder sbStr = new StringBuilder();
        // 请求参数拼接请求Body
        if (paramsDataMap != null && paramsDataMap.size() > 0) {
            String paramsBodyJson = JSON.toJSONString(paramsDataMap);
            sbStr.append(paramsBodyJson);
        }

        String paramsBody = sbStr.toString();
        OutputStream dataOutputStream = urlConnection.getOutputStream();
        dataOutputStream.write(paramsBody.getBytes());
        dataOutputStream.flush();
        dataOutputStream.close();

        sbStr.delete(0, sbStr.length());
        BufferedReader br = null;
        try {
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // InputStreamReader with no charset argument decodes with the platform default,
                // not with the charset named in Accept-Charset.
                br = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                String responseTemp = null;
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                while ((responseTemp = br.readLine()) != null) {
                    sbStr.append(responseTemp);
                }
                temp = sbStr.toString();
            }
        } finally {
            if (br != null) {
                br.close();
            }
            urlConnection.disconnect();
        }
        return temp;
    }

    /**
     * http request to the server
     *
     * @param url        The server address
     * @param paramsMap  request parameters
     */
    public static String getStringWithParams(String url, Map<String, String> paramsMap,
                                            Context context) {
        // Unlike postStringWithParams, this returns null on any failure or non-200 reply, and
        // buildUrl runs inside the try, so its exceptions are logged too.
        String result = null;
        try {
            String urlWithParams = buildUrl(url, paramsMap);
            result = doGetString(urlWithParams, context);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable("HttpUtil", e);
        }
        return result;
    }

    /**
     * It is not synchronized, so GETs can run alongside the POST helpers. On a non-200 code
     * strBuffer stays null and the method returns null.
     */
    private static String doGetString(String url, Context context) throws IOException {
        HttpURLConnection urlConnection = openConnection(new URL(url), context);
        urlConnection.setConnectTimeout(30 * 1000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setReadTimeout(30 * 1000);
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
        BufferedReader reader = null;
        StringBuffer strBuffer = null;
        int code = urlConnection.getResponseCode();
        if (code == HttpURLConnection.HTTP_OK) {
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            strBuffer = new StringBuffer();
            String lineStr;
            while ((lineStr = reader.readLine()) != null) {
                strBuffer.append(lineStr);
            }
            reader.close();
        }
        urlConnection.disconnect();
        return strBuffer != null ? strBuffer.toString() : null;
    }

    /**
     * 上传文件
     *
     * @param urlServer  服务器接口
     * @param dataParams key-value保存的数据
     * @param fileKey    上传的文件key-value中的key
     * @param listener   进度提醒
     * @param file       上传的文件
     * @return 返回 服务器响应的信息
     */

    public static String uploadFile(String urlServer,
                                    Map<String, Object> dataParams, String fileKey,
                                    HttpListener listener, File file, Context context) {
        String uploadRet = "";
        // The same boundary text appears in the Content-Type header and, with "--" in front,
        // before each part.
        String BOUNDARY = "---------------------------";// 数据分隔线
        String MPboundary = "--" + BOUNDARY;
        // The leading CRLF ends the file bytes before the closing delimiter, which is the boundary
        // followed by "--".
        String endMPboundary = "\r\n" + MPboundary + "--\r\n";
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = openConnection(new URL(urlServer), context);
            // 使用HTTP分块传输：分块传输保证有多少数据给多少数据，能够达到不需要关闭链接，不需要关心所有数据，适当给块数据即可
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);

            StringBuilder sbParams = new StringBuilder();
            if (dataParams != null && dataParams.size() > 0) {
                for (Map.Entry<String, Object> ent : dataParams.entrySet()) {
                    // Each map entry becomes its own form-data part. StringBuilder.append turns a
                    // null value into the text "null".
                    sbParams.append("--").append(BOUNDARY).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"")
                            .append(ent.getKey()).append("\"\r\n\r\n")
                            .append(ent.getValue()).append("\r\n");
                }
            }
            //处理文件上传
            StringBuilder strings = new StringBuilder();
            strings.append("--").append(BOUNDARY).append("\r\n").append("Content-Disposition: form-data; name=\"")
                    .append(fileKey).append("\"; filename=\"").append(file.getName())
                    .append("\"\r\n").append("Content-Type: application/octet-stream")
                    .append("\r\n\r\n");
            int paramsLen = sbParams.length();
            // 计算上传总长度
            long count = 0;
            long fileLen = 0;
            fileLen += file.length();
            int len = strings.length();
            // Adds the file size to the character lengths of the params, the file-part header and
            // the closing delimiter. For example, a 1000-byte file with 200 characters of params
            // and a 150-character header gives 1350 plus the delimiter's length.
            urlConnection.setRequestProperty("Content-Length", String.valueOf((fileLen + 0)
                    + endMPboundary.length() + len + paramsLen));
            // 上传数据
            OutputStream os = urlConnection.getOutputStream();
            os.write(sbParams.toString().getBytes());
            // sum is the total reported to the listener, and count grows with each read. A
            // 25,000-byte file read in full 10 KB chunks reports (25000, 10240), then (25000,
            // 20480), then (25000, 25000).
            long sum = 0 + file.length();
            int bufLen = 10 * 1024;
            byte[] buf = new byte[bufLen];
            int length = -1;
            // The file-part header is cleared and rebuilt with the same text, so the bytes written
            // match the len counted into the length sum above.
            strings.delete(0, strings.length());
            //描述
            strings.append("--").append(BOUNDARY).append("\r\n").append("Content-Disposition: form-data; name=\"")
                    .append(fileKey).append("\"; filename=\"").append(file.getName())
                    .append("\"\r\n").append("Content-Type: application/octet-stream")
                    .append("\r\n\r\n");
            os.write(strings.toString().getBytes());
            FileInputStream fis = new FileInputStream(file);
            try {
                while ((length = fis.read(buf)) != -1) {
                    os.write(buf, 0, length);
                    count += length;
                    if (listener != null) {
                        listener.transferred(sum, count);
                    }
                }
            } finally {
                fis.close();
            }
            os.write(endMPboundary.getBytes());
            os.flush();
            // 获取返回响应
            int responseCode = urlConnection.getResponseCode();

            ImLogger.logDebug("upload responseCode: " + responseCode + urlConnection.getResponseMessage());

            // On a 200 reply the response lines are joined into strings and passed to
            // transferFinished with code 0 and the file's absolute path.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                strings.delete(0, strings.length());
                String tmp = null;
                while ((tmp = br.readLine()) != null) {
                    strings.append(tmp);
                }
                br.close();
                if (listener != null) {
                    listener.transferFinished(0, strings.toString(),
                            file.getAbsolutePath());
                }
            } else {
                // Clearing strings makes a non-200 reply return null below, after
                // transferFailed(-1, path) has been sent.
                strings.delete(0, strings.length());
                ImLogger.logAsync("upload errorcode:" + responseCode);
                if (listener != null) {
                    listener.transferFailed(-1,
                            file.getAbsolutePath());
                }
            }
            os.close();
            urlConnection.disconnect();
            // A 200 reply with an empty body also gives null here; only the exception path returns
            // "".
            uploadRet = strings.length() > 0 ? strings.toString() : null;
        } catch (Exception ex) {
            ex.printStackTrace();
            ImLogger.logAsync("upload exception:" + ex.getMessage());
            ImLogger.logDebugWithThrowable("upload exception:", ex);
            if (listener != null) {
                listener.transferFailed(-1,
                        file.getAbsolutePath());
            }
            // The finally block still runs after this return, so the connection is disconnected on
            // this path too.
            return "";
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return uploadRet;
    }

    /**
     * 下载文件并显示下载的进度
     *
     * @param urlServer 下载文件的路径
     * @param tempfile  保存下载内容的文件
     * @param listener  下载过程的控制回调监听
     * @return 是否下载成功
     */
    public static boolean downloadFile(String urlServer, File tempfile,
                                       HttpListener listener, Context context) throws IOException {
        boolean result = false;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = openConnection(new URL(urlServer),
                    context);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            int responseCode = urlConnection.getResponseCode(); // 获取返回的数据
            // A 206 Partial Content reply counts as success, as 200 does; any other code sends
            // transferFailed(-1, url) and leaves result false.
            if (responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                InputStream input = urlConnection.getInputStream();
                // getContentLength returns -1 when the length is unknown or larger than
                // Integer.MAX_VALUE, and that -1 is then passed to the listener as the total.
                long length = urlConnection.getContentLength();
                long sum = 0;
                // The one-argument FileOutputStream constructor truncates tempfile, so earlier
                // contents are replaced, not appended to.
                FileOutputStream fos = new FileOutputStream(tempfile);
                int bufLen = 12 * 1024;
                byte[] buf = new byte[bufLen];
                int ch = -1;
                try {
                    while ((ch = input.read(buf)) > 0) {
                        fos.write(buf, 0, ch);
                        sum += ch;
                        if (listener != null) {
                            listener.transferred(length, sum);
                        }
                    }
                } finally {
                    fos.close();
                    input.close();
                }
                if (listener != null) {
                    // The finished callback carries an empty body and the source URL, not the
                    // local file path.
                    listener.transferFinished(0, "", urlServer);
                }
                result = true;
            } else {
                if (listener != null) {
                    listener.transferFailed(-1, urlServer);
                }
            }
            urlConnection.disconnect();
        } catch (Exception ex) {
            // Every exception ends here, so despite the throws clause the method returns false and
            // the listener gets no callback on this path.
            ImLogger.logDebugWithThrowable("HttpUtil-down load exception: ", ex);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    private static String buildUrl(String url, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<String, String>();
        }
        paramsMap.put("osType", "11");
        paramsMap.put("appId", getAppId());
        paramsMap.put("version", "1");
        paramsMap.put("deviceType", "1");

        StringBuilder sbParams = new StringBuilder();
        String value;
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // Only the token value is appended without encoding; every other value goes through
            // encodeValue, which turns null into an empty string.
            value = entry.getKey().equals("token") ? entry.getValue() : encodeValue(entry.getValue());
            sbParams.append(entry.getKey()).append("=")
                    .append(value).append("&");
        }
        // The four fixed keys make the map non-empty, so there is always a trailing '&' here to
        // remove.
        sbParams.deleteCharAt(sbParams.lastIndexOf("&"));
        if (url.endsWith("?")) {
            url = url + sbParams.toString();
        } else {
            url = url + "?" + sbParams.toString();
        }
        return url;
    }

    /**
     * Falls back to ImServiceCache only when AppConfigCache throws, and uses "" if both throw. A
     * null returned without an exception is kept and later encoded as "".
     */
    private static String getAppId() {
        String appId = "";
        try {
            appId = AppConfigCache.getInstance().getAppId();
        } catch (Exception e) {
            ImLogger.logDebug("getAppId get  error " + e.getMessage());
            try {
                appId = ImServiceCache.getInstance().getAppId();
            } catch (Exception e1) {
                ImLogger.logDebug("getAppId get service appId error " + e1.getMessage());
            }
        }
        return appId;
    }

    /**
     * Form-encodes strings as UTF-8, so "a b&c" becomes "a+b%26c". Null and non-String values both
     * become the empty string, and the catch applies only if UTF-8 were unsupported.
     */
    private static String encodeValue(Object value) {
        String result = "";
        try {
            if (value != null && value instanceof String) {
                return URLEncoder.encode((String) value, "UTF-8");
            } else if (value == null) {
                return result;
            } else {
                return result;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ImLogger.logError(" exception e: " + e.toString());
        }
        return result;
    }

    /**
     * Get HttpURLConnection
     */
    private static HttpURLConnection openConnection(URL url, Context context)
            throws IOException {
        // Only logs the URL and opens the connection. The cast throws ClassCastException for a URL
        // whose protocol is not http or https, and nothing is sent until a caller writes output or
        // asks for the response code.
        HttpURLConnection httpConnection = null;
        ImLogger.logDebug("getHttpURLConnection:" + url);
        // https connections use the platform's default certificate and hostname checks
        httpConnection = (HttpURLConnection) url.openConnection();
        return httpConnection;
    }

}
