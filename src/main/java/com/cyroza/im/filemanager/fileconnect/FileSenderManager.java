/*
 * Coordinates chat-file uploads and downloads over one FileConnect per attachment hash. Each
 * request is a RemoteData packet whose random subType acts as a trace id. The sending thread waits
 * up to ten seconds on a PacketCollector created for that trace id, and responseCallback feeds
 * replies of types 30 to 33 to every collector. Uploads pass through pendingMessages, which
 * queueHandler drains. Each message first queries upload info (type 116), then an UploadFileTask
 * sends the data, with uploadData building type 117 chunk packets. Downloads query file info (type
 * 118), then IMFileDownLoadMain transfers the file, with requestDownloadChunk building type 119
 * packets; messages sharing a hash are grouped so progress reaches each of them.
 */
package com.cyroza.im.filemanager.fileconnect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.filemanager.fileconnect.collector.PacketCollector;
import com.cyroza.im.filemanager.fileconnect.collector.PacketCollectorManager;
import com.cyroza.im.filemanager.fileconnect.downloadfile.IMFileDownLoadMain;
import com.cyroza.im.filemanager.fileconnect.filecon.FileConnect;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.filemanager.fileconnect.uploadfile.UploadFileTask;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageStore;
import com.cyroza.im.manager.MessageSender;
import com.cyroza.im.manager.attach.resend.ResendManager;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.manager.sender.SenderFacade;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.CommonUtils2;
import com.cyroza.im.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM文件工具类
 * 
 */
public class FileSenderManager {

	/**
	 * Single shared instance, created on first call to getInstance.
	 */
	private static FileSenderManager instance;

	/**
	 * Registry of PacketCollectors: each request creates one under its trace id and closes it when
	 * done, and dispatchResponse offers replies to all of them.
	 */
	private PacketCollectorManager connectManager = null;

	/**
	 * One connection per attachment hash, created by postUploadRequest or postDownloadRequest and
	 * removed by closeConnection, so the next request for that hash opens a new one.
	 */
	private Map<String, FileConnect> connections = new ConcurrentHashMap<String, FileConnect>();

	/**
	 * Overwritten by every request method; the send methods re-read it from connections before
	 * sending.
	 */
	private FileConnect currentConnection = null;// 文件连接对象

	/**
	 * Upload tasks keyed by hash. An entry stays until cleanupUpload removes it, and a running
	 * task here makes startUploadNow put a second message with the same hash back in the queue.
	 */
	private Map<String, UploadFileTask> uploadTasks = new ConcurrentHashMap<String, UploadFileTask>(); // 上传任务集合

	private UploadFileTask currentUploadTask = null; // 上传文件任务

	/**
	 * Uploads waiting their turn. prepareUploadMessage appends with offer, enqueueUpload and the
	 * duplicate branch of startUploadNow insert at the head with push, and queueHandler takes from
	 * the head with poll.
	 */
	private LinkedList<XMessage> pendingMessages = new LinkedList<XMessage>();// 待上传消息集合

	/**
	 * 10 * 1000 = 10000 ms, the longest sendUploadRequest and sendDownloadRequest wait for a reply
	 * before reporting Error(-1).
	 */
	private long timeoutMillis = 10 * 1000;
	/**
	 * Listeners given every upload or download status after its state changes are applied; the add
	 * methods skip a listener already present.
	 */
	private List<IFileProgressCallBack> uploadProgressCallbacks = new ArrayList<IFileProgressCallBack>();
	private List<IFileProgressCallBack> downloadProgressCallbacks = new ArrayList<IFileProgressCallBack>();

	/**
	 * Messages that share one download, keyed by hash. readyToDownload creates the list,
	 * downloadFile adds later messages while that hash is downloading, and success or failure
	 * removes the entry.
	 */
	private Map<String, List<XMessage>> downloadMessages = new ConcurrentHashMap<String, List<XMessage>>();

