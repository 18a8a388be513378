/*
 * Writes each GomeMsg as a frame: its serialized bytes are encrypted with the shared key and
 * preceded by a 4-byte length; other objects produce no output.
 */
package gome.im.client.coder;

import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import gome.im.client.util.Constant;
import gome.im.client.util.DESUtils;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class FixedHeadEncoder extends ProtocolEncoderAdapter {

	private Charset myCharset;

	public FixedHeadEncoder(Charset charset) {
		this.myCharset = charset;
	}

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {
		if( message instanceof GomeMsg) {
			GomeMsg gomeMsg = (GomeMsg) message;
			byte[] data = gomeMsg.toByteArray();
			byte[] encrypted = DESUtils.encrypt(data, Constant.DES_KEY);
			int length = encrypted.length;
			// For example, 20 encrypted bytes give a 24-byte buffer whose header is the int 20,
			// big-endian by default.
			IoBuffer buffer = IoBuffer.allocate(length+4);
			buffer.setAutoExpand(true);
			buffer.putInt(length);
			buffer.put(encrypted);
			// flip sets the limit to the bytes written and rewinds to zero, so the buffer is read
			// from the header.
			buffer.flip();
			out.write(buffer);
		}
	}

}
