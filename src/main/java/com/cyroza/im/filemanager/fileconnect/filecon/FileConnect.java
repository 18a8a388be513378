/*
 * Keeps one Netty TCP connection to the large-file server and sends file requests over it, opening
 * the connection lazily on the first send. The constructor builds the bootstrap once. send either
 * writes at once or starts doConnect and writes from that connect's completion callback. Replies
 * come back through the pipeline's FileRecvHandler to the same IMCallBack the constructor
 * received, and connect failures reach it through Error. The channel and connected fields are
 * shared between caller threads and Netty's event loop thread.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.protobuf.Protocol;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

public class FileConnect {
    private Bootstrap bootstrap;
    private EventLoopGroup eventLoopGroup;
    /**
     * Written by the connect listener on the event loop and read by send callers, so volatile
     * keeps the latest value visible to both.
     */
    private volatile Channel channel;
    private volatile boolean connected = false;
    private IMCallBack callBack;


    public FileConnect() {

    }

    /**
     * callBack is handed to each FileRecvHandler the pipeline creates and also receives connect
     * failures from send.
     */
    public FileConnect(IMCallBack callBack) {
        this.callBack = callBack;
        ImLogger.logDebug("init IMFileConnect....");
        initBootstrap();
    }

    /**
     * 文件sokcet
     */
    private void initBootstrap() {
        try {
            bootstrap = new Bootstrap();
            eventLoopGroup = new NioEventLoopGroup();
            bootstrap.group(eventLoopGroup);
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            // Runs once per new channel, so each connection gets its own decoder, FileRecvHandler
            // (and with it its own processor task) and encoder. Inbound bytes pass the decoder and
            // then the handler. Writes on the channel start at the tail and pass the encoder, so
            // its place after the handler still encodes each outgoing Protocol.
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel channel) throws Exception {
                    ChannelPipeline pipeline = channel.pipeline();
                    pipeline.addLast(new MessageDecoder());
                    pipeline.addLast(new FileRecvHandler(callBack));
                    pipeline.addLast(new MessageEncoder());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.logError("initIMSocket error:" + e);
        }
    }

    /**
     * 外部调用
     */
    public boolean send(final RemoteData data) {

        // When not connected, the data is sent later from the connect callback, and this call
        // returns false even if that later send succeeds; a failed connect is forwarded to the
        // constructor's callback.
        if (!isConnected()) {
            doConnect(new IMCallBack() {
                @Override
                public void Complete(int commandId, Object response) {
                    doSend(data);
                }

                @Override
                public void Error(int reasonCode, Object errorInfo) {
                    if (FileConnect.this.callBack != null) {
                        FileConnect.this.callBack.Error(reasonCode, errorInfo);
                    }
                }
            });
            return false;
        } else {
            return doSend(data);
        }
    }

    /**
     * 发送数据到服务器
     */
    private boolean doSend(RemoteData data) {
        if (channel != null && connected) {
            InetSocketAddress insocket = (InetSocketAddress) channel.localAddress();
            ImLogger.logError("sendFileMessage traceid:"
                    + data.getSubType() + " channelid:" + channel.id() + " prot:" + insocket.getPort());
            Protocol p = FileProtocolBuilder.build(data);
            channel.writeAndFlush(p);
            return true;
        } else {
            ImLogger.logAsync("sendFileMessage error channel is null");
        }
        return false;
    }


    /**
     * 连接文件服务器
     */
    private void doConnect(final IMCallBack callBack) {
        try {
            // Marks the connection down while this attempt is in flight, so isConnected stays
            // false until a listener publishes a channel.
            connected = false;
            ImLogger.logDebug("IMFileConnect-doConnect fileurl:" + AppConfigCache.getInstance().getLargeFileUrlIp() + "  fileport:" + AppConfigCache.getInstance().getLargeFilePort());
            bootstrap.connect(AppConfigCache.getInstance().getLargeFileUrlIp(), Integer.parseInt(AppConfigCache.getInstance().getLargeFilePort())).addListener(
                    new ChannelFutureListener() {
                        public void operationComplete(ChannelFuture future) {
                            if (future.isSuccess()) {
                                // Two sends racing while disconnected can start two connects. The
                                // lock lets the first success publish its channel and makes the
                                // later one close its own. Both still call Complete, so each
                                // pending send goes out on the kept channel.
                                synchronized (FileConnect.this) {
                                    if (connected && channel != null) {
                                        // Another connect already finished; keep its channel.
                                        future.channel().close();
                                    } else {
                                        connected = true;
                                        channel = future.channel();
                                    }
                                }
                                ImLogger.logDebug("file socket init success");
                                callBack.Complete(1, "");
                            } else {
                                callBack.Error(0, "");
                                ImLogger.logAsync("file socket init failed");
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown before the connect starts, such as a non-numeric port rejected by
            // parseInt, are reported the same way as a failed connect, with reason 0.
            callBack.Error(0, "");
            e.printStackTrace();
            ImLogger.logErrorWithThrowable("IMFileConnect-doConnect error reason:", e);
        }
    }

    private boolean isConnected() {
        return channel != null && connected;
    }

    public void close() {
        // After this, connected is false, so the next send reconnects rather than writing to this
        // channel.
        if (channel != null && (channel.isActive() || channel.isOpen() || channel.isWritable())) {
            connected = false;
            channel.close();
        }
    }
}
