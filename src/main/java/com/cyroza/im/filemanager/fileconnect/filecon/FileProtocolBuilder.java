/*
 * Turns a RemoteData request into a Protocol frame for the file server. build picks one of four
 * builders from the data's type (116 upload query, 117 upload file, 118 download query, 119
 * download file). Each builder reads fields from the JSON in content and fills the matching
 * FileUpload message with the uid and token from AppConfigCache. It then stores the message bytes
 * in protocol.signature. Every frame carries the trace id in count and a command code in
 * sequenceNo; FileRecvProcessor handles replies under the next code up, for example 4096 here and
 * 4097 there.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.protobuf.Protocol;
import com.google.protobuf.ByteString;

public class FileProtocolBuilder {
    public static Protocol build(RemoteData data) {
        Protocol protocol = null;
        int cmdType = data.getType();
        int traceId = data.getSubType();
        String content = data.getContent();
        // Blank or null content yields null before any parsing, and an unknown type falls through
        // the switch and also yields null.
        if (null == content || "".equals(content.trim())) {
            return null;
        }
        switch (cmdType) {
            case 116:
                protocol = buildUploadQuery(traceId, content);
                break;
            case 117:
                protocol = buildUploadFile(traceId, data);
                break;
            case 118:
                protocol = buildDownloadQuery(traceId, content);
                break;
            case 119:
                protocol = buildDownloadFile(traceId, content);
                break;
            default:
                break;
        }
        return protocol;
    }

    /**
     * 上传查询
     */
    private static Protocol buildUploadQuery(int traceId, String content) {
        JSONObject json = JSON.parseObject(content);

        Protocol protocol = new Protocol();
        FileUpload.UploadQuery.UploadQueryBuilder builder = FileUpload.UploadQuery.newBuilder();
        builder.setUid(AppConfigCache.getInstance().getImUid());
        builder.setToken(AppConfigCache.getInstance().getBsToken());
        builder.setHashValue(json.getString("hashValue"));
        builder.setFileName(json.getString("fileName"));
        builder.setFileSize(json.getLong("fileSize"));
        builder.setExtra(json.getString("extra"));


        // The same five header fields are set the same way in all four builders; only sequenceNo
        // differs: 4096, 4098, 4100 and 4102.
        protocol.timestamp = AppConfigCache.getInstance().getImUid();
        protocol.magic = (byte) AppConfigCache.getInstance().getClientId();
        protocol.sequenceNo = 4096;
        protocol.header = AppConfigCache.getInstance().getAppIdBytes();
        protocol.count = traceId;

        byte[] payload = builder.build().toByteArray();
        protocol.signature = payload;
        return protocol;
    }

    /**
     * 上传文件
     */
    private static Protocol buildUploadFile(int traceId, RemoteData data) {
        JSONObject json = JSON.parseObject(data.getContent());

        Protocol protocol = new Protocol();
        FileUpload.UploadFile.UploadFileBuilder builder = FileUpload.UploadFile.newBuilder();

        builder.setUid(AppConfigCache.getInstance().getImUid());
        builder.setToken(AppConfigCache.getInstance().getBsToken());
        builder.setHashValue(json.getString("hashValue"));
        // contentLength must be present in the JSON; getLong returns a Long that is unboxed here,
        // and arraycopy throws if payload is shorter than this length.
        long contentLength = json.getLong("contentLength");
        builder.setContentLength(contentLength);

        byte[] payload = data.getPayload();
        // Only the first contentLength bytes of payload are sent, so a larger buffer can be
        // passed: a payload of 4096 bytes with contentLength 1000 sends bytes 0 to 999. The int
        // cast limits one chunk to Integer.MAX_VALUE bytes.
        byte[] f = new byte[(int) contentLength];
        System.arraycopy(payload, 0, f, 0, (int) contentLength);

        builder.setContent(ByteString.copyFrom(f));

        builder.setExtra(json.getString("extra"));


        protocol.timestamp = AppConfigCache.getInstance().getImUid();
        protocol.magic = (byte) AppConfigCache.getInstance().getClientId();
        protocol.sequenceNo = 4098;
        protocol.header = AppConfigCache.getInstance().getAppIdBytes();
        protocol.count = traceId;

        byte[] paybody = builder.build().toByteArray();
        protocol.signature = paybody;
        return protocol;
    }

    /**
     * 下载查询
     */
    public static Protocol buildDownloadQuery(int traceId, String content) {
        JSONObject json = JSON.parseObject(content);

        Protocol protocol = new Protocol();
        FileUpload.DownloadQuery.DownloadQueryBuilder builder = FileUpload.DownloadQuery.newBuilder();
        builder.setUid(AppConfigCache.getInstance().getImUid());
        builder.setToken(AppConfigCache.getInstance().getBsToken());
        builder.setHashValue(json.getString("hashValue"));
        builder.setExtra(json.getString("extra"));


        protocol.timestamp = AppConfigCache.getInstance().getImUid();
        protocol.magic = (byte) AppConfigCache.getInstance().getClientId();
        protocol.sequenceNo = 4100;
        protocol.header = AppConfigCache.getInstance().getAppIdBytes();
        protocol.count = traceId;

        byte[] paybody = builder.build().toByteArray();
        protocol.signature = paybody;

        return protocol;
    }

    /**
     * 下载数据
     */
    public static Protocol buildDownloadFile(int traceId, String content) {
        JSONObject json = JSON.parseObject(content);

        Protocol protocol = new Protocol();
        FileUpload.DownloadFile.DownloadFileBuilder builder = FileUpload.DownloadFile.newBuilder();
        builder.setUid(AppConfigCache.getInstance().getImUid());
        builder.setToken(AppConfigCache.getInstance().getBsToken());
        builder.setHashValue(json.getString("hashValue"));
        // offset and limit are passed through from the JSON unchanged; the reply is handled as
        // 4103, and ResultConverter copies its content bytes into the RemoteData payload.
        builder.setOffset(json.getLong("offset"));
        builder.setLimit(json.getLong("limit"));
        builder.setExtra(json.getString("extra"));


        protocol.timestamp = AppConfigCache.getInstance().getImUid();
        protocol.magic = (byte) AppConfigCache.getInstance().getClientId();
        protocol.sequenceNo = 4102;
        protocol.header = AppConfigCache.getInstance().getAppIdBytes();
        protocol.count = traceId;

        byte[] paybody = builder.build().toByteArray();
        protocol.signature = paybody;

        return protocol;
    }
}
