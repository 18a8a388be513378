/*
 * Connects the live-room messaging connection to the room message view. bindRoom stores the room
 * and the starting counts, then registers: it subscribes to EventBus, installs the room listener,
 * adds three repeating timers to the shared TimerManager and starts listening for call state.
 * unregister undoes each of these steps and uses liveRoom, so bindRoom must run first. Incoming
 * custom messages are dispatched by msgType. Likes, entries, purchases and gifts are buffered in
 * lists and flushed in batches by the timers, while other types go straight to the view. Outgoing
 * comments, likes, red packets and follow notices are built as CustomMessageData with a fixed
 * type.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.GomeMLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendAttentionMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.IntervalTask;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerCallback;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerManager;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomMessageView;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImPresenterImpl {
	private final String tag = "ImPresenterImpl";
	private final Context context;
	/**
	 * Cleared while the phone is ringing or a call is off hook, and set again once the phone is
	 * idle.
	 */
	private boolean phoneIdle = true;
	private MLVBLiveRoom liveRoom;
	/**
	 * Running like total shown by the view. bindRoom seeds it, incrementLikeCount and likeTimer
	 * raise it, and type 116 messages overwrite it.
	 */
	private int likeCount;
	/**
	 * Highest viewer count shown so far. Type 115 messages can only move it upward.
	 */
	private int watchCount;
	private boolean active;
	private LiveRoomMessageView view;

	/**
	 * 来电状态监听
	 */
	private PhoneStateListener phoneListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING://响铃状态
					phoneIdle = false;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK://通话状态
					phoneIdle = false;
					break;
				case TelephonyManager.CALL_STATE_IDLE://空闲状态
					phoneIdle = true;
					break;
				default:
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	public ImPresenterImpl(LiveRoomMessageView view, Context context) {
		this.view = view;
		this.context = context;
	}

	/**
	 * intData is the starting like total. This call is what registers every listener, so it must
	 * come before unregister and before any send method, because all of them use liveRoom.
	 */
	public void bindRoom(MLVBLiveRoom liveRoom, int intData, int watchCount) {
		this.liveRoom = liveRoom;
		this.likeCount = intData;
		this.watchCount = watchCount;

		register();
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private void register() {
		// The guard lets bindRoom run again without registering twice, which EventBus would reject
		// with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		liveRoom.setListener(liveRoomListener);

		// 点赞汇总定时器
		TimerManager.getInstance().addListener(likeTimer);
		// 进入/购买飘幕定时器
		TimerManager.getInstance().addListener(curtainTimer);
		// 礼物汇总定时器
		TimerManager.getInstance().addListener(giftTimer);

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The phone listener is detached again in unregister by passing LISTEN_NONE.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void unregister() {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

		// This reverses register step by step. liveRoom must still be set, because its listener is
		// cleared here.
		EventBus.getDefault().unregister(this);
		liveRoom.setListener(null);
		TimerManager.getInstance().removeListener(likeTimer);
		TimerManager.getInstance().removeListener(curtainTimer);
		TimerManager.getInstance().removeListener(giftTimer);
	}

	/**
	 * 点赞记录
	 */
	private List<CustomMessageData> likeMessages = new CopyOnWriteArrayList<>();
	/**
	 * On each tick this task sums the buffered likes. Each message's content is parsed as a count,
	 * and a parsed 0 counts as one. For example, contents "3", "0" and "2" add 3+1+2=6 to the
	 * field, and the view receives the new total plus the batch size 6.
	 */
	IntervalTask likeTimer = new IntervalTask(1, true, new TimerCallback() {
		@Override
		public void onTick(long curTimes) {
			if (likeMessages.size() == 0) {
				return;
			}
			// This local batch total shadows the field, so the field is reached as
			// ImPresenterImpl.this.likeCount below.
			int likeCount = 0;
			for (CustomMessageData data : likeMessages) {
				int count = TimeFormatUtils.parseIntSafe(data.content);
				if (count == 0) count = 1;

				likeCount += count;
			}
			// Clearing after the sum empties the buffer, so the next tick starts a new batch.
			likeMessages.clear();

			ImPresenterImpl.this.likeCount += likeCount;
			if (view != null) {
				view.showLikeCount(ImPresenterImpl.this.likeCount, likeCount, true);
			}
		}

		@Override
		public void onFinish() {
			TimerManager.getInstance().removeListener(likeTimer);
		}
	});

	/**
	 * Counts a local tap at once and returns the new total. It shares the field with likeTimer and
	 * with type 116 updates.
	 */
	public int incrementLikeCount() {
		likeCount++;
		return likeCount;
	}

	/**
	 * 进入记录
	 */
	private List<CustomMessageData> enterMessages = Collections.synchronizedList(new ArrayList<CustomMessageData>());
	/**
	 * 购买记录
	 */
	private List<CustomMessageData> purchaseMessages = new CopyOnWriteArrayList<>();
	/**
	 * On each tick this task builds at most one flying-curtain line. Purchases take precedence
	 * over entries (curtainType 1 versus 0). For example, buffered purchases from two users give
	 * the first user's name followed by "等2人 正在购买".
	 */
	IntervalTask curtainTimer = new IntervalTask(3, true, new TimerCallback() {
		@Override
		public void onTick(long curTimes) {
			if (purchaseMessages.size() <= 0 && enterMessages.size() <= 0) {
				return;
			}

			StringBuffer content = new StringBuffer();
			int curtainType = 0;
			if (purchaseMessages.size() > 0) {
				curtainType = 1;
				content.append(buildUserSummary(purchaseMessages));
				content.append(" 正在购买");
			} else {
				curtainType = 0;
				content.append(buildUserSummary(enterMessages));
				content.append(" 来了");
			}
			// Both buffers are cleared whichever one was shown, so entries gathered during a tick
			// that had purchases are never shown.
			purchaseMessages.clear();
			enterMessages.clear();

			if (view != null) {
				view.showFlyingCurtain(content.toString(), curtainType);
			}
		}

		@Override
		public void onFinish() {
			TimerManager.getInstance().removeListener(curtainTimer);
		}
	});

	/**
	 * 礼物记录
	 */
	private List<CustomMessageData> giftMessages = new CopyOnWriteArrayList<>();
	/**
	 * 礼物汇总定时器
	 */
	IntervalTask giftTimer = new IntervalTask(1, true, new TimerCallback() {
		@Override
		public void onTick(long curTimes) {
			// Every buffered gift goes to the fly-gift view. A gift that also has an animation URL
			// goes to the animation view as well, with the sender id. The buffer is emptied after
			// the loop.
			if (ListUtils.isEmpty(giftMessages) == false) {
				for (CustomMessageData data : giftMessages) {
					if (data != null) {
						if (view != null) {
							view.liveRoomFlyGift(data);
						}
						// 如果礼物动画地址存在，就显示动画
						if (!TextUtils.isEmpty(data.giftAnimationUrl)) {
							if (view != null) {
								view.liveRoomAnimGift(data.giftAnimationUrl, data.userId);
							}
						}
					}
				}
				giftMessages.clear();
			}
		}

		@Override
		public void onFinish() {
			TimerManager.getInstance().removeListener(giftTimer);
		}
	});

	/**
	 * Sends a type 301 custom message carrying the red packet. Success or failure is reported to
	 * the view with the same bean, and both outcomes are logged at error level.
	 */
	public void sendRedPacket(final IMRedPacketBean redPacketBean) {
		CustomMessageData customMsg = new CustomMessageData(301);
		customMsg.redpacket = redPacketBean;

		liveRoom.sendRoomCustomMsg(customMsg, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
			@Override
			public void onError(int errCode, String errInfo) {
				VLog2.error("liveroom", "红包发送失败，Error:" + errCode + "  errInfo = " + errInfo);
				if (view != null) {
					view.sendRedPacketResult(false, redPacketBean);
				}
			}

			@Override
			public void onSuccess() {
				VLog2.error("liveroom", "红包发送成功");
				if (view != null) {
					view.sendRedPacketResult(true, redPacketBean);
				}
			}
		});
	}

	/**
	 * Sends a type 101 text message stamped with the current user's avatar and name. The view adds
	 * the comment locally whether the send succeeds or fails.
	 */
	public void sendComment(String content) {
		final CustomMessageData commentMsg = new CustomMessageData(101);
		commentMsg.content = content;
		commentMsg.userAvatar = GZhiboBusConfig.getInstance().getUserCallback().getUserAvatar();
		commentMsg.userName = GZhiboBusConfig.getInstance().getUserCallback().getUserName();
		liveRoom.sendRoomTextMsg(commentMsg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
			@Override
			public void onError(int errCode, String errInfo) {
				if (view != null) {
					view.addComment(commentMsg);
				}
			}

			@Override
			public void onSuccess() {
				if (view != null) {
					view.addComment(commentMsg);
				}
			}
		});
	}

	/**
	 * Sends a type 111 message with the count as its text content, the same shape that likeTimer
	 * parses when it receives likes. Results are only logged.
	 */
	public void sendLike(int count) {
		CustomMessageData customMsg = new CustomMessageData(111);
		customMsg.content = String.valueOf(count);

		liveRoom.sendRoomCustomMsg(customMsg, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
			@Override
			public void onError(int errCode, String errInfo) {
				VLog2.error("liveroom", "发送失败，Error:" + errCode);
			}

			@Override
			public void onSuccess() {
				VLog2.error("liveroom", "发送成功，:");
			}
		});
	}

	/**
	 * Installed on the room by register and removed in unregister. Of its callbacks, onError, the
	 * two custom-message callbacks, the non-continuous-message callback, onRoomDestroy and onEvent
	 * act, and the rest are empty.
	 */
	private IMLVBLiveRoomListener liveRoomListener = new IMLVBLiveRoomListener() {
		@Override
		public void onError(int errorCode, String errorInfo, Bundle extraInfo) {
			// Error -2301 is turned into a synthetic type 203 state message, which follows the
			// same view path as received types 201–203. Errors -7 and -6 go to the view unchanged,
			// and any other code is ignored.
			if (errorCode == -2301) {
				if (view != null) {
					CustomMessageData customMsg = new CustomMessageData(203);
					view.updateLiveRoomState(customMsg);
				}
			} else if (errorCode == -7) {
				if (view != null) {
					view.liveRoomError(errorCode, errorInfo);
				}
			} else if (errorCode == -6) {
				if (view != null) {
					view.liveRoomError(errorCode, errorInfo);
				}
			}
		}

		@Override
		public void onDebugLog(String log) {
		}

		@Override
		public void onRecvRoomTextMsg(String roomID, String senderId, String senderNickName, String senderHeadpic, String text) {
		}

		@Override
		public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String msg) {
		}

		/**
		 * 处理房间文本消息回调
		 * @param roomId     房间号
		 * @param senderInfo 发消息用户
		 * @param text       消息内容（JSON）
		 */
		@Override
		public void onGomeRecvRoomTextCustomMsg(String roomId, MLVBLiveRoomImpl.GVBIMGroupMemberInfo senderInfo, String text) {
			VLog2.info(tag, "onGomeRecvRoomTextCustomMsg   收到信息的roomID = " + roomId + "  senderNickName = " + senderInfo.userName);
			// The message type comes from the JSON text itself. A new Gson instance is made for
			// each message.
			CustomMessageData customMsg = new Gson().fromJson(text, CustomMessageData.class);

			// Types 0 and 102 keep the name and avatar carried in the JSON, and every other type
			// takes them from the sender info. Messages with empty content are not shown.
			if (customMsg.msgType != 0
					&& customMsg.msgType != 102) {
				customMsg.userName = senderInfo.userName;
				customMsg.userAvatar = senderInfo.userAvatar;
			}

			if (view != null && !TextUtils.isEmpty(customMsg.content)) {
				view.addComment(customMsg);
			}
		}

		@Override
		public void onGomeRecvRoomCustomMsg(String roomId, MLVBLiveRoomImpl.GVBIMGroupMemberInfo senderInfo, String customMsgStr) {
			CustomMessageData customMsg = new Gson().fromJson(customMsgStr, CustomMessageData.class);
			// Unlike the text callback, this one always overwrites the JSON name and avatar with
			// the sender's.
			customMsg.userName = senderInfo.userName;
			customMsg.userAvatar = senderInfo.userAvatar;

			switch (customMsg.msgType) {
				// 点赞
				case 111:
					// The message is only buffered here, and likeTimer adds it to the total.
					likeMessages.add(customMsg);
					break;
				// 观看人数
				case 115:
					// Only a larger count is shown and stored, and only while a view is attached.
					// For example, with watchCount 120, content "118" is ignored while "125" is
					// shown and stored.
					int temp = TimeFormatUtils.parseIntSafe(customMsg.content);
					if (view != null && temp > watchCount) {
						view.showWatchCount(customMsg.content);
						watchCount = temp;
						VLog2.info(tag, "接口回调 直播观看次数总数 mWatchCount = " + watchCount);
					}
					break;
				// 送礼物
				case 117:
					// The sender id is kept for the animation call in giftTimer.
					customMsg.userId = senderInfo.userID;

					if (giftMessages != null) {
						giftMessages.add(customMsg);
					}
					break;
				case 116:
					// The server total replaces the running like total. A parsed 0 still updates
					// the field but is not shown, and the batch argument passed to the view is 0.
					likeCount = TimeFormatUtils.parseIntSafe(customMsg.content);
					if (view != null && likeCount != 0) {
						view.showLikeCount(likeCount, 0, false);
					}
					break;

				// 进入直播间通知
				case 113:
					// Each entry also triggers sendLastSeiMessage on the shared room instance
					// before it is buffered for curtainTimer.
					MLVBLiveRoom.sharedInstance(context).sendLastSeiMessage();
					enterMessages.add(customMsg);
					break;
				// 退出直播间通知
				case 114:
					break;
				// 直播间观众列表
				case 118:
					if (view != null) {
						view.updateAudienceView(customMsg);
					}
					break;
				// 购买通知
				case 121:
					purchaseMessages.add(customMsg);
					break;
				//飘条数据
				case 122:
					if (view != null && !TextUtils.isEmpty(customMsg.content) && customMsg.atInfo != null) {//@协助用户
						view.showFlyingAtView(customMsg);
					}
					break;
				//购物卡及自由导购
				case 131:
				case 133:
				case 135:
				case 136:
				case 137:
					// These types update the bag when dataInfo is non-empty, and separately
					// refresh the bag count whenever count is non-empty. Type 132 differs only in
					// also requiring the first item to be non-null.
					if (customMsg.dataInfo != null && customMsg.dataInfo.size() != 0 && view != null) {
						view.updateShoppingBag(customMsg);
					}

					if (!TextUtils.isEmpty(customMsg.count)) {//获得商品数量
						int count = TimeFormatUtils.parseIntSafe(customMsg.count);
						if (view != null) {
							view.refreshShoppingbag(false, count);
						}
					}
					break;
				case 132:
					if (customMsg.dataInfo != null && customMsg.dataInfo.size() != 0 && customMsg.dataInfo.get(0) != null && view != null) {
						view.updateShoppingBag(customMsg);
					}

					if (!TextUtils.isEmpty(customMsg.count)) {//获得商品数量
						int count = TimeFormatUtils.parseIntSafe(customMsg.count);
						if (view != null) {
							view.refreshShoppingbag(false, count);
						}
					}
					break;
				//商品推荐位
				case 134:
					if (customMsg.dataInfo != null && customMsg.dataInfo.size() != 0 && customMsg.dataInfo.get(0) != null && view != null) {
						view.showRecomendCard(customMsg);
					}
					break;

				//优惠券推荐位
				case 142:
					// The recommendation card is shown only when couponInfo has at least one
					// entry. The first entry may be null here, unlike types 140 and 141.
					if (customMsg.couponInfo != null && customMsg.couponInfo.size() != 0 && view != null) {
						view.showCouponCard(customMsg);
					}
					break;

				//优惠券领取状态更新
				case 140:
				case 141:
					// Types 140 and 141 need a non-empty coupon list whose first entry is
					// non-null.
					if (customMsg.couponInfo != null && customMsg.couponInfo.size() != 0 && customMsg.couponInfo.get(0) != null && view != null) {
						view.updateCoupon(customMsg);
					}
					break;
				case 143://刷新购物袋
					if (view != null) {
						view.refreshShoppingbag(true, 0);
					}
					break;

				case 201:
				case 202:
				case 203:
					if (view != null) {
						view.updateLiveRoomState(customMsg);
					}
					break;

				case 301://红包结果
					if (view != null) {
						view.getRedPacketResult(customMsg);
					}
					break;

				case 302://广告
					if (view != null) {
						view.getLiveRoomAd(customMsg);
					}
					break;

				default:
					break;
			}
		}

		@Override
		public void onGomeMessageNotContinous(String groupId, long lastMessageSeq) {
			// A gap in the message sequence triggers a full bag refresh, the same call that type
			// 143 makes.
			if (view != null) {
				view.refreshShoppingbag(true, 0);
			}
		}

		/**
		 * 用户进入房间回调
		 */
		@Override
		public void onAudienceEnter(AudienceInfo userInfo) {
		}

		/**
		 * 用户离开房间回调
		 */
		@Override
		public void onAudienceExit(AudienceInfo userInfo) {
		}

		@Override
		public void onWarning(int status, String text, Bundle extraInfo) {
		}

		/**
		 * 房间解散回调
		 * @param roomId 房间号
		 */
		@Override
		public void onRoomDestroy(String roomId) {
			if (view != null) {
				// Room destruction is reported through the error path as code 1234, with the room
				// id in the text.
				view.liveRoomError(1234, "房间被删:" + roomId);
			}
		}

		@Override
		public void onEvent(int event, Bundle mBundle) {
			// Event 2003 posts two plain string events on EventBus, but only while a view is
			// attached.
			if (event == 2003) {
				if (view != null) {
					EventBus.getDefault().post("hideLiveBg");
					EventBus.getDefault().post("zbHideLiveBg");
				}
			}
		}
	};

	/**
	 * 解析出用户姓名
	 */
	private String buildUserSummary(List<CustomMessageData> users) {
		// Only the first non-empty name is used, because the loop breaks after it. Names over five
		// characters are cut to five plus "...". "等N人" is appended when the list has more than one
		// entry, and N counts every entry, including nameless ones. For example, names "",
		// "ABCDEFG" and "X" give "ABCDE...等3人".
		StringBuffer content = new StringBuffer();
		for (CustomMessageData user : users) {
			if (TextUtils.isEmpty(user.userName)) {
				continue;
			}

			// 名字过长时截断显示
			if (user.userName.length() > 5) {
				content.append(user.userName.substring(0, 5));
				content.append("...");
			} else {
				content.append(user.userName);
			}
			break;
		}

		if (users.size() > 1) {
			content.append("等");
			content.append(users.size());
			content.append("人");
		}
		return content.toString();
	}

	/**文本（关注消息）*/
	public void sendFollowMessage(Context context) {
		// Sends a type 103 text through the shared room instance for the given context instead of
		// the bound liveRoom. On success it posts SendAttentionMsgEvent, which
		// onSendFollowMsgEvent receives on the main thread to add the comment. A failure shows
		// nothing.
		final CustomMessageData commentMsg = new CustomMessageData(103);
		commentMsg.content = "关注了主播";
		commentMsg.userAvatar = GZhiboBusConfig.getInstance().getUserCallback().getUserAvatar();
		commentMsg.userName = GZhiboBusConfig.getInstance().getUserCallback().getUserName();
		GomeMLVBLiveRoomImpl.sharedInstance(context).sendRoomTextMsg(commentMsg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
			@Override
			public void onSuccess() {
				EventBus.getDefault().post(new SendAttentionMsgEvent(commentMsg));
			}

			@Override
			public void onError(int errCode, String errInfo) {
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSendFollowMsgEvent(SendAttentionMsgEvent event) {
		if (view != null) {
			view.addComment(event.commentMsg);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSendMsgEvent(SendMsgEvent event) {
		// Only cardType 0 is forwarded, as a type 121 custom message with no callback. Type 121 is
		// the purchase type that other clients buffer for curtainTimer.
		if (event.cardType == 0) {
			final CustomMessageData commentMsg = new CustomMessageData(121);
			commentMsg.content = event.content;
			liveRoom.sendRoomCustomMsg(commentMsg, null);
		}
	}
}
