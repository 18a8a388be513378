/*
 * Process-wide singleton that owns the replay sessions: the current ScreenRecord, a map of records
 * by session id, and an inactivity timeout. getActiveSessionId starts a new session once the last
 * activity is older than the timeout. startNewSession flushes the current record to the ReplayData
 * cache directory and copies the pending frame's image into the new session as its first frame.
 * Frames tagged with a session id go to that session's record and flush it at once, while untagged
 * frames accumulate in the current record.
 */
package com.networkbench.agent.impl.session.screen;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.networkbench.agent.impl.floatbtnmanager.ScreenFileUtil;
import com.networkbench.agent.impl.util.AgentContextHolder;
import com.networkbench.agent.impl.util.AgentRuntime;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.UUID;

public class ScreenRecorder {
    private static volatile ScreenRecorder instance;

    /**
     * A record leaves this map only after saveReplay has written its payload to disk.
     */
    HashMap<String, ScreenRecord> sessions = new HashMap<>();
    boolean enabled;
    ScreenRecord currentSession;
    private ScreenFrameBean pendingFrame;
    Point screenSize = new Point();
    /**
     * Seconds of inactivity before a new session starts; 0 means never, and the default is 600.
     */
    int timeoutSeconds = 600;
    String sessionId;
    String recordId;
    volatile long lastActiveTime;
    private ReplayConfig config;
    public ScreenRecord getCurrentSession(){
        return currentSession;
    }

    private ScreenRecorder(boolean enabled) {
        this.enabled = enabled;
        initialize();
    }

    public static ScreenRecorder getInstance() {
        if (instance == null) {
            synchronized (ScreenRecorder.class) {
                if (instance == null) {
                    instance = new ScreenRecorder(AgentRuntime.getInstance().isScreenRecordEnabled());
                }
            }
        }
        return instance;
    }

    public void setPendingFrame(ScreenFrameBean frame) {
        this.pendingFrame = frame;
    }

    private void initialize() {
        config = AgentRuntime.getInstance().getReplayConfig();
        readScreenSize(screenSize);
        // This recordId is passed to every ScreenRecord created later; each record replaces its
        // own copy when toBytes runs.
        sessionId = new UUID(AgentContextHolder.getRandom().nextLong(), AgentContextHolder.getRandom().nextLong()).toString();
        recordId = new UUID(AgentContextHolder.getRandom().nextLong(), AgentContextHolder.getRandom().nextLong()).toString();
        lastActiveTime = System.currentTimeMillis();
        currentSession = new ScreenRecord(screenSize.x, screenSize.y, sessionId, recordId, lastActiveTime);
        // The configured value goes through setTimeoutSeconds' rules, so a configured 30 leaves
        // the default 600 in place.
        setTimeoutSeconds(AgentRuntime.getInstance().getSessionConfig().getSessionTimeout());
        sessions.put(sessionId, currentSession);
    }

    private void readScreenSize(Point screenSize) {
        // Below API 17 getRealSize is unavailable and the size stays 0 by 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((WindowManager) AgentRuntime.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().getRealSize(screenSize);
        }
    }


    public ReplayConfig getConfig() {
        return config;
    }

    public void startNewSession(String sessionId) {
        // The pending frame is copied before saveReplay, because flushing the old record deletes
        // that session's cached bitmap files.
        ScreenFrameBean frameBean = pendingFrame;
        if (TextUtils.isEmpty(sessionId)) {
            this.sessionId = new UUID(AgentContextHolder.getRandom().nextLong(), AgentContextHolder.getRandom().nextLong()).toString();
        } else {
            this.sessionId = sessionId;
        }
        ScreenFrameBean copy = null;
        if (frameBean != null) {
            copy = frameBean.copy();
            copy.bitmapPath = ScreenFileUtil.getBitmapPath(this.sessionId);
            File sourceFile = new File(frameBean.bitmapPath);
            // 将前一张图片也拷贝到新的 Session 的路径中。
            ScreenFileUtil.copyToSession(sourceFile, this.sessionId);
        }
        saveReplay(currentSession);
        lastActiveTime = System.currentTimeMillis();
        // Every new record starts with the recordId generated at initialisation.
        currentSession = new ScreenRecord(screenSize.x, screenSize.y, this.sessionId, recordId, lastActiveTime);
        sessions.put(this.sessionId, currentSession);
        //新会话如果存在那张上一帧图片，则放入到新的 currentSession 中
        if (AgentRuntime.getInstance().isScreenRecordEnabled()) {
            if (copy != null) {
                currentSession.addFrame(copy);
            }
        }
    }

    public String getActiveSessionId() {
        // With a timeout of 0 the session never expires.
        if (timeoutSeconds == 0) {
            return sessionId;
        }
        // For example, the default 600 seconds gives 600000 ms, so a gap of more than ten minutes
        // since the last touch starts a new session.
        if (System.currentTimeMillis() - lastActiveTime > timeoutSeconds * 1000) {
            // 已经超时，开始新的 session。
            startNewSession(null);
            lastActiveTime = System.currentTimeMillis();
        }
        return sessionId;
    }

    /**
     * Resets the inactivity clock without checking or starting a session.
     */
    public void touch(){
        lastActiveTime = System.currentTimeMillis();
    }

    public String getSessionId(){
        return sessionId;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        // 0 disables the timeout; other values below 60 are ignored
        if (timeoutSeconds == 0) {
            this.timeoutSeconds = timeoutSeconds;
        }
        // For example, 30 leaves the current value, 0 sets 0 and then returns here, and 120 sets
        // 120.
        if (timeoutSeconds < 60) {
            return;
        }
        this.timeoutSeconds = timeoutSeconds;
    }

    public void saveReplay(ScreenRecord record) {
        String filePatch = ScreenFileUtil.getCacheRoot(AgentRuntime.getInstance().getContext()) + File.separator+"ReplayData";

        byte[] data = record.toBytes(true);
        if (data == null) {
            return;
        }
        try {
            File file = new File(filePatch);
            // Writing is skipped when the directory plus this payload would exceed replayCacheSize
            // megabytes. The payload is lost in that case, because toBytes has already removed its
            // frames.
            if (dirSize(file) + data.length > getConfig().replayCacheSize * 1024 * 1024) {
                return;
            }

            if (!file.exists()) {
                file.mkdirs();
            }
            // The file is named with the session id plus the current milliseconds, so repeated
            // flushes of one session produce separate files.
            File target = new File(file, record.sessionId + System.currentTimeMillis());

            FileOutputStream out = null;
            out = new FileOutputStream(target);
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }
            // After removal, later frames tagged with this session id find no record and are
            // dropped by addFrame.
            sessions.remove(record.sessionId);
        } catch (Throwable e) {

        }
    }

    /**
     * Sums only the direct children's lengths; a subdirectory contributes its own entry length,
     * not its contents.
     */
    private static long dirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }


    public void addFrame(ScreenFrameBean frameBean) {
        if (TextUtils.isEmpty(frameBean.sessionId)){
            currentSession.addFrame(frameBean);
        } else{
            ScreenRecord record = sessions.get(frameBean.sessionId);
            if (record != null){
                record.addFrame(frameBean);
                // Each tagged frame flushes its record immediately, so a successful encode writes
                // the record and removes it from the map.
                saveReplay(record);
            }
        }
    }
}
