/*
 * Wraps the IM SDK singleton `ImManager` as an abstract base for the app's IM facade. Most methods
 * pass straight through to the SDK. Keyword search and per-conversation counts also sort and
 * filter the results. One shared `OnMessageListener` turns SDK event codes into token-error
 * callbacks, command-message hooks and network-status dispatches through `ImStatusChangeHelper`.
 * Subclasses set `ctx` and override the protected hooks. That listener only receives events after
 * `initGlobleListener` registers it, and `removeListener` detaches it again.
 */
package com.obdelin.imlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.router.im.ImStatusChangeHelper;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.helper.ImListenerHelper;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.model.listener.OnMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class IMSDKHelper {
	/**
	 * Context for subclasses; `IMSDKManager` assigns it in its constructor and uses it to send
	 * broadcasts.
	 */
	protected Context ctx;
	/**
	 * Optional callback for token errors; it stays null until `setTokenErrorListener` is called.
	 */
	private TokenErrorListener mTokenErrorListener;
	/**
	 * 全局的消息监听
	 */
	private OnMessageListener onMessageListener = new OnMessageListener() {

		@Override
		public void onMessage(int message, Object obj) {
			// Codes 9, 35 and 19 all lead to `onIMTokenError`, code 1 carries a received message
			// and code 3 a connection change; only the codes registered in `initGlobleListener`
			// ever reach this switch.
			switch (message) {
			case 9:// 被踢下线
				onIMTokenError();
				Log.i("im", "kick user");
				break;
			case 35:// token timeout need login agin.
				Log.i("im", "token timeout-need login");
				onIMTokenError();
				break;
			case 19:
				Log.i("im", "token timeout--getnew token");
				onIMTokenError();
				break;
			case 1:// 消息接收
				// The cast assumes that code 1 always delivers an `XMessage` payload; any other
				// payload type would throw `ClassCastException` here.
				XMessage msg = (XMessage) obj;
				onCMDMessageReceived(msg);
				break;
			case 3:
				XResult result = (XResult) obj;
				Log.i("onNetChanged status", "result.state" + result.state);
				// Starts at `CONNECT_LOST`, so a `result.state` that matches none of the branches
				// below is reported as a lost connection.
				int state = ImStatusChangeHelper.NetStatus.CONNECT_LOST.ordinal();// 网络断开
				if (result.state == ConnectState.CONNECT_SUCCESS.ordinal()) {
					state = ImStatusChangeHelper.NetStatus.CONNECTED.ordinal();// 网络连接成功
				} else if (result.state == ConnectState.CONNECT_FAILED.ordinal()) {
					state = ImStatusChangeHelper.NetStatus.CONNECT_FAIL.ordinal();// 网络连接失败
				} else if (result.state == ConnectState.CONNECT_INING.ordinal()) {
					state = ImStatusChangeHelper.NetStatus.CONNECTING.ordinal();// 网络正在连接中
				} else if (result.state == ConnectState.CONNECT_NOT.ordinal()) {
					state = ImStatusChangeHelper.NetStatus.CONNECT_LOST.ordinal();// 网络断开
				} else if (result.state == ConnectState.CONNECT_FETCH.ordinal()) {
					state = ImStatusChangeHelper.NetStatus.CONNECT_FETCH.ordinal();// 网络回推数据
				}
				// Subscribers get the `NetStatus` ordinal, not the SDK's `ConnectState` ordinal.
				// For example, `CONNECT_INING` is sent as `CONNECTING.ordinal()`.
				ImStatusChangeHelper.getInstance().dispatchStatus(state);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取消息未读
	 * 
	 * @param conversationId
	 *            会话emonversationID
	 * @return 未读消息列表
	 */
	public List<XMessage> getUnReadMsgs(String conversationId) {
		return ImManager.getInstance().listMessagesByStatus2(
				conversationId,
				Constant.GroupChatType.SYSTEM.getGroupChatType(),
				-3);
	}

	/**
	 * 获取IM账号
	 */
	public long getIMid() {
		return ImManager.getInstance().getSelfId();
	}

	/**
	 * 是否登录
	 */
	public boolean isLogin() {
		// Only a login state of exactly 1 counts as logged in; any other value returns false.
		return ImManager.getInstance().getLoginState() == 1;
	}

	/**
	 * 是否已连接
	 */
	public boolean isConnected() {
		return ImManager.getInstance().isConnected();
	}

	/**
	 * 重连
	 */
	public void reConnect() {
		ImManager.getInstance().stopPendingTasks();
	}

	/**
	 * 获取会话聊天记录，根据关键字检索
	 * 
	 * @param conversationId
	 *            如果会话为群类型：group_222222_45745457874455 如果会话为群类型：222222_33333
	 * @param keyword
	 *            搜索关键字
	 * @return 消息列表
	 */
	public List<XMessage> getMessageListByKeyWord(String conversationId,
			String keyword) {

		// The raw search results go through `filterMsg`, so callers get only sent text messages,
		// newest first.
		List<XMessage> listMessagesByKeyword = ImManager.getInstance()
				.searchMessages(conversationId,
						(byte) 0,
						keyword);
		return filterMsg(listMessagesByKeyword);
	}

	/**
	 * 新增在某一时间之前的所有的聊天记录
	 * 
	 * @param conversationId
	 * @param keyword
	 * @param sendTimeBegin 取conversation中最旧
	 * @param sendTimeEnd
	 */
	public List<XMessage> getMessageListBeforeSendTimeByKeyWord(
			String conversationId, String keyword, long sendTimeBegin,
			long sendTimeEnd) {

		// Same path as `getMessageListByKeyWord`, but the SDK search is also limited to the
		// `sendTimeBegin`..`sendTimeEnd` window.
		List<XMessage> listMessagesByKeyword = ImManager
				.getInstance()
				.searchMessagesBeforeTime(
						conversationId,
						(byte) 0,
						keyword, sendTimeBegin, sendTimeEnd);
		return filterMsg(listMessagesByKeyword);
	}

	/**
	 * 将符合条件的消息过滤出来
	 * 
	 * @param listMessagesByKeyword
	 *            待过滤的消息列表
	 * @return 过滤完成后的实体
	 */
	private List<XMessage> filterMsg(List<XMessage> listMessagesByKeyword) {

		// Sorts the caller's list in place, in descending send time. For example, times 100, 300,
		// 200 become 300, 200, 100, and equal times keep their order because `Collections.sort` is
		// stable.
		if (listMessagesByKeyword != null && listMessagesByKeyword.size() > 0) {
			Collections.sort(listMessagesByKeyword, new Comparator<XMessage>() {

				@Override
				public int compare(XMessage lhs, XMessage rhs) {

					// 按发送时间倒序
					return rhs.getSendTime() > lhs.getSendTime() ? 1
							: (rhs.getSendTime() < lhs.getSendTime() ? -1 : 0);
				}
			});
		}

		List<XMessage> allMessage = new ArrayList<XMessage>();
		// A null input gives a new empty list, so this method never returns null.
		if (listMessagesByKeyword == null) {
			return allMessage;
		}
		for (XMessage message : listMessagesByKeyword) {
			// Keeps a message only if its type is 1 and its sequence id is nonzero. Every other
			// message is dropped without further checks.
			if (message.getMsgType() == 1) {// 文字消息
				if ((0 != message.getMsgSeqId())) {// 返回消息（即发送成功了）
					// Empty bodies and the two sticker placeholder texts are skipped before the
					// JSON check.
					String msgBody = message.getMsgBody();
					// 空消息或表情消息不显示
					if (TextUtils.isEmpty(msgBody)
							|| "你收到一个表情".equals(msgBody)
							|| "[动画表情]".equals(msgBody)) {
						continue;
					}

					// 提醒消息不搜索
					try {
						// `msgBody` is reused to hold the extra JSON. Only `action == "reminder"`
						// drops the message. A missing action gives "" through `optString`, and
						// any parse exception is printed and the message is still kept.
						msgBody = message.getExtra();
						JSONObject object = new JSONObject(msgBody);
						String action = object.optString("action");
						if ("reminder".equals(action)) {
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					allMessage.add(message);
				}

			}
		}
		return allMessage;

	}

	/**
	 * 全文检索（与 根据关键字获取会话下条数 接口配套使用，当条数大于0的时候才调此接口）
	 * 
	 * @param keyword
	 *            搜索关键字
	 * @return 会话列表中，该会话所查询到的消息条数集合
	 */
	public Map<Conversation, Long> getCountByKeyWord(String keyword) {
		// Counts, for each conversation, the hits that pass the same rules as `filterMsg`. No
		// sorting is needed because only totals are returned.
		Map<Conversation, List<XMessage>> searchMessages = ImManager
				.getInstance()
				.searchMessagesInConversations(
						keyword,
						(byte) 0);
		Map<Conversation, Long> result = new HashMap<Conversation, Long>();
		// A null or empty SDK result gives an empty map, never null.
		if (searchMessages == null || searchMessages.size() == 0) {
			return result;
		}
		Set<Map.Entry<Conversation, List<XMessage>>> entrySet = searchMessages
				.entrySet();
		for (Map.Entry<Conversation, List<XMessage>> entry : entrySet) {
			Conversation key = entry.getKey();
			List<XMessage> value = entry.getValue();
			// Per-conversation counter; it restarts at 0 for each entry.
			Long count = 0L;
			for (XMessage message : value) {
				if (message.getMsgType() == 1) {// 文字消息
					if ((0 != message.getMsgSeqId())) {// 返回消息（即发送成功了）
						String msgBody = message.getMsgBody();
						// 空消息或表情消息不显示
						if (TextUtils.isEmpty(msgBody)
								|| "你收到一个表情".equals(msgBody)
								|| "[动画表情]".equals(msgBody)) {
							continue;
						}

						// 提醒消息不搜索
						JSONObject object;
						try {
							object = new JSONObject(message.getExtra());
							// `getString` throws `JSONException` when "action" is missing or the
							// extra is malformed. The catch below swallows it, so such messages
							// are still counted, as in `filterMsg`.
							String action = object.getString("action");
							if ("reminder".equals(action)) {
								continue;
							}
						} catch (JSONException e) {
						}
						count++;
					}

				}
			}

			// Conversations with no counted hits are left out, so every value in the map is at
			// least 1. For example, a conversation whose 3 hits are all reminders does not appear.
			if (count != 0) {
				result.put(key, count);
			}

		}
		return result;

	}

	/**
	 * 发送多张图片
	 * 
	 * @param conversationId
	 *            会话id
	 * @param imageList
	 *            图片路径
	 * @param chatType
	 *            群or单聊
	 * @param isSendOriginalImage
	 *            是否发送原图
	 * @param msgType
	 *            储存在本地的消息类型
	 * @param sendType
	 *            发送类型
	 */
	public void sendMoreImageMsg(String conversationId,
			List<String> imageList, int chatType, boolean isSendOriginalImage,
			int msgType, int sendType, String fromPage, String pageType) {
		// Every image is sent with the fixed body text "[图片]".
		ImManager.getInstance().sendGroupMessage(conversationId, imageList,
				"[图片]", chatType, isSendOriginalImage, msgType, sendType,
				fromPage, pageType);

	}

	/**
	 * 发送多张图片
	 * 
	 * @param conversationId
	 *            会话id
	 * @param imageList
	 *            图片路径
	 * @param chatType
	 *            群or单聊
	 * @param isSendOriginalImage
	 *            是否发送
	 */
	public void sendMoreImageMsg(String conversationId,
			List<String> imageList, boolean isSendOriginalImage, int chatType,
			String fromPage, String pageType) {
		// This overload fixes both message type and send type at 0.
		int msgType = 0;
		int sendType = 0;
		ImManager.getInstance().sendGroupMessage(conversationId, imageList,
				"[图片]", msgType, isSendOriginalImage, chatType, sendType,
				fromPage, pageType);

	}

	/**
	 * 发送多个文件
	 * 
	 * @param type
	 *            1为个人文件
	 * */
	public void sendMoreFileMsg(String conversationId, String contents,
			List<String> files, String fromPage, int type) {

		// The last SDK argument is fixed at 0.
		ImManager.getInstance().uploadFiles(conversationId, contents, files,
				fromPage, type, 0);
	}

	/**
	 * 动态复制视频
	 * 
	 * @param sourceFilePath
	 * @param targetFilePath
	 */
	public void copyLocalVideo(String sourceFilePath, String targetFilePath,
			ICopyVideoInThreadCallback callback) {

		ImManager.getInstance().copyVideo(sourceFilePath, targetFilePath,
				callback);
	}

	/**
	 * 加载之前的消息(可分页加载)
	 * 
	 * @param conversationId
	 *            会话id
	 * @param chatType
	 *            1-单聊,2-群聊
	 * @param startId
	 *            起始消息
	 * @param pageSize
	 *            读取的页面的数量
	 * @param callBack
	 *            回调函数。请注意如果是网络回调，那么回调参数为网络下来的消息实体数据（
	 *            因为其时间戳<=起始消息时间戳,所以补上起始消息<br/>
	 *            如果是数据库回调调用，则是针对当前起始消息往前数
	 *            pageSize条，但确切点来说，会比期望多1条(m=pageSize+1)（
	 *            起始消息一定是排在最前面的）
	 */
	public void getListMessageFromPage(String conversationId, int chatType,
			XMessage startId, int pageSize, ILoadMessageCallBack callBack) {
		ImManager.getInstance().loadHistoryMessages(conversationId, chatType,
				startId, pageSize, callBack);

	}

	/**
	 * 根据会话相关的参数获取该消息的会话实体
	 * 
	 * @param conversationId
	 *            会话id
	 * @param msgId
	 *            消息id
	 * @return 该消息
	 */
	public XMessage getMessageFromConversation(String conversationId,
			String msgId) {
		return ImManager.getInstance().getMessage(conversationId, msgId,
				0);
	}

	/**
	 * 根据会话相关的参数获取该消息的会话实体
	 * 
	 * @param conversationId
	 *            会话id
	 * @param msgId
	 *            消息id
	 * @param isGroup
	 *            是否是群
	 * @return 该消息
	 */
	public XMessage getMessageFromConversation(String conversationId,
			String msgId, int isGroup) {
		return ImManager.getInstance().getMessage(conversationId, msgId,
				isGroup);
	}

	/**
	 * 设置视频一些参数等
	 * 
	 * @param message
	 * @param callback
	 *            回调信息
	 */
	public void downLoadVideoMessage(XMessage message, IProgressCallBack callback) {
		ImManager.getInstance().downloadVideo(message, callback);
	}

	/**
	 * 重新下载语音
	 * 
	 * @param message
	 * @param callback
	 *            回调信息
	 */
	public void downLoadVoiceMessage(XMessage message, IProgressCallBack callback) {
		ImManager.getInstance().downloadAttachment(message, callback);
	}

	/**
	 * 通过消id获得会话id
	 * 
	 * @param msgId
	 *            消息id
	 */
	public String getGroupIdBySuc(long msgId) {
		// Returns null without calling the SDK when not logged in.
		if (isLogin()) {
			return ImManager.getInstance().getFilePathById(msgId, 0);
		}
		return null;
	}

	/**
	 * 获取草稿箱
	 * 
	 * @param conversationId
	 * @return 有未法送成功的消息
	 */
	public String getDraft(String conversationId, int chatType) {
		return ImManager.getInstance().getSessionValue(conversationId, chatType);
	}

	/**
	 * 清除草稿箱
	 * 
	 * @param conversationId
	 */
	public void clearDraft(String conversationId, int chatType) {
		ImManager.getInstance().checkFlag(conversationId, chatType);
	}

	/**
	 * 保存草稿箱
	 * 
	 * @param message
	 */
	public void setDraft(XMessage message) {

		ImManager.getInstance().saveMessage(message);
	}

	/**
	 * 获取图片绝对路径
	 * 
	 * @param message
	 * @param isFullSize
	 */
	public String getLocalImagePath(XMessage message, int isFullSize) {
		return ImManager.getInstance().getImageSavePath(message, isFullSize);
	}

	/**
	 * 获取图片服务端url
	 * 
	 * @param message
	 * @param imgType
	 */
	public String getServerImagePath(XMessage message, int imgType) {
		return ImManager.getInstance().getImageUrl(message, imgType);
	}

	/**
	 * 创建语音文件路径
	 * 
	 * @param intent
	 *            会话对象
	 * @return 语音文件路径
	 */
	public String createVoiceFilePath(String intent) {
		return ImManager.getInstance().newAudioPath(intent);
	}

	/**
	 * 获取语音文件存放路径
	 * 
	 * @param message
	 *            消息的bean
	 */
	public String getLocalVoicePath(XMessage message) {

		return ImManager.getInstance().getAudioPath(message);
	}

	/**
	 * 服务端语音地址
	 */
	public String getServerVoicePath(XMessage message) {
		return ImManager.getInstance().getFullAttachUrl(message);
	}

	/**
	 * 获取本地视频地址和图片地址
	 * 
	 * @param message
	 * @param imageType
	 */
	public String getLocalVideoAndPicPath(XMessage message, int imageType) {

		return ImManager.getInstance().getVideoPath(message, imageType);
	}

	/**
	 * 获取服务端视频和图片地址
	 * 
	 * @param message
	 * @param imageType
	 */
	public String getServerVideoAndPicPath(XMessage message, int imageType) {

		return ImManager.getInstance().getVideoUrl(message, imageType);
	}

	/**
	 * 获取视频和图片路径 index=0 视频地址， index=1 图片地址
	 * 
	 * @param username
	 */
	public String[] createVideoAndPicPath(String username) {

		return ImManager.getInstance().buildMediaPaths(username);
	}

	/**
	 * 获取位置图片地址
	 * 
	 * @param imageName
	 */
	public String createLocationPicPath(String imageName) {

		return ImManager.getInstance().newImagePath(imageName);
	}

	/**
	 * 获取会话实体
	 * 
	 * @param conversationId
	 *            会话id
	 * @return 会话实体
	 */
	public Conversation getConversation(String conversationId) {
		// A null or empty id returns null before calling the SDK. This overload always asks for
		// group type 0.
		if (TextUtils.isEmpty(conversationId)) {
			return null;
		}
		return ImManager.getInstance().getConversation(conversationId, 0);
	}

	/**
	 * 获取会话实体
	 * 
	 * @param conversationId
	 *            会话id
	 * @param groupType
	 *            0 单聊，1 文件，2 群聊,4私密群聊天
	 * @return 会话实体
	 */
	public Conversation getConversation(String conversationId, int groupType) {
		// Same empty-id guard as the single-argument overload, but the caller chooses the group
		// type.
		if (TextUtils.isEmpty(conversationId)) {
			return null;
		}
		return ImManager.getInstance().getConversation(conversationId,
				groupType);
	}

	/**
	 * 删除消息
	 */
	protected void delMessage(XMessage message) {
		ImManager.getInstance().removeMessage(message);
	}

	/**
	 * if you want receive message when group-shade or message-shade，need set
	 * the list to block.
	 * 
	 * @param conversationId
	 *            会话id
	 * @param enable
	 *            屏蔽状态
	 */
	protected void setMsgBlocked(String conversationId, final int enable) {
		if (conversationId == null) {
			return;
		}
		// `receiveType` comes from the number of "_"-separated parts. For example, "222222_33333"
		// splits into 2 parts and gives 1, and an id with no "_" gives 2.
		String[] split = conversationId.split("_");
		int receiveType;
		if (split.length == 1) {
			receiveType = 2;
		} else {
			receiveType = 1;
		}
		// Both callbacks are empty, so the caller learns nothing about success or failure of this
		// call.
		ImManager.getInstance().queryMessages(conversationId, receiveType, 0,
				enable, new IMCallBack() {

					@Override
					public void Error(int errorCode, Object param) {
					}

					@Override
					public void Complete(int command, Object param) {

					}
				});

	}

	/**
	 * 修改会话的状态为退群（表注：xmpp中需要修改消息的状态）
	 * 
	 * @param conversationId
	 * @param groupType
	 */
	public void conversationGroupQuit(String conversationId, int groupType,
			MemberStatus status) {
		// Delegates with `type` fixed at 1.
		conversationGroupQuit(conversationId, groupType, 1, status);
	}

	/**
	 * 设置会话状态
	 * 
	 * @param groupId
	 * @param groupType
	 * @param type
	 */
	public void conversationGroupQuit(String groupId, int groupType, int type,
			MemberStatus status) {
		// Does nothing when not logged in.
		if (!isLogin()) {
			return;
		}
		// Only `JoinIn` maps to 0. `Quit` and a null status both map to 1.
		int memberStatus = 0;
		if (status != MemberStatus.JoinIn) {
			memberStatus = 1;
		}
		ImManager.getInstance().updateMessageStatus(groupId, groupType, type,
				memberStatus);
	}

	public String getIMFilePath() {
		return MediaFileUtils.getDownloadDirPath();
	}

	public void clearIMFileCache() {
		ImManager.getInstance().clearDownloadDir();
	}

	/**
	 * Membership state that `conversationGroupQuit` turns into the SDK's 0/1 status.
	 */
	public static enum MemberStatus {
		JoinIn, Quit
	}

	/**
	 * 注册全局消息监听
	 */
	public void initGlobleListener() {
		// This code list must match the switch in `onMessageListener`. A case added there but not
		// here never fires.
		ImManager.getInstance().addMessageListener(onMessageListener,
				new Integer[] { 35, 9, 1, 19, 3 });

	}

	protected void removeListener() {
		// Detaches the global listener first, then clears every listener that `ImListenerHelper`
		// holds.
		ImManager.getInstance().removeMessageListener(onMessageListener);
		ImListenerHelper.getInstance().clear();
	}

	protected void onIMTokenError() {
		// With no listener set, the base class ignores token errors; subclasses add their own
		// handling on top.
		if (mTokenErrorListener != null) {
			mTokenErrorListener.onIMTokenError();
		}
	}

	/**
	 * Empty hook for subclasses; the base class never calls it.
	 */
	protected void onCurrentAccountRemoved() {

	}

	/**
	 * Empty hook that receives code 1 messages from the global listener; subclasses override it to
	 * act on them.
	 */
	protected void onCMDMessageReceived(XMessage message) {
	}

	public static interface TokenErrorListener {
		void onIMTokenError();
	}

	/**
	 * Replaces any earlier listener. Passing null turns token-error forwarding off.
	 */
	public void setTokenErrorListener(TokenErrorListener tokenErrorListener) {
		this.mTokenErrorListener = tokenErrorListener;
	}

}
