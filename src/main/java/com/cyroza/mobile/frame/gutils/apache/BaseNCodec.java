package com.cyroza.mobile.frame.gutils.apache;

import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.Arrays;

/**
 * Base for block codecs that turn groups of unencodedBlockSize bytes into encodedBlockSize
 * characters. All per-call state lives in a Context, so the codec's own fields never change after
 * construction.
 */
public abstract class BaseNCodec {
    @Deprecated
    protected final byte PAD = '=';

    protected abstract boolean isInAlphabet(byte octet);
    /**
     * Working state for one encode or decode run. encode and decode each create a fresh one, so
     * separate calls never share buffers or positions.
     */
    static class Context {
        byte[] buffer;
        int currentLinePos;
        boolean eof;
        int ibitWorkArea;
        long lbitWorkArea;
        int modulus;
        int pos;
        int readPos;

        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, " +
                            "modulus=%s, pos=%s, readPos=%s]",
                    getClass().getSimpleName(), Arrays.toString(buffer), currentLinePos, eof, ibitWorkArea,
                    lbitWorkArea, modulus, pos, readPos);
        }
    }
    private final int unencodedBlockSize;
    private final int encodedBlockSize;
    protected final int lineLength;
    private final int chunkSeparatorLength;
    protected final byte pad;
    /**
     * Creates a new codec
     *
     * @param unencodedBlockSize
     * @param encodedBlockSize
     * @param lineLength
     * @param chunkSeparatorLength
     * @param pad
     */
    protected BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
                         final int lineLength, final int chunkSeparatorLength, final byte pad) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Line breaks are used only when both the line length and the separator length are
        // positive. Otherwise lineLength is stored as 0, which means no line breaks.
        final boolean useChunking = lineLength > 0 && chunkSeparatorLength > 0;
        // Rounds the line length down to whole encoded blocks, so a line never splits a block. For
        // example, 77 with 4-char blocks becomes 76, and 3 becomes 0.
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.chunkSeparatorLength = chunkSeparatorLength;

        this.pad = pad;
    }

    /**
     * Creates a new codec
     *
     * @param unencodedBlockSize
     * @param encodedBlockSize
     * @param lineLength
     * @param chunkSeparatorLength
     */
    protected BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
                         final int lineLength, final int chunkSeparatorLength) {
        this(unencodedBlockSize, encodedBlockSize, lineLength, chunkSeparatorLength, (byte) '=');
    }
    /**
     * Returns the amount of buffered data available for reading.
     *
     * @param context the context to be used
     * @return The amount of buffered data available for reading.
     */
    int available(final Context context) {
        // A null buffer means nothing is pending, so this reports 0 rather than failing.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }
    private byte[] growBuffer(final Context context) {
        if (null == context.buffer) {
            // The first allocation also resets both positions, since a null buffer can follow a
            // fully read one that left stale offsets behind.
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Doubles the capacity and keeps pos and readPos, so bytes already written stay valid
            // at the same offsets.
            final byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * Ensure that the buffer has room for {@code size} bytes
     *
     * @param size minimum spare space required
     * @param context the context to be used
     * @return the buffer
     */
    protected byte[] ensureBuffer(final int size, final Context context){
        // Grows the buffer when fewer than size bytes are free past pos. The grow step allocates
        // once or doubles once.
        if ((null == context.buffer) || (context.buffer.length < context.pos + size)){
            return growBuffer(context);
        }
        return context.buffer;
    }


    /**
     * Extracts buffered data into the provided byte[] array, starting at position bPos,
     * up to a maximum of bAvail bytes.  Returns how many bytes were actually extracted.
     *
     * @param b byte[] array to extract the buffered data into.
     * @param bPos position in byte[] array to start extraction at.
     * @param bAvail amount of bytes we're allowed to extract.  We may extract fewer (if fewer are available).
     * @param context the context to be used
     * @return The number of bytes successfully extracted into the provided byte[] array.
     */
    int readResults(final byte[] b, final int bPos, final int bAvail, final Context context) {
        if (null != context.buffer) {
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            // Once everything written has been read, the buffer is dropped. Later calls then
            // return 0, or -1 after EOF.
            if (context.readPos >= context.pos) {
                context.buffer = null; // fully read; later calls return -1 once EOF is reached
            }
            return len;
        }
        // -1 means end of stream and 0 means no output yet. Callers must tell the two apart.
        return context.eof ? -1 : 0;
    }

    /**
     * Encodes a String using the codec specific encoding method.
     *
     * @return A byte[] containing ASCII data that is the codec specific representation of the Object
     */
    public byte[] encodeString(final String output) {
        return encode(StringUtils.getBytes(output));
    }

    /**
     * Encodes a byte[] containing binary data into a byte[] containing characters in the appropriate alphabet
     * for the format of the BaseN implementation of this object.
     *
     * @param pArray
     *            a byte array containing binary data
     * @return A byte[] containing only the basen alphabetic character data
     */
    public byte[] encode(final byte[] pArray) {
        // Null and empty input are returned unchanged, as the same reference, without running the
        // codec.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final Context context = new Context();
        encodeBlock(pArray, 0, pArray.length, context);
        // The negative length marks end of input, so the codec flushes any partial final block and
        // its padding.
        encodeBlock(pArray, 0, -1, context); // Notify codec of EOF.
        final byte[] buf = new byte[context.pos];
        readResults(buf, 0, buf.length, context);
        return buf;
    }

    /**
     * Decodes a byte[] containing characters in the format of this object into a byte[] containing
     * binary data.
     *
     * @param pArray
     *            A byte array containing character data in the format of this object.
     * @return a byte[] containing binary data
     */
    public byte[] decode(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final Context context = new Context();
        decodeBlock(pArray, 0, pArray.length, context);
        decodeBlock(pArray, 0, -1, context); // Notify codec of EOF.
        // The result is sized from the unread span, so output bytes already consumed are not
        // counted.
        final byte[] result = new byte[context.pos - context.readPos];
        readResults(result, 0, result.length, context);
        return result;
    }


    abstract void encodeBlock(byte[] in, int inPos, int inAvail, Context context);
    abstract void decodeBlock(byte[] in, int inPos, int inAvail, Context context);

    protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Calculates the amount of space needed to encode the supplied array. 
     * 
     * @param pArray byte[] array which will later be encoded
     *
     * @return amount of space needed to encoded the supplied array.  Returns
     *         a long since a max-len array will require > Integer.MAX_VALUE
     */
    public long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        // cast to long is needed to avoid possibility of overflow
        long len = ((pArray.length + unencodedBlockSize-1)/unencodedBlockSize) * (long) encodedBlockSize;
        // Example: 10 bytes with 3-to-4 blocks gives (10+2)/3*4 = 16. With lineLength 76 and a
        // 2-byte separator, (16+75)/76 = 1 line, giving 18 in total.
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            len += (len + lineLength-1)/lineLength * chunkSeparatorLength;
        }
        return len;
    }
    /**
     * Initial capacity of the output buffer. growBuffer doubles it on demand, and subclasses may
     * override it.
     */
    protected int getDefaultBufferSize() {
        return 8192;
    }
}
