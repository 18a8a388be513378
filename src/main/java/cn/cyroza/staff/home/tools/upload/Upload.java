package cn.cyroza.staff.home.tools.upload;

import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as a multipart form to a fixed endpoint with basic authentication. It reports
 * start, progress, success or error to an optional UploadListener. The single instance lives in a
 * holder class and is created on the first getInstance call. upload runs the HTTP call
 * synchronously on the caller's thread, so it blocks until the call finishes or fails.
 */
public class Upload {
  /**
   * Endpoint and basic-auth credentials sent with every request.
   */
  private final String uploadUrl = "http://203.0.113.10:8085/upload";
  private final String username = "uploader";
  private final String password = "PASSWORD_PLACEHOLDER";

  private Upload() {
  }

  private static class Instance {
    private static final Upload instance = new Upload();
  }

  public static Upload getInstance() {
    return Instance.instance;
  }

  public void upload(final File file, String tag, final UploadListener listener) {
    // A null file reports an error and returns without sending any request.
    if (file == null) {
      if (listener != null) {
        listener.error("Upload File not Null");
      }
      return;
    }
    try {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.connectTimeout(20, TimeUnit.SECONDS);
      builder.readTimeout(20, TimeUnit.SECONDS);
      builder.writeTimeout(20, TimeUnit.SECONDS);
      // Builds a fresh client for each call, with no retry on connection failure and no redirect
      // following.
      builder.retryOnConnectionFailure(false);
      builder.followRedirects(false);
      OkHttpClient client = builder.build();

      MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
      requestBodyBuilder.setType(MultipartBody.FORM);
      requestBodyBuilder.addFormDataPart("platform", "android");
      requestBodyBuilder.addFormDataPart("job", "crashLog-staff");
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String dataStr = format.format(new Date());
      // The part's file name is the current timestamp, plus "-tag" when a tag is given, then
      // ".txt". With tag "boot" it ends in "-boot.txt"; with an empty tag it is just the timestamp
      // and ".txt". The same name is passed to success.
      String suffix = dataStr + (TextUtils.isEmpty(tag) ? "" : "-" + tag) + ".txt";
      requestBodyBuilder.addFormDataPart("file", suffix, RequestBody.create(MediaType.parse("application/vnd.android.package-archive"), file));
      RequestBody requestBody = requestBodyBuilder.build();
      // Progress from the wrapped body is forwarded only when a listener exists.
      requestBody = ProgressRequestBodyFactory.wrap(requestBody, new ProgressListener() {
        @Override
        public void onProgressChanged(long written, long total, float progress, float speed) {
          if (listener != null) {
            listener.onProgressChanged(written, total, progress, speed);
          }
        }
      });
      Request request = new Request.Builder()
              .url(uploadUrl)
              .post(requestBody)
              .header("Authorization", Credentials.basic(username, password))
              .build();
      if (listener != null) {
        listener.start(file.getPath());
      }
      Response response = client.newCall(request).execute();
      if (response != null && response.body() != null && response.isSuccessful()) {
        // string() reads and closes the body, and the text goes to success.
        String body = response.body().string();
        if (listener != null) {
          listener.success(body, suffix);
        }
      } else {
        if (response != null && response.body() != null) {
          response.close();
        }
        if (listener != null) {
          listener.error("Upload Failure");
        }
      }
    } catch (Exception e) {
      // Any exception, including a timeout, ends in error with the exception's message.
      if (listener != null) {
        listener.error("Upload Exception:" + e.getMessage());
      }
    }
  }

}
