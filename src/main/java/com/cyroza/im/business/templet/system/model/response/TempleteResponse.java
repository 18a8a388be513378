/*
 * A response whose msgList holds TempletWithPicAndLogoBean entries, the same type that
 * MessageView.refreshUI(List) accepts.
 */
package com.cyroza.im.business.templet.system.model.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;

import java.io.Serializable;
import java.util.List;

public class TempleteResponse extends BaseResponse implements Serializable {
    public List<TempletWithPicAndLogoBean> msgList;
}
