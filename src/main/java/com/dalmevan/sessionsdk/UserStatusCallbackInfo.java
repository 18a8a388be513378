/*
 * Holds one user's id and three int status values (video, audio and call state) to pass in in-call
 * callbacks. The no-argument constructor leaves every field at zero, and the other constructor and
 * the setters fill them. toString prints all four fields for logging.
 */
package com.dalmevan.sessionsdk;

//通话中回调信息
public class UserStatusCallbackInfo  {
    private long userid;// 用户id
    private int vedio;// 视频状态
    private int audio;// 音频状态
    private int state;// 通话状态

    public UserStatusCallbackInfo(){

    }


    /**
     * The arguments are in the same order as the fields: id, then video, audio and call state.
     */
    public UserStatusCallbackInfo(long userid, int vedio, int audio, int state) {
        this.userid = userid;
        this.vedio = vedio;
        this.audio = audio;
        this.state = state;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setVedio(int vedio) {
        this.vedio = vedio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getUserid() {
        return userid;
    }

    public int getVedio() {
        return vedio;
    }

    public int getAudio() {
        return audio;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "UserStatusCallbackInfo{" +
                "userid=" + userid +
                ", vedio=" + vedio +
                ", audio=" + audio +
                ", state=" + state +
                '}';
    }
}
