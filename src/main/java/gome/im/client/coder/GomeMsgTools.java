/*
 * Static builders for outgoing login, logout, push-acknowledgement, heartbeat and heartbeat-reply
 * messages. Every method is synchronized on the class, so concurrent calls run one at a time.
 * Builders that take a sender and recipient also give the message a fresh random UUID as its id;
 * the no-argument heartbeat builders set only the type.
 */
package gome.im.client.coder;

import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.BodyType;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.HeartbeatReply;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.Login;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.MsgType;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.PushMsg;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.PushReply;

import java.util.List;
import java.util.UUID;

public class GomeMsgTools {

	// 构造登录消息
	public static synchronized GomeMsg buildeLoginMsg(String token, String serverName, String version) {
		// The token is both the login credential and the message's sender.
		Login login = Login.newBuilder().setToken(token).setVersion(version).build();
		BodyType body = BodyType.newBuilder().setLogin(login).build();
		GomeMsg msg = GomeMsg.newBuilder().setFrom(token).setTo(serverName).setMsgId(UUID.randomUUID().toString())
				.setType(MsgType.LOGIN).setBody(body).build();
		return msg;
	}
	
	// 根据msgId构造推送消息的reply
	public static synchronized GomeMsg buildePushReplyMsgByPushId(String token, String serverName, List<String> replys) {
		BodyType.Builder builder = BodyType.newBuilder();
		// One PushReply per id, in list order; duplicates are kept and an empty list gives a reply
		// with no entries.
		for (int i=0; i<replys.size(); i++ ) {
			PushReply item = PushReply.newBuilder().setPushMsgId(replys.get(i)).build();
			builder.addPushReply(item);
		}
		
		BodyType body = builder.build();
		GomeMsg msg = GomeMsg.newBuilder().setFrom(token).setTo(serverName).setMsgId(UUID.randomUUID().toString())
				.setType(MsgType.PUSH_REPLY).setBody(body).build();
		return msg;
	}
	
	// 根据推送消息的内容构造推送消息的reply
	public static synchronized GomeMsg buildePushReplyMsgByPushList(String token, String serverName, List<PushMsg> pushList) {
		
		BodyType.Builder builder = BodyType.newBuilder();
		for (int i=0; i<pushList.size(); i++ ) {
			// Only the push ids are copied; contents are not echoed.
			PushReply item = PushReply.newBuilder().setPushMsgId(pushList.get(i).getPushMsgId()).build();
			builder.addPushReply(item);
		}
		
		BodyType body = builder.build();
		GomeMsg msg = GomeMsg.newBuilder().setFrom(token).setTo(serverName).setMsgId(UUID.randomUUID().toString())
				.setType(MsgType.PUSH_REPLY).setBody(body).build();
		return msg;
	}
	
	// 构造心跳应答消息
	public static synchronized GomeMsg buildeHeartbeatReplyMsg(String token, String serverName, String msgId) {
		// Carries the id of the message being answered in receiveMsgId.
		HeartbeatReply heartReply = HeartbeatReply.newBuilder().setReceiveMsgId(msgId).build();
		BodyType body = BodyType.newBuilder().setHeartbeatReply(heartReply).build();
		GomeMsg msg = GomeMsg.newBuilder().setFrom(token).setTo(serverName).setMsgId(UUID.randomUUID().toString())
				.setType(MsgType.HEARTBEAT_REPLY).setBody(body).build();
		return msg;
	}
	
	// 构造心跳应答消息
	public static synchronized GomeMsg buildeHeartbeatReplyMsg() {
		GomeMsg msg = GomeMsg.newBuilder().setType(MsgType.HEARTBEAT_REPLY).build();
		return msg;
	}
	
	// 构造心跳请求消息
	public static synchronized GomeMsg buildeHeartbeatMsg() {
		GomeMsg msg = GomeMsg.newBuilder().setType(MsgType.HEARTBEAT).build();
		return msg;
	}
	
	// 构造注销消息
	public static synchronized GomeMsg buildeLogoutMsg(String from, String to) {
		// A logout has no body; from and to play the roles of token and server name.
		GomeMsg msg = GomeMsg.newBuilder().setFrom(from).setTo(to).setMsgId(UUID.randomUUID().toString())
				.setType(MsgType.LOGOUT).build();
		return msg;
	}
}
