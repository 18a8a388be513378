/*
 * Serialises outgoing requests: enqueue adds RemoteData to a blocking queue while a channel is
 * set, and run packs each item into a Protocol and writes it to the current channel. The packer is
 * chosen by type range: 2000–2999 use SubMessageCodec, 3000–3999 use CustomerPacker, and every
 * other type uses ProtocolPacker.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtocolPacker;
import com.cyroza.im.protobuf.customer.CustomerPacker;
import com.cyroza.im.protobuf.sub.SubMessageCodec;

import io.netty.channel.Channel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageSendQueue implements Runnable{
	private Channel channel;
	private boolean running = true;
	
	private BlockingQueue<RemoteData> queue = new LinkedBlockingQueue<RemoteData>();

	@Override
	public void run() {
		running = true;
		while (running) {
			try {
				if (!running) {
					continue;
				}
				RemoteData data = queue.take();
				Protocol protocol = null;
				if(data.getType()>=2000&&data.getType()<3000){
					protocol = SubMessageCodec.toProtocol(data);
				}else if(data.getType()>=3000&&data.getType()<4000){
					protocol = CustomerPacker.toProtocol(data);
				}else {
					protocol = ProtocolPacker.packProtocol(data);
				}
				// The field is read once so that the null check and the write use the same
				// channel, even if setChannel runs in between. Items taken while the channel is
				// null are packed and then dropped.
				Channel currentChannel = channel;
				if (!running || currentChannel == null || protocol == null) {  //如果连接已经被断开 掉入的消息将被丢弃
					continue;
				}
				ImLogger.logError("MessageSendQueue "+"  write protocol.ack : "+protocol.ack + " protocol command :" + protocol.protocolCode + "  :" +protocol.result + " traceId: "+protocol.traceId+"  clientId: "+protocol.clientId);

				currentChannel.writeAndFlush(protocol);
			} catch (InterruptedException e) {
				running = false;
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				e.printStackTrace();
				ImLogger.logErrorWithThrowable(" exception e: ", e);
			}
		}
		running = false;
	}
	
	public void setChannel(Channel channel) {
		this.channel = channel;
		if (null != channel) {
			ImLogger.logDebug("send message uses Channel channelid:" + channel.id());
		}
	}
	
	public void enqueue(RemoteData data) {
		try{
			// Items offered while no channel is set are dropped, not kept for a later connection.
			if (channel == null) {  //如果连接已经被断开 掉入的消息将被丢弃
				return;
			}
			queue.add(data);
		}catch (Exception e) {
			e.printStackTrace();
			ImLogger.logErrorWithThrowable(" exception e: ", e);
		}
	}

}
