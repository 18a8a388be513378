/*
 * Builds and sends the client's HTTP calls to the IM platform server: group lists and group info,
 * message pulls, pinning and mute settings, server time, push-token registration, and attachment
 * upload and download. Every request reads its identity and endpoint values (app id, IM user id,
 * token, URL prefix) from AppConfigCache at call time, so that cache must be filled before any
 * call, and the Context comes from ImManager. Each endpoint is the URL prefix plus a relative
 * path, and every method that uses the prefix stops early with a logged error when it is empty.
 * Transport is handed to HttpUtil, and methods either return its raw string or bytes or reduce a
 * JSON reply to a boolean through its code field.
 */
package com.cyroza.im.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.constants.ActionEnum;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.model.inner.http.ResponseGetGroupChatTypeBean;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.utils.CommonUtils2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields and every method is static, so a change in AppConfigCache takes effect on the
 * next call with no reset needed here.
 */
public class ImApi {

    /**
     * These getters re-read the singletons on every call instead of caching, so a login or token
     * change is seen by the very next request.
     */
    private static Context getContext() {
        return ImManager.getInstance().getContext();
    }

    private static String getAppId() {
        return AppConfigCache.getInstance().getAppId();
    }

    private static long getImUserId() {
        return AppConfigCache.getInstance().getImUid();
    }

    private static String getToken() {
        return AppConfigCache.getInstance().getBsToken();
    }

    private static String getUrlPrefix() {
        return AppConfigCache.getInstance().getUrlPrefix();
    }

    private static int getUserType() {
        return AppConfigCache.getInstance().getUserType();
    }

    /**
     * The array of group chat types the client supports; getGroupList sends it as is.
     */
    private static int[] getGroupChatTypes() {
        return AppConfigCache.getInstance().getGroupCharTypes();
    }

