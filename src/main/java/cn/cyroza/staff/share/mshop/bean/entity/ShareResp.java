/*
 * Immutable share result, set only in the constructor; being Serializable, it can travel as an
 * Intent or Bundle extra.
 */
package cn.cyroza.staff.share.mshop.bean.entity;

import java.io.Serializable;

/**
 * 分享结果：1 分享失败，2 分享成功，3 取消，4 授权被拒绝；msg 为对方给出的说明
 */
public class ShareResp implements Serializable {

    private int result;
    private String msg;

    public ShareResp(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
