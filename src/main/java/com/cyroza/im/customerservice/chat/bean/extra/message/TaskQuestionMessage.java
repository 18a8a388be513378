package com.cyroza.im.customerservice.chat.bean.extra.message;

import java.io.Serializable;

/**
 * <p/>
 * 快捷询问sdk soft
 */
public class TaskQuestionMessage implements Serializable {
    /**
     * Same codes as SkillcardQuestionMessage; 0 and 1 both mean no navigation.
     */
    public long opertype;//  0,1 不跳转  2 走关键字 3 转人工
    public String url = "";//URL
    public String logo;//图标URL
    public String title;//标题
    public long bot;//0-人工，1-机器人
    public String desc;//描述
    public String skillid;//技能组id


}
