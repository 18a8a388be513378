/*
 * Downloads one URL to a file on an AsyncTask. onPreExecute prepares the folder, doInBackground
 * appends params as a query and streams the body into a sibling .tmp file, and onPostExecute
 * passes control to handleResult. The outcome travels through downloadSucceeded, because the
 * returned String is null on every path. Only a success renames the .tmp file to targetFile, and
 * the optional callback then gets either the path or a failure.
 */
package com.cyroza.ecmall.business.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.http.core.GResponse;
import com.cyroza.ecmall.frame.http.utils.GHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

public class DownloadFileTask extends AsyncTask<String, Integer, String> {
	final String tag = getClass().getSimpleName();
	private String url;
	private Map<String, String> params;
	private File targetFile;
	private File tempFile;
	private ProgressDialog progressDialog;
	private DownLoadResultCallback callback;
	private boolean downloadSucceeded = false;

	public DownloadFileTask(Activity context, File targetFile, String url,Map<String, String> params) {
		this.targetFile = targetFile;
		// The body is written here first, so for example a.apk gives a.apk.tmp, and targetFile is
		// written only through the rename in handleResult.
		this.tempFile = new File(this.targetFile.getPath() + ".tmp");
		this.url = url;
		this.params = params;
	}

	public void setCallback(DownLoadResultCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if (progressDialog != null) {
			progressDialog.show();
		}
		
		if (targetFile.getParentFile() != null  
				&& !targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs();
		}
		
		// Zero-length files left by an earlier run are removed, while non-empty ones are kept.
		if (targetFile.exists() && targetFile.length() < 1) {
			targetFile.delete();
		}
		
		if (tempFile.exists() && tempFile.length() < 1) {
			tempFile.delete();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		
		if (progressDialog != null) {
			progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	protected void handleResult(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		if (downloadSucceeded) {
			tempFile.renameTo(targetFile);
			if (callback != null) {
				callback.downLoadSuccess(targetFile.getAbsolutePath());
			}
		} else {
			tempFile.delete();
			if (callback != null) {
				callback.downLoadFail();
			}
		}
	}

	@Override
	protected String doInBackground(String... args) {
		OutputStream output = null;
		InputStream input = null;

		try {
			// Builds key=value& pairs with URL-encoded values, so {a: "x y"} gives a=x+y, and
			// deleteCharAt drops the trailing &. A null value makes encode throw, which ends as a
			// failed download.
			StringBuffer param = new StringBuffer();
			if (params != null && !params.isEmpty()) {
				for(Map.Entry<String, String> en : params.entrySet()) {
					param.append(en.getKey());
					param.append("=");
					param.append(URLEncoder.encode(en.getValue(), "UTF-8"));
					param.append("&");
				}
				param.deleteCharAt(param.length() - 1);
			}

			// A ? is added only when url has none; with no params the url is used unchanged.
			if (param.length() > 0) {
				if (url.lastIndexOf("?") == -1) {
					url += "?";
				}
				param.insert(0, url);
				url = param.toString();
			}

			// 下载文件
			final GResponse response = GHttpUtils.downloadFromUrl(url,true);
			if (response == null) {
				LogUtils.logError(tag, "ResponseBody entity is null!");
				return null;
			}
			long length = response.getContentLength();
			// An unknown length below 1 is only logged, and the download continues without
			// progress updates.
			if (length < 1) {
				LogUtils.logError(tag, "download File length is -1 !");
			}
			input = response.getBodyStream();
			output = new FileOutputStream(tempFile);

			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// Checks to see whether AsyncTask has been cancelled or not
				// while it was downloading the file
				if (isCancelled()) {
					// The finally block still closes both streams. AsyncTask then runs onCancelled
					// instead of onPostExecute, so no callback fires and the partial .tmp file
					// stays.
					return null;
				}
				total += count;

				if (length > 0) {
					// Multiplying as long before the cast avoids int overflow; for example, 2048
					// of 8192 bytes gives 25.
					publishProgress((int) (total * 100 / length));
				}

				output.write(data, 0, count);
			}
			output.flush();
			// A file of one byte or less counts as a failure, as does any exception caught below.
			if (tempFile.length() > 1) {
				downloadSucceeded = true;
			}
		} catch (Exception e) {
			LogUtils.logError(tag, e.getMessage());
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public interface DownLoadResultCallback {
		void downLoadSuccess(String filePath);

		void downLoadFail();
	}
}