    /**
     * 通过http获得链接地址
     */
    public static String getConnectUrlFromServer() {
        // Fetches the connection address by GET with imUserId and token as parameters. It returns
        // HttpUtil's string unchanged, or an empty string when the prefix is missing or the
        // request throws, so callers must treat "" as no address.
        long myImUserId = getImUserId();
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return "";
        }
        String urlAddress = mUrlPrefix + "im-platform/address/getIMAddress.json";
        Map<String , String> mapParams = new HashMap<>();
        mapParams.put("imUserId", myImUserId + "");
        mapParams.put("token",getToken());
        try {
            String address = HttpUtil.getStringWithParams(urlAddress , mapParams , getContext());
            return address;
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("getConnectUrlFromServer error: ", e);
            // Besides the text log, a failure is stored as an XLog record tagged with the ordinal
            // of ActionEnum.IMGETRESOURCE. The ordinal depends on the enum's declaration order, so
            // reordering ActionEnum changes the recorded value.
            ImLogger.logErrorRecord(new XLog(-1L, ActionEnum.IMGETRESOURCE.ordinal(), 1, -1L));
            return "";
        }
    }

    // 获取服务器时间
    public static long getServerTime() {
        // Reads the server clock from a JSON reply such as {"code":0,"data":{"time":123}}, which
        // gives 123. A result of 0 means no usable time: a missing prefix, an empty reply, a
        // non-zero code, a missing time or any exception.
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return 0;
        }
        String url = mUrlPrefix + "im-platform/system/serverTime.json";
        try {
            String resultValue = HttpUtil.getStringWithParams(url, null, getContext());
            if (!TextUtils.isEmpty(resultValue)) {
                JSONObject jsonObject = JSON.parseObject(resultValue);
                // fastjson's getIntValue yields 0 for an absent key, so a reply with no code field
                // is handled like success.
                if (jsonObject.getIntValue("code") == 0) {
                    // If data is absent, dataJson is null and the next line throws; the catch
                    // below turns that into 0.
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    Long result = dataJson.getLong("time");
                    return result == null ? 0 : result;
                }

            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("getServerCurrentTime : ", e);
        }
        return 0;
    }

    /**
     * 服务器按类型查询
     * @param pullType 0为增量查询，1使用传入的lastPullTime，其他从0开始
     * @param lastPullTime 首次为0
     */
    public static byte[] getGroupList(int pullType, long lastPullTime) {

        // Posts the group-list query and returns HttpUtil's raw bytes for the caller to decode.
        // The lastPullTime that is sent depends on pullType, as traced below.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getAppId());
        // userId is sent as a string, while pullType and lastPullTime are sent as numbers.
        params.put("userId", String.valueOf(getImUserId()));
        params.put("pullType",pullType);
        // pullType 0 replaces the argument with the time stored in DataBaseDao under key
        // getgrptime and type 0: a stored 12345 sends 12345, and nothing stored sends 0, which
        // marks a first login. pullType 1 keeps the argument, so 500 stays 500. Any other value,
        // say 2, sends 0.
        if (pullType == 0) {
            XData mXDataGetGetGrpTime = new XData();
            mXDataGetGetGrpTime.setKey("getgrptime");
            mXDataGetGetGrpTime.setType("0");
            String lastFetchTime = DataBaseDao.get().getData(mXDataGetGetGrpTime);
            ImLogger.logDebug("lastFetchTime---" + lastFetchTime + "TextUtils.isEmpty(lastFetchTime)" + TextUtils.isEmpty(lastFetchTime));
            //第一次登陆判断依据
            if (!TextUtils.isEmpty(lastFetchTime)) {
                // Long.parseLong throws NumberFormatException on a stored value that is not a
                // plain number, and nothing in this method catches it.
                lastPullTime = Long.parseLong(lastFetchTime);
            } else {
                lastPullTime = 0;
            }
        } else if (pullType != 1) {
            lastPullTime = 0;
        }

        params.put("lastPullTime", lastPullTime);
        params.put("osType", "11");
        params.put("pageSize", AppConfigCache.getInstance().getPageSize());
        // traceId is the current millisecond clock, so two calls in the same millisecond send the
        // same id.
        params.put("traceId", System.currentTimeMillis());// 日志id
        // Here scn carries getUserToken, whereas the other methods in this class that send scn use
        // getToken.
        params.put("scn", AppConfigCache.getInstance().getUserToken());// 身份验证cookie值
        params.put("userType", getUserType());
        params.put("ctx",  AppConfigCache.getInstance().getCtxVersion());// ctx版本号
        params.put("groupChatTypes",getGroupChatTypes()); // 支持的群聊类型数组
        // The prefix is checked only after the params are built, so the database read above still
        // runs when the prefix is empty.
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        // There is no try/catch around this call, so any exception from HttpUtil.postBytes reaches
        // the caller.
        byte[] resultValue = HttpUtil.postBytes(mUrlPrefix + "im-platform-group/session/getGroupListByUserId.json",
                params, getContext());
        return resultValue;
    }

    public static String queryGroupTopList(List<ResponseGetGroupChatTypeBean> queryGroupParams) {
        // With a null or empty list it returns "" and sends nothing. It also returns "" when the
        // prefix is missing and null when the request throws, so only null tells a caller that an
        // exception happened.
        if (queryGroupParams != null && queryGroupParams.size() > 0) {
            String resultValue = "";
            try {
                String token = getToken();
                long imUid = getImUserId();
                String mUrlPrefix = getUrlPrefix();
                if (TextUtils.isEmpty(mUrlPrefix)) {
                    ImLogger.logError("url pre fix is null ");
                    return "";
                }
                String url = mUrlPrefix + "im-platform/stickie/getIsStickieByGroupIds2.json";
                Map<String , Object> mapParams = new HashMap<>();
                mapParams.put("appId", getAppId());
                mapParams.put("token", getToken());
                mapParams.put("imUserId", getImUserId());
                // The bean list is put into the body as an object; how it is serialized is left to
                // HttpUtil.postStringWithParams.
                mapParams.put("chatType2GroupIds", queryGroupParams);
                // The header map is null, so identity travels in the body here, whereas
                // queryMsgBlockedGroups sends it as headers.
                resultValue = HttpUtil.postStringWithParams(url, null, mapParams, getContext());
            } catch (Exception e) {
                resultValue = null;
                ImLogger.logDebug("getGroupTopList error:"+e.toString());
            }
            return resultValue;
        }
        return "";

    }

    /**
     * 查询用户群是否免打扰，单个用户是否免打扰
     */
    public static String queryMsgBlockedGroups(List<String> queryGroupParams) {
        // Identity goes in the header map and only the group id list goes in the body. It returns
        // the raw reply string, or null on a missing prefix or an exception; a null list is passed
        // on unchanged.
        String mToken = getToken();
        long mImUserId = getImUserId();
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        String url = mUrlPrefix + "im-platform/blocked/getMsgBlockedByGroupIds.json";
        Map<String , String> mapHeads = new HashMap<>();
        mapHeads.put("imUserId", mImUserId + "");
        mapHeads.put("token",mToken);
        Map<String , Object> mapParams = new HashMap<>();
        mapParams.put("groupIds", queryGroupParams);
        try {
            String result = HttpUtil.postStringWithParams(url, mapHeads, mapParams, getContext());
            return result;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable("getMsgBlockedList result error:", e);
            return null;
        }
    }


    public static boolean setConversationTop(String id, int groupChatType, boolean isSetTop) {
        // Pins or unpins one conversation and reports success only when the reply parses as JSON
        // with code 0, and an absent code also counts through getIntValue. An empty reply, a
        // non-zero code, a parse error or a missing prefix all give false.
        String token = getToken();
        long myImUserId = getImUserId();
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return false;
        }
        String url = mUrlPrefix + "im-platform/stickie/stickieGroup2.json";
        Map<String ,Object> mapParams = new HashMap<>();
        mapParams.put("appId", getAppId());
        mapParams.put("token", getToken());
        mapParams.put("imUserId", getImUserId());
        mapParams.put("groupId", id);
        // The boolean becomes an int flag: true sends stickie 1 and false sends 0.
        mapParams.put("stickie", isSetTop ? 1 : 0);
        mapParams.put("groupChatType",groupChatType);
        try {
            String result = HttpUtil.postStringWithParams(url, null, mapParams, getContext());
            ImLogger.logDebug("setConversationListTop result:" + result);
            if (TextUtils.isEmpty(result)) {
                return false;
            }
            JSONObject json = JSON.parseObject(result);
            if (json.getIntValue("code") == 0) {
                return true;
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("setConversationListTop error:", e);
        }
        return false;
    }


    /**
     * 分页获取群
     */
    public static byte[] listGroupByPage(long searchTime, String lastMsgGroupId, long nextQuitGroupTime) {
        // Splits values between two maps. imUserId goes in the first, which holds string values
        // and is passed as HttpUtil's header argument; the time cursor, the token and the paging
        // values go in the second, the body. The reply bytes come back undecoded.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("imUserId", String.valueOf(getImUserId()));
        HashMap<String, Object> params02 = new HashMap<String, Object>();
        params02.put("time", searchTime);
        params02.put("token", getToken());
        // lastMsgGroupId and nextQuitGroupTime are forwarded exactly as the caller passes them,
        // null included.
        params02.put("lastMsgGroupId", lastMsgGroupId);
        params02.put("nextQuitGroupTime", nextQuitGroupTime);
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/msg/listGroupByPage.json",
                params, params02, getContext());
        return resultValue;
    }

    /**
     * 通过httpid批量拉去群消息
     */
    public static byte[] listMsgsByIds(String groupId, List<String> ids) {
        // Fetches the given message ids of one group, using the same header/body split as
        // listGroupByPage, with the id list placed in the body as a list object.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("imUserId", String.valueOf(getImUserId()));
        HashMap<String, Object> params02 = new HashMap<String, Object>();
        params02.put("groupId", groupId);
        params02.put("msgIds", ids);
        params02.put("token", getToken());
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/msg/listMsgsByMsgIds.json",
                params, params02, getContext());
        return resultValue;
    }

    /**
     * @param ids 群ID数组 type:Array, 群ID数组
     */
    public static String queryGroupChatTypes(List<String> ids) {
        // Returns the raw reply string, and "" signals a missing prefix. There is no try/catch, so
        // exceptions from HttpUtil reach the caller.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("imUserId", String.valueOf(getImUserId()));
        HashMap<String, Object> params02 = new HashMap<String, Object>();
        params02.put("groupIds", ids);
        params02.put("token", getToken());
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return "";
        }
        String resultValue = HttpUtil.postStringWithParams(mUrlPrefix + "im-platform/group/getGroupChatTypes.json",
                params, params02, getContext());
        return resultValue;
    }

    public static byte[] getGroupInfo(String groupId) {
        // Looks up one group with the same split: imUserId in the header map, and groupId and
        // token in the body. A null result means the prefix was missing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("imUserId", String.valueOf(getImUserId()));
        HashMap<String, Object> params02 = new HashMap<String, Object>();
        params02.put("groupId", groupId);
        params02.put("token", getToken());
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] mResultBytes =
            HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/group/getGroupInfo.json", params, params02, getContext());
        return mResultBytes;
    }

    /**
     * 上拉拉取群信息
     *
     * @param id 群id
     * @param msgSeqId 消息分割id
     * @param pageSize 一页加载条数
     */
    public static byte[] pullGroupMsg(String id, long msgSeqId, int pageSize) {

        // Here groupId and token go in the header map together with imUserId, and only msgSeqId
        // and pageSize go in the body; msgSeqId is the point at which the page is split.
        HashMap<String, String> clientNeedParamsMapHeader = new HashMap<String, String>();
        clientNeedParamsMapHeader.put("imUserId", String.valueOf(getImUserId()));
        clientNeedParamsMapHeader.put("groupId", id);
        clientNeedParamsMapHeader.put("token", getToken());

        Map<String, Object> clientNeedParamsMapBody = new HashMap<>();
        clientNeedParamsMapBody.put("msgSeqId", msgSeqId);
        clientNeedParamsMapBody.put("pageSize", pageSize);
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        // Exceptions from HttpUtil are logged and turned into null, so null covers both a missing
        // prefix and a failed request.
        try {
            byte[] bytes = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/msg/pullMsg.json", clientNeedParamsMapHeader, clientNeedParamsMapBody, getContext());
            return bytes;
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("pullMessageOfflineMsg exception e: ",e);
            return null;
        }
    }

    public static boolean setMsgBlocked(String targetChatId, int targetChatType, int isMsgBlockedValin) {
        // result starts false and becomes true only on a JSON reply with code 0. Every other path,
        // including an exception, returns false.
        boolean result = false;
        String token = getToken();
        long myImUserId = getImUserId();
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return false;
        }
        String url = mUrlPrefix + "im-platform/blocked/msgBlocked.json";
        Map<String, String> header = new HashMap<>();
        header.put("imUserId", myImUserId + "");
        header.put("token", token);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", targetChatId);
        // isMsgBlockedValin is sent as given with no range check, and targetChatType is sent under
        // the key type.
        params.put("isMsgBlocked", isMsgBlockedValin);
        params.put("type", targetChatType);
        try {
            String resultValue = HttpUtil.postStringWithParams(url, header, params, getContext());
            ImLogger.logDebug("IMBinder settingMsgBlocked result:" + resultValue);
            if (TextUtils.isEmpty(resultValue)) {
                return false;
            }
            JSONObject json = JSON.parseObject(resultValue);
            if (json.getIntValue("code") == 0) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            // The failure is printed to the stack trace and written through ImLogger.logAsync, not
            // through the logErrorWithThrowable call that other methods here use.
            e.printStackTrace();
            ImLogger.logAsync("settingMsgBlocked error:"+e.getMessage());
        }
        return result;

    }

    /**
     * @param message 消息实体
     * @param httpListener 结果回调
     */
    public static void uploadAttachFile(Context context ,
            XMessage message, HttpListener httpListener) {
        // A null context, a null message or a missing file returns with only a log line. Only the
        // missing-upload-host case below calls transferFailed(-1, ...), so a caller waiting on the
        // listener gets no callback in these earlier cases.
        if(  context == null){
            ImLogger.logError(" upload attach file param error  context is null");
            return;
        }
        if( message == null ){
            ImLogger.logError(" upload attach file param error  message is null");
            return;
        }

        String attachUrl = message.getAttachUrl();
        // attachUrl is used as a local file path: it is checked with File.exists here and then
        // opened again for the upload.
        if ( TextUtils.isEmpty(attachUrl) || !new File(attachUrl).exists()) {
            ImLogger.logError(" upload attach file param error  attachUrl is null or file is not exist");
            return;
        }
        String uploadHostUrl = AppConfigCache.getInstance().getCommonFileServerUrl();
        if (TextUtils.isEmpty(uploadHostUrl)) {
            ImLogger.logError(" upload attach file param error  uploadHostUrl is null");
            // httpListener may be null; it is guarded here and is passed to HttpUtil.uploadFile
            // unchanged.
            if( httpListener != null) {
                httpListener.transferFailed(-1, "server url is null");
            }
            return;
        }
        String action = null;
        // 设置上传url
        String uploadUrl = uploadHostUrl + "/im-upload";
        int msgType = message.getMsgType();
        // The message type picks the servlet path that is appended to host + "/im-upload". Types 3
        // and 5 give .../im-upload/ImageUploadServlet.do, type 2 picks the voice servlet, 4 the
        // video servlet and 70 the error-message servlet.
        switch (msgType) {
            case 3:
            case 5:
                action = "/ImageUploadServlet.do";
                break;
            case 2:
                action = "/VoiceUploadServlet.do";
                break;
            case 4:
                action = "/VedioUploadServlet.do";
                break;
            case 70:
                action = "/ErrorMsgUploadServlet.do";
                break;
        }
        uploadUrl += action;
        HashMap<String, Object> params = new HashMap<>();
        // One timestamp feeds both currentTime and the key, so the two values the server receives
        // agree.
        final long timeStamp = System.currentTimeMillis();
        params.put("uid", getImUserId());
        params.put("currentTime", timeStamp);
        params.put("appId", getAppId());
        // key is CommonUtils2.md5 of the appId, the user id and the timestamp joined as text. For
        // example, appId "a", uid 7 and time 100 are hashed as "a7100".
        String sb = getAppId() + getImUserId() + timeStamp;
        params.put("key", CommonUtils2.md5(sb));
        params.put("traceId", CommonUtils2.randomPositiveInt());
        // The file is sent under the form field name file, with params as the other form values,
        // and httpListener is handed through for the result.
        HttpUtil.uploadFile(uploadUrl,
                params, "file", httpListener,
                new File(attachUrl) , context );
    }

    /**
     * 获取离线通知消息
     */
    public static byte[] getOfflineNoticeMsg(long lastPullTime, int pageSize) {
        // Pulls offline notices with lastPullTime sent as time and pageSize in the body, and
        // identity in the header map. It returns null on a missing prefix or an exception.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("time",lastPullTime);
        paramMap.put("pageSize",pageSize);

        Map<String, String> clientNeedParamsMap = new HashMap<>();
        clientNeedParamsMap.put("imUserId", String.valueOf(getImUserId()));
        clientNeedParamsMap.put("token",getToken());
        try {
            String mUrlPrefix = getUrlPrefix();
            if (TextUtils.isEmpty(mUrlPrefix)) {
                ImLogger.logError("url pre fix is null ");
                return null;
            }
            byte[] bytes = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/msg/pullOfflineNoticeMsg.json", clientNeedParamsMap,paramMap, getContext());
            return bytes;
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("getOfflineNoticeMsg exception e: ", e);
            return null;
        }
    }

    /**
     * 下载文件
     */
    public static boolean downloadFile(String url, File file, HttpListener httpListener,
            Context context) {
        // Wraps HttpUtil.downloadFile and turns an IOException into false; other exception types
        // are not caught here.
        boolean result;
        try {
            result = HttpUtil.downloadFile(url, file, httpListener, context);
        } catch (IOException e) {
            ImLogger.logErrorWithThrowable("download error : ", e);
            result = false;
        }
        return result;
    }

    /**
     * 拉取登录用户所有美好群组
     */
    public static byte[] listMeihaoMsg(String startId) {
        // Everything, identity included, goes in the body map and the header map is null. The
        // token travels under scn, and startId is sent as lastMeihaoId.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getAppId());
        params.put("scn", getToken());// 身份验证cookie值
        params.put("imUserId", getImUserId());
        params.put("lastMeihaoId",startId);

        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/meihaoMsg/listMeihaoMsgPage.json",
                null, params, getContext());
        return resultValue;
    }

    /**
     * 上拉拉取美好群信息
     */
    public static byte[] pullMeihaoMsg(String id, long msgSeqId, int timeout, int pageSize) {
        // The parameter named timeout is sent under the key sourceType and is not used as a time
        // limit anywhere in this method.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getAppId());
        params.put("scn", getToken());// 身份验证cookie值
        params.put("imUserId", getImUserId());// 用户im userid
        params.put("groupId",id);// 群ID
        params.put("msgSeqId",msgSeqId);// 上拉分割id
        params.put("pageSize",pageSize);// 一页加载行数
        params.put("sourceType",timeout);

        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/meihaoMsg/pullMeihaoMsg.json",
                null, params, getContext());
        return resultValue;
    }

    /**
     * 通过id查询美好群信息
     */
    public static byte[] getMeihaoInfo(String id) {
        // Uses the same body-only layout as listMeihaoMsg, with groupId in place of the cursor;
        // null means the prefix was missing.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getAppId());
        params.put("scn", getToken());// 身份验证cookie值
        params.put("imUserId", getImUserId());
        params.put("groupId", id);

        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/meihaoMsg/getMeihaoInfo.json",
                null, params, getContext());
        return resultValue;
    }

    /**
     * 通过id查询客服群信息
     */
    public static byte[] getCustomInfo(String id) {
        // Unlike the other lookups here, no token or scn is sent, only appId, imUserId and
        // groupId.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getAppId());
        // 没有授权token
        params.put("imUserId", getImUserId());
        params.put("groupId", id);

        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/customerMsg/getCustomInfo.json",
                null, params, getContext());

        return resultValue;
    }

    /**
     * 拉取登录用户所有客服群
     */
    public static byte[] listCustomerGroupPage(String seqId) {
        // seqId is sent as lastGroupId, in a body-only layout where scn carries getToken.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", getAppId());
        params.put("scn", getToken());
        params.put("imUserId", getImUserId());
        params.put("lastGroupId",seqId);

        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/customerMsg/listCustomerGroupPage.json",
                null, params, getContext());
        return resultValue;
    }

    /**
     * 上拉拉取客服群信息
     */
    public static byte[] pullCustomerMsg(String id,String channelId, long msgSeqId, long time, int pageSize) {

        // This map is sent as the body, with null headers, whatever its variable name says.
        // msgSeqId is sent as seqId, together with time, channelId and pageSize.
        HashMap<String, Object> clientNeedParamsMapHeader = new HashMap<String, Object>();
        clientNeedParamsMapHeader.put("appId", getAppId());
        clientNeedParamsMapHeader.put("scn", getToken());// 身份验证cookie值
        clientNeedParamsMapHeader.put("imUserId", getImUserId());
        clientNeedParamsMapHeader.put("groupId", id);
        clientNeedParamsMapHeader.put("channelId",channelId);
        clientNeedParamsMapHeader.put("seqId", msgSeqId);
        clientNeedParamsMapHeader.put("time", time);
        clientNeedParamsMapHeader.put("pageSize", pageSize);

        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }

        byte[] resultValue = HttpUtil.postBytesWithParams(mUrlPrefix + "im-platform/customerMsg/pullCustomerMsg.json" ,
                null, clientNeedParamsMapHeader, getContext());

        return resultValue;
    }

    //上传通知栏推送token
    public static String pushAndroidToken(String pushToken, int manufacture, String osVersion) {
        // Registers the push token, with appId, imUserId and token as headers and the push token,
        // manufacture code and OS version in the body. It returns the raw reply, or null on a
        // missing prefix or an exception.
        String mUrlPrefix = getUrlPrefix();
        if (TextUtils.isEmpty(mUrlPrefix)) {
            ImLogger.logError("url pre fix is null ");
            return null;
        }
        String url = mUrlPrefix + "im-platform/token/pushAndroidToken.json";

        Map<String , String> mapHeads = new HashMap<>();
        mapHeads.put("appId", getAppId());
        mapHeads.put("imUserId", String.valueOf(getImUserId()));
        mapHeads.put("token",getToken());

        Map<String , Object> mapParams = new HashMap<>();
        mapParams.put("pushToken", pushToken);
        mapParams.put("manufacture", manufacture);
        mapParams.put("osVersion", osVersion);
        try {
            String result = HttpUtil.postStringWithParams(url, mapHeads, mapParams, getContext());
            return result;
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("postPushToken result error:", e);
            return null;
        }
    }

}
