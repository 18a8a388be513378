/*
 * Queues chat messages whose attachment must be uploaded, then rewrites the message's attachment
 * fields from the server reply and passes it on for sending. uploadAttach2 hands each message to
 * one background HandlerThread, whose handler calls doUpload in queue order. doUpload sends the
 * message over HTTP through ConversationManager2 and forwards progress to any listener registered
 * under the attachment path. A non-empty reply goes to handleUploadResult, which stores the
 * returned names, saves the message and sends it. An empty reply or a transfer failure resends the
 * message, while a non-zero code or a parse error marks it failed.
 */
package com.cyroza.im.manager.attach;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageSender;
import com.cyroza.im.manager.MessageStore;
import com.cyroza.im.manager.ConversationManager2;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.HttpListener;

import java.util.Map;

/**
 * 提供队列上传附件的功能
 *
 */
public class AttachUploadUtils {

    /**
     * volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly built instance.
     */
    private volatile static AttachUploadUtils instance;

    //用于执行上传操作的线程
    private AttachUploadUtils.UploadLoadHandlerThread uploadThread = new AttachUploadUtils.UploadLoadHandlerThread("UploadLoadHandlerThread");

    private AttachUploadUtils() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AttachUploadUtils getInstance() {
        if (instance == null) {
            synchronized (AttachUploadUtils.class) {
                if (instance == null) {
                    instance = new AttachUploadUtils();
                }
            }
        }
        return instance;
    }


    /********************上传********************/
    public synchronized void uploadAttach2(final XMessage message) {
        // A null message is only logged and dropped; nothing is queued.
        if(message == null){
            ImLogger.logDebug("uploadXMessage " + "uploadAttach error message is null ");
            return ;
        }

        if (uploadThread == null) {
            uploadThread = new AttachUploadUtils.UploadLoadHandlerThread("UploadLoadHandlerThread");
        }
        ImLogger.logError("uploadXMessage " + "uploadAttach groupId : " + message.getGroupId() + " msgId : " +
                message.getMsgId() + " type : " + message.getGroupType() + " MsgFuncTag: " + message.getMsgFuncTag());
        // This only enqueues; doUpload runs later on the upload thread, so the caller is not held
        // up by the network work.
        uploadThread.uploadAttach(message);
    }

    //执行上传的线程
    private class UploadLoadHandlerThread extends HandlerThread {
        public UploadLoadHandlerThread(String name) {
            this(name, 5);
        }

        public UploadLoadHandlerThread(String name, int priority) {
            super(name, priority);
            // The thread is started in the constructor so that getLooper() in uploadAttach has a
            // running looper to bind the handler to.
            start();
        }

        private static final int ATTACH_UPLOAD_WHAT = 1;

        /**
         * Created on first use and bound to this thread's looper, so queued messages are handled
         * one after another on this thread.
         */
        private Handler uploadHandler;

