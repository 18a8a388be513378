/*
 * Form body for addCardName that attaches a name to a user's card.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

import retrofit2.BaseRequest;

public class BindCardNameParams extends BaseRequest {
    public String name;
    public String userId;
    public String cardId;
}
