/*
 * Merges offline messages fetched for three kinds of conversation (common, sub and cus) into the
 * local database, the conversation cache and the registered listeners. The pull methods keep only
 * the conversations whose pull type equals pullFlag and split them into chunks. Each chunk runs on
 * the CacheExecutors pool, and the calling thread blocks on a CountDownLatch until every submitted
 * chunk has counted down. The handle methods work in two passes: the first picks a last message
 * from in-memory data and updates the cache, and the second writes messages and group rows to the
 * database, re-reads the last useful message, updates the cache again and fires offline-message
 * listeners once per group. handleOffLineMsg applies a similar update to a single batch of
 * messages that belongs to one conversation.
 */
package com.cyroza.im.utils.im;

import android.text.TextUtils;

import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.ConversationManager;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.CusBusiness;
import com.cyroza.im.manager.IMListenerRegistry;
import com.cyroza.im.manager.ConversationManager2;
import com.cyroza.im.manager.SubConversationManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.thread.CacheExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class OfflineMessageHandler {

	/**
	 * Lazily created shared handler, set once by getInstance.
	 */
	private static OfflineMessageHandler instance = null;
	/**
	 * Only conversations whose getPullType() equals this value (0) are pulled; the three pull
	 * methods skip every other pull type.
	 */
	private final int pullFlag = 0;

	private OfflineMessageHandler() {
	}

	/**
	 * Returns the one shared handler. The second null check inside the class lock stops two
	 * threads that both saw null on the first check from each creating a handler.
	 */
	public static OfflineMessageHandler getInstance() {

		if (instance == null) {
			synchronized (OfflineMessageHandler.class) {
				if (instance == null) {
					instance = new OfflineMessageHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * 处理离线消息
	 *
	 * @param xMessages 离线消息
	 */
	public void handleOffLineMsg(List<XMessage> xMessages) {

		// A null or empty batch is only logged; the cache, database and listeners are left
		// untouched.
		if (xMessages == null || xMessages.size() <= 0) {
			ImLogger.logDebug("handleOffLineMsg  messages  is null");
			return;
		}

		ImLogger.logDebug("handleOffLineMsg  messages size is:" + xMessages.size());
		// Only the first message's group id and chat type are read, so the whole batch is handled
		// as one conversation. If the cache has no entry, a conversation is built from that first
		// message, and the method stops if even that gives null.
		String groupId = xMessages.get(0).getGroupId();
		int groupChatType = xMessages.get(0).getGroupChatType();
		Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
		if (conversation == null) {
			conversation = ImMessageUtils.createConversation(xMessages.get(0));
		}

		if (conversation == null) {
			ImLogger.logInfo("handleOffLineMsg  xMessages conversation is null.");
			return;
		}
		boolean isFireListener = false;
		int atSa = 0;
		// Takes the alt status of messages that are not deleted and have status -3, stopping at
		// the first positive one. Example: alt values 0 then 2 leave atSa at 2 and break; if no
		// matching message has a positive value, atSa stays at or below 0 and no mention is
		// applied.
		for (XMessage xMessage : xMessages) {
			if (!xMessage.isDelete() && (xMessage.getStatus() == -3)) {
				atSa = xMessage.getAltStatus();
				if (atSa > 0)
					break;
			}
		}

		// The unread count is refreshed for every non-empty batch, before and apart from any
		// mention or last-message change.
		ConversationCacheManager.getInstance().refreshUnReadCount(groupId, groupChatType);
		if (atSa > 0) {
			// An existing positive altYou is kept. Only a newly set value turns on isFireListener,
			// which is later passed to saveConversation.
			if (conversation.getAltYou() <= 0) {
				conversation.setAltYou(atSa);
				isFireListener = true;
			}
		}

		ImLogger.logInfo("LOGIN_PULL_OFFLINE_MESSAGE fireOffLineMsgListener groupId: " + groupId);
		// Listeners receive the whole batch here, so they are notified even when one of the early
		// returns below skips the save.
		IMListenerRegistry.getInstance().fireOfflineMsgLoadSuccess(xMessages);
		// The last message comes from the database, not from the batch, so it reflects everything
		// stored for this group.
		XMessage lastMessage = DataBaseDao.get().getLastUsefulMessage(conversation.getGroupId(),
				conversation.getGroupChatType());
		if (lastMessage == null) {
			return;
		}

		XMessage messagesTemp = conversation.getLastMessage();
		// When the stored last message has the same id as the one the conversation already holds,
		// nothing is saved. The mention value set above therefore reaches saveConversation only
		// when the last message has changed.
		if (messagesTemp != null && TextUtils.equals(lastMessage.getMsgId(), messagesTemp.getMsgId())) {

			return;
		}

		conversation.setLastMessage(lastMessage);
		ImLogger.logDebug("conversation update LOGIN_PULL_OFFLINE_MESSAGE groupId :" + conversation.getGroupId() + " last message :"
				+ (conversation.getLastMessage() == null ? "" : conversation.getLastMessage()));

		// The second argument is true only when this batch newly set altYou.
		ConversationManager.saveConversation(conversation, isFireListener);
		return;
	}

	/**
	 * Pulls messages for sub conversations in parallel chunks and returns only after all submitted
	 * chunks finish or the wait is interrupted.
	 */
	public void pullSubConversations(List<SubConversation> conversationList) {
		if (conversationList == null || conversationList.size() <= 0) {
			ImLogger.logInfo(" data list  is null");
			return;
		}

		// Filters by pull type first, so an input list that holds only other pull types returns
		// early without touching the executor.
		List<SubConversation> realPullList = new ArrayList<>();
		for (SubConversation subConversation : conversationList) {
			if (subConversation.getPullType() != pullFlag) {
				continue;
			}
			realPullList.add(subConversation);
		}

		if (realPullList.size() <= 0) {
			ImLogger.logInfo(" real conversationList size is zero ");
			return;
		}

		ImLogger.logInfo(" real start size " + realPullList.size());
		long startTime = System.currentTimeMillis();
		try {
			// The value passed to splitList is the processor count, but never less than 4.
			// Example: 8 cores gives 8, and 2 cores gives 4.
			List<List<SubConversation>> subCommonList = ImMessageUtils.splitList(realPullList, Runtime.getRuntime().availableProcessors() > 4 ? Runtime.getRuntime().availableProcessors() : 4);
			if (subCommonList != null && subCommonList.size() >= 0) {
				int subCommonListSize = subCommonList.size();
				// The latch starts at one count per chunk. Each task counts down in its finally
				// block, so a chunk that throws still releases the wait.
				CountDownLatch countDownLatch = new CountDownLatch(subCommonListSize);
				for (List<SubConversation> subGroupList : subCommonList) {
					executeSubConversationGroup(countDownLatch, subGroupList);
				}
				// Blocks the calling thread until the latch reaches zero.
				countDownLatch.await();
			}
			ImLogger.logInfo(" start sdk hand time : " + (System.currentTimeMillis() - startTime));
		} catch (InterruptedException e) {
			ImLogger.logInfo("  CountDownLatch occur exception");
		}
	}

	/**
	 * Submits one chunk to the shared pool. For each sub conversation it makes two pulls in a
	 * fixed order: first the Art sequence ids with type argument 1, then the Msg sequence ids with
	 * 0. An exception stops the rest of the chunk but still counts the latch down.
	 */
	private void executeSubConversationGroup(final CountDownLatch countDownLatch, final List<SubConversation> listGroup) {
		if (listGroup == null || listGroup.size() <= 0) {
			ImLogger.logInfo(" data list  is null");
			return;
		}
		CacheExecutors.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					for (SubConversation conversation : listGroup) {
						ImLogger.logInfo("pull off line msg   pullMsgByGroupId : groupId " + conversation.getGroupId() + "msg max seq id : "
								+ conversation.getMaxMsgSeqId() + " art max seq id ：" + conversation.getMaxArtSeqId() + "msg receive seq id ："
								+ conversation.getReceivedMsgSeqId() + "art receive seq id ：" + conversation.getReceivedArtSeqId());
						// Arguments in order: group id, read seq, max seq, received seq, then the
						// type flag, 0 and null.
						SubConversationManager.pullConversationMessages(conversation.getGroupId(), conversation.getReadArtSeqId(),
								conversation.getMaxArtSeqId(), conversation.getReceivedArtSeqId(), 1, 0, null);

						SubConversationManager.pullConversationMessages(conversation.getGroupId(), conversation.getReadMsgSeqId(),
								conversation.getMaxMsgSeqId(), conversation.getReceivedMsgSeqId(), 0, 0, null);

					}
				} catch (Exception e) {
					ImLogger.logDebugWithThrowable("executeOffLineMsgByCountDownLatch ", e);
				} finally {
					if (countDownLatch != null) {
						countDownLatch.countDown();
					}
				}
			}
		});
	}

	/**
	 * Same flow as pullSubConversations for cus conversations: filter by pull type, split, run the
	 * chunks on the pool, and wait on the latch.
	 */
	public void pullCusConversations(List<CusConversation> conversationList) {
		if (conversationList == null || conversationList.size() <= 0) {
			ImLogger.logInfo(" data list  is null");
			return;
		}

		// Only conversations whose pull type matches pullFlag are kept; an empty result returns
		// before any chunking.
		List<CusConversation> cusRealPullList = new ArrayList<>();
		for (CusConversation cusConversation : conversationList) {
			if (cusConversation.getPullType() != pullFlag) {
				continue;
			}
			cusRealPullList.add(cusConversation);
		}

		if (cusRealPullList.size() <= 0) {
			ImLogger.logInfo(" real conversationList size is zero ");
			return;
		}

		ImLogger.logInfo(" real start size " + cusRealPullList.size());
		long startTime = System.currentTimeMillis();
		try {
			// The chunk argument is the processor count with a floor of 4, as in the other pull
			// methods.
			List<List<CusConversation>> subCommonList = ImMessageUtils.splitList(cusRealPullList, Runtime.getRuntime().availableProcessors() > 4 ? Runtime.getRuntime().availableProcessors() : 4);
			if (subCommonList != null && subCommonList.size() >= 0) {
				int subCommonListSize = subCommonList.size();
				CountDownLatch countDownLatch = new CountDownLatch(subCommonListSize);
				for (List<CusConversation> subGroupList : subCommonList) {
					executeCusConversationGroup(countDownLatch, subGroupList);
				}
				// Waits for each submitted chunk; an interrupt is logged and the method returns.
				countDownLatch.await();
			}
			ImLogger.logInfo(" start sdk hand time : " + (System.currentTimeMillis() - startTime));
		} catch (InterruptedException e) {
			ImLogger.logInfo("  CountDownLatch occur exception");
		}
	}

	/**
	 * Runs one cus chunk on the pool, making a single CusBusiness pull per conversation, and
	 * counts down in finally whether or not a pull throws.
	 */
	private void executeCusConversationGroup(final CountDownLatch countDownLatch, final List<CusConversation> listGroup) {
		if (listGroup == null || listGroup.size() <= 0) {
			ImLogger.logInfo(" data list  is null");
			return;
		}
		CacheExecutors.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					for (CusConversation conversation : listGroup) {
						// Passes group id, channel id, read seq, message seq and receive seq,
						// followed by two zero arguments.
						CusBusiness.pullGroupMessages(conversation.getGroupId(), conversation.getChannelid(),
								conversation.getReadseqid(), conversation.getMsgseq(),
								conversation.getReceiveseqid(), 0, 0);
					}
				} catch (Exception e) {
					ImLogger.logDebugWithThrowable("executeOffLineMsgByCountDownLatch ", e);
				} finally {
					if (countDownLatch != null) {
						countDownLatch.countDown();
					}
				}
			}
		});
	}

	/**
	 * Same flow as the other pull methods for common conversations, with one ConversationManager2
	 * pull per conversation.
	 */
	public void pullCommonConversations(List<CommonConversation> conversationList) {
		if (conversationList == null || conversationList.size() <= 0) {
			ImLogger.logInfo(" data list  is null");
			return;
		}

		List<CommonConversation> realPullList = new ArrayList<>();
		for (CommonConversation commonConversation : conversationList) {
			if (commonConversation.getPullType() != pullFlag) {
				continue;
			}
			realPullList.add(commonConversation);
		}

		if (realPullList.size() <= 0) {
			ImLogger.logInfo(" real conversationList size is zero ");
			return;
		}

		ImLogger.logInfo(" real start size " + realPullList.size());
		long startTime = System.currentTimeMillis();
		try {
			// The chunk argument is never below 4 and grows with the processor count.
			List<List<CommonConversation>> subCommonList = ImMessageUtils.splitList(realPullList, Runtime.getRuntime().availableProcessors() > 4 ? Runtime.getRuntime().availableProcessors() : 4);
			if (subCommonList != null && subCommonList.size() >= 0) {
				int subCommonListSize = subCommonList.size();
				CountDownLatch countDownLatch = new CountDownLatch(subCommonListSize);
				for (List<CommonConversation> subGroupList : subCommonList) {
					executeCommonConversationGroup(countDownLatch, subGroupList);
				}
				// Returns only after every submitted chunk has counted down or the thread is
				// interrupted.
				countDownLatch.await();
			}
			ImLogger.logInfo(" start sdk hand time : " + (System.currentTimeMillis() - startTime));
		} catch (InterruptedException e) {
			ImLogger.logInfo("  CountDownLatch occur exception");
		}
	}

	/**
	 * Runs one common chunk on the shared pool; the latch is counted down and logged in finally
	 * even when a pull throws.
	 */
	private void executeCommonConversationGroup(final CountDownLatch countDownLatch, final List<CommonConversation> listGroup) {

		if (listGroup == null || listGroup.size() <= 0) {
			ImLogger.logInfo(" data list is null");
			return;
		}
		CacheExecutors.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					for (CommonConversation conversation : listGroup) {
						ImLogger.logInfo("pull off line msg   pullMsgByGroupId : groupId " + conversation.getGroupId() + " max seq id : "
								+ conversation.getMaxSeq() + " start seq id ：" + conversation.getReadSeq());
						// Pulls using read seq, max seq and received seq, with a trailing 0.
						ConversationManager2.getInstance().pullGroupMessages(conversation.getGroupId(),
								conversation.getReadSeq(), conversation.getMaxSeq(), conversation.getReceivedSeqId(), 0);
					}
				} catch (Exception e) {
					ImLogger.logDebugWithThrowable("executeOffLineMsgByCountDownLatch ", e);
				} finally {
					if (countDownLatch != null) {
						ImLogger.logInfo("executeCommonOffLineMsg countDownLatch countDown ");
						countDownLatch.countDown();
					}
				}
			}
		});
	}


	/**
	 * Brings common conversations and the offline messages they carry into the cache, database and
	 * listeners in two passes.
	 */
	public void handleCommonConversations(List<CommonConversation> conversationList) {
		if (conversationList == null || conversationList.size() <= 0) {
			return;
		}
		ImLogger.logInfo("  start conversation   size " + conversationList.size());

		long startTime = System.currentTimeMillis();
		List<Conversation> realUpdateList = new ArrayList<>();
		// First pass, in memory only: a missing last message, or one whose whetherHide equals 1,
		// is replaced by the latest valid offline message. Only conversations that end up with a
		// last message go into realUpdateList.
		for (CommonConversation commonConversation : conversationList) {
			XMessage lastMessage = commonConversation.getLastMessage();
			if ((lastMessage == null || lastMessage.getWhetherHide() == 1)
					&& commonConversation.getMessagesOffLine() != null) {
				lastMessage = ImMessageUtils.getLatestValidMessage(commonConversation.getMessagesOffLine());
			}
			if (lastMessage != null) {
				commonConversation.setLastMessage(lastMessage);
				realUpdateList.add(commonConversation);
			}
		}
		ImLogger.logInfo("  sdk  hand memory time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		// The first cache update happens before any database work.
		ConversationCacheManager.getInstance().updateConversations(realUpdateList);
		ImLogger.logInfo("  sdk  hand first conversation listener time : " + (System.currentTimeMillis() - startTime));

		startTime = System.currentTimeMillis();
		Map<String, List<XMessage>> offlineMessageMap = new HashMap<>();
		// Second pass, per conversation: save messages, refresh unread counts, re-read the last
		// message and save the group row.
		for (CommonConversation commonConversation : conversationList) {

			ImLogger.logDebug("getGroupConversationList grpId:" + commonConversation.getGroupId() + " maxSeq:" + commonConversation.getMaxSeq()
					+ " initSeq:" + commonConversation.getInitSeq() + " readSeq:" + commonConversation.getReadSeq() + "offline size : "
					+ (commonConversation.getMessagesOffLine() == null ? 0 : commonConversation.getMessagesOffLine().size()));
			List<XMessage> offlineMsgs = new ArrayList<>();
			boolean isSave = false;
			// saveOrUpdateMessage returning 0 counts as saved, and only saved messages are
			// collected for listeners. Example: a saved last message plus three offline messages
			// of which one returns 0 gives two collected messages and isSave true.
			if (commonConversation.getLastMessage() != null) {
				//保存数据库
				if (DataBaseDao.get().saveOrUpdateMessage(commonConversation.getLastMessage()) == 0) {
					isSave = true;
					offlineMsgs.add(commonConversation.getLastMessage());
				}
			}
			//离线消息
			List<XMessage> offLineMessage = commonConversation.getMessagesOffLine();
			if (offLineMessage != null && offLineMessage.size() > 0) {
				for (XMessage offMessage : offLineMessage) {
					if (DataBaseDao.get().saveOrUpdateMessage(offMessage) == 0) {
						offlineMsgs.add(offMessage);
						isSave = true;
					}
				}
			}
			if (offlineMsgs.size() > 0) {
				// Keyed by group id, so a later conversation with the same id replaces the earlier
				// list.
				offlineMessageMap.put(commonConversation.getGroupId(), offlineMsgs);
			}
			if (isSave) {

				// Unread counts are recomputed only when at least one message was saved for this
				// group.
				ConversationCacheManager.getInstance().refreshUnReadCount(commonConversation.getGroupId(), commonConversation.getGroupChatType());
			}

			// The last message re-read from the database replaces the one chosen in the first
			// pass. realUpdateList still holds the first-pass entries, so a conversation can be
			// listed twice.
			XMessage lastXMessage = DataBaseDao.get().getLastUsefulMessage(commonConversation.getGroupId(), commonConversation.getGroupChatType());
			if (lastXMessage != null) {
				commonConversation.setLastMessage(lastXMessage);
				realUpdateList.add(commonConversation);
			}
			// The group row is saved for every conversation, even one with no messages.
			DataBaseDao.get().saveOrUpdateGroup(commonConversation);
		}

		ImLogger.logInfo("  sdk db hand time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		// The second cache update applies the last messages read from the database.
		ConversationCacheManager.getInstance().updateConversations(realUpdateList);
		ImLogger.logInfo("  app hand listener time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		// Listeners are fired once per group, after all database writes and both cache updates.
		if (offlineMessageMap.size() > 0) {
			for (List<XMessage> offlineMsgs : offlineMessageMap.values()) {
				IMListenerRegistry.getInstance().fireOfflineMsgLoadSuccess(offlineMsgs);
			}
		}
		ImLogger.logInfo(" app hand off line msg listener time : " + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Same two passes as handleCommonConversations for sub conversations. After the second cache
	 * update it also calls ConversationManager.initMessageManager.
	 */
	public void handleSubConversations(List<SubConversation> conversationList) {
		if (conversationList == null || conversationList.size() <= 0) {
			return;
		}
		ImLogger.logInfo("  start conversation   size " + conversationList.size());

		long startTime = System.currentTimeMillis();
		List<Conversation> realUpdateList = new ArrayList<>();
		for (SubConversation commonConversation : conversationList) {
			XMessage lastMessage = commonConversation.getLastMessage();
			// A missing or hidden last message falls back to the latest valid offline message,
			// when the conversation carries an offline list.
			if ((lastMessage == null || lastMessage.getWhetherHide() == 1)
					&& commonConversation.getMessagesOffLine() != null) {
				lastMessage = ImMessageUtils.getLatestValidMessage(commonConversation.getMessagesOffLine());
			}
			if (lastMessage != null) {
				commonConversation.setLastMessage(lastMessage);
				realUpdateList.add(commonConversation);
			}
		}

		ImLogger.logInfo("  sdk  hand memory time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		// The first cache update uses only in-memory data, before the database loop.
		ConversationCacheManager.getInstance().updateConversations(realUpdateList);
		ImLogger.logInfo("  sdk  hand first conversation listener time : " + (System.currentTimeMillis() - startTime));

		startTime = System.currentTimeMillis();
		Map<String, List<XMessage>> offlineMessageMap = new HashMap<>();
		for (SubConversation conversation : conversationList) {
			ImLogger.logDebug(" group info : " + conversation);
			List<XMessage> offlineMsgs = new ArrayList<>();
			boolean isSave = false;
			// The last message is saved first. A return of 0 marks it for listeners and triggers
			// the unread refresh.
			if (conversation.getLastMessage() != null && DataBaseDao.get().saveOrUpdateMessage(conversation.getLastMessage()) == 0) {
				isSave = true;
				offlineMsgs.add(conversation.getLastMessage());
			}

			List<XMessage> offLineMessage = conversation.getMessagesOffLine();
			if (offLineMessage != null && offLineMessage.size() > 0) {
				for (XMessage offMessage : offLineMessage) {
					// Each offline message that returns 0 from the save is collected and sets
					// isSave.
					if (DataBaseDao.get().saveOrUpdateMessage(offMessage) == 0) {
						offlineMsgs.add(offMessage);
						isSave = true;
					}
				}
			}

			if (offlineMsgs.size() > 0) {
				offlineMessageMap.put(conversation.getGroupId(), offlineMsgs);
			}

			if (isSave) {

				ConversationCacheManager.getInstance().refreshUnReadCount(conversation.getGroupId(), conversation.getGroupChatType());
			}

			// The newest useful stored message becomes the conversation's last message, and the
			// conversation is appended for the second cache update.
			final XMessage lastXMessage = DataBaseDao.get().getLastUsefulMessage(conversation.getGroupId(), conversation.getGroupChatType());
			if (lastXMessage != null) {
				conversation.setLastMessage(lastXMessage);
				realUpdateList.add(conversation);
			}

			DataBaseDao.get().saveOrUpdateGroup(conversation);
		}

		ImLogger.logInfo("  sdk db hand time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		// A list size is never negative, so the cache update and initMessageManager run on every
		// call that gets past the empty-input check.
		if (realUpdateList.size() >= 0) {
			ConversationCacheManager.getInstance().updateConversations(realUpdateList);
			ConversationManager.initMessageManager();
		}
		ImLogger.logInfo("  app hand listener time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		// One listener call per group that had at least one saved message.
		if (offlineMessageMap.size() > 0) {
			for (List<XMessage> offlineMsgs : offlineMessageMap.values()) {
				IMListenerRegistry.getInstance().fireOfflineMsgLoadSuccess(offlineMsgs);
			}
		}
		ImLogger.logInfo(" app hand off line msg listener time : " + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Same two passes for cus conversations. The second cache update and initSyncManager run only
	 * when realUpdateList is non-empty.
	 */
	public void handleCusConversations(List<CusConversation> conversationList) {
		if (conversationList == null || conversationList.size() <= 0) {
			return;
		}
		ImLogger.logInfo("  start cus conversation   size " + conversationList.size());

		long startTime = System.currentTimeMillis();
		List<Conversation> realUpdateList = new ArrayList<>();
		for (CusConversation commonConversation : conversationList) {
			XMessage lastMessage = commonConversation.getLastMessage();
			if ((lastMessage == null || lastMessage.getWhetherHide() == 1)
					&& commonConversation.getMessagesOffLine() != null) {
				// Hidden or missing last messages fall back to the latest valid offline message,
				// when the conversation carries an offline list.
				lastMessage = ImMessageUtils.getLatestValidMessage(commonConversation.getMessagesOffLine());
			}
			if (lastMessage != null) {
				commonConversation.setLastMessage(lastMessage);
				realUpdateList.add(commonConversation);
			}
		}

		ImLogger.logInfo("  sdk cus hand memory time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		ConversationCacheManager.getInstance().updateConversations(realUpdateList);
		ImLogger.logInfo("  sdk cus hand first conversation listener time : " + (System.currentTimeMillis() - startTime));

		startTime = System.currentTimeMillis();
		Map<String, List<XMessage>> offlineMessageMap = new HashMap<>();
		for (CusConversation cusConversation : conversationList) {
			ImLogger.logInfo("cusconversation handleOffLineCusConversation cus group info : " + cusConversation + " readseqid:" + cusConversation.getReadseqid());
			List<XMessage> offlineMsgs = new ArrayList<>();
			boolean isSave = false;
			// A saved last message (return 0) is collected for listeners and marks the group for
			// an unread refresh.
			if (cusConversation.getLastMessage() != null && DataBaseDao.get().saveOrUpdateMessage(cusConversation.getLastMessage()) == 0) {
				isSave = true;
				offlineMsgs.add(cusConversation.getLastMessage());
			}

			List<XMessage> offLineMessage = cusConversation.getMessagesOffLine();
			if (offLineMessage != null && offLineMessage.size() > 0) {
				for (XMessage offMessage : offLineMessage) {
					// Offline messages are saved one by one, and each one that returns 0 is
					// collected.
					if (DataBaseDao.get().saveOrUpdateMessage(offMessage) == 0) {
						offlineMsgs.add(offMessage);
						isSave = true;
					}
				}
			}
			if (offlineMsgs.size() > 0) {
				offlineMessageMap.put(cusConversation.getGroupId(), offlineMsgs);
			}

			if (isSave) {

				ConversationCacheManager.getInstance().refreshUnReadCount(cusConversation.getGroupId(), cusConversation.getGroupChatType());
			}

			// The database's last useful message overrides the first-pass choice before the cache
			// is updated again.
			final XMessage lastXMessage = DataBaseDao.get().getLastUsefulMessage(cusConversation.getGroupId(), cusConversation.getGroupChatType());
			if (lastXMessage != null) {
				cusConversation.setLastMessage(lastXMessage);
				realUpdateList.add(cusConversation);
			}

			// The group row is written for every cus conversation in the list.
			DataBaseDao.get().saveOrUpdateGroup(cusConversation);
		}

		ImLogger.logInfo("  cus sdk db hand time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		// realUpdateList still holds the first-pass entries, so this runs if either pass found a
		// last message for any conversation.
		if (realUpdateList.size() > 0) {
			ConversationCacheManager.getInstance().updateConversations(realUpdateList);
			ConversationManager.initSyncManager();
		}
		ImLogger.logInfo(" cus app hand listener time : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		if (offlineMessageMap.size() > 0) {
			for (List<XMessage> offlineMsgs : offlineMessageMap.values()) {
				IMListenerRegistry.getInstance().fireOfflineMsgLoadSuccess(offlineMsgs);
			}
		}
		ImLogger.logInfo("cus app hand off line msg listener time : " + (System.currentTimeMillis() - startTime));
	}

}
