package com.cyroza.im.customerservice.chat.bean.extra.message;

import java.io.Serializable;

public class SkillcardQuestionMessage implements Serializable {
    /**
     * opertype 3 hands over to a human; bot says who answers.
     */
    public long opertype;//  0,1 不跳转  2 走关键字 3 转人工
    public String url = "";//URL
    public String logo;//图标URL
    public String title;//标题
    public long bot;//0-人工，1-机器人
    public String skillid;//技能组id

}
