/*
 * Keeps one Netty TCP connection to the IM server as a lazily created singleton. The constructor
 * starts two MessageProcessorQueue tasks on the ConnectionManager executor and then builds the
 * bootstrap there, which also starts the MessageSendQueue. connectAsync queues doConnect, which
 * closes any old channel, marks the shared ImServiceCache mode as connecting and connects. Its
 * listener either installs the new channel in the sender and handler and writes a login protocol,
 * or marks the attempt failed and reports it by cause type. isConnected requires an active,
 * writable channel and a CONNECT_SUCCESS mode, which this class never sets itself. sendMessage
 * only enqueues while that holds. The ImConnection.class monitor is shared by getInstance, the
 * bootstrap task and doConnect.
 */
package com.cyroza.im.net;

import com.cyroza.im.IMService;
import com.cyroza.im.binder.ConnectionManager;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.constants.ActionEnum;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.net.processor.MessageHandler;
import com.cyroza.im.net.processor.MessageProcessorQueue;
import com.cyroza.im.net.processor.MessageSendQueue;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtocolPacker;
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

import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * IM 长连接的管理类，负责建立、断开连接和发送消息
 */
public class ImConnection {
    /**
     * 交给管道处理器的第一个消息处理队列
     */
    private MessageProcessorQueue primaryQueue;
    /**
     * 交给管道处理器的第二个消息处理队列
     */
    private MessageProcessorQueue secondaryQueue;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object.
     */
    private static volatile ImConnection instance;
    /**
     * Replaced from the connect listener thread, so readers copy it into a local before use.
     */
    private Channel channel;
    /**
     * Holds the channel being closed after the live reference has been cleared.
     */
    private Channel closingChannel;
    /**
     * netty 客户端启动器
     */
    private Bootstrap bootstrap;
    /**
     * 网络处理器
     */
    private EventLoopGroup eventLoopGroup;

    /**
     * 消息的发送队列
     */
    private MessageSendQueue sender = new MessageSendQueue();
    /**
     * 管道中的消息处理类
     */
    private MessageHandler pipelineHandler = null;

    /**
     * Count of the last login protocol sent; failure records reuse it, so a failed attempt logs
     * the previous login's id, or 0 before any login.
     */
    private long loginTraceId;

    /**
     * Post-incremented in the failure path and never reset, so only the first three failures with
     * a cause (counts 0, 1, 2) get the async log.
     */
    private int connectErrorCount = 0;
    /**
     * Incremented by both unknown-host and timeout failures and reset on a successful connect;
     * binder notices are sent only while it is below 5.
     */
    private int unknownHostCount = 0;

