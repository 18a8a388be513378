/*
 * Response of openCard, returning the ids of the new card and its user.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class CreateCardBean extends MResponse {
    public String cardId;
    public String userId;
}
