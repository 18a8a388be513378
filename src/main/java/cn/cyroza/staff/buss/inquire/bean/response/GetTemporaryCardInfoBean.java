/*
 * Response of getTemporaryCard: a temporary card id, a user id and the isH5 permission flag.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class GetTemporaryCardInfoBean extends MResponse {
    public String tempCardId;
    public String userId;
    /**
     * 工号是否在权限中 true：不在
     */
    public boolean isH5;
}
