package com.cyroza.im.net.processor;

import com.cyroza.im.protobuf.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

/**
 * Writes a Protocol in the same byte order the decoder reads. A field moved in one class must move
 * in the other.
 */
public class MessageEncoder extends MessageToMessageEncoder {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, Object o, List list) throws Exception {
        // Any outgoing message that is not a Protocol fails this cast.
        encodeProtocol(channelHandlerContext, (Protocol)o,list);
    }

    protected void encodeProtocol(ChannelHandlerContext ctx,Protocol msg, List<Object> out) throws Exception{
        if (msg.frameBody == null && msg.body != null) {
            // CustomerPacker fills the frame's names itself and puts its body in body.
            msg.frameBody = msg.body;
        } else if (msg.frameBody == null) {
            // ProtocolPacker and the other packers fill the Protocol's first names: the command as
            // sequenceNo, the uid as timestamp, the client id as magic, the app id as header, the
            // trace id as count and the body as signature.
            msg.protocolCode = msg.sequenceNo;
            msg.uid = msg.timestamp;
            msg.clientId = msg.magic;
            msg.auth = java.util.Arrays.copyOf(msg.header == null ? new byte[0] : msg.header, 32);
            msg.traceId = msg.count;
            msg.frameBody = msg.signature == null ? new byte[0] : msg.signature;
        }
        ByteBuf out1 = Unpooled.buffer();
        out1.writeByte(Protocol.VERSION_V2);
        //总长度
        out1.writeShort(msg.frameBody.length + 96 + 2);//加上消息尾
        out1.writeShort(msg.protocolCode);
        out1.writeLong(msg.uid);
        out1.writeByte(msg.clientId);
        out1.writeByte(msg.clientType);
        out1.writeByte(msg.pollType);
        out1.writeByte(msg.result);
        out1.writeLong(msg.imTraceCode);
        out1.writeLong(msg.sessionId);
        out1.writeLong(msg.millistime);
        out1.writeInt(msg.expire);
        out1.writeInt(msg.traceId);

        out1.writeByte(msg.ack);
        byte[]  mAuth = msg.auth;
        // Must be exactly 32 bytes, or the decoder misreads every field after it.
        out1.writeBytes(mAuth);
        out1.writeByte(msg.frameHead);
        out1.writeByte(msg.sign);
        out1.writeBytes(new byte[13]);

        out1.writeBytes(msg.frameBody);
        out1.writeByte(Protocol.VERSION_V3);
        out.add(out1);
    }
}
