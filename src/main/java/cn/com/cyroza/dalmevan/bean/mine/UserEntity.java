package cn.com.cyroza.dalmevan.bean.mine;

import java.io.Serializable;

/**
 * A user as the social server names one: id, nickname and face picture.
 */
public class UserEntity implements Serializable {
    public long id;
    public String nickname;
    public String facePicUrl;

    public long getId() {
        return id;
    }
}
