package cn.cyroza.staff.buss.guidelist.bean;

/**
 * 描述：实名认证接口返回对象
 */
public class NameAuthenBean {
}
