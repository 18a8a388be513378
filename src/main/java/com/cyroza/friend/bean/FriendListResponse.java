/*
 * Models a decoded friend-list response. data carries the paging fields maxUpdateTime, quantity
 * and hasNextPage, plus a list of Friend entries. Each Friend links a userId to a Remark, a User
 * profile and an employee record.
 */
package com.cyroza.friend.bean;

import com.mx.ixtero.MBean;

import java.io.Serializable;
import java.util.List;

/**
 * 请求我的好友返回结果
 */

public class FriendListResponse extends MBean {

	public FriendList data;
	
	public static class FriendList {
		public long maxUpdateTime;
		public int quantity;
		public boolean hasNextPage;
		public List<Friend> friendships;
	}
	
	public static class Friend implements Serializable {
		public long userId;
		public int isDelete;
		public boolean isFriend;
		public int status;
		public int userType;
		/**
		 * Boxed Long, so an absent IM id can stay null instead of defaulting to 0.
		 */
		public Long imUserId;
		public Remark remark;
		public User user;
		public GomeEmployeeVo gomeEmployeeVo;
	}
	
	/**
	 * Every value here is kept as a String, including the scores and levels, so callers parse any
	 * numbers themselves.
	 */
	public static class GomeEmployeeVo implements Serializable{
		public String employeeId;
		public String compositeScore;
		public String headSculptureUrl;
		public String erviceMagnitude;
		public String workStatus;
		public String brandNames;
		public String employeeName;
		public String categoryNames;
		public String employeeIdPs;
		public String serviceLevel;
		public String serviceLevelDsc;
	}
	
	public static class GomeEmployeeVendorCategoryBrandBean	{
		public String employeeId;
		public String vendorCode;
		public String vendorName;
		public String categoryCode;
		public String categoryName;
		public String brandCode;
		public String brandName;
		public String status;
	}
	
	public static class User implements Serializable {
		public String nickname;
		public String facePicUrl;
		public long id;
	}
	
	public static class Remark implements Serializable {
		public long userId;
		public String name;
	}

}
