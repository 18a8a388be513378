/*
 * Wraps a chat message as a middle tip whose text starts as the message body and can be replaced
 * through the setter.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;

/**
 * Middle Tip
 */
public class MiddleTip extends BaseViewBean {
	
	private String content;
	
	public MiddleTip(XMessage msg) {
		super(msg);
		content = msg.getMsgBody();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
