/*
 * Sits in the Netty pipeline and routes each decoded frame by its ack byte to one of two
 * MessageProcessorQueue instances; heartbeat replies only reset a counter. On writer-idle events
 * it sends heartbeats built from ImServiceCache while the session is ready, and after two
 * unanswered ones it drops and reopens the connection through ConnectionManager. Losing the
 * channel marks the session not ready and starts a reconnect, at most once every three seconds.
 * Heartbeats go to the channel passed to setChannel, not to the context's channel.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.binder.ConnectionManager;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.utils.CommonUtils2;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.net.InetSocketAddress;

public class MessageHandler extends ChannelDuplexHandler {
    /**
     * Counts heartbeats sent since the last heartbeat reply (command 1); it is checked in
     * userEventTriggered and reset in channelRead.
     */
    private int missedHeartbeats = 0;
    private Channel channel = null;
    private MessageProcessorQueue processorQueue;
    private MessageProcessorQueue replyQueue;

    /**
     * Time of the last reconnect started by channelInactive; the initial -1 lets the first
     * disconnect always reconnect.
     */
    private long lastReconnectTime=-1;


    public MessageHandler(MessageProcessorQueue processorQueue, MessageProcessorQueue replyQueue){
        this.processorQueue = processorQueue;
        this.replyQueue = replyQueue;
    }

    public void setChannel(Channel channel){
        this.channel = channel;
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        // The message goes on down the pipeline before it is logged.
        super.write(ctx, msg, promise);
        if (msg !=null && msg instanceof  Protocol ) {
            Protocol protocol = (Protocol) msg;
            ImLogger.logError("MessageHandler- write protocol.ack : "+protocol.ack + " protocol command :" + protocol.protocolCode + "  :" +protocol.result + " traceId: "+protocol.traceId);
        }
    }



    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if(ctx.channel()!=null)
        {
            InetSocketAddress isa = (InetSocketAddress) ctx.channel().localAddress();
            ImLogger.logDebug("channelId "+ctx.channel().id()+"---channelPort : "+isa.getPort());
        }
        if (msg != null && msg instanceof Protocol) {
            Protocol protocol = (Protocol) msg;
            // 心跳包的回应
            if (protocol.protocolCode == 1) {
                missedHeartbeats = 0;
                ImLogger.logDebug("收到心跳包反馈" + protocol.traceId);
            } else {
                ImLogger.logError("MessageHandler- read protocol.ack : "+protocol.ack + " protocol command :" + protocol.protocolCode + "  result:" +protocol.result + " traceId: "+protocol.traceId);
                // Frames with ack 0 go to processorQueue and any other ack value goes to
                // replyQueue. enqueue only adds to a queue, so the handling does not run inside
                // channelRead.
                if (protocol.ack == 0) {
                    processorQueue.enqueue(protocol);

                } else {
                    replyQueue.enqueue(protocol);
                }
            }
        }
        else  {
            ImLogger.logDebug("未知的消息体");
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        if(ctx.channel()!=null)
        {
            InetSocketAddress isa = (InetSocketAddress) ctx.channel().localAddress();
            ImLogger.logDebug("channelInactive----连接被断开 channelId "+ctx.channel().id()+"---channelPort : "+isa.getPort()+"local channel id :"+channel.id() );
        }

        // Clearing ready first makes userEventTriggered ignore idle events, so no heartbeat is
        // sent on the closed channel.
        ImServiceCache.getInstance().setReady(false);
        ConnectionManager.getInstance().getConnection().disconnect();
        // Example: a disconnect at 10 000 ms after a reconnect at 8 000 ms gives 2 000, which is
        // not above 3 000, so no connect is started. The disconnect call above still runs every
        // time.
        if(System.currentTimeMillis() - lastReconnectTime >3*1000){  //3s 之内只能重连一次
            lastReconnectTime = System.currentTimeMillis();
            ConnectionManager.getInstance().getConnection().connectAsync();
        }


    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The exception is passed to the next handler before logging. Nothing here closes the
        // channel or reconnects, and with ready now false, idle events are ignored until ready is
        // set again.
        super.exceptionCaught(ctx, cause);
        ImServiceCache.getInstance().setReady(false);

        if(ctx.channel()==null)
        {
            ImLogger.logError("exceptionCaught----服务器连接断开 channel is null" );
            return;
        }
        InetSocketAddress isa = (InetSocketAddress) ctx.channel().localAddress();
        if (cause!=null){
            ImLogger.logError("MessageHandler-exceptionCaught----服务器连接断开 but never disconnect,ChannelId=" + ctx.channel().id()+ "--ChannelPort="+isa.getPort()+ "--ExceptionCause="+cause.getMessage());
        }else {
            ImLogger.logError("MessageHandler-exceptionCaught----服务器连接断开 but never disconnect,ChannelId=" + ctx.channel().id()+ "--ChannelPort="+isa.getPort());
        }


    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        try {
            ImLogger.logDebug("userEventTriggered:1 is send:" + ImServiceCache.getInstance().isReady());

            // Ready is set by a successful login reply (command 2 in MessageProcessorQueue).
            // Before that, idle events cause neither heartbeats nor heartbeat-driven reconnects.
            if (!ImServiceCache.getInstance().isReady())
                return;

            if (evt instanceof IdleStateEvent) {
                ImLogger.logDebug("userEventTriggered:2");
                IdleStateEvent e = (IdleStateEvent) evt;
                if (e.state() == IdleState.WRITER_IDLE) {
                    ImLogger.logDebug("userEventTriggered:3");

                    // Trace: the first writer-idle event sends a heartbeat (count 1) and the
                    // second sends another (count 2). If no reply has reset the count, the third
                    // event takes the else branch and reconnects. A null or inactive channel takes
                    // the else branch at once.
                    if (missedHeartbeats < 2 && channel != null &&channel.isActive()) {
                        InetSocketAddress isa = (InetSocketAddress) channel.localAddress();
                        ImLogger.logDebug("发送"+ (missedHeartbeats +1) +"个心跳"+" channelId:"+channel.id()+" port:"+isa.getPort());

                        channel.writeAndFlush(buildHeartbeat()).addListener(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture future) throws Exception {
                                if (future.isSuccess()){ //判断消息是否发送成功
                                    ImLogger.logDebug("客户端发心跳包成功！");
                                }
                                else{
                                    ImLogger.logDebug("客户端发心跳包失败！");
                                }
                            }
                        });
                        // The count rises as soon as the write is queued, not when the listener
                        // reports success, so a failed send still counts as unanswered.
                        missedHeartbeats += 1;
                    } else {
                        missedHeartbeats = 0;
                        ImLogger.logAsync("多次心跳没有返回,连接被断开");
                        ConnectionManager.getInstance().getConnection().disconnect();
                        ConnectionManager.getInstance().getConnection().connectAsync();
                    }
                }
            }
        }
       catch (Exception  exception)
        {
            exception.printStackTrace();
            ImLogger.logFatal("userEventTriggered error:",exception);
        }



    }


    /**
     * Builds command 1 with a protobuf Heartbeat holding the uid as body, a random positive trace
     * id, and the app id bytes as auth. Because frameBody is set, MessageEncoder writes these
     * frame fields as they are instead of copying them from the first names.
     */
    public Protocol buildHeartbeat() {
        long uid = ImServiceCache.getInstance().getImUid();
        byte clientUid = ImServiceCache.getInstance().getClientUid();
        byte[] mAppId = ImServiceCache.getInstance().getAppIdBytes();

        ProtoIM.Heartbeat.Builder heartBeatMsg=ProtoIM.Heartbeat.newBuilder();
        heartBeatMsg.setUid(uid);

        byte[] bodyData=heartBeatMsg.build().toByteArray();

        Protocol protocol = new Protocol();
        protocol.uid = uid;
        protocol.protocolCode = 1;
        protocol.auth = mAppId;
        protocol.clientId = clientUid;
        protocol.traceId = CommonUtils2.randomPositiveInt();
        protocol.frameBody = bodyData;
        protocol.sign = ImServiceCache.getInstance().getSendType();//发送消息类型(0,默认，1 直接发到硬件，不需要经过 联通平台）
        ImLogger.logDebug("心跳 traceid:"+protocol.traceId+" clientId:"+clientUid);
        return protocol;
    }
}
