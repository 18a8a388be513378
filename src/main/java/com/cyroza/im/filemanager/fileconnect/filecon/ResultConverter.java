/*
 * Maps each decoded FileUpload reply to a RemoteData whose type gives the kind (30 upload query,
 * 31 upload file, 32 download query, 33 download file). Its subType echoes the trace id that the
 * request put in count. The reply fields go into an uploadInfo stored as content, and its result
 * is taken from the frame's type field.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.protobuf.Protocol;

public class ResultConverter {
    public static RemoteData toUploadQueryData(Protocol protocol, FileUpload.UploadQueryResult uploadQueryResult) {
        RemoteData data = new RemoteData();
        data.setType(30);
        data.setSubType(protocol.getCount());
        uploadInfo info = new uploadInfo();
        info.setResult(protocol.type);
        info.setUserid(uploadQueryResult.getUid());
        info.setHashVal(uploadQueryResult.getHashValue());
        info.setUploaded(uploadQueryResult.getUploaded());
        info.setExtra(uploadQueryResult.getExtra());

        data.setContent(info);
        return data;
    }

    public static RemoteData toUploadFileData(Protocol protocol, FileUpload.UploadFileResult uploadFileResult) {
        RemoteData data = new RemoteData();
        data.setType(31);
        data.setSubType(protocol.getCount());
        uploadInfo info = new uploadInfo();
        info.setResult(protocol.type);
        info.setUserid(uploadFileResult.getUid());
        info.setHashVal(uploadFileResult.getHashValue());
        info.setUploaded(uploadFileResult.getUploaded());
        info.setExtra(uploadFileResult.getExtra());

        data.setContent(info);
        return data;
    }

    public static RemoteData toDownloadQueryData(Protocol protocol, FileUpload.DownloadQueryResult queryResult) {
        RemoteData data = new RemoteData();
        data.setType(32);
        data.setSubType(protocol.getCount());
        uploadInfo info = new uploadInfo();
        info.setResult(protocol.type);
        info.setUserid(queryResult.getUid());
        info.setHashVal(queryResult.getHashValue());
        // Only the download-query result carries the file name and size.
        info.setFileName(queryResult.getFileName());
        info.setFileSize(queryResult.getFileSize());
        info.setExtra(queryResult.getExtra());

        data.setContent(info);
        return data;
    }

    public static RemoteData toDownloadFileData(Protocol protocol, FileUpload.DownloadFileResult fileResult) {
        RemoteData data = new RemoteData();
        data.setType(33);
        data.setSubType(protocol.getCount());
        uploadInfo info = new uploadInfo();
        info.setResult(protocol.type);
        info.setUserid(fileResult.getUid());
        info.setHashVal(fileResult.getHashValue());

        // Downloaded bytes go into payload rather than into uploadInfo, and the reply's
        // contentLength is stored in the RemoteData's sequenceNo, so a caller reads the chunk
        // length from there.
        data.setPayload(fileResult.getContent().toByteArray());
        data.setSequenceNo(fileResult.getContentLength());
        info.setExtra(fileResult.getExtra());

        data.setContent(info);
        return data;
    }
}
