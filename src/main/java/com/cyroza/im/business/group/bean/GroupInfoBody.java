/*
 * Group entity holding identity, owner, members, notice and sequence data, plus a string-to-string
 * extra map. setExtraString merges the text of a JSON object into extra and getExtraString
 * serializes extra back, so every value round-trips as a string.
 */
package com.cyroza.im.business.group.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description: 眉信群实体
 */
public class GroupInfoBody {

	public int groupChatType;// 群聊类型

	public String groupId;

	public String groupName;

	public String groupChatName;

	public String groupIcon;

	public long ownerId;

	@SerializedName("groupMemberTotal")
	public int memberQuantity;

	public List<GroupMember> groupMembers;

	public long createTime;

	public long maxSeqId;

	public int isDele;

	public int isValidate;

	public int maxUsers; //最大群人数

	public int memberType;

	public GroupNotice groupNotice; // 群公告

	public long groupNoticeTime; // 群公告最后更新时间

	public int updateGroupNameByMemberCount;  //邀请新成员--是否修改群名字  1修改

	public Map<String,String> extra; // 额外参数

	/**
	 * Returns an empty string only when extra is null; a missing key gives whatever extra.get
	 * returns, which is null for a HashMap.
	 */
	public String getExtraParams(String key){
		if (extra != null){
			return extra.get(key);
		}
		return "";
	}

	/**
	 * Merges rather than replaces: existing keys are overwritten, other keys are kept and null
	 * values are skipped, so extra {a:1} with info {"b":2,"c":null} becomes {a:1,b:2}. Null or
	 * empty info does nothing, and any exception is swallowed, leaving extra with whatever was
	 * merged before it.
	 */
	public void setExtraString(String info){
		if (TextUtils.isEmpty(info))return;
		try{
			Map<String,Object> map = JSON.parseObject(info);
			if(map == null || map.isEmpty()){
				return;
			}
			if (extra == null){
				// Created only once there is something to merge, so empty JSON never allocates the
				// map.
				extra = new HashMap<>();
			}
			Set<String>set = map.keySet();

			for (String key : set){
				if (map.get(key) != null){
					// Non-string values are stored via toString, so 2 is stored as "2".
					extra.put(key,map.get(key).toString());
				}
			}
		}catch (Exception ex){
		}
	}

	/**
	 * Returns "" for a null or empty map, so callers never receive the text {}.
	 */
	public String getExtraString(){
		if (extra != null && !extra.isEmpty()){
			return JSON.toJSONString(extra);
		}
		return "";
	}

	static public final int ADD_GROUP_NEED_AUDITING = 1; // 加群需审核
	static public final int ADD_GROUP_NEED_NO_AUDITING = 2; // 加群不需审核
	static public final int GROUP_CHAT_NORMAL = 0; // 普通群
	static public final int GROUP_CHAT_CIRCLE = 1; // 多维度群

	/**
	 * The annotations map the keys createTime, noticeContext and userId onto these differently
	 * named fields.
	 */
	public static class GroupNotice{

		@SerializedName("createTime")
		public String updateTime;		// 创建 or 修改时间

		@SerializedName("noticeContext")
		public String noticeContent;	// 群公告

		@SerializedName("userId")
		public String updaterId;		// userId

		public String updaterName;		// 发布人

		public String updaterAvatar;	// 头像
	}

}
