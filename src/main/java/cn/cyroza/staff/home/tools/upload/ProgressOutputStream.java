package cn.cyroza.staff.home.tools.upload;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Forwards every write to the wrapped stream and, after each one, reports the running byte count,
 * the total and their ratio to the listener.
 */
class ProgressOutputStream extends OutputStream {
    /**
     * Total bytes to upload
     */
    private long totalBytes;

    /**
     * Bytes written so far
     */
    private long bytesWritten = 0;

    private final OutputStream out;
    private final ProgressListener2 listener;

    ProgressOutputStream(OutputStream out, ProgressListener2 listener, long totalBytes) {
        this.out = out;
        this.listener = listener;
        this.totalBytes=totalBytes;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        // A negative total means the length is unknown, so -1 is reported for all three values
        // instead of a ratio.
        if (totalBytes<0){
            listener.onProgressChanged(-1, -1, -1);
        }else {
            // Counts the bytes actually passed: a 3000-byte write from an 8192-byte buffer adds
            // 3000, and with a total of 12000 the ratio is 0.25.
            if (length < buffer.length) {
                bytesWritten += length;
            } else {
                bytesWritten += buffer.length;
            }
            listener.onProgressChanged(bytesWritten, totalBytes, (bytesWritten * 1.0f / totalBytes));
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        // The byte is forwarded before counting, so a write that throws leaves the count
        // unchanged.
        out.write(oneByte);
        if (totalBytes<0){
            listener.onProgressChanged(-1, -1, -1);
        }else {
            bytesWritten++;
            listener.onProgressChanged(bytesWritten, totalBytes, (bytesWritten * 1.0f / totalBytes));
        }
    }

    @Override
    public void close() throws IOException {
        if (out != null) {
            out.close();
        }
    }

    @Override
    public void flush() throws IOException {
        if (out != null) {
            out.flush();
        }
    }
}
