package cn.cyroza.staff.buss.push.bean;

/**
 * 推送-呼入-rocketmq消息实体
 */
public class PushMsgBean {

    public static final String PUSH_TYPE_NOTICE = "11";
    public static final String PUSH_TYPE_CUSTOMER = "12";

    /**
     * 类型: 11-公告 12-导购
     * 参数：{@link PushMsgBean#PUSH_TYPE_CUSTOMER}  {@link PushMsgBean#PUSH_TYPE_NOTICE}
     */
    public String pushType;
    /**
     * Gson fills these fields by name from the push JSON, so renaming a field stops it being
     * parsed.
     */
    public String msgType;

    /**
     * 标题
     */
    public String title;
    public String body;
    public String logo;
    /**
     * 跳转url
     */
    public String surl;

}
