/*
 * Receives decoded Protocol frames on a file channel and puts them on a FileRecvProcessor queue,
 * so protobuf parsing and callbacks run off the Netty event loop. The processor calls deliver
 * back, which reports each converted result to the IMCallBack as Complete with code 1; the other
 * events only log.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.thread.CacheExecutors;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.net.InetSocketAddress;

public class FileRecvHandler extends ChannelInboundHandlerAdapter {

    private IMCallBack callBack = null;
    private FileRecvProcessor processor = null;


    public FileRecvHandler(IMCallBack callBack) {
        this.callBack = callBack;
        // Each handler, one per channel, submits its own processor to CacheExecutors, so the
        // worker is already waiting on the queue before any read arrives.
        processor = new FileRecvProcessor(this);
        CacheExecutors.getInstance().execute(processor);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof Protocol) {
            Protocol protocol = (Protocol) msg;
            ImLogger.logError("IMFileRecvHandler" + "protocol.ack : "
                    + protocol.status + " protocol command :" + protocol.sequenceNo + " result:" + protocol.type + " traceId: " + protocol.count);
            processor.enqueue(protocol);
        } else {
            ImLogger.logDebug("IMFileRecvHandler" + "未知的消息体");
        }

    }

    public void deliver(RemoteData data) {
        if (callBack != null) {
            callBack.Complete(1, data);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        InetSocketAddress insocket = (InetSocketAddress) ctx.channel().localAddress();
        ImLogger.logDebug("IMFileRecvHandler" + "channelInactive----channel连接主动断开 ChannelId=" + ctx.channel().id() + "--ChannelPort=" + insocket.getPort());
    }

    /**
     * Only logs; the channel is not closed here and the error is not passed to the callback.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        InetSocketAddress insocket = (InetSocketAddress) ctx.channel().localAddress();
        ImLogger.logErrorWithThrowable("IMFileRecvHandler" + "exceptionCaught----服务器连接断开 but never disconnect,ChannelId=" + ctx.channel().id() + "--ChannelPort=" + insocket.getPort() + "--ExceptionCause=", cause);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
    }
}
