/*
 * Keeps the IM service's session state in a private SharedPreferences file of its own: user id,
 * token, app id, send type, client uid and the TCP and download server addresses. The file is
 * opened from IMService's application context when the singleton is first obtained. Each setter
 * opens a fresh editor and applies it asynchronously. The login trace id and ready flag live in
 * static fields and mode in an instance field, so none of them are persisted and all reset with
 * the process. saveSession and saveServerUrl bundle the setters for session data and for server
 * addresses.
 */
package com.cyroza.im.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.IMService;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.utils.EncryptUtils;
import com.cyroza.im.utils.CommonUtils2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * IM 服务的会话缓存，保存在 SharedPreferences 中
 */
public class ImServiceCache{
	private ImServiceCache(){ }

	private static volatile ImServiceCache instance= null;

	/**
	 * The instance field is volatile, and prefs is opened inside the lock before the instance is
	 * assigned; IMService.getAppContext must already return a context at this point.
	 */
	public static ImServiceCache getInstance(){
		if(instance == null){
			synchronized (ImServiceCache.class){
				if(instance == null){
					prefs = IMService.getAppContext().getSharedPreferences("im_sdk_config_1"
							, Context.MODE_PRIVATE);
					instance = new ImServiceCache();
				}

			}
		}

		return instance;
	}

	public Context getContext(){
		return IMService.getAppContext();
	}
	/** sharedPreferences instance **/
	private static SharedPreferences prefs = null;
	private int mode ;
	/** login trace id **/
	private static int loginTraceId = 0;

	/** 是否已就绪 **/
	private static boolean ready = false;

	public void clearAll(){
		ImLogger.logDebug("IMServiceCache-IMServiceCache----clearAll....");
		prefs.edit().clear().apply();
	}

	/**
	 * get im user id
	 */
	public long getImUid() {
		return prefs.getLong("im_uid", 0l);
	}

	/**
	 * set im user id
	 */
	public void setImUid(long uid) {
		prefs.edit().putLong("im_uid", uid).apply();
	}

	/**
	 * get im user token
	 */
	public String getImToken() {
		String savedString = prefs.getString("im_token","");
		// Decoded with the same key string that setImToken uses to encode.
		return EncryptUtils.restoreString(savedString, "SECRET_KEY_PLACEHOLDER");
	}

	/**
	 * set im user token
	 */
	public void setImToken(String token) {
		prefs.edit().putString("im_token",EncryptUtils.transformString(token,"SECRET_KEY_PLACEHOLDER")).apply();
	}

	/**
	 * set im user token expires
	 */
	public void setImTokenExpires(long time){
		prefs.edit().putLong("im_token_expires", time).apply();
	}

	/**
	 * get im user app id
	 */
	public String getAppId() {
		return prefs.getString("app_id","");
	}

	/**
	 * get im user app id as a 32 byte buffer
	 */
	public byte[] getAppIdBytes() {
		String appId = prefs.getString("app_id","");
		ByteBuffer b = ByteBuffer.allocate(32);
		b.put((appId).getBytes());
		((Buffer) b).flip();
		return b.array();
	}

	/**
	 * set im user app id
	 */
	public void setAppId(String appId) {
		prefs.edit().putString("app_id", appId).apply();
	}

	private void setSendType(int type){
		prefs.edit().putInt("send_type", type).apply();
	}

	public byte getSendType(){
		// Narrowed to a byte, so stored values outside -128..127 wrap, e.g. 200 comes back as -56.
		return (byte)prefs.getInt("send_type", 0);
	}



	/**
	 * 获取 登录的 traceId 作为标识用
     */
	public int getLoginTraceId() {
		// 0 means no id yet, so a random positive int is drawn and kept in the static field until
		// setLoginTraceId replaces it; passing 0 there forces a new random id on the next call.
		if(loginTraceId == 0){

			loginTraceId = CommonUtils2.randomPositiveInt();
		}

		ImLogger.logDebug("loginTraceId is::::::"+loginTraceId);
		return loginTraceId;
	}

