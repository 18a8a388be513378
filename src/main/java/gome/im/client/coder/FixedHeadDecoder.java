/*
 * Turns the incoming byte stream into messages by reading a length header, taking that many bytes,
 * decrypting them with the shared key and parsing the result as a GomeMsg.
 */
package gome.im.client.coder;

import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import gome.im.client.util.Constant;
import gome.im.client.util.DESUtils;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.prefixedstring.PrefixedStringDecoder;

public class FixedHeadDecoder extends PrefixedStringDecoder {

	private Charset myCharset;
	private int myPrefixLength;

	public FixedHeadDecoder(Charset charset, int prefixLength) {
		super(charset, prefixLength);
		this.myCharset = charset;
		this.myPrefixLength = prefixLength;
	}

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		// True only when the header and the whole payload it announces are buffered; false makes
		// the cumulative base class keep the bytes and call again when more arrive, and true lets
		// it try the next frame.
		if (in.prefixedDataAvailable(myPrefixLength)) {
			int length = in.getInt();
			byte[] bts = new byte[length];
			in.get(bts);
			// The payload is turned into hex text because decrypt3 takes a string.
			String receivedStr = DESUtils.toHexString(bts);
			GomeMsg gomeMsg = GomeMsg.parseFrom(DESUtils.decrypt3(receivedStr, Constant.DES_KEY));
			out.write(gomeMsg);
			return true;
		}
		return false;
	}

}
