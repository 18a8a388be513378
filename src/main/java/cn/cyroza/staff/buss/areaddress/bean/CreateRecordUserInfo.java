/*
 * Intent extra keys and two request codes, 1001 and 1002, for the record-creation flow's inquiry
 * and add-address screens.
 */
package cn.cyroza.staff.buss.areaddress.bean;

public class CreateRecordUserInfo {

    public static final String CREATE_RECORD_TYPE = "create_record_type";  // 创建者进入当前页类型

    public static final int CREATE_RECORD_INQUIRE_REQUEST_CODE = 1001;
    public static final int CREATE_RECORD_ADD_ADDRESS_REQUEST_CODE = 1002;

    public static final String FROM_CREATE_RECORD_TYPE_KEY = "from_create_record_type_key";

    public static final String PAGE_SOURCE_FROM_KEY = "page_source_from_key"; //  为了标识从当前页那个界面选择地址
}
