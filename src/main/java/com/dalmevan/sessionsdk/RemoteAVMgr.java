/*
 * Controls playback of one remote stream. Audio and video tracks are added and removed
 * independently but share a single native receive session for the stream. The two played flags
 * decide when that session starts and stops: it opens when the first track is added and closes
 * when the last one is removed. Frames reach drawFrame, which reports size changes to SessionAVMgr
 * before passing them on to the inherited renderer.
 */
package com.dalmevan.sessionsdk;

import android.view.SurfaceView;

public class RemoteAVMgr extends VideoTask {
    /**
     * Also the value that add and remove return on success, and the suffix of the RTMP URL.
     */
    public long streamId = 0;
    public int  streamState = 0;
    public int  streamReason = 0;
    public boolean has_audio = false;
    public boolean has_video = false;
    /**
     * Must be set before adding a track; while it is empty both add methods return -1.
     */
    public String play_IP_addr="";
    public String dest_IP_addr="";
    /**
     * Together with audio_played, decides whether the shared receive session must be started or
     * stopped.
     */
    private boolean video_played = false;
    private boolean audio_played = false;

    public long addVideoTrack(String dstid, String srcid, SurfaceView mDecodeSurface,float left, float top, float right, float bottom, int topMost ,boolean bMirror, int localRenderMode, long flags){
        // Return codes: -1 means no play address and -2 means video is already playing; otherwise
        // the stream id is returned.
        if (play_IP_addr.isEmpty()){
            return -1;
        }

        if (video_played) {
            return -2;
        }

        String live_url =  "rtmp://"+play_IP_addr+"/live/"+srcid+"?vhost="+dstid+"/liveAV-"+streamId;

        // Receiving starts only if audio has not already opened the same stream.
        if (!audio_played) {
            StartRecv(live_url.toCharArray(),streamId,flags);
        }

        boolean bSupportHWDecode = SessionAVMgr.getInstance().getSupportHardCodec(false);

        nPlayVideo(streamId,bSupportHWDecode);

        startRender(mDecodeSurface,left,top,right, bottom,topMost, bMirror,localRenderMode);

        video_played = true;
        return streamId;
    }

    public long removeVideoTrack(){
        if (!video_played) {
            return -2;
        }

        nUnplayVideo(streamId);

        stopRender();

        video_played = false;

        // The receive session stays open while audio is still playing; it closes only when neither
        // track remains.
        if (!audio_played) {
            StopRecv(streamId);
        }

        return streamId;
    }

    public long addAudioTrack(String dstid, String srcid, long flags){
        if (play_IP_addr.isEmpty()){
            return -1;
        }

        if (audio_played) {
            return -2;
        }

        // Builds the same URL as addVideoTrack, so both tracks refer to one stream.
        String live_url =  "rtmp://"+play_IP_addr+"/live/"+srcid+"?vhost="+dstid+"/liveAV-"+streamId;

        if (!video_played) {
            StartRecv(live_url.toCharArray(),streamId,flags);
        }

        nPlayAudio(streamId);

        audio_played = true;
        return streamId;
    }

    public long removeAudioTrack(){
        if (!audio_played) {
            return -2;
        }

        nUnplayAudio(streamId);

        audio_played = false;

        if (!video_played) {
            StopRecv(streamId);
        }

        return streamId;
    }

    @Override
    public void drawFrame(byte[] pData, int xSize, int ySize)
    {
        // The size is compared with the inherited _width/_height before the frame is handed on, so
        // listeners hear of a change once, on the first frame that has the new dimensions.
        if (_width != xSize || _height != ySize){
            SessionAVMgr.getInstance().onVideoSizeChanged(streamId,xSize,ySize);
        }
        super.drawFrame(pData,xSize,ySize);
    }


    @Override
    public  String toString()
    {
        String result = "";
        result += "\t\nstreamId: " + streamId;
        result += "\t\nstreamState: " + streamState;
        result += "\t\nhas_video: " + has_video;
        result += "\t\nhas_audio: " + has_audio;
        result += "\t\nplay_IP_addr: " + play_IP_addr;
        result += "\t\ndest_IP_addr: " + dest_IP_addr;
        return result;
    }

    private native void StartRecv(char[] liveUrl, long streamId, long flags);
    private native void StopRecv(long streamId);
    private native void nPlayAudio(long streamId);
    private native void nUnplayAudio(long streamId);
    private native void nPlayVideo(long streamId,boolean enable);
    private native void nUnplayVideo(long streamId);
}
