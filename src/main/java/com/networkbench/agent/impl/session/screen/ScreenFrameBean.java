/*
 * Holds one captured screen frame for the replay stream: its id, timestamp, pixel size, the bitmap
 * or the file it was saved to, and the touch trail recorded with it. The trail constructor assigns
 * a random frameId and wraps the trail in ScreenOperationData under that id. setScreenSize
 * supplies the divisor that getOperationJson uses to rescale trail coordinates to the frame width.
 * copy() duplicates the metadata so a frame can seed another session.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.networkbench.agent.impl.gesture.trail.MotionTrail;

import java.util.UUID;

public class ScreenFrameBean {

    int headerSize;
    String frameId;
    long timestamp;
    boolean frameFormat;
    int size;
    long width;
    long height;
    Bitmap image;
    public String bitmapPath;

    ScreenOperationData operationData;

    public volatile int state = 0;
    public boolean hasSession = false;
    public boolean ready = false;

    int userOperationSize;
    String sessionId;
    private ScreenFrameBean() {
        // private constructor for clone.
    }
    public ScreenFrameBean(long timestamp, Bitmap image) {
        this.timestamp = timestamp;
        this.image = image;
        this.frameFormat = true;
    }

    long screenWidth;
    long screenHeight;
    public ScreenFrameBean(long time, MotionTrail touchTrail){
        this.timestamp = time;
        this.frameFormat = true;
        this.frameId = UUID.randomUUID().toString();
        this.operationData = new ScreenOperationData(frameId, touchTrail);
    }

    public void setBitmapPath(String bitmapPath){
        this.bitmapPath = bitmapPath;
    }

    public Bitmap getImage() {
        return image;
    }

    public void recycleImage(){
        // Drops only this reference; Bitmap.recycle() is not called.
        image = null;
    }

    public String getOperationJson() {
        // touchTrail 输出时转换坐标
        operationData.scale = (float)width / (float)screenWidth;
        return operationData.asJsonArray().toString();
    }

    @Override
    public String toString() {
        return "NBSBitmapBean{" +
                "frame_header_size=" + headerSize +
                ", frame_ID='" + frameId + '\'' +
                ", frame_time=" + timestamp +
                ", frame_format=" + frameFormat +
                ", frame_size=" + size +
                ", frame_width=" + width +
                ", frame_height=" + height +
                ", image_data=" + image +
                ", bitMapPath='" + (bitmapPath) + '\'' +
                ", userOperationSize=" + userOperationSize +
                ", user_operation_data=" + operationData +
                '}';
    }


    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setSessionId(String sessionId){
        // Null or empty ids are ignored and hasSession stays false, so ScreenRecorder.addFrame
        // routes the frame to the current session.
        if (TextUtils.isEmpty(sessionId)){
            return;
        }
        this.sessionId = sessionId;
        this.hasSession = true;
    }


    public ScreenFrameBean copy() {
        ScreenFrameBean bean = new ScreenFrameBean();
        bean.hasSession = hasSession;
        bean.height = height;
        bean.width = width;
        bean.frameId = frameId;
        bean.sessionId = sessionId;
        bean.frameFormat = frameFormat;
        // The copy gets the current time rather than the source timestamp, but keeps the frameId.
        // The image, headerSize and screen size are not copied, so screenWidth and screenHeight
        // stay 0.
        bean.timestamp = System.currentTimeMillis();
        bean.size = size;
        bean.bitmapPath = bitmapPath;
        bean.userOperationSize = userOperationSize;
        // Shared by reference, so both frames serialise the same trail object.
        bean.operationData = operationData;
        return bean;
    }
}