    /**
     * 私有构造函数，启动初始化连接类
     */
    private ImConnection() {
        ImLogger.logError("init IMConnect....");
        primaryQueue = new MessageProcessorQueue();
        ConnectionManager.getInstance().execute(primaryQueue);
        secondaryQueue = new MessageProcessorQueue();
        ConnectionManager.getInstance().execute(secondaryQueue);
        // The bootstrap is built on the executor under the same class lock doConnect holds, so the
        // two never run interleaved.
        ConnectionManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ImConnection.class) {
                    initBootstrap();
                }
            }
        });
    }

    public static ImConnection getInstance() {
        if (null == instance) {
            synchronized (ImConnection.class) {
                if (null == instance) {
                    instance = new ImConnection();
                }
            }
        }
        return instance;
    }

    /**
     * 发送消息
     * @param data RemoteData
     * @return 是否已放入发送队列
     */
    public boolean sendMessage(RemoteData data) {
        // A local snapshot keeps the null check and the address lookup on the same channel even if
        // the listener swaps the field.
        Channel current = channel;
        if (isConnected() && null != current) {
            InetSocketAddress socketAddress = (InetSocketAddress) current.localAddress();
            ImLogger.logError("sendMessage traceid:" + data.getSubType() + " channelid:" + current.id() + " prot:" + socketAddress.getPort());
            // true only means the data was queued for the sender task; the write itself happens
            // later.
            sender.enqueue(data);
            return true;
        } else {
            ImLogger.logAsync("sendMessage error channel is null traceid:" + data.getSubType());
            return false;
        }
    }

    /**
     * 初始化方法
     */
    public void initBootstrap() {
        bootstrap = new Bootstrap();
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap.group(eventLoopGroup).channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true).option(ChannelOption.SO_KEEPALIVE, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) throws Exception {
                        // A new handler is created for each channel and stored in the field, so
                        // doConnect's setChannel calls reach the handler of the latest pipeline.
                        // It receives both processor queues.
                        pipelineHandler = new MessageHandler(primaryQueue, secondaryQueue);
                        // Inbound bytes pass the idle handler, the decoder, then pipelineHandler.
                        // Writes made with channel.writeAndFlush start at the tail and pass
                        // MessageEncoder first.
                        ChannelPipeline pipeline = channel.pipeline();
                        // 25 秒写空闲检测
                        pipeline.addLast(new IdleStateHandler(0, 25, 0));
                        //decoder
                        pipeline.addLast(new MessageDecoder());
                        //handler
                        pipeline.addLast(pipelineHandler);
                        //encoder
                        pipeline.addLast(new MessageEncoder());
                    }
                });
        // The sender task starts once per bootstrap and writes to whatever channel setChannel last
        // gave it.
        ConnectionManager.getInstance().execute(sender);
    }

    private void doConnect() {
        synchronized (ImConnection.class) {
            // The application context is needed for the network check below.
            if (null == IMService.getAppContext()) {
                ImLogger.logError("do connect service context is null");
                ImServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                return;
            }
            ImLogger.logError("do connect net state " + NetworkUtils.isNetworkAvailable(IMService.getAppContext()));
            if (!NetworkUtils.isNetworkAvailable(IMService.getAppContext())) {
                ImLogger.logError("do connect error net is not enable");
                ImServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                return;
            }
            // Repeats connectAsync's check under the lock because several doConnect tasks may
            // already be queued.
            if (ImServiceCache.getInstance().getMode() != ConnectState.CONNECT_INING.ordinal() && !isConnected()) {
                try {
                    ImLogger.logDebug("do connect time : " + System.currentTimeMillis());
                    // The old channel is closed and detached from the sender and handler so
                    // nothing writes to it during the new attempt.
                    closeChannel();
                    sender.setChannel(null);
                    if (null != pipelineHandler) {
                        pipelineHandler.setChannel(null);
                    }
                    // Setting the mode before connecting makes concurrent connectAsync calls back
                    // off until a failure, or code elsewhere, changes the mode.
                    ImServiceCache.getInstance().setMode(ConnectState.CONNECT_INING.ordinal());
                    ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(3,
                            new XResult(ConnectState.CONNECT_INING.ordinal(), 0L)));
                    ImLogger.logError("do connect im url:" + ImServiceCache.getInstance().getImServerIp() +
                            " port:" + ImServiceCache.getInstance().getImServerPort());
                    // connect returns at once; the listener runs later on the Netty event loop,
                    // after this lock has been released.
                    bootstrap.connect(ImServiceCache.getInstance().getImServerIp(), ImServiceCache.getInstance().getImServerPort()).
                            addListener(new ChannelFutureListener() {
                                @Override
                                public void operationComplete(ChannelFuture channelFuture) {
                                    if (null == channelFuture) {
                                        return;
                                    }
                                    if (channelFuture.isSuccess()) {
                                        unknownHostCount = 0;
                                        // Assigning the channel alone does not make isConnected
                                        // true; the mode must also become CONNECT_SUCCESS.
                                        channel = channelFuture.channel();
                                        if (null == channel) {
                                            return;
                                        }
                                        InetSocketAddress socketAddress = (InetSocketAddress) channel.localAddress();
                                        ImLogger.logDebug("do connect channelId " + channel.id() +
                                                "---channelPort : " + socketAddress.getPort());
                                        sender.setChannel(channel);
                                        if (null != pipelineHandler) {
                                            pipelineHandler.setChannel(channel);
                                        }
                                        // The protocol's count becomes loginTraceId; if packing
                                        // returns null, no login is written and the channel stays
                                        // open.
                                        Protocol protocol = ProtocolPacker.buildLoginProtocol();
                                        if (null != protocol) {
                                            loginTraceId = protocol.getCount();
                                            ImLogger.logError("send login protocol trace id : " + loginTraceId);
                                            channel.writeAndFlush(protocol)
                                                    .addListener(new ChannelFutureListener() {
                                                        @Override
                                                        public void operationComplete(ChannelFuture future) throws Exception {
                                                            if (future.isSuccess()) {
                                                                ImLogger.logError(" do connect send login packet to server success");
                                                            } else {
                                                                ImLogger.logAsync("do connect send login packet to server failed");
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        // A failed future may still carry a channel, which is
                                        // closed so it is not left half-open.
                                        Channel pfChannel = channelFuture.channel();
                                        if (null != pfChannel) {
                                            ImLogger.logError("connect failed ，close channel id ：" + pfChannel.id());
                                            pfChannel.close();
                                        }
                                        ImLogger.logErrorRecord(new XLog(loginTraceId, ActionEnum.IMLOGIN.ordinal(), 2, -1L));
                                        ImServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                                        ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(3,
                                                new XResult(ConnectState.CONNECT_FAILED.ordinal(), 0L)));
                                        try {
                                            // Without a cause, the failure has already been
                                            // reported and there is nothing to classify.
                                            if (null == channelFuture.cause()) {
                                                return;
                                            }
                                            // The cause is rethrown inside this try so the catch
                                            // blocks below can branch on its exception type.
                                            if (connectErrorCount++ <= 2) {
                                                ImLogger.logAsync("10000:" + channelFuture.cause().getMessage());
                                            }
                                            // 重新抛出以按异常类型分别处理
                                            throw channelFuture.cause();
                                        } catch (UnknownHostException un) {
                                            unknownHostCount++;
                                            ImLogger.logError(" do connect  exception un known host ");
                                            if (unknownHostCount < 5) {
                                                ConnectionManager.getInstance().getBinder().dispatchMessage(
                                                        new RemoteData(40, "connect un know host"));
                                            }
                                        } catch (ConnectTimeoutException time) {
                                            // Timeouts share unknownHostCount. Three unknown-host
                                            // failures plus two timeouts reach 5 and silence both
                                            // notices until the next success.
                                            unknownHostCount++;
                                            ImLogger.logError(" do connect   exception time out ");
                                            if (unknownHostCount < 5) {
                                                ConnectionManager.getInstance().getBinder().dispatchMessage(
                                                        new RemoteData(41, "connect time out "));
                                            }
                                        } catch (Throwable e) {
                                            // Any other cause is only logged; the failure state
                                            // was already reported above.
                                            ImLogger.logErrorWithThrowable(" do connect  im server failed  ", channelFuture.cause());
                                        }
                                    }
                                }
                            });
                } catch (Exception exception) {
                    // A synchronous error here marks the mode failed without a binder notice,
                    // unlike the listener's failure path.
                    ImLogger.logFatal("IMConnect-do connect error reason:", exception);
                    ImServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                }
            } else {
                ImLogger.logError("do connect is connect ing or  connect success please try later ");
            }
        }
    }

    public void connectAsync() {
        ImLogger.logDebug("do connect before: " + ImServiceCache.getInstance().getMode());
        // Pre-checking avoids queueing pointless tasks; doConnect checks again under the lock.
        if (ImServiceCache.getInstance().getMode() != ConnectState.CONNECT_INING.ordinal() && !isConnected()) {
            ConnectionManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    doConnect();
                }
            });
        } else {
            return;
        }
    }

    /**
     * 关闭netty 通路
     */
    private void closeChannel() {
        // Acts whenever a channel is held, whatever the mode or writability.
        if (null != channel) {
            closingChannel = channel;
            channel = null;
            closingChannel.close();
        }
    }

    /**
     * 断开连接，关闭传输通道
     */
    public void disconnect() {
        // Works even with no channel held; mode and notice are updated either way.
        closeChannel();
        ImLogger.logError("disconnect channel close ");
        ImServiceCache.getInstance().setMode(ConnectState.CONNECT_NOT.ordinal());
        ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(3,
                new XResult(ConnectState.CONNECT_NOT.ordinal(), 0L)));
    }

    /**
     * 网络是否连接
     *
     * @return true 连接，false未连接
     */
    public boolean isConnected() {
        Channel current = channel;
        if (null == current) {
            return false;
        }
        if (!current.isActive()) {
            return false;
        }
        if (!current.isWritable()) {
            return false;
        }
        // A live channel is not enough; the shared mode must also say CONNECT_SUCCESS.
        return ImServiceCache.getInstance().getMode() == ConnectState.CONNECT_SUCCESS.ordinal();
    }
}
