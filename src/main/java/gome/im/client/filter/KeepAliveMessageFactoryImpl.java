/*
 * Lets a MINA KeepAliveFilter spot heartbeat messages from the peer and answer each one with a
 * heartbeat reply. It also retunes the session's filter named "heart" to the interval that a
 * heartbeat carries. isRequest compares that interval with the session attribute "interval". On a
 * change it sets the new interval, re-adds the filter at the end of the chain and stores the
 * value. getRequest always returns null and isResponse always returns false, so this factory sends
 * no requests of its own and matches no replies.
 */
package gome.im.client.filter;

import gome.im.client.coder.GomeMsgPBCoder;
import gome.im.client.coder.GomeMsgTools;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 自定义实现消息体心跳处理类
 */
public class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {
    @Override
    public Object getResponse(IoSession session, Object request) {
        // The cast has no type check, so it relies on the filter calling this only for messages
        // isRequest accepted, and those are always GomeMsg heartbeats.
        GomeMsgPBCoder.GomeMsg msg = (GomeMsgPBCoder.GomeMsg)request;
        if (msg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.HEARTBEAT)) {
            return GomeMsgTools.buildeHeartbeatReplyMsg();
        }
        // Any non-heartbeat message gets a null result, so no reply is written for it.
        return null;
    }

    @Override
    public boolean isRequest(IoSession session, Object message) {
        if (message instanceof GomeMsgPBCoder.GomeMsg) {
            GomeMsgPBCoder.GomeMsg msg = (GomeMsgPBCoder.GomeMsg)message;
            if (msg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.HEARTBEAT)) {
               int interval = msg.getBody().getHeartbeat().getInterval();
                System.out.println("interval => " + interval);
                Integer lastInterval = (Integer)session.getAttribute("interval");
                //修改心跳间隔
                if (lastInterval !=null && interval != 0 && lastInterval != interval) {
                    KeepAliveFilter heartFilter = (KeepAliveFilter)session.getFilterChain().get("heart");
                    heartFilter.setRequestInterval(interval);
                    session.getFilterChain().remove("heart");
                    session.getFilterChain().addLast("heart",heartFilter);
                    session.setAttribute("interval",interval);
                }
                //修改心跳间隔
                if (lastInterval==null && interval != 0) {
                    KeepAliveFilter heartFilter = (KeepAliveFilter)session.getFilterChain().get("heart");
                    heartFilter.setRequestInterval(interval);
                    session.getFilterChain().remove("heart");
                    session.getFilterChain().addLast("heart",heartFilter);
                    session.setAttribute("interval",interval);
                }
                // Every heartbeat counts as a request, including one whose interval is 0.
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        return false;
    }

    @Override
    public Object getRequest(IoSession session) {
        return null;
    }

}