        /**
         * synchronized so that two callers cannot both see a null handler and each create one.
         */
        public synchronized void uploadAttach(XMessage xMessage) {
            if (xMessage == null) {
                return;
            }
            if (uploadHandler == null) {
                // handleMessage runs on the upload thread and ignores null messages, null payloads
                // and payloads that are not an XMessage.
                uploadHandler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg == null) {
                            return;
                        }
                        switch (msg.what) {
                            case ATTACH_UPLOAD_WHAT:
                                Object obj = msg.obj;
                                if (obj == null) {
                                    return;
                                }
                                if (obj instanceof XMessage) {
                                    doUpload((XMessage) obj);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
            Message message = uploadHandler.obtainMessage();
            message.what = ATTACH_UPLOAD_WHAT;
            message.obj = xMessage;
            uploadHandler.sendMessage(message);
        }
    }

    /**
     * The attachment path also serves as the key of a progress listener registered in
     * ListenerRegistry; it is looked up once here so that the callbacks below can forward to it.
     */
    private void doUpload(final XMessage message) {
        if (message == null) {
            return;
        }
        ImLogger.logError("uploadXMessage " + "groupId : " + message.getGroupId() + " msgId : " +
                message.getMsgId() + " type : " + message.getGroupType() + " MsgFuncTag: " + message.getMsgFuncTag());
        String compressFilePath = message.getAttachUrl();
        // Without an attachment path there is nothing to upload, so the message is left untouched.
        if (TextUtils.isEmpty(compressFilePath)) {
            ImLogger.logDebug("uploadXMessage " + "error " + " compressFilePath is null");
            return;
        }

        final HttpListener attachListener = ListenerRegistry.getInstance().getListener(compressFilePath);

        ConversationManager2.getInstance().sendMessageOverHttp(ImManager.getInstance().getContext(), message, new HttpListener() {
            @Override
            public void transferred(long transfered, long total) {
                if (attachListener != null) {
                    attachListener.transferred(transfered, total);
                }
            }

            @Override
            public void transferFinished(int code, String resultInfo, String key) {
                // The registered listener hears the result first; the status is then set to
                // SUCCESS, which handleUploadResult may still turn into FAILED, and the listener
                // entry is removed under the returned key.
                if (attachListener != null) {
                    attachListener.transferFinished(code, resultInfo, key);
                }
                message.setAttachStatus(ProgressState.SUCCESS.ordinal());
                ListenerRegistry.getInstance().removeListener(key);
                // 返回结果为空，重发请求
                if (!TextUtils.isEmpty(resultInfo)) {
                    handleUploadResult(message, resultInfo);
                } else {
                    MessageStore.resendMessage(message);
                }
            }

            @Override
            public void transferFailed(int code, String error) {
                // On failure the registered listener is not called; the message goes straight to
                // MessageStore.resendMessage.
                MessageStore.resendMessage(message);
            }
        });
    }

    /**
     * Only a reply with code 0 takes the success path, which ends in a return; a non-zero code or
     * any exception while parsing or reading fields falls through to the last two lines, which
     * mark the message FAILED.
     */
    private void handleUploadResult(XMessage message, String resultInfo) {
        if(message == null){
            return;
        }
        if (TextUtils.isEmpty(resultInfo)) {
            return;
        }

        try {
            ImLogger.logDebug("sendIMMessageAttachFile upload after " + "get result:" + resultInfo);
            JSONObject jsonObject = JSON.parseObject(resultInfo);

            if (jsonObject.getIntValue("code") == 0) {
                // 语音或图像上传异步回调
                JSONObject data = jsonObject.getJSONObject("data");

                // Each listed type reads its stored name from its own field of data; other types
                // keep their URL and name and only get the upload time.
                switch (message.getMsgType()) {
                    case 3:
                    case 5:
                        /* imgSmallName:图像压缩后的名称 */
                        String filePath = message.getOriginalPath();
                        String exValue = "";
                        if (!TextUtils.isEmpty(filePath)) {
                            // Keeps a listed image extension from the original file, e.g.
                            // /sd/a.PNG gives png, so exValue becomes .png; /sd/a.heic or a path
                            // without a dot ends up as .jpg below.
                            int exIndex = filePath.lastIndexOf(".");
                            if (exIndex != -1) {
                                exValue = filePath.substring(exIndex + 1).toLowerCase();
                                if (exValue.equals("jpeg")
                                        || exValue.equals("gif")
                                        || exValue.equals("png")
                                        || exValue.equals("jpg")
                                        || exValue.equals("bmp")
                                        || exValue.equals("tif")
                                        || exValue.equals("webp")) {
                                    exValue = "." + exValue;
                                } else {
                                    exValue = "";
                                }
                            }
                        }
                        if (TextUtils.isEmpty(exValue)) {//如果没有图片后缀，默认为jpg格式
                            exValue = ".jpg";
                        }
                        // The name becomes attachId plus the extension, e.g. an attachId of 42
                        // with .png gives 42.png.
                        message.setAttachUrl(data.getString("imgSmallName"));
                        message.setAttachName(message.getAttachId() + exValue);
                        break;
                    // Type 4 gets the returned name with _img.jpg replaced, e.g. abc_img.jpg
                    // becomes abc_vedio.mp4, and a .mp4 attachment name.
                    case 4:
                        /* vedioName:视频名称 该名称替换_img.jpg为_vedio.mp4 */
                        message.setAttachUrl(data.getString("vedioName").replace("_img.jpg", "_vedio.mp4"));
                        message.setAttachName(message.getAttachId() + ".mp4");
                        break;
                    case 2:
                        /* voiceName:语音名称 */
                        message.setAttachUrl(data.getString("voiceName"));
                        message.setAttachName(message.getAttachId() + ".AMR");
                        break;
                    default:
                        break;
                }

                message.setAttachUploadTime(data.getLongValue("uploadTime"));
                // For this chat type and message type 3, the JSON in extra also gets the
                // attachment id and the URL from getImageUrl(message, 1); a null parse result
                // leaves extra unchanged.
                if (message.getGroupChatType() == 3000 && message.getMsgType() == 3) {
                    Map mapObj = JSON.parseObject(message.getExtra());
                    if (mapObj != null) {
                        mapObj.put("attachmentId", message.getAttachId());
                        mapObj.put("fileName", ImManager.getInstance().getImageUrl(message, 1));
                        message.setExtra(JSON.toJSONString(mapObj));
                    }
                }

                // The updated message is stored before it goes to MessageSender; the return skips
                // the failure marking below.
                DataBaseDao.get().saveOrUpdateMessage(message);
                MessageSender.getInstance().saveAndSend(message, false);
                return;
            } else {
                // A non-zero code is only logged, after which execution reaches the failure
                // marking after the try.
                ImLogger.logAsync("sendIMMessageAttachFile upload after " + "get result:" + resultInfo);
            }

        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
        }
        message.setAttachStatus(ProgressState.FAILED.ordinal());
        MessageStore.markSendFailed(message);
    }

}
