/*
 * Request body for the mine page call, carrying only a type string.
 */
package cn.cyroza.staff.buss.mine.bean.request;

import retrofit2.BaseRequest;

public class MinePageRequest extends BaseRequest {
    /**类型*/
    public String type;

    public MinePageRequest(String type) {
        this.type = type;
    }
}
