/*
 * Serializable record of one call participant, with numeric uid, name, avatar, job title, store
 * id, role, camera flag and caller id. Setters for the main fields return this, so a record is
 * usually built as buildUser() followed by a chain of setters. Display strings are built from job
 * title and name, with fallbacks so they never contain null from those two getters. userType and
 * workType are two views of one value: setUserType rewrites workType and setWorkType rewrites
 * userType. Equality and hashing use only uid.
 */
package com.cyroza.rtc.model;

import android.text.TextUtils;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.smart.utils.GMLog;

import java.io.Serializable;
import java.util.List;

public class GMVideoUserInfo implements Serializable {
    /**
     * Empty-string fallback shared by workType, storeId and jobTitle.
     */
    public static final String MODE_DEFAULT = "";
    private long uid;
    private String avatarUrl;
    private String userName;
    private int remoteState;//1.未加入 2.等待 3 加入
    private int userType; // workType 为 "0" 时对应 -1，workType 为空时对应 0
    /**
     * Starts empty, which matches the default userType of 0 under the mapping that the setters
     * keep.
     */
    private String workType = MODE_DEFAULT;
    private long invitedTime;
    private String jobTitle;
    private String storeId = MODE_DEFAULT;
    private int role;
    private int openCarema = 0;//0 是未开启，1是开启
    private long callerId; // 通话时发起方id

    /**
     * @return 是否开启摄像头 0 是未开启，1是开启
     */
    public int getOpenCarema() {
        return openCarema;
    }

    public void setOpenCarema(int openCarema) {
        this.openCarema = openCarema;
    }

    public GMVideoUserInfo() {
    }

    /**
     * Same as the no-arg constructor; gives a starting point for a fluent setter chain.
     */
    public static GMVideoUserInfo buildUser() {
        return new GMVideoUserInfo();
    }

    /**
     * @return 门店ID（显示添加按钮时）、职位和名称
     */
    public String getUserTypeTitle() {
        String storeID = "";
        // The store id and a trailing space are prefixed only when GMeetingManager reports
        // isShowAddBtn; for example storeId S1, jobTitle Manager, no userName and uid 42 give "S1
        // Manager 42".
        if (GMeetingManager.getInstance().isShowAddBtn()) {
            storeID = getStoreId() + " ";
        }
        GMLog.e("storeID:" + storeID + " " + "jobtitle:" + getJobTitle() + " " + "name:" + getName());
        return storeID + getJobTitle() + " " + getName();
    }

    /**
     * 收到呼叫的 来电界面
     */
    public String getInComingUserTypeTitle() {
        // With an empty job title the result still starts with the separating space, for example "
        // 42".
        return getJobTitle() + " " + getName();
    }

    public GMVideoUserInfo setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public String getStoreId() {
        // A null field or the literal text null in any letter case both come back as the empty
        // default, so this getter never returns null.
        if (storeId == null || storeId.equalsIgnoreCase("null")) {
            return MODE_DEFAULT;
        }
        return storeId;
    }

