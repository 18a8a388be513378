package cn.cyroza.staff.home.bean.request;

/**
 * status 0: notifications on, 1: off; token is the push token; userId the staff member.
 */
public class PushSwitchRequest {
    public int status;
    public String token;
    public String userId;

    public PushSwitchRequest(int status, String token, String userId) {
        this.status = status;
        this.token = token;
        this.userId = userId;
    }
}
