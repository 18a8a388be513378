/*
 * Same MINA callback logic as JobMessageHandler. It maps session events to Handler codes 1 to 8
 * and writes a push reply for each batch of offline or live messages. An idle timeout sets the
 * FLAG attribute before closing, so the close callback stays quiet and only code 2 is reported.
 * Any other close reports code 1.
 */
package com.cyroza.ecmall.push.gome;

import android.os.Handler;
import android.os.Message;

import com.cyroza.ecmall.push.utils.LogUtils;

import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.LoginResult;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.PushMsg;
import gome.im.client.coder.GomeMsgTools;

import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MessageHandler extends IoHandlerAdapter  {
    private static final String TAG = "MessageHandler";
    private static final String LOGIN_SUCCESS_TAG = "login_success";
    /**
     * The value stored under this key is never read; only whether it is present matters in
     * sessionClosed.
     */
    private static final String FLAG = "TimeoutFlag";
    private static final int SLEEP_TIME = 50;
    private String token;
    private String serverName;
    private Handler myHandler;

    /**
     * The handler must be able to take messages from MINA's I/O threads, because every callback
     * posts to it directly.
     */
    public MessageHandler(String token, String serverName, Handler myHandler){
        this.token = token;
        this.serverName = serverName;
        this.myHandler = myHandler;
    }
    @Override
    public void sessionCreated(IoSession session) throws Exception {
        LogUtils.logDebug(TAG, "sessionCreated");
    }
    @Override
    public void sessionOpened(IoSession session) throws Exception {
        LogUtils.logDebug(TAG, "sessionOpened");
    }
    @SuppressWarnings("unused")
    @Override
    public void messageReceived(IoSession session, Object object) throws Exception {
        // Only two message types produce handler traffic; all other input is ignored.
        if(object instanceof GomeMsg){//推送的消息
            GomeMsg gomeResultMsg = (GomeMsg)object;
            if(gomeResultMsg.getType().equals(GomeMsg.MsgType.LOGIN_RESULT)){//返回的登录结果
                LoginResult loginResult = gomeResultMsg.getBody().getLoginResult();
                // Either 4 or 5 is always sent for a login result, before any offline list is
                // checked.
                if(LOGIN_SUCCESS_TAG.equalsIgnoreCase(loginResult.getResult())){
                    this.myHandler.sendEmptyMessage(4);
                } else {
                    this.myHandler.sendEmptyMessage(5);
                }
                // Offline messages are forwarded as code 6 and acknowledged at once. For example,
                // a login result with two pushes sends 4, then 6 with a two-item list, then one
                // reply covering both.
                if(loginResult.getPushMsgCount()>0){//判断是否是离线消息，是则回复
                    List<PushMsg> pushMsgList = gomeResultMsg.getBody().getPushMsgList();
                    Message msg = new Message();
                    msg.obj=pushMsgList;
                    msg.what = 6;
                    this.myHandler.sendMessage(msg);
                    GomeMsg pushReplyMsg = GomeMsgTools.buildePushReplyMsgByPushList(this.token, this.serverName, pushMsgList);
                    session.write(pushReplyMsg);
                }
            } else if(gomeResultMsg.getType().equals(GomeMsg.MsgType.PUSH_MSG)){//服务器推送的消息 ，推完了才走这里

                // Live pushes use code 7, so the handler can tell them apart from offline messages
                // (6) that arrive with login.
                List<PushMsg> pushMsgList = gomeResultMsg.getBody().getPushMsgList();
                Message msg = new Message();
                msg.obj=pushMsgList;
                msg.what = 7;
                this.myHandler.sendMessage(msg);
                GomeMsg pushReplyMsg = GomeMsgTools.buildePushReplyMsgByPushList(this.token, this.serverName, pushMsgList);
                // The 50 ms pause sits between queuing code 7 and writing the reply, and it runs
                // on the session's I/O thread.
                Thread.sleep(SLEEP_TIME);
                //回复 已读 状态 ，走下面 messageSent 回调
                session.write(pushReplyMsg);
            }
        }
    }
    @Override
    public void messageSent(IoSession session, Object object) throws Exception {
        // Sends are not filtered, so any object written on this session reaches the handler as
        // code 3.
        Message msg = new Message();
        msg.obj=object;
        msg.what = 3;
        this.myHandler.sendMessage(msg);
    }
    @Override
    public void sessionClosed(IoSession session) throws Exception {

        // Code 1 is sent only when the close did not come from sessionIdle.
        Object attribute = session.getAttribute(FLAG);
        if(attribute == null) {
            LogUtils.logDebug(TAG, "sessionClosed");
            this.myHandler.sendEmptyMessage(1);
        } else {
            LogUtils.logDebug(TAG, "超时了");
        }

    }

    @Override
    public void inputClosed(IoSession session) throws Exception {
        LogUtils.logDebug(TAG, "inputClosed");
        // Forces a close when the input side ends; the close then flows through sessionClosed.
        session.close(true);
    }
    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        // Must come before close(true), or sessionClosed would also report code 1.
        session.setAttribute(FLAG, 1);
        LogUtils.logDebug(TAG, "sessionIdle");
        session.close(true);
        this.myHandler.sendEmptyMessage(2);
    }
    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
        cause.printStackTrace();
        // Code 8 is sent after the parent handler and the stack trace have dealt with the
        // exception.
        this.myHandler.sendEmptyMessage(8);
        LogUtils.logDebug(TAG, "发生异常了"+cause.getLocalizedMessage());
    }
}
