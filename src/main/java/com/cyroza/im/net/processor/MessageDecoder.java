/*
 * Turns the incoming byte stream into Protocol frames for the Netty pipeline. Each frame is read
 * big-endian in one pass: a start byte, a signed 16-bit total length, a fixed header, a body and
 * an end byte. An incomplete frame leaves the reader index where it started, so
 * ByteToMessageDecoder calls again once more bytes arrive. A wrong start or end tag or an
 * impossible length closes the channel. Each decoded frame is stored under both the frame's field
 * names and a second set of Protocol names, so unpackers reading either set see the same values.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.protobuf.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class MessageDecoder extends ByteToMessageDecoder {




    @Override
    protected void decode(final ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {

        try {
            int datalength = in.readableBytes();
            // 98 bytes is the smallest possible frame: 97 header bytes (start tag through the 13
            // reserved bytes) plus the end tag, with an empty body. Returning without reading
            // leaves these bytes buffered for the next call.
            if(datalength < 98){
                ImLogger.logError("MessageDecoder decode pb length:"+ datalength);
                return;
            }

            // The mark lets an incomplete frame be rewound to its start tag after its length has
            // been read.
            in.markReaderIndex();    //给当前指针做一个标记  标记开始位

            //开始标志
            byte mErrnoPreff = in.readByte();
            if(Protocol.VERSION_V2 != mErrnoPreff){
                ImLogger.logError("MessageDecoder decode pb start tag:"+ mErrnoPreff );
                ctx.close();
                return;
            }

            //收到的总数据的长度
            short totalLength = in.readShort();
            // The length is a signed short, so a value above 32767 reads as negative and also
            // fails this check, closing the channel.
            if(totalLength < 98){
                ImLogger.logError("MessageDecoder decode pb total length:"+ totalLength);
                ctx.close();
                return;
            }
            // Example: a totalLength of 150 with 120 readable bytes rewinds and waits; with 150 or
            // more, the frame is read and any bytes after it stay for the next call.
            if(totalLength > datalength){
                //收到的不包含一条完整的数据  重置读取索引  退出
                in.resetReaderIndex();
                return;
            }
            short mProtocolCode = in.readShort();

            long mImUid = in.readLong();

            byte mClientUid = in.readByte();
            byte mPlatFormCode = in.readByte();
            byte mNetCode = in.readByte();
            byte mSendMsgType = in.readByte();

            long mImTraceCode = in.readLong();
            long mUserNo = in.readLong();
            long mSystemTime = in.readLong();


            int mExpireSeqId = in.readInt();
            int mTraceId = in.readInt();

            byte mAck = in.readByte();

            byte[] mProtocolIdentifier = new byte[32];
            in.readBytes(mProtocolIdentifier);

            byte mIsZip = in.readByte();
            byte mIsEncrypt = in.readByte();

            byte[] reserve = new byte[13];
            in.readBytes(reserve);

            // 96 + 2 is the 98 fixed bytes, so a totalLength of 120 gives a 22-byte body.
            int contentLenth = totalLength - 96 - 2;//减去消息头和消息尾
            byte[] frameBodyData = new byte[contentLenth];
            in.readBytes(frameBodyData);

            byte mProtocolEndCode = in.readByte();
            if(Protocol.VERSION_V3 != mProtocolEndCode){
                ctx.close();
                ImLogger.logError("MessageDecoder decode pb end tag:"+ mProtocolEndCode );
                return;
            }

            Protocol mPBMessage = new Protocol();
            mPBMessage.errnoPreff = mErrnoPreff;
            mPBMessage.totalLength = totalLength;
            mPBMessage.protocolCode = mProtocolCode;
            mPBMessage.uid = mImUid;
            mPBMessage.clientId = mClientUid;
            mPBMessage.clientType = mPlatFormCode;
            mPBMessage.pollType = mNetCode;
            mPBMessage.result = mSendMsgType;
            mPBMessage.imTraceCode = mImTraceCode;
            mPBMessage.sessionId = mUserNo;
            mPBMessage.millistime = mSystemTime;
            mPBMessage.expire = mExpireSeqId;
            mPBMessage.traceId = mTraceId;
            mPBMessage.ack = mAck;
            mPBMessage.auth = mProtocolIdentifier;
            mPBMessage.frameHead = mIsZip;
            mPBMessage.sign = mIsEncrypt;
            mPBMessage.reserve = reserve;
            mPBMessage.frameBody = frameBodyData;
            mPBMessage.signDataLength = contentLenth;
            mPBMessage.errnoSuff = mProtocolEndCode;
            // The other unpackers read the same fields under the Protocol's first names: the trace
            // id as count, the ack as status, the send type as type, the server time as userId.
            mPBMessage.sequenceNo = mProtocolCode;
            mPBMessage.timestamp = mImUid;
            mPBMessage.magic = mClientUid;
            mPBMessage.type = mSendMsgType;
            mPBMessage.status = mAck;
            mPBMessage.count = mTraceId;
            mPBMessage.userId = mSystemTime;
            mPBMessage.header = mProtocolIdentifier;
            mPBMessage.signature = frameBodyData;
            // CustomerUnpacker (the customer-service commands, 0x05xx) reads the body as body, the
            // ack as ack and the send type (the result) as status.
            mPBMessage.body = frameBodyData;
            // Shifting right by 8 keeps the command's high byte. 0x0501 (1281) gives 5 and takes
            // this branch, so status holds the send type; 0x0201 (513) gives 2 and status keeps
            // the ack.
            if ((mProtocolCode >> 8) == 5) {
                mPBMessage.status = mSendMsgType;
            }
            out.add(mPBMessage);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so that frame adds nothing to out.
            e.printStackTrace();
            ImLogger.logErrorWithThrowable(" exception e: ", e);
        }
    }
}
