/*
 * Request body that carries a push switch value together with the token and user id it applies to.
 */
package cn.cyroza.staff.im.bean;

import retrofit2.BaseRequest;

public class PushSwitchRequest extends BaseRequest {

    public int push;
    public String token;
    public String userId;

    public PushSwitchRequest(int push, String token, String userId) {
        this.push = push;
        this.token = token;
        this.userId = userId;
    }
}
