/*
 * Uploads crash logs and single files with device and user details attached. sendCrashLogs fills
 * one CrashLogBean, gathers .log files under the external cache directory into filePaths with
 * collectFiles, and posts each file's text through OkHttpHelper.sendLog, deleting a file only
 * after a successful response. uploadFile posts one file from an IGetFile and reports to an
 * IUploadResult. filePaths is per-instance state cleared at the start of each sendCrashLogs.
 */
package com.cyroza.mobile.frame.gcrash.crash;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyroza.mobile.frame.gcrash.exceptioncrash.CrashException;
import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;
import com.cyroza.mobile.frame.gcrash.uploadlog.UploadCallBack;
import com.cyroza.mobile.frame.gcrash.utils.AppInfo2;
import com.cyroza.mobile.frame.gcrash.utils.DeviceInfo;
import com.cyroza.mobile.frame.gcrash.utils.NetworkUtils;
import com.cyroza.mobile.frame.gcrash.utils.PrefsHelper;
import com.cyroza.mobile.frame.gcrash.utils.SystemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CrashSend {
	private static final String TAG = CrashSend.class.getName();
	private Context context;
	public List<String> filePaths = new ArrayList<String>();
	
	public  CrashSend(Context context) {
		this.context = context;
	}
	
	public interface IUploadResult{
		void uploadSuccess();
		void uploadFailed(String failReason);
	}

	/**
	 * Walks depth-first, adding each file whose path ends with filesutfix; listFiles returns null
	 * for a missing directory, which adds nothing. Subdirectories are entered only when
	 * isRecursion is true and their full path has no "/.", so hidden directories and their
	 * contents are skipped.
	 */
	public void collectFiles(String filePathStr, String filesutfix, boolean isRecursion) {
		File filePath = new File(filePathStr);
		File[] tempList = filePath.listFiles();
		if(tempList == null){
			return;
		}
		for (int i = 0; i < tempList.length; i++) {
			if (tempList[i].isFile()) {
				if(tempList[i].getPath().substring(tempList[i].getPath().length() - filesutfix.length()).equals(filesutfix)) {
					filePaths.add(tempList[i].getPath());
				}
			} else if (tempList[i].isDirectory()) {
				if (!isRecursion || tempList[i].getPath().indexOf("/.") != -1) {
					continue;
				}
				collectFiles(tempList[i].getPath(), filesutfix, isRecursion);
			}
		}
	}
	/**
	 * Scans <externalCache>/crash/ normally, or <externalCache>/gometest/crash when isTest,
	 * returning early when there is no external cache or no .log file. One bean is reused for
	 * every file, only crashLogs changing per file.
	 */
	public void sendCrashLogs(final OkHttpHelper httpHelper, final String url, CrashLogBean crashLogBean, boolean isTest) {
		
		// step1 构成 构成公共的字段
		CrashLogBean crashLog = crashLogBean;
		if(crashLog == null){
			 crashLog = new CrashLogBean();
		}
		// Runs before the scan, so the stored user id is read and cleared even when no file is
		// found.
		crashLog = fillCommonInfo(httpHelper,crashLog);
		
		// step2 遍历crash文件,逐个上报
		String cacheDir;
		if (this.context.getExternalCacheDir()==null) {
			cacheDir=null;
		} else {
			cacheDir = this.context.getExternalCacheDir().getAbsolutePath();
		}
		if (TextUtils.isEmpty(cacheDir))
			return;
		StringBuffer buffer = new StringBuffer(cacheDir);
		buffer.append(File.separator);
		buffer.append("crash");
		buffer.append(File.separator);
		if(isTest){
			buffer = new StringBuffer(cacheDir).append(File.separator).append("gometest/crash");
		}
		File path = new File(cacheDir.toString());
		if(!path.exists()){
			path.mkdirs();
		}
		filePaths.clear();
		collectFiles(buffer.toString(), ".log", true);
		if(filePaths == null || filePaths.size()<=0){
			return;
		}
		int size = filePaths.size();
		for(int i=0; i<size; i++){
			// readFile gives "" when the file cannot be opened, and that empty text is still
			// passed on.
			crashLog.crashLogs = readFile(filePaths.get(i));
			try {
				uploadLogFile(httpHelper, crashLog, filePaths.get(i), url, isTest);
			} catch (CrashException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends nothing without a network. Live mode uses the fixed address; test mode sends only when
	 * the builder's isUploadByMcp is set, to the builder's URL, and an empty URL shows a long
	 * toast before continuing. The file stays on disk after a failure, so a later sendCrashLogs
	 * picks it up again.
	 */
	private void uploadLogFile(final OkHttpHelper httpHelper,CrashLogBean crashLog,final String filePath, final String url, final boolean isTest) throws CrashException {

		if(!NetworkUtils.isNetworkAvailable(context)){
			return ;
		}
        String uploadurl="https://log.mobile.example/MobileFeedback/CollapseFeedbackNew.ashx";
        if(isTest){
            if(!httpHelper.getBuilder().isUploadByMcp()){
                return;
            }
            uploadurl=httpHelper.getBuilder().getUrl();
            if(TextUtils.isEmpty(uploadurl)){
                Toast.makeText(context,"日志上报测试环境的地址是空的，请先设置测试上报地址",Toast.LENGTH_LONG).show();
            }
        }
		
		httpHelper.sendLog(uploadurl, crashLog, new UploadCallBack(){
			@Override
			public void onSuccess(String response) {
                File file=new File(filePath);
                if(file.exists()){
                    file.delete();
                }
			}

			@Override
			public void onFailded(String failReason) {
			}

		});
	}
	/**
	 * Creates a bean on null input, then copies app, OS, device, CPU, memory, disk, network and
	 * screen details, turning null or empty values into "". phoneScreen becomes
	 * cpuCount*memorySize, e.g. 8 and 4096 give "8*4096".
	 */
	private CrashLogBean fillCommonInfo(final OkHttpHelper httpHelper,CrashLogBean crashLog) {
		CrashLogBean crashLogBean = crashLog;
		if(crashLogBean == null){
			crashLogBean = new CrashLogBean();
		}
		AppInfo2 appInfo = AppInfo2.getInstance(context);
		crashLogBean.softwareVersionCode = TextUtils.isEmpty(appInfo.getVersionCode(context) + "")?"":(appInfo.getVersionCode(context) + "");
		crashLogBean.systemVersionCode = TextUtils.isEmpty(appInfo.getOsVersion())?"":appInfo.getOsVersion();
		crashLogBean.phoneMobel = DeviceInfo.getInstance(context).getManufacturer()+ "-" + appInfo.getModel();
		crashLogBean.phoneScreen = appInfo.getCpuCount() + "*" + appInfo.getMemorySize();
		crashLogBean.imei = DeviceInfo.getInstance(context).getDeviceId2(context);
		crashLogBean.cpuModel = TextUtils.isEmpty(SystemInfo.getCpuModel())?"":SystemInfo.getCpuModel();
		crashLogBean.cpuNum = TextUtils.isEmpty(SystemInfo.getCpuNum() + "")?"":(SystemInfo.getCpuNum() + "");
		crashLogBean.cpuFrequency = TextUtils.isEmpty(SystemInfo.getCpuFrequency())?"":SystemInfo.getCpuFrequency();
		crashLogBean.network = NetworkUtils.getNetworkType(context);
		crashLogBean.ram = TextUtils.isEmpty(SystemInfo.getRam(context))?"":SystemInfo.getRam(context);
		crashLogBean.disk = TextUtils.isEmpty(SystemInfo.getDisk(context))?"":SystemInfo.getDisk(context);
		crashLogBean.screenSize = SystemInfo.getScreenSize(context);
		crashLogBean.appName = AppInfo2.getAppLabel(context);
		crashLogBean.platform = "1";
		crashLogBean.phonePlatform = "android";
		fillUserInfo(crashLogBean, httpHelper);
		return crashLogBean;
	}

	/**
	 * Reads the user id under "spkey" and writes "" back straight away, so later reports in this
	 * run read "" unless it is stored again. The other fields come from the builder, null becoming
	 * "".
	 */
	private void fillUserInfo(CrashLogBean crashLog,final OkHttpHelper httpHelper) {
		crashLog.userId = PrefsHelper.getInstance(context).getValue("spkey");
		PrefsHelper.getInstance(context).putValue("spkey", "");
		crashLog.uuid = TextUtils.isEmpty(httpHelper.getBuilder().getUuid()) ? "" : httpHelper.getBuilder().getUuid();
		crashLog.distinct_id = TextUtils.isEmpty(httpHelper.getBuilder().getDistinct_id()) ? "" : httpHelper.getBuilder().getDistinct_id();
		crashLog.platform_flag = TextUtils.isEmpty(httpHelper.getBuilder().getPlatform_flag())?"":httpHelper.getBuilder().getPlatform_flag();
		crashLog.currentActivity = TextUtils.isEmpty(httpHelper.getBuilder().getCurrentActivity())?"":httpHelper.getBuilder().getCurrentActivity();
		crashLog.channel = TextUtils.isEmpty(httpHelper.getBuilder().getChannel())?"":httpHelper.getBuilder().getChannel();
		crashLog.phoneNum = TextUtils.isEmpty(httpHelper.getBuilder().getPhoneNum())?"":httpHelper.getBuilder().getPhoneNum();
		crashLog.nickName = TextUtils.isEmpty(httpHelper.getBuilder().getNickName())?"":httpHelper.getBuilder().getNickName();
		crashLog.extparam = TextUtils.isEmpty(httpHelper.getBuilder().getExtparam())?"":httpHelper.getBuilder().getExtparam();
	}
	
	/**
	 * Returns "" when the file cannot be opened; the stream is closed in finally after reading.
	 */
	public static String readFile(String filePath) {
		FileInputStream stream = null;
		try {
			File f = new File(filePath);
			stream = new FileInputStream(f);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = "";
		if (stream == null)
			return result;

		try {
			return readStream(stream);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reads UTF-8 line by line, appending "\n" to each, so "a\r\nb" becomes "a\nb\n"; an
	 * IOException returns the text read so far. The caller closes the stream.
	 */
	public static String readStream(InputStream fin) {
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(fin, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader buffReader = new BufferedReader(reader);
		String strTmp = "";
		StringBuffer fileStr = new StringBuffer("");
		try {
			while ((strTmp = buffReader.readLine()) != null) {
				fileStr.append(strTmp);
				fileStr.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileStr.toString();
	}

	public interface IGetFile {
		File getFile();
	}

	/**
	 * Fails early, in order, on no network, a null callBack or a missing file, telling
	 * uploadResult when it is non-null. userId is taken from the builder, though fillCommonInfo
	 * still clears the stored preference value.
	 */
	public void uploadFile(final OkHttpHelper httpHelper,IGetFile callBack, final boolean isTest, final IUploadResult uploadResult) {
		if(!NetworkUtils.isNetworkAvailable(context)){
			if (uploadResult != null) {
				uploadResult.uploadFailed("网络不可用");
			}
			return ;
		}
		if(callBack == null){
			if (uploadResult != null) {
				uploadResult.uploadFailed("无法获取文件");
			}
			return;
		}
		File file;
		file = callBack.getFile();
		if(!file.exists()){
			if (uploadResult != null) {
				uploadResult.uploadFailed("文件不存在");
			}
			return;
		}
		CrashLogBean crashLog = fillCommonInfo(httpHelper,null);
		crashLog.userId = TextUtils.isEmpty(httpHelper.getBuilder().getUserId()) ? "" : httpHelper.getBuilder().getUserId();

		String url= isTest?"http://cloudlog-uat.example/MobileFeedback/cloudTencentCrashLog":" https://log.mobile.example/MobileFeedback/cloudTencentCrashLog";
		// A stand-in server on this machine, as for the app's own base URLs: the host sets
		// -Dstaff.baseUrl=http://127.0.0.1:<port>/
		String localBaseUrl = System.getProperty("staff.baseUrl");
		if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
			url = localBaseUrl.replaceAll("/+$", "") + "/MobileFeedback/cloudTencentCrashLog";
		}
		httpHelper.postFile(url, crashLog, file, new UploadCallBack(){
			@Override
			public void onSuccess(String response) {
				if (uploadResult != null) {
					uploadResult.uploadSuccess();
				}
			}
			@Override
			public void onFailded(String failReason) {
				if (uploadResult != null) {
					uploadResult.uploadFailed(failReason);
				}
			}
		});
	}
}
