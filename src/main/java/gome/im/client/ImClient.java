/*
 * Sets up a MINA socket connector whose filter chain frames and encrypts messages and sends
 * keep-alive probes, then connects and writes login, logout, push-acknowledgement and other
 * messages. Callers run initConnector, then connect, then the send methods, each of which blocks
 * until its write finishes. The constructor's key goes into a static field that the codec reads,
 * so every client in the process shares it.
 */
package gome.im.client;

import gome.im.client.coder.FixedHeadCodeFactory;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.BodyType;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.C2SMsg;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.MsgType;
import gome.im.client.coder.GomeMsgTools;
import gome.im.client.filter.KeepAliveMessageFactoryImpl;
import gome.im.client.util.Constant;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ImClient {

	public ImClient(String desKey) {
		// Overwrites the process-wide key, so the last client constructed decides the key for all
		// sessions.
		Constant.DES_KEY = desKey;
	}

	public NioSocketConnector initConnector(IoHandlerAdapter iohandler, int connectTimeoutMillis, 
			int connectTimeoutCheckInterval, int connKeepAlive) {
		NioSocketConnector connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(connectTimeoutMillis);
		//添加心跳包工厂类
		KeepAliveMessageFactoryImpl heartBeatFactory=new KeepAliveMessageFactoryImpl();
		// READER_IDLE means probes are triggered when nothing has been read for the interval.
		KeepAliveFilter keepAliveFilter=new KeepAliveFilter(heartBeatFactory,IdleStatus.READER_IDLE);
		// Idle events are also passed on to the handler's sessionIdle.
		keepAliveFilter.setForwardEvent(true);
		keepAliveFilter.setRequestInterval(connKeepAlive);

		// The codec goes before the keep-alive filter, so probes that filter writes are encoded on
		// the way out and it sees decoded messages on the way in; the prefix of 4 matches the int
		// header the encoder writes.
		connector.getFilterChain().addLast("coder", new ProtocolCodecFilter(new FixedHeadCodeFactory(Constant.charset, 4)));
		connector.getFilterChain().addLast("heart", keepAliveFilter);

		connector.setConnectTimeoutCheckInterval(connectTimeoutCheckInterval);
		connector.setHandler(iohandler);
		return connector;
	}

	public ConnectFuture connect(NioSocketConnector connector,  String ip, int port, int connectTimeoutMillis) {
		ConnectFuture future = connector.connect(new InetSocketAddress(ip, port));
		// Waits at most this many milliseconds; the returned future may still be pending or
		// failed, so isConnected tells whether getSession can be used.
		future.awaitUninterruptibly(connectTimeoutMillis);
		return future;
	}

	public boolean sendLogin(ConnectFuture connectFuture, String uid,
			String server, String service) {
		// The uid and server are stored on the session before the login is written; the service
		// argument becomes the login's version field.
		connectFuture.getSession().setAttribute("token", uid);
		connectFuture.getSession().setAttribute("server", server);
		GomeMsg message = GomeMsgTools.buildeLoginMsg(uid, server, service);
		return sendMsg(connectFuture, message);
	}
	
	public boolean sendLogout(ConnectFuture connectFuture, String uid, String server) {
		GomeMsg message = GomeMsgTools.buildeLogoutMsg(uid, server);
		return sendMsg(connectFuture, message);
	}
	
	public boolean sendPushReply(ConnectFuture connectFuture, String uid, String server, List<String> pushIds) {
		GomeMsg message = GomeMsgTools.buildePushReplyMsgByPushId(uid, server, pushIds);
		return sendMsg(connectFuture, message);
	}

	public boolean sendMsg(ConnectFuture connectFuture, GomeMsg message) {
		WriteFuture writeFuture = connectFuture.getSession().write(message);
		// Blocks the caller until the write completes or fails; isWritten is false on failure.
		writeFuture.awaitUninterruptibly();
		return writeFuture.isWritten();
	}

	/**
	 * Unlike the bodyless heartbeat in GomeMsgTools, this one carries sender, recipient and a
	 * fresh random id.
	 */
	public GomeMsg buildeHeartbeatMsg(String uid, String service) {
		return GomeMsg.newBuilder().setFrom(uid).setTo(service)
				.setMsgId(UUID.randomUUID().toString())
				.setType(MsgType.HEARTBEAT)
				.build();
	}

	/**
	 * Adds one C2SMsg per string in list order; an empty list gives a body with no entries.
	 */
	public GomeMsg buildeC2SMsg(String uid, String service, List<String> msgs) {
		BodyType.Builder bodyBuilder = BodyType.newBuilder();
		for (int i = 0; i < msgs.size(); i++) {
			C2SMsg item = C2SMsg.newBuilder().setContent(msgs.get(i)).build();
			bodyBuilder.addC2SMsg(item);
		}
		BodyType body = bodyBuilder.build();

		return GomeMsg.newBuilder().setFrom(uid).setTo(service)
				.setMsgId(UUID.randomUUID().toString())
				.setType(MsgType.C2S_MSG)
				.setBody(body)
				.build();
	}
}
