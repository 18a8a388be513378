/*
 * Static helpers for the capture side of screen recording. One schedules a delayed screenshot on
 * the main thread; the other builds a frame for a touch trail. createFrameBean tags the frame with
 * a session, then hands it to ScreenCapture along with the rectangles gathered from
 * IgnoredViewRegistry.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.networkbench.agent.impl.gesture.trail.MotionTrail;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.AgentRuntime;
import com.networkbench.agent.impl.util.TagLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ScreenRecordTimer implements java.lang.Runnable {

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();


    public ScreenRecordTimer() {

    }

    @Override
    public void run() {

    }

    public static void scheduleStoreBitmap(long delayTime) {
        TagLogger.debug("NBSAgent.NBSScreenRecordTimer", "storeBitmapDelay   delayTime :" + delayTime);
        // Both the screenShotState check and the enabled check happen only when scheduling, not
        // again when the delayed task fires.
        if(AgentRuntime.screenShotState != 0) return;
        if(AgentRuntime.getInstance().isScreenRecordEnabled()){
            try {
                // Posting to the main looper runs storeBitmap on the UI thread after delayTime
                // milliseconds. Errors inside the task are logged so they do not reach the looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // The timestamp is taken when the task runs, not when it was
                            // scheduled.
                            NBSScreenShotController.getController(NBSScreenShotController.ShotControllerType.SCREEN_SHOT_TYPE).storeBitmap(System.currentTimeMillis(),null,null);
                        } catch(Throwable e) {
                            AgentLogger.logError("NBSScreenRecordTimer  storeBitmapDelay has an error : " + e.getMessage());
                        }
                    }
                }, delayTime);
            } catch(Throwable ignored) {

            }
        }
    }

    public static ScreenFrameBean createFrameBean(long time, MotionTrail touchTrail, String sessionId) {
        ScreenFrameBean frame = new ScreenFrameBean(time, touchTrail);
        frame.setSessionId(sessionId);
        // Ignored rectangles are recomputed for every frame, so they follow views that have moved.
        ScreenCapture.captureFrame(frame, collectIgnoredRects());
        return frame;
    }

    private static ArrayList<Rect> collectIgnoredRects() {
        List<WeakReference<View>> views = IgnoredViewRegistry.getInstance().getViews();
        List<Rect> ignoredRects = IgnoredViewRegistry.getInstance().getIgnoredRects();
        ArrayList<Rect> rects = new ArrayList<>();
        if (views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                // Entries whose view has been collected yield null from get(); a null rectangle
                // result from getScreenRect leaves that view out.
                Rect screenRect = ScreenWindows.getScreenRect(views.get(i).get());
                if (screenRect != null) {
                    rects.add(screenRect);
                }
            }
        }

        // Fixed rectangles are appended after the view rectangles, each one logged.
        if(ignoredRects.size() > 0) {
            for(int i = 0;i<ignoredRects.size();i++) {
                rects.add(ignoredRects.get(i));
                TagLogger.info("NBSAgent.NBSScreenRecordTimer","NBSScreenRecordTimer  getIgnoredViews  rects add  : " + ignoredRects.get(i));
            }
        }
        return rects;
    }
}
