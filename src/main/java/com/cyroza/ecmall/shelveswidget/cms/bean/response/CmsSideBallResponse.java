/*
 * Response whose templetList holds the float flag entries for the side-ball query; the list is
 * null when its key is absent.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.shelveswidget.cms.bean.GFloatFlagBean;

import java.io.Serializable;
import java.util.List;

public class CmsSideBallResponse extends BaseResponse implements Serializable {

    public List<GFloatFlagBean> templetList;


}
