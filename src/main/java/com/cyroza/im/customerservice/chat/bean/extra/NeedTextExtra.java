/*
 * Card that controls the input box and carries session routing fields, an int next type and a list
 * of customer-service notices. Its only logic is isNeedText, which reads nexthelp.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

public class NeedTextExtra extends CardExtra {
    /**
     * nexthelp : 1是否需要开启输入框
     * serviceId :
     * brandcode :
     * remindWord :
     * storeId :
     * categoryid :
     * messageType :
     * staffId :
     * remindType :
     * source :
     * skuno :
     * title:app排队时显示的文案
     */

    public int nexthelp;
    public String serviceId;
    public String brandcode;
    public String remindWord;
    public String storeId;
    public String categoryid;
    public int messageType;
    public String staffId;
    public int remindType;
    public int source;
    public String skuno;
    public String skill;
    public String companyId;
    public String orgi;//ImOrganization顾服skill值参数
    public String dispatchType;//当前会话分配类型

    public int nexttype;
    public List<CustomerServiceNotice> notices;//客服公告
    /**
     * Only the exact value 1 returns true; the default 0 and any other number return false.
     */
    public boolean isNeedText(){
      return  nexthelp==1 ;
    }

    /**
     * Notice entry; publishTime is a plain String with no parsing.
     */
    public static class CustomerServiceNotice {
        public String title;
        public String publishTime;
        public String name;
    }
}
