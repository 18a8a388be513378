/*
 * Sends chat picture messages and saves text drafts through the IM managers, from one lazily
 * created instance per process. sendPicturesWithCallback hands the whole path list to a background
 * executor. There, sendPicture builds one XMessage per image, adds temporary entries to
 * ChatParamsHolder's shared params map, serializes that map as the message extra and passes the
 * message to ImManager.resendMessage. getFileSizeKb supplies the size that both limits and labels
 * each picture. createDraftMessage builds a text message from the current user code and stores it
 * as the SDK draft.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.google.gson.Gson;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ChatMessageSender {

	//双重检查锁定的单例
	private static volatile ChatMessageSender instance;

	/**
	 * The volatile field lets threads that skip the synchronized block still see a fully built
	 * instance.
	 */
	public static ChatMessageSender getInstance() {
		if (instance == null) {
			synchronized (ChatMessageSender.class) {
				if (instance == null) {
					instance = new ChatMessageSender();
				}
			}
		}
		return instance;
	}


	private ChatMessageSender() { }


	/**
	 * Passes a null subscriber, so no outcome is reported to the caller.
	 */
	public void sendPictures(String shopId, int sessionType,int groupChatType,List<String> picPathList, boolean isOriginal){
		sendPicturesWithCallback(shopId,sessionType, groupChatType,picPathList, isOriginal, null);
	}

	public void sendPicturesWithCallback(final String groupId, final int groupType, final int groupChatType, final List<String> picPathList, final boolean isOriginal, final ResultSubscriber subscriberResult){
		CacheExecutors.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The failure is latched and reported after the loop, so every picture is still
				// attempted; the subscriber gets a single onFailure(null) and is never called when
				// all pictures succeed.
				boolean hasErr = false;
				for (String picPath : picPathList) {
					boolean success = sendPicture(groupId, groupType, groupChatType, picPath, isOriginal);
					if (!success && !hasErr) {
						hasErr = true;
					}
				}
				if (hasErr && subscriberResult != null) {
					subscriberResult.onFailure(null);
				}
			}
		});
	}

	private static boolean sendPicture(final String shopId, final int sessionType, int groupChatType, final String originalImgPath, boolean isOriginal){
		XMessage xmsg = XMessage.createSendMessage(3);

		xmsg.setGroupType(sessionType);
		xmsg.setGroupId(shopId);
		xmsg.setMsgFuncTag(0);
		xmsg.setOriginalPath(originalImgPath);
		xmsg.setAttachUrl(originalImgPath);
		xmsg.setAttachOrigiImg(isOriginal);
		xmsg.setGroupChatType(groupChatType);
		// Size is in whole KB; e.g. a 25 MB file is 25600 KB, which is above the 20480 KB cap, so
		// the picture is skipped and counted as a failure.
		final int fileSizeKb = getFileSizeKb(originalImgPath);
		// 超过20M的图片不发送
		if (20480 < fileSizeKb) {
			return false;
		}
		xmsg.setAttachSize(fileSizeKb);

		xmsg.setMsgBody("");
		xmsg.setSenderName(CommonConfig.getToken());

		// The holder's live map is shared, so the per-picture keys added here are removed again
		// after sending.
		Map<String, Object> params = ChatParamsHolder.getInstance().getParams();
		params.put("message", xmsg.getMsgBody());
		params.put("dataType", xmsg.getMsgType());
		params.put("fileSize", fileSizeKb + "");
		params.put("fileName", originalImgPath);

		if (!TextUtils.isEmpty(originalImgPath)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode reads width and height without loading the pixels into memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(originalImgPath, options);
			params.put("width", options.outWidth);
			params.put("height", options.outHeight);
		}
		xmsg.setExtra(new Gson().toJson(params));
		// The channel id comes from the orgi entry that the holder keeps in the same map.
		xmsg.setChannelId((String) params.get("orgi"));
		ImManager.getInstance().resendMessage(xmsg);
		params.remove("message");
		params.remove("dataType");
		params.remove("fileSize");
		params.remove("fileName");
		return true;
	}

	/**
	 * 得到文件的大小，返回值为KB
	 */
	public static int getFileSizeKb(String filePath) {
		// Uses available() with integer division, so a file under 1024 bytes reports 0 KB; a
		// missing path, a directory or any exception also gives 0.
		try {
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					return fis.available() / 1024;
				} finally {
					try {
						fis.close();
					} catch (IOException ignored) {
					}
				}
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * 保存草稿
	 */
	public XMessage createDraftMessage(String msgBody, String groupId, int groupChatType) {
		XMessage draft = XMessage.createSendMessage(1);
		draft.setGroupType(1);
		draft.setMsgBody(msgBody);
		draft.setGroupChatType(groupChatType);
		draft.setGroupId(groupId);
		// An empty user code becomes sender id 0, while a non-numeric one makes Long.valueOf throw
		// NumberFormatException.
		draft.setSenderId(TextUtils.isEmpty(CommonConfig.getUserCode())? 0 : Long.valueOf(CommonConfig.getUserCode()));
		draft.setSenderName(CommonConfig.getUserCode());
		IMSDKManager.getInstance().setDraft(draft);
		return draft;
	}

}
