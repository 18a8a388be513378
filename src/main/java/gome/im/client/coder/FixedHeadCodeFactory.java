/*
 * Supplies each session with its own new encoder and decoder, both built from the charset and
 * prefix length given here.
 */
package gome.im.client.coder;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class FixedHeadCodeFactory implements ProtocolCodecFactory {

	private Charset myCharset;
	private int myPrefixLength;

	public FixedHeadCodeFactory(Charset myCharset, int prefixLength) {
		this.myCharset = myCharset;
		this.myPrefixLength = prefixLength;
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession sesssion) throws Exception {
		return new FixedHeadEncoder(myCharset);
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		// The prefix length sets the size of the length header the decoder waits for.
		return new FixedHeadDecoder(myCharset, myPrefixLength);
	}

}
