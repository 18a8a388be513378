/*
 * Backs one selectable row in a friend picker and can be passed between Android components as a
 * Parcelable. The FriendInfoRealm constructor fills the id, remark, service level description and
 * first letter from the friend record. It then looks up the matching UserRealm for nick, icon and
 * user type. The checked, canSelect, showLetter and limit flags are then changed through the
 * setters. writeToParcel and the Parcel constructor share one field order.
 */
package com.cyroza.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;

/**
 * 选择好友条目
 */
public class SelectFriendViewBean implements Parcelable {

	private long userId;// 好友ID
	/**
	 * Public and also reachable through getters; of the two service fields, only serviceLevelDsc
	 * is filled by the Realm constructor.
	 */
	public String serviceLevel;
	public String serviceLevelDsc;
	private String nick;
	private String remark;
	private String icon;
	private String firstLetter;
	private boolean checked;
	private boolean isShowLetter;
	private boolean canSelect;
	private boolean isExpert; //是否是专家
	private boolean isAddMembersOverLimitCount;  // 添加成员已超过限制数目 ,添加成员用
	private boolean isOverLimitCount; // 新建群聊已超过限制数目

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getServiceLevelDsc() {
		return serviceLevelDsc;
	}

	public void setServiceLevelDsc(String serviceLevelDsc) {
		this.serviceLevelDsc = serviceLevelDsc;
	}

	public boolean isAddMembersOverLimitCount() {
		return isAddMembersOverLimitCount;
	}

	public void setAddMembersOverLimitCount(boolean addMembersOverLimitCount) {
		isAddMembersOverLimitCount = addMembersOverLimitCount;
	}

	public boolean isOverLimitCount() {
		return isOverLimitCount;
	}

	public void setOverLimitCount(boolean overLimitCount) {
		isOverLimitCount = overLimitCount;
	}

	public SelectFriendViewBean() {
		super();
	}

	/**
	 * userId must be a numeric string, since Long.parseLong throws NumberFormatException
	 * otherwise. The user lookup matches on the string id and takes the first hit. With no match,
	 * nick and icon stay null and userType stays 0. New rows start unchecked and selectable.
	 */
	public SelectFriendViewBean(FriendInfoRealm friendInfo) {
		super();
		userId = Long.parseLong(friendInfo.getUserId());
		remark = friendInfo.getRemark();
		serviceLevelDsc = friendInfo.getServiceLevelDsc();
		// Runs one Realm query per construction, so building a list of rows queries once per
		// friend.
		UserRealm user = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", friendInfo.getUserId()).findFirst();
		if (user != null) {
			nick = user.getNickname();
			icon = user.getUserPic();
			userType = user.getUsertType();
		}
		firstLetter = friendInfo.getFirstLetter();
		checked = false;
		canSelect = true;
	}

	/**
	 * Reads in the same order writeToParcel writes, with each boolean carried as a single byte
	 * where any nonzero value means true.
	 */
	protected SelectFriendViewBean(Parcel in) {
		userId = in.readLong();
		nick = in.readString();
		remark = in.readString();
		icon = in.readString();
		firstLetter = in.readString();
		isExpert = in.readByte() != 0;
		checked = in.readByte() != 0;
		isShowLetter = in.readByte() != 0;
		canSelect = in.readByte() != 0;
	}

	public static final Creator<SelectFriendViewBean> CREATOR = new Creator<SelectFriendViewBean>() {
		@Override
		public SelectFriendViewBean createFromParcel(Parcel in) {
			return new SelectFriendViewBean(in);
		}

		@Override
		public SelectFriendViewBean[] newArray(int size) {
			return new SelectFriendViewBean[size];
		}
	};

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isShowLetter() {
		return isShowLetter;
	}

	public void setShowLetter(boolean showLetter) {
		isShowLetter = showLetter;
	}

	public boolean isCanSelect() {
		return canSelect;
	}

	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}

	public boolean isExpert() {
		return isExpert;
	}

	public void setExpert(boolean expert) {
		isExpert = expert;
	}

	public void setUserType(int userType){
		this.userType = userType;
	}

	/**
	 * Set from UserRealm in the Realm constructor or through setUserType; otherwise it stays 0.
	 */
	private int userType;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match the Parcel constructor exactly, or every later value is read
	 * into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(userId);
		dest.writeString(nick);
		dest.writeString(remark);
		dest.writeString(icon);
		dest.writeString(firstLetter);
		dest.writeByte((byte) (isExpert ? 1 : 0));
		dest.writeByte((byte) (checked ? 1 : 0));
		dest.writeByte((byte) (isShowLetter ? 1 : 0));
		dest.writeByte((byte) (canSelect ? 1 : 0));
	}

	@Override
	public String toString() {
		// Debug text with only the id, nick and icon.
		return "userId = " + userId + "; nick = " + nick + "; icon = " + icon;
	}

	public int getUserType(){
		return userType;
	}

}
