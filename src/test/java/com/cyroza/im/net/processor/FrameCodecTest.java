package com.cyroza.im.net.processor;

import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The IM frame as the connection writes and reads it: a frame packed under the packers' names
 * (ProtocolPacker) goes out in the frame layout and reads back under both the frame's names and the
 * unpackers'; a frame that arrives in pieces is read once it is whole.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameCodecTest {

    @Test
    public void packedFrameReadsBackWhole() {
        byte[] body = ProtoIM.ImMsg.newBuilder().setGroupId("100001_100002").setMsgBody("你好").build().toByteArray();
        Protocol packed = new Protocol();
        packed.sequenceNo = 513;
        packed.timestamp = 100001L;
        packed.magic = 11;
        packed.header = "prirora_pro".getBytes(StandardCharsets.UTF_8);
        packed.count = 4242;
        packed.signature = body;

        EmbeddedChannel out = new EmbeddedChannel(new MessageEncoder());
        out.writeOutbound(packed);
        ByteBuf frame = out.readOutbound();
        assertEquals(2, frame.getByte(0));
        assertEquals(body.length + 98, frame.getShort(1));
        assertEquals(513, frame.getShort(3));
        assertEquals(body.length + 98, frame.readableBytes());
        assertEquals(3, frame.getByte(frame.readableBytes() - 1));

        EmbeddedChannel in = new EmbeddedChannel(new MessageDecoder());
        // the first half alone is no frame yet
        in.writeInbound(frame.retainedSlice(0, 60));
        assertNull(in.readInbound());
        in.writeInbound(frame.slice(60, frame.readableBytes() - 60));
        Protocol read = in.readInbound();
        assertEquals(513, read.protocolCode);
        assertEquals(513, read.sequenceNo);
        assertEquals(100001L, read.uid);
        assertEquals(4242, read.traceId);
        assertEquals(4242, read.count);
        assertEquals(11, read.clientId);
        assertArrayEquals(body, read.frameBody);
        assertArrayEquals(body, read.signature);
        assertEquals(0, read.status);
    }
}
