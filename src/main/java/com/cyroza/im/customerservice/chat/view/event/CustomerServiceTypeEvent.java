/*
 * Carries the skill id and text of the chosen customer-service category, both set at construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 客服类别选择
 */
public class CustomerServiceTypeEvent {
    public String skillId;
    public String content;

    public CustomerServiceTypeEvent(String skillId,String content){
        this.skillId = skillId;
        this.content = content;
    }
}