    public String getUserOnLineStatus(int remoteVideoState) {
        StringBuilder sb = new StringBuilder();
        sb.append(getJobTitle()).append(" ").append(getName());
        // Three state codes each append a fixed status text directly after the name with no
        // separator; any other code returns just job title and name.
        switch (remoteVideoState) {
            case 10004:
                sb.append("无应答");
                break;
            case 10005:
                sb.append("忙线中");
                break;
            case 10006:
                sb.append("拒绝了视频通话");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    public String getName() {
        // A null or empty userName falls back to the uid as text, so a record whose uid was never
        // set shows "0".
        if (TextUtils.isEmpty(userName)) {
            return String.valueOf(uid);
        }
        return userName;
    }

    public GMVideoUserInfo setUserId(String uid) {
        // Long.parseLong throws NumberFormatException for null or non-numeric input, and the uid
        // is then left unchanged.
        this.uid = Long.parseLong(uid);
        return this;
    }

    public GMVideoUserInfo setUserId(long uid) {
        this.uid = uid;
        return this;
    }

    public GMVideoUserInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public GMVideoUserInfo setRemoteState(int remoteState) {
        this.remoteState = remoteState;
        return this;
    }

    public GMVideoUserInfo setUserType(int userType) {
        this.userType = userType;
        // Keeps workType consistent with the new userType.
        setWorkTypeFromUserType(userType);
        return this;
    }

    public GMVideoUserInfo setWorkTypeFromUserType(int userType) {
        // Maps 0 to empty, -1 to "0" and any other value to its decimal text, for example 5 to
        // "5"; only workType is changed here, not userType.
        if (userType == 0) {
            workType = MODE_DEFAULT;
        } else if (userType == -1) {
            workType = "0";
        } else {
            workType = String.valueOf(userType);
        }
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public GMVideoUserInfo setWorkType(String workType) {
        // Null becomes empty and surrounding spaces are trimmed before userType is derived, so " 3
        // " stores workType "3" and userType 3.
        this.workType = workType == null ? MODE_DEFAULT : workType.trim();
        setUserTypeFromWorkType(this.workType);
        return this;
    }

    public void setUserTypeFromWorkType(String workType) {
        // Mirror of setWorkTypeFromUserType: empty gives 0 and "0" gives -1; only userType is
        // changed here.
        if (TextUtils.isEmpty(workType)) {
            userType = 0;
        } else if (workType.equals("0")) {
            userType = -1;
        } else {
            // Any other text that is not an integer makes Integer.parseInt throw; when called from
            // setWorkType, workType has already been assigned and userType keeps its old value.
            userType = Integer.parseInt(workType);
        }
    }

    public String getWorkType() {
        return workType;
    }

    public GMVideoUserInfo setInvitedTime(long invitedTime) {
        this.invitedTime = invitedTime;
        return this;
    }

    public GMVideoUserInfo setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public long getLongUserId() {
        return uid;
    }

    public String getUserId() {
        return String.valueOf(uid);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRemoteState() {
        return remoteState;
    }

    public long getInvitedTime() {
        return invitedTime;
    }

    public String getJobTitle() {
        // Null or empty job titles come back as the empty default, which is why the title builders
        // never print null.
        if (TextUtils.isEmpty(jobTitle)) {
            return MODE_DEFAULT;
        }
        return jobTitle;
    }

    public GMVideoUserInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public GMVideoUserInfo setUid(long uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof GMVideoUserInfo)) {
            return false;
        }
        GMVideoUserInfo info = (GMVideoUserInfo) obj;
        // Two records with the same uid are equal even if their names or states differ, which is
        // what list lookups and removals of participants rely on.
        return uid == info.uid;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of uid the same way Long.hashCode does, so equal uids
        // always hash alike.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public String toString() {
        return "GMVideoUserInfo{" +
            "uid=" + uid +
            ", avatarUrl='" + avatarUrl + '\'' +
            ", userName='" + userName + '\'' +
            ", remoteState=" + remoteState +
            ", userType=" + userType +
            ", workType='" + workType + '\'' +
            ", invitedTime=" + invitedTime +
            ", jobTitle='" + jobTitle + '\'' +
            ", storeId='" + storeId + '\'' +
            ", role=" + role +
            ", openCarema=" + openCarema +
            ", callerId=" + callerId +
            '}';
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns the raw field, which may be null, unlike getName.
     */
    public String getUserName() {
        return userName;
    }

    public long getCallerId() {
        return callerId;
    }

    public GMVideoUserInfo setCallerId(long callerId) {
        this.callerId = callerId;
        return this;
    }

    /**
     * Wraps a participant list so it can be passed as one Serializable object; the constructor
     * keeps the caller's list reference rather than a copy.
     */
    public static class IntentParams implements Serializable {
        public List<GMVideoUserInfo> mUserInfos;

        public IntentParams(List<GMVideoUserInfo> userInfos) {
            mUserInfos = userInfos;
        }
    }

}