	/** 公共请求回调 */
	private IMCallBack responseCallback = new IMCallBack() {
		// Receives every packet from the file connections it is passed to.
		@Override
		public void Complete(int statusCode, Object arg) {
			if (arg instanceof RemoteData) {
				RemoteData remoteData = (RemoteData) arg;
				int type = remoteData.getType();
				// Only the four file replies are dispatched: 30 and 31 answer upload queries and
				// data, 32 and 33 answer download queries and data, as the send methods handle
				// them. Other packets are dropped here.
				if (type == 30 || type == 31 || type == 32 || type == 33) {
					dispatchResponse(remoteData);
				}
			}
		}

		// Connection errors are not acted on; a waiting request then ends through its own poll
		// timeout.
		@Override
		public void Error(int statusCode, Object Obj) {

		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that first builds the instance.
	 * What 1 means "start the next queued upload", and startUploadNow posts it after settling or
	 * deferring an attempt, which keeps the queue moving.
	 */
	private Handler queueHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// poll returns null on an empty queue, which ends the chain until something posts
				// 1 again.
				XMessage msgTemp = pendingMessages.poll();
				if (msgTemp != null) {
					startUploadNow(msgTemp);
				}
			}
		}
	};

	private FileSenderManager() {
		connectManager = PacketCollectorManager.getInstance();
	}

	public static FileSenderManager getInstance() {
		if (instance == null) {
			synchronized (FileSenderManager.class) {
				if (instance == null) {
					instance = new FileSenderManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 发送信息
	 */
	public void postUploadRequest(final RemoteData remoteData, final String hashVal, final XMessage msg, final IMCallBack callBack) {
		// The connection is created on the caller's thread, so it already exists when the
		// background send looks it up by hash.
		currentConnection = connections.get(hashVal);
		if (currentConnection == null) {
			currentConnection = new FileConnect(responseCallback);
			connections.put(hashVal, currentConnection);
		}
		// The blocking send-and-wait runs on the shared executor, so this method returns at once
		// and the result arrives through callBack.
		CacheExecutors.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				sendUploadRequest(remoteData, hashVal, msg, callBack);
			}
		});

	}

	/**
	 * Same as postUploadRequest, but runs the synchronized sendDownloadRequest in the background.
	 */
	public void postDownloadRequest(final RemoteData remoteData, final String hashVal, final XMessage msg, final IMCallBack callBack) {
		currentConnection = connections.get(hashVal);
		if (currentConnection == null) {
			currentConnection = new FileConnect(responseCallback);
			connections.put(hashVal, currentConnection);
		}
		CacheExecutors.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				sendDownloadRequest(remoteData, hashVal, msg, callBack);
			}
		});
	}

	/**
	 * 上传文件
	 * 
	 * @param remoteData
	 * @param hashVal
	 * @param callBack
	 */
	public void sendUploadRequest(RemoteData remoteData, String hashVal, XMessage msg, IMCallBack callBack) {
		PacketCollector collector = null;
		// The subType is the trace id. The request builders set it to a random positive int so the
		// collector can match the reply.
		int traceId = remoteData.getSubType();
		try {
			currentConnection = connections.get(hashVal);
			if (currentConnection == null) {
				ImLogger.logDebug("IMFileSender---sendIMFileMessageByUpload----connect is null");
				if (callBack != null) {
					callBack.Error(-1, msg);
				}
				return;
			}
			// The collector is registered before sending, so a reply that arrives quickly is not
			// missed.
			collector = connectManager.createCollector(traceId);// 对比本地和服务器的traceId
			ImLogger.logDebug("IMFileSender---sendIMFileMessageByUpload----traceId=" + traceId);

			currentConnection.send(remoteData);
			// Blocks this thread for up to timeoutMillis; null means no matching reply came.
			RemoteData response = collector.poll(timeoutMillis);
			if (response == null) {
				ImLogger.logAsync("sendIMFileMessageByUpload request timeout traceid:" + traceId);
				if (callBack != null) {
					callBack.Error(-1, msg);
				}
			} else {

				// Replies 30 and 31 are both parsed as uploadInfo. A reply of any other type
				// matching this trace id produces no callback at all.
				uploadInfo info = JSON.parseObject(response.getContent(), uploadInfo.class);
				if (response.getType() == 30) {// 上传请求响应
					ImLogger.logError("sendIMFileMessageByUpload upload query userid:" + info.getUserid()
							+ " uploaded:" + info.getUploaded() + " hashval:" + info.getHashVal()
							+ " result:" + info.getResult());
					if (callBack != null) {
						callBack.Complete(response.getType(), info);
					}
				} else if (response.getType() == 31) {
					ImLogger.logError("sendIMFileMessageByUpload uploadFile result uploaded:"
							+ info.getUploaded() + " hashval:" + info.getHashVal() + " result:" + info.getResult());
					if (callBack != null) {
						callBack.Complete(response.getType(), info);
					}
				}
			}
		} catch (Exception e) {
			if (callBack != null) {
				callBack.Error(-99, msg);
			}
			e.printStackTrace();
			ImLogger.logErrorWithThrowable("sendIMFileMessageByUpload Failed to send request or process response:", e);
		} finally {
			// The collector is closed on every path once created; on the null-connection return it
			// was never created.
			if (collector != null) {
				collector.close();
			}
		}
	}

	/**
	 * 下载文件 DownLoadFile
	 * 
	 * @param remoteData
	 * @param hashVal
	 */
	public synchronized void sendDownloadRequest(RemoteData remoteData, String hashVal, XMessage msg, IMCallBack callBack) {
		PacketCollector collector = null;
		int traceId = remoteData.getSubType();
		try {
			currentConnection = connections.get(hashVal);
			if (currentConnection == null) {
				ImLogger.logDebug("IMFileSender---sendIMFileMessageByDownLoad----connect is null");
				if (callBack != null) {
					callBack.Error(-1, msg);
				}
				return;
			}
			collector = connectManager.createCollector(traceId);// 对比本地和服务器的traceId
			ImLogger.logDebug("IMFileSender---sendIMFileMessageByDownLoad----traceId=" + traceId);
			currentConnection.send(remoteData);
			RemoteData response = collector.poll(timeoutMillis);
			if (response == null) {
				ImLogger.logAsync("sendIMFileMessageByDownLoad request timeout traceid:" + traceId);
				if (callBack != null) {
					callBack.Error(-1, msg);
				}
			} else {
				uploadInfo info = JSON.parseObject(response.getContent(), uploadInfo.class);
				if (response.getType() == 32) {// 查询服务器文件信息 响应
					ImLogger.logError("sendIMFileMessageByDownLoad downloadfile query filename:"
							+ info.getFileName() + " filesize:" + info.getFileSize() + " hashval:" + info.getHashVal()
							+ " result:" + info.getResult());
					if (callBack != null) {
						callBack.Complete(response.getType(), info);
					}
				} else if (response.getType() == 33) {
					ImLogger.logError("sendIMFileMessageByDownLoad downloadfile result :" + info.getResult()
							+ " hashval:" + info.getHashVal() + " contentlength:" + response.getSequenceNo()
							+ " result:" + info.getResult());
					if (callBack != null) {
						// For type 33 the caller gets the packet itself rather than the parsed
						// info, including the sequence number that is logged as the content
						// length.
						callBack.Complete(response.getType(), response);
					}
				}
			}
		} catch (Exception e) {
			if (callBack != null) {
				callBack.Error(-99, msg);
			}
			e.printStackTrace();
			ImLogger.logErrorWithThrowable("sendIMFileMessageByDownLoad Failed to send request or process response:", e);
		} finally {
			if (collector != null) {
				collector.close();
			}
		}
	}

	/**
	 * Synchronized with sendDownloadRequest; an empty or unknown hash is ignored.
	 */
	public synchronized void closeConnection(String hashVal) {
		if (TextUtils.isEmpty(hashVal)) {
			return;
		}
		if (connections.containsKey(hashVal)) {
			FileConnect current = connections.get(hashVal);
			current.close();
			connections.remove(hashVal);
		}
	}

	/**
	 * Dispatch response.
	 * 
	 * @param response
	 *            the response
	 */
	private void dispatchResponse(RemoteData response) {
		if (response == null)
			return;
		// No lookup by trace id happens here; every registered collector is offered the reply.
		for (PacketCollector collector : connectManager.getCollectors()) {
			collector.processPacket(response);
		}
	}

	/**
	 * Type 116 query carrying the hash, name and size. The type-30 reply's uploaded value becomes
	 * the resume offset in startUploadNow.
	 */
	public void requestUploadInfo(XMessage msg, IMCallBack callBack) {
		RemoteData remoteData = new RemoteData();
		remoteData.setType(116);
		remoteData.setSubType(CommonUtils2.randomPositiveInt());
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("hashValue", msg.getAttachId());
		content.put("fileName", msg.getAttachName());
		content.put("fileSize", msg.getAttachSize());
		content.put("extra", "");
		remoteData.setContent(content);
		postUploadRequest(remoteData, msg.getAttachId(), msg, callBack);
	}

	/**
	 * 启动上传任务
	 */
	public void startUpload(final XMessage xgMsg, final String hashVal, long offset) {
		final File file = new File(xgMsg.getOriginalPath());
		// Tasks are reused per hash, so a paused or finished task for the same file is started
		// again rather than replaced.
		UploadFileTask uploadTask = uploadTasks.get(hashVal);
		if (uploadTask == null) {
			uploadTask = new UploadFileTask(this);
			uploadTasks.put(hashVal, uploadTask);
		}
		// A return of -1 from start means the task did not begin. Its task and connection are then
		// cleaned up and the message is marked failed.
		if (uploadTask.start(file, hashVal, offset, new IMCallBack() {

			@Override
			public void Complete(int statusCode, Object Obj) {

				// For status 1, Obj is a String array of hash and progress, reported only when the
				// hash matches this message. For example, {hash, "40"} gives
				// notifyUploadProgress(1, 40, xgMsg). Integer.parseInt throws on a non-numeric
				// value.
				if (statusCode == 1) {
					String[] arrays = (String[]) Obj;
					if (arrays.length >= 2 && TextUtils.equals(arrays[0], xgMsg.getAttachId())) {
						notifyUploadProgress(statusCode, Integer.parseInt(arrays[1]), xgMsg);

					}
				} else if (statusCode == 2) {
					ImLogger.logDebug("sendFileMessage beginToUpload() after sendIMMessage...");
					notifyUploadProgress(statusCode, 100, xgMsg);

				} else if (statusCode == 3) {
					ImLogger.logDebug("sendFileMessage beginToUpload() failed neterror so put pool msgid:" + xgMsg.getMsgId());
					notifyUploadProgress(statusCode, 0, xgMsg);
				}

			}

			@Override
			public void Error(int statusCode, Object Obj) {
				// Every task error is folded into status 3.
				notifyUploadProgress(3, 0, xgMsg);

			}
		}) == -1) {
			cleanupUpload(hashVal);
			markUploadFailed(-1,xgMsg);// 上传任务失败
		}
	}

	/**
	 * 清除上传任务
	 * 
	 * @param hashVal
	 */
	private void cleanupUpload(String hashVal) {
		// Cancels and forgets the task, then closes the hash's connection, so the next startUpload
		// gets a fresh task and connection.
		if (TextUtils.isEmpty(hashVal)) {
			return;
		}
		UploadFileTask task = uploadTasks.get(hashVal);
		if (task != null) {
			task.cancel();
		}
		uploadTasks.remove(hashVal);
		if (connections.containsKey(hashVal)) {
			closeConnection(hashVal);
		}
	}

	public void addUploadProgressCallback(IFileProgressCallBack callBack) {
		if (!uploadProgressCallbacks.contains(callBack)) {
			uploadProgressCallbacks.add(callBack);
		}
	}

	public void removeUploadProgressCallback(IFileProgressCallBack callBack) {
		if (uploadProgressCallbacks.contains(callBack)) {
			uploadProgressCallbacks.remove(callBack);
		}
	}

	/**
	 * 添加上传队列
	 */
	public void enqueueUpload(XMessage xgMsg) {
		// Marks the message as sending (status -1) and loading before it is queued or started.
		xgMsg.setStatus(-1);
		xgMsg.setAttachStatus(ProgressState.LOADING.ordinal());
		
		// A non-empty queue takes the message at its head to wait for the handler. Only an empty
		// queue starts the upload at once, on the caller's thread.
		if (pendingMessages.size() > 0) {
			pendingMessages.push(xgMsg);
		} else {
			startUploadNow(xgMsg);// 添加任务并启动上传
		}
	}

	private void startUploadNow(XMessage xgMsg) {
		if (xgMsg == null) {
			ImLogger.logDebug("fileUpLoadFuc xmessage isnull ");
			return;
		}
		// When offline, the message goes to MessageStore.resendMessage and the handler moves on to
		// the next queued message.
		if(!NetworkUtils.isNetworkConnected(ImManager.getInstance().getContext())){
			MessageStore.resendMessage(xgMsg);
			queueHandler.sendEmptyMessage(1);
			return;
		}
		String hashVal = xgMsg.getAttachId();
		ImLogger.logDebug("beging fileUpLoadFuc sendUploadRequest  name: " + xgMsg.getAttachName() + " filesize:" + xgMsg.getAttachSize() + " hashval:" + hashVal);
		// An upload needs a hash and a positive size; otherwise the message is marked failed and
		// the queue advances.
		if (!TextUtils.isEmpty(hashVal) && xgMsg.getAttachSize() > 0) {
			UploadFileTask task = uploadTasks.get(hashVal);
			// push puts the message back at the head and the handler's poll takes from the head,
			// so the next handler pass retries this same message.
			if (task != null && task.isRunning()) {
				pendingMessages.push(xgMsg);
				ImLogger.logDebug("two same file two same file two same file two same file so return...");
				queueHandler.sendEmptyMessage(1);
				return;
			}
			Conversation conv = ConversationCacheManager.getInstance().getCachedConversation(xgMsg.getGroupId(), xgMsg.getGroupChatType());
			// A conversation with isQuit 1 fails the upload without contacting the server.
			if (conv != null && conv.getIsQuit() == 1) {
				markUploadFailed(-1,xgMsg);
				queueHandler.sendEmptyMessage(1);
				return;
			}
			// Only a type-30 reply with result 0 starts the task, at the server's uploaded offset;
			// for example, uploaded 4096 resumes at offset 4096. A non-zero result is only logged.
			// Either outcome advances the queue, and so does Error after closing the connection.
			requestUploadInfo(xgMsg, new IMCallBack() {
				@Override
				public void Complete(int statusCode, Object obj) {
					if (obj instanceof uploadInfo) {
						uploadInfo info = (uploadInfo) obj;
						if (statusCode == 30) {// 上传文件---服务器返回文件的状态
							if (info.getResult() == 0) {
								startUpload(xgMsg, info.getHashVal(), info.getUploaded());
							} else {
							    ImLogger.logAsync("sendUploadRequest error code:" + info.getResult() + " by msgid:" + xgMsg.getMsgId());
							}
							queueHandler.sendEmptyMessage(1);
						}
					}
				}

				@Override
				public void Error(int statusCode, Object Obj) {					
					closeConnection(xgMsg.getAttachId());
					queueHandler.sendEmptyMessage(1);
				}
			});
		} else {
			markUploadFailed(-1,xgMsg);// 上传任务失败
			queueHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * 将消息设置成发送失败
	 * @param statusCode
	 * @param xgMsg
	 */
	private void markUploadFailed(int statusCode, XMessage xgMsg){
		// statusCode is not read; the attachment becomes FAILED and MessageStore records the send
		// failure.
		xgMsg.setAttachStatus(ProgressState.FAILED.ordinal());
		MessageStore.markSendFailed(xgMsg);
	}

	public int pauseUpload(XMessage xgMsg) {
		// Needs a message with a hash; otherwise -1 is returned and nothing changes.
		if (xgMsg != null && !TextUtils.isEmpty(xgMsg.getAttachId())) {
			String hashVal = xgMsg.getAttachId();
			ImLogger.logDebug("pauseUploadFile hashval is :" + hashVal);
			if (uploadTasks.containsKey(hashVal)) {
				UploadFileTask task = uploadTasks.get(hashVal);
				// Pauses before cleanupUpload, which then cancels and removes the same task.
				task.pause();
			}
			// Finds the first queued message with this hash by index; only that one entry is
			// removed.
			int index = 0;
			boolean isExit = false;
			Iterator<XMessage> iter = pendingMessages.iterator();
			while (iter.hasNext()) {
				XMessage tmp = iter.next();
				if (tmp.getAttachId().equals(hashVal)) {
					isExit = true;
					break;
				}
				index++;
			}
			if (isExit) {
				pendingMessages.remove(index);
				ImLogger.logDebug("pauseUploadFile hashval remove index :" + index);
			}
			cleanupUpload(hashVal);
			xgMsg.setAttachStatus(ProgressState.PAUSE.ordinal());
			// PAUSE is persisted and the message's resend entry is dropped before the PAUSE
			// ordinal is returned.
			DataBaseDao.get().updateAttachStatusByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), ProgressState.PAUSE.ordinal());
			ResendManager.getInstance().removeNode(xgMsg.getMsgId());
			return ProgressState.PAUSE.ordinal();
		}
		return -1;
	}

	public void sendFilesByGroup(final String groupid, final String sendName, final List<String> filePathList, final String extra, final int groupType, final int groupChatType) {
		// An empty group id sends nothing; a null path list is checked later, on the worker
		// thread.
		if (TextUtils.isEmpty(groupid)) {
			return;
		}
		CacheExecutors.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				if (filePathList == null) {
					return;
				}
				int size = filePathList.size();
				for (String filePath : filePathList) {
					XMessage xgMsg = XMessage.createSendMessage(6);
					xgMsg.setGroupId(groupid);
					xgMsg.setGroupType(groupType);
					xgMsg.setGroupChatType(groupChatType);
					xgMsg.setExtra(TextUtils.isEmpty(extra) ? "" : extra);
					xgMsg.setOriginalPath(filePath);
					if (null != sendName) {
						xgMsg.setSenderName(sendName);
					}
					// Hashes and saves each file. Messages for a quit conversation are stored but
					// not queued.
					prepareUploadMessage(xgMsg);
					// The handler is kicked only when the queue size equals the number of paths.
					// For example, three paths into an empty queue kick after the third, while a
					// queue already holding one entry reaches 3 after the second path.
					if (pendingMessages.size() == size) {
						queueHandler.sendEmptyMessage(1);
					}
				}

			}

		});

	}

	/**
	 * Sends the single file at filePath to every target in paramList. Each target gets its own
	 * message, and the MD5 is computed again per message.
	 */
	public void sendFilesByParam(final List<FileParamBean> paramList, final String filePath) {
		CacheExecutors.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				int size = paramList.size();
				for (FileParamBean fileParamBean : paramList) {
					XMessage xgMsg = XMessage.createSendMessage(6);
					xgMsg.setGroupId(fileParamBean.getGroupid());
					xgMsg.setGroupType(fileParamBean.getGroupType());
					xgMsg.setGroupChatType(fileParamBean.getGroupChatType());
					xgMsg.setExtra(TextUtils.isEmpty(fileParamBean.getExtra()) ? "" : fileParamBean.getExtra());
					xgMsg.setOriginalPath(filePath);
					if (null != fileParamBean.getSendName()) {
						xgMsg.setSenderName(fileParamBean.getSendName());
					}
					prepareUploadMessage(xgMsg);
					// Same kick rule as sendFilesByGroup, measured against the number of targets.
					if (pendingMessages.size() == size) {
						queueHandler.sendEmptyMessage(1);
					}
				}

			}
		});
	}

	/**
	 * 准备发送文件消息，设置文件的参数
	 * @param xgMsg
	 */
	private void prepareUploadMessage(XMessage xgMsg) {
		File file = new File(xgMsg.getOriginalPath());
		// The MD5 of the file becomes the attachment id and the key for tasks, connections and the
		// queue, so identical files share one key.
		String hashval = FileMd5.computeMd5(file);
		ImLogger.logDebug("path: " + xgMsg.getOriginalPath() + "  GetBigFileMD5.getMD5 :" + hashval);

		xgMsg.setAttachType(6);
		xgMsg.setAttachId(hashval);
		xgMsg.setAttachName(file.getName());
		xgMsg.setAttachUrl("");

		int size = (int) file.length();
		xgMsg.setAttachSize(size);
		xgMsg.setAttachUploadTime(System.currentTimeMillis());
		xgMsg.setAttachStatus(ProgressState.LOADING.ordinal());
		// Status -2 marks a quit conversation and -1 a pending send. Both are saved and shown, but
		// only the valid ones are queued.
		int status;
		boolean valid =true;
		Conversation conv = ConversationCacheManager.getInstance().getCachedConversation(xgMsg.getGroupId(), xgMsg.getGroupChatType());
		if (conv != null && conv.getIsQuit() == 1) {
			valid = false;
			status = -2;
		}else{
			status = -1;
		}

		// Takes the conversation's current maximum sequence id before saving.
		long msgSeqId = MessageStore.getMaxSeq2(xgMsg.getGroupId(), xgMsg.getGroupChatType());
		xgMsg.setMsgSeqId(msgSeqId);
		xgMsg.setStatus(status);
		DataBaseDao.get().saveOrUpdateMessage(xgMsg);//存储到数据库
		MessageStore.notifyMessage(xgMsg);//存储到内存
		if(!valid){
			return;
		}
		// offer appends at the tail, behind anything enqueueUpload pushed to the head.
		pendingMessages.offer(xgMsg);
	}

	/**
	 * 存储消息到数据库并发送
	 * @param xgMsg
	 */
	private void saveAndSendMessage(XMessage xgMsg){
		// Runs after a successful upload: stores the final attachment state, then sends the chat
		// message.
		DataBaseDao.get().saveOrUpdateMessage(xgMsg);//存储到数据库
		SenderFacade.sendMessage(xgMsg) ;
	}
	
	/**
	 * 上传文件数据
	 * @param hashVal
	 * @param offset
	 * @param buf
	 * @param callBack
	 */
	public void uploadData(String hashVal, long offset, byte[] buf, IMCallBack callBack) {
		// Type 117 chunk: the offset goes both into content as contentLength and into sequenceNo,
		// and buf is the payload. It is sent on the calling thread, with a null message, so Error
		// passes null; the reply is type 31.
		RemoteData remoteData = new RemoteData();
		remoteData.setType(117);
		remoteData.setSubType(CommonUtils2.randomPositiveInt());
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("hashValue", hashVal);
		content.put("contentLength", offset);
		content.put("extra", "");
		remoteData.setContent(content);
		remoteData.setPayload(buf);
		remoteData.setSequenceNo(offset);
		sendUploadRequest(remoteData, hashVal, null, callBack);
	
	}

	/**************** 以下是下载文件相关逻辑代码 *******************/

	public void addDownloadProgressCallback(IFileProgressCallBack callBack) {
		if (!downloadProgressCallbacks.contains(callBack)) {
			downloadProgressCallbacks.add(callBack);
		}
	}

	public void removeDownloadProgressCallback(IFileProgressCallBack callBack) {
		if (downloadProgressCallbacks.contains(callBack)) {
			downloadProgressCallbacks.remove(callBack);
		}
	}

	public void downloadFile(final XMessage xgMsg) {
		// A null message is ignored; a missing hash reports failure status 4.
		if (xgMsg == null) {
			return;
		}
		if (TextUtils.isEmpty(xgMsg.getAttachId())) {
			notifyDownloadProgress(4, 0, xgMsg);
			return;
		}
		// LOADING is set in memory and in the database before any cached or network path is taken.
		xgMsg.setAttachStatus(ProgressState.LOADING.ordinal());
		DataBaseDao.get().updateAttachStatusByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), ProgressState.LOADING.ordinal());// 更新消息状态
		// A non-empty attachUrl means a local name was already chosen. A file there whose length
		// equals the attachment size is reported as success without any request.
		if (!TextUtils.isEmpty(xgMsg.getAttachUrl())) {// 判断文件是否下载完成
			File file = new File(ImManager.getInstance().getDownloadFilePath(xgMsg));
			if (file.exists() && file.length() == xgMsg.getAttachSize()) {// 判断文件存在且完整下载成功
				notifyDownloadProgress(2, 0, xgMsg);
				return;
			}
		}
		// The same hash is already transferring. This message joins its group to share the
		// progress, unless no group is registered, and its attachUrl is set to the attachment
		// name.
		if (IMFileDownLoadMain.getInstance().isDownloading(xgMsg.getAttachId())) {// 文件正在下载
			List<XMessage> list = downloadMessages.get(xgMsg.getAttachId());
			if (list != null) {
				list.add(xgMsg);
			}
			xgMsg.setAttachUrl(xgMsg.getAttachName());// 更新文件名
			DataBaseDao.get().updateAttachUrlByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), xgMsg.getAttachName());// 更新消息状态
			ImLogger.logDebug("beginToDownLoadFile same hashval...return");
			return;
		}

		ImLogger.logDebug("beginToDownLoadFile downloadfile hashval:" + xgMsg.getAttachId());
		// Type 118 query. A type-32 reply with result 0 begins the transfer. A non-zero result
		// reports status 4 with that code as the progress value. Error closes the connection and
		// reports status 4.
		queryDownloadInfo(xgMsg.getAttachId(), new IMCallBack() {
			@Override
			public void Complete(int statusCode, Object obj) {
				if (statusCode == 32) {// 下载文件---服务器返回文件的状态
					uploadInfo info = (uploadInfo) obj;
					if (info.getResult() == 0) {
						readyToDownload(info, xgMsg);
					} else {
					    ImLogger.logAsync("downloadQuery errorcode:" + info.getResult() + " by msgid:" + xgMsg.getMsgId());
						notifyDownloadProgress(4, info.getResult(), xgMsg);
					}
				}
			}

			@Override
			public void Error(int statusCode, Object Obj) {					
				closeConnection(xgMsg.getAttachId());
				notifyDownloadProgress(4, 0, xgMsg);
			}
		});// 发送查询附件请求
	}

	private void notifyUploadProgress(int statusCode, int progress, XMessage xgMsg) {
		// Status 1 changes nothing. Status 2 marks success, saves and sends the message, then
		// cleans up. Status 3 pauses, persists the pause, cleans up and queues a resend. Listeners
		// are called for every code, unknown ones included.
		switch (statusCode) {
		case 1:

			break;
		case 2:
			xgMsg.setAttachStatus(ProgressState.SUCCESS.ordinal());
			saveAndSendMessage(xgMsg);			
			cleanupUpload(xgMsg.getAttachId());
			break;
		case 3:
			xgMsg.setAttachStatus(ProgressState.PAUSE.ordinal());
			DataBaseDao.get().updateAttachStatusByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), ProgressState.PAUSE.ordinal());// 更新消息状态
			cleanupUpload(xgMsg.getAttachId());
			MessageStore.resendMessage(xgMsg);//有网络异常
			break;
		}

		for (IFileProgressCallBack progressCallBack : uploadProgressCallbacks) {
			progressCallBack.progress(statusCode, progress, xgMsg);
		}
	}

	private void notifyDownloadProgress(int statusCode, int progress, XMessage xgMsg) {	
		// Status 2 closes the connection, persists SUCCESS and drops the hash's group; when a
		// resend entry was removed, resending restarts. Statuses 3 and 4 both persist FAILED, but
		// only 3 queues a resend. Dropping the map entry leaves the list being iterated in
		// readyToDownload's callback intact, so each grouped message still gets this status.
		switch (statusCode) {
		case 1:// 正在接收
			break;
		case 2:// 接收完毕
			closeConnection(xgMsg.getAttachId());
			xgMsg.setAttachStatus(ProgressState.SUCCESS.ordinal());
			DataBaseDao.get().updateAttachStatusByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), ProgressState.SUCCESS.ordinal());// 更新消息状态
			if (!TextUtils.isEmpty(xgMsg.getAttachId())) {
				downloadMessages.remove(xgMsg.getAttachId());
			}
			if(ResendManager.getInstance().removeNode(xgMsg.getMsgId())){
				MessageSender.getInstance().beginReSendMessage();
			}
			break;
		case 3: // 接收失败
		case 4:
			closeConnection(xgMsg.getAttachId());
			xgMsg.setAttachStatus(ProgressState.FAILED.ordinal());
			DataBaseDao.get().updateAttachStatusByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), ProgressState.FAILED.ordinal());// 更新消息状态
			if (!TextUtils.isEmpty(xgMsg.getAttachId())) {
				downloadMessages.remove(xgMsg.getAttachId());
			}
			if(statusCode==3){
				MessageStore.resendMessage(xgMsg);//有网络异常
			}
			break;
		}

		for (IFileProgressCallBack progressCallBack : downloadProgressCallbacks) {
			progressCallBack.progress(statusCode, progress, xgMsg);
		}
	}

	public int pauseDownload(XMessage xgMsg) {
		// Needs a message with a hash; otherwise the FAILED ordinal is returned.
		if (xgMsg != null && !TextUtils.isEmpty(xgMsg.getAttachId())) {
			String hashVal = xgMsg.getAttachId();
			try {
				List<XMessage> list = downloadMessages.get(hashVal);
				if (list != null && list.size() > 0) {
					// The sole waiting message stops the transfer and closes the connection. With
					// several messages, only this one leaves the group and the shared transfer
					// continues for the others.
					if (list.size() == 1) {
						IMFileDownLoadMain.getInstance().stopDownload(hashVal);
						closeConnection(hashVal);
						downloadMessages.remove(hashVal);

					} else {
						// If no msgId matches, index equals the list size, so remove throws and
						// the catch logs it. The message is still marked paused.
						int index = 0;
						Iterator<XMessage> iter = list.iterator();
						while (iter.hasNext()) {
							XMessage tmp = iter.next();
							if (tmp.getMsgId().equals(xgMsg.getMsgId())) {
								break;
							}
							index++;
						}
						list.remove(index);
					}
				}
			} catch (Exception ex) {
				ImLogger.logErrorWithThrowable("pauseDownLoadFile exception  :", ex);
			}
			xgMsg.setAttachStatus(ProgressState.PAUSE.ordinal());
			DataBaseDao.get().updateAttachStatusByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), ProgressState.PAUSE.ordinal());
			return ProgressState.PAUSE.ordinal();
		}
		return ProgressState.FAILED.ordinal();
	}

	public void queryDownloadInfo(String hashVal, IMCallBack callBack) {
		// Type 118 query sent through postDownloadRequest, so it runs on the executor. The reply
		// is type 32.
		RemoteData remoteData = new RemoteData();
		remoteData.setType(118);
		remoteData.setSubType(CommonUtils2.randomPositiveInt());
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("hashValue", hashVal);
		content.put("extra", "");
		remoteData.setContent(content);
		postDownloadRequest(remoteData, hashVal, null, callBack);
	}

	public int readyToDownload(uploadInfo uploadInfo, XMessage xgMsg) {
		// saveLocalPath stays empty when the download directory is unavailable.
		String saveLocalPath = "";
		File downloadDir = MediaFileUtils.getDownloadDir();
		if (downloadDir != null) {
			String fileName = baseName(uploadInfo.getFileName());
			// On a first download the server's base name is used. If that file exists, "(1)" goes
			// before the extension: "report.pdf" becomes "report(1).pdf" and "notes" becomes
			// "notes(1)". No further numbering is tried, and the chosen name is stored as
			// attachUrl.
			if (TextUtils.isEmpty(xgMsg.getAttachUrl())) {
				saveLocalPath = downloadDir.getAbsolutePath() + File.separator + fileName;
				File fl = new File(saveLocalPath);
				if (fl.exists()) {// 文件已下载过
					String downloadFileName = fileName;
					int index = downloadFileName.lastIndexOf(".");
					if (index < 0) {// 无扩展名
						index = downloadFileName.length();
					}
					String pix = downloadFileName.substring(index);
					String fName = downloadFileName.substring(0, index);
					ImLogger.logDebug("readyToDownLoadFile ... fName:" + fName + " pix:" + pix);
					String newFileName = fName + "(1)" + pix;
					saveLocalPath = downloadDir.getAbsolutePath() + File.separator + newFileName;
					xgMsg.setAttachUrl(newFileName);
					DataBaseDao.get().updateAttachUrlByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), newFileName);
				} else {
					xgMsg.setAttachUrl(fileName);
					DataBaseDao.get()
							.updateAttachUrlByMsgId(xgMsg.getGroupId(), xgMsg.getGroupChatType(), xgMsg.getMsgId(), fileName);
				}
			} else {
				// Later attempts reuse the stored name, which points the transfer at the same
				// local file.
				saveLocalPath = MediaFileUtils.getDownloadDirPath() + baseName(xgMsg.getAttachUrl());
			}
		}
		String hashVal = uploadInfo.getHashVal();
		ImLogger.logDebug("downloadfile readyToDownLoadFile allsize:" + uploadInfo.getFileSize() + " hashval:" + hashVal 
		        + " savelocalpath:" + saveLocalPath);
		// A group is created only when absent; an existing group keeps its members, and this
		// message is not added to it.
		if (!downloadMessages.containsKey(hashVal)) {
			List<XMessage> msgsList = new ArrayList<XMessage>();
			msgsList.add(xgMsg);
			downloadMessages.put(uploadInfo.getHashVal(), msgsList);
		}
		// Returns startDownload's result. Progress fans out to every grouped message whose
		// attachId equals the reported hash.
		return IMFileDownLoadMain.getInstance().startDownload(uploadInfo, saveLocalPath, new IProgressCallBack() {
			@Override
			public void progress(int statusCode, int progress, String hashVal) {
				List<XMessage> list = downloadMessages.get(hashVal);
				if (list != null) {
					for (XMessage xgMsg : list) {
						if (TextUtils.equals(hashVal, xgMsg.getAttachId())) {
							notifyDownloadProgress(statusCode, progress, xgMsg);
						}
					}
				}
			}
		});

	}

	/**
	 * 取文件名中的最后一段，去掉目录部分
	 */
	private static String baseName(String name) {
		// Null stays null. Backslashes become slashes first, so "dir\sub\a.txt" also yields
		// "a.txt".
		if (name == null) {
			return null;
		}
		return new File(name.replace('\\', '/')).getName();
	}

	/**
	 * 分片方式下载
	 * 
	 * @param hashVal
	 * @param offset
	 * @param limit
	 * @param callBack
	 */
	public void requestDownloadChunk(String hashVal, long offset, long limit, IMCallBack callBack) {

		// Type 119 request for limit units starting at offset, sent on the calling thread through
		// the synchronized sendDownloadRequest. The type-33 reply passes back the whole
		// RemoteData.
		RemoteData remoteData = new RemoteData();
		remoteData.setType(119);
		remoteData.setSubType(CommonUtils2.randomPositiveInt());
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("hashValue", hashVal);
		content.put("offset", offset);
		content.put("limit", limit);
		content.put("extra", "");
		remoteData.setContent(content);
		sendDownloadRequest(remoteData, hashVal, null, callBack);
	}

}
