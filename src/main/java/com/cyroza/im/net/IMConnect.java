/*
 * Keeps one TCP connection to the IM server, built on Netty, and reports its state through
 * ImServiceCache and the ComponentHub binder. The constructor registers two processor queues and a
 * task that builds the Bootstrap. connect() then registers a task that runs doConnect, which
 * closes any old channel, marks the state as connecting and opens a socket to the host and port
 * held in the cache. On success the channel is handed to the send queue and the handler, and a
 * login packet is written; on failure the state becomes failed and the binder is notified.
 * sendData and isConnected read the volatile channel field, which the connect listener sets and
 * closeChannel clears.
 */
package com.cyroza.im.net;

import com.cyroza.im.IMService;
import com.cyroza.im.binder.ComponentHub;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.constants.ActionEnum;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.conversation.support.Logger;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.net.pipeline.MessageDecoder;
import com.cyroza.im.net.pipeline.MessageEncoder;
import com.cyroza.im.net.pipeline.MessageHandler;
import com.cyroza.im.net.pipeline.MessageProcessorQueue;
import com.cyroza.im.net.pipeline.MessageSendQueue;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.PacketBuilder;
import com.cyroza.im.utils.NetworkUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ConnectTimeoutException;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.Future;

import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class IMConnect {
    private Bootstrap bootstrap;
    private EventLoopGroup workerGroup;
    /**
     * Written by the Netty connect listener and cleared by closeChannel, while other threads read
     * it in sendData and isConnected, so it is volatile and readers copy it to a local once.
     */
    private volatile Channel channel;
    /**
     * Holds the last channel closed by closeChannel; nothing here reads it again.
     */
    private Channel oldChannel;
    /**
     * Trace id of the latest login packet, used in the login-send and connect-failure logs.
     */
    private long traceId;

    /**
     * Gets the live channel after a connect succeeds and is reset to null before each new attempt;
     * sendData queues outgoing data here rather than writing to the channel directly.
     */
    private MessageSendQueue channelHolder = new MessageSendQueue();
    /**
     * Replaced with a new MessageHandler each time a channel is initialised, so it always refers
     * to the handler in the newest pipeline.
     */
    private MessageHandler connectHandler = null;
    private MessageProcessorQueue inQueue;

    private MessageProcessorQueue outQueue;
    /**
     * Counts failed connects that carried a cause; only the first three (values 0, 1 and 2 before
     * the increment) are logged as errors.
     */
    private int connectFailCount = 0;
    /**
     * Shared by unknown-host and timeout failures and reset to zero on a successful connect.
     */
    private int unknownHostCount = 0;

    private IMConnect() {
        Logger.i("init IMConnect....");

        inQueue = new MessageProcessorQueue();
        ComponentHub.getInstance().register(inQueue);

        outQueue = new MessageProcessorQueue();
        ComponentHub.getInstance().register(outQueue);

        // Bootstrap setup is registered as a task and takes the same class lock as doConnect, so a
        // connect cannot run while the bootstrap is being built.
        ComponentHub.getInstance().register(new Runnable() {
            @Override
            public void run() {
                synchronized (IMConnect.class) {
                    initBootstrap();
                }
            }
        });
    }

    /**
     * Double-checked locking; the volatile instance field ensures other threads never see a partly
     * built object.
     */
    public static IMConnect getInstance() {
        if (null == instance) {
            synchronized (IMConnect.class) {
                if (null == instance) {
                    instance = new IMConnect();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false without queuing when there is no channel or isConnected fails, so callers must
     * handle or retry unsent data themselves.
     */
    public boolean sendData(final RemoteData aData) {
        final Channel ch = channel;
        if (ch != null && isConnected()) {
            InetSocketAddress socketAddress = (InetSocketAddress) ch
                    .localAddress();
            Logger.i("sendMessage traceid:" + aData.getTraceId()
                    + " channelid:" + ch.id() + " prot:" + socketAddress.getPort());
            channelHolder.send(aData);
            return true;
        }
        Logger.e("sendMessage error channel is null traceid:"
                + aData.getTraceId());
        return false;
    }

    private static volatile IMConnect instance;


    /**
     * Builds a fresh event loop group and bootstrap on every call, then registers the send queue
     * with ComponentHub.
     */
    public void initBootstrap() {
        bootstrap = new Bootstrap();
        workerGroup = new NioEventLoopGroup();
        bootstrap.group(workerGroup);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(final Channel channel) throws Exception {
                addHandlers((SocketChannel) channel);
            }

            protected void addHandlers(final SocketChannel channel) throws Exception {
                // Both queues are shared with every handler created here, so messages keep flowing
                // through the same queues across reconnects.
                connectHandler = new MessageHandler(inQueue, outQueue);
                ChannelPipeline pipeline = channel.pipeline();
                // With a writer idle time of 25 seconds, Netty fires an IdleStateEvent down the
                // pipeline when nothing has been written for that long.
                pipeline.addLast(new IdleStateHandler(0, 25, 0));
                pipeline.addLast(new MessageDecoder());
                pipeline.addLast(connectHandler);
                // Outbound writes made on the channel start at the pipeline tail, so the login
                // packet written with channel.writeAndFlush reaches this encoder first.
                pipeline.addLast(new MessageEncoder());
            }
        });
        ComponentHub.getInstance().register(channelHolder);
    }


    /**
     * Re-checks under the class lock what connect() already checked, because several registered
     * connect tasks may be queued before the state changes to connecting.
     */
    private void doConnect() {
        synchronized (IMConnect.class) {
            if (IMService.getAppContext() == null) {
                Logger.i("do connect service context is null");
                ImServiceCache.getInstance().setState(ConnectState.CONNECT_FAILED.ordinal());
                return;
            }

            Logger.i("do connect net state " + NetworkUtils.isNetworkAvailable(IMService.getAppContext()));
            if (!NetworkUtils.isNetworkAvailable(IMService.getAppContext())) {
                Logger.i("do connect error net is not enable");
                ImServiceCache.getInstance().setState(ConnectState.CONNECT_FAILED.ordinal());
                return;
            }

            // A state of connecting or an established connection makes this a no-op, so
            // overlapping calls cannot open two sockets.
            if (ImServiceCache.getInstance().getState() == ConnectState.CONNECT_INING.ordinal() || isConnected()) {
                Logger.i("do connect is connect ing or  connect success please try later ");
                return;
            }


            try {
                Logger.d("do connect time : " + System.currentTimeMillis());
                // The old channel is closed and detached from the send queue and the handler
                // before the state changes, so nothing is written to a dying socket.
                closeChannel();
                channelHolder.setChannel(null);
                if (null != connectHandler) {
                    connectHandler.setChannel(null);
                }
                ImServiceCache.getInstance().setState(ConnectState.CONNECT_INING.ordinal());
                ComponentHub.getInstance().getBinder().sendData(new RemoteData(3,
                        new XResult(ConnectState.CONNECT_INING.ordinal(), 0l)));
                Logger.i("do connect im url:" + ImServiceCache.getInstance().getServerIp() + " port:" + ImServiceCache.getInstance().getServerPort());
                // The connect is asynchronous: the lock is released before the listener runs, and
                // the listener sets the state later.
                bootstrap.connect(ImServiceCache.getInstance().getServerIp(), ImServiceCache.getInstance().getServerPort()).addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(
                            final Future future) throws Exception {
                        handleConnectResult((ChannelFuture) future);
                    }

                    public void handleConnectResult(final ChannelFuture result) {
                        if (null == result) {
                            return;
                        }
                        if (result.isSuccess()) {
                            unknownHostCount = 0;
                            // 连接server成功
                            channel = result.channel();
                            if (null == channel) {
                                return;
                            }
                            InetSocketAddress socketAddress = (InetSocketAddress) channel
                                    .localAddress();
                            Logger.d("do connect channelId " + channel.id() + "---channelPort : " + socketAddress.getPort());
                            channelHolder.setChannel(channel);

                            if (null != connectHandler) {
                                connectHandler.setChannel(channel);
                            }
                            Protocol loginProtocol = PacketBuilder
                                    .createLoginProtocol();
                            if (null != loginProtocol) {
                                // The trace id is saved before writing so the send listener can
                                // log which login packet it reports on.
                                traceId = loginProtocol.getTraceId();
                                channel.writeAndFlush(loginProtocol).addListener(new ChannelFutureListener() {
                                    @Override
                                    public void operationComplete(final Future future) throws Exception {
                                        onLoginSent((ChannelFuture) future);
                                    }

                                    public void onLoginSent(final ChannelFuture future) throws Exception {
                                        if (future.isSuccess()) {
                                            Logger.i(" do connect send login packet to server success trace id : " + traceId);
                                        } else {
                                            Logger.e("do connect send login packet to server failed trace id : " + traceId);
                                        }
                                    }
                                });
                            }
                        } else {
                            // This local shadows the field, so closing a half-open failed channel
                            // leaves the channel field untouched.
                            Channel channel = result.channel();
                            if (channel != null) {
                                Logger.i("connect failed ，close channel id ：" + channel.id());
                                channel.close();
                            }
                            Logger.d(new XLog(traceId, ActionEnum.IMLOGIN.ordinal(), 2, -1));
                            ImServiceCache.getInstance().setState(ConnectState.CONNECT_FAILED.ordinal());
                            ComponentHub.getInstance().getBinder().sendData(new RemoteData(3,
                                    new XResult(ConnectState.CONNECT_FAILED.ordinal(), 0l)));

                            try {
                                // With no cause there is nothing to classify, so the failure is
                                // reported only through the state and the binder message above.
                                if (result.cause() == null) {
                                    return;
                                }
                                if ((connectFailCount++) <= 2) {
                                    Logger.e("10000:" + result.cause().getMessage());
                                }
                                // The cause is rethrown so the catch clauses below can tell
                                // unknown-host and timeout failures apart from other errors.
                                throw result.cause();
                            } catch (final UnknownHostException e) {
                                unknownHostCount++;
                                Logger.i(" do connect  exception un known host ");
                                // The counter is incremented before this check, so the binder
                                // message goes out for the first four such failures (counts 1 to
                                // 4) and is not sent again until a success resets the counter.
                                if (unknownHostCount < 5)
                                    ComponentHub.getInstance().getBinder().sendData(new RemoteData(40, "connect un know host"));
                            } catch (final ConnectTimeoutException e) {
                                unknownHostCount++;
                                Logger.i(" do connect   exception time out ");
                                if (unknownHostCount < 5)
                                    ComponentHub.getInstance().getBinder().sendData(new RemoteData(41, "connect time out "));
                            } catch (Throwable th) {
                                Logger.i(" do connect  im server failed  ", result.cause());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Logger.e("IMConnect-do connect error reason:", e);
            }

        }
    }

    /**
     * Cheap pre-check without the lock, to avoid registering a task when a connect is already in
     * progress or done.
     */
    public void connect() {
        Logger.d("do connect before: " + ImServiceCache.getInstance().getState());
        if (ImServiceCache.getInstance().getState() == ConnectState.CONNECT_INING.ordinal() || isConnected()) {
            return;
        }
        ComponentHub.getInstance().register(new Runnable() {
            @Override
            public void run() {
                doConnect();
            }
        });
    }

    /**
     * Any channel still held is closed, whatever its state. The field is cleared
     * before close() so isConnected turns false at once.
     */
    private void closeChannel() {
        final Channel ch = channel;
        if (ch != null) {
            oldChannel = ch;
            channel = null;
            oldChannel.close();
        }
    }

    /**
     * Sets the state to not connected and notifies the binder, even when no channel was open.
     */
    public void disconnect() {
        closeChannel();
        Logger.i("disconnect channel close ");
        ImServiceCache.getInstance().setState(ConnectState.CONNECT_NOT.ordinal());
        ComponentHub.getInstance().getBinder().sendData(new RemoteData(3,
                new XResult(ConnectState.CONNECT_NOT.ordinal(), 0l)));
    }

    public boolean isConnected() {
        final Channel ch = channel;
        if (ch == null) {
            return false;
        }
        if (!ch.isActive()) {
            return false;
        }

        if (!ch.isWritable()) {
            return false;
        }

        // A live, writable socket is not enough: the cache must also report CONNECT_SUCCESS, which
        // nothing in this class sets, so a socket that is open but not yet marked successful
        // counts as not connected.
        return ImServiceCache.getInstance().getState() == ConnectState.CONNECT_SUCCESS.ordinal();
    }
}
