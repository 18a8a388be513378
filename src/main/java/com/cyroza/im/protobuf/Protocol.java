/*
 * Holds one binary IM packet as public, mutable fields, and makes it Parcelable so a packet can be
 * passed between Android components. Two field groups sit side by side: an older header (version,
 * messageId, body, checksum and so on) and the server frame fields that begin at errnoPreff, which
 * getTraceKey and getResultExtra read. writeToParcel and the Parcel constructor must list every
 * field in exactly the same order and with the same widths. If a field is added to one and not the
 * other, every later field is misread.
 */
package com.cyroza.im.protobuf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二进制协议Model
 */
public class Protocol implements Parcelable {
    /**
     * 协议版本
     */
    public byte version = VERSION_V2;
    /**
     * These are static and not per-packet; version takes VERSION_V2 (2) and encryption takes
     * VERSION_V3 (3) as their defaults.
     */
    public static byte VERSION_V2 = 2;
    public static byte VERSION_V3 = 3;

    /**
     * 消息Id
     */
    public short messageId;

    /**
     * 消息序列号
     */
    public short sequenceNo;

    /**
     * 协议长度
     */
    public int bodyLength;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 魔数
     */
    public byte magic = 0x0B;

    /**
     * 通道号
     */
    public byte channel = 1;

    /**
     * 正文编码格式
     */
    public byte encoding = 0;

    /**
     * 消息类型
     */
    public byte type;

    /**
     * 用户Id
     */
    public long userId;

    /**
     * 房间的id
     */
    public long roomId;

    /**
     * 会话的id
     */
    public long sessionId;

    /**
     * 当前包为第几个包
     * 从 0 开始 每发一个包 +1
     * <p>
     * 例如: 文件字段 共发送3个消息包
     * 第1个 count == 0  第2个 count == 1 第3个 count == 2
     */
    public int count;

    /**
     * 消息状态
     */
    public byte status;

    /**
     * 包头扩展
     */
    public byte[] header;

    /**
     * 保留
     */
    public byte reserved;

    /**
     * 接受到当前数据包,是否需要发送ACK数据包
     */
    public byte ack;

    /**
     * 协议正文
     */
    public byte[] body;

    /**
     * 签名
     */
    public byte[] signature;

    /**
     * 校验码
     */
    public int checksum;

    /**
     * 是否加密
     */
    public byte encryption = VERSION_V3;


    /*
     * The frame as the IM server sends and reads it (see MessageDecoder and MessageEncoder):
     * start tag, total length, command, user, client, trace and auth fields, then the protobuf
     * body and the end tag.
     */
    public byte errnoPreff;
    public short totalLength;
    public short protocolCode;
    public long uid;
    public byte clientId;
    public byte clientType;
    public byte pollType;
    public byte result;
    public long imTraceCode;
    public long millistime;
    public int expire;
    public int traceId;
    public byte[] auth;
    public byte frameHead;
    public byte sign;
    public byte[] reserve;
    public byte[] frameBody;
    public int signDataLength;
    public byte errnoSuff;

    /** The trace id that pairs a request with its answer. */
    public int getTraceKey() {
        return traceId;
    }

    /** The body of a result frame as text (e.g. the reason a login failed). */
    public String getResultExtra() {
        // A null body gives the empty string rather than null; for example, the bytes 0x6F 0x6B
        // decode to "ok".
        return frameBody == null ? "" : new String(frameBody, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Reads fields in the same order writeToParcel writes them, which is not the order they are
     * declared; bodyLength, for example, follows sessionId here.
     */
    protected Protocol(Parcel in) {
        version = in.readByte();
        // Shorts travel as ints and are cast back, so a messageId of -5 is written as int -5 and
        // read back as short -5.
        messageId = (short) in.readInt();
        sequenceNo = (short) in.readInt();
        timestamp = in.readLong();
        magic = in.readByte();
        channel = in.readByte();
        encoding = in.readByte();
        type = in.readByte();
        userId = in.readLong();
        roomId = in.readLong();
        sessionId = in.readLong();
        bodyLength = in.readInt();
        count = in.readInt();
        status = in.readByte();
        // A null array written by writeByteArray comes back as null here, so header, body,
        // signature, auth, reserve and frameBody can stay null after a round trip.
        header = in.createByteArray();
        reserved = in.readByte();
        ack = in.readByte();
        body = in.createByteArray();
        signature = in.createByteArray();
        checksum = in.readInt();
        encryption = in.readByte();
        errnoPreff = in.readByte();
        totalLength = (short) in.readInt();
        protocolCode = (short) in.readInt();
        uid = in.readLong();
        clientId = in.readByte();
        clientType = in.readByte();
        pollType = in.readByte();
        result = in.readByte();
        imTraceCode = in.readLong();
        millistime = in.readLong();
        expire = in.readInt();
        traceId = in.readInt();
        auth = in.createByteArray();
        frameHead = in.readByte();
        sign = in.readByte();
        reserve = in.createByteArray();
        frameBody = in.createByteArray();
        signDataLength = in.readInt();
        errnoSuff = in.readByte();
    }

    /**
     * Android uses this to rebuild packets from a Parcel, including arrays of packets.
     */
    public static final Creator<Protocol> CREATOR = new Creator<Protocol>() {
        @Override
        public Protocol createFromParcel(Parcel in) {
            return new Protocol(in);
        }

        @Override
        public Protocol[] newArray(int size) {
            return new Protocol[size];
        }
    };

    public byte getType() {
        return type;
    }
    public long getUserId(){
        return userId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Leaves the field defaults in place: version 2, magic 0x0B, channel 1, encoding 0 and
     * encryption 3, with every other number zero and every array null.
     */
    public Protocol() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor, field for field.
        dest.writeByte(version);
        dest.writeInt(messageId);
        dest.writeInt(sequenceNo);
        dest.writeLong(timestamp);
        dest.writeByte(magic);
        dest.writeByte(channel);
        dest.writeByte(encoding);
        dest.writeByte(type);
        dest.writeLong(userId);
        dest.writeLong(roomId);
        dest.writeLong(sessionId);
        dest.writeInt(bodyLength);
        dest.writeInt(count);
        dest.writeByte(status);
        dest.writeByteArray(header);
        dest.writeByte(reserved);
        dest.writeByte(ack);
        dest.writeByteArray(body);
        dest.writeByteArray(signature);
        dest.writeInt(checksum);
        dest.writeByte(encryption);
        dest.writeByte(errnoPreff);
        // totalLength and protocolCode are widened to int here to match the (short) casts on read,
        // as are messageId and sequenceNo above.
        dest.writeInt(totalLength);
        dest.writeInt(protocolCode);
        dest.writeLong(uid);
        dest.writeByte(clientId);
        dest.writeByte(clientType);
        dest.writeByte(pollType);
        dest.writeByte(result);
        dest.writeLong(imTraceCode);
        dest.writeLong(millistime);
        dest.writeInt(expire);
        dest.writeInt(traceId);
        dest.writeByteArray(auth);
        dest.writeByte(frameHead);
        dest.writeByte(sign);
        dest.writeByteArray(reserve);
        dest.writeByteArray(frameBody);
        dest.writeInt(signDataLength);
        dest.writeByte(errnoSuff);
    }
}
