/*
 * Routes outgoing chat messages by message type to a preparation step, and then to one shared
 * save-and-send path. saveAndSend stamps a sequence id and status on the message, persists it and
 * notifies MessageStore. It then hands the message to AttachUploadUtils for attachment upload or
 * to SenderFacade for direct sending, unless the cached conversation is marked quit. Image
 * preparation may run on the CacheExecutors pool, so those sends finish after the caller has
 * returned. beginReSendMessage and resendFailedMessage push messages back through the same upload
 * or send paths.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.attach.AttachUploadUtils;
import com.cyroza.im.manager.attach.ListenerRegistry;
import com.cyroza.im.manager.attach.resend.ResendManager;
import com.cyroza.im.manager.attach.resend.ResendTask;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.mutils.media.ImageMessageUtils;
import com.cyroza.im.manager.sender.SenderFacade;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.NetworkUtils;

import java.io.File;
import java.util.List;

public class MessageSender {

    private MessageSender() {
    }

    /**
     * Lazily created singleton. The volatile field and the second null check inside the lock in
     * getInstance make concurrent first calls create only one instance, and other threads see it
     * fully constructed.
     */
    private static volatile MessageSender instance = null;

    public static MessageSender getInstance(){
        if(instance == null){
            synchronized (MessageSender.class){
                if(instance == null){
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }


    /**
     * pushData is flattened to its string form before any branch, so every stored copy carries it.
     * Types 3 and 5 both take the asynchronous image path. Type 6 goes to ImManager.uploadFile
     * without passing through saveAndSend here. Types 7, 8 and any unlisted type are saved and
     * sent without attachment upload.
     */
    public void sendMessage(XMessage message) {
        if (message.getPushData() != null) {
            message.setPushDataStr(JSON.toJSONString(message.getPushData()));
        }
        switch (message.getMsgType()) {
            case 1:
                saveAndSend(message, false);
                break;
            case 2:
                sendVoice(message);
                break;
            case 3:
                sendImageAsync(message, null);
                break;
            case 4:
                sendVideo(message, null);
                break;
            case 5:
                sendImageAsync(message, null);
                break;
            case 6:
                ImManager.getInstance().uploadFile(message);
                break;

            case 7:
            case 8:
                // For types 7 and 8 the red-envelope objects are serialized into their string
                // fields with fastjson before saving; either one may be null and is then left
                // unset.
                if (message.getRedEnvelopesMsg() != null) {
                    message.setRedEnvelopesMsgStr(JSON.toJSONString(message.getRedEnvelopesMsg()));
                }
                if (message.getRedEnvelNoticeMsg() != null) {
                    message.setRedEnvelNoticeMsgStr(JSON.toJSONString(message.getRedEnvelNoticeMsg()));
                }
                saveAndSend(message, false);
                break;
            default:
                saveAndSend(message, false);
                break;
        }
    }


    public void saveAndSend(XMessage message, boolean isAttach) {
        int status;
        boolean isQuit = false;
        // The conversation is looked up in the cache by group id and chat type. A null result,
        // meaning not cached, is treated the same as not quit.
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(message.getGroupId(), message.getGroupChatType());
        // A conversation whose isQuit is 1 gives status -2, and the message is stored but never
        // sent; any other case gives status -1.
        if (conversation != null && conversation.getIsQuit() == 1) {
            status = -2;
            isQuit = true;
        } else {
            status = -1;
        }
        // The sequence id comes from MessageStore.getMaxSeq2 for this group and is set before
        // saving, so the stored row and the notification carry the same value.
        long minSeqId = MessageStore.getMaxSeq2(message.getGroupId(), message.getGroupChatType());
        message.setMsgSeqId(minSeqId);
        message.setStatus(status);
        // Saving and notifying run before the quit check, so the message shows up locally even
        // when it will not be sent.
        DataBaseDao.get().saveOrUpdateMessage(message);
        MessageStore.notifyMessage(message);

        if (isQuit) {
            return;
        }
        // isAttach picks the attachment upload path; otherwise the message goes straight to
        // SenderFacade.
        if (isAttach) {
            AttachUploadUtils.getInstance().uploadAttach2(message);
        } else {
            SenderFacade.sendMessage(message);
        }
    }

    public void sendVoice(XMessage message) {
        // attachId is the file name after the last slash with ".amr" removed, e.g. a path ending
        // in "/rec/abc.amr" gives "abc". With no slash, lastIndexOf returns -1 and the whole path
        // is used. A null originalPath throws here.
        String url = message.getOriginalPath();
        String attachId = url.substring(url.lastIndexOf("/") + 1).replace(".amr", "");
        message.setAttachType(2);
        message.setAttachId(attachId);
        message.setAttachName("");
        message.setAttachSize(0);
        message.setAttachUrl(url);
        message.setAttachPlayTime(message.getAttachPlayTime());
        saveAndSend(message, true);
    }

    public void sendVideo(XMessage message, HttpListener httpListener) {
        String attachId = message.getAttachId();
        String originalPath = message.getOriginalvideo();

        // The listener is keyed by the local video path, which is also stored as attachUrl below.
        ListenerRegistry.getInstance().addListener(originalPath, httpListener);

        message.setAttachType(4);
        message.setAttachId(attachId);
        message.setAttachName("");
        // The size is stored in units of 1024 bytes from the local file length, e.g. 2,048,000
        // bytes gives 2000. File.length returns 0 for a missing file.
        message.setAttachSize((int) new File(originalPath).length() / 1024);
        message.setAttachUploadTime(System.currentTimeMillis());
        message.setAttachPlayTime(message.getAttachPlayTime());
        message.setAttachUrl(originalPath);
        saveAndSend(message, true);
    }

    /**
     * synchronized only covers submitting the task. Preparation and sending run later on a
     * CacheExecutors thread, outside the lock.
     */
    private synchronized void sendImageAsync(final XMessage message, final HttpListener httpListener) {
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If the image cannot be prepared, the message is marked failed through
                // MessageStore and never reaches saveAndSend.
                if (!ImageMessageUtils.prepareImageMessage(message)) {
                    MessageStore.markSendFailed(message);
                    return;
                }

                // The size set during preparation is divided by 1024 before saving, e.g. 512000
                // becomes 500.
                message.setAttachSize(message.getAttachSize() / 1024);

                String originalPath = message.getAttachUrl();
                // The listener is keyed by the attachUrl that preparation set, not by the original
                // path.
                ListenerRegistry.getInstance().addListener(originalPath, httpListener);

                saveAndSend(message, true);
            }
        });
    }

    /**
     * Runs on the caller's thread and does the same work as the runnable in sendImageAsync, and it
     * also logs how long preparation took.
     */
    private void compressAndSendImage(final XMessage message, HttpListener httpListener) {
        long start = System.currentTimeMillis();
        ImLogger.logError("compress image before ");
        boolean prepared = ImageMessageUtils.prepareImageMessage(message);
        long end = System.currentTimeMillis();
        ImLogger.logError("compress image time : " + (end - start));
        if (!prepared) {
            MessageStore.markSendFailed(message);
            return;
        }

        message.setAttachSize(message.getAttachSize() / 1024);

        String originalPath = message.getAttachUrl();
        ListenerRegistry.getInstance().addListener(originalPath, httpListener);

        saveAndSend(message, true);
    }

    /**
     * Single image, prepared and sent on the calling thread with no listener.
     */
    public void sendImage(XMessage message) {
        compressAndSendImage(message, null);
    }

    //function:send more picture message in sub thread
    public void sendMorePictures(final String groupId, final List<String> picPathList,
                                  final String body, final int burnType, final boolean isFullImage, final int chatType, final int groupChatType, final HttpListener listener, final String extra, final String senderName) {

        // One background task handles every path in order. Each path becomes a new type-3 message
        // carrying the shared fields and goes through compressAndSendImage, so a failed
        // preparation fails only that one message.
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ImLogger.logDebug("sendMorePicturesInSubThread uploadXMessage groupID " + groupId + " chatType: " + chatType + " MsgFuncTag: " + burnType + " url size \uff1a" + picPathList.size());


                XMessage message;

                for (String url : picPathList) {
                    message = XMessage.createSendMessage(3);
                    message.setGroupId(groupId);
                    message.setGroupType(chatType);
                    message.setGroupChatType(groupChatType);
                    message.setMsgBody(body);
                    message.setAttachOrigiImg(isFullImage);
                    message.setMsgFuncTag(burnType);
                    // A null or empty sender name or extra is stored as an empty string.
                    message.setSenderName(senderName != null && !TextUtils.isEmpty(senderName) ? senderName : "");
                    message.setExtra(extra != null && !TextUtils.isEmpty(extra) ? extra : "");
                    message.setOriginalPath(url);
                    compressAndSendImage(message, listener);
                }
            }
        });
    }

    /**
     * Resets status to -1 and sends through SenderFacade without saving again or re-uploading an
     * attachment; a null message is ignored.
     */
    public void resendFailedMessage(XMessage message) {
        if (message == null) {
            return;
        }
        message.setStatus(-1);
        SenderFacade.sendMessage(message);
    }

    /**
     * Returns -1 and does nothing when no network is available; otherwise returns 1 whether or not
     * a task was found. Only the head of ResendManager's sorted list is handled per call.
     * synchronized serializes the calls, including the pause, but not the background upload.
     */
    public synchronized int beginReSendMessage() {
        if (!NetworkUtils.isNetworkAvailable(ImManager.getInstance().getContext())) {
            ImLogger.logError("beginReSendMessage check network is not available");
            return -1;
        }
        try {
            // Short pause before the resend list is read. An interrupt is only printed, and the
            // method carries on.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<ResendTask> nodes = ResendManager.getInstance().getSortedNodes();
        if (!nodes.isEmpty()) {
            final XMessage message = nodes.get(0).getMessage();
            // Types 2 through 6 are retried on a background thread through their attachment paths;
            // every other type is resent directly on the calling thread.
            if (message.getMsgType() == 2
                    || message.getMsgType() == 3
                    || message.getMsgType() == 4
                    || message.getMsgType() == 5
                    || message.getMsgType() == 6
                    ) {
                CacheExecutors.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // For type 6, when ResendManager is not enabled and Wi-Fi is not
                        // connected, RemoteData 34 is posted to ChatMessageManager and nothing is
                        // uploaded. Otherwise the file is uploaded again if a local path exists,
                        // or the transfer is paused when originalPath is empty.
                        if (message.getMsgType() == 6) {
                            if (!ResendManager.getInstance().isEnabled() && !NetworkUtils.isWifiConnected(ImManager.getInstance().getContext())) {
                                ChatMessageManager.getInstance().onMessage(new RemoteData(34, ""));
                                ImLogger.logError("beginReSendMessage check network is not wifi");
                                return;
                            }
                            if (!TextUtils.isEmpty(message.getOriginalPath())) {
                                ImManager.getInstance().uploadFile(message);
                            } else {
                                ImManager.getInstance().pauseTransfer(message);
                            }
                        } else {
                            AttachUploadUtils.getInstance().uploadAttach2(message);
                        }
                    }
                });
            } else {
                resendFailedMessage(message);
            }
        }
        return 1;
    }

}
