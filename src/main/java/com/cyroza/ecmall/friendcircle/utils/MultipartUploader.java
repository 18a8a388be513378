/*
 * Uploads one file, plus optional text fields, as a multipart/form-data POST and reports progress
 * and outcome to an optional HttpListener. The body is written in order: text parts, then the file
 * part header, then the raw file bytes in 10 KB chunks, then the closing boundary. A 200 reply
 * returns the response body with its lines joined and calls transferFinished. Any other code
 * returns null and calls transferFailed. An exception returns an empty string and calls
 * transferFailed, so callers can tell the three outcomes apart by content, null or "".
 */
package com.cyroza.ecmall.friendcircle.utils;

import android.content.Context;

import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.listener.HttpListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class MultipartUploader {


    /**
     * Uploads the file as multipart/form-data together with the given params and returns the response body.
     */
    public static String uploadMultipartFile(String requestUrl, Map<String, Object> params, String uploadKey, HttpListener listener, File file, Context context) throws IOException {


        // Every part is separated by this boundary, so the Content-Type header and the body must
        // use the same string.
        String boundary = "---------------------------";
        // end closes the last part: a CRLF, then the boundary wrapped in double dashes.
        String end = "\r\n--" + boundary + "--\r\n";
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        try {
            URL url = new URL(requestUrl);
            // openHttpConnection only picks the connection type from the URL scheme; all request
            // settings are applied here.
            httpURLConnection = openHttpConnection(url, context);
            // Chunked streaming with the default chunk size sends the body as it is written
            // instead of buffering it whole.
            httpURLConnection.setChunkedStreamingMode(0);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            StringBuilder sb = new StringBuilder();
            // Each param becomes a part made of a boundary line, a disposition with the key as
            // name, a blank line, the value's toString and a CRLF; a null or empty map adds no
            // parts.
            if (params != null && params.size() > 0) {
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    sb.append("--");
                    sb.append(boundary);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"");
                    sb.append(entry.getKey());
                    sb.append("\"\r\n\r\n");
                    sb.append(entry.getValue());
                    sb.append("\r\n");
                }
            }

            StringBuilder resultSB = new StringBuilder();
            resultSB.append("--");
            resultSB.append(boundary);
            resultSB.append("\r\n");
            // This file header is built only so its length can be counted; an identical copy is
            // built and written further down, and the two must stay the same.
            resultSB.append("Content-Disposition: form-data; name=\"").append(uploadKey).append("\"; filename=\"");
            resultSB.append(file.getName());
            resultSB.append("\"\r\n");
            resultSB.append("Content-Type: ");
            resultSB.append("application/octet-stream");
            resultSB.append("\r\n").append("\r\n");

            // Sums the text parts, file header, file bytes and closing boundary, counting the
            // builders and end in chars.
            long value = resultSB.length() + (file.length() + 0) + end.length() + sb.length();
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(value));
            outputStream = httpURLConnection.getOutputStream();
            // The text parts go out first, ahead of the file part.
            outputStream.write(sb.toString().getBytes());

            // totalSize is the file length, given to the listener together with the running byte
            // count.
            long totalSize = 0 + file.length();
            long writeSize = 0;
            byte[] data = new byte[10 * 1024];
            int recordLength;
            // The builder is cleared and refilled with the same header that was counted above.
            resultSB.delete(0, resultSB.length());
            resultSB.append("--");
            resultSB.append(boundary);
            resultSB.append("\r\n");
            resultSB.append("Content-Disposition: form-data; name=\"");
            resultSB.append(uploadKey);
            resultSB.append("\"; filename=\"");
            resultSB.append(file.getName());
            resultSB.append("\"\r\n");
            resultSB.append("Content-Type: ");
            resultSB.append("application/octet-stream");
            resultSB.append("\r\n\r\n");
            outputStream.write(resultSB.toString().getBytes());
            fileInputStream = new FileInputStream(file);
            // Reads up to 10 KB at a time and reports after each chunk, e.g. a 25 KB file reports
            // 10240, 20480, then 25600 bytes.
            while ((recordLength = fileInputStream.read(data)) != -1) {
                outputStream.write(data, 0, recordLength);
                writeSize += recordLength;
                if (listener != null) {
                    listener.transferred(totalSize, writeSize);
                }
            }
            // The file stream is closed before the closing boundary is written.
            fileInputStream.close();
            outputStream.write(end.getBytes());
            outputStream.flush();


            // Reading the response code completes the request, so it comes only after the whole
            // body has been flushed.
            int responseCode = httpURLConnection.getResponseCode();
            ImLogger.logDebug("upload responseCode: " + responseCode + httpURLConnection.getResponseMessage());
            if (responseCode == 200) {
                // The reply is read with the default charset and its lines are joined without
                // separators.
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                resultSB.delete(0, resultSB.length());
                String line = "";
                while ((line = reader.readLine()) != null) {
                    resultSB.append(line);
                }
                reader.close();
                if (listener != null) {
                    // On success the listener gets code 0, the reply text and the file path.
                    listener.transferFinished(0, resultSB.toString(), file.getAbsolutePath());
                }
            } else {
                ImLogger.logAsync("upload errorcode:" + responseCode);
                // The builder is cleared so that a non-200 reply returns null below.
                resultSB.delete(0, resultSB.length());
                if (listener != null) {
                    listener.transferFailed(-1, file.getAbsolutePath());
                }
            }
            outputStream.close();
            httpURLConnection.disconnect();
            // Null comes back for a non-200 reply or an empty body.
            return resultSB.length() > 0 ? resultSB.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.logAsync("upload exception:" + e.getMessage());
            // Each resource is released only if it was opened before the failure, and close errors
            // are ignored.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (listener != null) {
                listener.transferFailed(-1, file.getAbsolutePath());
            }
            // The empty string marks an exception, as distinct from the null returned for a
            // non-200 reply.
            return "";
        }
    }


    /**
     * Returns the connection from openConnection unchanged; for an https URL it is cast to
     * HttpsURLConnection.
     */
    private static HttpURLConnection openHttpConnection(URL url, Context context) throws IOException {
        ImLogger.logDebug("getHttpURLConnection:" + url);

        HttpURLConnection httpURLConnection;
        if (url.toString().startsWith("https")) {
            httpURLConnection = (HttpsURLConnection) url.openConnection();
        } else {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        }
        return httpURLConnection;
    }
}
