/*
 * MResponse subclass adding status, consultId and msg strings.
 */
package com.cyroza.im.business.group.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

public class SaveVideoRsp extends MResponse {

	    public String status;
	    public String consultId;
	    public String msg;
}
