/*
 * Card-opening fields without BaseRequest or signing fields; it adds birthday and sex, which
 * CreateCardPostBodyParams does not carry.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

public class CreateCardParams {
    public String people;
    public String twCode;
    /**
     * 开会卡门店id
     */
    public String shop;
    public String name;
    public String dxCode;
    public String birthday;
    /**
     * 1代表男 2代表女
     */
    public int sex;
    public String phone;
}
