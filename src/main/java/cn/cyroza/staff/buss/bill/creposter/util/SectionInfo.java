package cn.cyroza.staff.buss.bill.creposter.util;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The state of a file sent in sections: where the next section starts, its size, the file's total,
 * and whether the last section was sent.
 */
public class SectionInfo {
    public String filePath;
    public Long readPosition;
    public Integer sectionSize = 0;
    public Long totalSize;
    public boolean finished;
    public final FileAccess fileAccess;

    public SectionInfo(String filePath, long readPosition) {
        this.filePath = filePath;
        this.readPosition = readPosition;
        this.fileAccess = new FileAccess(filePath);
    }

    /** Where the next section starts. */
    public long getOffset() {
        return readPosition;
    }

    /** The size of a section. */
    public int getSize() {
        return sectionSize;
    }

    /** Reads the file's sections. */
    public static class FileAccess {
        private final String path;

        FileAccess(String path) {
            this.path = path;
        }

        /** Whether the section at start of that length reaches the file's end (it is then the last). */
        public boolean hasProgress(long start, int length) {
            return start + length >= new java.io.File(path).length();
        }

        /** The bytes of the file from start to its end. */
        public long getUploadedSize(long start) {
            return new java.io.File(path).length() - start;
        }

        /** The section's bytes, or null if the file can't be read. */
        public Detail getDetail(long start, int length) {
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                byte[] bytes = new byte[length];
                file.seek(start);
                file.readFully(bytes);
                return new Detail(bytes);
            } catch (IOException e) {
                return null;
            }
        }
    }

    public static class Detail {
        public final byte[] bytes;

        Detail(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
