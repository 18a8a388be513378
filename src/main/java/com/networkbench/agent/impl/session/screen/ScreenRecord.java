/*
 * Collects the frames of one replay session and packs them into a binary payload. toBytes records
 * the first and last frame times, then has buildStream encode the leading builtFrameCount frames.
 * It then removes that many frames from the front and deletes cached bitmap files that no
 * remaining frame references. The payload is a length-prefixed header followed, for each usable
 * frame, by a length-prefixed frame header, the length-prefixed WebP image and the length-prefixed
 * operation JSON.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.codec.ByteConverter;
import com.networkbench.agent.impl.floatbtnmanager.ScreenFileUtil;
import com.networkbench.agent.impl.util.AgentContextHolder;
import com.networkbench.agent.impl.util.AgentRuntime;
import com.networkbench.agent.impl.util.TagLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenRecord {
    String sessionId;
    String recordId;
    long startTime;
    /**
     * Copy-on-write so frames can be added from another thread while a payload is built; frames
     * added after the count snapshot sit beyond the built prefix and survive removeBuiltFrames.
     */
    private final CopyOnWriteArrayList<ScreenFrameBean> frames = new CopyOnWriteArrayList<>();
    /**
     * Number of leading frames read by the last buildStream call.
     */
    private int builtFrameCount;

    /**
     * Set by toBytes from the first and last frames before buildStream reads them; a direct
     * buildStream call uses whatever the previous toBytes left, which is 0 at first.
     */
    long lastFrameTime;
    long firstFrameTime;

    long screenWidth;
    long screenHeight;

    public ScreenRecord(int screenWidth, int screenHeight, String sessionId, String recordId, long startTime) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.sessionId = sessionId;
        this.recordId = recordId;
        this.startTime = startTime;
    }

    public String getRecordId(){
        return recordId;
    }

    public void addFrame(ScreenFrameBean frame){
        if (frame != null)
        frames.add(frame);
    }


    /**
     * Returns null when recording is disabled, there are no frames, or no frame could be encoded.
     * Once frames exist, the frames read and the cached files that no later frame uses are cleared
     * and a new recordId is assigned, even when the result is null.
     */
    public byte[] toBytes(boolean isSession) {

        if(!AgentRuntime.getInstance().isScreenRecordEnabled()) {
            return null;
        }
        if (frames.size() <= 0) {
            return null;
        }
        try {
            ScreenFrameBean firstFrameBean = frames.get(0);
            if (firstFrameBean != null) {
                firstFrameTime = firstFrameBean.timestamp;
                lastFrameTime = frames.get(frames.size() - 1).timestamp;
            }
            ByteArrayOutputStream outputStream = buildStream();
            // A session flush deletes only files under agentScreen/<sessionId>, while other
            // flushes walk the whole agentScreen tree. Both drop the built frames first, so
            // isPendingFrameFile protects only frames that have not been encoded yet.
            if (isSession) {
                clearSessionFiles();
            }else {
                clearAllFiles();
            }
            if (outputStream == null) {
                return null;
            }
            return outputStream.toByteArray();
        }catch (Throwable t){

        }finally {
            // Runs on every exit past the empty check, including successful returns, so the next
            // payload from this record carries a different record id.
            recordId = new UUID(AgentContextHolder.getRandom().nextLong(), AgentContextHolder.getRandom().nextLong()).toString();

        }
        return null;
    }

    public ByteArrayOutputStream buildStream(){
        try {
            // Count snapshot: frames appended while encoding are neither read nor removed
            // afterwards.
            builtFrameCount = frames.size();
            if (builtFrameCount <= 0) {
                return null;
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // UUID.fromString throws IllegalArgumentException on a malformed id. That is not an
            // IOException, so it escapes this method and is swallowed in toBytes.
            byte[] sessionId_bs = uuidToBytes(UUID.fromString(sessionId));
            byte[] recordId_bs = uuidToBytes(UUID.fromString(recordId));
            byte[] startTime = ByteConverter.toBytes(AgentRuntime.getInstance().convertTime(firstFrameTime));
            byte[] lastFrameTime_bs = ByteConverter.toBytes(AgentRuntime.getInstance().convertTime(this.lastFrameTime));
            byte[] screenWidth_bs = ByteConverter.toBytes(this.screenWidth);
            byte[] screenHeight_bs = ByteConverter.toBytes(this.screenHeight);
            // The header length counts only the six fields that follow, not its own length prefix.
            int headLength = sessionId_bs.length + recordId_bs.length + startTime.length + lastFrameTime_bs.length + screenWidth_bs.length + screenHeight_bs.length;
            outputStream.write(ByteConverter.toBytes(headLength));
            TagLogger.debug("NBSAgent.NBSGestureDetectorNBSBitmapBeans","getOutputStream   bitmapBean   frame_header_size   headLength: "+headLength);

            outputStream.write(sessionId_bs);
            outputStream.write(recordId_bs);
            outputStream.write(startTime);
            outputStream.write(lastFrameTime_bs);
            outputStream.write(screenWidth_bs);
            outputStream.write(screenHeight_bs);

            int invalidCount = 0;
            for (int i = 0; i < builtFrameCount; i++) {
                ScreenFrameBean frameBean = frames.get(i);
                // A frame whose file cannot be decoded writes nothing and counts as invalid, so
                // the payload has no placeholder for it.
                Bitmap bitmap = BitmapFactory.decodeFile(frameBean.bitmapPath);
                if (bitmap == null) {
                    TagLogger.debug("NBSAgent.NBSGestureDetectorNBSBitmapBeans", "NBSBitmapBean  getNBSScreenActionData  bitmap == null , : " + frameBean.bitmapPath);
                    ++invalidCount;
                    continue;
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bytes = null;
                try {
                    int quality = 100;
                    // Every frame is re-encoded as WebP at quality 100, whatever format its file
                    // used.
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP;
                    bitmap.compress(format, quality, byteArrayOutputStream);
                    bytes = byteArrayOutputStream.toByteArray();
                    // Output under 1024 bytes is treated as unusable; for example, an 800-byte
                    // image is skipped and counted as invalid.
                    if (bytes.length < 1024) {
                        TagLogger.debug("NBSAgent.NBSGestureDetectorNBSBitmapBeans", "NBSBitmapBean  getNBSScreenActionData  continue;   because bitmap size: " + bytes.length);
                        ++invalidCount;
                        continue;
                    }
                } catch (Throwable t) {
                    TagLogger.debug("NBSAgent.NBSGestureDetectorNBSBitmapBeans", "NBSBitmapBean  getNBSScreenActionData  error ;" + t.getMessage());
                    ++invalidCount;
                    continue;
                }

                byte[] frameId_bs = uuidToBytes(UUID.fromString(frameBean.frameId));
                byte[] frameBeanTimestamp_bs = ByteConverter.toBytes(AgentRuntime.getInstance().convertTime(frameBean.timestamp));
                // The format byte is always 1 here, independent of frameBean.frameFormat.
                byte[] frameBeanFrameFormat_bs = new byte[]{1};
                byte[] width_bs =ByteConverter.toBytes(frameBean.width);
                byte[] height_bs =ByteConverter.toBytes(frameBean.height);
                int length = frameId_bs.length +frameBeanTimestamp_bs.length+frameBeanFrameFormat_bs.length+width_bs.length+height_bs.length;
                TagLogger.debug("NBSAgent.NBSGestureDetectorNBSBitmapBeans","getOutputStream   bitmapBean   frame_header_size   length: "+length);

                outputStream.write(ByteConverter.toBytes(length));
                outputStream.write(frameId_bs);
                outputStream.write(frameBeanTimestamp_bs);
                outputStream.write(frameBeanFrameFormat_bs);
                outputStream.write(width_bs);
                outputStream.write(height_bs);

                outputStream.write(ByteConverter.toBytes(bytes.length));
                outputStream.write(bytes);

                // The JSON is encoded as UTF-8 and length-prefixed like the image; the prefix is
                // the byte count, not the character count.
                byte[] operationJson = frameBean.getOperationJson().getBytes("utf-8");
                outputStream.write(ByteConverter.toBytes(operationJson.length));
                outputStream.write(operationJson);
                byteArrayOutputStream.close();
            }

            // With every frame skipped, the bare header is not returned. For example, 3 frames
            // with 3 invalid give null, while 3 frames with 2 invalid return one frame.
            if (invalidCount == builtFrameCount) {
                return null;
            }
            outputStream.close();
            return outputStream;
        } catch (IOException e) {
            TagLogger.debug("NBSAgent.NBSGestureDetectorNBSBitmapBeans", "getOutputStream  ex: " + e.getMessage());
        }
        return null;
    }

    private void clearSessionFiles() {
        removeBuiltFrames();
        File file = new File(ScreenFileUtil.getCacheRoot(AgentRuntime.getInstance().getContext()) + File.separator+"agentScreen" + File.separator+sessionId);
        deleteFiles(file.listFiles());
    }

    private void clearAllFiles(){
        removeBuiltFrames();
        File file = new File(ScreenFileUtil.getCacheRoot(AgentRuntime.getInstance().getContext()) + File.separator+"agentScreen");
        deleteFiles(file.listFiles());
    }

    /**
     * Recurses into a directory before deleting it; the directory's delete succeeds only if it
     * became empty, so a directory still holding a pending frame file stays.
     */
    private void deleteFiles(File[] files) {
        if (files == null || files.length == 0){
            return;
        }
        if (files != null) {
            for (File f : files) {
                // Files still referenced by a frame that has not been encoded are kept for the
                // next payload.
                if (!f.isFile()) {
                    deleteFiles(f.listFiles());
                } else if (isPendingFrameFile(f)) {
                    continue;
                }
                f.delete();
            }
        }
    }

    private void removeBuiltFrames() {
        // Removes exactly the encoded count from the front, stopping early if the list runs out;
        // for example, builtFrameCount 3 with 5 frames leaves the last 2.
        for (int i = 0; i < builtFrameCount && !frames.isEmpty(); i++) {
            frames.remove(0);
        }
    }

    private boolean isPendingFrameFile(File f) {
        for (ScreenFrameBean frame : frames) {
            // Compares absolute paths, so relative and absolute spellings of the same file match.
            if (frame.bitmapPath != null && new File(frame.bitmapPath).getAbsolutePath().equals(f.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 16 bytes: the most significant 64 bits, then the least significant, both big-endian,
     * matching the order of the UUID's text form.
     */
    public static byte[] uuidToBytes(UUID uuid) {
        byte[] buf = new byte[16];
        return ByteBuffer.wrap(buf).order(ByteOrder.BIG_ENDIAN)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }
}
