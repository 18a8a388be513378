/*
 * Handles client session events: decoded messages are printed, and pushes that arrive in a login
 * result or a push message are acknowledged with one reply per incoming message. The token and
 * server name given at construction become the sender and recipient of those replies. When input
 * closes, the session is ended at once; errors are printed and the other events do nothing.
 */
package gome.im.client;

import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.LoginResult;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.MsgType;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.PushMsg;
import gome.im.client.coder.GomeMsgTools;

import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class ImClientIoHandler extends IoHandlerAdapter {

	private String token;
	private String serverName;

	public ImClientIoHandler(String token, String serverName) {
		this.token = token;
		this.serverName = serverName;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
		cause.printStackTrace();
	}

	@Override
	public void inputClosed(IoSession session) throws Exception {
		// close(true) drops any queued writes instead of flushing them.
		session.close(true);
	}

	@Override
	public void messageReceived(IoSession session, final Object message) throws Exception {
		// Anything the codec did not turn into a GomeMsg is ignored, as are message types not
		// tested below.
		if( message instanceof GomeMsg) {
			GomeMsg gomeMsg = (GomeMsg) message;
			System.out.println(gomeMsg);
			// A login result may carry pending pushes in its body; they are acknowledged only when
			// pushMsgCount is above zero.
			if (gomeMsg.getType().equals(MsgType.LOGIN_RESULT)) {	// 登录请求的响应
				LoginResult loginResult = gomeMsg.getBody().getLoginResult();
				String result = loginResult.getResult();
				int pushMsg = loginResult.getPushMsgCount();
				int s2cMsg = loginResult.getS2CMsgCount();
				if (pushMsg > 0) {
					List<PushMsg> pushMsgList = gomeMsg.getBody().getPushMsgList();
					for (int i=0; i<pushMsgList.size(); i++) {
						PushMsg pushMsgItem = pushMsgList.get(i);
						String pushId = pushMsgItem.getPushMsgId();
						String content = pushMsgItem.getContent();
						
						// 收到推送消息
						System.out.println("pushId => " + pushId);
						System.out.println("content => " + content);
						
					}
					// One reply lists the id of every push in the body, in the same order.
					session.write(GomeMsgTools.buildePushReplyMsgByPushList(token, serverName, pushMsgList));
				}
			} else if (gomeMsg.getType().equals(MsgType.PUSH_MSG)) {
				List<PushMsg> pushMsgList = gomeMsg.getBody().getPushMsgList();
				for (int i=0; i<pushMsgList.size(); i++) {
					PushMsg pushMsgItem = pushMsgList.get(i);
					String pushId = pushMsgItem.getPushMsgId();
					String content = pushMsgItem.getContent();
						
					// 收到推送消息
				}
				// Sent for every push message, even one whose list is empty, which yields a reply
				// with no entries.
				session.write(GomeMsgTools.buildePushReplyMsgByPushList(token, serverName, pushMsgList));
			} else if (gomeMsg.getType().equals(MsgType.HEARTBEAT)) {	// 心跳响应
			}
		}
	}
	
	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
	}

}