	private void setClientUid(int clientId){
		prefs.edit().putInt("client_uid", clientId).apply();
	}

	public byte getClientUid(){
		// Defaults to 11 when unset and is narrowed to a byte like getSendType.
		return (byte)prefs.getInt("client_uid", 11);
	}

	/**
	 * 上一次登录请求的 traceId
     */
	public void setLoginTraceId(int traceId) {
		// Assigns the static field, so the value is shared by every caller despite the
		// instance-style access.
		this.loginTraceId = traceId;
	}

	/**
	 * 判断是否已就绪
     */
	public boolean isReady() {
		return ready;
	}

	/**
	 * 设置是否已就绪
     */
	public void setReady(boolean ready) {
		this.ready = ready;
	}


	public void saveSession(long imuid,String appId,String ip,String token,long expires,int sendType,int clientUid){
		setImUid(imuid);
		setAppId(appId);
		setClientUid(clientUid);
		setUrlPrefix(ip);
		setImToken(token);
		setImTokenExpires(expires);
		setSendType(sendType);
	}

	public boolean isLoggedIn(){
		// Only a negative uid fails here; the default 0 passes, so an empty store is caught by the
		// app id check instead.
		if(getImUid() < 0) return false;

		if(TextUtils.isEmpty(getAppId())){
			return false;
		}else if(TextUtils.isEmpty(getImToken())) {
			return false;
		}

		return true;
	}

	public void saveServerUrl(String tcpUrl, String tcpPort, String httpUrl){
		ImLogger.logDebug("IMServiceCache-putIMServerUrlInfo----imUrl="+tcpUrl+"-imPort="+tcpPort+"-loadFileUrl"+httpUrl);
		setImServerIp(tcpUrl);
		setImServerPort(tcpPort);
		setDownLoadFileUrl(httpUrl);
	}

	public boolean isServerUrlValid(){
		if(TextUtils.isEmpty(getImServerIp())){
			return false;
		}else if(getImServerPort() <= 0) {
			return false;
		}else if(TextUtils.isEmpty(getDownLoadFileUrl())){
			return false;
		}

		return true;
	}


	public void setUrlPrefix(String urlPrefix){
		// Written under its own key; this class has no getter for it.
		prefs.edit().putString("im_url_pre_fix", urlPrefix).apply();
	}
	/**
	 * 获取tcp 服务器的 ip
	 */
	public String getImServerIp(){
		return prefs.getString(IM_SERVER_URL_IP, "");
	}

	public void setImServerIp(String ip){
		prefs.edit().putString(IM_SERVER_URL_IP, ip).apply();
	}
	/**
	 * 获取 tcp 服务器的端口
	 */
	public int getImServerPort(){
		String imServerPortStr = prefs.getString(IM_SERVER_URL_PORT, "");
		if(TextUtils.isEmpty(imServerPortStr)){
			return 0;
		}else{
			// A non-numeric stored port makes parseInt throw NumberFormatException.
			return Integer.parseInt(imServerPortStr);
		}
	}

	public void setImServerPort(String port){
		prefs.edit().putString(IM_SERVER_URL_PORT, port).apply();
	}
	/**
	 * 文件下载地址
	 */
	public String getDownLoadFileUrl(){
		return prefs.getString(IM_SERVER_DOWNLOAD_FILE, "");
	}

	public void setDownLoadFileUrl(String url){
		prefs.edit().putString(IM_SERVER_DOWNLOAD_FILE, url).apply();
	}

	private static final String IM_SERVER_DOWNLOAD_FILE = "im_server_down_load_file";
	/**
	 * 服务器地址
	 */
	private static final String IM_SERVER_URL_IP = "im_server_url_ip";
	/**
	 * 服务器的 端口
	 */
	private static final String IM_SERVER_URL_PORT = "im_server_url_port";

	/**
	 * Held in memory only and never saved to preferences.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode(){
		return mode;
	}

}
