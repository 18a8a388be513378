/*
 * Request bean that carries the division code sent to the checkAddress endpoint, on top of
 * BaseRequest.
 */
package cn.cyroza.staff.buss.address.bean.request;

import retrofit2.BaseRequest;

public class AddressCheckAvaliableRequest extends BaseRequest {

    private String divisionCode;

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }
}
