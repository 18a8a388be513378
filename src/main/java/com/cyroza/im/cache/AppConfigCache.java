/*
 * Persists the SDK's login and server configuration in a private SharedPreferences file through
 * one lazily created singleton. The context comes from initContext or, failing that, from
 * ImManager at the first getInstance call. The preferences and a single shared editor are created
 * at that moment and held in static fields, so getInstance must run before any instance method.
 * Every setter writes through that editor and calls apply, so getters see values at once while
 * disk writes happen asynchronously. Tokens and the large-file address pass through EncryptUtils
 * on write and are restored on read.
 */
package com.cyroza.im.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.IMInfo;
import com.cyroza.im.constants.Platform;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.utils.EncryptUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用配置缓存，保存在 SharedPreferences 中
 */
public class AppConfigCache {

	private AppConfigCache() {
	}

	private static AppConfigCache instance = null;

	/**
	 * Keeps the application context rather than the one given, and a null argument leaves any
	 * earlier context untouched. It only matters if called before the first getInstance, because
	 * that is where the preferences file is opened.
	 */
	public static void initContext(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext();
		}
	}

	private static Context context = null;

	/**
	 * Creates the singleton lazily under a class lock, opening the preferences file and its shared
	 * editor at the same time; later calls return the existing instance without locking.
	 */
	public static AppConfigCache getInstance() {
		if (instance == null) {
			synchronized (AppConfigCache.class) {
				if (instance == null) {
					if (null == context) {
						// Fallback used when initContext was never called with a non-null context.
						context = ImManager.getInstance().getContext();
					}
					prefs = context.getSharedPreferences("im_sdk_app_config",
							Context.MODE_PRIVATE);
					editor = prefs.edit();
					instance = new AppConfigCache();

				}
			}
		}

		return instance;
	}


	/** sharedPreferences instance **/
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor;
	/**
	 * Held only in memory, so it resets to false whenever the process restarts; clearKeepLogLock
	 * does not touch it.
	 */
	private boolean flag=false;
	
	/**
	 * clear asynchronously but keep log lock
	 */
	public void clearKeepLogLock(){
		// Read before clearing, since clear would otherwise drop the lock flag along with
		// everything else; it is written back right after the clear is applied.
		boolean logLock = isLogLocked();
		editor.clear().apply();
		setLogLock(logLock);
	}
	/**
	 * 保存 登录信息
     */
	public void saveLoginInfo(long imuid,String appId,String ip,String bsToken,long bsTokenValidity,Platform platform,IMInfo imInfo){
		setAppId(appId);
		setClientId(platform.getCode());
		setImUid(imuid);
		setUrlPrefix(ip);
		setBsToken(bsToken);
		setBsTokenValidity(bsTokenValidity);
		// A null imInfo stores zeros for user and send type and passes on an empty array, which
		// saveGroupCharTypes ignores, so previously stored group types survive; saveContextInfo
		// likewise writes nothing for null.
		setUserType(imInfo != null ? imInfo.getType() : 0);
		setSendType(imInfo != null ? imInfo.getSize() : 0);
		int[] groupCharTypes = imInfo!=null ? imInfo.getIds() : new int[]{};
		saveGroupCharTypes(groupCharTypes);
		saveContextInfo(imInfo);
	}

	/**
	 * 保存用户信息
	 */
	private void saveContextInfo(IMInfo imInfo){
		if(imInfo != null){
			int pageSize = imInfo.getPriority();
			String ctxVersion = imInfo.getLabel();
			String userToken = imInfo.getName();
			editor.putInt(PAGE_SIZE,pageSize);
			editor.putString(CTX_VERSION,ctxVersion);
			// A null name leaves the previously stored user token in place, while page size and
			// context version are always overwritten.
			if(userToken != null){
				editor.putString(USER_TOKEN,userToken);
			}
			editor.apply();
		}
	}

	public int getPageSize(){
		return prefs.getInt(PAGE_SIZE,0);
	}

	public String getUserToken(){
		return prefs.getString(USER_TOKEN,"");
	}

	public String getCtxVersion(){
		return prefs.getString(CTX_VERSION,"");
	}

	private void saveGroupCharTypes(int[] groupCharTypes){
		// A null or empty array leaves the stored set unchanged rather than clearing it. Ints are
		// stored as decimal strings, e.g. {3, 7} becomes {"3", "7"}.
		if(groupCharTypes!=null && groupCharTypes.length>0){
			Set<String> values = new HashSet<>();
			for(int i=0,n=groupCharTypes.length; i<n; i++){
				values.add(groupCharTypes[i]+"");
			}
			editor.putStringSet(GROUP_CHAR_TYPES,values);
			editor.apply();
		}

	}

	public int[] getGroupCharTypes(){
		// Values come back in the set's iteration order, not the order they were saved in, e.g. a
		// stored {"7", "3"} may return [3, 7] or [7, 3]. An absent key yields an empty array.
		Set<String> stringSet = prefs.getStringSet(GROUP_CHAR_TYPES, new HashSet<String>());
		int length = stringSet.size();
		int[] charTypes = stringSet.isEmpty()?new int[]{}:new int[length];
		if(!stringSet.isEmpty()){
			int index = 0;
			for(String value : stringSet){
				charTypes[index] = Integer.parseInt(value);
				index++;
			}
		}
		return charTypes;
	}

	/**
	 * 保存 client id
     */
	private void setClientId(int clientId) {
		editor.putInt(IM_CLIENT_ID,clientId);
		editor.apply();
	}

	/**
	 * 获取 client id
     */
	public int getClientId() {
		// 11 is returned when no client id has been saved yet.
		return prefs.getInt(IM_CLIENT_ID,11);
	}

	/**
	 * is loggedIn
     */
	public boolean isLoggedIn(){
		// All four must hold: a positive uid, plus a non-empty app id, url prefix and decoded bs
		// token.
		if(getImUid() <= 0) return false;

		if(TextUtils.isEmpty(getAppId())){
			return false;
		}else if(TextUtils.isEmpty(getUrlPrefix())) {
			return false;
		}else if(TextUtils.isEmpty(getBsToken())) {
			return false;
		}

		return true;
	}

	public void setImUid(long imuid) {
		editor.putLong("im_uid", imuid);
		editor.apply();
	}

	public long getImUid() {
		return prefs.getLong("im_uid", 0);
	}

	public void setAppId(String appId) {
		editor.putString("app_id", appId);
		editor.apply();
	}

	public byte[] getAppIdBytes(){
		String appId = getAppId();
		// The returned array is always the full 32-byte backing array whatever flip does, so a
		// short id is zero-padded: "abc" gives 3 bytes followed by 29 zeros. An id encoding to
		// more than 32 bytes makes put throw BufferOverflowException.
		ByteBuffer b = ByteBuffer.allocate(32);
		b.put(appId.getBytes());
		((Buffer) b).flip();
		return b.array();
	}

	public String getAppId() {
		return prefs.getString("app_id","");
	}

	private void setUserType(int type){
		editor.putInt("user_type",type);
		editor.apply();
	}

	private static final String GROUP_CHAR_TYPES = "group_char_types";
	private static final String IM_CLIENT_ID = "client_id";
	private static final String IM_DIFF_TIME = "im_diff_time";
	/** 
	*  获取 用户 type
	*/ 
	public int getUserType() {
		return prefs.getInt("user_type", 0);
	}
	private void setSendType(int type){
		editor.putInt("send_type", type);
		editor.apply();
	}
	public int getSendType(){
		return prefs.getInt("send_type", 0);
	}
	public boolean isLogLocked() {
		return prefs.getBoolean("log_lock", false);
	}
	/**
	 * <pre>lock log 保存在 preferences中</pre>
	 * @param logLock
	 */
	public void setLogLock(boolean logLock){
		editor.putBoolean("log_lock", logLock);
		editor.apply();
	}

	/** 
	 * 获取 地址前缀
	 */ 
	 public String getUrlPrefix(){
	 	return prefs.getString("url_pre_fix", "");
	}

	/**
	 * 设置 地址前缀
	 */

	public void setUrlPrefix(String urlPrefix){
		editor.putString("url_pre_fix", urlPrefix);
		editor.apply();
	}

	/**
	 * set bs_token
	 */

	public void setBsToken(String bsToken){
		// An empty token is ignored, leaving any earlier token stored.
		if(TextUtils.isEmpty(bsToken)){
			return;
		}
		// Stored transformed by EncryptUtils under the same key string that getBsToken uses to
		// restore it.
		editor.putString("bs_Token", EncryptUtils.transformString(bsToken,"SECRET_KEY_PLACEHOLDER"));
		editor.apply();
	}

	public String getBsToken(){
		String imBsToken = prefs.getString("bs_Token", "");
		// An absent or empty value is returned as empty without going through restoreString.
		if(TextUtils.isEmpty(imBsToken)){
			return "";
		}else{
			return EncryptUtils.restoreString(imBsToken, "SECRET_KEY_PLACEHOLDER");
		}
	}

	public void setBsTokenValidity(long bsTokenValidity){
		editor.putLong("bsTokenValidity", bsTokenValidity);
		editor.apply();
	}

	public long getBsTokenValidity(){
		return prefs.getLong("bsTokenValidity", 0l);
	}

	public void setImDiffTime(long imTime){
		editor.putLong(IM_DIFF_TIME, imTime);
		editor.apply();
	}

	// 本地时间加上保存的时间差
	public long getServerTime(){
		// Adds the stored offset to the local clock: with an offset of 1500 and a local time of
		// 1,000,000 ms the result is 1,001,500. With no offset saved the local time is returned
		// unchanged.
		long diff = prefs.getLong(IM_DIFF_TIME, 0l);
		return System.currentTimeMillis()+diff;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isConfigComplete() {
		// Needs all seven server values; saveServerInfo fills only the first four, so the
		// large-file port, large-file address and customer pid must be set separately before this
		// returns true.
		if(TextUtils.isEmpty(getImServerIp())){
			return false;
		}else if(TextUtils.isEmpty(getImServerPort())) {
			return false;
		}else if(TextUtils.isEmpty(getCommonFileServerUrl())){
			return false;
		}else if(TextUtils.isEmpty(getCommonDownLoadFileUrl())){
			return false;
		}else if(TextUtils.isEmpty(getLargeFilePort())){
			return false;
		}else if(TextUtils.isEmpty(getLargeFileUrlIp())){
			return false;
		}else if(TextUtils.isEmpty(getCustomerPid())){
			return false;
		}else{
				return true;
			}

	}

	public void clearServerConfig(){
		// Removes exactly the seven keys that isConfigComplete checks, in one apply, leaving login
		// data and timestamps intact.
		editor.remove(IM_SERVER_URL).remove(IM_SERVER_URL_PORT).remove(COMMON_FILE_SERVER_URL)
				.remove(COMMON_DOWN_LOAD_FILE_URL).remove(IM_SERVER_LARGE_FILE_PORT).remove(IM_SERVER_LARGE_FILE_URL_IP)
				.remove(CUSTOMER_PID).apply();

	}

	public void setPullServerAddressTime(long time){
		editor.putLong("pull_im_server_address_time", time);
		editor.apply();
	}

	public long getPullServerAddressTime(){
		return prefs.getLong("pull_im_server_address_time", 0l);
	}

	public void setCustomerPid(String customerPid){
		// Empty values are ignored so an existing pid is not overwritten.
		if(TextUtils.isEmpty(customerPid)){
			return;
		}
		editor.putString(CUSTOMER_PID,customerPid);
		editor.apply();
	}
	public String getCustomerPid(){
		return prefs.getString(CUSTOMER_PID,"");
	}
	public void setLargeFileUrlIp(String urlIp){
		// Empty values are ignored; others are transformed with the same key string that
		// getLargeFileUrlIp uses to restore them.
		if(TextUtils.isEmpty(urlIp)){
			return;
		}
		editor.putString(IM_SERVER_LARGE_FILE_URL_IP,EncryptUtils.transformString(urlIp,"SECRET_KEY_PLACEHOLDER"));
		editor.apply();
	}
	public String getLargeFileUrlIp(){
		String temp = prefs.getString(IM_SERVER_LARGE_FILE_URL_IP,"");
		if(TextUtils.isEmpty(temp)){
			return "";
		}else{
			String urlIp = EncryptUtils.restoreString(temp,"SECRET_KEY_PLACEHOLDER");
			return urlIp ;
		}
	}



	private static final String IM_SERVER_URL = "imServerIp";
	private static final String IM_SERVER_URL_PORT = "imServerPort";
	private static final String COMMON_FILE_SERVER_URL = "commonFileServerUrl";
	private static final String COMMON_DOWN_LOAD_FILE_URL = "commonDownLoadFileUrl";
	private static final String IM_SERVER_LARGE_FILE_PORT = "large_file_port";
	private static final String IM_SERVER_LARGE_FILE_URL_IP = "large_file_url_ip";
	private static final String CUSTOMER_PID = "customer_pid";
	private static final String PAGE_SIZE = "page_size";
	private static final String USER_TOKEN = "user_token";
	private static final String CTX_VERSION = "ctx_version";
	public void saveServerInfo(String ip,String port,String url,String documentUrl){
		setImServerIp(ip);
		setImServerPort(port);
		setCommonFileServerUrl(url);
		setCommonDownLoadFileUrl(documentUrl);
	}

	public void setImServerIp(String imServerIp){
		editor.putString(IM_SERVER_URL,imServerIp);
		editor.apply();
	}
	public String getImServerIp(){
		return prefs.getString(IM_SERVER_URL,"");
	}
	public void setImServerPort(String imServerPort){
		editor.putString(IM_SERVER_URL_PORT,imServerPort);
		editor.apply();
	}
	public String getImServerPort(){
		return prefs.getString(IM_SERVER_URL_PORT,"");
	}

	public void setLargeFilePort(String port){
		editor.putString(IM_SERVER_LARGE_FILE_PORT,port);
		editor.apply();
	}
	public String getLargeFilePort(){
		return prefs.getString(IM_SERVER_LARGE_FILE_PORT,"");
	}

	public void setCommonFileServerUrl(String fileServerUrl){
		editor.putString(COMMON_FILE_SERVER_URL,fileServerUrl);
		editor.apply();
	}
	public String getCommonFileServerUrl(){
		return prefs.getString(COMMON_FILE_SERVER_URL,"");
	}

	public void setCommonDownLoadFileUrl(String url){
		editor.putString(COMMON_DOWN_LOAD_FILE_URL,url);
		editor.apply();
	}
	public String getCommonDownLoadFileUrl(){
		return prefs.getString(COMMON_DOWN_LOAD_FILE_URL,"");
	}
	public void setUploadErrorLogTime(long time){
		editor.putLong("upload_error_log_time",time);
		editor.apply();
	}
}
