/*
 * Represents one chat group member that can be sorted into a letter-indexed list and passed
 * between Android components as a Parcelable. Display names feed a one-letter header. Setting a
 * remark name recomputes it through initHeader, and so does setting a user name when no remark is
 * set. getHeader derives and caches a header lazily if none is stored. compareTo orders members by
 * status, then header, then join time, parsing times with the shared sdf format. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.cyroza.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mx.im.history.utils.HanziToPinyin;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewGroupMember implements Parcelable, Comparable {

    private String userName;                // 用户名
    private String remarkName;              // 备注
    private String groupNickName;           // 群昵称（群昵称，不在群中的用户该参数为空）
    private String header;                  // 首字母
    private int status;                   //“0” 表示已离开该群  “1” 表示在群中
    private String userPic;                 // 用户头像
    private String id;                      // IM的id
    /**
     * Parsed with sdf in compareTo, so it is expected in the yyyy-MM-dd HH:mm:ss form; text that
     * fails to parse is handled as described at the catch in compareTo.
     */
    private String userTimes;               //对应该群的加入时间
    private boolean isExpert; //是否是专家
    private int usertType;//用户类型

    public int getUsertType() {
        return usertType;
    }

    public void setUsertType(int usertType) {
        this.usertType = usertType;
    }

    public NewGroupMember() {
		super();
	}

	public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean expert) {
        isExpert = expert;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A null name is stored as an empty string, so getUserName no longer returns null. The header
     * is recomputed only when no remark name is set, because a remark takes precedence for the
     * header.
     */
    public void setUserName(String userName) {
        if (userName == null) {
            this.userName = "";
        } else {
            this.userName = userName;
        }
        if (TextUtils.isEmpty(remarkName)) {
            initHeader(userName);
        }
    }

    /**
     * Sets header from the first character of title. An empty title keeps an existing header and
     * only sets "#" when none exists yet. A leading digit or one of the listed symbols gives "#".
     * Otherwise the first character goes through HanziToPinyin, and the first letter of the first
     * token's target is upper-cased. Any result outside A–Z becomes "#".
     */
    private void initHeader(String title) {
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(header)) return;

        String pinyin;

        // A title of spaces only passes the early return above but lands here in the "#" branch,
        // so it overwrites an existing header, unlike an empty title.
        if (null != title && !title.trim().equals("")) {
            char c = title.charAt(0);
            if (Character.isDigit(c) || title.startsWith(" ") || title.startsWith("!")
                    || title.startsWith("@") || title.startsWith("#") || title.startsWith("$")
                    || title.startsWith("%") || title.startsWith("^") || title.startsWith("&")
                    || title.startsWith("*") || title.startsWith("(") || title.startsWith("<")
                    || title.startsWith(">") || title.startsWith("/") || title.startsWith("|")
                    || title.startsWith("-") || title.startsWith("+") || title.startsWith("=")
                    || title.startsWith("!")) {
                setHeader("#");
            } else {
                String tempTitle = title.substring(0, 1);
                List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(tempTitle);
                // Requires the converter to return at least one token for a one-character string,
                // because get(0) throws on an empty list.
                HanziToPinyin.Token token = tokens.get(0);
                String tempPinyin = token.target.substring(0, 1);
                pinyin = tempPinyin.toUpperCase();
                char firstChar = pinyin.toLowerCase().charAt(0);
                // Example: a target starting with 'l' gives "L", while one whose first character
                // is outside a–z gives "#".
                if (firstChar > 'z' || firstChar < 'a') {
                    pinyin = "#";
                }
                setHeader(pinyin);
            }
        } else {
            setHeader("#");
        }
    }

    public String getRemarkName() {
        return remarkName;
    }

    /**
     * Always rederives the header from the remark. A null or empty remark keeps an existing
     * header, and a later setUserName then derives it from the user name again.
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
        initHeader(remarkName);
    }

    public String getUserTimes() {
        return userTimes;
    }

    public void setUserTimes(String userTimes) {
        this.userTimes = userTimes;
    }

    /**
     * Lazily derives the header when none is set, using remarkName first, then userName. Unlike
     * initHeader, only a leading digit or a blank name maps to "#", and the name is trimmed
     * before its first character is taken.
     */
    public String getHeader() {
        if (TextUtils.isEmpty(header)) {
            String matchedStr = null;
            if (!TextUtils.isEmpty(remarkName)) {
                matchedStr = remarkName;
            } else if (!TextUtils.isEmpty(userName)) {
                matchedStr = userName;
            } else {
                // Not stored, so header stays empty and the next call derives it again once a name
                // has been set.
                return "#";
            }

            // The digit test reads the untrimmed first character, while the conversion below uses
            // the trimmed one, so a leading space skips the digit test.
            if (Character.isDigit(matchedStr.charAt(0)) || TextUtils.isEmpty(matchedStr.trim())) {
                setHeader("#");
            } else {
                String tempTitle = matchedStr.trim().substring(0, 1);
                List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(tempTitle);
                HanziToPinyin.Token token = tokens.get(0);
                String tempPinyin = token.target.substring(0, 1);
                header = tempPinyin.toUpperCase();
                char firstChar = header.toLowerCase().charAt(0);
                if (firstChar > 'z' || firstChar < 'a') {
                    header = "#";
                }
            }
        }
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Two members are equal only when this one has a non-empty user name equal to the other's;
     * remark, id and status are ignored, and two members with empty names are never equal. Any
     * other type falls back to super.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) return false;

        if (o instanceof NewGroupMember) {
            NewGroupMember other = (NewGroupMember) o;
            if (!TextUtils.isEmpty(getUserName()) && getUserName().equals(other.getUserName())) {
                return true;
            }
        } else {
            return super.equals(o);
        }
        return false;
    }

    /**
     * Order rules: a member with status 0 sorts before one with another status, and two status-0
     * members compare by the rules below. Equal headers compare by join time, where an empty time counts as 0. Otherwise
     * "#" goes last and other headers compare as strings, e.g. "A" before "B", and "B" before "#".
     * A non-member argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        NewGroupMember anotherFriendInfo = (NewGroupMember) another;
        // Status is checked before the header, so a status-0 member with header "Z" still sorts
        // before a status-1 member with header "A".
        if (this.status == 0 && anotherFriendInfo.getStatus() != 0) {
            return -1;
        }
        if (anotherFriendInfo.getStatus() == 0 && this.status != 0) {
            return 1;
        }
        // Calling getHeader here may derive and store a header on either object as a side effect
        // of comparing.
        if (this.getHeader().equals(anotherFriendInfo.getHeader())) {
            long i = 0, ii = 0;
            try {
                i = (!TextUtils.isEmpty(getUserTimes())) ? sdf.parse(getUserTimes()).getTime() : 0;
                ii = TextUtils.isEmpty(anotherFriendInfo.getUserTimes()) ? 0 : sdf.parse(anotherFriendInfo.getUserTimes()).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ascending, so within the same header the earlier join time sorts first.
            return Long.compare(i, ii);
        }
        if ("#".equals(this.getHeader())) {
            return 1;
        } else if ("#".equals(anotherFriendInfo.getHeader())) {
            return -1;
        }
        return this.getHeader().compareTo(anotherFriendInfo.getHeader());
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back exactly, with
     * isExpert written as the int 1 or 0. A new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.remarkName);
        dest.writeString(this.groupNickName);
        dest.writeString(this.header);
        dest.writeInt(this.status);
        dest.writeString(this.userPic);
        dest.writeString(this.id);
        dest.writeString(this.userTimes);
        dest.writeInt(isExpert ? 1 : 0);
        dest.writeInt(this.usertType);
    }

    /**
     * Reads in writeToParcel's order. The header comes back as written, so getHeader keeps a
     * restored non-empty header instead of deriving a new one.
     */
    protected NewGroupMember(Parcel in) {
        this.userName = in.readString();
        this.remarkName = in.readString();
        this.groupNickName = in.readString();
        this.header = in.readString();
        this.status = in.readInt();
        this.userPic = in.readString();
        this.id = in.readString();
        this.userTimes = in.readString();
        this.isExpert = in.readInt() == 1;
        this.usertType = in.readInt();
    }

    /**
     * Lets Android rebuild members and member arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<NewGroupMember> CREATOR = new Creator<NewGroupMember>() {
        @Override
        public NewGroupMember createFromParcel(Parcel source) {
            return new NewGroupMember(source);
        }

        @Override
        public NewGroupMember[] newArray(int size) {
            return new NewGroupMember[size];
        }
    };

    @Override
    public String toString() {
        // Debug text only. It leaves out remarkName, groupNickName, isExpert and usertType, and it
        // labels status as states.
        return "NewGroupMember{" +
                "userName='" + userName + '\'' +
                ", header='" + header + '\'' +
                ", states=" + status +
                ", userPic='" + userPic + '\'' +
                ", imId='" + id + '\'' +
                ", userTimes='" + userTimes + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One formatter shared by all instances for parsing join times in compareTo, so its pattern
     * must match the userTimes strings.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
