/*
 * Response whose data holds the live room comments as a list of CustomMessageData, with success
 * and session state in the inherited base fields.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

import java.io.Serializable;
import java.util.List;

public class CommentsResponse extends ZhiboBaseResponse implements Serializable{

	public CommentsData data;
	public static class CommentsData {
		public List<CustomMessageData> liveRoomComments;
	}
}
