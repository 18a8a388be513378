/*
 * Consumes decoded frames on whichever thread runs it: enqueue adds to an unbounded blocking
 * queue, and run takes the frames one at a time. Commands 2 to 5 (login reply, logout, kick,
 * forced channel close) are turned into RemoteData and sent through the binder's dispatchMessage.
 * Every other command goes to dispatchReceive unchanged. A successful login reply sets
 * ImServiceCache ready, which MessageHandler checks before sending heartbeats.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.binder.ConnectionManager;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.manager.mutils.ImLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageProcessorQueue implements Runnable{
	private boolean running;
	private BlockingQueue<Protocol> queue = new LinkedBlockingQueue<Protocol>();
	
	@Override
	public void run() {
		running = true;
		// running is cleared only in the interrupt handler, so an interrupt during take ends the
		// loop. An exception while handling one frame is logged, and the next frame is taken.
		while (running) {
			if (!running) {
				break;
			}
			try {
				Protocol data = queue.take();
				if (!running) {
					break;
				}
				try {
					short mType = data.protocolCode;
					ImLogger.logError("MessageProcessorQueue"+"protocol.ack : "+data.ack + " protocol command :" + String.valueOf(mType) + " result:" + data.result + " traceId: "+data.traceId);

					RemoteData remoteData = null;
					switch (mType) {
						case 2: //登陆验证
							if (data.result==0)  //登录验证成功
							{
								ImLogger.logError("MessageProcessorQueue-CMD_USER_LOGIN——登录回包ok");
								ImServiceCache.getInstance().setReady(true);
								ImServiceCache.getInstance().setMode(ConnectState.CONNECT_SUCCESS.ordinal());

								// A successful login sends a type 3 result here and a type 4
								// result after the switch, so two messages are dispatched.
								ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(3, new XResult(ConnectState.CONNECT_SUCCESS.ordinal(),0L,data.getResultExtra())));


							}
							else {
								ImLogger.logError("MessageProcessorQueue-CMD_USER_LOGIN——登录回包 error " + data.result);

								ImServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());

								ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(3, new XResult(ConnectState.CONNECT_FAILED.ordinal(),0L,data.getResultExtra())));
								// Results -1, -2 and -4 clear the stored token and its expiry. -1
								// and -2 also send type 19 with -2, and -4 sends type 35 with -4.
								// Other failures send only the type 3 and type 4 results.
								if (data.result == -2 || data.result == -1 || data.result == -4) {
									ImLogger.logAsync("MessageProcessorQueue-CMD_USER_LOGIN——login error,protocol token error");
									ImServiceCache.getInstance().setImToken("");
									ImServiceCache.getInstance().setImTokenExpires(0L);
									if (data.result == -2 || data.result == -1) {
										ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(19, new XResult(1,-2L)));
									} else {
										ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(35, new XResult(1,-4L)));
									}
								}
							}
							// Success and failure both reach this block, so every login reply also
							// yields a type 4 result carrying its trace key, the result code and
							// the current uid.
							remoteData = new RemoteData();
							remoteData.setType(4);
							remoteData.setSubType(data.getTraceKey());
							remoteData.setContent(new XResult(data.result, ImServiceCache.getInstance().getImUid(),data.getResultExtra()));

							break;

						case 3:
							remoteData = new RemoteData();
							remoteData.setType(5);
							remoteData.setSubType(data.getTraceKey());
							remoteData.setContent(new XResult(data.result, ImServiceCache.getInstance().getImUid()));//返回当前uid
							ImLogger.logDebug("MessageProcessorQueueCMD_USER_LOGOUT——user logout success");
							break;

						case 4:
							ImLogger.logDebug("MessageProcessorQueueCMD_USER_KICK——protocol traceid:"+data.traceId);
							Map<String, Object> map2 = new HashMap<String, Object>();
							// A body that fails to parse throws here; the error is logged below
							// and nothing is dispatched for this frame.
							ProtoIM.KickUser kickUser = ProtoIM.KickUser.parseFrom(data.frameBody);

							map2.put("uid", kickUser.getUid());
							map2.put("appId", kickUser.getAppId());
							map2.put("token", kickUser.getToken());
							map2.put("extra", kickUser.getExtra());
							remoteData = new RemoteData(9);
							remoteData.setContent(map2);
							break;

						case 5:
							ImLogger.logDebug("MessageProcessorQueueCMD_CLOSE_CHANNEL_FORCE——Channel is forced to close");
							ProtoIM.CloseChannel closeChannel = ProtoIM.CloseChannel.parseFrom(data.frameBody);
							Map<String, Object> map3 = new HashMap<>();
							map3.put("uid", closeChannel.getUid());
							map3.put("extra", closeChannel.getExtra());
							remoteData = new RemoteData(10);
							remoteData.setContent(map3);
							break;
						default:
							break;
					}
					// remoteData stays null only for commands other than 2 to 5, and those raw
					// Protocols go to dispatchReceive.
					if (remoteData != null)
						ConnectionManager.getInstance().getBinder().dispatchMessage(remoteData);
					else
						ConnectionManager.getInstance().getBinder().dispatchReceive(data);
				} catch (Exception e) {
					ImLogger.logErrorWithThrowable(" exception e: ", e);
				}

			} catch (InterruptedException e) {
				// Interruption ends the loop and the interrupt status is kept.
				e.printStackTrace();
				running = false;
				Thread.currentThread().interrupt();
			}
		}
		running = false;
	}
	
	public void enqueue(Protocol data) {
		queue.add(data);
	}
	
	
}
